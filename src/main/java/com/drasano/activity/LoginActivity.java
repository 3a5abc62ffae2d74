/*
 * Runs a sign-in page with two third-party logins on one layout and a phone-plus-code login on a
 * second layout. Text watchers cap the phone and code fields at 11 and 6 characters and copy them
 * into a shared form. The form's notifications reach update, which switches the code button
 * between its ready state and a countdown that runs on a background executor. On creation the page
 * stores the device id once, or opens a permission screen if it cannot read it. jumpNextPage saves
 * the login token and opens the following pages.
 */
package com.drasano.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.main.OtherLoginAuthorizationFactory;

import com.drasano.activity.popup.ApplyLoginPermissionActivity;
import com.drasano.activity.transaction.OtherLoginAuthorization;
import com.drasano.activity.transaction.OtherLoginAuthorizationCallBack;
import com.drasano.controller.action.LoginPhoneAction;
import com.drasano.controller.action.LoginQQAction;
import com.drasano.controller.action.LoginWechatAction;
import com.drasano.controller.action.SendVerificationCodeAction;
import com.drasano.entity.LoginInfo;
import com.drasano.entity.Member;
import com.drasano.entity.vo.LoginPageForm;
import com.drasano.entity.vo.LoginPageFormImpl;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;
import com.drasano.myWidget.MyLoadingDialog;
import com.drasano.utils.PreferencesSetManager;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends BaseActivity implements Watcher{
	/**
	 * Static flag for whether this page is open; this class only clears it, in onDestroy.
	 */
	public static volatile boolean isOpen=false;
	@ViewInject(click="loginWechatBtnOnclick",id=R.id.login_wechat_btn)
	private Button login_wechat_btn;
	@ViewInject(click="loginQqBtnOnclick",id=R.id.login_qq_btn)
	private Button login_qq_btn;
	@ViewInject(click="loginPhoneBtnOnclick",id=R.id.login_phone_btn)
	private Button login_phone_btn;
	@ViewInject(id=R.id.login_page1_layout)
	private LinearLayout login_page1_layout;
	@ViewInject(id=R.id.login_page2_layout)
	private LinearLayout login_page2_layout;
	@ViewInject(click="loginOtherBtnOnclick",id=R.id.login_other_btn)
	private Button login_other_btn;
	@ViewInject(click="verificationCodeBtnOnclick",id=R.id.login_verificationCode_btn)
	private Button login_verificationCode_btn;
	@ViewInject(id=R.id.login_verificationCode)
	private EditText login_verificationCode;
	@ViewInject(id=R.id.login_phoneNmber)
	private EditText login_phoneNmber;
	@ViewInject(click="loginBtnOnclick",id=R.id.login_btn)
	private Button login_btn;	
	private MyLoadingDialog loading;
	private LoginPageForm form;
	private PreferencesSetManager setManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		init();
		bindData();
	}
	private void init(){
		loading=new MyLoadingDialog(context);
		login_phoneNmber.addTextChangedListener(textPhoneWatcher);
		login_verificationCode.addTextChangedListener(textCodeWatcher);
		setManager=new PreferencesSetManager(this);
		// The values below are read from and written to the "Login" preference set, so it must be
		// loaded before the get.
		setManager.load("Login");
		String imei_key="imei";
		String imei=setManager.getPreferencesValue(imei_key,"");
		// The device id is read only when none is stored, so later launches reuse the saved value.
		if(imei==null || imei.length()<=0){
			if(!checkPermissions()){
				// Without the phone-state permission the id is not read here; a permission screen
				// is opened and given the permission to request.
				openActivity(ApplyLoginPermissionActivity.class,new String[]{ Manifest.permission.READ_PHONE_STATE});
			}else{
				TelephonyManager tm = (TelephonyManager) getSystemService(context.TELEPHONY_SERVICE);
				imei=tm.getDeviceId();
				setManager.setPreferencesValue(imei_key,imei);
			}
		}
	}
	/**
	 * Before Android M, permissions are granted at install time, so the result is true; from M on
	 * it reflects the current grant. The check uses the static context field, which must be set
	 * before this is called.
	 */
	private static Boolean checkPermissions(){
		Boolean flag = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){		     
		     int readPhoneState = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE);
		     if(readPhoneState == PackageManager.PERMISSION_GRANTED){
		    	 flag = true;
		     }else{
		    	flag = false;
		     }
		}
		return flag;
	}
	private void bindData(){
		form=(LoginPageForm) PageValueFactory.getInstance().create(new LoginPageFormImpl());	
		form.addWatcher(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}	
	@Override
	protected void onDestroy() {
		isOpen=false;
		// Removing the watcher stops form notifications from reaching the destroyed page.
		form.removeWatcher(this);
		super.onDestroy();
	}	
	private OtherLoginAuthorizationCallBack wechatLoginCallBack=new OtherLoginAuthorizationCallBack() {
		@Override
		public void callBack(String type, LoginInfo info) {
			// The loading dialog is closed for every outcome, but only a "complete" result sends
			// the login request with the returned info.
			loading.dismiss();
			if("complete".equals(type)){
				new LoginWechatAction(LoginActivity.this,info).sendRequest();
			}
		}
	};
	public void loginWechatBtnOnclick(View view){
		loading.show();
		loading.setShowText("正在打开微信..");
		OtherLoginAuthorization auth=OtherLoginAuthorizationFactory.create("Wechat");
		try {
			// authorize may return login info at once, and the request is then sent here;
			// otherwise the result arrives later through wechatLoginCallBack.
			LoginInfo info=auth.authorize(wechatLoginCallBack);
			if(info!=null){	
				loading.dismiss();
				new LoginWechatAction(this,info).sendRequest();
			}
		} catch (OtherLoginAuthorization.ClientNotExistException e) {
			loading.dismiss();
			showToast("您尚未安装微信，请先安装微信！");
		}		
	}
	
	private OtherLoginAuthorizationCallBack qqLoginCallBack=new OtherLoginAuthorizationCallBack() {
		@Override
		public void callBack(String type, LoginInfo info) {
			loading.dismiss();
			if("complete".equals(type)){
				new LoginQQAction(LoginActivity.this,info).sendRequest();
			}
		}
	};
	
	public void loginQqBtnOnclick(View view){
		loading.show();
		loading.setShowText("正在打开QQ..");
		OtherLoginAuthorization auth=OtherLoginAuthorizationFactory.create("QQ");
		try {
			// Works the same way as the Wechat button, using the "QQ" authorization and
			// qqLoginCallBack.
			LoginInfo info=auth.authorize(qqLoginCallBack);
			if(info!=null){				
				loading.dismiss();
				new LoginQQAction(this,info).sendRequest();
			}
		} catch (OtherLoginAuthorization.ClientNotExistException e) {
			loading.dismiss();
			showToast("您尚未安装QQ，请先安装QQ！");
		}
	}
	
	public void loginPhoneBtnOnclick(View view){
		login_page1_layout.setVisibility(View.GONE);
		login_page2_layout.setVisibility(View.VISIBLE);
	}
	public void loginOtherBtnOnclick(View view){
		login_page2_layout.setVisibility(View.GONE);
		login_page1_layout.setVisibility(View.VISIBLE);
	}
	public void verificationCodeBtnOnclick(View view){
		String phone=form.getPhone();
		// The form's phone follows the field, so a number shortened after it was complete is refused.
		if(phone.length()<11){
			showToast("手机号码应该为11位");
		}else{
			// The button stays locked and grey while the request is out; only
			// showVerificationCodeText re-enables it, once the form's sent flag is false.
			login_verificationCode_btn.setEnabled(false);
			login_verificationCode_btn.setText("发送中...");
			login_verificationCode_btn.setTextColor(Color.rgb(220, 220, 220));
			login_verificationCode_btn.setBackgroundResource(R.drawable.button_dark_gray_round_2_bg);
			
			login_verificationCode.requestFocus();
			login_verificationCode.findFocus();
			new SendVerificationCodeAction(form).sendRequest();
		}
	}
	public void loginBtnOnclick(View view){
		// The phone is checked first and then the code, so the request is sent only with an
		// 11-character phone and a 6-character code.
		if(form.getPhone().length()<11){
			showToast("手机号码应该为11位");
		}else if(form.getVerificationCode().length()<6){
			showToast("请输入完整验证码");
		}else{
			new LoginPhoneAction(this,form).sendRequest();
		}
	}
	private Runnable secondsRun=new Runnable() {
		@Override
		public void run() {
			// Counts from 60 down to 2, one label per second, so the button stays locked for about
			// 59 seconds; an interrupt is only printed and the count goes on.
			for(int i=60;i>1;i--){
				try {
					// The countdown runs on the executor thread, so each label is posted to
					// mHandler unless it already runs on that looper.
					if(Looper.myLooper()==mHandler.getLooper()){
						login_verificationCode_btn.setText("已发送("+i+")");
					}else{
						final String msg="已发送("+i+")";
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								login_verificationCode_btn.setText(msg);
							}
						});						
					}			
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Clearing the sent flag lets showVerificationCodeText restore the ready button.
			form.setIsSendCoed(false);
		}
	};
	
	private void showVerificationCodeText(){
		if(form.getIsSendCoed()){
			login_verificationCode_btn.setEnabled(false);			
			login_verificationCode_btn.setTextColor(Color.rgb(220, 220, 220));
			login_verificationCode_btn.setBackgroundResource(R.drawable.button_dark_gray_round_2_bg);
			// The sent flag selects either this branch, which starts the countdown off the UI
			// thread, or the branch that resets the button to its ready state.
			this.executorService.execute(secondsRun);
		}else{
			login_verificationCode_btn.setText("发送验证码");
			login_verificationCode_btn.setEnabled(true);		
			login_verificationCode_btn.setTextColor(Color.WHITE);
			login_verificationCode_btn.setBackgroundResource(R.drawable.button_green_round_bg);
		}
	}
	@Override
	public void update(final String msg) {
		// Notifications can come from any thread, and the type is ignored. Off the handler's
		// looper, update posts itself to mHandler, so the button is only changed on that looper.
		if(Looper.myLooper()==mHandler.getLooper()){
			showVerificationCodeText();
		}else{
			mHandler.post(new Runnable() {		
				@Override
				public void run() {
					update(msg);
				}
			});
		}
	}
	private TextWatcher textPhoneWatcher=new TextWatcher() {	
		// tmp keeps the field text from just before each change, so an over-long edit can be
		// undone.
		String tmp;
		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			// Typing a 12th digit into a full field restores the previous 11 digits and puts the
			// cursor at position 11.
			if(text.length()>11){
				login_phoneNmber.setText(tmp);
				login_phoneNmber.setSelection(11);
				showToast("您输入的手机号码超过11位了");
			}
		}	
		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,int after) {
			tmp=text.toString();
		}	
		@Override
		public void afterTextChanged(Editable text) {
			// The form follows the field (at most 11 characters), so an edited number is checked as shown.
			if(text.length()<=11){
				form.setPhone(text.toString());
			}
		}
	};	
	private TextWatcher textCodeWatcher=new TextWatcher() {	
		String tmp;
		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			// Same undo as for the phone field, with a cap of 6 characters.
			if(text.length()>6){
				login_verificationCode.setText(tmp);
				login_verificationCode.setSelection(6);
				showToast("验证码为6位");
			}
		}		
		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,int after) {
			tmp=text.toString();
		}
	
		@Override
		public void afterTextChanged(Editable text) {
			// The form follows the field (at most 6 characters), so an edited code is checked as shown.
			if(text.length()<=6){
				form.setVerificationCode(text.toString());
			}
		}
	};	
	public void jumpNextPage(){
		// The token is saved under "saveTokey" in the "Login" preferences before the page leaves.
		setManager.setPreferencesValue("saveTokey", Member.member.getTokey());
		openActivity(HomeActivity.class);
		// A new user is also sent to the city and classify pages after Home is opened, and the
		// login page then finishes.
		if(Member.member.getIsNew()){//注册的
			openActivity(CitySelectActivity.class);
			openActivity(ManageClassifyActivity.class);
		}
		this.finish();	
	}
}
