/*
 * Contract for a notes view: a list of Notes with total item and page counts, each as a getter and
 * setter pair.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Notes;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 查看笔记 数据类
public interface NotesSeePageForm extends PageValueObject {
    List<Notes> getNotesList();
    void setNotesList(List<Notes> notesList);
    int getCount();
    void setCount(int count);
    int getTotal_page();
    void setTotal_page(int total_page);
}
