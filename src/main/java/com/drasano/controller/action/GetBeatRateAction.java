/*
 * Sends the user's quiz totals to the server and writes the returned beat rate into the given
 * TextView. The three counts and the view are fixed at construction; sendRequest posts them and
 * doAction fills in the text.
 */
package com.drasano.controller.action;

import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;

import java.util.HashMap;

public class GetBeatRateAction extends BaseAction implements DoAction {

	private int totalNumber;
	private int rightRate;
	private int finishNumber;
	private TextView result_beatRate_text;

	public GetBeatRateAction(int totalNumber, int rightRate, int finishNumber,TextView result_beatRate_text) {
		this.totalNumber=totalNumber;
		this.rightRate=rightRate;
		this.finishNumber=finishNumber;
		this.result_beatRate_text=result_beatRate_text;
	}
	@Override
	public void sendRequest() {
//		URL: /Tiku/beat_rate
//		POST tk_count (题库数量)
//		POST answer_count (答题数量)
//		POST right_rate (正确率)
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("answer_count", finishNumber);
		params.put("right_rate", rightRate);
		params.put("tk_count", totalNumber);
		String url="/Tiku/beat_rate";
		new BaseService(url,params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status)) {
			// The data is read as Gson's generic LinkedTreeMap rather than an entity class, and
			// rate is cast to a string; for a rate of "85" the text reads 击败了85%的网友.
			String beatRate=(String) ((LinkedTreeMap<?,?>)response.data).get("rate");
			result_beatRate_text.setText("击败了"+beatRate+"%的网友");
		}
		
	}

}
