/*
 * Single-choice question: fromDto copies a question DTO into the inherited fields through their
 * setters, the user's pick goes into answerResults, and checkAnswer compares it with
 * correctResults regardless of case. TrueOrFalseChoiceFormImpl reuses all of this unchanged.
 */
package com.drasano.entity.vo;

import android.annotation.SuppressLint;

import com.drasano.controller.action.dto.QuestionDto;
import com.drasano.entity.Notes;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

/**
 * 单选题
 * 
 * 
 */
public class SingleChoiceFormImpl extends QuestionsFormImpl implements SingleChoiceForm {

	private String correctResults = "A";

	private Integer finishNumber = 0;

	private Float rightRate = 2.9f;

	/**
	 * Empty means not answered; checkAnswer and resetQuestion both rely on this.
	 */
	private String answerResults = "";

	@Override
	public String getCorrectResultsToString() {
		return correctResults;
	}

	@Override
	public String getCorrectResults() {
		return correctResults;
	}

	@Override
	public void setCorrectResults(String correctResults) {
		this.correctResults = correctResults;
	}

	@Override
	public Integer getFinishNumber() {
		return finishNumber;
	}

	@Override
	public void setFinishNumber(Integer finishNumber) {
		this.finishNumber = finishNumber;
	}

	public Float getRightRate() {
		return rightRate;
	}

	public void setRightRate(Float rightRate) {
		this.rightRate = rightRate;
	}

	public String getAnswerResultsToString() {
		return answerResults;
	}

	@Override
	public String getAnswerResults() {
		return answerResults;
	}

	@Override
	public void setAnswerResults(String answerResults) {
		this.answerResults = answerResults;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Boolean checkAnswer() throws Exception {
		// Throws on a null or empty answer, since "".endsWith(x) holds only for an empty x;
		// otherwise "a" and "A" match.
		if (this.answerResults == null || "".endsWith(this.answerResults))
			throw new Exception("沒有答題");
		return this.answerResults.toLowerCase()
				.equals(correctResults.toLowerCase());
	}

	@Override
	public void fromDto(QuestionDto dto) {
		if (dto != null) {
			this.setId(dto.tkid);
			this.setMaterialId(dto.tk_tksfid);
			// setQuestions decodes the Base64 text and throws on null before the later fields are
			// filled; its display form is built afterwards on a background thread.
			this.setQuestions(dto.tkcontents);
			List<String> tmpList;
			if (dto.tkoptions != null) {
				// An absent option array becomes an empty list so setOptionList, which loops over
				// it, still runs.
				tmpList = Arrays.asList(dto.tkoptions);
			} else {
				tmpList = new ArrayList<String>();
			}
			this.setOptionList(tmpList);
			this.setScore(dto.tkscore);
			this.setCorrectResults(dto.tkanswer);
			this.setFinishNumber(dto.tacompletedcount);
			this.setEmphasis(dto.tkjiexi);
			this.setIsCollect(dto.is_collect);
			try {
				// error_rate arrives as text such as "30%" and is stored as 30.0; unparsable text
				// keeps the current value.
				Float rightRate = Float.valueOf(dto.error_rate.replace("%", ""));
				this.setRightRate(rightRate);
			} catch (NumberFormatException e) {

			}
			this.setMp3(dto.mp3);
			if (dto.note != null && dto.note.notecontent != null) {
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
		setAnswerResults("");
	}

}
