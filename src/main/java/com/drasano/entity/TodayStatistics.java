/*
 * Today's figures in two parts built together with the outer object: answered and right counts
 * with a rate string, and score totals.
 */
package com.drasano.entity;

//首页的今日记录类
public class TodayStatistics {
	public TodayStatistics() {
	}

	public class TodayCount {
		public int num = 0;
		public int right_num = 0;
		public String right_rate = "0";
	}

	public class StData {
		public StData() {
		}

		public int score = 0;
		public int total_score = 0;
		public int answer_count = 0;
	}

	public StData st_data = new StData();
	public TodayCount today_count = new TodayCount();
}
