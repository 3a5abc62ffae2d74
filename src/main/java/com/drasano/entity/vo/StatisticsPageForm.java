package com.drasano.entity.vo;

import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

/**
 * 统计界面
 * 
 *
 */
public interface StatisticsPageForm extends PageValueObject {
	
	/**
	 * 获取所属资料id
	 * @return
	 */
	public int getSbcfid() ;

	/**
	 *设置所属资料id
	 * @param sbcfid
	 */
	public void setSbcfid(int sbcfid);
	
	/**
	 * 获取所属资料名称
	 * @return
	 */
	public String getSbcfname();
	
	/**
	 * 设置所属资料名称
	 * @param sbcfname
	 */
	public void setSbcfname(String sbcfname);
	
	/**
	 * 获取总分数
	 * @return
	 */
	public int getSbcftotalscore();
	
	/**
	 * 设置总分数
	 * @param sbcftotalscore
	 */
	public void setSbcftotalscore(int sbcftotalscore);
	
	/**
	 * 获取笔记的考题个数
	 * @return
	 */
	public int getNotecount();
	
	/**
	 * 设置笔记个数
	 * @param notecount
	 */
	public void setNotecount(int notecount);
	
	/**
	 * 获取收藏的考题个数
	 * @return
	 */
	public int getFavoritecount();
	/**
	 * 设置收藏个数
	 * @param favoritecount
	 */
	public void setFavoritecount(int favoritecount);
	/**
	 * 获取答题个数
	 * @return
	 */
	public int getAnswercount();
	/**
	 * 设置答题个数
	 * @param answercount
	 */
	public void setAnswercount(int answercount) ;
	
	/**
	 * 获取答对个数
	 * @return
	 */
	public int getCorrectanswer();
	/**
	 * 设置答对个数
	 * @param correctanswer
	 */
	public void setCorrectanswer(int correctanswer);
	
	/**
	 * 获取准确率
	 * @return
	 */
	public String getAccuracy();
	/**
	 * 设置准确率
	 * @param accuracy
	 */
	public void setAccuracy(String accuracy);
	
	/**
	 * 获取得分数
	 * @return
	 */
	public int getScore();
	/**
	 * 设置得分数
	 * @param score
	 */
	public void setScore(int score);
	
	/**
	 * 获取意向所有考题数量
	 * @return
	 */
	public int getTkCount();
	/**
	 * 设置意向所有考题数量
	 * @param tkCount
	 */
	public void setTkCount(int tkCount);
	
	/**
	 * The implementation starts this list empty and returns it as stored. setOtherSubjectList may
	 * replace it with null, after which this returns null. Accuracy, by contrast, is plain text
	 * kept as given.
	 */
	public List<OtherSubject> getOtherSubjectList();
	
	/**
	 * Replaces the list by reference with no copy, so later changes the caller makes to it show
	 * through.
	 */
	public void setOtherSubjectList(List<OtherSubject> otherSubjectList);
}
