/*
 * Pricing for one category: discount, month and year prices with their _o counterparts, year tag,
 * VIP flag and end date.
 */
package com.drasano.entity;

public class PriceInfo {

	public String cfid;
	public String cfname;
	public float cfdiscount;
	public float cfmonthprice;
	public float cfmonthprice_o;
	public float cfyearprice;
	public float cfyearprice_o;
	public String cfyear_tag;
	public Boolean is_vip;
	public String end_date;
}
