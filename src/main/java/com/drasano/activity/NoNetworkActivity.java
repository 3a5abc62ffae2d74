/*
 * Screen shown when there is no network. It refuses to close until a connection exists, because
 * finish is overridden and both the content tap and any other finish call check the network first.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drasano.main.R;
import com.drasano.utils.NetworkUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class NoNetworkActivity extends BaseActivity {
    @ViewInject(click="contentLayoutOnclick",id=R.id.content_layout)
    public LinearLayout content_layout;
    /**
     * Static flag shared across instances. onDestroy sets it back to false.
     */
    public volatile static boolean isOpen=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.no_network_activity);
    }
    @Override
    protected void onDestroy() {
        isOpen=false;
	super.onDestroy();
    }

    @Override
    public void finish() {
	NetworkUtils nu=new NetworkUtils(this);
	if(nu.hasActivityNetwork()){
	    if(nu.isWifiConnected()){
		showToast("Wifi网络可用");
	    } else if(nu.isMobileNetworkConnected()){
		showToast("移动数据网络可用");
	    }
	    super.finish();
	}else{
	    showToast("目前没有网络可用");
	}
    }
    
    public void contentLayoutOnclick(View view){
	finish();
    }

}
