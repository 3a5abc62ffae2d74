package com.drasano.adapter.Banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drasano.activity.SimulationTestSecretActivity;
import com.drasano.adapter.LoopBannerAdapter;
import com.drasano.entity.BannerBar;

import java.util.HashMap;

/*
 * 广告客户动作
 * 内部的模块广告
 * */

public class ModuleBannerAction implements LoopBannerAdapter.BannerAction{
	/**
	 * Maps a banner's bannertarget name to the activity it opens.
	 */
	private final HashMap<String, Class<? extends Activity>> moduleMap=new HashMap<String, Class<? extends Activity>>();
	public ModuleBannerAction(){
		/*每在这里扩展一个模块就添加一行，请务必保持规范*/
		moduleMap.put("secret_paper_list",SimulationTestSecretActivity.class);
	}
	@Override
	public void doAction(BannerBar.Banner obj,Context context) {
		// bannertarget must equal a key put in the constructor, such as "secret_paper_list", or no
		// activity class is found and the tap does nothing.
		Class<?extends Activity> activityClass=moduleMap.get(obj.bannertarget);
		if(activityClass==null){
			return;
		}
		Intent openIntent=new Intent();
		openIntent.setClass(context, activityClass);
		context.startActivity(openIntent);
	}

}
