/*
 * Loads the questions of one mock exam paper and builds an exam-mode question paper for display.
 * sendRequest posts the token and the paper's ppcfid, and BaseService answers through doAction. On
 * success doAction parses PaperDto. A new thread then builds a material map by id and one form
 * list per question kind, putting every form into exam mode before filling it. It adds the paper's
 * name, pass score, total score and time limit to the map, and passes it to
 * mQuestionPaperActivity, inherited from GetQuestionPaperDataAction, if that activity is still
 * open. A null parse shows a toast.
 */
package com.drasano.controller.action;

import android.annotation.SuppressLint;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.controller.action.dto.MaterialDto;
import com.drasano.controller.action.dto.QuestionDto;
import com.drasano.entity.Material;
import com.drasano.entity.Member;
import com.drasano.entity.MockExamPapers;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.MultipleChoiceFormImpl;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.ShortAnswerFormImpl;
import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.SingleChoiceFormImpl;
import com.drasano.entity.vo.TrueOrFalseChoiceForm;
import com.drasano.entity.vo.TrueOrFalseChoiceFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetMockExamPapersQuestionsListAction extends
		GetQuestionPaperDataAction {

	/**
	 * Only ppcfid is read, and that value selects the paper's questions.
	 */
	private MockExamPapers papers;
	/**
	 * Used only for the failure toast. The data goes to mQuestionPaperActivity instead.
	 */
	private BaseActivity activity;

	public GetMockExamPapersQuestionsListAction(MockExamPapers papers,
			BaseActivity activity) {
		this.papers = papers;
		this.activity = activity;
	}

	@Override
	public void sendRequest() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("ppcfid", papers.ppcfid);
		String url = "/Paper/tiku_lists";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);

	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			final PaperDto dto = response.toEntityData(PaperDto.class);

			// A null dto shows a failure toast and stops before any thread is started.
			if (dto == null) {
				activity.showToast("考题获取失败");
				return;
			}

			// The conversion runs on a new thread, and loadData is called from that same thread.
			new Thread(new Runnable() {

				@Override
				public void run() {

					// 素材
					HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
					for (MaterialDto obj : dto.stuff_list) {
						Material material = new Material();
						material.materialId = obj.tksfid;
						material.materialContents = obj.tksfcontents;
						material.materialType = obj.tksftype;
						// Keyed by material id, so a repeated id keeps only the last material.
						materialMap.put(material.materialId, material);
					}

					// 单选题
					ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
					for (QuestionDto obj : dto.tk_list.singleChoice) {
						SingleChoiceForm form = (SingleChoiceForm) PageValueFactory
								.getInstance().create(
										new SingleChoiceFormImpl());
						// Exam mode is set before fromDto fills the form, the same as in every
						// list below and for material questions.
						form.setIsExamMode(true);
						form.fromDto(obj);
						singleQuestionList.add(form);
					}

					// 多选题
					ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
					for (QuestionDto obj : dto.tk_list.multipleChoice) {
						MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory
								.getInstance().create(
										new MultipleChoiceFormImpl());
						form.setIsExamMode(true);
						form.fromDto(obj);
						multipleChoiceList.add(form);
					}

					// 判断题
					ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
					for (QuestionDto obj : dto.tk_list.trueOrFalse) {
						TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory
								.getInstance().create(
										new TrueOrFalseChoiceFormImpl());
						form.setIsExamMode(true);
						form.fromDto(obj);
						trueOrFalseList.add(form);
					}

					// 问答题
					ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
					for (QuestionDto obj : dto.tk_list.unknow) {
						ShortAnswerForm form = (ShortAnswerForm) PageValueFactory
								.getInstance().create(new ShortAnswerFormImpl());
						form.setIsExamMode(true);
						form.fromDto(obj);
						unknowList.add(form);
					}

					// 材料题
					ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
					for (QuestionDto obj : dto.tk_list.material) {
						QuestionsForm form = null;

						// tktype chooses the form class for mixed material questions. Codes not
						// listed, such as 9, leave form null and the question is skipped.
						switch (obj.tktype) {
						case 1:// 单选题
						case 12:
							form = (QuestionsForm) PageValueFactory
									.getInstance().create(
											new SingleChoiceFormImpl());
							break;
						case 2:// 多选题
						case 3:
							form = (QuestionsForm) PageValueFactory
									.getInstance().create(
											new MultipleChoiceFormImpl());
							break;
						case 4:// 判断题
						case 11:
							form = (QuestionsForm) PageValueFactory
									.getInstance().create(
											new TrueOrFalseChoiceFormImpl());
							break;
						case 5:// 简答题型
						case 6:
						case 7:
						case 8:
							form = (QuestionsForm) PageValueFactory
									.getInstance().create(
											new ShortAnswerFormImpl());
							break;
						}

						// Only recognised material questions get exam mode and enter materialList,
						// so its size can be below the reply's count.
						if (form != null) {
							form.setIsExamMode(true);
							form.fromDto(obj);
							materialList.add(form);
						}
					}

					// 把获取到的数据有组装成特定顺序的数据集合
					HashMap<String, Object> questionPaper = new HashMap<String, Object>();
					// Paper metadata sits beside the question lists under fixed keys. Scores keep
					// their float values, for example a pass score of 60.0 out of 100.0.
					questionPaper.put("QuestionPaperId", dto.uttid);
					questionPaper.put("ExamPaperName", dto.ppcfname);
					questionPaper.put("PassScore", dto.ppcfpassscore);
					questionPaper.put("TotalScore", dto.ppcftotalscore);
					questionPaper.put("LimitTime", dto.ppcflimittime);

					questionPaper.put("Material", materialMap);
					questionPaper.put("SingleChoiceQuestions",
							singleQuestionList);
					questionPaper.put("MultipleChoiceQuestions",
							multipleChoiceList);
					questionPaper.put("TrueOrFalseChoiceQuestions",
							trueOrFalseList);
					questionPaper.put("ShortAnswerQuestions", unknowList);
					questionPaper.put("MaterialQuestions", materialList);

					// If the activity was closed or is closing while the thread ran, the data is
					// dropped and only a console line is printed.
					if (mQuestionPaperActivity != null
							&& !mQuestionPaperActivity.isFinishing()) {
						mQuestionPaperActivity.loadData(questionPaper);
					} else {
						System.out.println("窗口已关闭");
					}
				}
			}).start();
		}
	}

	/**
	 * Holds the parsed reply: paper id, name, pass and total score, time limit, materials and
	 * grouped questions.
	 */
	private class PaperDto {
		private int uttid;
		private String ppcfname;// 试卷名称
		private float ppcfpassscore;
		private float ppcftotalscore;
		private long ppcflimittime;
		private List<MaterialDto> stuff_list;
		private QuestionClassDto tk_list;
	}

	/**
	 * Each list becomes one list of exam-mode forms. unknow becomes short-answer forms, and
	 * material is sorted by tktype.
	 */
	private class QuestionClassDto {
		private List<QuestionDto> singleChoice;
		private List<QuestionDto> multipleChoice;
		private List<QuestionDto> trueOrFalse;
		private List<QuestionDto> unknow;
		private List<QuestionDto> material;
	}
}
