/*
 * Keeps the classify page state in plain fields. The three Classify fields belong to each
 * instance. The search history is a static list shared by every instance, and its length is capped
 * by the max of whichever instance adds to it.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Classify;
import com.drasano.entity.vo.base.PageValueObjectImpl;

import java.util.ArrayList;
import java.util.List;

// 考试指南 数据类
public class ManageClassifyPageFormImpl extends PageValueObjectImpl implements ManageClassifyPageForm {

    private Classify currentClassify = null; // 当前选择的分类
    private List<Classify> classifyList = new ArrayList<>();
    private List<Classify> searchList = new ArrayList<>();

    private int searchHistoryListMax = 10;
    /**
     * Static, so history added through one form is seen through every other form, and
     * getSearchHistoryList returns this same live list.
     */
    private static List<String> searchHistoryList = new ArrayList<>();
    public ManageClassifyPageFormImpl(){}


    @Override
    public List<Classify> getClassifyList() {
        return classifyList;
    }

    @Override
    public void setClassifyList(List<Classify> classifyList) {
        this.classifyList = classifyList;
    }

    @Override
    public List<Classify> getSearchList() {
        return searchList;
    }

    @Override
    public void setSearchList(List<Classify> searchList) {
        this.searchList = searchList;
    }

    @Override
    public Classify getCurrentClassify() {
        return currentClassify;
    }

    @Override
    public void setCurrentClassify(Classify currentClassify) {
        this.currentClassify = currentClassify;
    }

    @Override
    public void addSearchHistory(String searchHistory) {
        // Removes the oldest entry before adding. With the max of 10 and 10 entries stored, adding
        // an 11th leaves entries 2 to 11.
        if(searchHistoryList.size()>=searchHistoryListMax){ // 保存前清除最早记录
            searchHistoryList.remove(0);
        }
        searchHistoryList.add(searchHistory);
    }

    @Override
    public List<String> getSearchHistoryList() {
        return searchHistoryList;
    }

}
