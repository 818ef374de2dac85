/*
 * Shows the wallet's transaction history grouped by day. onCreate builds date strings in GMT+7 for
 * today, seven days back, thirty days back and the current time, and loads today's range at once.
 * The segmented control loads one of those ranges or reveals two date labels. Those labels share
 * one picker dialog, and a button then fetches the chosen range. layLichSuGiaoDich sends the range
 * as begin/end query parameters with the token header. On success it sorts the items and calls
 * setUpView, which splits them into one recycler section per day.
 */
package com.quaronix.taxi.sun.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.adapter.ThongTinGiaoDichAdapter;
import com.quaronix.taxi.sun.models.vitaikhoan.ThongTinGiaoDichViTaiKhoanResponse;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LichSuGiaoDichActivity extends AppCompatActivity {

    // Begin Variables
    private static final String TAG = LichSuGiaoDichActivity.class.getSimpleName();

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    private List<ThongTinGiaoDichViTaiKhoanResponse> listGiaoDich = new ArrayList<>();
    /**
     * Day strings in the order setUpView meets them; cleared and rebuilt on every fetch.
     */
    List<String> headerNgaySection = new ArrayList<>();
    /**
     * Static and never cleared, so days from earlier fetches stay as keys. Only days in
     * headerNgaySection are turned into sections, so those old keys are not shown.
     */
    public static HashMap<String, List<ThongTinGiaoDichViTaiKhoanResponse>> hashMapLSGiaoDich = new HashMap<>();

    private Button btXemGiaoDich;
    DatePickerDialog mDatePicker;
    private TextView tgTruoc;

    private TextView tgSau;
    View vgChonTgShowGiaodich;
    /**
     * Tells the shared date picker which label it is filling: true for the start, false for the
     * end.
     */
    private boolean isBefore = false;

    /**
     * Custom begin and end as yyyy-MM-dd; both start as today until the user picks a date.
     */
    String tOther1 = null;
    String tOther2 = null;
    // End Variables

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lich_su_giao_dich);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Init RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler_giaodich);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(LichSuGiaoDichActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // end init RecyclerView
        vgChonTgShowGiaodich = findViewById(R.id.view_chon_tg_show);

        tgTruoc = (TextView) findViewById(R.id.tv_truoc);
        tgSau = (TextView) findViewById(R.id.tv_sau);

        vgChonTgShowGiaodich.setVisibility(View.GONE);

        btXemGiaoDich = (Button) findViewById(R.id.bt_xem_ls_giaodich);
        // Every range string is built in GMT+7, whatever zone the device is in.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        Calendar cal1Ngay = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        // Adding zero days leaves this at now, so the "day" range begins at today's date.
        cal1Ngay.add(Calendar.DATE, 0);
        Date before1ngay = cal1Ngay.getTime();
        Calendar cal1Tuan = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        cal1Tuan.add(Calendar.DATE, -7);
        Date before1Tuan = cal1Tuan.getTime();

        Calendar cal1Thang = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        cal1Thang.add(Calendar.DATE, -30);
        Date before1Thang = cal1Thang.getTime();

        Date currentLocalTime = cal.getTime();

        // Begins are date-only strings; the end is a full timestamp at the current second.
        DateFormat dateForBeforeTime = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateForCurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        dateForBeforeTime.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        dateForCurrent.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));

        final String tCurrent = dateForCurrent.format(currentLocalTime);
        tCurrent.replace(" ", "%20");
        final String tNgay = dateForBeforeTime.format(before1ngay);
        final String tTuan = dateForBeforeTime.format(before1Tuan);
        final String tThang = dateForBeforeTime.format(before1Thang);
        layLichSuGiaoDich(tNgay, tCurrent);

        // Lấy ngày current
        DateFormat formatForDateOther = new SimpleDateFormat("dd/MM/yyyy");
        final String tOther = formatForDateOther.format(currentLocalTime);
        tgTruoc.setText(tOther);
        tgSau.setText(tOther);

        DateFormat formatForDateOther2 = new SimpleDateFormat("yyyy-MM-dd");
        String _tOther = formatForDateOther2.format(currentLocalTime);
        tOther1 = _tOther;
        tOther2 = _tOther;
        Log.d(TAG, "Result: " + tTuan);
        Log.d(TAG, "Result: " + tCurrent);

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        // The picker opens on today's date in the device's default zone.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The click handlers read mDatePicker only when clicked, after onCreate has already
        // created it.
        tgTruoc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                isBefore = true;
                mDatePicker.show();
            }
        });

        tgSau.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                isBefore = false;
                mDatePicker.show();
            }
        });

        mDatePicker = new DatePickerDialog(LichSuGiaoDichActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month counts from zero, so picking January gives 0, shown as 1.
                int thang = (monthOfYear + 1);
                if (isBefore) {
                    Log.d(TAG, "Chọn: " + year + monthOfYear + dayOfMonth + datePicker.getMonth() + "1");
                    tgTruoc.setText((dayOfMonth) + "/" + thang + "/" + year);
                    // GregorianCalendar also takes the zero-based month, so it is passed through
                    // unchanged.
                    tOther1 = formatForDateOther2.format(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime());
                } else {
                    tgSau.setText(dayOfMonth + "/" + thang + "/" + year);
                    // The day after the chosen one; the calendar carries it into the next month.
                    tOther2 = formatForDateOther2.format(new GregorianCalendar(year, monthOfYear, dayOfMonth + 1).getTime());
                }

            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Chọn thời gian ");

        SegmentedGroup segmented = (SegmentedGroup) findViewById(R.id.segment);
        segmented.setTintColor(Color.DKGRAY);

        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Clearing the list does not touch the current adapter, so the old rows stay until
                // a fetch runs setUpView again.
                listGiaoDich.clear();
                vgChonTgShowGiaodich.setVisibility(View.GONE);
                recyclerView.requestLayout();

                switch (checkedId) {
                    // "Other" only shows the date labels; nothing is fetched until the button is
                    // pressed.
                    case R.id.btKhac:
                        vgChonTgShowGiaodich.setVisibility(View.VISIBLE);
                        break;
                    case R.id.btNgay:
                        layLichSuGiaoDich(tNgay, tCurrent);
                        break;
                    case R.id.btThang:
                        layLichSuGiaoDich(tThang, tCurrent);
                        break;
                    case R.id.btTuan:
                        layLichSuGiaoDich(tTuan, tCurrent);
                        break;
                    default:
                        break;
                }
            }
        });

        btXemGiaoDich.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Log.d(TAG, "Result: " + tOther1);
                Log.d(TAG, "Result: " + tOther2);
                // Sends whatever the pickers last set. If neither was used, begin and end are both
                // today's date, because the end's next-day step only runs inside the picker
                // callback.
                layLichSuGiaoDich(tOther1, tOther2);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    public void layLichSuGiaoDich(String t1, String t2) {
        // A new client is built for each request, with 2000-second connect, read and write
        // timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(2000, TimeUnit.SECONDS).readTimeout(2000, TimeUnit.SECONDS).writeTimeout(2000, TimeUnit.SECONDS).build();
        // Get danh sách Giao Dịch
        AndroidNetworking.get("https://api.taxi.example:443/auth/laythongtingiaodich").addHeaders("token", MainActivity.mToken).addHeaders("Content-Type", "application/json").addQueryParameter("begin", t1).addQueryParameter("end", t2).addQueryParameter("companyId", "FA9C").setTag("test").setPriority(Priority.LOW).setOkHttpClient(okHttpClient).build().setAnalyticsListener(new AnalyticsListener() {
            // Analytics are only logged and do not affect the result.
            @Override
            public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                Log.d(TAG, " bytesSent : " + bytesSent);
                Log.d(TAG, " bytesReceived : " + bytesReceived);
                Log.d(TAG, " isFromCache : " + isFromCache);
            }
        }).getAsObjectList(ThongTinGiaoDichViTaiKhoanResponse.class, new ParsedRequestListener<List<ThongTinGiaoDichViTaiKhoanResponse>>() {
            @Override public void onResponse(List<ThongTinGiaoDichViTaiKhoanResponse> response) {

                // The list now refers to the parsed response itself.
                listGiaoDich = response;

                // Sorting uses the item type's own natural ordering, and reversing turns it
                // around. The grouping in setUpView relies on this order.
                Collections.sort(listGiaoDich);
                Collections.reverse(listGiaoDich);

                for (ThongTinGiaoDichViTaiKhoanResponse itemGiaoDich : listGiaoDich) {
                    Log.d(TAG, "@@@@@@@@@@@@@@@@@ TEST @@@@@@@@@@@@@@@@@@ ");
                    Log.d(TAG, "(Ngày - Giờ): " + itemGiaoDich.getTimeUpdate());
                }
                setUpView();
            }

            // On error, the list and the recycler keep whatever they held before.
            @Override public void onError(ANError anError) {
                Log.d(TAG, " ERROR ");
                Toast.makeText(LichSuGiaoDichActivity.this, "Lỗi kết nối!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpView() {
        // Walks the list keeping the current day in headerSS, the part of a timestamp before "T".
        // A new header is added only when an item's timestamp does not contain the current day. So
        // days stamped A, A, B, A give headers A, B, A, and each day appears once only if the list
        // is already ordered by day.
        int i, numberHeader = 0;
        String headerSS = "HEADER";
        headerNgaySection.clear();
        for (i = 0; i < listGiaoDich.size(); i++) {
            if (numberHeader == 0) {
                headerSS = listGiaoDich.get(0).getTimeUpdate();
                // A first timestamp with no "T" is used whole as the day.
                if (headerSS.contains("T")) headerSS = headerSS.split("T")[0];
                headerNgaySection.add(headerSS);
                numberHeader++;
            }

            if (!listGiaoDich.get(i).getTimeUpdate().contains(headerSS)) {
                headerNgaySection.add(listGiaoDich.get(i).getTimeUpdate().split("T")[0]);
                numberHeader++;
                headerSS = listGiaoDich.get(i).getTimeUpdate().split("T")[0];
            }
        }

        Log.d(TAG, "Số lượng Header " + headerNgaySection.size());

        // Second pass: for each day, collects every item whose timestamp contains it, wherever
        // that item sits in the list.
        if (headerNgaySection != null && headerNgaySection.size() > 0 && listGiaoDich != null) {
            for (i = 0; i < headerNgaySection.size(); i++) {
                ArrayList<ThongTinGiaoDichViTaiKhoanResponse> tempDetail = new ArrayList<>();
                for (ThongTinGiaoDichViTaiKhoanResponse arr : listGiaoDich) {
                    if (arr.getTimeUpdate().contains(headerNgaySection.get(i))) {
                        tempDetail.add(arr);
                        Log.d(TAG, "Add item for Header " + i + " : " + arr.getId());
                    }
                }

                // Replaces any entry for this day left by an earlier fetch.
                hashMapLSGiaoDich.put(headerNgaySection.get(i), tempDetail);
            }
        }

        // A new adapter is built on every fetch rather than updating the old one.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        for (i = 0; i < headerNgaySection.size(); i++) {
            // One section per header in header order, titled with the day string and filled from
            // the map.
            ThongTinGiaoDichAdapter section = new ThongTinGiaoDichAdapter(headerNgaySection.get(i), hashMapLSGiaoDich.get(headerNgaySection.get(i)));
            sectionAdapter.addSection(section);
        }

        recyclerView.setAdapter(sectionAdapter);

    }
}
