/*
 * Per-question contract for question types. It covers id and content, with Spanned forms of the
 * question, options and emphasis, and display settings such as night mode and font offset, plus
 * notes and audio. An implementation is filled by fromDto, judged by checkAnswer against its
 * stored answers, and cleared by resetQuestion.
 */
package com.drasano.entity.vo;

import android.text.Spanned;

import com.drasano.controller.action.dto.QuestionDto;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 每道题目的数据模型
public interface QuestionsForm extends PageValueObject{

    int getId();
    void setId(int id);

    int getMaterialId();
    void setMaterialId(int materialId);

    String getQuestions();
    Spanned getQuestionsHtml();
    void setQuestions(String questions);

    List<String> getOptionList();
    List<Spanned> getOptionHtmlList();
    void setOptionList(List<String> optionList);

    int getScore();
    void setScore(int score);

    /**
     * An int flag rather than a boolean; the multiple-choice form fills it from the DTO's
     * is_collect value.
     */
    int getIsCollect();
    void setIsCollect(int isCollect);

    String getEmphasis();
    Spanned getEmphasisHtml();
    void setEmphasis(String emphasis);

    Boolean getIsReadModel();
    void setIsReadModel(Boolean isReadModel);

    Boolean getIsNight();
    void setIsNight(Boolean isNight);

    Notes getNotes();
    void setNotes(Notes notes);

    Boolean getIsExamMode(); // 是否是考试模式
    void setIsExamMode(Boolean isExamMode);

    int getFontSizeOffsetAmount();
    void setFontSizeOffsetAmount(int fontSizeOffsetAmount);

    String getMp3();
    void setMp3(String mp3);

    // 接口返回数据转为本地数据
    void fromDto(QuestionDto dto);

    // 检查正确性
    // 答案正确返回true，错误返回false
    // 抛出错误说明没有答题
    Boolean checkAnswer() throws Exception;

    // 把存有作答结果的数据重置
    void resetQuestion();

    // 判断答案正确与否需要的方法
    String getCorrectResultsToString(); // 正确答案的字符串
    String getAnswerResultsToString(); // 作答结果的字符串
}
