/*
 * Strategy contract: bindData supplies a model, show applies it to a target.
 */
package com.drasano.activity.displayStrategy;

public interface DisplayStrategy<T>
{
	public void bindData(Object obj);
	
	public void show(T t);
}
