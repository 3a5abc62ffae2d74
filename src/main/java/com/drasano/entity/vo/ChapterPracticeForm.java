/*
 * Page value object contract exposing a replaceable list of Chapter trees.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Chapter;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

public interface ChapterPracticeForm extends PageValueObject {
	public List<Chapter> getChapterList();
	public void setChapterList(List<Chapter> chapterList);
}
