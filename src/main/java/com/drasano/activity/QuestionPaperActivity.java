/*
 * Base screen for a question paper. It passes itself to a GetQuestionPaperDataAction taken from
 * the incoming message; loadData then splits the reply into per-type question lists, flattens them
 * into one page list and builds one answer sheet per type. Subclasses supply paper setup, answer
 * saving, parsing and paging, and build pages through the createQuestionsView overloads. A bottom
 * popup menu toggles night mode and font size and pushes both to every question form, dimming the
 * window and hiding the bottom bar while open. removeExamQuestions trims the per-type lists by
 * answer result and reruns loadData on them.
 */
package com.drasano.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasano.controller.action.GetQuestionPaperDataAction;
import com.drasano.entity.Material;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.AnswerSheetImpl;
import com.drasano.entity.vo.MultipleChoiceForm;
import com.drasano.entity.vo.QuestionPaperForm;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.ShortAnswerForm;
import com.drasano.entity.vo.SingleChoiceForm;
import com.drasano.entity.vo.TrueOrFalseChoiceForm;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.CallBack.QuestionsViewCallBack;
import com.drasano.myWidget.MaterialQuestionsView;
import com.drasano.myWidget.MultipleChoiceQuestionsView;
import com.drasano.myWidget.MyWindowOperationMenu;
import com.drasano.myWidget.ShortAnswerQuestionsView;
import com.drasano.myWidget.SingleChoiceQuestionsView;
import com.drasano.myWidget.WaterWaveLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.bitmap.download.SimpleDownloader;

public abstract class QuestionPaperActivity<T extends QuestionPaperForm> extends BaseActivity implements Watcher {
	public abstract void initQuestionsPaper(HashMap<String, Object> data);

	public abstract void seeParsing(String parsing);

	public abstract void saveAnswer();

	public abstract void setCurrentIndex(int index, AnswerSheet answerSheet);

	public abstract AnswerSheet[] getAnswerSheets();

	/**
	 * Shorthand for seeParsing with no parsing text; how null is handled is up to the subclass.
	 */
	public void seeParsing() {
		this.seeParsing(null);
	}

	/**
	 * Does nothing while no paper form is assigned, as does setShareParameter below.
	 */
	public void setIsSave(Boolean isSave) {
		if (questionsPaper != null)
			questionsPaper.setIsSave(isSave);
	}

	public void setShareParameter(QuestionPaperForm.ShareParameter shareParameter) {
		if (questionsPaper != null)
			questionsPaper.setShareParameter(shareParameter);
	}

	/**
	 * The five sheets exist only once loadData has run; before that these fields are null.
	 */
	public void resetQuestion() {
		singleChoiceAnswerSheet.reset();
		trueOrFalseChoiceAnswerSheet.reset();
		multipleChoiceAnswerSheet.reset();
		shortAnswerSheet.reset();
		materialAnswerSheet.reset();
	}

	/**
	 * Drops every question whose result equals answer or is NOT_ANSWER, then rebuilds the
	 * flattened list and answer sheets from the trimmed per-type lists.
	 */
	public void removeExamQuestions(int answer) {
		// The sheets come from the subclass, and each sheet's type code picks the per-type list
		// its results trim.
		AnswerSheet[] list = getAnswerSheets();
		ArrayList<? extends QuestionsForm> questionsTmp = null;
		for (AnswerSheet answerSheet : list) {
			// Type codes match those given to AnswerSheetImpl in loadData.
			switch (answerSheet.getType()) {
			case AnswerSheet.SINGLE_CHOICE:
				questionsTmp = singleQuestionList;
				break;
			case AnswerSheet.MULTIPLE_CHOICE:
				questionsTmp = multipleQuestionList;
				break;
			case AnswerSheet.MATERIAL:
				questionsTmp = materialList;
				break;
			case AnswerSheet.TRUE_OR_FALSE_CHOICE:
				questionsTmp = trueOrFalseList;
				break;
			case AnswerSheet.SHORT_ANSWER:
				questionsTmp = shortAnswerList;
				break;
			default:
				break;
			}
			// index is the position in the shrinking list: after a removal the next question
			// slides into the same slot, so it advances only on kept items. Example with results
			// [answer, other, answer] on [q0, q1, q2]: remove at 0 giving [q1, q2], keep q1 so
			// index becomes 1, remove at 1, leaving [q1].
			int index = 0;
			for (int result : answerSheet.getAnswerResults()) {
				if (answer == result || AnswerSheet.NOT_ANSWER == result)
					questionsTmp.remove(index);
				else
					index++;
			}
		}
		// loadData appends to questionsList without clearing it, so clearing here keeps old pages
		// from staying ahead of the trimmed ones. Passing null keeps the current per-type lists
		// and rebuilds only the page list, the answer sheets and the mode menu.
		questionsList.clear();
		loadData(null);
	}

