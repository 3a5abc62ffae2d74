/*
 * Shows six sample payment requests in a list, each row bound from one ReplacePayRequest by a
 * custom view binder. init fills the list field once and gives the first two a status text. The
 * binder then shows pass and refuse buttons for requests without a status, and a coloured status
 * label for the rest. The back button just closes the screen.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.entity.vo.ReplacePayRequest;
import com.drasano.entity.vo.ReplacePayRequestImpl;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ReplacePayRequestActivity extends BaseActivity {
	private List<ReplacePayRequest> replacePayRequestList = new ArrayList<ReplacePayRequest>();
	@ViewInject(id=R.id.payRequest_list)
	private ListView payRequest_list;

	/** 返回上个页面 */
	@ViewInject(id=R.id.back_btn,click="backBtnOnclick")
	private Button back_btn;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replace_pay_request_activity);
		init();
	}

	private void init(){
		replacePayRequestList.add(new ReplacePayRequestImpl());
		replacePayRequestList.add(new ReplacePayRequestImpl());
		replacePayRequestList.add(new ReplacePayRequestImpl());
		replacePayRequestList.add(new ReplacePayRequestImpl());
		replacePayRequestList.add(new ReplacePayRequestImpl());
		replacePayRequestList.add(new ReplacePayRequestImpl());
		// Only these two get a status text, so only their rows show the label instead of the
		// buttons.
		replacePayRequestList.get(0).setText("已通过");
		replacePayRequestList.get(1).setText("已拒绝");
		// All six keys are the same "qequest", so every target view receives the whole
		// ReplacePayRequest as its data, and the binder tells the views apart by id.
		String[] names = new String[]{"qequest","qequest","qequest","qequest","qequest","qequest"};
		int[] toRids = new int[]{R.id.payRequestList_info,R.id.payRequestList_subjectInfo,R.id.payRequestList_price,R.id.payRequestList_pass_btn,R.id.payRequestList_refuse_btn,R.id.payRequestList_text};
		//绑定数据
		List<HashMap<String,ReplacePayRequest>> dataList = new ArrayList<HashMap<String,ReplacePayRequest>>();
		for(ReplacePayRequest replacePayRequest : replacePayRequestList){
			HashMap<String,ReplacePayRequest> map = new HashMap<String, ReplacePayRequest>();
			map.put("qequest", replacePayRequest);
			dataList.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_pay_request_list, names, toRids);
		adapter.setViewBinder(viewBinder);
		payRequest_list.setAdapter(adapter);
	}

	/**适配数据*/
	android.widget.SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

		// Returns true for every view, even unknown ids, so SimpleAdapter never applies its own
		// default binding to this row.
		@Override
		public boolean setViewValue(View view, Object data,
				String textRepresentation) {
			ReplacePayRequest replacePayRequest = (ReplacePayRequest)data;
			switch (view.getId()) {
			case R.id.payRequestList_info:
				SpannableStringBuilder style = new SpannableStringBuilder(
						"{0} (学员ID：{1})");

				ForegroundColorSpan color = new ForegroundColorSpan(Color
						.rgb(102, 102, 102));
				AbsoluteSizeSpan size = new AbsoluteSizeSpan(12,
						true);

				// The 14-char template puts the bracketed ID part at 4..14, which turns grey at 12
				// dp; inclusive spans stretch as text inside them is replaced.
				style.setSpan(color, 4, 14,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				style.setSpan(size, 4, 14,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				// The id at 10..13 goes in before the name at 0..3, because replacing the name
				// first would shift the id's indices; name "abc" and id 42 give "abc (学员ID：42)".
				style.replace(10, 13,
						replacePayRequest.getId().toString());
				style.replace(0, 3,
						replacePayRequest.getNickName());
				((TextView) view).setText(style);

				break;
			case R.id.payRequestList_subjectInfo:
				((TextView) view).setText("科目："
						+ replacePayRequest.getSubjectInfo());
				break;
			case R.id.payRequestList_price:
				((TextView) view).setText("价格："
						+ replacePayRequest.getPrice() + "代金券");
				break;
			case R.id.payRequestList_pass_btn:
				// Rows recycle views, so each case resets visibility first; the buttons appear
				// only while the status text is null or empty.
				view.setVisibility(View.GONE);
				if (replacePayRequest.getText() == null
						|| "".equals(replacePayRequest.getText())) {
					view.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.payRequestList_refuse_btn:
				view.setVisibility(View.GONE);
				if (replacePayRequest.getText() == null
						|| "".equals(replacePayRequest.getText())) {
					view.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.payRequestList_text:
				// Reset to hidden, blank and green so a recycled view keeps nothing from a
				// previous row; the refused status "已拒绝" turns grey.
				view.setVisibility(View.GONE);
				((TextView) view).setText("");
				((TextView) view)
						.setTextColor(Color.rgb(22, 149, 64));
				if (replacePayRequest.getText() != null
						&& !"".equals(replacePayRequest.getText())) {
					view.setVisibility(View.VISIBLE);
					((TextView) view).setText(replacePayRequest
							.getText());
					if ("已拒绝".equals(replacePayRequest
							.getText())) {
						((TextView) view).setTextColor(Color.rgb(
								102, 102, 102));
					}
				}
				break;

			default:
				break;
			}

			return true;
		}
		
	};



	public void backBtnOnclick(View v){
		finish();
	}
}
