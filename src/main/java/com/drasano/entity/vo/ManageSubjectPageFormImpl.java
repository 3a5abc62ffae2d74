/*
 * Stores subject page state in plain fields with no checks. classifyId starts at 0, currentSubject
 * at null and subjectList at an empty list until a setter replaces them.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Subject;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

// 考试专题 数据类
public class ManageSubjectPageFormImpl extends PageValueObjectImpl implements ManageSubjectPageForm{

    private int classifyId;
    private Subject currentSubject;
    private List<Subject> subjectList = new ArrayList<>();

    public ManageSubjectPageFormImpl(){}


    @Override
    public int getClassifyId() {
        return classifyId;
    }

    @Override
    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public Subject getCurrentSubject() {
        return currentSubject;
    }

    @Override
    public void setCurrentSubject(Subject currentSubject) {
        this.currentSubject = currentSubject;
    }

    @Override
    public List<Subject> getSubjectList() {
        return subjectList;
    }

    @Override
    public void setSubjectList(List<Subject> subjectList) {
        // Keeps the given reference, so passing null makes later getSubjectList calls return null.
        this.subjectList = subjectList;
    }
}
