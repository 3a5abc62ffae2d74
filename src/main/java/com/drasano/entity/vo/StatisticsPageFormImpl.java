/*
 * Holds the statistics of one material for its page: name and scores, counts of noted, collected,
 * answered and correctly answered questions, an accuracy text and related subjects. Every setter
 * stores its value as given; accuracy is kept as text and is not computed from the counts.
 */
package com.drasano.entity.vo;

import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计界面
 * 
 *
 */
public class StatisticsPageFormImpl extends PageValueObjectImpl implements StatisticsPageForm {

	/** 所属资料id */
	private int sbcfid;

	/** 所属资料名称 */
	private String sbcfname;

	/** 总分数 */
	private int sbcftotalscore;

	/** 笔记的考题个数 */
	private int notecount;

	/** 收藏的考题个数 */
	private int favoritecount;

	/** 答题个数 */
	private int answercount;

	/** 答对个数 */
	private int correctanswer;

	/** 准确率 */
	private String accuracy;

	/** 得分数 */
	private int score;

	/** 意向所有考题数量 */
	private int tkCount;

	/** 其他关联科目 */
	private List<OtherSubject> otherSubjectList;

	/**
	 * sbcfid starts at -1 and the subject list empty; the other counts start at 0 and the name and
	 * accuracy at null until set.
	 */
	public StatisticsPageFormImpl() {
		super();
		this.sbcfid = -1;
		this.otherSubjectList = new ArrayList<OtherSubject>();
	}

	public int getSbcfid() {
		return sbcfid;
	}

	public void setSbcfid(int sbcfid) {
		this.sbcfid = sbcfid;
	}

	public String getSbcfname() {
		return sbcfname;
	}

	public void setSbcfname(String sbcfname) {
		this.sbcfname = sbcfname;
	}

	public int getSbcftotalscore() {
		return sbcftotalscore;
	}

	public void setSbcftotalscore(int sbcftotalscore) {
		this.sbcftotalscore = sbcftotalscore;
	}

	public int getNotecount() {
		return notecount;
	}

	public void setNotecount(int notecount) {
		this.notecount = notecount;
	}

	public int getFavoritecount() {
		return favoritecount;
	}

	public void setFavoritecount(int favoritecount) {
		this.favoritecount = favoritecount;
	}

	public int getAnswercount() {
		return answercount;
	}

	public void setAnswercount(int answercount) {
		this.answercount = answercount;
	}

	public int getCorrectanswer() {
		return correctanswer;
	}

	public void setCorrectanswer(int correctanswer) {
		this.correctanswer = correctanswer;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		// score is kept apart from sbcftotalscore; neither is derived from the other.
		this.score = score;
	}

	public int getTkCount() {
		return tkCount;
	}

	public void setTkCount(int tkCount) {
		this.tkCount = tkCount;
	}

	public List<OtherSubject> getOtherSubjectList() {
		return otherSubjectList;
	}

	public void setOtherSubjectList(List<OtherSubject> otherSubjectList) {
		// Stores the given list itself; a null here replaces the empty list set in the
		// constructor.
		this.otherSubjectList = otherSubjectList;
	}
	
	
}
