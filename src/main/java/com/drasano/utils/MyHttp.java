/*
 * Sets up a FinalHttp client for GBK requests with three retries, a browser-compatible SSL
 * hostname check, a 50000 timeout and a fixed user agent. It passes each post's result to a
 * one-method callback. After each successful request, cookies are kept in a static store that all
 * instances share. They are applied again before the next post, so a session started by one
 * request carries over to later ones.
 */
package com.drasano.utils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * @see 配置FinalHttp
 * 
 */
public class MyHttp extends FinalHttp {
	
	public static class MyCookieStore {
		public static CookieStore cookieStore = null;
	}

	public MyHttp() {
		super();
		// 设置请求头
		addHeader("Accept-Charset", "GBK");
		// 设置字符集
		configCharset("GBK");
		// 错误重试
		configRequestExecutionRetryCount(3);
		// 配置SSL
		configSSLSocketFactory();

		// 设置超时时长
		configTimeout(50000);
		
		//设置请求头
		configUserAgent("Mozilla/5.0");
	}

	/**
	 * Receives either the raw response body or the fixed error string built in onFailure.
	 */
	public interface NotifyCallBack {
		void notifyCallBck(String str);
	}
	
	/**
	 * 配置安全套接字工厂
	 */
	private void configSSLSocketFactory() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			configSSLSocketFactory(sf);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void configCookieStore() {
		configCookieStore(MyCookieStore.cookieStore);
	}
	
	public void post(String url, AjaxParams params, NotifyCallBack notifyCallBack) {
		// The callback is kept per instance, so a second post on the same instance replaces the
		// target for any pending response.
		mNotifyCallBack = notifyCallBack;
		// Skipped until some request has succeeded and stored cookies.
		if (MyCookieStore.cookieStore != null) {
			configCookieStore();
		}
		super.post(url, params, ajaxCallBack);
	}

	private NotifyCallBack mNotifyCallBack = null;
	
	public AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			
			System.out.println("errorNo:"+errorNo+",strMsg:"+strMsg);
			if (mNotifyCallBack != null) {
				// Failures are reported as a JSON-like string with status "error", so callers
				// handle one format for both outcomes.
				mNotifyCallBack.notifyCallBck("{status:\"error\",data:[ ],msg: \"网络问题\n服务器已失联！\"}");
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
		}

		@Override
		public void onSuccess(String dataObjStr) {
			// The cookie store is read only after a success, and the cast requires the underlying
			// client to be a DefaultHttpClient.
			super.onSuccess(dataObjStr);
			//取cookie
			MyCookieStore.cookieStore = ((DefaultHttpClient) getHttpClient())
					.getCookieStore();
			if (mNotifyCallBack != null) {
				mNotifyCallBack.notifyCallBck(dataObjStr);
			}
		}
	};
}
