/*
 * Public-field holder for a key-point entry: title, level, total count and done count.
 */
package com.drasano.entity;

public class KeyPointsCollection {
	public int did_num;
	public int count;
	public int level;
	public String title;
}
