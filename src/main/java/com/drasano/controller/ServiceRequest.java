package com.drasano.controller;

import java.util.HashMap;

/** 
 * @Description:	接口请求处理类
 * 主要用于保存请求基本数据
 * @Title:ServiceRequest.java 
 */
public class  ServiceRequest {
	/**
	 * 接口请求地址
	 */
	public String url="";
	/**
	 * 请求参数
	 */
	public HashMap<String,Object> data=null;
}
