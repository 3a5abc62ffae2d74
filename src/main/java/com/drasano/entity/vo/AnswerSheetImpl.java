/*
 * Array-backed answer sheet: the constructor sizes the result array and fills every slot with
 * NOT_ANSWER, setAnswerResultsItem records one result, and reset clears the position and results
 * without resizing.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObjectImpl;

public class AnswerSheetImpl extends PageValueObjectImpl implements AnswerSheet {

	private int[] answerResults;
	private int startOffset;
	private int currentNumber;
	private int type;
	private Boolean showResult;
	
	/**
	 * size fixes the array length for the life of the object; a negative size throws
	 * NegativeArraySizeException.
	 */
	public AnswerSheetImpl(int size, int type, int startOffset) {
		this.type = type;
		this.startOffset = startOffset;
		this.answerResults = new int[size];
		for(int index =0; index< answerResults.length; index++) {
			answerResults[index] = NOT_ANSWER;
		};
	}
	
	public AnswerSheetImpl(int size, int type) {
		this(size, type, 0);
	}

	public int[] getAnswerResults() {
		return answerResults;
	}

	/**
	 * Replaces the array with the caller's own, and reset then works on that array.
	 */
	public void setAnswerResults(int[] answerResults) {
		this.answerResults = answerResults;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public int getCurrentNumber() {
		return currentNumber;
	}

	public void setCurrentNumber(int currentNumber) {
		this.currentNumber = currentNumber;
	}
	
	/**
	 * index must lie in 0 to size-1, or the array access throws.
	 */
	public void setAnswerResultsItem(int index , int value) {
		this.answerResults[index] = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void reset() {
		setCurrentNumber(0);
		for(int index =0; index< answerResults.length; index++) {
			answerResults[index] = NOT_ANSWER;
		};
	}

}
