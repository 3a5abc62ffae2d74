/*
 * Contract for notes page state: the chosen OtherSubject with its sbcfname, total item and page
 * counts, the subjects that have notes, and the list of Notes, each as a plain getter and setter
 * pair.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Notes;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 我的笔记 数据类
public interface MyNotesPageForm extends PageValueObject {
    String getSbcfname();
    void setSbcfname(String sbcfname);

    OtherSubject getCurrentSubject();
    void setCurrentSubject(OtherSubject otherSubject);

    int getCount();
    void setCount(int count);

    int getTotal_page();
    void setTotal_page(int total_page);

    List<OtherSubject> getNotesSubjectList();
    void setNotesSubjectList(List<OtherSubject> notesSubjectList);

    List<Notes> getNotesList();
    void setNotesList(List<Notes> notesList);

}