	protected void createQuestionsView(SingleChoiceForm question, ArrayList<View> pageList,
			QuestionsViewCallBack callBack) {
		// Each view gets the activity as its tag and is filled from the form. It is then wired to
		// the page callback and appended as the next page; the two overloads below follow the same
		// steps.
		SingleChoiceQuestionsView view = new SingleChoiceQuestionsView(this);
		view.setTag(this);
		view.bindData(question);
		view.setQuestionsViewCallBack(callBack);
		pageList.add(view);
	}

	protected void createQuestionsView(MultipleChoiceForm question, ArrayList<View> pageList,
			QuestionsViewCallBack callBack) {
		MultipleChoiceQuestionsView view = new MultipleChoiceQuestionsView(this);
		view.setTag(this);
		view.bindData(question);
		view.setQuestionsViewCallBack(callBack);
		pageList.add(view);
	}

	protected void createQuestionsView(ShortAnswerForm question, ArrayList<View> pageList,
			QuestionsViewCallBack callBack) {
		ShortAnswerQuestionsView view = new ShortAnswerQuestionsView(this);
		view.setTag(this);
		view.bindData(question);
		view.setQuestionsViewCallBack(callBack);
		pageList.add(view);
	}

	/**
	 * The checks are independent, not else-if, so a form matching several adds one page per match,
	 * and a form matching none adds no page.
	 */
	protected void createQuestionsView(QuestionsForm question, ArrayList<View> pageList, QuestionsViewCallBack callBack) {
		if (question instanceof SingleChoiceForm) {
			createQuestionsView((SingleChoiceForm) question, pageList, callBack);
		}
		if (question instanceof MultipleChoiceForm) {
			createQuestionsView((MultipleChoiceForm) question, pageList, callBack);
		}
		if (question instanceof ShortAnswerForm) {
			createQuestionsView((ShortAnswerForm) question, pageList, callBack);
		}
	}

	protected String getQuestionTypeNameByIndex(int index) {
		String s;
		// An empty paper yields a placeholder message instead of indexing into the list.
		if (questionsList.size() == 0) {
			s = "试卷暂无题目";
		} else {
			// Indexes past the end are clamped to the last question, so an out-of-range page still
			// gets a label.
			if (index >= questionsList.size())
				index = questionsList.size() - 1;
			QuestionsForm question = questionsList.get(index);
			// Material questions are appended last in loadData, so any index at or after the
			// material sheet's start offset gets the material label whatever its form type.
			if (index >= materialAnswerSheet.getStartOffset()) {
				s = "材料题";
			} else {
				// True-or-false is tested before single choice, so it wins if a form passes both
				// checks.
				if (question instanceof TrueOrFalseChoiceForm) {
					s = "判断题";
				} else if (question instanceof SingleChoiceForm) {
					s = "单项选择题";
				} else if (question instanceof MultipleChoiceForm) {
					s = "多项选择题";
				} else if (question instanceof ShortAnswerForm) {
					s = "简答题";
				} else {
					s = "";
				}
			}
		}
		return s;
	}

	protected MyWindowOperationMenu setModeMenu;
	@SuppressLint("UseSparseArrays")
	protected HashMap<Integer, Material> materialMap = new HashMap<Integer, Material>();
	/**
	 * Must be assigned before loadData receives data, because loadData sets its id; setIsSave and
	 * setShareParameter skip a null form.
	 */
	protected T questionsPaper;
	/**
	 * The answer sheets are recreated on every loadData call, one per type, each sized to that
	 * type's list.
	 */
	protected AnswerSheet singleChoiceAnswerSheet;
	protected AnswerSheet trueOrFalseChoiceAnswerSheet;
	protected AnswerSheet multipleChoiceAnswerSheet;
	protected AnswerSheet shortAnswerSheet;
	protected AnswerSheet materialAnswerSheet;
	/**
	 * The per-type lists are replaced by those in the loaded data and trimmed in place by
	 * removeExamQuestions.
	 */
	protected ArrayList<SingleChoiceForm> singleQuestionList = new ArrayList<SingleChoiceForm>();
	protected ArrayList<MultipleChoiceForm> multipleQuestionList = new ArrayList<MultipleChoiceForm>();
	protected ArrayList<TrueOrFalseChoiceForm> trueOrFalseList = new ArrayList<TrueOrFalseChoiceForm>();
	protected ArrayList<ShortAnswerForm> shortAnswerList = new ArrayList<ShortAnswerForm>();
	protected ArrayList<QuestionsForm> materialList = new ArrayList<QuestionsForm>();
	/**
	 * Page order: single choice, true or false, multiple choice, short answer, then material. Page
	 * indexes refer to this list.
	 */
	protected ArrayList<QuestionsForm> questionsList = new ArrayList<QuestionsForm>();

