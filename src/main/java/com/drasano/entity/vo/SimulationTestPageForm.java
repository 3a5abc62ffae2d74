package com.drasano.entity.vo;

import com.drasano.entity.City;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

/**
 * 模拟考试界面
 * 
 *
 */
public interface SimulationTestPageForm extends PageValueObject {
	
	/**
	 * 获取年份
	 * @return
	 */
	public int getYear() ;

	/**
	 * 设置年份
	 * @param year
	 */
	public void setYear(int year) ;
	
	/**
	 * 获取地区id
	 * @return
	 */
	public int getZoneid() ;

	/**
	 * 设置地区id
	 * @param zoneid
	 */
	public void setZoneid(int zoneid) ;
	
	/**
	 * 获取页码
	 * @return
	 */
	public int getPageNo() ;

	/**
	 * 设置页码
	 * @param pageNo
	 */
	public void setPageNo(int pageNo) ;
	
	/**
	 * 获取老真题列表
	 * @return
	 */
	public List<MockExamPapers> getPapersList() ;


	/**
	 * 设置老真题列表
	 * @param papersList
	 */
	public void setPapersList(List<MockExamPapers> papersList) ;
	
	/**
	 * 获取年份列表
	 * @return
	 */
	public List<String> getYearList() ;

	/**
	 * 设置年份列表
	 * @param yearList
	 */
	public void setYearList(List<String> yearList) ;
	
	/**
	 * 获取城市列表
	 * @return
	 */
	public List<City> getCityList() ;

	/**
	 * 设置城市列表
	 * @param cityList
	 */
	public void setCityList(List<City> cityList) ;
	
	/**
	 * 清空老真题列表
	 */
	public void clearPapersList() ;
}
