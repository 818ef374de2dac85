/*
 * Robolectric tests of the notice screen, reached two ways: from the home screen's notice button,
 * where it loads the newest notice from the server AppHarness starts, and from an intent carrying
 * type, msg and link extras, as a push notification would send. Loading finishes after the test's
 * own steps, so each case waits for the screenloader view to go before it asserts. The html helper
 * reads back what the screen last fed its WebView, so HTML notices are checked as markup rather
 * than as rendered pages.
 */
package com.quaronix.taxi.sun.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThongBaoChiTietActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs the server up; the first test stops it partway through to check the
        // offline path.
        AppHarness.startServer();
    }

    @Test
    public void homeShowsTheNewestNotice() {
        MainActivity main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
        ThongBaoChiTietActivity screen = AppHarness.open(main, R.id.bt_thong_bao, ThongBaoChiTietActivity.class).get();

        // Loading is asynchronous; the loader turning GONE is the signal that the title and the
        // WebView content are set.
        AppHarness.waitFor(() -> screen.findViewById(R.id.screenloader).getVisibility() == View.GONE);
        assertEquals("Khuyến mãi Tết", screen.getSupportActionBar().getTitle().toString());
        assertTrue(html(screen).contains("Giảm 10% mỗi cuốc với mã <b>TET2027</b>."));

        // With the servers out of reach, the loader goes and the screen says so.
        AppHarness.stopServer();
        // Opened again from the same home screen, so the only difference from the first screen is
        // the missing server.
        ThongBaoChiTietActivity offline = AppHarness.open(main, R.id.bt_thong_bao, ThongBaoChiTietActivity.class).get();
        AppHarness.waitFor(() -> offline.findViewById(R.id.screenloader).getVisibility() == View.GONE);
        assertEquals("Lỗi kết nối!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsEachTypeOfNotification() {
        ThongBaoChiTietActivity text = notice(0, "Xe của bạn đã đến.", "");
        assertEquals("Xe của bạn đã đến.", ((TextView) text.findViewById(R.id.tv_msg_notify)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.wv_pic_view_notify).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.img_chitiet_notify).getVisibility());

        // Type 1 treats the link as the name of a picture; the wait matters because the picture
        // arrives after the screen is set up, and 60 is the width the test expects of that file.
        ThongBaoChiTietActivity picture = notice(1, "Khuyến mãi Tết", "khuyen_mai_tet.png");
        ImageView image = picture.findViewById(R.id.img_chitiet_notify);
        AppHarness.waitFor(() -> picture.findViewById(R.id.screenloader).getVisibility() == View.GONE);
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Types 2 through 4 all take the link as HTML for the WebView and the msg as the action
        // bar title.
        for (int type = 2; type <= 4; type++) {
            ThongBaoChiTietActivity html = notice(type, "Tin mới", "<p>Tin số " + type + "</p>");
            assertEquals("Tin mới", html.getSupportActionBar().getTitle().toString());
            assertEquals(View.VISIBLE, html.findViewById(R.id.wv_pic_view_notify).getVisibility());
            assertTrue(html(html).endsWith("<p>Tin số " + type + "</p>"));
        }
    }

    /** The screen as a push notification starts it. */
    private static ThongBaoChiTietActivity notice(int type, String msg, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThongBaoChiTietActivity.class)
                .putExtra("type", type).putExtra("msg", msg).putExtra("link", link);
        return Robolectric.buildActivity(ThongBaoChiTietActivity.class, intent).setup().get();
    }

    private static String html(ThongBaoChiTietActivity screen) {
        WebView web = screen.findViewById(R.id.wv_pic_view_notify);
        // Only the data argument of the last loadDataWithBaseURL call is returned, so tests see
        // the markup the screen built; the endsWith check leaves room for anything the screen puts
        // before the notice's own HTML.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
