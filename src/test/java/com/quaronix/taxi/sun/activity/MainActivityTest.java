/*
 * Tests MainActivity's sign-in panel: a fresh start, a successful sign-in that shows home and
 * fills the static phone and token, and a rejected password.
 */
package com.quaronix.taxi.sun.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void startsOnTheSignInForm() {
        // Built without signing in, so no server reply is involved; the form shows and home is
        // hidden right after setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.llo_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llo_home).getVisibility());
    }

    @Test
    public void signsInAndShowsHome() {
        MainActivity main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);

        assertEquals(View.GONE, main.findViewById(R.id.llo_login).getVisibility());
        assertEquals("Xin chào, Nguyễn Văn An", ((TextView) main.findViewById(R.id.tv_ten_khach_hang)).getText().toString());
        // sdt and mToken are static fields that the sign-in reply fills.
        assertEquals(AppHarness.PHONE, MainActivity.sdt);
        assertNotEquals("", MainActivity.mToken);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity main = AppHarness.signIn(AppHarness.PHONE, "000000");
        // The error comes as a DialogFragment tagged "dialog" once the server answers, so the test
        // waits for that tag.
        AppHarness.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView message = dialog.getDialog().findViewById(R.id.tv_msg_dialog);
        // The text is the server's own message, and the form stays visible for another try.
        assertEquals("Số điện thoại hoặc mật khẩu không đúng.", message.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llo_login).getVisibility());
    }
}
