/*
 * Robolectric tests of the wallet screen, opened from the home screen after a login against the
 * AppHarness server. They cover prepaid and postpaid accounts, card scans answered with a faked
 * SmallQRCaptureActivity result, the saved card list with its QR dialog and swipe-to-delete menu,
 * and the QR dialog coming back after recreation. Saved cards live in shared preferences under
 * LIST_SCC_CARD_ plus the phone number, so tests seed and read that key directly. The scan helper
 * resets the toast and dialog shadows first, so each wait sees only the newest scan's result.
 */
package com.quaronix.taxi.sun.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.vn.SharedRefs.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViTaiKhoanActivityTest {
    /**
     * The JSON a valid card's QR holds; saveCard embeds the same text as the card's bodyRequest,
     * so scanning CARD after saveCard is a duplicate.
     */
    private static final String CARD = "{\"code\":\"SCC1001\",\"idCode\":\"A1B2C3\"}";

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void prepaidWalletWithItsPaymentQr() {
        // The payment string another screen saved on the device.
        prefs().edit().putString(SharedPrefManager.KEY_CHUOI_XAC_THUC, "{\"maGiaoDich\":\"GD01\",\"soTien\":50000}").commit();
        ViTaiKhoanActivity screen = openWallet(AppHarness.PHONE, AppHarness.PASSWORD);

        assertEquals("Nguyễn Văn An", text(screen, R.id.tv_tentaikhoan_kh));
        // Amounts are expected grouped with dots and followed by a space and VND.
        assertEquals("250.000 VND", text(screen, R.id.sodu_vitaikhoan_kh));
        assertEquals("0 VND", text(screen, R.id.vitaikhoan_ghino));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vitaikhoan_layouttratruoc).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vitaikhoan_layouttrasau).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.img_qrcode)).getDrawable());

        // The history button must lead to LichSuGiaoDichActivity.
        AppHarness.open(screen, R.id.bt_lsgiaodich, LichSuGiaoDichActivity.class);
    }

    @Test
    public void postpaidWalletWithoutPaymentString() {
        ViTaiKhoanActivity screen = openWallet(AppHarness.PHONE_POSTPAID, AppHarness.PASSWORD_POSTPAID);

        assertEquals("350.000 VND", text(screen, R.id.vitaikhoan_ghino));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vitaikhoan_layouttrasau).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vitaikhoan_layouttratruoc).getVisibility());
        assertNull(((ImageView) screen.findViewById(R.id.img_qrcode)).getDrawable());
    }

    @Test
    public void scansAValidCardAndSavesIt() {
        ViTaiKhoanActivity screen = openWallet(AppHarness.PHONE, AppHarness.PASSWORD);
        scan(screen, CARD);

        // Checking the scanned card is asynchronous; an alert dialog appearing marks the end of
        // that check.
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("SCC1001", text(screen, R.id.tv_id_card));
        assertEquals("150.000 VND", text(screen, R.id.tv_tien));
        assertEquals("30/06/2027", text(screen, R.id.tv_thoihan));
        // Accepting the dialog saves the card, and the list fills afterwards, hence the wait on
        // its adapter.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView cards = screen.findViewById(R.id.lv_danh_ach_scc_card);
        AppHarness.waitFor(() -> cards.getAdapter().getCount() == 1);
        // Kept for this phone number: the next wallet screen lists it.
        ViTaiKhoanActivity again = openWallet(AppHarness.PHONE, AppHarness.PASSWORD);
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_danh_ach_scc_card)).getAdapter().getCount());
    }

    @Test
    public void refusedEmptyDuplicateAndCancelledScans() {
        // The seeded card is SCC1001 with CARD as its body, so the third scan below is a
        // duplicate.
        saveCard(90000);
        ViTaiKhoanActivity screen = openWallet(AppHarness.PHONE, AppHarness.PASSWORD);

        // Four scans on one screen in turn: an unknown card, a card with no money, a duplicate and
        // a cancel; each ends in a dialog or a toast, never a new row.
        scan(screen, "{\"code\":\"SCC9999\",\"idCode\":\"ZZZ\"}");
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // An invalid card shows its message in the ed_ghichu field of a dialog rather than as a
        // toast.
        assertEquals("Thẻ không hợp lệ.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_ghichu)).getText().toString());

        scan(screen, "{\"code\":\"SCC1002\",\"idCode\":\"D4E5F6\"}");
        assertEquals("Thẻ hết tiền", waitForToast());

        scan(screen, CARD);
        assertEquals("Thẻ đã được lưu. Vui lòng kiểm tra lại.", waitForToast());

        // Null contents make scan answer RESULT_CANCELED with no intent.
        scan(screen, null);
        assertEquals("Đã hủy ", waitForToast());
        // None of the four scans added a row: the list still holds only the seeded card.
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_danh_ach_scc_card)).getAdapter().getCount());
    }

    @Test
    public void savedCardRefreshesShowsItsQrAndSwipesAway() {
        saveCard(90000);
        ViTaiKhoanActivity screen = openWallet(AppHarness.PHONE, AppHarness.PASSWORD);
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ListView cards = screen.findViewById(R.id.lv_danh_ach_scc_card);

        // Seeded with 90000, the row must come to show 150.000VND, the balance the scan test gets
        // for SCC1001, so saved cards are refreshed from the server; in rows there is no space
        // before VND.
        AppHarness.waitFor(() -> cards.getChildCount() == 1 && "150.000VND".equals(text(cards.getChildAt(0), R.id.tv_scc_money)));
        assertEquals("ID: SCC1001", text(cards.getChildAt(0), R.id.textView_countryName));

        cards.performItemClick(cards.getChildAt(0), 0, 0);
        qr(screen).dismiss();

        // A leftward drag opens the row's menu as a second child of the row view; its first child
        // is the delete action, after which the list is empty.
        swipeLeft(cards, cards.getChildAt(0));
        AppHarness.waitFor(() -> ((ViewGroup) cards.getChildAt(0)).getChildCount() == 2);
        ViewGroup menu = (ViewGroup) ((ViewGroup) cards.getChildAt(0)).getChildAt(1);
        menu.getChildAt(0).performClick();
        assertEquals(0, cards.getAdapter().getCount());
        // Deleting writes an empty JSON array under the phone's key instead of removing the key.
        assertEquals("[]", prefs().getString("LIST_SCC_CARD_" + AppHarness.PHONE, ""));
    }

    @Test
    public void cardQrShowsAgainWhenTheSystemRecreatesTheScreen() {
        // Opened through the controller rather than openWallet, so the test can call recreate on
        // it.
        saveCard(150000);
        ActivityController<ViTaiKhoanActivity> wallet = AppHarness.open(AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD),
                R.id.bt_vi_tai_khoan, ViTaiKhoanActivity.class);
        ((TabHost) wallet.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ListView cards = wallet.get().findViewById(R.id.lv_danh_ach_scc_card);
        AppHarness.waitFor(() -> cards.getChildCount() == 1);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        qr(wallet.get());

        // As after a rotation.
        wallet.recreate();
        // After recreate, wallet.get() returns the new activity; the dialog fragment must be back
        // in it with its QR drawn.
        qr(wallet.get());
    }

    /** The card's QR dialog, once it shows the code. */
    private static DialogFragment qr(Activity screen) {
        // The screen must show the dialog under the tag dialog; its Dialog exists only some time
        // after the fragment is found, hence the second wait.
        AppHarness.waitFor(() -> screen.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment qr = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        AppHarness.waitFor(() -> qr.getDialog() != null && qr.getDialog().isShowing());
        assertNotNull(((ImageView) qr.getDialog().findViewById(R.id.the_scc_qr_code)).getDrawable());
        return qr;
    }

    private static ViTaiKhoanActivity openWallet(String phone, String password) {
        MainActivity main = AppHarness.home(phone, password);
        ViTaiKhoanActivity screen = AppHarness.open(main, R.id.bt_vi_tai_khoan, ViTaiKhoanActivity.class).get();
        // An empty id_vitaikhoan_kh means the account data has not arrived yet, and every
        // assertion depends on it.
        AppHarness.waitFor(() -> !text(screen, R.id.id_vitaikhoan_kh).isEmpty());
        return screen;
    }

    /** Taps "scan", and hands back what the camera read (null: the scan was cancelled). */
    private static void scan(ViTaiKhoanActivity screen, String contents) {
        // Reset first so the waits after this scan cannot see a toast or dialog left by an earlier
        // one.
        ShadowToast.reset();
        ShadowDialog.reset();
        screen.findViewById(R.id.bt_scan_qr_code).performClick();
        // The click must have started SmallQRCaptureActivity for a result; its request intent is
        // reused so the reply matches that request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SmallQRCaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        Intent result = contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents);
        shadowOf(screen).receiveResult(request.intent, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private static String waitForToast() {
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void swipeLeft(ListView list, View row) {
        // All three events share one down time, making one gesture: from x 250 to x 100 at mid-row
        // height over 100 ms, a 150 pixel move to the left.
        long now = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** A card saved on the device earlier, with the balance it had then. */
    private static void saveCard(double money) {
        // Seeds the list in the shape the app stores, with the balance as a JSON number and CARD
        // as the body.
        prefs().edit().putString("LIST_SCC_CARD_" + AppHarness.PHONE, "[{\"mIdCard\":\"SCC1001\",\"mMoney\":" + money
                + ",\"mThoiHan\":\"30/06/2027\",\"mMessage\":\"\",\"bodyRequest\":" + CARD + "}]").commit();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }
}
