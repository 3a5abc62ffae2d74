/*
 * Saves the member's category together with the subject ids that belong to it, sent as one
 * comma-joined string to the same endpoint SaveClassifyAction uses; on "success" it shows a toast
 * and closes the activity.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Subject;

import java.util.HashMap;

/**
 * 保存所选科目分类
 *
 */
public class SaveSubjectAction extends BaseAction implements DoAction {
	private BaseActivity activity;
	
	public SaveSubjectAction(BaseActivity activity) {
		this.activity = activity;
	}

	public void sendRequest() {
		String subjectIdList = "";
		
		// 只取所选分类下的科目id
		for (Subject subject : Member.member.getSbcfList()) {
			if (subject.sbcf_cfid == Member.member.getUattr_cfid()) {
				subjectIdList += subject.sbcfid + ",";
			}
		}
		// Strips the trailing comma, so ids 3 and 7 build "3,7," and become "3,7"; with no
		// matching subject the string stays empty and is sent as it is.
		if (subjectIdList.length() > 0) {
			subjectIdList = subjectIdList.substring(0, subjectIdList.length() - 1);
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		params.put("tokey", Member.member.getTokey());
		params.put("cfid", Member.member.getUattr_cfid());
		params.put("sbcfids", subjectIdList);
		
		String url = "/User/saveCfAndSubcf";
		new BaseService(url, params, this).doAction(BaseService.POST);
	}

	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			activity.showToast("保存成功");
			activity.finish();
		}
	}

}
