/*
 * Pages through mock exam papers filtered by year and zone, and keeps the year and city lists for
 * the filters. setPapersList appends each loaded page and advances pageNo, while clearPapersList
 * starts over from page 1.
 */
package com.drasano.entity.vo;

import com.drasano.entity.City;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试界面
 * 
 *
 */
public class SimulationTestPageFormImpl extends PageValueObjectImpl implements SimulationTestPageForm{

	/** 年份 */
	private int year;
	
	/**地区id*/
	private int zoneid;
	
	/** 页码 */
	private int pageNo;
	

	/** 老真题列表 */
	private List<MockExamPapers> papersList;
	
	/** 年份列表 */
	private List<String> yearList;
	
	/** 城市列表 */
	private List<City> cityList;
	
	public SimulationTestPageFormImpl() {
		super();
		this.year = -1;
		this.zoneid = -1;
		this.pageNo = 1;
		this.papersList = new ArrayList<MockExamPapers>();
		this.yearList= new ArrayList<String>();
		this.cityList= new ArrayList<City>();
	}
	
	public int getYear() {
		return year;
	}
	
	public void setYear(int year) {
		this.year = year;
	}
	
	public int getZoneid() {
		return zoneid;
	}
	
	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public List<MockExamPapers> getPapersList() {
		return papersList;
	}

	public void setPapersList(List<MockExamPapers> papersList) {
		// Null or empty batches change nothing, pageNo included. Otherwise the batch is appended:
		// after clearPapersList, a batch of 20 gives 20 papers and pageNo 2.
		if(papersList!=null&&papersList.size()>0)
			if(this.papersList==null)
				this.papersList=papersList;
			else{
				this.papersList.addAll(papersList);
				this.pageNo++;
			}
	}

	public List<String> getYearList() {
		return yearList;
	}

	public void setYearList(List<String> yearList) {
		this.yearList = yearList;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	@Override
	public void clearPapersList() {
		this.pageNo=1;
		// A new list replaces the old one, so a list got earlier from getPapersList keeps its
		// papers.
		this.papersList=new ArrayList<MockExamPapers>();
	}
}
