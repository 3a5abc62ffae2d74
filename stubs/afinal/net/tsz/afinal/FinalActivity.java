// Stand-in for afinal's FinalActivity: an Activity that fills @ViewInject fields and binds their handlers by name.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		// Only this int overload injects; afinal's FinalActivity also injects after its
		// setContentView(View) overloads.
		super.setContentView(layoutResID);
		initInjectedView(this, getWindow().getDecorView());
	}

	/**
	 * Fills the declared @ViewInject fields of injectedSource that are still null with the views
	 * found under sourceView. A missing view or a failing field is skipped.
	 */
	public static void initInjectedView(Object injectedSource, View sourceView) {
		for (Field field : injectedSource.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				if (field.get(injectedSource) != null) {
					continue;
				}
				View view = sourceView.findViewById(inject.id());
				if (view == null) {
					continue;
				}
				field.set(injectedSource, view);
				if (inject.click().length() > 0) {
					final Object target = injectedSource;
					final Method method = injectedSource.getClass().getMethod(inject.click(), View.class);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(method, target, v);
						}
					});
				}
				// Only click and itemClick are bound here; afinal also binds long-click,
				// item-long-click and select handlers.
				if (inject.itemClick().length() > 0) {
					final Object target = injectedSource;
					final Method method = injectedSource.getClass().getMethod(inject.itemClick(),
							AdapterView.class, View.class, int.class, long.class);
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							invoke(method, target, parent, v, position, id);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handler exceptions are rethrown, unlike afinal's listener, which prints them and returns.
	 */
	private static void invoke(Method method, Object target, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
