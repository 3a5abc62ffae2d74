package com.drasano.entity.vo;

import com.drasano.entity.WrongExercisesCollection;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

/**
 * 错题界面
 * 
 *
 */
public interface WrongExercisesPageForm extends PageValueObject{

	/**
	 * 获取 我的错题列表
	 * @return
	 */
	public List<WrongExercisesCollection> getMyWrongExercisesList();
	
	/**
	 *  设置 我的错题列表
	 * @param myWrongExercisesList
	 */
	public void setMyWrongExercisesList(List<WrongExercisesCollection> myWrongExercisesList);
	
	/**
	 * 获取 高频错题列表
	 * @return
	 */
	public List<WrongExercisesCollection> getHightWrongExercisesList();
	
	/**
	 * 设置 高频错题列表
	 * @param hightWrongExercisesList
	 */
	public void setHightWrongExercisesList(List<WrongExercisesCollection> hightWrongExercisesList);
}
