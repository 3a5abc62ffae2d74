/*
 * Loads one page of the member's friends into an InviteFriendsForm. sendRequest posts the token
 * and the form's page number. On success doAction copies the score, the friend count and the list
 * back into the same form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Friends;
import com.drasano.entity.Member;
import com.drasano.entity.vo.InviteFriendsForm;

import java.util.HashMap;
import java.util.List;

public class GetInviteFriendsListAction extends BaseAction {

	private InviteFriendsForm form;

	public GetInviteFriendsListAction(InviteFriendsForm form) {
		this.form = form;
	}

	@Override
	public void sendRequest() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		// The page number is read from the form when the request is sent, so the caller must set
		// it before calling sendRequest.
		params.put("page", form.getPageNo());
		String url = "/user/friend_list";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			InviteFriendsInfoDto dto = response
					.toEntityData(InviteFriendsInfoDto.class);

			if (dto != null) {
				form.setUser_score(dto.user_score);
				form.setFriendsCount(dto.count);

				// A null or empty list leaves the form's previous list in place, while the score
				// and count above are still updated.
				if (dto.list != null && dto.list.size() > 0) {
					form.setFriendsList(dto.list);
				}
			}
		}
	}

	private class InviteFriendsInfoDto {
		private int user_score;
		private int count;
		private List<Friends> list;
	}
}
