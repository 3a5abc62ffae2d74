/*
 * Fetches a randomly assembled practice paper for the current member and turns it into the form
 * objects the question paper screen displays. sendRequest posts the member's tokey to the
 * rand_list endpoint, and BaseService calls doAction back with the response. On success the JSON
 * is mapped onto the nested QuestionPaperDto and QuestionClassDto classes. A background thread
 * then converts the materials and each question category into forms, bundles them into one keyed
 * map and passes it to the inherited mQuestionPaperActivity. A non-success status or a null DTO is
 * reported as a toast on the activity given to the constructor.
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

public class GetRandomPracticeAction extends GetQuestionPaperDataAction {

    /**
     * Used only for toasts; the converted paper goes to the inherited mQuestionPaperActivity
     * instead.
     */
    private BaseActivity activity;

    public GetRandomPracticeAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tokey", Member.member.getTokey());
        String url = "/Tiku/rand_list";
        // The response arrives later in doAction below.
        new BaseService(url, params, this).doAction(BaseService.POST);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void doAction(ServiceRequest request, ServiceResponse response) {
        // The literal comes first, so a null status falls into the else branch instead of
        // throwing.
        if ("success".equals(response.status)) {
            final QuestionPaperDto dto = response.toEntityData(QuestionPaperDto.class);
            // A null DTO ends handling with a toast before any worker thread is started.
            if (dto == null) {
                activity.showToast("考题获取失败");
                return;
            }
            // Conversion runs off the thread that delivered the response, and loadData below is
            // invoked from this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The share parameter is set before the paper is built, using the member's
                    // Uattr_sbcfid value turned into text by concatenation with an empty string.
                    mQuestionPaperActivity.setShareParameter(new QuestionPaperForm.ShareParameter("sbcfid", Member.member.getUattr_sbcfid() + ""));
                    // Materials are keyed by their tksfid; a repeated id overwrites the earlier
                    // entry, so the last one in stuff_list wins.
                    HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
                    for (MaterialDto obj : dto.stuff_list) {
                        Material material = new Material();
                        material.materialId = obj.tksfid;
                        material.materialContents = obj.tksfcontents;
                        material.materialType = obj.tksftype;
                        materialMap.put(material.materialId, material);
                    }

                    // 单选题
                    ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
                    for (QuestionDto obj : dto.tk_list.singleChoice) {
                        // Each form is created by passing a fresh Impl instance through
                        // PageValueFactory, cast to the category's interface and filled from the
                        // DTO; the other category loops use the same pattern.
                        SingleChoiceForm form = (SingleChoiceForm) PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
                        form.fromDto(obj);
                        singleQuestionList.add(form);
                    }
                    // 多选题
                    ArrayList<MultipleChoiceForm> multipleChoiceList = new ArrayList<MultipleChoiceForm>();
                    for (QuestionDto obj : dto.tk_list.multipleChoice) {
                        MultipleChoiceForm form = (MultipleChoiceForm) PageValueFactory.getInstance().create(new MultipleChoiceFormImpl());
                        form.fromDto(obj);
                        multipleChoiceList.add(form);
                    }

                    // 判断题
                    ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
                    for (QuestionDto obj : dto.tk_list.trueOrFalse) {
                        TrueOrFalseChoiceForm form = (TrueOrFalseChoiceForm) PageValueFactory.getInstance().create(new TrueOrFalseChoiceFormImpl());
                        form.fromDto(obj);
                        trueOrFalseList.add(form);
                    }

                    // 简答题
                    ArrayList<ShortAnswerForm> unknowList = new ArrayList<ShortAnswerForm>();
                    for (QuestionDto obj : dto.tk_list.unknow) {
                        ShortAnswerForm form = (ShortAnswerForm) PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
                        form.fromDto(obj);
                        unknowList.add(form);
                    }

                    // 材料题
                    ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
                    // Material questions are mixed, so each one's tktype picks its form: 1 or 12
                    // single choice, 2 or 3 multiple choice, 4 or 11 true or false, and 5 to 8
                    // short answer.
                    for (QuestionDto obj : dto.tk_list.material) {
                        QuestionsForm form = null;
                        switch (obj.tktype) {
                            case 1:
                            case 12:
                                form = (QuestionsForm) PageValueFactory.getInstance().create(new SingleChoiceFormImpl());
                                break;
                            case 2:
                            case 3:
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
                                form = (QuestionsForm) PageValueFactory.getInstance().create(new ShortAnswerFormImpl());
                                break;
                        }
                        // Any other tktype leaves form null, and that question is skipped; for
                        // example, tktype 9 never reaches materialList.
                        if (form != null) {
                            form.fromDto(obj);
                            materialList.add(form);
                        }
                    }

                    // These string keys are what loadData receives, so a renamed key must match on
                    // the reading side.
                    HashMap<String, Object> questionPaper = new HashMap<String, Object>();
                    questionPaper.put("QuestionPaperId", dto.uttid);
                    questionPaper.put("Material", materialMap);
                    questionPaper.put("SingleChoiceQuestions", singleQuestionList);
                    questionPaper.put("MultipleChoiceQuestions", multipleChoiceList);
                    questionPaper.put("TrueOrFalseChoiceQuestions", trueOrFalseList);
                    questionPaper.put("ShortAnswerQuestions", unknowList);
                    questionPaper.put("MaterialQuestions", materialList);
                    // The screen may have closed while the thread worked; then the built paper is
                    // discarded and only a console line is printed.
                    if (mQuestionPaperActivity == null || mQuestionPaperActivity.isFinishing()) {
                        System.out.println("窗口已关闭");
                    } else {
                        mQuestionPaperActivity.loadData(questionPaper);
                    }
                }
            }).start();
        } else {
            // Shows the server's own message for any non-success status.
            activity.showToast(response.msg);
        }
    }

    /**
     * Field names mirror the response keys toEntityData maps onto: uttid becomes QuestionPaperId,
     * stuff_list the materials, and tk_list the questions grouped by category.
     */
    public class QuestionPaperDto{
        public int uttid;
        public List<MaterialDto> stuff_list;
        public QuestionClassDto tk_list;
    }

    /**
     * Each list is one category; unknow feeds the short-answer list, and material holds mixed
     * questions whose form depends on tktype.
     */
    public class QuestionClassDto{
        public List<QuestionDto> unknow;// 简答题
        public List<QuestionDto> trueOrFalse;// 判断题
        public List<QuestionDto> singleChoice;// 单选题
        public List<QuestionDto> multipleChoice;// 多选题
        public List<QuestionDto> material;// 材料题
    }
}
