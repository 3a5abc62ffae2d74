/*
 * Public-field holder for one zone: id, name, parent id, path, order and level.
 */
package com.drasano.entity;

public class City {
	public int zoneid = 1;
	public String zonename = "湖南";
	public int zonepid = 0;
	public String zonepath = "";
	public int zoneorder = 1;
	public int zonelevel = 0;
}
