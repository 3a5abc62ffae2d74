/*
 * Extends the per-question contract with multiple-choice data: correct and chosen answers as
 * string lists, plus a completion count and a rate value.
 */
package com.drasano.entity.vo;

import java.util.List;

// 该视图的数据模型
public interface MultipleChoiceForm extends QuestionsForm{
    List<String> getCorrectResults();
    void setCorrectResults(List<String> correctResults);

    Integer getFinishNumber();
    void setFinishNumber(Integer finishNumber);

    Float getRightRate();
    void setRightRate(Float rightRate);

    List<String> getAnswerResults();
    void setAnswerResults(List<String> answerResults);

}
