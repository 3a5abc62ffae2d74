/*
 * Chapter node in a tree held through the sons list, with answer counts that getRightRate turns
 * into a percentage string; the name and counts start with fixed sample values.
 */
package com.drasano.entity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Chapter {
	public String name = "总论";
	public Integer cptid;
	public int cptlevel;
	public String accuracy;
	public int totalNumber = 3;
	public int completedNumber = 2;
	public int rightNumber = 1;
	public List<Chapter> sons = new ArrayList<Chapter>();
	
	/**
	 * A non-empty accuracy string is returned as is and wins over the counts.
	 */
	public String getRightRate() {
		if (accuracy != null && !"".equals(accuracy)) {
			return accuracy;
		}
		NumberFormat nf = NumberFormat.getInstance();
		// With the defaults, 1 / 2 * 100 = 50, shown as "50%". A zero completedNumber gives "0%".
		float f = completedNumber == 0 ? 0 : (float) rightNumber / (float) completedNumber * 100;
		return nf.format(f) + '%';

	}
}
