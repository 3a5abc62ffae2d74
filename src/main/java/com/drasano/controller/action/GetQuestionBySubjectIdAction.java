/*
 * Loads one question from the list returned for a sbcfid and hands it to the question paper page.
 * sendRequest sends only tokey and sbcfid; tkid is kept locally to pick the wanted question out of
 * the returned category lists. On success, doAction first puts the page into saved state with a
 * note-viewing label. It then parses materials and questions on a background thread and passes the
 * assembled map to loadData.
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
 * 获取试卷数据
 * 
 */
public class GetQuestionBySubjectIdAction extends GetQuestionPaperDataAction{
	private BaseActivity activity;
	
	private int sbcfid;
	
	/**
	 * Id of the question to keep; every category list is scanned for this value.
	 */
	private int tkid;
	
	public GetQuestionBySubjectIdAction(int sbcfid, int tkid,
			BaseActivity activity) {
		this.sbcfid = sbcfid;
		this.tkid = tkid;
		this.activity = activity;
	}

	@Override
	public void sendRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", sbcfid);
		String url = "/tiku/user_note_tiku_list";
		BaseService service = new BaseService(url, params, this);
		service.doAction(BaseService.POST);
	}

	@SuppressLint("UseSparseArrays") 
	@Override
	public void doAction(ServiceRequest req, ServiceResponse res) {
		if ("success".equals(res.status)) {
			final QuestionPaperDto dto = res.toEntityData(QuestionPaperDto.class);
			// A success status with no parsable data is reported as a failed fetch, while a
			// non-success status does nothing at all.
			if (dto == null) {
				activity.showToast("考题获取失败");
				
			}else {
				
				// These run on the calling thread before parsing starts, so setQuestionPaper must
				// already have been called when a successful response arrives.
				this.mQuestionPaperActivity.setIsSave(true);
				this.mQuestionPaperActivity.seeParsing("查看笔记");

				// Parsing runs on a new thread, and loadData is later called from that same thread
				// rather than from the one that ran doAction.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 材料分析题
						final HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
						// Materials are keyed by tksfid, so a repeated id overwrites the earlier
						// entry and the map holds one material per id.
						for (MaterialDto obj : dto.stuff_list) {
							Material material = new Material();
							material.materialId = obj.tksfid;
							material.materialContents = obj.tksfcontents;
							material.materialType = obj.tksftype;
							materialMap.put(material.materialId, material);
						}
						// 单选题
						final ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
						for (QuestionDto obj : dto.tk_list.singleChoice) {
							// Only the question whose tkid matches is converted, and the loop then
							// breaks, so each category list holds at most one form; with tkid 42
							// and ids 7, 42, 42, only the first 42 is kept.
							if (obj.tkid != tkid) {
								continue;
							}
							SingleChoiceForm form = (SingleChoiceForm) PageValueFactory
									.getInstance().create(
											new SingleChoiceFormImpl());
							form.fromDto(obj);
							singleQuestionList.add(form);
							break;
						}
						// 多选题
						final ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
						for (QuestionDto obj : dto.tk_list.multipleChoice) {
							if (obj.tkid != tkid) {
								continue;
							}
							MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory
									.getInstance().create(
											new MultipleChoiceFormImpl());
							form.fromDto(obj);
							multipleChoiceList.add(form);
							break;
						}
						// 判断题
						final ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
						for (QuestionDto obj : dto.tk_list.trueOrFalse) {
							if (obj.tkid != tkid) {
								continue;
							}
							TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory
									.getInstance().create(
											new TrueOrFalseChoiceFormImpl());
							form.fromDto(obj);
							trueOrFalseList.add(form);
							break;
						}
						// 简答题
						final ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
						for (QuestionDto obj : dto.tk_list.unknow) {
							if (obj.tkid != tkid) {
								continue;
							}
							ShortAnswerForm form = (ShortAnswerForm) PageValueFactory
									.getInstance().create(
											new ShortAnswerFormImpl());
							form.fromDto(obj);
							unknowList.add(form);
							break;
						}
						// 综合分析题
						final ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
						for (QuestionDto obj : dto.tk_list.material) {
							if (obj.tkid != tkid) {
								continue;
							}
							QuestionsForm form = null;
							// tktype chooses the form class: 1 or 12 gives single choice, 2 or 3
							// multiple choice, 4 or 11 true-or-false, and 5 to 8 short answer; any
							// other value leaves form null and nothing is added.
							switch (obj.tktype) {
							case 1:
							case 12:
								form = (QuestionsForm)PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
								break;
							case 2:
							case 3:
								form = (QuestionsForm)PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
								break;
							case 4:
							case 11:
								form = (QuestionsForm)PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
								break;
							case 5:
							case 8:
							case 6:
							case 7:
								form = (QuestionsForm)PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
								break;
								default:break;
							}
							if (form != null) {
								form.fromDto(obj);
								materialList.add(form);
							}
							// The break sits outside the null check, so the scan stops at the
							// first matching tkid even when its tktype built no form.
							break;
						}
						final HashMap<String, Object> questionPaper = new HashMap<String, Object>();
						questionPaper.put("QuestionPaperId", dto.uttid);
						questionPaper.put("Material", materialMap);
						questionPaper.put("SingleChoiceQuestions", singleQuestionList);
						questionPaper.put("MultipleChoiceQuestions", multipleChoiceList);
						questionPaper.put("TrueOrFalseChoiceQuestions", trueOrFalseList);
						questionPaper.put("ShortAnswerQuestions", unknowList);
						questionPaper.put("MaterialQuestions", materialList);
						// Checked after parsing, so a page that was closed or is finishing while
						// the thread ran gets nothing and the data is dropped with a console
						// message.
						if (mQuestionPaperActivity == null || mQuestionPaperActivity.isFinishing()) {
							System.out.println("窗口已关闭");
							
						}else{
							mQuestionPaperActivity.loadData(questionPaper);
						}
					}

				}).start();

			}
		}
	}

	@SuppressWarnings("unused")
	private class QuestionPaperDto {
		private int uttid;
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
