/* Stand-in for xUtils 2 (not served here): binds @ViewInject fields and @OnClick methods to views. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    /** Views are looked up in the activity. */
    public static void inject(Activity activity) {
        inject(activity, activity, null);
    }

    /** Views are looked up under root. */
    public static void inject(Object target, View root) {
        inject(target, null, root);
    }

    private static View find(Activity activity, View root, int id) {
        return activity != null ? activity.findViewById(id) : root.findViewById(id);
    }

    private static void inject(final Object target, Activity activity, View root) {
        // The target's class and its superclasses, stopping at the platform's own classes.
        for (Class<?> c = target.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    f.set(target, find(activity, root, vi.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                Class<?>[] params = m.getParameterTypes();
                if (oc == null || params.length != 1 || params[0] != View.class) {
                    continue;
                }
                m.setAccessible(true);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(m, target, v);
                    }
                };
                for (int id : oc.value()) {
                    View v = find(activity, root, id);
                    if (v != null) {
                        v.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.");
    }

    private static void invoke(Method m, Object target, View v) {
        try {
            m.invoke(target, v);
        } catch (InvocationTargetException e) {
            // The handler's own exception goes on unchanged when it is unchecked.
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
