/*
 * Holds mock-exam paper state in plain fields with no validation. As in the exercise form, the
 * finished count is derived from the right and wrong tallies rather than stored. Callers set the
 * scores and times, and nothing here compares totalScore with passScore or useTime with limitTime.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObjectImpl;

// 模拟考试试卷的数据类的实现类
public class QuestionPaperMockExamFormImpl extends PageValueObjectImpl implements QuestionPaperMockExamForm {
    private int id; // 试卷的id
    private int rightNumber; // 答对题数
    private int errorNumber; // 答错题数
    private int currentNumber; // 当前题号
    /**
     * Boolean objects set to false by the constructor. Calling a setter with null makes them null.
     */
    private Boolean isNight; // 是否是夜间模式
    private Boolean isSave; // 是否保存
    private String examPaperName; // 试卷的名字
    private float passScore; // 及格线分数
    private float totalScore; // 总共得分
    /**
     * Both times are longs with no unit fixed here, and the setters store any value.
     */
    private long limitTime; // 考试限制时间
    private long useTime; // 已经使用的时间
    private QuestionPaperForm.ShareParameter shareParameter;

    /**
     * passScore, totalScore, limitTime and useTime stay at zero. examPaperName starts empty rather
     * than null, and question numbering starts at 1.
     */
    public QuestionPaperMockExamFormImpl(){
        rightNumber = 0; // 答对题数
        errorNumber = 0; // 答错题数
        currentNumber = 1; // 当前题号
        isNight = false; // 是否是夜间模式
        isSave = false; // 是否保存
        examPaperName = ""; // 试卷的名字
        this.shareParameter = new ShareParameter(); // 分享参数
    }

    @Override
    public int getId() {
        return id;
    }
    @Override
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Boxes an int field, so the returned Integer is never null.
     */
    @Override
    public Integer getRightNumber() {
        return rightNumber;
    }
    @Override
    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }
    @Override
    public Integer getErrorNumber() {
        return errorNumber;
    }
    @Override
    public void setErrorNumber(int errorNumber){ this.errorNumber = errorNumber; }
    /**
     * Recomputed on each call, so 18 right and 2 wrong give 20 finished.
     */
    @Override
    public Integer getFinishNumber(){
        return rightNumber+errorNumber;
    }
    @Override
    public int getCurrentNumber() {
        return currentNumber;
    }
    @Override
    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }
    @Override
    public Boolean getIsNight() {
        return isNight;
    }
    @Override
    public void setIsNight(Boolean isNight) {
        this.isNight = isNight;
    }
    @Override
    public Boolean getIsSave() { return isSave; }
    @Override
    public void setIsSave(Boolean isSave) {
        this.isSave = isSave;
    }
    @Override
    public String getExamPaperName() {
        return examPaperName;
    }
    @Override
    public void setExamPaperName(String examPaperName) {
        this.examPaperName = examPaperName;
    }
    @Override
    public float getPassScore() {
        return passScore;
    }
    @Override
    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }
    @Override
    public float getTotalScore() { return totalScore; }
    @Override
    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
    @Override
    public long getLimitTime() {
        return limitTime;
    }
    @Override
    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }
    @Override
    public long getUseTime() {
        return useTime;
    }
    @Override
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
    /**
     * Replaces the default ShareParameter. Passing null makes getShareParameter return null.
     */
    @Override
    public void setShareParameter(ShareParameter shareParameter) {
        this.shareParameter = shareParameter;
    }
    @Override
    public ShareParameter getShareParameter() {
        return shareParameter;
    }
}
