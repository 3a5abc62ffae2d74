/*
 * Models one multiple-choice question. fromDto fills it from a QuestionDto, and the picked options
 * are held in answerResults. checkAnswer compares those picks with correctResults, and
 * resetQuestion clears the picks for another try. Fields start non-null, with rightRate at 2.9f
 * until fromDto parses a value.
 */
package com.drasano.entity.vo;

import android.annotation.SuppressLint;

import com.drasano.controller.action.dto.QuestionDto;
import com.drasano.entity.Notes;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

// 该视图的数据模型
public class MultipleChoiceFormImpl extends QuestionsFormImpl implements MultipleChoiceForm {
    private List<String> correctResults;
    private Integer finishNumber;
    private Float rightRate;
    private List<String> answerResults;

    public MultipleChoiceFormImpl(){
        correctResults = new ArrayList<String>();
        finishNumber = 0;
        rightRate = 2.9f;
        answerResults = new ArrayList<String>();
    }

    public List<String> getCorrectResults() {
        return correctResults;
    }

    /**
     * Concatenates with no separator, so ["A","C"] gives "AC" and an empty list gives an empty
     * string.
     */
    public String getCorrectResultsToString(){
        String str = "";
        for(String tmp : correctResults){
            str+=tmp;
        }
        return str;
    }

    public void setCorrectResults(List<String> correctResults) {
        this.correctResults = correctResults;
    }

    public Integer getFinishNumber() {
        return finishNumber;
    }

    public void setFinishNumber(Integer finishNumber) {
        this.finishNumber = finishNumber;
    }

    public Float getRightRate() {
        return rightRate;
    }

    public void setRightRate(Float rightRate) {
        this.rightRate = rightRate;
    }

    public List<String> getAnswerResults() {
        return answerResults;
    }

    public void setAnswerResults(List<String> answerResults) {
        this.answerResults = answerResults;
    }

    /**
     * Same joining for the chosen options, so the picks ["C","A"] give "CA" and the order of
     * picking shows in the result.
     */
    public String getAnswerResultsToString(){
        String str = "";
        for(String tmp : answerResults){
            str+=tmp;
        }
        return str;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Boolean checkAnswer() throws Exception {
        Boolean isRight = true;
        // No selection counts as unanswered and is reported by exception rather than by returning
        // false.
        if(answerResults==null || answerResults.size()<=0){
            throw new Exception("沒有答題");
        }
        // When the sizes are equal and each pick is found in correctResults, the answer is right
        // regardless of order. With correct ["A","C"], the picks ["C","A"] give true, while the
        // picks ["A","B"] stop at "B" and give false. A size mismatch gives false at once.
        if (answerResults.size() == correctResults.size()) {
            for (String answer : answerResults) {
                isRight = correctResults.contains(answer);
                if(!isRight){
                    break;
                }
            }
        }else{
            isRight = false;
        }
        return isRight;
    }

    @Override
    public void fromDto(QuestionDto dto) {
        if(dto!=null){
            this.setId(dto.tkid);
            this.setMaterialId(dto.tk_tksfid);
            this.setQuestions(dto.tkcontents);
            List<String> tmpList;
            if(dto.tkoptions!=null){
                tmpList = Arrays.asList(dto.tkoptions);
            }else{
                tmpList = new ArrayList<String>();
            }
            this.setOptionList(tmpList);
            this.setScore(dto.tkscore);
            List<String> strList = new ArrayList<String>();
            // Splits the answer string into one-character entries, so "ABD" becomes ["A","B","D"],
            // the same single-letter form that checkAnswer compares against.
            char[] charList = dto.tkanswer.toCharArray();
            for(char ch : charList){
                strList.add(String.valueOf(ch));
            }
            this.setCorrectResults(strList);// 正确答案
            this.setFinishNumber(dto.tacompletedcount); // 完成次数
            this.setEmphasis(dto.tkjiexi);
            this.setIsCollect(dto.is_collect);
            // Strips the percent sign before parsing, so "85%" gives 85.0. If parsing throws
            // NumberFormatException, rightRate keeps its previous value.
            try{
                Float rightRate = Float.valueOf(dto.error_rate.replace("%",""));
                this.setRightRate(rightRate); // 正确率
            }catch (NumberFormatException e){

            }

            this.setMp3(dto.mp3);

            // setNotes is called only when both the note and its content are present; otherwise
            // the notes are left as they were.
            if(dto.note!=null && dto.note.notecontent!=null) {
                Notes notes = new Notes();
                notes.tkid = dto.tkid;
                notes.noteid = dto.note.noteid;
                notes.notecontent = dto.note.notecontent;
                this.setNotes(notes);
            }
        }
    }

    @Override
    public void resetQuestion() {
        setAnswerResults(new ArrayList<String>());
    }
}
