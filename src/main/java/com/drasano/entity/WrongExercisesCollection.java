/*
 * Holds one wrong-question group: title, level, question type and count.
 */
package com.drasano.entity;

public class WrongExercisesCollection {
	public int level;
	public int number;
	public String title;
	public int tktype;
}
