/*
 * Sorts cities by the Chinese-collated first character of the zone name and cuts the sorted list
 * into three consecutive slices at two boundary characters. setCityList must run first: each slice
 * getter scans cityList for the first city past a boundary and uses its index with subList,
 * copying the slice into a new ArrayList.
 */
package com.drasano.entity.vo;

import com.drasano.entity.City;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CitySelectPageFormImpl extends PageValueObjectImpl implements CitySelectPageForm {
	private ArrayList<City> cityList;
	
	public ArrayList<City> getCityList() {
		return cityList;
	}

	/**
	 * Sorts the caller's own list in place; only first characters are compared, and an empty zone
	 * name throws when compared.
	 */
	public void setCityList(ArrayList<City> cityList) {
		Collections.sort(cityList,comparator);
		this.cityList = cityList;
	}
	private Comparator<City> comparator = new Comparator<City>() {
		@Override
		public int compare(City o1, City o2) {
			return chineseCompare(o1.zonename.substring(0, 1),o2.zonename.substring(0, 1));
		}
		private int chineseCompare(String o1,String o2){
			return Collator.getInstance(Locale.CHINESE).compare(o1,o2);
		}
	};
	
	@Override
	public ArrayList<City> getAgList() {
		// Example: if index 2 holds the first city past the boundary, indices 0 and 1 are
		// returned; with no city past it, the result is empty.
		City tmpCity = null;
		for(City city : cityList) {
			Collator cn = Collator.getInstance(Locale.CHINESE);
			int c = cn.compare(city.zonename.substring(0, 1), "贵");
			if(c > 0) {
				tmpCity = city;
				break;
			}
		}
		if(tmpCity != null) {
			// indexOf finds this exact object, since City keeps Object's equals.
			return new ArrayList<City>(cityList.subList(0,cityList.indexOf(tmpCity)));			
		}
		else {
			return new ArrayList<City>();
		}
	}

	

	@Override
	public ArrayList<City> getHnList() {
		City tmpStartCity = null;
		City tmpEndCity = null;		
		for(City city : cityList) {
			Collator cn = Collator.getInstance(Locale.CHINESE);
			// The H-N slice starts where the A-G slice ends.
			int c = cn.compare(city.zonename.substring(0, 1), "贵");
			if(c > 0) {
				tmpStartCity = city;
				break;
			}
		}
		for(City city : cityList) {
			Collator cn = Collator.getInstance(Locale.CHINESE);
			int c = cn.compare(city.zonename.substring(0, 1), "宁");
			if(c > 0) {
				tmpEndCity = city;
				break;
			}
		}
		// Empty unless both boundaries exist; with them at indices 2 and 4 the slice holds indices
		// 2 and 3.
		if(tmpStartCity != null && tmpEndCity != null) {
			return new ArrayList<City>(cityList.subList(cityList.indexOf(tmpStartCity),cityList.indexOf(tmpEndCity)));			
		}
		else {
			return new ArrayList<City>();
		}
	}

	@Override
	public ArrayList<City> getOzList() {
		City tmpStartCity = null;
		for(City city : cityList) {
			Collator cn = Collator.getInstance(Locale.CHINESE);
			// The O-Z slice starts where the H-N slice ends.
			int c = cn.compare(city.zonename.substring(0, 1), "宁");
			if(c > 0) {
				tmpStartCity = city;
				break;
			}
		}
		if(tmpStartCity != null) {
			return new ArrayList<City>(cityList.subList(cityList.indexOf(tmpStartCity),cityList.size()));			
		}
		else {
			return new ArrayList<City>();
		}
	}
}
