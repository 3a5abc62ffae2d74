/*
 * Contract for subject-page state: an int Classify id, the selected Subject and the list of
 * Subjects, each read and written through a plain getter and setter pair.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Subject;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 考试专题 数据类
public interface ManageSubjectPageForm extends PageValueObject {

    int getClassifyId();
    void setClassifyId(int classifyId);

    Subject getCurrentSubject();
    void setCurrentSubject(Subject currentSubject);

    List<Subject> getSubjectList();
    void setSubjectList(List<Subject> subjectList);

}
