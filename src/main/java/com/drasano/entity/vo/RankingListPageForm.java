package com.drasano.entity.vo;

import com.drasano.entity.RankInfo;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

/**
 * 排行榜界面
 * 
 */
public interface RankingListPageForm extends PageValueObject {

	/**
	 * Values for getType/setType. RankingListPageFormImpl starts with ALL.
	 */
	public final static String WEEK = "week";

	public final static String ALL = "all";
	
	/** 获取 排行榜列表 */
	public List<RankInfo> getRankList();

	/** 设置 排行榜列表 */
	public void setRankList(List<RankInfo> rankList);

	/** 获取 类型 */
	public String getType();

	/** 设置 类型 */
	public void setType(String type);

	/** 获取  用户排名 */
	public RankInfo getUserRank();

	/** 设置  用户排名 */
	public void setUserRank(RankInfo userRank);
	
}
