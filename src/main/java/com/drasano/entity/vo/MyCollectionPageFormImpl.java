/*
 * Keeps favourites page state in plain fields, except that the favourite list grows page by page.
 * Each non-empty setFavoriteList call appends its items and advances favoritePageNo. A caller
 * fetches the page that getFavoritePageNo returns and passes the result to setFavoriteList.
 * Calling clearPapersList restarts loading from page 1.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Favorite;
import com.drasano.entity.OtherSubject;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

// 我的收藏 数据类
public class MyCollectionPageFormImpl extends PageValueObjectImpl implements MyCollectionPageForm {
    private String sbcfname;
    private OtherSubject currentSubject; // 当前选择的科目
    private int count; // 总条数
    private int total_page; // 总页数
    private List<Favorite> favoriteList = new ArrayList<>();
    private int favoritePageNo = 1; // 下一次加载的收藏列表页码
    private List<OtherSubject> favoriteSubjectList = new ArrayList<>();

    public MyCollectionPageFormImpl(){}

    @Override
    public String getSbcfname() {
        return sbcfname;
    }

    @Override
    public void setSbcfname(String sbcfname) {
        this.sbcfname = sbcfname;
    }

    @Override
    public OtherSubject getCurrentSubject() {
        return currentSubject;
    }

    @Override
    public void setCurrentSubject(OtherSubject currentSubject) {
        this.currentSubject = currentSubject;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getTotal_page() {
        return total_page;
    }

    @Override
    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public List<Favorite> getFavoriteList() {
        return favoriteList;
    }

    @Override
    public void setFavoriteList(List<Favorite> favoriteList) {
        // Null or empty input changes nothing, so an empty last page leaves the page number
        // unchanged. From the cleared state, two pages of 10 items leave 20 items and
        // favoritePageNo at 3.
        if(favoriteList!=null && favoriteList.size()>0) {
            if (this.favoriteList==null) {
                this.favoriteList = favoriteList;
                this.favoritePageNo=2;
            } else {
                this.favoriteList.addAll(favoriteList);
                this.favoritePageNo++;
            }
        }

    }

    @Override
    public List<OtherSubject> getFavoriteSubjectList() {
        return favoriteSubjectList;
    }

    @Override
    public void setFavoriteSubjectList(List<OtherSubject> favoriteSubjectList) {
        // A null list is ignored, so the previous subjects stay in place.
        if(favoriteSubjectList!=null){
            this.favoriteSubjectList = favoriteSubjectList;
        }
    }

    @Override
    public int getFavoritePageNo() {
        return this.favoritePageNo;
    }

    @Override
    public void clearPapersList() {
        // Both values reset together, so the next load asks for page 1 and adds to an empty list.
        this.favoritePageNo = 1;
        this.favoriteList = new ArrayList<>();
    }
}
