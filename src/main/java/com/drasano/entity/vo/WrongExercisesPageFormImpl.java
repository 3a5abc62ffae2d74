/*
 * Holds the two wrong-question lists of the wrong-exercise page, the user's own and the
 * high-frequency one, behind plain getters and setters.
 */
package com.drasano.entity.vo;

import com.drasano.entity.WrongExercisesCollection;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

public class WrongExercisesPageFormImpl extends PageValueObjectImpl implements WrongExercisesPageForm{

	/** 我的错题列表 */
	private List<WrongExercisesCollection> myWrongExercisesList;
	
	/** 高频错题列表 */
	private List<WrongExercisesCollection> hightWrongExercisesList;
	
	/**
	 * Both lists start empty, so callers can iterate before any data is loaded.
	 */
	public WrongExercisesPageFormImpl() {
		super();
		this.myWrongExercisesList=new ArrayList<WrongExercisesCollection>();
		this.hightWrongExercisesList=new ArrayList<WrongExercisesCollection>();
	}

	@Override
	public List<WrongExercisesCollection> getMyWrongExercisesList() {
		return myWrongExercisesList;
	}

	@Override
	public void setMyWrongExercisesList(List<WrongExercisesCollection> myWrongExercisesList) {
		// Keeps the given list itself, not a copy; later changes to it show here, and null
		// replaces the empty default.
		this.myWrongExercisesList = myWrongExercisesList;
	}

	@Override
	public List<WrongExercisesCollection> getHightWrongExercisesList() {
		return hightWrongExercisesList;
	}

	@Override
	public void setHightWrongExercisesList(List<WrongExercisesCollection> hightWrongExercisesList) {
		this.hightWrongExercisesList = hightWrongExercisesList;
	}
}
