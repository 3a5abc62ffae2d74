package com.drasano.entity.vo.base;

/**
 * 被通知类接口
 * 
 * 
 */
public interface Watched {
    /**
     * 提供addWatcher，通知者将调用此方法来订阅此被通知对象
     * 
     * @param watcher
     */
    void addWatcher(Watcher watcher);

    /**
     * 删除指定订阅者
     * 
     * @param watcher
     */
    void removeWatcher(Watcher watcher);

    /**
     * 当被通知对象调用方法，通知订阅者，以此来筛选出数据
     */
    void notifyWatchers(String methodName);
}
