package com.drasano.entity.vo.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PageValueObject的基类，保存订阅者并在数据变动时通知它们
 * 
 * 
 */
public class PageValueObjectImpl implements PageValueObject {

	/**
	 * Watchers may be added from a worker thread while another thread notifies, so the list is
	 * copy-on-write. A watcher added twice is kept once.
	 */
	private CopyOnWriteArrayList<Watcher> watchers = new CopyOnWriteArrayList<Watcher>();

	@Override
	public void addWatcher(Watcher watcher) {
		watchers.addIfAbsent(watcher);
	}

	@Override
	public void removeWatcher(Watcher watcher) {
		watchers.remove(watcher);
	}

	/**
	 * Calls every watcher at once on the caller's thread.
	 */
	@Override
	public void notifyWatchers(String methodName) {
		for (Watcher watcher : watchers) {
			watcher.update(methodName);
		}
	}
}
