/*
 * Holds exercise paper state in plain fields. The only derived value is the finished count,
 * computed from the right and wrong tallies, so callers update those two tallies and cannot set it
 * directly.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObjectImpl;

// 练习试卷的数据类的实现类
public class QuestionPaperExercisesFormImpl extends PageValueObjectImpl implements QuestionPaperExercisesForm {
    private int id; // 试卷的id
    private int rightNumber; // 答对题数
    private int errorNumber; // 答错题数
    private int currentNumber; // 当前题号
    private Boolean isReadModel ; // 是否阅读模式
    private Boolean isNight; // 是否是夜间模式
    private Boolean isSave; // 是否保存
    private QuestionPaperForm.ShareParameter shareParameter;

    /**
     * Question numbering starts at 1. The Boolean flags start at false rather than null, so
     * unboxing them on a new form does not throw.
     */
    public QuestionPaperExercisesFormImpl(){
        rightNumber = 0; // 答对题数
        errorNumber = 0; // 答错题数
        currentNumber = 1; // 当前题号
        isReadModel = false; // 是否阅读模式
        isNight = false; // 是否是夜间模式
        isSave = false; // 是否保存
        this.shareParameter = new ShareParameter(); // 分享参数
    }

    /**
     * Plain id accessors with no default, so a form whose id was never set reports 0.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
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
     * Computed on each call, so 7 right and 3 wrong give 10. It matches the progress only while
     * both tallies are kept up to date.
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
    public Boolean getIsReadModel() {
        return isReadModel;
    }
    @Override
    public void setIsReadModel(Boolean isReadModel) {
        this.isReadModel = isReadModel;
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
    /**
     * Stores the reference as given, so a null replaces the empty ShareParameter set by the
     * constructor.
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
