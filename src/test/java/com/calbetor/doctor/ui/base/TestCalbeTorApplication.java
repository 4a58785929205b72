/*
 * Before the app's own onCreate runs, this replaces the static FEATURE_FLAGS of the sandbox Flags
 * class with a dynamic proxy. The proxy answers false to sandboxActivitySdkBasedContext and
 * forwards every other call to the flags object it replaced. Any reflection failure stops startup
 * with IllegalStateException.
 */
package com.calbetor.doctor.ui.base;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Robolectric starts this in place of CalbeTorApplication (its Test* naming rule). On SDK 35 the
 * ActivityThread asks the system context whether an activity is an SDK-sandbox one before it
 * launches it through LocalActivityManager (MainActivity's tabs); Robolectric has neither that
 * context nor that package-manager call, so the host turns that sandbox flag off here.
 */
public class TestCalbeTorApplication extends CalbeTorApplication {

	@Override
	public void onCreate() {
		try {
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Field field = flags.getDeclaredField("FEATURE_FLAGS");
			field.setAccessible(true);
			final Object real = field.get(null);
			field.set(null, Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { field.getType() },
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							// Matching is by method name only, so every overload with this name
							// returns false.
							if (method.getName().equals("sandboxActivitySdkBasedContext")) {
								return false;
							}
							return method.invoke(real, args);
						}
					}));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// super.onCreate runs after the swap, so the app starts with the patched flags.
		super.onCreate();
	}
}
