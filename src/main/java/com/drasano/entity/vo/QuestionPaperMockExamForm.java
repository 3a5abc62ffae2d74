/*
 * Mock-exam paper contract: right, wrong, finished and current counters as in the exercise form,
 * plus a paper name, pass and total scores, and a time limit and elapsed time as longs.
 */
package com.drasano.entity.vo;

// 模拟考试试卷的数据类接口
public interface QuestionPaperMockExamForm extends QuestionPaperForm {

    Integer getRightNumber(); // 答对题数
    void setRightNumber(int rightNumber);

    Integer getErrorNumber(); // 答错题数
    void setErrorNumber(int errorNumber);

    Integer getFinishNumber(); // 已完成题数

    int getCurrentNumber(); // 当前题号
    void setCurrentNumber(int currentNumber);

    String getExamPaperName(); // 试卷的名字
    void setExamPaperName(String examPaperName);

    float getPassScore(); // 及格线分数
    void setPassScore(float passScore);

    float getTotalScore(); // 总共得分
    void setTotalScore(float totalScore);

    long getLimitTime(); // 考试限制时间
    void setLimitTime(long limitTime);

    long getUseTime(); // 已经使用的时间
    void setUseTime(long useTime);

}
