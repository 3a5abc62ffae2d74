/*
 * Fetches a mock exam paper from the rand_lists endpoint and hands it to the question paper page
 * in exam mode. sendRequest posts only the member's tokey. On success, doAction parses the paper
 * on a background thread into a material map and one form list per question category, marking
 * every form as exam mode. It then passes these, with the paper's name, scores and time limit, to
 * loadData. A non-success status is shown as a toast, and a success without data as a failed
 * fetch.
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

/**
 * 获取随机模拟考试数据
 * 
 */
public class GetRandomMockExamAction extends GetQuestionPaperDataAction {
	/**
	 * Used only for toasts on failure; the paper itself goes to mQuestionPaperActivity, which the
	 * caller sets through setQuestionPaper.
	 */
	private BaseActivity activity;

	public GetRandomMockExamAction(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		String url = "/Paper/rand_lists";
		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest req, ServiceResponse res) {
		if ("success".equals(res.status)) {
			final PaperDto dto = res.toEntityData(PaperDto.class);
			// A success status whose data toEntityData cannot turn into a PaperDto is treated as a
			// failed fetch rather than an empty paper.
			if (dto == null) {
				activity.showToast("考题获取失败");
			} else {

				// Parsing runs on a new thread, and loadData is later called from that thread
				// rather than from the one that ran doAction.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 材料分析题
						final HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
						// Keyed by tksfid, so a repeated id replaces the earlier material.
						for (MaterialDto obj : dto.stuff_list) {
							Material material = new Material();
							material.materialId = obj.tksfid;
							material.materialContents = obj.tksfcontents;
							material.materialType = obj.tksftype;
							materialMap.put(material.materialId, material);
						}
						// 单选题
						final ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
						// Every question in each category list is converted and kept in the order
						// the server sent it; no id filter applies here.
						for (QuestionDto obj : dto.tk_list.singleChoice) {
							SingleChoiceForm form = (SingleChoiceForm) PageValueFactory
									.getInstance().create(
											new SingleChoiceFormImpl());
							form.setIsExamMode(true);
							form.fromDto(obj);
							singleQuestionList.add(form);
						}
						// 多选题
						final ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
						for (QuestionDto obj : dto.tk_list.multipleChoice) {
							MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory
									.getInstance().create(
											new MultipleChoiceFormImpl());
							form.setIsExamMode(true);
							form.fromDto(obj);
							multipleChoiceList.add(form);
						}
						// 判断题
						final ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
						for (QuestionDto obj : dto.tk_list.trueOrFalse) {
							TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory
									.getInstance().create(
											new TrueOrFalseChoiceFormImpl());
							form.setIsExamMode(true);
							form.fromDto(obj);
							trueOrFalseList.add(form);
						}
						// 简答题
						final ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
						for (QuestionDto obj : dto.tk_list.unknow) {
							ShortAnswerForm form = (ShortAnswerForm) PageValueFactory
									.getInstance().create(
											new ShortAnswerFormImpl());
							form.setIsExamMode(true);
							form.fromDto(obj);
							unknowList.add(form);
						}
						// 综合分析题
						final ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
						for (QuestionDto obj : dto.tk_list.material) {
							QuestionsForm form = null;
							// tktype picks the form class: 1 or 12 gives single choice, 2 or 3
							// multiple choice, 4 or 11 true-or-false, and 5 to 8 short answer. A
							// question with any other tktype is skipped and the loop moves on, so
							// types 1, 9, 4 yield two forms.
							switch (obj.tktype) {
							case 1:
							case 12:
								form = (QuestionsForm) PageValueFactory
										.getInstance().create(
												new SingleChoiceFormImpl());
								break;
							case 2:
							case 3:
								form = (QuestionsForm) PageValueFactory
										.getInstance().create(
												new MultipleChoiceFormImpl());
								break;
							case 4:
							case 11:
								form = (QuestionsForm) PageValueFactory
										.getInstance()
										.create(new TrueOrFalseChoiceFormImpl());
								break;
							case 5:
							case 8:
							case 6:
							case 7:
								form = (QuestionsForm) PageValueFactory
										.getInstance().create(
												new ShortAnswerFormImpl());
								break;
							default:
								break;
							}
							if (form != null) {
								form.fromDto(obj);
								form.setIsExamMode(true);
								materialList.add(form);
							}
						}
						// Besides the question lists, the map carries the paper's header values
						// taken unchanged from PaperDto: the name as a String, the pass and total
						// scores as float, and the time limit as long.
						final HashMap<String, Object> questionPaper = new HashMap<String, Object>();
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
						// Checked after parsing, so a page that is unset, closed or finishing
						// while the thread ran gets nothing and the paper is discarded with a
						// console message.
						if (mQuestionPaperActivity == null
								|| mQuestionPaperActivity.isFinishing()) {
							System.out.println("窗口已关闭");

						} else {
							mQuestionPaperActivity.loadData(questionPaper);
						}
					}

				}).start();

			}
		} else {
			// Any status other than success, including null, shows the server's msg text to the
			// user.
			activity.showToast(res.msg);
		}
	}

	@SuppressWarnings("unused")
	private class PaperDto {
		private int uttid;
		private String ppcfname;
		private float ppcfpassscore;
		private float ppcftotalscore;
		private long ppcflimittime;
		private QuestionClassDto tk_list;
		private List<MaterialDto> stuff_list;
	}

	@SuppressWarnings("unused")
	private class QuestionClassDto {
		private List<QuestionDto> singleChoice;
		private List<QuestionDto> trueOrFalse;
		private List<QuestionDto> multipleChoice;
		private List<QuestionDto> unknow;
		private List<QuestionDto> material;
	}
}
