/*
 * Checks the call-centre screen opened from its home button: the list holds 18 rows, each with a
 * name and a number, and a row's call button hands that number to the dialer.
 */
package com.quaronix.taxi.sun.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    @Test
    public void listsTheEighteenCallCentresAndDialsOne() throws Exception {
        AppHarness.startServer();
        MainActivity main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
        CallCenterActivity screen = AppHarness.open(main, R.id.bt_tong_dai, CallCenterActivity.class).get();

        ListView list = screen.findViewById(R.id.lvTongdai);
        ListAdapter adapter = list.getAdapter();
        assertEquals(18, adapter.getCount());
        // getView with a null convertView inflates a fresh row, so each check sees only that
        // position's data.
        View first = adapter.getView(0, null, list);
        assertEquals("TĐ Quảng Bình", text(first, R.id.tvTenTongdai));
        assertEquals("02323 686 868", text(first, R.id.tvSodienthoai));
        View last = adapter.getView(17, null, list);
        assertEquals("TĐ Hải Phòng", text(last, R.id.tvTenTongdai));

        last.findViewById(R.id.btCall).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in; here the intent is recorded
        // on the screen's shadow instead of being run.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02253 266 266", dial.getData().toString());
    }
}
