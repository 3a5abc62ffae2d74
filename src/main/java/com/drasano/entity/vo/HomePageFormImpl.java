/*
 * Holds the two counts and a TodayStatistics object with non-null starting values: both counts are
 * 0, and the statistics object is a fresh one whose inner parts are already built, so a page can
 * read all of them before any setter runs.
 */
package com.drasano.entity.vo;

import com.drasano.entity.TodayStatistics;
import com.drasano.entity.vo.base.PageValueObjectImpl;

public class HomePageFormImpl extends PageValueObjectImpl implements
		HomePageForm {
	private Integer done_count = 0;
	private Integer tiku_count = 0;
	private TodayStatistics todayStatistics = new TodayStatistics();

	public Integer getDone_count() {
		return done_count;
	}

	public void setDone_count(Integer done_count) {
		this.done_count = done_count;
	}

	@Override
	public Integer getTiku_count() {
		return tiku_count;
	}

	@Override
	public void setTiku_count(Integer tiku_count) {
		this.tiku_count = tiku_count;
	}

	@Override
	public TodayStatistics getTodayStatistics() {
		return todayStatistics;
	}

	@Override
	public void setTodayStatistics(TodayStatistics todayStatistics) {
		this.todayStatistics = todayStatistics;
	}
}
