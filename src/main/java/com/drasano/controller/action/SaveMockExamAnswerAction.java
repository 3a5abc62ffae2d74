/*
 * Submits a finished mock exam. sendRequest builds a ResultDto holding the use time, the score and
 * one AnswerDto per graded question, serialises it with Gson, and posts it with the member token
 * and paper id. doAction then reports "successful" or "error" back to the results activity. The
 * paper is flagged as saved inside sendRequest, apart from whatever the reply says.
 */
package com.drasano.controller.action;

import com.google.gson.Gson;
import com.drasano.activity.MockExamResultsActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.vo.QuestionPaperMockExamForm;
import com.drasano.entity.vo.QuestionsForm;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveMockExamAnswerAction extends BaseAction implements DoAction {
    private MockExamResultsActivity activity;

    private ArrayList<QuestionsForm> questionsList;
    private QuestionPaperMockExamForm questionsPaper;
    private float score;

    public SaveMockExamAnswerAction(MockExamResultsActivity activity, ArrayList<QuestionsForm> questionsList,
                                    QuestionPaperMockExamForm questionsPaper, float score) {
        this.activity = activity;
        this.questionsList = questionsList;
        this.questionsPaper = questionsPaper;
        this.score = score;
    }

    @Override
    public void sendRequest() {
        ResultDto resultDto = new ResultDto();
        // Integer division by 1000 drops the remainder, so a use time of 65400 becomes 65.
        resultDto.use_time = questionsPaper.getUseTime() / 1000L;
        resultDto.score = score;

        for (QuestionsForm node : questionsList) {
            AnswerDto answerDto = new AnswerDto();
            answerDto.tkid = node.getId();
            answerDto.answer = node.getAnswerResultsToString();
            // If checkAnswer throws, continue skips the add, so that question never reaches
            // tiku_list and the list can be shorter than questionsList.
            try {
                answerDto.is_correct = node.checkAnswer() ? 1 : 0;
            } catch (Exception e) {
                answerDto.is_correct = 0;
                continue;
            }
            resultDto.tiku_list.add(answerDto);
        }

        Gson gson = new Gson();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        params.put("uttid", questionsPaper.getId());
        params.put("json", gson.toJson(resultDto).toString());

        String url = "/Paper/finsh";
        new BaseService(url, params, this).doAction(BaseService.POST);

        // Set once the request has been issued, whatever status the reply carries.
        questionsPaper.setIsSave(true);
    }

    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        if ("success".equals(response.status)) {
            activity.setSaveState("successful");
        } else {
            activity.setSaveState("error");
        }
        System.out.println("模拟测试结果提交接口调用：" + response.msg);
    }


    /**
     * Gson uses these field names as the JSON keys, so renaming a field changes the payload the
     * server receives.
     */
    public class ResultDto {
        public long use_time;
        public float score;
        public ArrayList<AnswerDto> tiku_list = new ArrayList<SaveMockExamAnswerAction.AnswerDto>();
    }

    public class AnswerDto {
        public int tkid;
        public int is_correct;
        public String answer;
    }

}
