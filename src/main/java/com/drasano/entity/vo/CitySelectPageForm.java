/*
 * Page value object contract for a city list and three sublists read through getAgList, getHnList
 * and getOzList.
 */
package com.drasano.entity.vo;

import com.drasano.entity.City;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.ArrayList;

public interface CitySelectPageForm extends PageValueObject {
	public ArrayList<City> getCityList();
	public void setCityList(ArrayList<City> cityList);
	public ArrayList<City> getAgList();
	public ArrayList<City> getHnList();
	public ArrayList<City> getOzList();
}
