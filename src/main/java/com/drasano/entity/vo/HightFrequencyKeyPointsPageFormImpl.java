/*
 * Keeps a list of key-point entries that starts empty, so getKeyPointsList returns a non-null list
 * until setKeyPointsList stores whatever list, or null, it is given.
 */
package com.drasano.entity.vo;

import com.drasano.entity.KeyPointsCollection;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

public class HightFrequencyKeyPointsPageFormImpl extends PageValueObjectImpl implements HightFrequencyKeyPointsPageForm{
	private List<KeyPointsCollection> keyPointsList = new ArrayList<KeyPointsCollection>();

	public List<KeyPointsCollection> getKeyPointsList() {
		return keyPointsList;
	}

	public void setKeyPointsList(List<KeyPointsCollection> keyPointsList) {
		this.keyPointsList = keyPointsList;
	}

}
