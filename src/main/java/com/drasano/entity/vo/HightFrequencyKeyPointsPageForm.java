/*
 * Page value object contract exposing a replaceable list of KeyPointsCollection entries.
 */
package com.drasano.entity.vo;

import com.drasano.entity.KeyPointsCollection;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

public interface HightFrequencyKeyPointsPageForm extends PageValueObject {
	public List<KeyPointsCollection> getKeyPointsList();
	public void setKeyPointsList(List<KeyPointsCollection> keyPointsList);	
}
