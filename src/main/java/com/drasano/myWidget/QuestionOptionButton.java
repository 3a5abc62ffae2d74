/*
 * Builds one answer-option row: a TextView with an icon background for the option tag, followed by
 * a transparent, non-clickable Button for the option text. The two sit side by side and are
 * centred vertically. Margins and padding are given in dp and converted to pixels with the
 * screen's display metrics. Setters change the tag, text, size, colour and icon background after
 * construction.
 */
package com.drasano.myWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.main.R;

/**
 * 单选题或多选题的选项按钮
 */
public class QuestionOptionButton extends LinearLayout {
	private TextView iconText;
	private Button optionContent;
	private DisplayMetrics displayMetrics;
	public QuestionOptionButton(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init(){
		// Must be read before any applyDimension() call below, which converts through these
		// metrics.
		displayMetrics =
				this.getContext().
						getResources().
						getDisplayMetrics();
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		//外边距：左右各8dp，上下为0
		lp.topMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,0);
		// 8 dp becomes 8 × density pixels, for example 16 at density 2.0, truncated by the int
		// cast.
		lp.leftMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,8);
		lp.bottomMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,0);
		lp.rightMargin = (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,8);
		//设置view的内边距，即控件绘制内容的时候与边框的距离，上下各5dp
		this.setPadding(0, (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,5), 0, (int) applyDimension(TypedValue.COMPLEX_UNIT_DIP,5));
		this.setLayoutParams(lp);
		//水平方向排列
		this.setOrientation(HORIZONTAL);
		//子控件垂直居中
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Both children must be created before they are added; the icon is added first so it sits
		// to the left of the text.
		createContent();
		createIcon();
		this.addView(iconText);
		this.addView(optionContent);
	}

	@SuppressLint("RtlHardcoded")
	private void createContent(){
		// 内容宽度适应内容
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		optionContent = new Button(this.getContext());

		optionContent.setLayoutParams(lp);
		//垂直居中、靠左
		optionContent.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		optionContent.setBackgroundColor(Color.TRANSPARENT);
		// Not clickable, so the button does not consume touches on the option text and leaves them
		// to the enclosing views.
		optionContent.setClickable(false);
	}

	private void createIcon(){
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		iconText = new TextView(this.getContext());
		iconText.setLayoutParams(lp);
		iconText.setBackgroundResource(R.drawable.icon_danxuan);
		//设置为居中
		iconText.setGravity(Gravity.CENTER);
	}
	public void setOptionTagText(CharSequence text){
		iconText.setText(text);
	}
	public void setContentText(CharSequence text){
		optionContent.setText(text);
	}
	//设置描述文本大小
	public void setContentTextSzie(float size){
		// Button.setTextSize(float) reads the value as scaled pixels (sp).
		optionContent.setTextSize(size);
	}
	public void setTextColor(int color){
		// One colour is applied to both the tag and the option text.
		iconText.setTextColor(color);
		optionContent.setTextColor(color);
	}
	public CharSequence getOptionTagText(){
		return iconText.getText();
	}

	public void setOptionTagIconBg(int resid){
		iconText.setBackgroundResource(resid);
	}

	/**
	 * unit is a TypedValue.COMPLEX_UNIT_* constant, for example COMPLEX_UNIT_DIP.
	 */
	private float applyDimension(int unit,float size){
		return TypedValue.applyDimension(unit, size, displayMetrics);
	}
}
