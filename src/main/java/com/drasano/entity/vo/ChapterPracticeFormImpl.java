package com.drasano.entity.vo;

import com.drasano.entity.Chapter;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeFormImpl extends PageValueObjectImpl implements ChapterPracticeForm {

	/**
	 * Starts empty so the adapter can count it before the list arrives. The setter keeps the given
	 * reference.
	 */
	private List<Chapter> chapterList = new ArrayList<Chapter>();

	@Override
	public List<Chapter> getChapterList() {
		return chapterList;
	}

	@Override
	public void setChapterList(List<Chapter> chapterList) {
		this.chapterList = chapterList;
	}
}
