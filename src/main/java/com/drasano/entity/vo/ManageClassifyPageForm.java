/*
 * Contract for the state of a classify page: a bounded log of search strings, the full list of
 * Classify entries, the list of search results and the Classify currently chosen.
 */
package com.drasano.entity.vo;

import com.drasano.entity.Classify;
import com.drasano.entity.vo.base.PageValueObject;

import java.util.List;

// 考试指南 数据类
public interface ManageClassifyPageForm extends PageValueObject {

    // 搜索历史记录
    void addSearchHistory(String searchHistory);
    List<String> getSearchHistoryList();

    // 考试指南 数据源
    List<Classify> getClassifyList();
    void setClassifyList(List<Classify> classifyList);

    // 搜索结果 数据源
    List<Classify> getSearchList();
    void setSearchList(List<Classify> searchList);

    // 当前选择 数据源
    Classify getCurrentClassify();
    void setCurrentClassify(Classify classify);
}
