/*
 * Page value object contract for a phone string, a Boolean read through getIsSendCoed and a
 * verification code string.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObject;

public interface LoginPageForm extends PageValueObject {
   public String getPhone();
   public void setPhone(String phone);
   
   public Boolean getIsSendCoed();
   public void setIsSendCoed(Boolean isSendCoed);
   
   public String getVerificationCode();
   public void setVerificationCode(String verificationCode);
}
