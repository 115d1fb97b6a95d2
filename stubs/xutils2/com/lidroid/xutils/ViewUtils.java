// Stand-in for the xUtils 2 view injection library (com.lidroid.xutils), which no registry serves:
// fills @ViewInject fields with the views found by id and sets @OnClick methods as click handlers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/** Injects into an activity, looking views up in its content view. */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Injects into any object (e.g. a fragment), looking views up under the given view. */
	public static void inject(final Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) continue;
				View v = root.findViewById(vi.value());
				if (v == null) continue;
				try {
					f.setAccessible(true);
					f.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) continue;
				m.setAccessible(true);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							m.invoke(handler, v);
						} catch (InvocationTargetException e) {
							Throwable t = e.getCause();
							throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				};
				for (int id : oc.value()) {
					View v = root.findViewById(id);
					if (v != null) v.setOnClickListener(l);
				}
			}
		}
	}
}
