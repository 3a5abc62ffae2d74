/*
 * Holds one user's ranking row: answer and correct counts, rank index, rate string and profile.
 */
package com.drasano.entity;

public class RankInfo {
	public int answer_count;

	public int correct_answer;
	public int rank_index;
	public String right_rate;

	public String useravatar;
	public int userid;
	public String usernickname;
}
