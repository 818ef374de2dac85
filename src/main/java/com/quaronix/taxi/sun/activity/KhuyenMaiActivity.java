/*
 * Lists the user's promo codes and returns the one they pick to the calling screen. onCreate reads
 * the caller's extras, binds the views, wraps the static promo list in a KhuyenMaiAdapter and then
 * asks the server for a fresh list. The Retrofit callback refills that same list object in place,
 * so the adapter built earlier shows the new rows after notifyDataSetChanged. A pick leaves
 * through setResult with the "TICKET_PROMO" extra, either at once from the adapter callback or
 * later on back press.
 */
package com.quaronix.taxi.sun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.adapter.KhuyenMaiAdapter;
import com.quaronix.taxi.sun.dialog.ViewLoading;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.host_interface.ApiDataService;
import com.quaronix.taxi.sun.networking.model.PromoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KhuyenMaiActivity extends AppCompatActivity {

    /**
     * Result code passed to setResult; the caller finds the chosen code under the "TICKET_PROMO"
     * extra.
     */
    public static final int REQUEST_KHUYENMAI_ACT = 7619;

    private ListView mListViewKhuyenMai;
    private KhuyenMaiAdapter mKhuyenMaiAdapter;
    /**
     * Static, so the list outlives this activity, and a new visit can show the last visit's
     * entries before the network answers. The adapter keeps this exact object, which is why the
     * refresh clears and refills it rather than assigning a new list.
     */
    private static List<PromoResponse> mDanhSachKhuyenMai;

    private LinearLayout lloEnterCodeKM;
    private LinearLayout viewKhongCoKhuyenMai;
    private Button btXoaMaKM;
    private Button btNhapMaKM;

    ViewLoading mViewLoading;

    /**
     * An empty ticketCode with isPromo true tells the caller to drop its promo.
     */
    String ticketCode = "";
    /**
     * Set only by the adapter callback; onBackPressed returns a result only when it is true.
     */
    boolean isPromo = false;

    private boolean isFilter = false;
    private boolean isHidden = false;
    private String mTicketSelecting;
    private String mCodeUsing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khuyen_mai);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_km_screen);
        toolbar.setTitle("Chương trình khuyến mãi");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewLoading = new ViewLoading(this);

        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();

        // With an empty bundle every option keeps its default: no filtering, no hiding, and null
        // selecting and using codes. A null code matches no promo in the equals checks below.
        if (extrasBundle.isEmpty()) {
            Log.d("KhuyenMaiActivity", "Không Nhận được Dữ liệu");
        } else {
            isFilter = extrasBundle.getBoolean("code_filter", false);
            isHidden = extrasBundle.getBoolean("code_hidden", false);
            mTicketSelecting = extrasBundle.getString("code_selecting", "");
            mCodeUsing = extrasBundle.getString("code_using", "");
        }

        Log.d("KhuyenMaiActivity", " isAllHidden " + isHidden);
        Log.d("KhuyenMaiActivity", " isFilter " + isFilter);
        setInitView();
        setUpAdapterForListView();

        getData();
    }

    private void setUpAdapterForListView() {
        // A kept list of two or more entries is reused so it shows at once. A null list, or one
        // with zero or one entry, is replaced by a new empty list that the network response fills.
        if (mDanhSachKhuyenMai == null || mDanhSachKhuyenMai.size() <= 1) {
            mDanhSachKhuyenMai = new ArrayList<>();
            mDanhSachKhuyenMai.clear();
        }
        isPromo = false;

        // Only the promo whose code equals the caller's current code starts out selected.
        for (PromoResponse prom : mDanhSachKhuyenMai) {
            if (prom.getCode().equals(mTicketSelecting)) {
                prom.setSelected(true);
                Log.e("khuyenmai", "OK Hồ " + mTicketSelecting);
            } else {
                prom.setSelected(false);
            }
        }

        mKhuyenMaiAdapter = new KhuyenMaiAdapter(this, mDanhSachKhuyenMai, isHidden, new KhuyenMaiAdapter.OnSelectPromo() {
            @Override
            public void onSelect(PromoResponse promo) {
                Log.e("khuyenmai", " " + promo.getNameEvent() + "  " + promo.isSelected());
                ticketCode = promo.getCode();
                isPromo = true;
                if (promo.isSelected()) {
                    promo.setSelected(false);
                    ticketCode = "";
                } else {
                    promo.setSelected(true);
                    Intent intent = new Intent();
                    intent.putExtra("TICKET_PROMO", ticketCode);
                    setResult(REQUEST_KHUYENMAI_ACT, intent);
                    KhuyenMaiActivity.this.finish();
                }
            }
        });
        // In filter mode the row buttons are hidden and the rows are narrowed by the code in use.
        mKhuyenMaiAdapter.setButtonHidden(isFilter);
        if (isFilter) {
            mKhuyenMaiAdapter.getFilter().filter(mCodeUsing);
        }
        mListViewKhuyenMai.setAdapter(mKhuyenMaiAdapter);
        // Row taps only log the promo as JSON; real selection goes through the adapter callback.
        mListViewKhuyenMai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PromoResponse promo = (PromoResponse) mListViewKhuyenMai.getItemAtPosition(position);
                Gson gson = new Gson();
                String json = gson.toJson(promo);
                Log.e("quan", json);
            }

        });
    }

    private void setInitView() {
        mListViewKhuyenMai = (ListView) findViewById(R.id.lvCTKM);
        lloEnterCodeKM = (LinearLayout) findViewById(R.id.llo_enter_codeKM);
        viewKhongCoKhuyenMai = (LinearLayout) findViewById(R.id.view_khongco_km);
        btXoaMaKM = (Button) findViewById(R.id.xoaMaKM);
        btNhapMaKM = (Button) findViewById(R.id.nhap_makm_bangtay);
    }

    private void getData() {
        mViewLoading.showDialog();
        ApiDataService mApiService = API.getAPIService();
        // The request is asynchronous and sends the token from MainActivity. Retrofit on Android
        // runs these callbacks on the main thread, so they can touch the views.
        mApiService.getMyTicket(MainActivity.mToken).enqueue(new Callback<List<PromoResponse>>() {
            @Override
            public void onResponse(Call<List<PromoResponse>> call, Response<List<PromoResponse>> response) {

                if (response.isSuccessful()) {

                    // The server's list replaces the one kept from the last visit.
                    mDanhSachKhuyenMai.clear();
                    mDanhSachKhuyenMai.addAll(response.body());

                    /*
                     * add lại số lượng dùng còn lại
                     */
                    for (PromoResponse km : mDanhSachKhuyenMai) {
                        // Selection is recomputed because the refilled entries are new objects.
                        // The inner loop copies the use count from any response entry with the
                        // same description. Each entry matches at least itself, and when
                        // descriptions repeat, the last match wins.
                        km.setSelected(km.getCode().equals(mTicketSelecting));
                        for (PromoResponse newKm : response.body()) {
                            if (km.getDescription().equals(newKm.getDescription())) {
                                km.setUseCount(newKm.getUseCount());
                            }
                        }
                    }

                    // The filter is run again because the data under it changed.
                    if (isFilter) {
                        mKhuyenMaiAdapter.getFilter().filter(mCodeUsing);
                    }
                    mKhuyenMaiAdapter.notifyDataSetChanged();
                }

                // The dialog closes on any HTTP status; an unsuccessful status leaves the old list
                // showing.
                mViewLoading.hideDialog();
            }

            @Override
            public void onFailure(Call<List<PromoResponse>> call, Throwable t) {
                mViewLoading.hideDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns a result only if the user tapped a promo during this visit.
        if (isPromo) {
            Log.e("KhuyenMai", "Mã trả về " + ticketCode);
            Intent intent = new Intent();
            intent.putExtra("TICKET_PROMO", ticketCode);
            setResult(REQUEST_KHUYENMAI_ACT, intent);
            finish();
        }
        super.onBackPressed();
    }
}
