/*
 * Tests the promotion-ticket screen in its three modes, which intent extras select. The apply flow
 * starts the screen for a result from MainActivity and reads the chosen code from the result
 * intent. It hands the code back to MainActivity and checks that the next start passes it as
 * code_selecting. Filter and hidden modes are built directly from intents, and a second account
 * checks per-account tickets and that a reused row gets its apply button back.
 */
package com.quaronix.taxi.sun.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KhuyenMaiActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
    }

    @Test
    public void appliesATicketAndShowsItChosenNextTime() {
        main.findViewById(R.id.bt_khuyen_mai).performClick();
        // The home button starts the screen for a result; the recorded request carries the code
        // that the screen must answer with.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(KhuyenMaiActivity.REQUEST_KHUYENMAI_ACT, request.requestCode);
        KhuyenMaiActivity screen = Robolectric.buildActivity(KhuyenMaiActivity.class, request.intent).setup().get();

        ListAdapter tickets = loaded(screen, 3);
        View tet = row(screen, tickets, 0);
        assertEquals("TET2027", text(tet, R.id.tvCodeKM));
        assertEquals("Khuyến mãi Tết", text(tet, R.id.tvTenCTKM));
        assertEquals("Giảm 10% mỗi cuốc", text(tet, R.id.tvSotienKM));
        assertEquals("4", text(tet, R.id.tvSolanKM));
        assertEquals("Áp dụng", text(tet, R.id.bt_ap_dung));
        // The loading dialog was shown while the list loaded.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        // The first dialog shown is the loading one, recognised by its loading image view.
        assertTrue(loading.findViewById(R.id.custom_loading_imageView) != null);

        tet.findViewById(R.id.bt_ap_dung).performClick();
        assertTrue(screen.isFinishing());
        // The screen sets its result code to the same constant as the request code, not to
        // RESULT_OK.
        assertEquals(KhuyenMaiActivity.REQUEST_KHUYENMAI_ACT, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("TET2027", result.getStringExtra("TICKET_PROMO"));

        // receiveResult feeds the result to MainActivity, and that is what makes the next start
        // carry code_selecting.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), result);
        KhuyenMaiActivity again = AppHarness.open(main, R.id.bt_khuyen_mai, KhuyenMaiActivity.class).get();
        assertEquals("TET2027", again.getIntent().getStringExtra("code_selecting"));
        // The ticket already chosen shows "Để sau" on its button instead of "Áp dụng".
        assertEquals("Để sau", text(row(again, loaded(again, 3), 0), R.id.bt_ap_dung));
    }

    @Test
    public void filterAndHiddenModesFromTheExtras() {
        // code_using is a space-separated list of codes; the filtered list shows exactly those, in
        // that order, with no apply button.
        Intent filter = new Intent(main, KhuyenMaiActivity.class)
                .putExtra("code_filter", true).putExtra("code_using", "SANBAY50 DEMKHUYA");
        KhuyenMaiActivity filtered = Robolectric.buildActivity(KhuyenMaiActivity.class, filter).setup().get();
        ListAdapter shown = loaded(filtered, 2);
        assertEquals("SANBAY50", text(row(filtered, shown, 0), R.id.tvCodeKM));
        assertEquals("DEMKHUYA", text(row(filtered, shown, 1), R.id.tvCodeKM));
        assertEquals(View.GONE, row(filtered, shown, 0).findViewById(R.id.bt_ap_dung).getVisibility());

        // code_hidden keeps all three tickets but removes every apply button.
        Intent hidden = new Intent(main, KhuyenMaiActivity.class).putExtra("code_hidden", true);
        KhuyenMaiActivity hiding = Robolectric.buildActivity(KhuyenMaiActivity.class, hidden).setup().get();
        ListAdapter all = loaded(hiding, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(hiding, all, i).findViewById(R.id.bt_ap_dung).getVisibility());
        }
    }

    @Test
    public void anotherAccountGetsItsOwnTicketsAndEveryRowItsButton() {
        // The first account's list is loaded first, so the second screen must not show tickets
        // left over from it.
        loaded(AppHarness.open(main, R.id.bt_khuyen_mai, KhuyenMaiActivity.class).get(), 3);
        MainActivity other = AppHarness.home(AppHarness.PHONE_POSTPAID, AppHarness.PASSWORD_POSTPAID);
        KhuyenMaiActivity screen = AppHarness.open(other, R.id.bt_khuyen_mai, KhuyenMaiActivity.class).get();
        ListAdapter tickets = loaded(screen, 2);

        View automatic = row(screen, tickets, 0);
        assertEquals(View.GONE, automatic.findViewById(R.id.bt_ap_dung).getVisibility());
        // Its row, scrolled out of sight and reused for the next ticket.
        View reused = tickets.getView(1, automatic, screen.findViewById(R.id.lvCTKM));
        // Passing the first row as convertView makes the adapter rebind it, so its button must be
        // set back to VISIBLE rather than left GONE.
        assertEquals("HOA20", text(reused, R.id.tvCodeKM));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.bt_ap_dung).getVisibility());
    }

    /** The list once the tickets have come in and the loading dialog is gone. */
    private static ListAdapter loaded(KhuyenMaiActivity screen, int count) {
        ListView list = screen.findViewById(R.id.lvCTKM);
        // getLatestDialog must not be null here: the loading dialog has to have been shown before
        // the wait starts.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    private static View row(KhuyenMaiActivity screen, ListAdapter adapter, int position) {
        // A null convertView inflates a fresh row on every call, so rows from separate calls are
        // separate views.
        return adapter.getView(position, null, screen.findViewById(R.id.lvCTKM));
    }
}
