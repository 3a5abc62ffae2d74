/*
 * Loads a member's favorited questions for one subject and shows them in the exercise paper
 * screen, opened at a chosen favorite. The constructor makes sure the page form has a current
 * subject. sendRequest posts the token and that subject's sbcfid to the given url, and doAction
 * handles the reply. On success, doAction parses the reply into MyCollectionDto, puts the screen
 * into saved parsing mode and starts a background thread. That thread turns each question section
 * into typed forms, bundles them with the materials into one paper map, hands the map to the
 * screen and then jumps to the favorite's question.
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
import com.drasano.entity.Favorite;
import com.drasano.entity.Material;
import com.drasano.entity.Member;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.MultipleChoiceFormImpl;
import com.drasano.entity.vo.MyCollectionPageForm;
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

public class GetMyCollectionQuestionsListAction extends GetQuestionPaperDataAction{

	/**
	 * Page form whose current subject supplies the sbcfid sent with the request; the constructor
	 * fills the subject in when it is absent.
	 */
	private MyCollectionPageForm data;
	
	/**
	 * Used only for the failure toast; the questions themselves go to the inherited
	 * mQuestionPaperActivity.
	 */
	private BaseActivity activity;
	private String url;

	/**
	 * Its tkid chooses which question the screen shows once the paper is loaded.
	 */
	private Favorite favorite;
	public GetMyCollectionQuestionsListAction(String url,Favorite favorite,MyCollectionPageForm data,BaseActivity activity){
		this.data = data;
		this.favorite = favorite;
		this.activity = activity;
		this.url = url;
		
		// sendRequest reads getCurrentSubject().sbcfid, so a missing subject is replaced by a new
		// OtherSubject carrying only the member's own sbcfid. A subject already set on the form is
		// kept as it is.
		if(this.data.getCurrentSubject() == null){
			OtherSubject os = new OtherSubject();
			os.sbcfid = Member.member.getUattr_sbcfid();
			this.data.setCurrentSubject(os);
		}
	}

	@Override
	public void sendRequest() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", this.data.getCurrentSubject().sbcfid);
		
		new BaseService(url, params,this).doAction(BaseService.POST);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest request, final ServiceResponse response) {
		// Any status other than success does nothing at all, not even a toast.
		if("success".equals(response.status)){
			
			final MyCollectionDto dto = response.toEntityData(MyCollectionDto.class);
			// A reply that parses to null only shows the toast, and no worker thread is started.
			if(dto == null){
				activity.showToast("考题获取失败");
			}else{
				// These two screen calls run on the calling thread before the worker starts, so
				// the mode is set before any data reaches the screen.
				mQuestionPaperActivity.setIsSave(true);
				mQuestionPaperActivity.seeParsing("收藏列表");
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
						
						// Each fixed section becomes forms of a single type, in reply order. The
						// factory wraps a new implementation object, and the cast relies on the
						// result implementing that section's interface.
						final ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
						for(QuestionDto obj : dto.tk_list.singleChoice){
							SingleChoiceForm form = (SingleChoiceForm)PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
							form.fromDto(obj);
							singleQuestionList.add(form);
						}

						final ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
						for(QuestionDto obj : dto.tk_list.multipleChoice){
							MultipleChoiceForm form = (MultipleChoiceForm)PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
							form.fromDto(obj);
							multipleChoiceList.add(form);
						}

						final ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
						for(QuestionDto obj : dto.tk_list.trueOrFalse){
							TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm)PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
							form.fromDto(obj);
							trueOrFalseList.add(form);
						}

						final ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
						for(QuestionDto obj : dto.tk_list.unknow){
							ShortAnswerForm form = (ShortAnswerForm)PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
							form.fromDto(obj);
							unknowList.add(form);
						}

						final ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
						// Material questions arrive with mixed types, so tktype picks the form.
						// For example, tktype 12 gives a single-choice form, 3 a multiple-choice
						// form, 11 a true-or-false form and 7 a short-answer form.
						for(QuestionDto obj : dto.tk_list.material){
							QuestionsForm form = null;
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
								case 6:
								case 7:
								case 8:
									form = (QuestionsForm)PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
			
									break;
							}
							// A tktype outside the listed codes, such as 9, leaves form null, and
							// that question is left out of the paper.
							if(form != null){
								form.fromDto(obj);
								materialList.add(form);
							}
						}
						
						// The paper map passed to loadData; GetMyWrongExercisesQuestionsListAction
						// builds one with the same keys and the same QuestionPaperId of -1.
						final HashMap<String, Object> questionPaper = new HashMap<String, Object>();
						questionPaper.put("QuestionPaperId", -1);
		
						questionPaper.put("Material", materialMap);
		
						questionPaper.put("SingleChoiceQuestions", singleQuestionList);
						questionPaper.put("MultipleChoiceQuestions", multipleChoiceList);
						questionPaper.put("TrueOrFalseChoiceQuestions", trueOrFalseList);
						questionPaper.put("ShortAnswerQuestions", unknowList);
						questionPaper.put("MaterialQuestions", materialList);
						
						// The screen may close while the worker runs; in that case the built paper
						// is discarded and only a console message is printed.
						if (mQuestionPaperActivity != null && !mQuestionPaperActivity.isFinishing()) {
							// After loadData, the screen is moved to the question whose tkid
							// matches the favorite's. The cast requires the screen to be an
							// ExercisesQuestionPaperActivity.
							mQuestionPaperActivity.loadData(questionPaper);
							((ExercisesQuestionPaperActivity)mQuestionPaperActivity).setCurrentIndexByTkid(GetMyCollectionQuestionsListAction.this.favorite.tkid);
						} else {
							System.out.println("窗口已关闭");
						}
					}
					
				}).start();
			}
		}
	}
	
	/**
	 * Shape of the parsed reply: tk_list holds the question sections and stuff_list the materials
	 * that go into the material map.
	 */
	private class MyCollectionDto{
		private MyCollectionQuestionDto tk_list;
		private List<MaterialDto> stuff_list;
	}
	
	/**
	 * One list per section; unknow becomes short-answer forms, and material becomes the mixed list
	 * that is sorted by tktype.
	 */
	private class MyCollectionQuestionDto{
		private List<QuestionDto> singleChoice;
		private List<QuestionDto> multipleChoice;
		private List<QuestionDto> trueOrFalse;
		private List<QuestionDto> unknow;
		private List<QuestionDto> material;
	}

}
