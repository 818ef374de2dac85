/*
 * Tests the trip history list and its detail screen for two accounts. The list groups the week's
 * trips under date headers, newest day first, and the expected dates come from day, which counts
 * back from today at UTC+7. Each detail test taps a row and checks the fare breakdown. It also
 * checks which parts show for a percent or an amount promotion and for a trip with or without a
 * route fare.
 */
package com.quaronix.taxi.sun.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Set by openHistory and read by row, so every test opens the history first.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void groupsTheWeeksTripsByDayNewestFirst() {
        openHistory(AppHarness.PHONE, AppHarness.PASSWORD);

        assertEquals(day(1, "dd/MM/yyyy"), text(row(0), R.id.header_id_history));
        // Five items: a header and two trips for one day ago, then a header and one trip for three
        // days ago.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row times use yyyy-MM-dd with seconds, while headers use dd/MM/yyyy.
        assertEquals(day(1, "yyyy-MM-dd") + " 08:30:00", text(row(1), R.id.item_history_time));
        assertEquals("Cầu Rồng, Đà Nẵng", text(row(1), R.id.item_history_begin));
        assertEquals("Sân bay Đà Nẵng", text(row(2), R.id.item_history_begin));
        assertEquals(day(3, "dd/MM/yyyy"), text(row(3), R.id.header_id_history));
        assertEquals("Chợ Hàn, Đà Nẵng", text(row(4), R.id.item_history_begin));
    }

    @Test
    public void noTripInTheWeekShowsTheNoHistoryView() {
        HistoryActivity screen = openHistory(AppHarness.PHONE_POSTPAID, AppHarness.PASSWORD_POSTPAID);
        View noHistory = screen.findViewById(R.id.llo_nohistory);
        // This account has no trip in the week, so llo_nohistory shows; the test waits for it
        // because the reply is handled later.
        AppHarness.waitFor(() -> noHistory.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTripWithAPercentPromotionAndNoRouteFare() {
        openHistory(AppHarness.PHONE, AppHarness.PASSWORD);
        HistoryDetailActivity detail = openDetail(1);

        assertEquals("501", text(detail, R.id.idcuoc_detail_history));
        assertEquals("Cầu Rồng, Đà Nẵng", text(detail, R.id.diachidon_detail_history));
        assertEquals("Sân bay Đà Nẵng", text(detail, R.id.diachitra_detail_history));
        assertEquals("Trần Bình", text(detail, R.id.tentaixe_detail_history));
        assertEquals("DN-101 - 43A-123.45", text(detail, R.id.sotai_bienso_detail_history));
        assertEquals("6.4 km", text(detail, R.id.quangduong_detail_history));
        assertEquals("Tiền mặt", text(detail, R.id.hinh_thuc_thanh_toan));
        // Fare worked through: 85.000 on the meter, minus 10% of it (8.500), plus a 5.000
        // surcharge, gives 85.000 − 8.500 + 5.000 = 81.500.
        assertEquals("85.000 VND", text(detail, R.id.tiendongho_detail_history));
        assertEquals("(10%)", text(detail, R.id.tvGiatriKM));
        assertEquals("- 8.500 VND", text(detail, R.id.tienkm_detail_history));
        assertEquals("5.000 VND", text(detail, R.id.tienphuphi_detail_history));
        assertEquals("81.500 VND", text(detail, R.id.tientong_detail_history));
        // With no route fare, both the route section and the trip-type label are gone.
        assertEquals(View.GONE, detail.findViewById(R.id.llo_part_tuyencodinh).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.loai_cuoc).getVisibility());
        // The driver's photo from the stand-in (40 px), cut round.
        assertEquals(40, avatarWidth(detail));
    }

    @Test
    public void aTripWithAnAmountPromotionAndARouteFare() {
        openHistory(AppHarness.PHONE, AppHarness.PASSWORD);
        HistoryDetailActivity detail = openDetail(2);

        // The route name fills in later than the rest of the detail, so it is awaited before any
        // route field is read.
        AppHarness.waitFor(() -> !text(detail, R.id.tentuyen_bgt_detail_history).isEmpty());
        assertEquals("Đà Nẵng - Hội An", text(detail, R.id.tentuyen_bgt_detail_history));
        assertEquals("30.0 km - 2.5 h", text(detail, R.id.kmvatimekhongche_bgt_detail_history));
        assertEquals("4 chỗ: 350.000 VNĐ", text(detail, R.id.sochovatien_bgt_detail_history));
        // 350.000 for the route's first 30 km, then 8.000 a km for 5 km more.
        assertEquals("390.000 VND", text(detail, R.id.tienhopdong_detail_history));
        assertEquals("- 20.000 VND", text(detail, R.id.tienkm_detail_history));
        // 390.000 minus the fixed 20.000 promotion gives 370.000.
        assertEquals("370.000 VND", text(detail, R.id.tientong_detail_history));
        // INVISIBLE, not GONE: the percent label keeps its space but shows nothing for a
        // fixed-amount promotion.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvGiatriKM).getVisibility());
        assertEquals("Trả trước", text(detail, R.id.hinh_thuc_thanh_toan));
        assertEquals("Cuốc vãng lai", text(detail, R.id.loai_cuoc));
        // The stand-in has no photo of this driver: the placeholder (64 px) shows.
        assertEquals(64, avatarWidth(detail));
    }

    private HistoryActivity openHistory(String phone, String password) {
        MainActivity main = AppHarness.home(phone, password);
        HistoryActivity screen = AppHarness.open(main, R.id.bt_lich_su, HistoryActivity.class).get();
        list = screen.findViewById(R.id.recycler_view_history);
        return screen;
    }

    private HistoryDetailActivity openDetail(int position) {
        // The row tap starts the detail from the application context, so its intent is read from
        // the application's shadow.
        row(position).performClick();
        return AppHarness.startedFromApplication(HistoryDetailActivity.class).get();
    }

    private static int avatarWidth(HistoryDetailActivity detail) {
        ImageView avatar = detail.findViewById(R.id.img_avatar_detail_history);
        // The image is set later, so this waits for any drawable, then tells the photo (40 px
        // wide) from the placeholder (64 px) by its width.
        AppHarness.waitFor(() -> avatar.getDrawable() != null);
        return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth();
    }

    private View row(int position) {
        // The adapter may not be set yet when this runs, so it is checked before a holder is asked
        // for.
        AppHarness.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The day, in Vietnam, that many days ago. */
    private static String day(int daysAgo, String pattern) {
        // Fixing UTC+7 keeps the expected date the same whatever the JVM's time zone; the days are
        // subtracted before formatting with the given pattern.
        return LocalDate.now(ZoneOffset.ofHours(7)).minusDays(daysAgo).format(DateTimeFormatter.ofPattern(pattern));
    }
}
