/*
 * Stores the PriceInfo given to setPriceInfo as is; getPriceInfo returns null until it is set.
 */
package com.drasano.entity.vo;

import com.drasano.entity.PriceInfo;
import com.drasano.entity.vo.base.PageValueObjectImpl;

public class BecomeVipPageFormImpl extends PageValueObjectImpl implements BecomeVipPageForm{
	private PriceInfo priceInfo;

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}
}
