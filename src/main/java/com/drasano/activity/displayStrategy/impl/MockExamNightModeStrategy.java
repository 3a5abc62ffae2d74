/*
 * Recolours a mock-exam question-paper screen for night or day display. bindData stores the
 * QuestionPaperMockExamForm. show reads its night flag into themeIndex, then drawLayout paints the
 * container backgrounds and drawText colours the header, toolbar and material view. Every table
 * here is indexed by themeIndex, 0 for night and 1 for day. bindData has to run before show,
 * because show reads the bound form.
 */
package com.drasano.activity.displayStrategy.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.displayStrategy.DisplayStrategy;
import com.drasano.entity.vo.QuestionPaperMockExamForm;
import com.drasano.main.R;
import com.drasano.myWidget.MaterialQuestionsView;

public class MockExamNightModeStrategy implements DisplayStrategy<Activity>
{

	private QuestionPaperMockExamForm questionsPaper;
	
	/**
	 * The default 1 picks day entries, but show overwrites it from the form before any drawing.
	 */
	private int themeIndex = 1;
	
	/**
	 * Each table must keep exactly two entries in night-then-day order, or indexing by themeIndex
	 * breaks.
	 */
	private int[] bodyLayoutBgColors = new int[]        //主题背景色
	{
		Color.rgb(39, 40, 52),
		Color.rgb(22, 149, 64)
	},contentLayout = new int[]                       //试题视图层背景色
	{
		Color.rgb(39, 40, 52),
		Color.WHITE
	},statisticalBarLayout = new int[]                    //统计栏背景色
	{
		Color.rgb(41, 49, 66),
		Color.rgb(241, 241, 241)
	},bottomLayoutBgColors = new int[]                //底部工具栏背景色
	{
		Color.rgb(39, 40, 52),
		Color.WHITE
	},whiteAndGreyTextColors = new int[]              //白色和灰色文字
	{
		Color.rgb(119, 119, 119),
		Color.WHITE
	},blackAndGreyTextColors = new int[]              //黑色和灰色文字
	{
		Color.rgb(102, 102, 102),
		Color.BLACK
	},greenAndGreenTextColors = new int[]             //绿色和绿色文字
	{
		Color.rgb(62,106,65),
		Color.rgb(22, 149, 64)
	},GreyAndGreyTextColors = new int[]             //灰色和灰色文字
	{
		Color.rgb(102, 102, 102),
		Color.rgb(51, 51, 51)
	},materialTextColor = new int[]                 //材料文字
	{
		Color.rgb(119, 119, 119),
		Color.rgb(51, 51, 51)
	};
	
	/**
	 * Drawable ids for the back arrow and the material view's drag button, in the same
	 * night-then-day order as the colour tables.
	 */
	private int[] backDrawableRids = new int[]         //返回箭头
	{
		R.drawable.night_nav_back,
		R.drawable.nav_icon_back
	},materialBtnBgRid = new int[]
	{
		R.drawable.night_icon_ld,
		R.drawable.icon_ld
	};
	
	@Override
	public void bindData(Object obj)
	{
		this.questionsPaper = (QuestionPaperMockExamForm) obj;
	}

	@Override
	public void show(Activity activity)
	{
		// Example: getIsNight true gives index 0, so body_layout gets rgb(39, 40, 52); false gives
		// 1 and rgb(22, 149, 64).
		themeIndex = questionsPaper.getIsNight() ? 0 : 1;
		// Both passes read only themeIndex, and each assumes the activity layout contains every id
		// it looks up, with the view type it casts to.
		drawLayout(activity);
		drawText(activity);
	}

	private void drawLayout(Activity activity)
	{
		LinearLayout body_layout = (LinearLayout) activity.findViewById(R.id.body_layout);           //绘制主题背景色
		body_layout.setBackgroundColor(bodyLayoutBgColors[themeIndex]);
		
		LinearLayout content_layout = (LinearLayout) activity.findViewById(R.id.content_layout);      //绘制试题视图层背景色
		content_layout.setBackgroundColor(contentLayout[themeIndex]);
		
		LinearLayout statisticalBar_layout = (LinearLayout) activity.findViewById(R.id.statisticalBar_layout);      //绘制统计栏背景色
		statisticalBar_layout.setBackgroundColor(statisticalBarLayout[themeIndex]);
		
		LinearLayout bottom_layout = (LinearLayout) activity.findViewById(R.id.bottom_layout);       //绘制底部工具栏背景色
		bottom_layout.setBackgroundColor(bottomLayoutBgColors[themeIndex]);
	}
	
	private void drawText(Activity activity)
	{
		Drawable backDrawable = activity.getResources().getDrawable(backDrawableRids[themeIndex]);                       //绘制返回箭头
		TextView back_btn = (TextView) activity.findViewById(R.id.back_btn);
		back_btn.setTextColor(whiteAndGreyTextColors[themeIndex]);
		// setCompoundDrawables draws a drawable at its own bounds, which start empty, so they are
		// set to its minimum size first or the arrow would not appear.
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
		back_btn.setCompoundDrawables(backDrawable, null, null, null);  
		
		TextView questions_type_text = (TextView) activity.findViewById(R.id.questions_type_text);   //绘制顶部题目类型文字
		questions_type_text.setTextColor(greenAndGreenTextColors[themeIndex]);
		
		TextView questions_finishRatio_text = (TextView) activity.findViewById(R.id.questions_finishRatio_text);  //绘制题目完成比率文字
		questions_finishRatio_text.setTextColor(GreyAndGreyTextColors[themeIndex]);
		
		TextView questions_userFavorite_btn = (TextView) activity.findViewById(R.id.questions_userFavorite_btn);     //绘制收藏按钮文字
		// The four bottom toolbar buttons all use blackAndGreyTextColors, so changing one entry
		// recolours all of them in that theme.
		questions_userFavorite_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_answerSheet_btn = (TextView) activity.findViewById(R.id.questions_answerSheet_btn);    //绘制答题卡按钮文字
		questions_answerSheet_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_setMode_btn = (TextView) activity.findViewById(R.id.questions_setMode_btn);  //绘制设置按钮文字
		questions_setMode_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_finishAnswer_btn = (TextView) activity.findViewById(R.id.questions_finishAnswer_btn);  //绘制交卷按钮文字
		questions_finishAnswer_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		MaterialQuestionsView questions_material_questions = (MaterialQuestionsView) activity.findViewById(R.id.questions_material_questions); //材料文字
		// The material view gets its text colour and drag-button resource through its own setters
		// instead of being painted here.
		questions_material_questions.setMaterialTextColor(materialTextColor[themeIndex]);
		questions_material_questions.setDragBtnBgRid(materialBtnBgRid[themeIndex]);
	}

}
