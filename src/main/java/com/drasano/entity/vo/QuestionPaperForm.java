/*
 * Base paper contract extended by the exercise and mock-exam forms: paper id, night and save
 * flags, and share data held in the nested ShareParameter.
 */
package com.drasano.entity.vo;

import com.drasano.entity.vo.base.PageValueObject;

// 试卷的数据类接口
public interface QuestionPaperForm extends PageValueObject {

    int getId(); // 试卷的id
    void setId(int id);
    Boolean getIsNight(); // 是否是夜间模式
    void setIsNight(Boolean isNight);
    Boolean getIsSave();
    void setIsSave(Boolean isSave);

    // 分享所需的参数
    class ShareParameter{
        public String shareName;
        public String shareValue;
        /**
         * The no-argument constructor sets empty strings, so neither field is null after default
         * construction.
         */
        public ShareParameter(){ shareName = ""; shareValue = "";}
        public ShareParameter(String shareName, String shareValue){
            this.shareName = shareName;
            this.shareValue = shareValue;
        }
    }
    void setShareParameter(ShareParameter shareParameter);
    ShareParameter getShareParameter();
}
