/*
 * Posts tokey and the member's sbcfid to /UserFavorite/rank_list. On a "success" status it parses
 * MyCollectionDto and copies its sbcfname and tlist into the MyCollectionPageForm. The DTO is used
 * without a null check, and a non-success response leaves the form as it was.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Favorite;
import com.drasano.entity.Member;
import com.drasano.entity.vo.MyCollectionPageForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取我的收藏（按考试）-表排序
 *
 */
public class GetCollectionRankListBySubjectAction extends BaseAction implements DoAction {

	private MyCollectionPageForm form;
	public GetCollectionRankListBySubjectAction(MyCollectionPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("tokey", Member.member.getTokey());
    	params.put("sbcfid", Member.member.getUattr_sbcfid());

    	String url =  "/UserFavorite/rank_list";
    	BaseService service = new BaseService(url, params, this);
    	service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status))
		{
			MyCollectionDto dto = response.toEntityData(MyCollectionDto.class);
			 
			form.setSbcfname(dto.sbcfname);
			form.setFavoriteList(dto.tlist);
		}
	}
	 
	/**
	 * Parse target for the response; tlist holds Favorite entries in the order the server sends
	 * them.
	 */
	public class MyCollectionDto
	{
		private String sbcfname;
		/**
		 * Set to an empty list when the object is constructed, before any parsed value is applied.
		 */
		private List<Favorite> tlist = new ArrayList<Favorite>();
	}
}
