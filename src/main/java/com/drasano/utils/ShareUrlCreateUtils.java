/*
 * Holds a static list of share URLs and returns a random one, or a fixed default when the list is
 * null or empty.
 */
package com.drasano.utils;

import java.util.Random;

public class ShareUrlCreateUtils {
	private static String[] urls = null;
	
	public static void setShareUrl(String[] shareUrls){
		urls = shareUrls;
	}
	
	public static String getShareUrl(){
		String url = "https://share.example";
		if (urls != null && urls.length > 0){
			int min=0;
			int max=urls.length-1;
			Random random = new Random();
			// This reduces to nextInt(length): three URLs give an index from 0 to 2.
			int index = random.nextInt(max-min+1) + min;
			url = urls[index];
		}
		return url;
	}
}
