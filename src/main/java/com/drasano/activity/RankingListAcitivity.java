/*
 * Shows a ranking board: the current user's own rank and a list of ranked users, switchable
 * between a weekly and an overall ranking. init creates the ranking form through PageValueFactory,
 * registers this activity as its watcher and sends a GetRankingListAction. When the form notifies,
 * update redraws both the user summary and the list. Tapping either mode text changes the form's
 * type and sends a fresh request, and onDestroy unregisters the watcher.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetRankingListAction;
import com.drasano.entity.Member;
import com.drasano.entity.RankInfo;
import com.drasano.entity.vo.RankingListPageForm;
import com.drasano.entity.vo.RankingListPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class RankingListAcitivity extends BaseActivity implements Watcher {
	/**
	 * Both mode texts route clicks to modelBtnOnclick, and back_btn routes to backBtnOnclick; the
	 * other annotated fields are only bound by id.
	 */
	@ViewInject(click = "modelBtnOnclick", id = R.id.ranking_week_text)
	private TextView ranking_week_text;// 取得周排名按钮
	@ViewInject(click = "modelBtnOnclick", id = R.id.ranking_all_text)
	private TextView ranking_all_text;// 取得总排名按钮
	private RankingListPageForm form;
	/**
	 * Starts false, as the form starts on the "all" ranking.
	 */
	private Boolean isWeek = false;
	@ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
	private Button back_btn;// 返回按钮
	@ViewInject(id = R.id.ranking_userAvatar_text)
	private RoundedImageView ranking_userAvatar_text;// 当前用户头像
	@ViewInject(id = R.id.ranking_userNickname_text)
	private TextView ranking_userNickname_text;// 当前用户昵称
	@ViewInject(id = R.id.ranking_correctAnswer_text)
	private TextView ranking_correctAnswer_text;// 当前用户正确答案数
	@ViewInject(id = R.id.ranking_rankIndex_text)
	private TextView ranking_rankIndex_text;// 当前用户排名
	@ViewInject(id = R.id.ranking_rightRate_text)
	private TextView ranking_rightRate_text;// 当前用户正确率
	@ViewInject(id = R.id.ranking_list)
	private ListView ranking_list;// 排行榜列表
	@ViewInject(id = R.id.default_bg_img)
	private ImageView default_bg_img;// 空背景

	/**
	 * Custom binding for two row views; returning false for any other view lets SimpleAdapter
	 * apply its default binding.
	 */
	private SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			boolean flag = false;
			if (view.getId() == R.id.rankingList_index) {
				TextView v = ((TextView) view);
				// Text and background are cleared first because list rows can be reused, so a
				// previous row's medal or number would otherwise remain.
				v.setText("");
				v.setBackgroundColor(Color.TRANSPARENT);
				// The value must be an Integer, as stored from rank_index. Ranks 1 to 3 show a
				// medal background with no text; the rest show the number.
				int index = (Integer) data;
				switch (index) {
				case 1:
					v.setBackgroundResource(R.drawable.lest_icon_no1);
					break;
				case 2:
					v.setBackgroundResource(R.drawable.lest_icon_no2);
					break;
				case 3:
					v.setBackgroundResource(R.drawable.lest_icon_no3);
					break;
				default:
					v.setText(textRepresentation);
					break;
				}
				flag = true;
			} else if (view.getId() == R.id.rankingList_portrait) {
				// textRepresentation is the avatar address string; a failed load falls back to the
				// default portrait.
				FinalBitmap fb = FinalBitmap.create(context);
				fb.configLoadfailImage(R.mipmap.img_portrait);
				fb.display(view, textRepresentation);
				flag = true;
			}
			return flag;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_list_acitivity);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the form from notifying this activity after it is gone. form is set in init, which
		// onCreate always calls.
		form.removeWatcher(this);
		super.onDestroy();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		form = (RankingListPageForm) PageValueFactory.getInstance().create(new RankingListPageFormImpl());
		form.addWatcher(this);
		new GetRankingListAction(form).sendRequest();
	}

	/**
	 * 显示当前用户排名信息
	 */
	private void showUserRankingInfo() {
		// Skipped until the form holds a user rank. Avatar and nickname come from the logged-in
		// member, the figures from the form.
		if (form.getUserRank() != null) {
			FinalBitmap fb = FinalBitmap.create(context);
			fb.configLoadfailImage(R.mipmap.img_portrait);
			fb.display(ranking_userAvatar_text, Member.member.getUserAvatar());
			ranking_userNickname_text.setText(Member.member.getUserNickname());
			// Appending an empty string makes setText receive a String, never a number that
			// TextView would read as a resource id.
			ranking_correctAnswer_text.setText(form.getUserRank().correct_answer + "");
			ranking_rankIndex_text.setText(form.getUserRank().rank_index + "");
			ranking_rightRate_text.setText(form.getUserRank().right_rate);
		}
	}

	/**
	 * 显示排行榜
	 */
	private void showRankingList() {
		List<RankInfo> rankList = form.getRankList();
		// A null list shows the empty background and leaves any earlier adapter in place. An empty
		// list shows it too but still installs an empty adapter.
		if (rankList != null) {
			boolean isEmpty = rankList.isEmpty();
			if (isEmpty) {
				default_bg_img.setVisibility(View.VISIBLE);
			} else {
				default_bg_img.setVisibility(View.GONE);
			}
			// Keys and view ids are paired by position, so both arrays must keep the same order.
			String[] nameList = new String[] { "index", "portrait", "nickname", "rightRate", "correctAnswer" };
			int[] toRids = new int[] { R.id.rankingList_index, R.id.rankingList_portrait, R.id.rankingList_nickname, R.id.rankingList_rightRate,
					R.id.rankingList_correctAnswer };
			List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
			for (RankInfo rankInfo : form.getRankList()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("index", rankInfo.rank_index);
				map.put("portrait", rankInfo.useravatar);
				map.put("nickname", rankInfo.usernickname);
				// The rate is stored with its label prefix already applied, and default binding
				// shows it as is.
				map.put("rightRate", "正确率：" + rankInfo.right_rate);
				map.put("correctAnswer", rankInfo.answer_count);
				dataList.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.template_ranking_list, nameList, toRids);
			adapter.setViewBinder(viewBinder);
			ranking_list.setAdapter(adapter);
		} else {
			default_bg_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示模式切换文本
	 */
	private void showModelText() {
		// The two texts swap background and colour sets between modes, one with white text and the
		// other with green.
		if (isWeek) {
			ranking_week_text.setBackgroundResource(R.drawable.text_switch_left_up_bg);
			ranking_week_text.setTextColor(Color.WHITE);
			ranking_all_text.setBackgroundResource(R.drawable.text_switch_right_press_bg);
			ranking_all_text.setTextColor(Color.rgb(46, 174, 88));
		} else {
			ranking_week_text.setBackgroundResource(R.drawable.text_switch_left_press_bg);
			ranking_week_text.setTextColor(Color.rgb(46, 174, 88));
			ranking_all_text.setBackgroundResource(R.drawable.text_switch_right_up_bg);
			ranking_all_text.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 模式切换文本响应方法
	 */
	public void modelBtnOnclick(View v) {
		// Both buttons share this handler; the one clicked sets the mode.
		isWeek = v.getId() == R.id.ranking_week_text;
		// The highlight changes at once; the list and user info refresh only when the new request
		// makes the form call update.
		showModelText();
		form.setType(isWeek ? "week" : "all");
		new GetRankingListAction(form).sendRequest();
	}

	/**
	 * 返回按钮响应方法
	 */
	public void backBtnOnclick(View v) {
		finish();
	}

	/**
	 * Watcher callback. msg is ignored, and both views are redrawn from the form's current state.
	 */
	@Override
	public void update(String msg) {
		showUserRankingInfo();
		showRankingList();
	}
}
