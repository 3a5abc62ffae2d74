/*
 * Public-field holder for one favorited question: favorite id, number, question id, contents and
 * type name.
 */
package com.drasano.entity;

public class Favorite {
	public int favoriteid;
	public int num;
	public String tkcontents;
	public int tkid;
	public String tktpname;
}
