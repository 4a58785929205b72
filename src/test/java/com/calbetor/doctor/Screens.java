package com.calbetor.doctor;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.gardetro.vo.user.MemberView;
import com.google.gson.Gson;

/** What the tests and the start read off a screen, and a login as the login screen does it. */
public class Screens {

	/** The texts a user sees on the activity, top to bottom. */
	public static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The texts a user sees inside this view (a list row, a tab's page), top to bottom. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The view with this id, also inside the tabs MainActivity hosts (findViewById stops at their windows). */
	public static View find(Activity activity, int id) {
		return find(activity.getWindow().getDecorView(), id);
	}

	private static View find(View view, int id) {
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void print(Activity activity) {
		System.out.println("[" + activity.getClass().getSimpleName() + "] " + visibleTexts(activity));
	}

	/** Logs the member in through CalbeTorApplication.userLogin, as LoginActivity does on success. */
	public static void logIn(String memberJson) {
		CalbeTorApplication app = (CalbeTorApplication) RuntimeEnvironment.getApplication();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		app.userLogin(new Gson().fromJson(memberJson, MemberView.class), login, CalbeTorApplication.UserType.DOCTOR);
	}
}
