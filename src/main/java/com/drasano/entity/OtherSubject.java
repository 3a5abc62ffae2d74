/*
 * Holds one subject's id, name, question count, answered count and a number.
 */
package com.drasano.entity;

public class OtherSubject {
	public int num;
	public int sbcfid;
	public String sbcfname;
	public int tk_count;
	public int ucsanswercount;
}
