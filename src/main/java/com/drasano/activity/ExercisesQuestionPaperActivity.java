/*
 * Runs a practice question paper in a pager with one page per question, grouped in a fixed order:
 * single choice, true/false, multiple choice, short answer, then material. After the questions
 * comes an answer-sheet page, or a placeholder image if there are no questions. loadData sets each
 * group's answer-sheet start offset to the number of pages before it, and the page listener and
 * jumpQuestionPaperByIndex use those offsets to convert between paper-wide and sheet-relative
 * question numbers. questionsPaper holds the shared state (current number, counts, read and night
 * modes); init registers this activity as its watcher, and update redraws the screen from it.
 * finish is overridden, so leaving an unsaved paper that has questions shows a prompt instead of
 * closing.
 */
package com.drasano.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.displayStrategy.impl.NightModeStrategy;
import com.drasano.activity.transaction.impl.PracticeModeOnQuestionsViewCallBack;
import com.drasano.controller.action.RemoveErrorExamAction;
import com.drasano.controller.action.UserFavoriteAction;
import com.drasano.entity.Material;
import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.QuestionPaperExercisesForm;
import com.drasano.entity.vo.QuestionPaperExercisesFormImpl;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.main.R;
import com.drasano.myWidget.AnswerSheetView;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;
import com.drasano.myWidget.MaterialQuestionsView;
import com.drasano.myWidget.MyMediaController;
import com.drasano.myWidget.MyViewPager;
import com.drasano.myWidget.popup.FinishAnswerPopupDialog;
import com.drasano.myWidget.popup.LimitNumberPopupDialog;
import com.drasano.myWidget.popup.SharePopupDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Description: 试卷答题Activity
 * @Package: com.drasano.activity
 */
public class ExercisesQuestionPaperActivity extends QuestionPaperActivity<QuestionPaperExercisesForm> {

	@ViewInject(click = "finishAnswerBtnOnclick", id = R.id.back_btn)
	private Button back_btn;
	@ViewInject(id = R.id.last_bottom_layout)
	private LinearLayout last_bottom_layout;
	@ViewInject(click = "finishAnswerBtnOnclick", id = R.id.last_finishAnswer_btn)// 关闭
	private Button last_finishAnswer_btn;

	@ViewInject(click = "finishAnswerBtnOnclick", id = R.id.questions_back_btn)// 返回
	private Button questions_back_btn;
	@ViewInject(click = "answerSheetBtnOnclick", id = R.id.questions_answerSheet_btn)// 答题卡
	private Button questions_answerSheet_btn;
	@ViewInject(click = "userFavoriteBtnOnclick", id = R.id.questions_userFavorite_btn)// 收藏
	private Button questions_userFavorite_btn;
	@ViewInject(click = "shareBtnOnclick", id = R.id.share_btn)
	private ImageView share_btn;
	@ViewInject(click = "finishAnswerBtnOnclick", id = R.id.questions_finishAnswer_btn)// 完成答题
	private Button questions_finishAnswer_btn;
	@ViewInject(click = "wrongDelBtnOnclick", id = R.id.questions_wrongDel_btn)// 错题删除
	private Button questions_wrongDel_btn;
	@ViewInject(click = "modelBtnOnclick", id = R.id.questions_answerModel_text)// 答题模式&答案模式
	private TextView questions_answerModel_text;
	@ViewInject(click = "modelBtnOnclick", id = R.id.questions_rememberModel_text)// 背题模式&解析模式
	private TextView questions_rememberModel_text;

	@ViewInject(id = R.id.questions_examination_paper)// 试卷列表
	private MyViewPager questions_examination_paper;
	@ViewInject(id = R.id.questions_media_questions)// mp3播放
	private MyMediaController questions_media_questions;
	@ViewInject(id = R.id.questions_material_questions)// 题干
	private MaterialQuestionsView questions_material_questions;

	@ViewInject(id = R.id.questions_type_text)// 题型
	private TextView questions_type_text;
	@ViewInject(id = R.id.questions_seeParsing_text)
	private TextView questions_seeParsing_text;

	@ViewInject(id = R.id.questions_rightNumber_text)// 正确题数
	private TextView questions_rightNumber_text;
	@ViewInject(id = R.id.questions_errorNumber_text)// 错误题数
	private TextView questions_errorNumber_text;
	@ViewInject(id = R.id.questions_finishRatio_text)// 进度
	private TextView questions_finishRatio_text;

