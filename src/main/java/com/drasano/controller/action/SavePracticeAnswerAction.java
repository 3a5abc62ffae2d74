/*
 * Submits a practice paper. Each question becomes an AnswerDto with its id, its answer text and a
 * correctness flag of 1 or 0. The list is sent as a bare JSON array together with the member token
 * and the paper id. The reply sets the results activity's save state to "successful" or "error".
 */
package com.drasano.controller.action;

import com.google.gson.Gson;
import com.drasano.activity.ExercisesTestResultsActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.QuestionPaperExercisesForm;
import com.drasano.entity.vo.QuestionsForm;

import java.util.ArrayList;
import java.util.HashMap;

public class SavePracticeAnswerAction extends BaseAction implements DoAction{
	private ExercisesTestResultsActivity activity;
	
	private ArrayList<QuestionsForm> questionsList;
	private QuestionPaperExercisesForm questionsPaper;
	
	public SavePracticeAnswerAction(ExercisesTestResultsActivity activity,ArrayList<QuestionsForm> questionsList,QuestionPaperExercisesForm questionsPaper){
		this.activity = activity;
		this.questionsList = questionsList;
		this.questionsPaper = questionsPaper;
	}
	
	public void sendRequest() {
		ArrayList<AnswerDto> list = new ArrayList<AnswerDto>();
		
		for (QuestionsForm node : questionsList) {
			AnswerDto answerDto = new AnswerDto();
			answerDto.tkid = node.getId();
			answerDto.answer = node.getAnswerResultsToString();
			// If checkAnswer throws, continue skips the add, so that question is left out of the
			// submitted array.
			try {
				answerDto.is_correct = node.checkAnswer() ? 1 : 0;
			} catch (Exception e) {
				answerDto.is_correct = 0;
				continue;
			}
			list.add(answerDto);
		}
		
		Gson gson = new Gson();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("uttid", questionsPaper.getId());
		// Unlike the mock exam payload, there is no wrapper carrying use time or score here: the
		// JSON is only the array.
		params.put("json",gson.toJson(list).toString());
		
		String url = "/Tiku/finsh";
		new BaseService(url, params, this).doAction(BaseService.POST);
		
		// Flagged as saved right after the request is issued, regardless of the status in the
		// reply.
		questionsPaper.setIsSave(true);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			activity.setSaveState("successful");
		}else{
			activity.setSaveState("error");
		}
		System.out.println("练习结果提交接口调用：" + response.msg);
	}
	
	public class AnswerDto{
		public int tkid;
		public int is_correct;
        public String answer;
	}
}
