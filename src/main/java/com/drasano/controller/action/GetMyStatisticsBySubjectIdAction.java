/*
 * Loads exam statistics for one subject into the statistics page form. The constructor settles
 * which sbcfid to ask for, sendRequest posts it with the token, and doAction copies the parsed
 * figures back into the form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.StatisticsPageForm;

import java.util.HashMap;

/**
 * 获取考试统计数据，默认科目为主科
 */
public class GetMyStatisticsBySubjectIdAction extends BaseAction implements DoAction{
	private StatisticsPageForm form;
	
	public GetMyStatisticsBySubjectIdAction(StatisticsPageForm form) {
		this.form = form;
		// A form sbcfid of -1 is replaced by the member's own sbcfid. Any other value, such as a
		// subject picked from the other-subject list, is sent unchanged.
		if(-1 == this.form.getSbcfid()){
			this.form.setSbcfid(Member.member.getUattr_sbcfid());
		}
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", form.getSbcfid());
		
		String url = "/User/statistical_analysis_detail";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if("success".equals(response.status)){
			StatisticsDto dto = response.toEntityData(StatisticsDto.class);
			// A reply that parses to null keeps whatever figures the form already held.
			if(dto != null){
				// The sbcfid from the reply overwrites the one that was sent, so the form holds
				// the subject that the figures belong to.
				form.setSbcfid(dto.sbcfid);
				form.setSbcfname(dto.sbcfname);
				form.setSbcftotalscore(dto.sbcftotalscore);
				form.setNotecount(dto.notecount);
				form.setFavoritecount(dto.favoritecount);
				form.setAnswercount(dto.answercount);
				form.setCorrectanswer(dto.correctanswer);
				form.setAccuracy(dto.accuracy);
				form.setScore(dto.score);
				form.setTkCount(dto.tk_count);
			}
		}
	}

	private class StatisticsDto{
		private int sbcfid;
		private String sbcfname;
		private int sbcftotalscore;
		private int notecount;
		private int favoritecount;
		private int answercount;
		private int correctanswer;
		/**
		 * accuracy arrives as text and is passed on without parsing, unlike the integer counts
		 * around it.
		 */
		private String accuracy;
		private int score;
		private int tk_count;
	}
}
