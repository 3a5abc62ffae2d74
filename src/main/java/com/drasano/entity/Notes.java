/*
 * Holds one note with its author and the question it belongs to; noteid and tkid default to -1.
 */
package com.drasano.entity;

public class Notes {

	public int noteid = -1;
	public String notecontent = "";
	public String notetime;
	public int notevotes;

	public int userid;
	public String useravatar;
	public String usernickname;
	public int unvstatus;

	public int tkid = -1;
	public String tkcontents = "";
}
