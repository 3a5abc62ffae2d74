/*
 * Opens a banner's bannertarget as a Uri through an ACTION_VIEW intent, so the system chooses the
 * app that handles it, such as a browser for a web address.
 */
package com.drasano.adapter.Banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasano.adapter.LoopBannerAdapter;
import com.drasano.entity.BannerBar;

/*
 * 广告客户动作
 * 处理URL类型的广告
 * */
public class UrlBannerAction implements LoopBannerAdapter.BannerAction{

	@Override
	public void doAction(BannerBar.Banner obj,Context context) {
		try{
			/*1.广告终点URL*/
			Uri uri = Uri.parse( obj.bannertarget );  
			/*2.意图*/
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			/*3.将构建好的意图应用至Activity*/
			context.startActivity(intent);
		}catch(ActivityNotFoundException e){
			// Both failures are only printed and not rethrown, so a bad target makes the tap do
			// nothing visible.
			System.out.print("广告类型问题，当前目标并不是一个网址。");
		}catch(NullPointerException e){
			System.out.print("广告目标问题，当前网址为NULL。");
		}
	}

}
