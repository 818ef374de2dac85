/*
 * Walks the wallet's transaction history through its four ranges: today, week, month and a chosen
 * pair of dates. Each step taps a range button, then shows waits until the list has the expected
 * number of rows, headers counted, with the right day on top.
 */
package com.quaronix.taxi.sun.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LichSuGiaoDichActivityTest {
    private RecyclerView list;

    @Test
    public void todayThenWeekMonthAndAChosenRange() throws Exception {
        AppHarness.startServer();
        MainActivity main = AppHarness.home(AppHarness.PHONE, AppHarness.PASSWORD);
        ViTaiKhoanActivity wallet = AppHarness.open(main, R.id.bt_vi_tai_khoan, ViTaiKhoanActivity.class).get();
        LichSuGiaoDichActivity screen = AppHarness.open(wallet, R.id.bt_lsgiaodich, LichSuGiaoDichActivity.class).get();
        list = screen.findViewById(R.id.recycler_giaodich);

        // Today: one day, one transaction.
        shows(2, day(0));
        // Row 1 is the first transaction, under the header at row 0.
        assertEquals("00:00:00", text(row(1), R.id.item_giaodich_thoigian));
        assertEquals("Nạp tiền: 100.000 VND", text(row(1), R.id.item_giaodich_action));
        assertEquals("Số dư: 250.000 VND", text(row(1), R.id.item_giaodich_sodu));

        // The week adds a day with two transactions, the latest first.
        screen.findViewById(R.id.btTuan).performClick();
        // Five rows: today's header and its one transaction, then the header for three days ago
        // and its two.
        shows(5, day(0));
        assertEquals(day(3), text(row(2), R.id.header_id_history));
        assertEquals("18:20:00", text(row(3), R.id.item_giaodich_thoigian));
        assertEquals("07:05:00", text(row(4), R.id.item_giaodich_thoigian));

        screen.findViewById(R.id.btThang).performClick();
        shows(7, day(0));

        // Another range: from 61 days ago to the last day of that month, picked with the two date
        // pickers.
        screen.findViewById(R.id.btKhac).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_chon_tg_show).getVisibility());
        pick(screen, R.id.tv_truoc, 61);
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(7)), topUpDay = today.minusDays(60);
        // The end date is the last day of the month holding day 60, given in days ago. If day 60
        // falls on the 10th of a 30-day month, the end is 20 days later, so it is 60 − 20 = 40
        // days ago. That end is always at least 29 days back, so the range leaves out the recent
        // transactions.
        pick(screen, R.id.tv_sau, (int) ChronoUnit.DAYS.between(topUpDay.withDayOfMonth(topUpDay.lengthOfMonth()), today));
        screen.findViewById(R.id.bt_xem_ls_giaodich).performClick();
        // Two rows: the header for day 60 and its one top-up.
        shows(2, day(60));
        assertEquals("Nạp tiền: 25.000 VND", text(row(1), R.id.item_giaodich_action));
    }

    private static void pick(LichSuGiaoDichActivity screen, int field, int daysAgo) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now(ZoneOffset.ofHours(7)).minusDays(daysAgo);
        // DatePicker months are zero-based, so one is taken off the 1-based LocalDate month.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> !picker.isShowing());
        // The field shows the date as day/month/year without leading zeros.
        assertEquals(date.getDayOfMonth() + "/" + date.getMonthValue() + "/" + date.getYear(),
                ((TextView) screen.findViewById(field)).getText().toString());
    }

    /** Waits for the list to hold that many rows, headers included, under that first day. */
    private void shows(int rows, String firstDay) {
        // Headers here read yyyy-MM-dd, the LocalDate.toString form that day returns.
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(0) != null
                && firstDay.equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.header_id_history)));
    }

    private View row(int position) {
        // Scrolling first makes sure the row is laid out even when it lies below the visible part
        // of the list.
        list.scrollToPosition(position);
        AppHarness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String day(int daysAgo) {
        return LocalDate.now(ZoneOffset.ofHours(7)).minusDays(daysAgo).toString();
    }
}
