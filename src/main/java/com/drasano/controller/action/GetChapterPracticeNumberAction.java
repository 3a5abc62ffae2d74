/*
 * Fetches the member's progress for the current sbcfid by posting tokey and sbcfid to
 * /User/sbcf_schedule. On "success" it copies tiku_count and done_count into the HomePageForm
 * given to the constructor. On any other status the server's msg is toasted only when the member's
 * sbcfid is above 0; with 0 or less, the failure stays silent.
 */
package com.drasano.controller.action;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.HomePageForm;

import java.util.HashMap;

public class GetChapterPracticeNumberAction extends BaseAction implements DoAction {

	private HomePageForm form;
	public GetChapterPracticeNumberAction(HomePageForm form) 
	{
		
		this.form = form;
	}
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", Member.member.getUattr_sbcfid());
				
		String url = "/User/sbcf_schedule";
		final BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status))
		{
			// The parsed DTO is used without a null check, so a success response must carry both
			// counts.
			DTO dto = response.toEntityData(DTO.class);
             
			form.setTiku_count(dto.tiku_count);
			form.setDone_count(dto.done_count);
		}else if(Member.member.getUattr_sbcfid()>0){
			((BaseActivity) BaseActivity.context).showToast(response.msg);
		}
	}

	
	
	
	/**
	 * Parse target whose two int counts go straight into the form and default to 0 if absent.
	 */
	public class DTO
	{
		/*
		 * 完成数量
		 * 
		 * */
		int done_count;
		int tiku_count;
	}
}
