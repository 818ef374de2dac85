/*
 * Tests the scheduled-booking screen against bookings saved on the device before sign-in. setUp
 * saves three bookings through MainActivity's static list, clears the list, and signs in so that
 * MainActivity loads them again. It then opens the screen from the home button. The tests read
 * rows from the RecyclerView, check status text, colour and which views show, and cancel through
 * the confirm dialog. They read the saved status back by signing in again.
 */
package com.quaronix.taxi.sun.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.models.CuocDatHenModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CuocDatHenActivityTest {
    // Bookings as a booking screen leaves them on the device; the stand-in knows DH001 as waiting,
    // DH002 as picking up and DH003 as already cancelled.
    private static final String BOOKINGS = "["
            + "{idCuoc:'DH001', tenLoaiXe:'Xe 4 chỗ', thoiGianDatHen:'2026-12-20 06:00', thoiGianDon:'2026-12-20 07:00', statusScheduleBook:0,"
            + " diemDon:{addr:'12 Bạch Đằng, Đà Nẵng', shortAddr:'12 Bạch Đằng'}, diemDen:{addr:'Sân bay Đà Nẵng', shortAddr:'Sân bay'}},"
            + "{idCuoc:'DH002', tenLoaiXe:'Xe 7 chỗ', thoiGianDatHen:'2026-12-21 08:00', thoiGianDon:'2026-12-21 09:00', statusScheduleBook:1,"
            + " diemDon:{addr:'Chợ Hàn, Đà Nẵng', shortAddr:'Chợ Hàn'}},"
            + "{idCuoc:'DH003', tenLoaiXe:'Xe 4 chỗ', thoiGianDatHen:'2026-12-22 10:00', thoiGianDon:'2026-12-22 11:00', statusScheduleBook:0,"
            + " diemDon:{addr:'Cầu Rồng, Đà Nẵng', shortAddr:'Cầu Rồng'}, diemDen:{addr:'', shortAddr:''}}]";

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // Gson's lenient default accepts the single quotes and unquoted names in BOOKINGS; the
        // TypeToken subclass keeps the List element type at run time.
        MainActivity.listScheduleBook = new Gson().fromJson(BOOKINGS, new TypeToken<List<CuocDatHenModel>>() {
        }.getType());
        MainActivity.writeUpdateListScheduleBook();
        // Clearing the static before home proves the rows come from storage, not from the list
        // this write left in memory.
        MainActivity.listScheduleBook = null;
        // MainActivity loads the saved bookings when it starts.
        main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
        CuocDatHenActivity screen = AppHarness.open(main, R.id.bt_cuoc_dat_hen, CuocDatHenActivity.class).get();
        list = screen.findViewById(R.id.list_schedule_book);
    }

    @Test
    public void showsSavedBookingsWithTheirStatus() {
        View waiting = row(0);
        assertEquals("ID: DH001", text(waiting, R.id.sche_id_cuoc));
        assertEquals("Xe 4 chỗ", text(waiting, R.id.sche_car_name));
        assertEquals("12 Bạch Đằng", text(waiting, R.id.sche_diemdon));
        assertEquals("Sân bay", text(waiting, R.id.sche_diemtra));
        assertEquals("2026-12-20 06:00", text(waiting, R.id.sche_time_book));
        assertEquals("2026-12-20 07:00", text(waiting, R.id.sche_time_pickup));
        assertEquals("Đang chờ ... ", text(waiting, R.id.sche_trangthai));
        // getColor returns the same int that the row's ColorDrawable holds, so the two compare
        // directly.
        assertEquals(color(R.color.schedule_book_waiting), ((ColorDrawable) waiting.getBackground()).getColor());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.view_diachitrakhach).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.sche_btn_huycuoc).getVisibility());

        View pickingUp = row(1);
        // Status 1 hides both the drop-off view and the cancel button, so a booking that is being
        // picked up offers no cancel here.
        assertEquals("Tài xế đang đến đón ", text(pickingUp, R.id.sche_trangthai));
        assertEquals(color(R.color.schedule_book_picking_up), ((ColorDrawable) pickingUp.getBackground()).getColor());
        assertEquals(View.GONE, pickingUp.findViewById(R.id.view_diachitrakhach).getVisibility());
        assertEquals(View.GONE, pickingUp.findViewById(R.id.sche_btn_huycuoc).getVisibility());
        // A drop-off with an empty address is not shown.
        assertEquals(View.GONE, row(2).findViewById(R.id.view_diachitrakhach).getVisibility());
    }

    @Test
    public void cancelsAWaitingBookingOnlyWhenConfirmed() {
        AlertDialog dialog = askToCancel(0);
        assertEquals("Bạn có muốn huỷ cuốc đặt hẹn này không?", text(dialog.findViewById(android.R.id.content), R.id.tvDialogMsg));
        // The negative button only closes the dialog; no toast follows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // A second tap opens a new dialog, because the first one is already closed.
        askToCancel(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row text changes only after the server answers, so the test waits for it instead of
        // checking at once.
        AppHarness.waitFor(() -> "Bạn đã huỷ cuốc ".equals(text(row(0), R.id.sche_trangthai)));
        assertEquals("Huỷ thành công!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(0).findViewById(R.id.sche_btn_huycuoc).getVisibility());

        // The cancel is kept on the device: MainActivity loads it again at its next start.
        AppHarness.signIn(AppHarness.PHONE, AppHarness.PASSWORD);
        // signIn builds a new MainActivity, which loads the saved list when it starts, so no wait
        // is needed; 9 is the status the cancel saved.
        assertEquals(9, MainActivity.listScheduleBook.get(0).getStatusScheduleBook());
    }

    @Test
    public void aRefusedCancelChangesNothing() {
        // Row 2 is DH003, which the server already holds as cancelled, so it refuses this cancel.
        askToCancel(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Huỷ thất bại.", ShadowToast.getTextOfLatestToast());
        assertEquals("Đang chờ ... ", text(row(2), R.id.sche_trangthai));
        AppHarness.signIn(AppHarness.PHONE, AppHarness.PASSWORD);
        // The saved status is still 0: a refused cancel writes nothing back.
        assertEquals(0, MainActivity.listScheduleBook.get(2).getStatusScheduleBook());
    }

    private AlertDialog askToCancel(int position) {
        // Each tap creates a new dialog, and getLatestDialog returns that newest one.
        row(position).findViewById(R.id.sche_btn_huycuoc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    private View row(int position) {
        // The row is laid out only on a later main-looper pass after scrolling, which is why the
        // holder is awaited instead of read at once.
        list.scrollToPosition(position);
        AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(int id) {
        // Resources.getColor(int) turns a color resource into its ARGB int.
        return main.getResources().getColor(id);
    }
}
