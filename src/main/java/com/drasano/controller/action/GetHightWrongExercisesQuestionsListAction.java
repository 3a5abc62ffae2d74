/*
 * Fetches the member's questions with a high error rate at one level and turns the reply into a
 * question paper for display. sendRequest posts the token and the level, and passes this action as
 * the callback, so BaseService answers through doAction. On success doAction parses the body into
 * QuestionPaperDto. A new thread then builds a material map keyed by id and one form list per
 * question kind, and hands the assembled map to mQuestionPaperActivity, a field inherited from
 * GetQuestionPaperDataAction. A failed status or a null parse only shows a toast through the
 * activity given at construction.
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
import com.drasano.entity.WrongExercisesCollection;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.MultipleChoiceFormImpl;
import com.drasano.entity.vo.QuestionPaperForm;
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

public class GetHightWrongExercisesQuestionsListAction extends
		GetQuestionPaperDataAction {

	/**
	 * Only its level is read, and that value picks which questions the server returns.
	 */
	private WrongExercisesCollection data;// 错题
	/**
	 * Used only for toast messages. The parsed data goes to mQuestionPaperActivity instead.
	 */
	private BaseActivity activity;

	public GetHightWrongExercisesQuestionsListAction(
			WrongExercisesCollection data, BaseActivity activity) {
		this.data = data;
		this.activity = activity;
	}

	@Override
	public void sendRequest() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Member.member must be set before sendRequest runs, because its token is read here.
		params.put("tokey", Member.member.getTokey());
		params.put("level", data.level);
		String url = "/tiku/hight_error_rate_tiku_list";

		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);

	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {

			final QuestionPaperDto dto = response
					.toEntityData(QuestionPaperDto.class);

			// A null dto shows a failure toast and stops, so no thread is started and nothing is
			// loaded.
			if (dto == null) {
				activity.showToast("考题获取失败");
				return;
			}

			// The conversion runs on a new thread, and loadData is called from that same thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The member's subject id is passed as a string under the key "sbcfid" and is
					// set before any question form is built.
					mQuestionPaperActivity.setShareParameter(new QuestionPaperForm.ShareParameter(
							"sbcfid", Member.member.getUattr_sbcfid() + ""));

					// 素材
					HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
					for (MaterialDto obj : dto.stuff_list) {
						Material material = new Material();
						material.materialId = obj.tksfid;
						material.materialContents = obj.tksfcontents;
						material.materialType = obj.tksftype;
						// Entries are keyed by material id, so two entries with the same id leave
						// only the last one in the map.
						materialMap.put(material.materialId, material);
					}

					// 单选题
					ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
					for (QuestionDto obj : dto.tk_list.singleChoice) {
						// Each form is made by PageValueFactory from a fresh impl and then filled
						// from its record. The other lists follow the same steps. Unlike the
						// mock-exam action, no exam mode is set here.
						SingleChoiceForm form = (SingleChoiceForm) PageValueFactory
								.getInstance().create(
										new SingleChoiceFormImpl());
						form.fromDto(obj);
						singleQuestionList.add(form);
					}

					// 多选题
					ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
					for (QuestionDto obj : dto.tk_list.multipleChoice) {
						MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory
								.getInstance().create(
										new MultipleChoiceFormImpl());
						form.fromDto(obj);
						multipleChoiceList.add(form);
					}

					// 判断题
					ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
					for (QuestionDto obj : dto.tk_list.trueOrFalse) {
						TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory
								.getInstance().create(
										new TrueOrFalseChoiceFormImpl());
						form.fromDto(obj);
						trueOrFalseList.add(form);
					}

					// 未知类型题
					ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
					for (QuestionDto obj : dto.tk_list.unknow) {
						ShortAnswerForm form = (ShortAnswerForm) PageValueFactory
								.getInstance().create(new ShortAnswerFormImpl());
						form.fromDto(obj);
						unknowList.add(form);
					}

					// 材料题
					ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
					for (QuestionDto obj : dto.tk_list.material) {
						QuestionsForm form = null;

						// Material questions mix several kinds, so tktype chooses the form class.
						// A tktype outside the listed cases, such as 9 or 10, leaves form null.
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

						// Material questions with an unrecognised tktype are dropped, so
						// materialList can hold fewer entries than dto.tk_list.material.
						if (form != null) {
							form.fromDto(obj);
							
							materialList.add(form);
						}
					}

					// 把获取到的数据有组装成特定顺序的数据集合
					HashMap<String, Object> questionPaper = new HashMap<String, Object>();
					// Results go under fixed string keys. The map holds the paper id, the material
					// map and the five lists, but no paper name, scores or time limit.
					questionPaper.put("QuestionPaperId", dto.uttid);
					questionPaper.put("Material", materialMap);
					questionPaper.put("SingleChoiceQuestions",
							singleQuestionList);
					questionPaper.put("MultipleChoiceQuestions",
							multipleChoiceList);
					questionPaper.put("TrueOrFalseChoiceQuestions",
							trueOrFalseList);
					questionPaper.put("ShortAnswerQuestions", unknowList);
					questionPaper.put("MaterialQuestions", materialList);

					// If the activity was closed or is closing while the thread ran, the built
					// data is discarded and a line is printed to the console.
					if (mQuestionPaperActivity != null
							&& !mQuestionPaperActivity.isFinishing()) {
						mQuestionPaperActivity.loadData(questionPaper);
					} else {
						System.out.println("窗口已关闭");
					}
				}

			}).start();

		} else {
			// On a non-success status the server's own message is shown as a toast.
			activity.showToast(response.msg);
		}
	}

	/**
	 * Holds the parsed reply: uttid is the paper id, stuff_list holds the materials and tk_list
	 * holds the questions grouped by kind.
	 */
	public class QuestionPaperDto {
		public int uttid;
		public List<MaterialDto> stuff_list;
		public QuestionClassDto tk_list;
	}

	/**
	 * Each list becomes one list of forms. unknow is built as short-answer forms, and material
	 * holds mixed-kind questions sorted by tktype.
	 */
	public class QuestionClassDto {
		public List<QuestionDto> singleChoice;
		public List<QuestionDto> multipleChoice;
		public List<QuestionDto> trueOrFalse;
		public List<QuestionDto> unknow;
		public List<QuestionDto> material;
	}
}
