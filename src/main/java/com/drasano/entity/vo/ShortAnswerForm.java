package com.drasano.entity.vo;

/**
 * 简答题
 * 
 *
 */
public interface ShortAnswerForm extends QuestionsForm{
	/**
	 * 获取正确答案
	 * @return
	 */
	public String getCorrectResults();

	/**
	 * 设置正确答案
	 * @param correctResults
	 */
	public void setCorrectResults(String correctResults);
	

	/**
	 * 获取完成人数
	 * @return
	 */
	public Integer getFinishNumber();

	/**
	 * 设置完成人数
	 * @param finishNumber
	 */
	public void setFinishNumber(Integer finishNumber);

	/**
	 * 获取正确率
	 * @return
	 */
	public Float getRightRate();
	
	/**
	 * 设置正确率
	 * @param rightRate
	 */
	public void setRightRate(Float rightRate);

	/**
	 * 获取答案
	 * @return
	 */
	public String getAnswerResults();

	/**
	 * 设置答案
	 * @param answerResults
	 */
	public void setAnswerResults(String answerResults);
}
