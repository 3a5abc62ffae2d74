/*
 * Fetches a chapter's practice questions and turns them into the paper map that
 * mQuestionPaperActivity loads. sendRequest posts the member's tokey and the chapter's cptid and
 * cptlevel to /Tiku/lists, passing this action to BaseService as the handler, and doAction takes
 * the response. On a "success" status the body is parsed into QuestionPaperDto. A null result
 * shows a toast; otherwise a new thread builds a material map and one typed form list per question
 * group, then passes them on. The chapter and activity fields are set once in the constructor and
 * read by both methods.
 */
package com.drasano.controller.action;

import android.annotation.SuppressLint;

import com.drasano.activity.BaseActivity;
import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.controller.action.dto.MaterialDto;
import com.drasano.controller.action.dto.QuestionDto;
import com.drasano.entity.Chapter;
import com.drasano.entity.Material;
import com.drasano.entity.Member;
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

public class GetChapterPracticeAction extends GetQuestionPaperDataAction{
	private Chapter chapter;
	private BaseActivity activity;
	public GetChapterPracticeAction(Chapter chapter, BaseActivity activity)
	{
		this.chapter = chapter;
		this.activity = activity;
	}
	
	@Override
	public void sendRequest() {
		
		// Member.member and chapter must be non-null here, since their values are read directly
		// into the POST parameters.
		HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("tokey", Member.member.getTokey());
    	params.put("cptid", chapter.cptid);
    	params.put("cptlevel", chapter.cptlevel);

    	String url = "/Tiku/lists";
    	BaseService service = new BaseService(url, params, this);
    	service.doAction(BaseService.POST);
	}
	
	/**
	 * Response shape read by doAction: uttid becomes QuestionPaperId, stuff_list becomes the
	 * material map, and tk_list holds the grouped questions.
	 */
	private class QuestionPaperDto
	{
		private int uttid;
		private List<MaterialDto> stuff_list;
		private QuestionClassDto tk_list;
	}
	
	/**
	 * The first four groups each map to one fixed form type, while material holds mixed questions
	 * that are typed one by one from tktype.
	 */
	private class QuestionClassDto
	{
		private List<QuestionDto> singleChoice;
		private List<QuestionDto> multipleChoice;
		private List<QuestionDto> trueOrFalse;
		private List<QuestionDto> unknow;
		private List<QuestionDto> material;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		
		// Only the exact status "success" is handled; any other status falls through with no
		// feedback to the user.
		if("success".equals(response.status))
		{
			final QuestionPaperDto dto = response.toEntityData(QuestionPaperDto.class);
			// A null DTO is reported through activity before any thread starts, so the worker
			// below can rely on dto being non-null.
			if(dto == null)
			{
				activity.showToast("考题获取失败");
				return;
			}
			
			// The conversion runs off the calling thread, and loadData is also called from this
			// worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The share parameter is keyed "cptid"; chapter.cptid must be non-null because
					// toString is called on it.
					mQuestionPaperActivity.setShareParameter(new QuestionPaperForm.ShareParameter("cptid", chapter.cptid.toString()));
					HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
					// Each material is copied into a Material keyed by its tksfid, so when two
					// entries share an id the later one replaces the earlier. stuff_list and every
					// tk_list group must be present, because the for-each loops do not skip a null
					// list.
					for(MaterialDto obj : dto.stuff_list)
					{
						Material material = new Material();
						material.materialId = obj.tksfid;
						material.materialContents = obj.tksfcontents;
						material.materialType = obj.tksftype;
						
						materialMap.put(material.materialId, material);
					}
					
					ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
					// Each DTO gets a fresh form from PageValueFactory, which is filled by fromDto
					// and kept in response order.
					for(QuestionDto obj : dto.tk_list.singleChoice)
					{
						SingleChoiceForm form = (SingleChoiceForm) PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
						form.fromDto(obj);
						singleQuestionList.add(form);
					}
					
					ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
					for(QuestionDto obj : dto.tk_list.multipleChoice)
					{
						MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
						form.fromDto(obj);
						multipleChoiceList.add(form);
					}
					
					ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
					for(QuestionDto obj : dto.tk_list.trueOrFalse)
					{
						TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
						form.fromDto(obj);
						trueOrFalseList.add(form);
					}
					
					ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
					for(QuestionDto obj : dto.tk_list.unknow)
					{
						ShortAnswerForm form = (ShortAnswerForm) PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
						form.fromDto(obj);
						unknowList.add(form);
					}
					
					ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
					for(QuestionDto obj : dto.tk_list.material)
					{
						QuestionsForm form = null;
						// The form type depends only on tktype. For example, tktype 12 builds a
						// single-choice form and tktype 7 a short-answer form. A value such as 9
						// matches no case, so form stays null and the question is dropped.
						switch (obj.tktype) 
						{
							case 1:
							case 12:
								//单选
								form = (QuestionsForm) PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
								break;
								
							case 2:
							case 3:
								//多选
								form = (QuestionsForm) PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
								break;
								
							case 4:
							case 11:
								form = (QuestionsForm) PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
								break;
								
							case 5:
							case 6:
							case 7:
							case 8:
								//简答
								form = (QuestionsForm) PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
								break;
								
							default:
								break;
						}
						if(form != null)
						{
							form.fromDto(obj);
							materialList.add(form);
						}
					}
					
					// These keys are what loadData receives. Every group is put in the map even
					// when its list is empty.
					HashMap<String, Object> questionPaper = new HashMap<String, Object>();
			    	questionPaper.put("QuestionPaperId", dto.uttid);
			    	questionPaper.put("Material", materialMap);
			    	questionPaper.put("SingleChoiceQuestions", singleQuestionList);
			    	questionPaper.put("MultipleChoiceQuestions", multipleChoiceList);
			    	questionPaper.put("TrueOrFalseChoiceQuestions", trueOrFalseList);
			    	questionPaper.put("ShortAnswerQuestions", unknowList);
			    	questionPaper.put("MaterialQuestions", materialList);
			    	
			    	// The worker may finish after the screen has closed, so data is loaded only
			    	// into an existing activity that is not finishing. Otherwise a "window closed"
			    	// message is printed.
			    	if(mQuestionPaperActivity != null && !mQuestionPaperActivity.isFinishing()) {
			    		mQuestionPaperActivity.loadData(questionPaper);
			    	}else {
						System.out.println("窗口已关闭");
					}
				}
			}).start();
			
		}
		
	}
}
