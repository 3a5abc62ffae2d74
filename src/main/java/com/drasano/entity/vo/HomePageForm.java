/*
 * Page value object contract for two Integer counts, done_count and tiku_count, and a
 * TodayStatistics object, each with a getter and a setter.
 */
package com.drasano.entity.vo;

import com.drasano.entity.TodayStatistics;
import com.drasano.entity.vo.base.PageValueObject;

public interface HomePageForm extends PageValueObject {
	public Integer getDone_count();

	public void setDone_count(Integer done_count);

	public Integer getTiku_count();

	public void setTiku_count(Integer tiku_count);

	public TodayStatistics getTodayStatistics();

	public void setTodayStatistics(TodayStatistics todayStatistics);
}
