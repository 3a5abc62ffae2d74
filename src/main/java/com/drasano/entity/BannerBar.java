/*
 * Groups banners under one position string; each nested Banner carries its own id, image, order,
 * visibility flag, target and title.
 */
package com.drasano.entity;

import java.util.ArrayList;

public class BannerBar {
	public String bannerposition;
	public ArrayList<Banner> bannerList;
	
	public class Banner{
		public String bannercontent;
		public int bannerid;
		public String bannerimg;
		public int bannerorder;
		public String bannerplatform;
		public String bannerposition;
		public int bannershow;
		public String bannertarget;
		public String bannertitle;
		public String bannertype;
	}
}
