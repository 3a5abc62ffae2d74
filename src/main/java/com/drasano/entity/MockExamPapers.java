/*
 * Public-field holder for one paper category: id, name, price, count and purchase status.
 */
package com.drasano.entity;

public class MockExamPapers {
	public int ppcfid;
	public String ppcfname;
	public float ppcfprice = 0.0f;
	public int ppcfcpcount;
	public int buy_status = 0;
}
