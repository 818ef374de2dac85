/*
 * Starts on a sign-in form and, after a status 1 answer, keeps the token, name and phone in static
 * fields that other screens read, then swaps the form for the home buttons. Each home button opens
 * its screen. The promotion screen is started for a result, so the code chosen there comes back in
 * onActivityResult and is passed in again next time. The static listScheduleBook is read from
 * shared preferences in onCreate and written back by writeUpdateListScheduleBook. The rest are
 * static helpers for pixels, round bitmaps and money text.
 */
package com.quaronix.taxi.sun.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.dialog.MyDialogFragment;
import com.quaronix.taxi.sun.models.CuocDatHenModel;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.model.UserLoginRequest;
import com.quaronix.taxi.sun.networking.model.UserLoginResponse;
import com.quaronix.taxi.sun.vn.SharedRefs.SharedPrefManager;
import com.quaronix.taxi.sun.vn.autocomplete.MyApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: the sign-in form, then the home buttons that open each screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onCreate and writeUpdateListScheduleBook must use this same key and the same preferences
     * file, or saved bookings will not load.
     */
    private static final String KEY_LIST_SCHEDULE_BOOK = "LIST_SCHEDULE_BOOK";

    // The signed-in user, read by every screen that calls the servers.
    public static String mToken = "";
    public static String username = "";
    /**
     * Holds the phone as it was typed, after trimming, not as the server returns it.
     */
    public static String sdt = "";

    public static boolean isInForground = false;

    /**
     * The scheduled bookings kept on the device: loaded in onCreate, saved by
     * writeUpdateListScheduleBook.
     */
    public static List<CuocDatHenModel> listScheduleBook = new ArrayList<>();

    private EditText edPhone, edPassword;
    private View lloLogin, lloHome;
    private TextView tvTenKhachHang;
    // The promotion code chosen in KhuyenMaiActivity, handed back to it when it opens again.
    private String mTicketSelecting = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // When nothing has been saved under the key, getString returns the default given here and
        // the list starts empty. Otherwise Gson rebuilds the list, and the TypeToken supplies the
        // element type that erasure would drop.
        String json = getSharedPreferences(SharedPrefManager.PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LIST_SCHEDULE_BOOK, "");
        if (json.isEmpty()) {
            listScheduleBook = new ArrayList<>();
        } else {
            // This puts a new list into the static field, so any reference taken before onCreate
            // ran still points at the former list.
            listScheduleBook = new Gson().fromJson(json, new TypeToken<List<CuocDatHenModel>>() {
            }.getType());
        }

        // Both panels are in the layout at once; login hides lloLogin and shows lloHome, and the
        // home buttons below are wired even before sign-in.
        lloLogin = findViewById(R.id.llo_login);
        lloHome = findViewById(R.id.llo_home);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edPassword = (EditText) findViewById(R.id.ed_password);
        tvTenKhachHang = (TextView) findViewById(R.id.tv_ten_khach_hang);

        // This activity is the single listener for all seven buttons; onClick tells them apart by
        // view id.
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_tong_dai).setOnClickListener(this);
        findViewById(R.id.bt_cuoc_dat_hen).setOnClickListener(this);
        findViewById(R.id.bt_lich_su).setOnClickListener(this);
        findViewById(R.id.bt_khuyen_mai).setOnClickListener(this);
        findViewById(R.id.bt_thong_bao).setOnClickListener(this);
        findViewById(R.id.bt_vi_tai_khoan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The phone is trimmed but the password is sent as typed, so spaces around the
                // password count.
                login(edPhone.getText().toString().trim(), edPassword.getText().toString());
                break;
            case R.id.bt_tong_dai:
                startActivity(new Intent(this, CallCenterActivity.class));
                break;
            case R.id.bt_cuoc_dat_hen:
                startActivity(new Intent(this, CuocDatHenActivity.class));
                break;
            case R.id.bt_lich_su:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.bt_khuyen_mai:
                // Started for a result so that the chosen code returns through onActivityResult;
                // the previous choice goes in as code_selecting.
                Intent intentKhuyenMai = new Intent(this, KhuyenMaiActivity.class);
                intentKhuyenMai.putExtra("code_filter", false);
                intentKhuyenMai.putExtra("code_hidden", false);
                intentKhuyenMai.putExtra("code_selecting", mTicketSelecting);
                intentKhuyenMai.putExtra("code_using", "");
                startActivityForResult(intentKhuyenMai, KhuyenMaiActivity.REQUEST_KHUYENMAI_ACT);
                break;
            case R.id.bt_thong_bao:
                Intent intentThongBao = new Intent(this, ThongBaoChiTietActivity.class);
                intentThongBao.putExtra("EXTRA_REVIEW_THONGBAO", true);
                startActivity(intentThongBao);
                break;
            case R.id.bt_vi_tai_khoan:
                startActivity(new Intent(this, ViTaiKhoanActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The call is asynchronous, so nothing on screen changes until a callback runs. phone is final
     * so that the callback can keep it as sdt.
     */
    private void login(final String phone, String password) {
        API.getAPIService().login(new UserLoginRequest(phone, password)).enqueue(new Callback<UserLoginResponse>() {
            @Override
            public void onResponse(Call<UserLoginResponse> call, Response<UserLoginResponse> response) {
                // Only a 2xx answer whose body has status 1 counts as a sign-in. Retrofit on
                // Android runs this callback on the main thread, so the views can be changed here.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    // The token is stored before the home panel shows, so any screen opened from
                    // it already has the token.
                    mToken = response.body().getToken();
                    username = response.body().getName();
                    sdt = phone;
                    tvTenKhachHang.setText("Xin chào, " + username);
                    lloLogin.setVisibility(View.GONE);
                    lloHome.setVisibility(View.VISIBLE);
                } else {
                    // A 2xx answer with any other status shows the server's message; any other
                    // HTTP code shows the fixed failure text.
                    showMessage(response.isSuccessful() ? response.body().getMessage() : "Đăng nhập thất bại.");
                }
            }

            @Override
            public void onFailure(Call<UserLoginResponse> call, Throwable t) {
                // Reached on a network error or when the body cannot be converted; the static user
                // fields keep whatever they held before.
                showMessage("Lỗi kết nối!");
            }
        });
    }

    private void showMessage(String message) {
        new MyDialogFragment("Thông báo", message).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // KhuyenMaiActivity answers with REQUEST_KHUYENMAI_ACT as its result code.
        if (requestCode == KhuyenMaiActivity.REQUEST_KHUYENMAI_ACT && resultCode == KhuyenMaiActivity.REQUEST_KHUYENMAI_ACT && data != null) {
            // If the result carries no TICKET_PROMO, getStringExtra gives null, and that null is
            // passed as code_selecting on the next launch.
            mTicketSelecting = data.getStringExtra("TICKET_PROMO");
        }
    }

    /**
     * Saves listScheduleBook on the device, as JSON.
     */
    public static void writeUpdateListScheduleBook() {
        // Uses the application context, so any screen can call it without an activity. It
        // serialises the whole list each time, so call it after every change to listScheduleBook.
        SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(SharedPrefManager.PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LIST_SCHEDULE_BOOK, new Gson().toJson(listScheduleBook));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read made straight after already sees the new list.
        editor.apply();
    }

    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 makes the truncating cast round to the nearest pixel for positive values: 11 dp
        // at density 1.5 is 16.5 + 0.5 = 17.0, which gives 17.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A copy of the bitmap cut to the circle inscribed in it.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // The result is a new, fully transparent ARGB_8888 bitmap of the same size; the input
        // bitmap is not drawn on.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An opaque circle centred in the bitmap, with a radius of half the shorter side: a
        // 200×100 bitmap gets centre (100, 50) and radius 50, so its left and right ends stay
        // transparent.
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f, paint);
        // SRC_IN keeps each source pixel only where the circle has already been painted, so the
        // circle must be drawn first. Anti-aliasing softens the edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Thousands grouped with dots: 1500000 gives "1.500.000".
     */
    public static String convertMoney(double money) {
        // The German locale also puts a comma before the decimals and keeps at most three fraction
        // digits, so 1234.5 gives "1.234,5".
        return NumberFormat.getNumberInstance(Locale.GERMAN).format(money);
    }

    /**
     * A promotion chosen on the map: its value, or its range, in VND or percent.
     */
    public static class PromoSelected {
        /**
         * All three values are set once in the constructor; there are no setters.
         */
        private double minValue;
        private double maxValue;
        private boolean promoIsPercent;

        public PromoSelected(double minValue, double maxValue, boolean promoIsPercent) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.promoIsPercent = promoIsPercent;
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public boolean isPromoIsPercent() {
            return promoIsPercent;
        }
    }
}
