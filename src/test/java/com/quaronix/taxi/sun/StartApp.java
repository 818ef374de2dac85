/*
 * Prints the visible text of the home screen after a real sign-in, walking the content view depth
 * first.
 */
package com.quaronix.taxi.sun;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaronix.taxi.sun.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: MainActivity under Robolectric against the stand-in server, signed
 * in with an account of its data file; prints what the home screen shows. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        MainActivity main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
        System.out.println("== " + main.getTitle() + ", signed in as " + AppHarness.PHONE);
        print(main.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden view hides its children as well, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because Button extends TextView; this order is what
        // puts button labels in brackets.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Views of other kinds, such as images, print nothing; only groups are descended into.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
