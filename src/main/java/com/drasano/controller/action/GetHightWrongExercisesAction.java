/*
 * Posts tokey to /tiku/hight_error_rate_tiku_count and, on "success", converts each HighWrongDto
 * into a WrongExercisesCollection before handing the list to the WrongExercisesPageForm. Other
 * statuses leave the form untouched.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.WrongExercisesCollection;
import com.drasano.entity.vo.WrongExercisesPageForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 高错误率题目统计
 *
 */
public class GetHightWrongExercisesAction extends BaseAction implements DoAction {

	private WrongExercisesPageForm form;
	public GetHightWrongExercisesAction(WrongExercisesPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("tokey", Member.member.getTokey());

    	String url =  "/tiku/hight_error_rate_tiku_count";
    	BaseService service = new BaseService(url, params, this);
    	service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status))
		{
			List<HighWrongDto> list = response.toEntityDataList(HighWrongDto.class);
			List<WrongExercisesCollection> tmplist = new ArrayList<WrongExercisesCollection>();
			// The copy keeps response order and maps count to number. For example, a DTO with
			// title "A", count 5 and level 2 becomes an entry with number 5 and level 2. An empty
			// response list gives the form an empty list.
			for(HighWrongDto dto : list){
				WrongExercisesCollection obj = new WrongExercisesCollection();
				obj.title = dto.title;
				obj.number = dto.count;
				obj.level = dto.level;
				tmplist.add(obj);
			}
			form.setHightWrongExercisesList(tmplist);
		}
	}
	

	/**
	 * Parse target for one statistics row; count defaults to 0 if the response omits it.
	 */
	public class HighWrongDto
	{
		private String title;
		private int count;		
		private int level;
	}
}