	public LinearLayout bottom_layout;
	public MaterialQuestionsView questions_material_questions;
	protected WaterWaveLoadingImageView waterWave_loading;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		waterWave_loading = (WaterWaveLoadingImageView) findViewById(R.id.waterWave_loading);
		questions_material_questions = (MaterialQuestionsView) findViewById(R.id.questions_material_questions);
		// The menu this button opens, setModeMenu, is only created in loadData.
		findViewById(R.id.questions_setMode_btn).setOnClickListener(setModeBtnOnclickListener);
		init();
	}

	protected void init() {
		Object obj = getMsg();
		if (obj instanceof GetQuestionPaperDataAction) {
			GetQuestionPaperDataAction action = ((GetQuestionPaperDataAction) obj);
			// The action is given this activity as the paper to fill before its request is sent.
			action.setQuestionPaper(this);
			action.sendRequest();
		}
	}

	public void loadData(HashMap<String, Object> questionPaper) {
		if (questionPaper != null) {
			// Unchecked casts. Each key must be present and hold a list of the named form type,
			// because the addAll calls below dereference every list.
			singleQuestionList = (ArrayList<SingleChoiceForm>) questionPaper.get("SingleChoiceQuestions");
			multipleQuestionList = (ArrayList<MultipleChoiceForm>) questionPaper.get("MultipleChoiceQuestions");
			trueOrFalseList = (ArrayList<TrueOrFalseChoiceForm>) questionPaper.get("TrueOrFalseChoiceQuestions");
			shortAnswerList = (ArrayList<ShortAnswerForm>) questionPaper.get("ShortAnswerQuestions");
			materialList = (ArrayList<QuestionsForm>) questionPaper.get("MaterialQuestions");
			materialMap = (HashMap<Integer, Material>) questionPaper.get("Material");
			// questionsPaper must already be assigned here. The subclass hook then sees the raw
			// data after the lists are in place.
			questionsPaper.setId((Integer) questionPaper.get("QuestionPaperId"));
			initQuestionsPaper(questionPaper);
		}
		// Appends rather than replaces, so any reload must clear questionsList first, as
		// removeExamQuestions does.
		questionsList.addAll(singleQuestionList);
		questionsList.addAll(trueOrFalseList);
		questionsList.addAll(multipleQuestionList);
		questionsList.addAll(shortAnswerList);
		questionsList.addAll(materialList);

		// Each sheet is sized to its own list and tagged with the type code that
		// removeExamQuestions switches on.
		singleChoiceAnswerSheet = (AnswerSheet) PageValueFactory.getInstance().create(
				new AnswerSheetImpl(singleQuestionList.size(), AnswerSheet.SINGLE_CHOICE));
		trueOrFalseChoiceAnswerSheet = (AnswerSheet) PageValueFactory.getInstance().create(
				new AnswerSheetImpl(trueOrFalseList.size(), AnswerSheet.TRUE_OR_FALSE_CHOICE));
		multipleChoiceAnswerSheet = (AnswerSheet) PageValueFactory.getInstance().create(
				new AnswerSheetImpl(multipleQuestionList.size(), AnswerSheet.MULTIPLE_CHOICE));
		shortAnswerSheet = (AnswerSheet) PageValueFactory.getInstance().create(
				new AnswerSheetImpl(shortAnswerList.size(), AnswerSheet.SHORT_ANSWER));
		materialAnswerSheet = (AnswerSheet) PageValueFactory.getInstance().create(
				new AnswerSheetImpl(materialList.size(), AnswerSheet.MATERIAL));
		// The mode menu is rebuilt on each load, including reloads from removeExamQuestions.
		initSetNightModeMenu();
	}

	@SuppressLint("NewApi")
	private void initSetNightModeMenu() {
		int height = 0;
		// 判断版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 状态栏（statusBar）的高度
			int statusBarHeight = getStatusBarHeight(this);
			// 布局高度
			height = getWindowManager().getDefaultDisplay().getHeight();
			// On KitKat and later the menu height is the display height minus the status bar, e.g.
			// 1920 - 60 = 1860; on older versions 0 is passed.
			height = height - statusBarHeight;
		}
		setModeMenu = new MyWindowOperationMenu(this, 0, height);
		setModeMenu.setAllOnClickListener(nightModeMenuOnclickListener);
		setModeMenu.setContentView(R.layout.popup_set_night_mode_menu);
		// 设置菜单样式
		setModeMenu.setAnimationStyle(R.style.NightAnimBottom);
		setModeMenu.setOnDismissListener(nightModeMenuDismissListener);
	}

	private View.OnClickListener nightModeMenuOnclickListener = new View.OnClickListener() {
		// Off and on icons, indexed by the switch's new state.
		int[] iconRids = new int[] { R.drawable.switch_night_n, R.drawable.switch_night_s };

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.night_mode_switch_btn:
				ImageButton btn = (ImageButton) v;
				// The tag holds the switch state and is absent before the first tap, which counts
				// as off. The first tap reads false, stores true and shows iconRids[1]; the next
				// reads true, stores false and shows iconRids[0].
				boolean isOff = (Boolean) (btn.getTag() != null ? btn.getTag() : false);
				btn.setTag(!isOff);
				btn.setImageResource(iconRids[isOff ? 0 : 1]);
				// The paper flag is flipped separately from the button tag, then copied to every
				// question so all pages share one value.
				questionsPaper.setIsNight(!questionsPaper.getIsNight());
				for (QuestionsForm question : questionsList) {
					question.setIsNight(questionsPaper.getIsNight());
				}
				break;
			case R.id.night_font_size_normal_btn:
				// Offsets are 0, 2 and 4 for normal, medium and big.
				switchFontSize((TextView) v, 0);
				break;
			case R.id.night_font_size_medium_btn:
				switchFontSize((TextView) v, 2);
				break;
			case R.id.night_font_size_big_btn:
				switchFontSize((TextView) v, 4);
				break;
			default:
				break;
			}
		}

		private void switchFontSize(TextView view, int offsetAmount) {
			View bigView = (setModeMenu.getItemViewById(R.id.night_font_size_big_btn));
			View mediumView = (setModeMenu.getItemViewById(R.id.night_font_size_medium_btn));
			View normalView = (setModeMenu.getItemViewById(R.id.night_font_size_normal_btn));
			// All three segments are reset to white backgrounds and dark text before the clicked
			// one is restyled, so exactly one stays highlighted. The left, middle and right
			// drawables match each segment's position.
			normalView.setBackgroundResource(R.drawable.text_night_mode_white_left_bg);
			((TextView) normalView).setTextColor(Color.rgb(51, 51, 51));
			mediumView.setBackgroundResource(R.drawable.text_night_mode_white_bg);
			((TextView) mediumView).setTextColor(Color.rgb(51, 51, 51));
			bigView.setBackgroundResource(R.drawable.text_night_mode_white_right_bg);
			((TextView) bigView).setTextColor(Color.rgb(51, 51, 51));
			view.setTextColor(Color.WHITE);
			if (view == bigView) {
				bigView.setBackgroundResource(R.drawable.text_night_mode_green_right_bg);
			}
			if (view == mediumView) {
				mediumView.setBackgroundResource(R.drawable.text_night_mode_green_bg);
			}
			if (view == normalView) {
				normalView.setBackgroundResource(R.drawable.text_night_mode_green_left_bg);
			}
			// Material text uses a base of 15 plus the offset, giving 15, 17 or 19; question forms
			// get only the offset.
			questions_material_questions.setMaterialTextSzie(15 + offsetAmount);
			for (QuestionsForm question : questionsList) {
				question.setFontSizeOffsetAmount(offsetAmount);
			}
		}
	};

	private PopupWindow.OnDismissListener nightModeMenuDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// 蒙层消失
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Restores the full opacity that was lowered to 0.6 when the menu opened, then slides
			// the bottom bar back in.
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
			// 底部栏显示
			bottom_layout.setAnimation(AnimationUtils.loadAnimation(QuestionPaperActivity.this, R.anim.night_push_bottom_in));
			bottom_layout.setVisibility(View.VISIBLE);
		}
	};

	private android.view.View.OnClickListener setModeBtnOnclickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 触发蒙层
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the whole window to 60% opacity as a backdrop while the menu is shown; the
			// dismiss listener undoes this.
			lp.alpha = 0.6f;
			getWindow().setAttributes(lp);
			// 底部栏消失
			bottom_layout.setAnimation(AnimationUtils.loadAnimation(QuestionPaperActivity.this, R.anim.night_push_bottom_out));
			bottom_layout.setVisibility(View.GONE);
			// 到画面底部中央
			setModeMenu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	};

	// <img src="">
	protected Html.ImageGetter contentImageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable;
			// Downloads the image synchronously on whichever thread calls the getter, once per
			// image tag.
			SimpleDownloader sd = new SimpleDownloader();
			byte[] imgBytes = sd.download(source);
			if (imgBytes == null) {
				// A failed download yields a fully transparent drawable, so the tag shows nothing.
				drawable = new ColorDrawable(0);
			} else {
				drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
				// Bounds are eight times the intrinsic size, e.g. a 20x10 image is drawn at
				// 160x80.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 8, drawable.getIntrinsicHeight() * 8);
			}
			return drawable;
		}
	};
}
