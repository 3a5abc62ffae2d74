/*
 * Contract for favourites page state: the selected OtherSubject, item and page counts, a subject
 * list and a favourite list loaded page by page. getFavoritePageNo gives the page to request next,
 * and clearPapersList restarts that paging.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Favorite;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 我的收藏 数据类
public interface MyCollectionPageForm extends PageValueObject {
    String getSbcfname();
    void setSbcfname(String sbcfname);

    OtherSubject getCurrentSubject();
    void setCurrentSubject(OtherSubject otherSubject);

    int getCount();
    void setCount(int count);

    int getTotal_page();
    void setTotal_page(int total_page);

    List<Favorite> getFavoriteList(); // 返回已加载的收藏列表
    void setFavoriteList(List<Favorite> favoriteList);

    List<OtherSubject> getFavoriteSubjectList();
    void setFavoriteSubjectList(List<OtherSubject> favoriteSubjectList);

    int getFavoritePageNo(); // 获取当前页

    void clearPapersList();

}
