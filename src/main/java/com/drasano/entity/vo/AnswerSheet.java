/*
 * Contract for a per-question result array with a start offset, current position and type code;
 * implementations also clear it through reset.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObject;

public interface AnswerSheet extends PageValueObject {
	/**
	 * Question-type codes for getType and setType.
	 */
	public static final int SINGLE_CHOICE = 0;
	public static final int MULTIPLE_CHOICE = 1;
	public static final int MATERIAL = 2;
	public static final int TRUE_OR_FALSE_CHOICE = 3;
	public static final int SHORT_ANSWER = 4;
	
	/**
	 * Result codes kept in the array; NOT_ANSWER marks an unanswered slot.
	 */
	public static final int RIGHT_ANSWER = 0;
	public static final int WRONG_ANSWER = 1;
	public static final int NOT_ANSWER = 2;
	
	
	public int[] getAnswerResults();
	public void setAnswerResults(int[] answerResults);
	public int getStartOffset();
	public int getCurrentNumber();
	public void setCurrentNumber(int currentNumber);
	public void setAnswerResultsItem(int index , int value);
	public int getType();
	public void setType(int type);
	public void setStartOffset(int startOffset);
	public void reset();
}
