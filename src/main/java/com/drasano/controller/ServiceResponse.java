/*
 * Holds a parsed API reply, where Gson fills the untyped data with a LinkedTreeMap for a JSON
 * object or an ArrayList for a JSON array. The two methods turn that into typed entities by
 * writing it back to JSON and parsing the result as the given class.
 */
package com.drasano.controller;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/** 
 * @Description:服务响应类 
 * @Title:ServiceResponse.java 
 */
public class ServiceResponse {
	public String status;
	public String msg;
	public int code=-1;
	public Object data;
	/**
	 * 转List
	 *@Title:toEntityDataList
	 *@param cls
	 *@return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> ArrayList<T> toEntityDataList(Class<T> cls){
		ArrayList<T> entityData=new ArrayList<T>();
		// Any other data, null included, gives an empty list rather than null.
		if(this.data instanceof ArrayList){
			ArrayList<LinkedTreeMap> mapList=(ArrayList<LinkedTreeMap>)this.data;
			for(LinkedTreeMap objMap:mapList){
				Gson gson = new Gson();
				T obj=gson.fromJson(gson.toJson(objMap), cls);
				entityData.add(obj);
			}
			return entityData;
		}
		return entityData;
	}
	/**
	 * 数据转某一实体
	 *@Title:toEntityData
	 *@param cls
	 *@return
	 */
	@SuppressWarnings("rawtypes")
	public <T> T toEntityData(Class<T> cls){
		T entityData=null;
		if(this.data instanceof LinkedTreeMap){
			Gson gson = new Gson();
			LinkedTreeMap<?, ?> objMap=(LinkedTreeMap)this.data;
			entityData=gson.fromJson(gson.toJson(objMap), cls);
			return entityData;
		}
		// Gives null when data is not a JSON object.
		return entityData;
	}
}
