/*
 * Shows the membership purchase page: init builds the page form, registers this activity as its
 * watcher and sends the price request, and the resulting update call redraws the privilege text,
 * the price lines and the renew-or-open state. update is the single entry point for refreshing; it
 * moves itself onto the handler's looper before touching views. The unlock rows open the matching
 * practice screens and close this page, while both pay buttons share one handler that opens the
 * payment dialog with a year or month type.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasano.controller.action.GetBecomeVipPriceInfoAction;
import com.drasano.entity.Member;
import com.drasano.entity.PriceInfo;
import com.drasano.entity.vo.BecomeVipPageForm;
import com.drasano.entity.vo.BecomeVipPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.popup.ToPayPopupDialog;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 成为会员
 *
 */
public class BecomeVipActivity extends BaseActivity implements Watcher{
	
	
	/**
	 * Page form that holds the fetched PriceInfo; each refresh reads it through getPriceInfo().
	 */
	private BecomeVipPageForm form;
	
	@ViewInject(id=R.id.vip_year_price_text)
	private TextView vip_year_price_text;
	
	@ViewInject(id=R.id.vip_month_price_text)
	private TextView vip_month_price_text;
	
	@ViewInject(id=R.id.vip_discountHint_text)
	private TextView vip_discountHint_text;
	
	@ViewInject(id=R.id.vip_discountHint_top_text)
	private TextView vip_discountHint_top_text;
	
	@ViewInject(id=R.id.vip_privilege_text)
	private TextView vip_privilege_text;
	
	@ViewInject(id=R.id.vip_unlockQuestion_text)
	private TextView vip_unlockQuestion_text;
	
	@ViewInject(id=R.id.vip_unlockHightWrongExercises_text)
	private TextView vip_unlockHightWrongExercises_text;
	
	@ViewInject(click="unlockQuestionBtnOnclick",id=R.id.vip_unlockQuestion_layout)
	private LinearLayout vip_unlockQuestion_layout;
	
	@ViewInject(click="unlockHightWrongExercisesBtnOnclick",id=R.id.vip_unlockHightWrongExercises_layout)
	private LinearLayout vip_unlockHightWrongExercises_layout;
	
	@ViewInject(click="unlockHightFrequencyKeyBtnOnclick",id=R.id.vip_unlockHightFrequencyKey_layout)
	private LinearLayout vip_unlockHightFrequencyKey_layout;
	
	@ViewInject(click="unlockCollectionRankingOnclick",id=R.id.vip_unlockCollectionRanking_layout)
	private LinearLayout vip_unlockCollectionRanking_layout;
	
	@ViewInject(click="unlockMockExamBtnOnclick",id=R.id.vip_unlockMockExam_layout)
	private LinearLayout vip_unlockMockExam_layout;
	
	@ViewInject(click="toPayBtnOnclick",id=R.id.vip_topay_year_btn)
	private Button vip_topay_year_btn;
	
	@ViewInject(click="toPayBtnOnclick",id=R.id.vip_topay_month_btn)
	private Button vip_topay_month_btn;
	
	@ViewInject(click="backBtnOnclick", id=R.id.back_btn)
	private Button back_btn;
	
