/*
 * Holds the state of a ranking list page: which range is shown, the ranked entries and the user's
 * own entry, all stored as given without checks.
 */
package com.drasano.entity.vo;

import com.drasano.entity.RankInfo;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 * 
 */
public class RankingListPageFormImpl extends PageValueObjectImpl implements RankingListPageForm {

	/** 类型 */
	private String type;

	/** 排行榜列表 */
	private List<RankInfo> rankList;
	
	/** 用户排名 */
	private RankInfo userRank;
	
	/**
	 * Starts on the ALL range with an empty list, so getRankList is non-null before data arrives;
	 * userRank stays null until set.
	 */
	public RankingListPageFormImpl() {
		super();
		this.type = ALL;
		this.rankList = new ArrayList<RankInfo>();
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public RankInfo getUserRank() {
		return userRank;
	}

	@Override
	public void setUserRank(RankInfo userRank) {
		this.userRank = userRank;
	}

	@Override
	public List<RankInfo> getRankList() {
		return rankList;
	}

	@Override
	public void setRankList(List<RankInfo> rankList) {
		this.rankList = rankList;
	}

}
