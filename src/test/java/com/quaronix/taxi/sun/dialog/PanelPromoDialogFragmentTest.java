/*
 * Shows the promotion panel as a dialog fragment over a bare AppCompatActivity and checks its
 * message, which is built from the description template in Config.messagePromo, for a percent and
 * for an amount range. Taps on the message and on xemChiTiet hand the promotion to the listener,
 * which collects it in details; the close button and a touch on view_below both dismiss the panel.
 * The same activity is then recreated to check the rebuilt panel.
 */
package com.quaronix.taxi.sun.dialog;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.activity.MainActivity;
import com.quaronix.taxi.sun.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PanelPromoDialogFragmentTest {
    /**
     * One activity serves the whole test; after recreate, map.get returns the new instance.
     */
    private final ActivityController<AppCompatActivity> map = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final List<MainActivity.PromoSelected> details = new ArrayList<>();

    @Test
    public void showsThePromotionAndLeadsToItsDetails() {
        // Set before any panel shows, because the message fills this template's %s.
        Config.messagePromo = new JsonObject();
        Config.messagePromo.addProperty("description", "Giảm ngay %s cho cuốc xe của bạn!");

        // With true the first number is a percent, giving 10%; with false, as further down, the
        // two numbers show as a VND range.
        MainActivity.PromoSelected percent = new MainActivity.PromoSelected(10, 10, true);
        PanelPromoDialogFragment panel = show(percent);
        assertEquals("Giảm ngay 10% cho cuốc xe của bạn!", text(panel.getDialog().getWindow().getDecorView(), R.id.tv_msg_dialog));
        panel.getDialog().findViewById(R.id.tv_msg_dialog).performClick();
        panel.getDialog().findViewById(R.id.xemChiTiet).performClick();
        assertEquals(2, details.size());
        assertSame(percent, details.get(0));
        panel.getDialog().findViewById(R.id.btn_close).performClick();
        AppHarness.waitFor(() -> panel.getDialog() == null || !panel.getDialog().isShowing());

        // 20000 and 50000 with false read 20.000VND - 50.000VND: dot-grouped, with no space before
        // VND.
        PanelPromoDialogFragment range = show(new MainActivity.PromoSelected(20000, 50000, false));
        assertEquals("Giảm ngay 20.000VND - 50.000VND cho cuốc xe của bạn!",
                text(range.getDialog().getWindow().getDecorView(), R.id.tv_msg_dialog));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on view_below is enough to close the panel.
        range.getDialog().findViewById(R.id.view_below).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppHarness.waitFor(() -> range.getDialog() == null || !range.getDialog().isShowing());

        // Recreated by the system, as after a rotation, the panel has no listener: taps do nothing.
        show(percent);
        map.recreate();
        PanelPromoDialogFragment again = (PanelPromoDialogFragment) map.get().getSupportFragmentManager().findFragmentByTag("promo");
        AppHarness.waitFor(() -> again.getDialog() != null && again.getDialog().isShowing());
        again.getDialog().findViewById(R.id.tv_msg_dialog).performClick();
        again.getDialog().findViewById(R.id.xemChiTiet).performClick();
        // Still two: taps on the recreated panel reached no listener.
        assertEquals(2, details.size());
    }

    private PanelPromoDialogFragment show(MainActivity.PromoSelected promo) {
        // The listener goes in only through this constructor, so a panel the fragment manager
        // rebuilds on its own has none.
        PanelPromoDialogFragment panel = new PanelPromoDialogFragment(promo, details::add);
        panel.show(map.get().getSupportFragmentManager(), "promo");
        AppHarness.waitFor(() -> panel.getDialog() != null && panel.getDialog().isShowing());
        return panel;
    }
}