	@ViewInject(id=R.id.vip_deadlineHint_text)
	private TextView vip_deadlineHint_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.become_vip_activity);
		init();
	}
	
	
	
	/**
	 * The watcher is added before sendRequest so any update raised by the action's result reaches
	 * this activity.
	 */
	private void init(){
		form = (BecomeVipPageForm) PageValueFactory.getInstance().create(new BecomeVipPageFormImpl());
		form.addWatcher(this);
		GetBecomeVipPriceInfoAction action = new GetBecomeVipPriceInfoAction(form);
		action.sendRequest();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 刷新会员页面相关信息
	 */
	private void showVipPageInfo() {
		// Non-members get no expiry line and "open" button text; members see the end_date from the
		// price info and "renew" text on both buttons.
		if(!Member.member.getIsVip()){
			vip_deadlineHint_text.setVisibility(View.GONE);
			vip_topay_year_btn.setText("马上开通");
			vip_topay_month_btn.setText("马上开通");
		}else{
			vip_deadlineHint_text.setText("您的会员将于"+form.getPriceInfo().end_date +"过期");
			vip_deadlineHint_text.setVisibility(View.VISIBLE);
			vip_topay_year_btn.setText("马上续费");
			vip_topay_month_btn.setText("马上续费");
		}
		
	}

	
	/**
	 * 刷新价格信息相关控件
	 */
	private void showPriceInfo(){
		// Each price line is built from the template "￥{0}", 4 chars long; the 26sp span on 0..1
		// enlarges only the currency sign.
		PriceInfo priceInfo = form.getPriceInfo();
		//设置会员活动描述信息
		vip_discountHint_text.setText(priceInfo.cfyear_tag);
		//根据是否有折扣改变价格显示
			SpannableStringBuilder yearSpanny = new SpannableStringBuilder("￥{0}");
			SpannableStringBuilder monthSpanny = new SpannableStringBuilder("￥{0}");
			AbsoluteSizeSpan sizeSyan26 = new AbsoluteSizeSpan(26, true);
			yearSpanny.setSpan(sizeSyan26, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			monthSpanny.setSpan(sizeSyan26, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			// A non-zero cfdiscount adds a second "￥{1}" segment (chars 4..8) for the original
			// price, styled small and struck through, with the current-price part in yellow.
			if(priceInfo.cfdiscount!=0){
				yearSpanny.append("￥{1}");
				monthSpanny.append("￥{1}");
				
				
				AbsoluteSizeSpan sizeSyan13 = new AbsoluteSizeSpan(13, true);
				StrikethroughSpan sts = new StrikethroughSpan();
				ForegroundColorSpan fcsYellow = new ForegroundColorSpan(Color.YELLOW);
				
				yearSpanny.setSpan(fcsYellow, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);;
				monthSpanny.setSpan(fcsYellow, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				yearSpanny.setSpan(sizeSyan13, 4, 8,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				monthSpanny.setSpan(sizeSyan13, 4,8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				yearSpanny.setSpan(sts, 4, 8,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				monthSpanny.setSpan(sts, 4, 8,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				// The later placeholder is replaced first so that the offsets 1..4 of "{0}" stay
				// valid; doing "{0}" first would shift "{1}" away from 5..8.
				yearSpanny.replace(5, 8, (int)priceInfo.cfyearprice_o+"");
				monthSpanny.replace(5, 8, (int)priceInfo.cfmonthprice_o+"");
				
				// Prices and the discount are cast to int, so fractional parts are dropped; a
				// cfdiscount of 8.5 shows as 8.
				vip_discountHint_top_text.setText("限时"+(int)priceInfo.cfdiscount+"折");
				vip_discountHint_top_text.setVisibility(View.VISIBLE);;
			}
			
			// Worked example: cfyearprice 198 with original 298 and a discount gives "￥198￥298",
			// with the second part struck through; without a discount it is just "￥198".
			yearSpanny.replace(1, 4, (int)priceInfo.cfyearprice+"");
			monthSpanny.replace(1, 4, (int)priceInfo.cfmonthprice+"");
			vip_year_price_text.setText(yearSpanny);
			vip_month_price_text.setText(monthSpanny);
	}
	
	
	/**
	 * 显示特权描述信息
	 * @param planName 特权计划名字
	 */
	private void showPrivilegeText(String planName) {
		//-----------------显示特权计划名字
		SpannableStringBuilder spannyPrivilege = new SpannableStringBuilder("特权功能 （解锁 {0} 下的所有科目）");
		// In the template, index 5 is the opening full-width bracket, so gray and 10sp cover the
		// bracketed part, and "{0}" occupies 9..12 before planName replaces it.
		ForegroundColorSpan fcsGray = new ForegroundColorSpan(Color.rgb(0x66, 0x66, 0x66));
		ForegroundColorSpan fcsOrange = new ForegroundColorSpan(Color.rgb(240, 70, 70));
		AbsoluteSizeSpan sizeSyan = new AbsoluteSizeSpan(10, true);
		spannyPrivilege.setSpan(fcsGray, 5, spannyPrivilege.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannyPrivilege.setSpan(fcsOrange, 10, 12,Spanned.SPAN_INCLUSIVE_INCLUSIVE);;
		spannyPrivilege.setSpan(sizeSyan, 5, spannyPrivilege.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		spannyPrivilege.replace(9, 12, planName);
		vip_privilege_text.setText(spannyPrivilege);
		
		//---------------显示解锁虚线里面的特权名称
		vip_unlockQuestion_text.setText("解锁  "+planName+" 全部题目");
		// "解锁高频错题  " has 8 chars; the ImageSpan on 7..8 draws the "new" icon in place of the final
		// space.
		SpannableStringBuilder builder = new SpannableStringBuilder("解锁高频错题  ");
		ImageSpan imageSpan = new ImageSpan(this, R.drawable.vip_icon_new,ImageSpan.ALIGN_BASELINE);
		builder.setSpan(imageSpan, 7, 8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		vip_unlockHightWrongExercises_text.setText(builder);

	}
	
	
	/**
	 * 马上开通使用按钮单击事件
	 * @param v view
	 */
	public void toPayBtnOnclick(View v){
		//1表示年度会员，2表示月度会员
		int type = (v.getId() == R.id.vip_topay_year_btn)?1:2;
		// The year button maps to pay type 1 and every other caller to 2, per the comment above.
		ToPayPopupDialog toPayDialog = new ToPayPopupDialog(this);
		toPayDialog.setPayType(type);
		toPayDialog.show();
	}
	
	public void backBtnOnclick(View v){
		finish();
	}
	
	/**
	 * 试用题库
	 * @param v
	 */
	public void unlockQuestionBtnOnclick(View v){
		// Each unlock row opens its screen and finishes this page, so back does not return here.
		openActivity(ChapterPracticeActivity.class);
		finish();
	}
	
	/**
	 * 解锁错题
	 * @param v
	 */
	public void unlockHightWrongExercisesBtnOnclick(View v){		
		openActivity(WrongExercisesActivity.class);
		finish();
	}
	/**
	 * 解锁高频重点
	 * @param v
	 */
	public void unlockHightFrequencyKeyBtnOnclick(View v){
		openActivity(HightFrequencyKeyPointsActivity.class);
		finish();
	}
	/**
	 * 解锁收藏排行
	 * @param v
	 */
	public void unlockCollectionRankingOnclick(View v){
		openActivity(MyCollectionActivity.class);
		finish();
	}
	/**
	 * 解锁模拟考试
	 * @param v
	 */
	public void unlockMockExamBtnOnclick(View v){
		openActivity(SimulationTestActivity.class);
		finish();
	}


	@Override
	public void update(final String msg) {
		// Runs the refresh directly on the handler's looper; otherwise it posts a Runnable that
		// calls update again, which then takes this branch.
		if(Looper.myLooper()==this.mHandler.getLooper()){
			// All three refresh steps read form.getPriceInfo(), so they depend on the price
			// request having filled it.
			showPrivilegeText(form.getPriceInfo().cfname);
			showPriceInfo();
			showVipPageInfo();
		}else{
			this.mHandler.post(new Runnable() {
				@Override
				public void run() {
					update(msg);
				}
			});
		}
	}
}
