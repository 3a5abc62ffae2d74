/*
 * Shows an answer sheet as a grid of numbered square cells, one per entry in the sheet's result
 * array. getView picks each cell's background by using the stored result code as an index into
 * BG_ICONS. It then overrides that background for the current question, and for non-VIP members it
 * replaces cells numbered above 5 with a lock and clears their text. Cell numbers are shifted by
 * the sheet's start offset, so one sheet can show a later run of questions.
 */
package com.drasano.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasano.entity.Member;
import com.drasano.entity.vo.AnswerSheet;
import com.drasano.main.R;

public class AnswerSheetAdapter extends BaseAdapter{
	private Context context;
	private AnswerSheet answerSheet;
	// 按顺序：正确,错误,未答,当前
	public static final int BG_ICONS[] = {R.drawable.dtk_icon_right, R.drawable.dtk_icon_wrong, R.drawable.dtk_icon_none, R.drawable.dtk_icon_self};

	public AnswerSheetAdapter(Context context,AnswerSheet answerSheet) {
		super();
		this.context = context;
		this.answerSheet = answerSheet;
	}

	public AnswerSheet getAnswerSheet() {
		return answerSheet;
	}

	@Override
	public int getCount() {
		// The count follows the result array length, so that array must be non-null, with one
		// entry per cell.
		return answerSheet.getAnswerResults().length;
	}

	@Override
	public Object getItem(int item) {
		// Returns the position itself rather than an item object.
		return item;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if(convertView == null){
			textView = new TextView(context);
			// Cells are 34 dp square, converted to pixels at the device density.
			textView.setLayoutParams(new AbsListView.LayoutParams((int)dip2px(context, 34), (int)dip2px(context, 34)));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(2, 2, 2, 2);
		}else{
			textView = (TextView) convertView;
		}
		// The shown number is 1-based plus the offset; for example, position 0 with offset 20
		// shows 21.
		int number = position+1+answerSheet.getStartOffset();
		/*
		 * 正确 0
		 * 错1
		 * 未答 2
		 * 当前 3*/
		//将结果展示在答题卡上
		textView.setBackgroundResource(BG_ICONS[answerSheet.getAnswerResults()[position]]);
		textView.setText(String.valueOf(number));
		textView.setClickable(false);
		//如果是当前，就改显示为当前
		if(position + 1 == answerSheet.getCurrentNumber()){
			// The current-question match compares position+1 without the start offset, so
			// getCurrentNumber counts within this sheet's run.
			textView.setBackgroundResource(BG_ICONS[3]);
		}
		//非vip时第5题之后显示为锁定
		if(!Member.member.getIsVip() && number > 5){
			// The lock check uses the offset-shifted number, so with offset 20 every cell is
			// locked for a non-VIP member.
			textView.setBackgroundResource(R.drawable.icon_3_1_lock);
			textView.setText("");
		}
		return textView;
	}
	
    //根据手机的分辨率从 dp 的单位 转成为 px
    private float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the caller's int cast round to the nearest pixel; for example, 34 dp at
        // density 1.5 gives 51.5, which casts to 51.
        return dpValue * scale + 0.5f;
    }

}
