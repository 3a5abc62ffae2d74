/*
 * Page value object contract that carries one PriceInfo through a getter and a setter.
 */
package com.drasano.entity.vo;

import com.drasano.entity.PriceInfo;
import com.drasano.entity.vo.base.PageValueObject;

public interface BecomeVipPageForm extends PageValueObject {
	public PriceInfo getPriceInfo();
	public void setPriceInfo(PriceInfo priceInfo);
}
