/*
 * Loads the wrong-answer questions of one question type and shows them in the exercise paper
 * screen in error-exam mode. sendRequest posts the token and the tktype of a
 * WrongExercisesCollection, the kind of entry built by GetMyWrongExercisesAction. On success,
 * doAction switches the screen's mode and starts a background thread. That thread maps the
 * materials, sorts the chapter questions into single-choice, multiple-choice and true-or-false
 * forms, and passes one paper map to the screen.
 */
package com.drasano.controller.action;

import android.annotation.SuppressLint;

import com.drasano.activity.BaseActivity;
import com.drasano.activity.ExercisesQuestionPaperActivity;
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
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.SingleChoiceFormImpl;
import com.drasano.entity.vo.TrueOrFalseChoiceForm;
import com.drasano.entity.vo.TrueOrFalseChoiceFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetMyWrongExercisesQuestionsListAction extends GetQuestionPaperDataAction{

	/**
	 * Only its tktype is read, as the filter sent with the request.
	 */
	private WrongExercisesCollection data;
	/**
	 * Used only for the failure toast; the questions go to the inherited mQuestionPaperActivity.
	 */
	private BaseActivity activity;
	
	public GetMyWrongExercisesQuestionsListAction(WrongExercisesCollection data,BaseActivity activity){
		this.data = data;
		this.activity = activity;
	}

	@Override
	public void sendRequest() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("tktype", this.data.tktype);
		
		String url = "/tiku/error_exam_list";
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest request, final ServiceResponse response) {
		if("success".equals(response.status)){
			
			final MyWrongExercisesDto dto = response.toEntityData(MyWrongExercisesDto.class);
			// A reply that parses to null shows the toast and starts no worker.
			if(dto == null){
				activity.showToast("考题获取失败");
			}else{
				// setIsSave and errorExamMode both run before the worker starts. The cast requires
				// the screen to be an ExercisesQuestionPaperActivity.
				mQuestionPaperActivity.setIsSave(true);
				((ExercisesQuestionPaperActivity)mQuestionPaperActivity).errorExamMode();
				new Thread(new Runnable(){

					@Override
					public void run() {
						// Materials are keyed by materialId, so a repeated id keeps only the last
						// material with that id.
						final HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
						for(MaterialDto obj : dto.stuff_list){
							Material material = new Material();
							material.materialId = obj.tksfid;
							material.materialContents = obj.tksfcontents;
							material.materialType = obj.tksftype;
							materialMap.put(material.materialId, material);
						}
						
						final ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
						final ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
						final ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();

						// Questions arrive grouped by chapter, and all chapters are merged into
						// the three lists in reply order. A chapter whose tk_list is null adds
						// nothing.
						for(ChapterWrongExercisesDto nodeObj : dto.list){
							if(nodeObj.tk_list != null){
								for(QuestionDto obj : nodeObj.tk_list){
									// tktype picks the list. For example, 1 or 12 go to single
									// choice, 2 or 3 to multiple choice, and 4 or 11 to
									// true-or-false. Any other code, such as 6, matches no case
									// and that question is dropped.
									switch (obj.tktype) {
										case 1:
										case 12:
											SingleChoiceForm singleChoiceForm = (SingleChoiceForm)PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
											singleChoiceForm.fromDto(obj);
											singleQuestionList.add(singleChoiceForm);
											break;
				
										case 2:
										case 3:
											MultipleChoiceForm multipleChoiceForm = (MultipleChoiceForm)PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
											multipleChoiceForm.fromDto(obj);
											multipleChoiceList.add(multipleChoiceForm);
											break;
				
										case 4:
										case 11:
											TrueOrFalseChoiceForm trueOrFalseChoiceForm = (TrueOrFalseChoiceForm)PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
											trueOrFalseChoiceForm.fromDto(obj);
											trueOrFalseList.add(trueOrFalseChoiceForm);
											break;
									}
								}
							}
						}
						
						// These two lists always stay empty here. They are still stored under
						// their keys, giving the paper the same five question keys that
						// GetMyCollectionQuestionsListAction uses.
						final ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
						final ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
						
						final HashMap<String, Object> questionPaper = new HashMap<String, Object>();
						questionPaper.put("QuestionPaperId", -1);
		
						questionPaper.put("Material", materialMap);
		
						questionPaper.put("SingleChoiceQuestions", singleQuestionList);
						questionPaper.put("MultipleChoiceQuestions", multipleChoiceList);
						questionPaper.put("TrueOrFalseChoiceQuestions", trueOrFalseList);
						questionPaper.put("ShortAnswerQuestions", unknowList);
						questionPaper.put("MaterialQuestions", materialList);
		
						// If the screen closed while the worker ran, the paper is discarded with a
						// console message. Unlike the collection action, no starting question is
						// chosen after loading.
						if (mQuestionPaperActivity != null && !mQuestionPaperActivity.isFinishing()) {
							mQuestionPaperActivity.loadData(questionPaper);
						} else {
							System.out.println("窗口已关闭");
						}
					}
					
				}).start();
			}
		}
	}

	/**
	 * Reply shape: list holds the per-chapter question groups and stuff_list the materials that go
	 * into the material map.
	 */
	private class MyWrongExercisesDto{
		private List<ChapterWrongExercisesDto> list;
		private List<MaterialDto> stuff_list;
	}
	
	/**
	 * Only the chapter's question list is read from each group.
	 */
	private class ChapterWrongExercisesDto{
		private List<QuestionDto> tk_list;
	}
}
