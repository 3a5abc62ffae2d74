/*
 * Shows up to five answer-sheet grids in one vertical column inside this scroll view, each under a
 * gray title bar naming its question type. setAnswerSheet files each sheet into the field and
 * six-column grid for its type, gives that grid an AnswerSheetAdapter and registers this view as
 * the sheet's watcher. loadAnswerSheet then adds a title and grid for every stored, non-empty
 * sheet and attaches the column. Taps on any grid's cells go to the one callback set through
 * setItemOnclickCallBack.
 */
package com.drasano.myWidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasano.adapter.AnswerSheetAdapter;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;

public class AnswerSheetView extends ScrollView implements Watcher {

	private AnswerSheet singleChoiceAnswerSheet;// 单选题答题卡
	private AnswerSheet trueOrFalseChoiceAnswerSheet;// 判断选择题答题卡
	private AnswerSheet multipleChoiceAnswerSheet;// 多选题答题卡
	private AnswerSheet shortAnswerAnswerSheet;// 简答题答题卡
	private AnswerSheet materialAnswerSheet;// 材料题答题卡

	private LinearLayout layout;// 根布局

	private MyGridView singleChoiceGridView;// 单选题答题卡
	private MyGridView trueOrFalseChoiceGridView;// 判断选择题答题卡
	private MyGridView multipleChoiceGridView;// 多选题答题卡
	private MyGridView shortAnswerGridView;// 简答题答题卡
	private MyGridView materialGridView;// 材料题答题卡

	private Context mContext;

	public AnswerSheetView(Context context) {
		super(context);
		init(context);
	}

	public AnswerSheetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 初始化方法
	private void init(Context context) {
		this.mContext = context;
		// All five grids are built here before any sheet is known, so setAnswerSheet only has to
		// attach an adapter. setFillViewport lets the column stretch to the view's height when its
		// content is shorter.
		layout = createLinearLayout(mContext);
		singleChoiceGridView = createGridView();
		trueOrFalseChoiceGridView = createGridView();
		multipleChoiceGridView = createGridView();
		shortAnswerGridView = createGridView();
		materialGridView = createGridView();
		setFillViewport(true);
	}

	// 创建线性布局的方法
	private LinearLayout createLinearLayout(Context context) {
		LinearLayout tmpLatout = new LinearLayout(mContext);
		tmpLatout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tmpLatout.setOrientation(LinearLayout.VERTICAL);
		return tmpLatout;
	}

	// 创建标题类型栏的方法
	private TextView createTitleBar(String title) {
		TextView text = new TextView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins, height and padding are given in dp and turned into pixels with dip2px, so the
		// bar keeps its size across screen densities.
		layoutParams.topMargin = (int) dip2px(mContext, 10);
		layoutParams.bottomMargin = (int) dip2px(mContext, 10);
		text.setLayoutParams(layoutParams);
		text.setHeight((int) dip2px(mContext, 28));
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding((int) dip2px(mContext, 20), 0, 0, 0);
		text.setText(title);
		text.setTextColor(Color.rgb(102, 102, 102));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		text.setBackgroundColor(Color.rgb(225, 225, 225));
		return text;
	}

	// 创建GridView控件的方法
	private MyGridView createGridView() {
		MyGridView gridView = new MyGridView(mContext);
		gridView.setNumColumns(6);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Reading the window size needs the context to be an Activity; any other context makes
		// this cast throw. The width is set to the full screen width in pixels, replacing
		// MATCH_PARENT.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutParams.width = dm.widthPixels;
		gridView.setLayoutParams(layoutParams);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		gridView.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		gridView.setFocusable(true);
		gridView.setVerticalSpacing(20);
		gridView.setSelector(R.drawable.list_itme_bg);
		gridView.setOnItemClickListener(listener);
		return gridView;
	}