	/**
	 * Created in init; onPageSelected shows it when a non-VIP user moves past the fifth question,
	 * and dismissing it resumes the audio.
	 */
	private LimitNumberPopupDialog limitNumberDialog;
	/**
	 * Indexed as [theme][column]; theme 0 is night and 1 is day, as chosen in showModelText.
	 */
	private int[][] modelTextColors = { { Color.rgb(39, 40, 52), Color.rgb(119, 119, 119) }, { Color.rgb(46, 174, 88), Color.rgb(255, 255, 255) } };
	/**
	 * Indexed as [side][theme][state]; side 0 is the answer-mode text and side 1 the remember-mode
	 * text, while theme follows the same order as modelTextColors.
	 */
	private int[][][] modelTextBgRid = { { { R.drawable.text_switch_left_up_night_bg, R.drawable.text_switch_left_press_night_bg }, { R.drawable.text_switch_left_up_bg, R.drawable.text_switch_left_press_bg } },
			{ { R.drawable.text_switch_right_press_night_bg, R.drawable.text_switch_right_up_night_bg }, { R.drawable.text_switch_right_press_bg, R.drawable.text_switch_right_up_bg } } };
	/**
	 * Audio path currently loaded in the player; showMaterialQuestions compares it with the
	 * question's path so that consecutive questions with the same audio do not reload it.
	 */
	private String tmpMp3 = "";
	private ViewPager.OnPageChangeListener pageChageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {
			// Pager positions are zero-based, while paper numbers start at 1.
			int currentNumber = index + 1;
			// 非VIP 限制做5题
			if (!Member.member.getIsVip() && currentNumber > 5) {
				// Snaps back to position 4, which is the fifth question, so a non-VIP user cannot
				// stay on any later page.
				questions_examination_paper.setCurrentItem(4);
				if (!limitNumberDialog.isShowing()) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							limitNumberDialog.show();

							questions_media_questions.pause();
						}
					});
				}
			} else {
				questionsPaper.setCurrentNumber(currentNumber);
				// Every sheet is reset to 0 first, so only the sheet holding the current question
				// gets a positive number and the sheets before it stay at 0.
				singleChoiceAnswerSheet.setCurrentNumber(0);
				trueOrFalseChoiceAnswerSheet.setCurrentNumber(0);
				multipleChoiceAnswerSheet.setCurrentNumber(0);
				shortAnswerSheet.setCurrentNumber(0);
				materialAnswerSheet.setCurrentNumber(0);
				// Each test compares the number with the next group's start offset and subtracts
				// this group's own offset. For example, with offsets 0, 3 and 5 for the first
				// three groups, question 4 fails the first test and gives the true/false sheet 4 -
				// 3 = 1.
				if (currentNumber <= trueOrFalseChoiceAnswerSheet.getStartOffset()) {
					singleChoiceAnswerSheet.setCurrentNumber(currentNumber);
				}
				if (currentNumber <= multipleChoiceAnswerSheet.getStartOffset()) {
					trueOrFalseChoiceAnswerSheet.setCurrentNumber(currentNumber - trueOrFalseChoiceAnswerSheet.getStartOffset());
				}
				if (currentNumber <= shortAnswerSheet.getStartOffset()) {
					multipleChoiceAnswerSheet.setCurrentNumber(currentNumber - multipleChoiceAnswerSheet.getStartOffset());
				}
				if (currentNumber <= materialAnswerSheet.getStartOffset()) {
					shortAnswerSheet.setCurrentNumber(currentNumber - shortAnswerSheet.getStartOffset());
				}
				// On the answer-sheet page the number is one past the list size and exceeds every
				// offset, so every sheet stays at 0.
				if (currentNumber <= questionsList.size()) {
					materialAnswerSheet.setCurrentNumber(currentNumber - materialAnswerSheet.getStartOffset());
				}
				showBottomMenu();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the superclass's
		// creation code runs.
		setContentView(R.layout.exercises_questions_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		// While questions exist and the paper is unsaved, this shows a prompt and does not close
		// the activity. Only a saved paper or an empty list reaches super.finish.
		if (questionsList.size() > 0 && !questionsPaper.getIsSave()) {
			// For example, 20 questions with 12 finished gives a title reporting 8 unanswered.
			int unfinished = questionsList.size() - questionsPaper.getFinishNumber();
			FinishAnswerPopupDialog dialog = new FinishAnswerPopupDialog(this);
			dialog.show();
			dialog.setTitleText("您还有" + unfinished + "题未答");
			// Audio is paused while the prompt is open and resumed by the dismiss listener.
			questions_media_questions.pause();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					questions_media_questions.goPlay();
				}
			});
		} else {
			super.finish();
		}
	}

	// 交卷
	@Override
	public void saveAnswer() {
		// The map is keyed by class and passed to the results activity: this activity, the
		// question list, the paper and the five sheets.
		HashMap<Class<?>, Object> map = new HashMap<Class<?>, Object>();
		map.put(ExercisesQuestionPaperActivity.class, this);
		map.put(QuestionsForm.class, questionsList);
		map.put(QuestionPaperExercisesForm.class, questionsPaper);
		map.put(AnswerSheet.class, getAnswerSheets());
		openActivity(ExercisesTestResultsActivity.class, map);
	}

	@Override
	public AnswerSheet[] getAnswerSheets() {
		// The array follows the same group order in which loadData builds the pages.
		return new AnswerSheet[] { singleChoiceAnswerSheet, trueOrFalseChoiceAnswerSheet, multipleChoiceAnswerSheet, shortAnswerSheet, materialAnswerSheet };
	}

	@Override
	public void initQuestionsPaper(HashMap<String, Object> questionPaper) {
	}

	/**
	 * Linear search for the question with this id. If none matches, tmpIndex ends at the list
	 * size, which is the position of the page that follows the last question.
	 */
	public void setCurrentIndexByTkid(int tkid) {
		final int index;
		int tmpIndex = 0;
		for (QuestionsForm questions : questionsList) {
			if (questions.getId() == tkid) {
				break;
			}
			tmpIndex++;
		}
		index = tmpIndex;
		// Posting to the pager defers the page change until the pager's queued work runs. The loop
		// result is copied into the final index so that the Runnable can capture it.
		questions_examination_paper.post(new Runnable() {

			@Override
			public void run() {
				questions_examination_paper.setCurrentItem(index);
			}
		});
	}

	@Override
	public void setCurrentIndex(int index, AnswerSheet answerSheet) {
		// The number stored here is relative to the given sheet. jumpQuestionPaperByIndex replaces
		// it with the paper-wide number, also when the page is already shown.
		questionsPaper.setCurrentNumber(index);
		jumpQuestionPaperByIndex(answerSheet);
	}

	// 跳转到指定题卡
	private void jumpQuestionPaperByIndex(AnswerSheet answerSheet) {
		// Turns a sheet-relative number into a paper-wide one. For example, true/false question 2
		// with start offset 3 becomes number 5 and pager position 4.
		int index = questionsPaper.getCurrentNumber();
		index += answerSheet.getStartOffset();
		questionsPaper.setCurrentNumber(index);
		questions_examination_paper.setCurrentItem(index - 1);
	}

	// 重做试卷
	@Override
	public void resetQuestion() {
		// Besides the superclass reset, this clears the counts and the saved flag, so finish
		// prompts again for the redone paper.
		super.resetQuestion();

		questionsPaper.setErrorNumber(0);
		questionsPaper.setRightNumber(0);
		questionsPaper.setIsSave(false);
		questions_examination_paper.setCurrentItem(0);
		for (QuestionsForm questions : questionsList) {
			questions.resetQuestion();
		}

	}

	@Override
	public void seeParsing(String title) {
		if (title != null) {
			questions_seeParsing_text.setText(title);
		}
		questionsPaper.setIsReadModel(true);
		questions_examination_paper.setCurrentItem(0);
		for (QuestionsForm question : questionsList) {
			// Each question gets the paper's flag so that all pages change mode together.
			question.setIsReadModel(questionsPaper.getIsReadModel());
		}

		// The answer controls and mode switch are hidden, and the parsing label and back button
		// take their place.
		questions_wrongDel_btn.setVisibility(View.GONE);
		questions_finishAnswer_btn.setVisibility(View.GONE);
		questions_answerModel_text.setVisibility(View.GONE);
		questions_rememberModel_text.setVisibility(View.GONE);
		questions_seeParsing_text.setVisibility(View.VISIBLE);
		questions_back_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * For reviewing wrong questions, the finish and back buttons are hidden and the delete button
	 * is shown instead.
	 */
	public void errorExamMode() {
		questions_finishAnswer_btn.setVisibility(View.GONE);
		questions_wrongDel_btn.setVisibility(View.VISIBLE);
		questions_back_btn.setVisibility(View.GONE);
	}

	@Override
	protected void init() {
		// 实例化赋值
		questionsPaper = (QuestionPaperExercisesForm) PageValueFactory.getInstance().create(new QuestionPaperExercisesFormImpl());
		questionsPaper.addWatcher(this);

		super.init();
		// 限制弹出层
		limitNumberDialog = new LimitNumberPopupDialog(this);
		// Audio that was paused when the limit dialog opened resumes on dismissal.
		limitNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				questions_media_questions.goPlay();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadData(HashMap<String, Object> questionPaper) {
		super.loadData(questionPaper);

		final ArrayList<View> pageList = new ArrayList<View>();
		// 单选
		singleChoiceAnswerSheet.setStartOffset(pageList.size());
		// Each group has its own callback, tied to its list and sheet but sharing the paper and
		// the pager.
		QuestionsViewCallBack singleQuestionCallBack = new PracticeModeOnQuestionsViewCallBack(this, singleQuestionList, singleChoiceAnswerSheet, questionsPaper, questions_examination_paper);

		for (SingleChoiceForm question : singleQuestionList) {
			createQuestionsView(question, pageList, singleQuestionCallBack);
		}

		// 判断
		trueOrFalseChoiceAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack trueOrFalseQuestionCallBack = new PracticeModeOnQuestionsViewCallBack(this, trueOrFalseList, trueOrFalseChoiceAnswerSheet, questionsPaper, questions_examination_paper);
		for (SingleChoiceForm question : trueOrFalseList) {
			createQuestionsView(question, pageList, trueOrFalseQuestionCallBack);
		}

		// 多选
		multipleChoiceAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack multipleQuestionCallBack = new PracticeModeOnQuestionsViewCallBack(this, multipleQuestionList, multipleChoiceAnswerSheet, questionsPaper, questions_examination_paper);
		for (MultipleChoiceForm question : multipleQuestionList) {
			createQuestionsView(question, pageList, multipleQuestionCallBack);
		}

		// 简答
		shortAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack shortAnswerQuestionCallBack = new PracticeModeOnQuestionsViewCallBack(this, shortAnswerList, shortAnswerSheet, questionsPaper, questions_examination_paper);
		for (ShortAnswerForm question : shortAnswerList) {
			createQuestionsView(question, pageList, shortAnswerQuestionCallBack);
		}

		// 材料
		materialAnswerSheet.setStartOffset(pageList.size());
		QuestionsViewCallBack materialQuestionCallBack = new PracticeModeOnQuestionsViewCallBack(this, materialList, materialAnswerSheet, questionsPaper, questions_examination_paper);
		for (QuestionsForm question : materialList) {
			createQuestionsView(question, pageList, materialQuestionCallBack);
		}

		// The pages are attached and the loading view hidden through runOnUiThread, because both
		// change views.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				initPageView(pageList);
				if (waterWave_loading != null) {
					waterWave_loading.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initPageView(ArrayList<View> pageList) {
		// A saved paper gets no answer-sheet page, and its questions only switch to read mode if
		// the paper is already in read mode.
		if (questionsPaper.getIsSave()) {
			if (questionsPaper.getIsReadModel()) {
				for (QuestionsForm question : questionsList) {
					question.setIsReadModel(questionsPaper.getIsReadModel());
				}
			}
		} else if (pageList.size() > 0) {
			AnswerSheetView answerSheet = new AnswerSheetView(this);
			answerSheet.setAnswerSheet(singleChoiceAnswerSheet);
			answerSheet.setAnswerSheet(trueOrFalseChoiceAnswerSheet);
			answerSheet.setAnswerSheet(multipleChoiceAnswerSheet);
			answerSheet.setAnswerSheet(shortAnswerSheet);
			answerSheet.setAnswerSheet(materialAnswerSheet);
			answerSheet.loadAnswerSheet();

			// The answer-sheet page is appended after the last question page, which is why the
			// other methods treat an index at or beyond the list size as that page.
			pageList.add(answerSheet);
		} else {
			ImageView default_bg_img = new ImageView(this);
			default_bg_img.setImageResource(R.drawable.default_1_8);
			pageList.add(default_bg_img);
		}

		questions_examination_paper.setAdapter(pageList);
		questions_examination_paper.setOnPageChangeListener(pageChageListener);
		// Calls update by hand so the bars, material and type label show the paper's current
		// number before any page change.
		update("setCurrentNumber");
	}

	// 答题模式&背题模式
	private void showModelText() {
		int themeIndex = 0;
		if (questionsPaper.getIsNight()) {
			themeIndex = 0;
		} else {
			themeIndex = 1;
		}
		// The text colour comes from column 0 or 1 of the theme row, and the two texts always take
		// opposite columns.
		questions_answerModel_text.setTextColor(modelTextColors[themeIndex][questionsPaper.getIsReadModel() ? 1 : 0]);
		questions_rememberModel_text.setTextColor(modelTextColors[themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
		// In answer mode the left text gets its press background and the right text its up
		// background; read mode swaps the two.
		questions_answerModel_text.setBackgroundResource(modelTextBgRid[0][themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
		questions_rememberModel_text.setBackgroundResource(modelTextBgRid[1][themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
	}

	// 统计栏
	private void showStatisticalBar() {
		questions_rightNumber_text.setText(questionsPaper.getRightNumber().toString());
		questions_errorNumber_text.setText(questionsPaper.getErrorNumber().toString());
		int tmpCurrentNumber = questionsPaper.getCurrentNumber();
		// On the answer-sheet page the number is one past the end, so it is capped. For example,
		// 20 questions show "20/20" there instead of "21/20".
		if (tmpCurrentNumber >= questionsList.size()) {
			tmpCurrentNumber = questionsList.size();
		}
		questions_finishRatio_text.setText(new StringBuilder(String.valueOf(tmpCurrentNumber)).append("/").append(questionsList.size()).toString());
	}

	// 显示材料题干
	private void showMaterialQuestions() {
		int index = questionsPaper.getCurrentNumber() - 1;
		// Past the last question is the answer-sheet page, so material and audio are hidden and
		// audio is stopped; tmpMp3 is cleared so the audio loads again on the way back.
		if (index >= questionsList.size()) {
			tmpMp3 = "";
			questions_material_questions.setMaterialText("");
			questions_material_questions.setVisibility(View.GONE);
			questions_media_questions.stop();
			questions_media_questions.setVisibility(View.GONE);
		} else {
			QuestionsForm form = questionsList.get(index);
			// The lookup is by the question's material id, and questions with no entry in the map
			// hide the material view.
			Material material = materialMap.get(form.getMaterialId());
			// 材料显示
			if (material != null) {
				questions_material_questions.setMaterialText(Html.fromHtml(material.materialContents, contentImageGetter, null));
				questions_material_questions.setVisibility(View.VISIBLE);
			} else {
				questions_material_questions.setVisibility(View.GONE);
			}
			// mp3显示
			if (form.getMp3() == null || form.getMp3().equals("")) {
				tmpMp3 = "";
				questions_media_questions.stop();
				questions_media_questions.setVisibility(View.GONE);
			} else if (!(tmpMp3 == null || tmpMp3.equals(form.getMp3()))) {
				tmpMp3 = form.getMp3();
				questions_media_questions.stop();
				questions_media_questions.loadMediaPlayerAsync(tmpMp3);
				questions_media_questions.setVisibility(View.VISIBLE);
			}
		}
	}

	// 收藏 按钮显示
	private void showUserFavoriteBtnState() {
		// getIsCollect acts as an index here: 0 picks the plain icon and 1 the marked one.
		int[] rid = new int[] { R.drawable.icon_mark, R.drawable.icon_mark_s };
		int currNmb = questionsPaper.getCurrentNumber();
		// Skipped on the answer-sheet page, which has no question behind it.
		if (currNmb - 1 < questionsList.size()) {
			QuestionsForm form = questionsList.get(currNmb - 1);
			Drawable topDr = getResources().getDrawable(rid[form.getIsCollect()]);
			topDr.setBounds(0, 0, topDr.getMinimumWidth(), topDr.getMinimumHeight());
			questions_userFavorite_btn.setCompoundDrawables(null, topDr, null, null);
		}
	}

	// 显示底层栏内容
	private void showBottomMenu() {
		if (questionsList == null || questionsList.size() > 0) {
			int index = questionsPaper.getCurrentNumber() - 1;
			bottom_layout.setVisibility(View.VISIBLE);
			// The answer-sheet page swaps the normal bottom bar for the closing bar.
			if (index >= questionsList.size()) {
				bottom_layout.setVisibility(View.GONE);
				last_bottom_layout.setVisibility(View.VISIBLE);
			} else {
				last_bottom_layout.setVisibility(View.GONE);
				bottom_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	// 点击答题 点击背题
	public void modelBtnOnclick(View v) {
		// Flips read mode and copies it to every question; update redraws the switch when it
		// receives the "setIsReadModel" message.
		questionsPaper.setIsReadModel(!questionsPaper.getIsReadModel());
		for (QuestionsForm question : questionsList) {
			question.setIsReadModel(questionsPaper.getIsReadModel());
		}
	}

	// 收藏 / 取消收藏
	public void userFavoriteBtnOnclick(View v) {
		int currNmb = questionsPaper.getCurrentNumber();
		QuestionsForm form = questionsList.get(currNmb - 1);
		// Toggles between 0 and 1, so 0 becomes 1 and 1 becomes 0. The icon is redrawn before the
		// request is sent.
		form.setIsCollect((form.getIsCollect() + 1) % 2);
		showUserFavoriteBtnState();
		new UserFavoriteAction(form).sendRequest();
	}

	// 答题卡
	public void answerSheetBtnOnclick(View v) {
		openActivity(ExercisesAnswerSheetActivity.class, this);
	}

	// 移除错题
	public void wrongDelBtnOnclick(View v) {
		if (questionsList != null && !questionsList.isEmpty()) {
			int index = questionsPaper.getCurrentNumber() - 1;
			// A current number of 0 would give index -1, so the index is clamped to the first
			// question.
			if (index <= 0) {
				index = 0;
			}
			int tkid = questionsList.get(index).getId();
			// Only the server request is sent; the local list keeps the question, which is why the
			// toast says the list refreshes on re-entry.
			new RemoveErrorExamAction(tkid).sendRequest();
			showToast("移除成功,重新进入后刷新");
		} else {
			showToast("当前列表位空");
		}
	}

	@Override
	public void onBackPressed() {
		// Routed through finish so that the unsaved-paper prompt also covers the back key.
		finish();
	}

	// 退出
	public void finishAnswerBtnOnclick(View v) {
		finish();
	}

	public void shareBtnOnclick(View v) {
		// Shares the current question. Both share links carry the question id and the current user
		// id.
		int currNmb = questionsPaper.getCurrentNumber();
		QuestionsForm form = questionsList.get(currNmb - 1);
		SharePopupDialog sharePopupDialog = new SharePopupDialog(this);

		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("ShareType", 4);
		shareMap.put("Title", "KK考试神器");
		shareMap.put("TitleUrl", "https://share.example/share/tiku_item/tkid/" + form.getId() + ".html?share_uid=" + Member.member.getUserid());
		shareMap.put("Text", "KK考试神器助您成功");
		shareMap.put("ImageUrl", "https://share.example/Public/assets/images/utils/bb.png");
		shareMap.put("Site", "KK考试神器");
		shareMap.put("SiteUrl", "https://share.example/share/tiku_item/tkid/" + form.getId() + ".html?share_uid=" + Member.member.getUserid());
		sharePopupDialog.setShareData(shareMap);
		sharePopupDialog.show();
	}

	@Override
	public void update(final String msg) {
		// Runs on the UI thread because it touches views. The statistics and favorite icon are
		// always refreshed, while the message, which names the paper setter that changed, decides
		// the extra work.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showStatisticalBar();
				showUserFavoriteBtnState();
				if ("setCurrentNumber".equals(msg)) {
					showMaterialQuestions();
					// The type label is looked up by zero-based page index.
					questions_type_text.setText(getQuestionTypeNameByIndex(questionsPaper.getCurrentNumber() - 1));
				}
				if ("setIsReadModel".equals(msg)) {
					showModelText();
				} else if ("setIsNight".equals(msg)) {
					// Night mode is applied by a strategy bound to the paper and shown on this
					// activity.
					NightModeStrategy nightModeStrategy = new NightModeStrategy();
					nightModeStrategy.bindData(questionsPaper);
					nightModeStrategy.show(ExercisesQuestionPaperActivity.this);
				}
			}
		});
	}
}
