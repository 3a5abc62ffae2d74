/*
 * Wraps one API call: the constructor stores the relative url, the parameters and a DoAction
 * callback, and doAction(method) sends the request to basePath plus that url. GET runs getSync on
 * a shared pool of worker threads and then calls the callback. POST goes through MyHttp.post,
 * whose callBack parses the reply and then calls the callback. Every reply is parsed leniently by
 * Gson into the response field, and a code of 101 clears the saved login token and opens
 * LoginActivity. When no network is active, nothing is sent and the callback is not called.
 */
package com.drasano.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.drasano.activity.BaseActivity;
import com.drasano.activity.LoginActivity;
import com.drasano.activity.NoNetworkActivity;
import com.drasano.controller.action.DoAction;
import com.drasano.entity.Member;
import com.drasano.utils.MyHttp;
import com.drasano.utils.NetworkUtils;
import com.drasano.utils.PreferencesSetManager;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

/** 
 * @Description:逻辑处理类
 * @Title:BaseService.java 
 */
public class BaseService {
	public static final int POST=0;
	public static final int GET=1;
	/**
	 * Static, so all BaseService instances share these ten threads for their GET requests.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(10);
	private ServiceRequest request=new ServiceRequest();
	private ServiceResponse response;
	private DoAction action;
	private Gson gson=new Gson();
	private MyHttp http=new MyHttp();
	/**
	 * Read from the exam.api system property, falling back to the given address, and request.url
	 * is appended to it unchanged.
	 */
	private String basePath=System.getProperty("exam.api", "https://api.exam-service.example");
	MyHttp.NotifyCallBack callBack=new MyHttp.NotifyCallBack(){
		@Override
		public void notifyCallBck(String dataObjStr) {
			System.out.println(dataObjStr);
			createResponse(dataObjStr);
			action.doAction(request, response);
		}
	};
	public BaseService(String url,HashMap<String,Object> params,DoAction action){
		request.url=url;
		request.data=params;
		this.action=action;
		http.configUserAgent("Mozilla/5.0 SampleApp/android");
	}
	private void createResponse(String dataObjStr){
		JsonReader reader = new JsonReader(new StringReader(dataObjStr));
		reader.setLenient(true);
		response=gson.fromJson(reader, new TypeToken<ServiceResponse>(){}.getType());
		
		//全局错误码判断（101：需要重新登录）
		if(response.code==101&&!LoginActivity.isOpen){
			Member.member.setTokey("");//清除member在内存中的token
			PreferencesSetManager setManager = new PreferencesSetManager(BaseActivity.context);
			setManager.load("Login");
			setManager.setPreferencesValue("saveTokey",Member.member.getTokey());
			
			BaseActivity.ActivityPools.getInstance().emptyAc();
			LoginActivity.isOpen=true;
			((BaseActivity) BaseActivity.context).openActivity(LoginActivity.class);
			((BaseActivity) BaseActivity.context).showToast("请您重新登录\n您的账户在已别处登录");
		}
	}
	/**
	 * 同步GET请求
	 *@return
	 */
	public BaseService getSync(){
		String textStr=(String) http.getSync(basePath+request.url);
		System.out.println(textStr);
		createResponse(textStr);
		return this;
	}
	/**
	 * Post
	 *@Title:post
	 */
	public void post(){
		AjaxParams params=new AjaxParams();
		if(request.data!=null){
			Set<String> keys=request.data.keySet();
			for(String key:keys){
				Object obj=request.data.get(key);
				// A null value is left out of the form and only logged by its key.
				if(obj!=null){
					params.put(key, obj.toString());
				}else{
					System.out.println("接口请求参数错误："+key+"属性为NULL");
				}
			}
		}
		http.post(basePath+request.url, params,callBack);
	}
	/**
	 * 按请求方式（GET/POST）发起请求
	 *@Title:doAction
	 *@param method
	 */
	public void doAction(int method){
		NetworkUtils networkUtils=new NetworkUtils(BaseActivity.context);
		if(!networkUtils.hasActivityNetwork()){
			//打开没有网络时候的布局
			if(!NoNetworkActivity.isOpen){
				NoNetworkActivity.isOpen=true;
				((BaseActivity) BaseActivity.context).openActivity(NoNetworkActivity.class);
			}
		}else{
			if(GET==method){
				/*使用Runnable封装*/
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						// getSync fills response before the callback runs, so the callback gets
						// the parsed reply on this worker thread.
						BaseService.this.getSync();
						BaseService.this.action.doAction(BaseService.this.request, BaseService.this.response);
					}
				});
			}
			if(method==POST){
				post();
			}
		}
	}
	public void doAction(){
		doAction(GET);
	}
}
