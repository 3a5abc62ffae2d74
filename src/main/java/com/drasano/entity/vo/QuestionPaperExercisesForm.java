/*
 * Adds exercise progress to the paper contract: right and wrong counts, the current question
 * number and a read-mode flag. The finished count has no setter.
 */
package com.drasano.entity.vo;

// 练习试卷的数据类接口
public interface QuestionPaperExercisesForm extends QuestionPaperForm {

    Integer getRightNumber(); // 答对题数
    void setRightNumber(int rightNumber);

    Integer getErrorNumber(); // 答错题数
    void setErrorNumber(int errorNumber);

    Integer getFinishNumber(); // 已做题数

    int getCurrentNumber(); // 当前题号
    void setCurrentNumber(int currentNumber);

    Boolean getIsReadModel();// 是否阅读模式
    void setIsReadModel(Boolean isReadModel);
}
