/*
 * Classification node: id, parent id, name, icon, order and two flags, with its children in sons.
 */
package com.drasano.entity;

import java.util.ArrayList;
import java.util.List;

public class Classify {
	public String cficon;
	public int cfid;
	public String cflevel;
	public String cfname;
	public int cforder;
	public int cfpid;
	public int cfselectenable;
	public int chosed;
	public List<Classify> sons = new ArrayList<Classify>();
}
