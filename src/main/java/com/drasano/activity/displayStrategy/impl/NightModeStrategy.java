/*
 * Recolours a practice question-paper screen for night or day display. It covers the same views as
 * the mock-exam strategy, plus a share icon, right and wrong answer counts and a two-part mode
 * switch. bindData stores the QuestionPaperExercisesForm. show takes themeIndex from the form's
 * night flag (0 night, 1 day), runs drawLayout for the container backgrounds, then drawText for
 * icons, text colours and the mode switch. The mode switch also reads the form's read-mode flag,
 * and both flags are read only inside show, so the screen follows a flag change only after show
 * runs again.
 */
package com.drasano.activity.displayStrategy.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.activity.displayStrategy.DisplayStrategy;
import com.drasano.entity.vo.QuestionPaperExercisesForm;
import com.drasano.main.R;
import com.drasano.myWidget.MaterialQuestionsView;

public class NightModeStrategy implements DisplayStrategy<Activity>
{

	private QuestionPaperExercisesForm questionsPaper;
	
	/**
	 * The default 1 picks day entries, but show overwrites it before drawing.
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
	},redAndRedTextColors = new int[]                 //红色和红色文字
	{
		Color.rgb(128,65,78),
		Color.rgb(229,79,79)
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
	 * Indexed first by themeIndex, then by a slot; drawText gives the two mode labels opposite
	 * slots, so one uses slot 0 and the other slot 1.
	 */
	private int[][] modelTextColors = new int[][]                 //模式字体颜色
	{
		{
			Color.rgb(39, 40, 52),
			Color.rgb(119, 119, 119)
		},
		{
			Color.rgb(46, 174, 88),
			Color.WHITE
		}
	};
	
	/**
	 * Indexed by label (0 answer-mode, 1 remember-mode), then themeIndex, then state. The left
	 * pairs list up before press and the right pairs press before up, so one shared index gives
	 * the two labels opposite backgrounds.
	 */
	private int[][][] modelTextBgRid = new int[][][]              //模式字体背景
	{
		{
			{
				R.drawable.text_switch_left_up_night_bg,
				R.drawable.text_switch_left_press_night_bg
			},
			{
				R.drawable.text_switch_left_up_bg,
				R.drawable.text_switch_left_press_bg
			}
		},{
			{
				R.drawable.text_switch_right_press_night_bg,
				R.drawable.text_switch_right_up_night_bg
			},
			{
				R.drawable.text_switch_right_press_bg,
				R.drawable.text_switch_right_up_bg
			}
		}
	};         
	
	/**
	 * Drawable ids for the back arrow, share icon and material drag button, in night-then-day
	 * order.
	 */
	private int[] backDrawableRids = new int[]         //返回箭头
	{
		R.drawable.night_nav_back,
		R.drawable.nav_icon_back
	},shareDrawableRids = new int[]                   //分享图标
	{
		R.drawable.night_nav_share,
		R.drawable.icon_share
	},materialBtnBgRid = new int[]
	{
		R.drawable.night_icon_ld,
		R.drawable.icon_ld
	};
	
	@Override
	public void bindData(Object obj)
	{
		this.questionsPaper = (QuestionPaperExercisesForm) obj;
	}

	@Override
	public void show(Activity activity)
	{
		// The night flag is read afresh on each call, so a repeat call after the flag changes
		// switches every table lookup at once.
		themeIndex = questionsPaper.getIsNight() ? 0 : 1;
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
		// Bounds must be set before setCompoundDrawables, since it draws at the drawable's own
		// bounds and those start empty.
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
		back_btn.setCompoundDrawables(backDrawable, null, null, null);  
		
		ImageView share_btn = (ImageView) activity.findViewById(R.id.share_btn);           //绘制分享图标
		// setImageResource lets the ImageView size the icon itself, so no bounds step is needed
		// here.
		share_btn.setImageResource(shareDrawableRids[themeIndex]);
		
		TextView questions_type_text = (TextView) activity.findViewById(R.id.questions_type_text);   //绘制顶部题目类型文字
		questions_type_text.setTextColor(greenAndGreenTextColors[themeIndex]);
		
		TextView questions_rightNumber_text = (TextView) activity.findViewById(R.id.questions_rightNumber_text);  //绘制回对题目数目文字
		// Right-count text takes the green table and error-count text the red table, in both
		// themes.
		questions_rightNumber_text.setTextColor(greenAndGreenTextColors[themeIndex]);
		
		TextView questions_errorNumber_text = (TextView) activity.findViewById(R.id.questions_errorNumber_text);  //绘制回错题目数目文字
		questions_errorNumber_text.setTextColor(redAndRedTextColors[themeIndex]);
		
		TextView questions_finishRatio_text = (TextView) activity.findViewById(R.id.questions_finishRatio_text);  //绘制题目完成比率文字
		questions_finishRatio_text.setTextColor(GreyAndGreyTextColors[themeIndex]);
		
		TextView questions_userFavorite_btn = (TextView) activity.findViewById(R.id.questions_userFavorite_btn);     //绘制收藏按钮文字
		questions_userFavorite_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_answerSheet_btn = (TextView) activity.findViewById(R.id.questions_answerSheet_btn);    //绘制答题卡按钮文字
		questions_answerSheet_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_setMode_btn = (TextView) activity.findViewById(R.id.questions_setMode_btn);  //绘制设置按钮文字
		questions_setMode_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		TextView questions_finishAnswer_btn = (TextView) activity.findViewById(R.id.questions_finishAnswer_btn);  //绘制交卷按钮文字
		questions_finishAnswer_btn.setTextColor(blackAndGreyTextColors[themeIndex]);
		
		MaterialQuestionsView questions_material_questions = (MaterialQuestionsView) activity.findViewById(R.id.questions_material_questions); //材料文字
		questions_material_questions.setMaterialTextColor(materialTextColor[themeIndex]);
		questions_material_questions.setDragBtnBgRid(materialBtnBgRid[themeIndex]);
		
		TextView questions_answerModel_text = (TextView) activity.findViewById(R.id.questions_answerModel_text);           //模式文字
		TextView questions_rememberModel_text = (TextView) activity.findViewById(R.id.questions_rememberModel_text);
		// Trace in day theme with read mode on: the answer label gets modelTextColors[1][1]
		// (white) and background modelTextBgRid[0][1][0] (left up), while the remember label gets
		// rgb(46, 174, 88) and modelTextBgRid[1][1][0] (right press). With read mode off, the two
		// labels swap colours and states.
		questions_answerModel_text.setTextColor(modelTextColors[themeIndex][questionsPaper.getIsReadModel() ? 1 : 0]);
		questions_rememberModel_text.setTextColor(modelTextColors[themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
		questions_answerModel_text.setBackgroundResource(modelTextBgRid[0][themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
		questions_rememberModel_text.setBackgroundResource(modelTextBgRid[1][themeIndex][questionsPaper.getIsReadModel() ? 0 : 1]);
		
	}

}
