/*
 * Fetches wrong-answer counts grouped by question type and stores them on the wrong exercises page
 * form as WrongExercisesCollection entries.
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
 * 获取错题本题型列表
 */
public class GetMyWrongExercisesAction extends BaseAction implements DoAction{
	private WrongExercisesPageForm form;
	
	public GetMyWrongExercisesAction(WrongExercisesPageForm form) {
		this.form = form;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		
		String url = "/tiku/error_exam_count_list";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status)){
			@SuppressWarnings("unchecked")
			List<MyWrongDto> list = response.toEntityDataList(MyWrongDto.class);
			List<WrongExercisesCollection> tmplist = new ArrayList<WrongExercisesCollection>();
			// Each row is copied field by field. For example, a row with error_answer 3 and tktype
			// 2 becomes an entry with number 3 and tktype 2, titled by its tktypename. That tktype
			// is what GetMyWrongExercisesQuestionsListAction later sends.
			for(MyWrongDto dto : list){
				WrongExercisesCollection obj = new WrongExercisesCollection();
				obj.title = dto.tktypename;
				obj.number = dto.error_answer;
				obj.tktype = dto.tktype;
				
				tmplist.add(obj);
			}
			// The new list replaces the form's list, so an empty reply leaves the page with no
			// entries. Statuses other than success keep the previous list.
			form.setMyWrongExercisesList(tmplist);
		}
	}

	private class MyWrongDto{
		private String tktypename;
		private int error_answer;
		private int tktype;
	}
}
