package com.drasano.entity.vo.base;

/**
 * 通知类接口
 * 
 * 
 */
public interface Watcher {

    /**
     * 当数据发生变动，调用通知类的update方法，通知各订阅者
     * 
     * @param msg
     */
    void update(String msg);
}