	/**
	 * Field initializers run before the constructor body calls init, so this listener already
	 * exists when createGridView hands it to each grid. It checks mCallBack at tap time, so the
	 * callback may be set at any point, and taps before that are dropped.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mCallBack != null)
				mCallBack.callBack(parent, view, position, id);
		}
	};

	// 设置答题卡数据类型的方法
	public void setAnswerSheet(AnswerSheet answerSheet) {
		// A null sheet, or one whose type matches no case, is ignored. A second sheet of the same
		// type replaces the stored one and its grid's adapter.
		if (answerSheet != null) {
			switch (answerSheet.getType()) {
			case AnswerSheet.SINGLE_CHOICE:
				this.singleChoiceAnswerSheet = answerSheet;
				singleChoiceGridView.setAdapter(new AnswerSheetAdapter(mContext, singleChoiceAnswerSheet));
				singleChoiceAnswerSheet.addWatcher(this);
				break;
			case AnswerSheet.MULTIPLE_CHOICE:
				this.multipleChoiceAnswerSheet = answerSheet;
				multipleChoiceGridView.setAdapter(new AnswerSheetAdapter(mContext, multipleChoiceAnswerSheet));
				multipleChoiceAnswerSheet.addWatcher(this);
				break;
			case AnswerSheet.MATERIAL:
				this.materialAnswerSheet = answerSheet;
				materialGridView.setAdapter(new AnswerSheetAdapter(mContext, materialAnswerSheet));
				materialAnswerSheet.addWatcher(this);
				break;
			case AnswerSheet.TRUE_OR_FALSE_CHOICE:
				this.trueOrFalseChoiceAnswerSheet = answerSheet;
				trueOrFalseChoiceGridView.setAdapter(new AnswerSheetAdapter(mContext, trueOrFalseChoiceAnswerSheet));
				trueOrFalseChoiceAnswerSheet.addWatcher(this);
				break;
			case AnswerSheet.SHORT_ANSWER:
				this.shortAnswerAnswerSheet = answerSheet;
				shortAnswerGridView.setAdapter(new AnswerSheetAdapter(mContext, shortAnswerAnswerSheet));
				shortAnswerAnswerSheet.addWatcher(this);
				break;

			default:
				break;
			}
		}
	}

	// 载入答题卡的方法
	public void loadAnswerSheet() {
		// Call once, after every setAnswerSheet call: it gives each grid and the column a parent,
		// and a ScrollView takes only one direct child. Sections always appear in the order single
		// choice, true or false, multiple choice, short answer, material. A sheet whose
		// getAnswerResults array is empty gets no section.
		if (singleChoiceAnswerSheet != null && singleChoiceAnswerSheet.getAnswerResults().length > 0) {
			layout.addView(createTitleBar("单选题"));
			layout.addView(singleChoiceGridView);
		}
		if (trueOrFalseChoiceAnswerSheet != null && trueOrFalseChoiceAnswerSheet.getAnswerResults().length > 0) {
			layout.addView(createTitleBar("判断题"));
			layout.addView(trueOrFalseChoiceGridView);
		}
		if (multipleChoiceAnswerSheet != null && multipleChoiceAnswerSheet.getAnswerResults().length > 0) {
			layout.addView(createTitleBar("多选题"));
			layout.addView(multipleChoiceGridView);
		}
		if (shortAnswerAnswerSheet != null && shortAnswerAnswerSheet.getAnswerResults().length > 0) {
			layout.addView(createTitleBar("简答题"));
			layout.addView(shortAnswerGridView);
		}
		if (materialAnswerSheet != null && materialAnswerSheet.getAnswerResults().length > 0) {
			layout.addView(createTitleBar("材料题"));
			layout.addView(materialGridView);
		}
		this.addView(layout);
	}

	private ItemClickCallBack mCallBack = null;

	public void setItemOnclickCallBack(ItemClickCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Notifications from the watched sheets arrive here but change nothing in the view.
	 */
	@Override
	public void update(String msg) {

	}

	/**
	 * The added 0.5 makes the callers' int cast round to nearest: 10 dp at density 2.75 gives 27.5
	 * + 0.5 = 28.0, cast to 28, where plain truncation would give 27.
	 */
	private float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

	/**
	 * Receives the same arguments as the grid's item click, so parent tells which type's grid was
	 * tapped and position tells the cell within it.
	 */
	public interface ItemClickCallBack {
		public void callBack(AdapterView<?> parent, View view, int position, long id);
	}
}
