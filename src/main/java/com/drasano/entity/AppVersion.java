/*
 * String-only holder for version data: status, message, title, content, version strings, a URL and
 * a file name.
 */
package com.drasano.entity;

public class AppVersion {

	public String status;
	public String msg;
	public String title;
	public String content;
	public String min_version;
	public String url;
	public String appVersionCode;
	public String version;
	public String appAPKFileName;
	
}
