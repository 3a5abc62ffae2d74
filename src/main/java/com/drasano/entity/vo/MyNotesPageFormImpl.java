/*
 * Stores notes page state in plain fields with no checks and no paging logic. Each setter replaces
 * the stored value or reference outright.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Notes;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

// 我的笔记 数据类
public class MyNotesPageFormImpl extends PageValueObjectImpl implements MyNotesPageForm {
    /**
     * Starts as null, unlike notesSubjectList, so getNotesList returns null until setNotesList
     * runs.
     */
    private List<Notes> notesList;
    private List<OtherSubject> notesSubjectList = new ArrayList<>();
    private OtherSubject currentSubject; // 当前选择的科目
    private String sbcfname;
    private int count; // 总条数
    private int total_page; // 总页数

    public MyNotesPageFormImpl(){}

    @Override
    public List<Notes> getNotesList() {
        return notesList;
    }

    @Override
    public void setNotesList(List<Notes> notesList) {
        // Unlike the favourites form, each call replaces the whole list, so passing a later page
        // replaces the earlier one instead of extending it.
        this.notesList = notesList;
    }

    @Override
    public List<OtherSubject> getNotesSubjectList() {
        return notesSubjectList;
    }

    @Override
    public void setNotesSubjectList(List<OtherSubject> notesSubjectList) {
        // Replaces rather than appends, and a null argument is stored as it is.
        this.notesSubjectList = notesSubjectList;
    }

    @Override
    public OtherSubject getCurrentSubject() {
        return currentSubject;
    }

    @Override
    public void setCurrentSubject(OtherSubject currentSubject) {
        this.currentSubject = currentSubject;
    }

    @Override
    public String getSbcfname() {
        return sbcfname;
    }

    @Override
    public void setSbcfname(String sbcfname) {
        this.sbcfname = sbcfname;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getTotal_page() {
        return total_page;
    }

    @Override
    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
