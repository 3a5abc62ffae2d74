/*
 * Loads the classification tree from /Classify/lists, with tokey placed in the query string rather
 * than in parameters. On success it marks each parent of a chosen child as chosen and records the
 * chosen child as the form's current classification, then hands the whole list to the form. Other
 * statuses change nothing.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Classify;
import com.drasano.entity.Member;
import com.drasano.entity.vo.ManageClassifyPageForm;

import java.util.ArrayList;
import java.util.HashMap;

public class GetClassifyAction extends BaseAction implements DoAction {

	private ManageClassifyPageForm form;
	public GetClassifyAction(ManageClassifyPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		
		HashMap<String, Object> params = null;
    	
    	String url = "/Classify/lists?tokey=" + Member.member.getTokey();
    	BaseService service = new BaseService(url, params, this);
    	service.doAction();
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status))
		{
			ArrayList<Classify> classifyList = response.toEntityDataList(Classify.class);
			
			// If two children have chosed == 1, the last one met becomes current. For example, a
			// chosen child under the first parent and another under the third both set chosed = 1
			// on their parents, and the third parent's child ends as current. Every parent must
			// have a non-null sons list.
			for(Classify obj : classifyList)
			{
				for(Classify subObj : obj.sons)
				{
					if(subObj.chosed == 1)
					{
						form.setCurrentClassify(subObj);
						obj.chosed = 1;
					}
				}
			}
			form.setClassifyList(classifyList);
			
		}
	}
}
