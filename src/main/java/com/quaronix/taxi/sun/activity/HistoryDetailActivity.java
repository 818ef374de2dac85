/*
 * Shows the details of one finished ride, passed in through Intent extras: addresses, times,
 * driver, plate, payment type and a fare breakdown. onCreate fills every view at once from the
 * extras and computes the discount and total from the meter amount. It then starts two AsyncTasks:
 * one fetches the driver avatar, the other fetches route price entries near the pickup point. When
 * an entry's Id equals IdBangGiaTuyen, the second task recomputes contract fare, discount and
 * total and overwrites the fee views set in onCreate. Both tasks touch views only in
 * onPostExecute, on the UI thread.
 */
package com.quaronix.taxi.sun.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.models.DetailTuyenModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailActivity extends AppCompatActivity {

    /**
     * View references are resolved once in onCreate and reused by both AsyncTasks, so they must be
     * assigned before either task is started.
     */
    TextView tvId_Cuoc, tvBegin_addr, tvEnd_addr, tvGiatriKM, tvHinhThucThanhToan, tvLoaiCuoc, tvSotai_Bs, tvTenTaiXe,
            tvTienHopDong, tvTienKhuyenMai, tvTienPhuPhi, tvTienTong, tentuyenBgtDetailHistory;
    View lloTienDongHoDetailHistory, lloPartBangGiaTuyen, lloTienHopDongDetailHistory;
    private String begin_addr, end_addr, Bs, driverPhone, driverName, taxiId,begin_time,end_time;
    private TextView soChoVaTienBGTDetailHistory, kmVaThoiGianKhongCheDetailHistory;
    /**
     * Set only in GetBangGiaTuyen.onPostExecute, and only for the entry whose Id equals
     * IdBangGiaTuyen; otherwise it stays null.
     */
    DetailTuyenModel dataBGT;
    private ImageView imgAvatar;
    /**
     * Copied from the Intent extras; money is the meter amount, and TicketMoney is either a
     * percentage or a flat amount depending on TiketIsPercent.
     */
    private double lat_pickup, lng_pickup, money, distance,TicketMoney;
    private int Id, IdBangGiaTuyen, HinhThucThanhToan, LoaiCuoc, PhuPhi;
    private boolean TiketIsPercent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        // Enables the up arrow whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /* Hiển thị thanh tiêu đề có nút Back */

        tvId_Cuoc = (TextView) findViewById(R.id.idcuoc_detail_history);
        tvBegin_addr = (TextView) findViewById(R.id.diachidon_detail_history);
        tvEnd_addr = (TextView) findViewById(R.id.diachitra_detail_history);
        tvSotai_Bs = (TextView) findViewById(R.id.sotai_bienso_detail_history);
        tvTenTaiXe = (TextView) findViewById(R.id.tentaixe_detail_history);
        lloPartBangGiaTuyen = findViewById(R.id.llo_part_tuyencodinh);
        lloTienDongHoDetailHistory = findViewById(R.id.llo_tiendongho_detail_history);
        lloTienHopDongDetailHistory = findViewById(R.id.llo_tienhopdong_detail_history);
        imgAvatar = (ImageView) findViewById(R.id.img_avatar_detail_history);

        // These four views are locals because they are written only here; the fee views that
        // GetBangGiaTuyen rewrites later are kept as fields.
        TextView tvQuangDuong, tvThoiGianDon, tvThoiGianTra, tvTienDongHo;
        tvQuangDuong = (TextView) findViewById(R.id.quangduong_detail_history);
        tvThoiGianDon = (TextView) findViewById(R.id.thoigiandon_detail_history);
        tvThoiGianTra = (TextView) findViewById(R.id.thoigiantra_detail_history);
        tvTienDongHo = (TextView) findViewById(R.id.tiendongho_detail_history);
        tvTienHopDong = (TextView) findViewById(R.id.tienhopdong_detail_history);
        tvTienKhuyenMai = (TextView) findViewById(R.id.tienkm_detail_history);
        tvTienPhuPhi = (TextView) findViewById(R.id.tienphuphi_detail_history);
        tvTienTong = (TextView) findViewById(R.id.tientong_detail_history);

        tvGiatriKM = (TextView) findViewById(R.id.tvGiatriKM);
        tvHinhThucThanhToan = (TextView) findViewById(R.id.hinh_thuc_thanh_toan);
        tvLoaiCuoc = (TextView) findViewById(R.id.loai_cuoc);

        tentuyenBgtDetailHistory = (TextView) findViewById(R.id.tentuyen_bgt_detail_history);
        kmVaThoiGianKhongCheDetailHistory = (TextView) findViewById(R.id.kmvatimekhongche_bgt_detail_history);
        soChoVaTienBGTDetailHistory = (TextView) findViewById(R.id.sochovatien_bgt_detail_history);

        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        // With no extras nothing below runs, so every view keeps its layout default and no network
        // request is made.
        if (extrasBundle.isEmpty()) {
            Log.d("HistoryDetailActivity", "Không Nhận được Dữ liệu");
        } else {
            Id = extrasBundle.getInt("Id", 0);
            IdBangGiaTuyen = extrasBundle.getInt("IdBangGiaTuyen", 0) ;
            begin_addr = extrasBundle.getString("begin_addr", "null");
            end_addr = extrasBundle.getString("end_addr", "null");
            driverName = extrasBundle.getString("driverName", "null");
            taxiId = extrasBundle.getString("taxiId", "null");
            begin_time = extrasBundle.getString("begin_time", "null");
            end_time = extrasBundle.getString("end_time", "null");


            Bs = extrasBundle.getString("Bs", "null");
            // Unlike the other strings this has no default, so an absent key leaves null, and
            // String.format then writes null into the avatar URL's id parameter.
            driverPhone = extrasBundle.getString("driverPhone");

            lat_pickup = extrasBundle.getDouble("lat_pickup", 0);
            lng_pickup = extrasBundle.getDouble("lng_pickup", 0);
            money = extrasBundle.getDouble("money", 0);
            distance = extrasBundle.getDouble("distance", 0);

            TicketMoney = extrasBundle.getDouble("TicketMoney", 0);
            TiketIsPercent = extrasBundle.getBoolean("TiketIsPercent", false);

            HinhThucThanhToan = extrasBundle.getInt("HinhThucThanhToan", 0);
            LoaiCuoc = extrasBundle.getInt("LoaiCuoc", 0);
            PhuPhi = extrasBundle.getInt("PhuPhi", 0);

            /*Tải ảnh đại diện của lái xe*/
            String strAvartar = String.format(("http://%s:%d" + "/driver/getavata?companyId=%s&id=%s"), "dispatch.example", 80, "FA9C", driverPhone);
            // The avatar request uses driverPhone as id; a failure to start the task is swallowed
            // and the layout's image stays.
            try {
                new ImageDownloaderTask().execute(strAvartar);
            } catch (Exception e) {
                ;
            }

            Log.e("HistoryDetailActivity", "OKOKOK -- Nhận được Dữ liệu -- 0K0K0K"
                            + "\n\rId: " + Id
                            + "\n\rbegin_addr: " + begin_addr
                            + "\n\rend_addr: " + end_addr
                            + "\n\rId Bảng giá: " + IdBangGiaTuyen
                            + "\n\rBiển số xe: " + Bs
                            + "\n\rmoney: " + money
                            + "\n\rHinhThucThanhToan: " + HinhThucThanhToan
                            + "\n\rLoaiCuoc: " + LoaiCuoc
                            + "\n\rPhụ phí: " + PhuPhi
            );

            String strHinhThucThanhToan = "";
            // Values outside 1 to 4 fall back to the same label as 0.
            switch (HinhThucThanhToan) {
                case 0:
                    strHinhThucThanhToan = "Tiền mặt";
                    break;
                case 1:
                    strHinhThucThanhToan = "Trả sau";
                    break;
                case 2:
                    strHinhThucThanhToan = "Trả trước";
                    break;
                case 3:
                    strHinhThucThanhToan = "SCC card";
                    break;
                case 4:
                    strHinhThucThanhToan = "ViettelPay";
                    break;
                default:
                    strHinhThucThanhToan = "Tiền mặt";
                    break;
            }
            tvHinhThucThanhToan.setText(strHinhThucThanhToan);

            String strLoaiCuoc = "";
            // Hidden first and shown only when the switch produced text longer than one character,
            // which only LoaiCuoc 1 does.
            tvLoaiCuoc.setVisibility(View.GONE);
            switch (LoaiCuoc) {
                case 0:
                    strLoaiCuoc = "";
                    break;
                case 1:
                    strLoaiCuoc = "Cuốc vãng lai";
                    break;
                default:
                    strLoaiCuoc = "";
                    break;
            }
            if (strLoaiCuoc.length() > 1) {
                tvLoaiCuoc.setVisibility(View.VISIBLE);
                tvLoaiCuoc.setText(strLoaiCuoc);
            }
            tvId_Cuoc.setText(Id + "");

            // An empty Bs shows just taxiId; otherwise taxiId and Bs are joined with " - ".
            if (Bs.equals("") || (Bs ==null)) {
                tvSotai_Bs.setText(taxiId);
            } else {
                tvSotai_Bs.setText(taxiId +  " - " + Bs);
            }
            tvTenTaiXe.setText(driverName);
            tvBegin_addr.setText(begin_addr);
            tvEnd_addr.setText(end_addr);

            // Divides by 1000 before adding " km", e.g. a distance of 2500 shows "2.5 km".
            tvQuangDuong.setText((distance / 1000) + " km");
            tvThoiGianDon.setText(begin_time);
            tvThoiGianTra.setText(end_time);

            //km
            double tienKM;
            // The percent branch takes TicketMoney percent of the meter amount, e.g. money 100000
            // with TicketMoney 10 gives 10000, and the label reads "(10%)" after Math.round; the
            // flat branch uses TicketMoney as is and hides the label.
            if (TiketIsPercent) {//giảm phần trăm
                tienKM = TicketMoney * money / 100.0;
                tvGiatriKM.setText("(" + Math.round(TicketMoney) + "%)");
                tvGiatriKM.setVisibility(View.VISIBLE);
            } else {//Giảm trực tiếp
                tienKM = TicketMoney;
                tvGiatriKM.setVisibility(View.INVISIBLE);
            }


            //tiền đồng hồ
            tvTienDongHo.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(money)) + " VND");

            //Tiền khuyến mãi
            tvTienKhuyenMai.setText("- " + NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(tienKM)) + " VND");

            //Tiền Phụ phi
            tvTienPhuPhi.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(PhuPhi)) + " VND");

            //Tiền Tổng
            if (money > tienKM) {
                // Example: money 100000, PhuPhi 5000, discount 10000 gives 95000, formatted with
                // German grouping as "95.000 VND". When the discount is at least money the total
                // shows 0, even if PhuPhi is positive.
                tvTienTong.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(money + PhuPhi - tienKM)) + " VND");
            } else {
                tvTienTong.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(0)) + " VND");
            }

            // lấy dữ liệu bảng giá tuyến

            String urlBGT = String.format(Locale.ENGLISH, "?lat=%f&lng=%f&model=%s&soghe=%d", lat_pickup, lng_pickup, "ALLBGT", 0);
            // The query is formatted with Locale.ENGLISH so lat and lng always use a dot as
            // decimal separator. The task runs asynchronously, so the meter-based fee texts set
            // above stay on screen until, and unless, a matching entry arrives.
            new GetBangGiaTuyen().execute(urlBGT);

            // A positive IdBangGiaTuyen shows the route block and contract fare row; otherwise
            // both are hidden and the meter row is shown. The fee views are filled either way.
            if (IdBangGiaTuyen > 0) {
                // Có bảng giá tuyến
                lloPartBangGiaTuyen.setVisibility(View.VISIBLE);
                lloTienHopDongDetailHistory.setVisibility(View.VISIBLE);
            } else {
                // Không dùng bảng giá tuyến
                lloPartBangGiaTuyen.setVisibility(View.GONE);
                lloTienHopDongDetailHistory.setVisibility(View.GONE);
                lloTienDongHoDetailHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen; other items go to the
            // superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /*Tải ảnh đại diện của lái xe*/
    public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... url) {
            // Only the first URL is used; a null result makes onPostExecute fall back to the
            // default driver drawable.
            return downloadBitmap(url[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (bitmap == null) {
                try {
                    imgAvatar.setImageResource(R.drawable.driver);
                } catch (Exception e) {
                    ;
                }
            } else {
                // A downloaded image is cropped through MainActivity.getCircularBitmap before
                // display.
                Bitmap bm = MainActivity.getCircularBitmap(bitmap);
                imgAvatar.setImageBitmap(bm);
            }
        }

        /**
         * Returns null on any non-200 status or any exception, and the decoded bitmap otherwise;
         * BitmapFactory.decodeStream itself returns null for data it cannot decode. The connection
         * is disconnected in finally on every path.
         */
        private Bitmap downloadBitmap(String url) {
            HttpURLConnection urlConnection = null;
            try {
                URL uri = new URL(url);
                urlConnection = (HttpURLConnection) uri.openConnection();
                int statusCode = urlConnection.getResponseCode();
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    Log.w("pushnotification", "Downloading image from " + url);
                    return bitmap;
                }
            } catch (Exception e) {
                Log.d("URLCONNECTIONERROR", e.toString());
                if (urlConnection != null)
                    urlConnection.disconnect();
                Log.w("ImageDownloader", "Error downloading image from " + url);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }

    private class GetBangGiaTuyen extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... args) {
            String result = "";
            // args[0] is the query string built in onCreate, appended directly after the path.
            String apiAddress = String.format("https://%s:%d" + "/book/laybanggiatuyen" + "%s", "dispatch.example", 443, args[0]);
            HttpURLConnection conn = null;
            Log.d("GetBangGiaTuyen", " apiAddress: " + apiAddress);
            try {
                URL url = new URL(apiAddress);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                // The companyId and token headers go with the request; the token is read from
                // MainActivity.mToken when the task runs, not when it was created.
                conn.setRequestProperty("companyId", "FA9C");
                conn.setRequestProperty("token", MainActivity.mToken + "");
                conn.setRequestProperty("Accept", "application/json");
                conn.connect();

                InputStream is = null;
                int responseCode = conn.getResponseCode();
                // For status 400 and above no stream is opened, so building the reader throws, the
                // catch returns the exception text, and that text then fails JSON parsing in
                // onPostExecute, leaving the screen unchanged.
                if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                    is = conn.getInputStream();
                }

                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
                Log.d("GetBangGiaTuyen", " response =" + result + "\n");

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the exception text is returned instead of JSON, so onPostExecute
                // always receives a string.
                result = e.toString();

            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("HistoryDetailActivity", "Nhận được Dữ liệu -- Bảng giá tuyến (History)" + result);

            if (result != null) {
                try {
                    // Expects an object with a "Datas" array; any missing key or wrong type throws
                    // JSONException, which stops the whole loop and keeps the values from
                    // onCreate.
                    JSONObject mainObject = new JSONObject(result);
                    JSONArray datas = mainObject.getJSONArray("Datas");

                    // A model is built for every entry but only a matching Id is used; if several
                    // entries share that Id, the last one decides what is shown.
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject tmp = datas.getJSONObject(i);
                        DetailTuyenModel tempDetailTuyen = new DetailTuyenModel();
                        tempDetailTuyen.setId(tmp.getInt("Id"));
                        tempDetailTuyen.setIdTuyen(tmp.getInt("IdTuyen"));
                        tempDetailTuyen.setTenTuyen(tmp.getString("TenTuyen"));
                        tempDetailTuyen.setSothutu(tmp.getInt("Sothutu"));
                        tempDetailTuyen.setLoaiXe(tmp.getString("LoaiXe"));
                        tempDetailTuyen.setTienQuaKm(tmp.getDouble("TienQuaKm"));
                        tempDetailTuyen.setSoGhe(tmp.getInt("SoGhe"));
                        tempDetailTuyen.setKmKhongChe(tmp.getDouble("KmKhongChe"));
                        tempDetailTuyen.setThoiGianKhongChe1Chieu(tmp.getDouble("ThoiGianKhongChe1Chieu"));
                        tempDetailTuyen.setTien1Chieu(tmp.getDouble("Tien1Chieu"));

                        if (IdBangGiaTuyen == tmp.getInt("Id")){
                            dataBGT = tempDetailTuyen;
                            // set giá trị
                            Log.e("HistoryDetailActivity", "Tiền 1 chiều: " +  dataBGT.getTien1Chieu());
                            Log.e("HistoryDetailActivity", "Tiền quá km: " +  dataBGT.getTienQuaKm());
                            Double tienHopDong;
                            // Only the distance beyond KmKhongChe is charged, at TienQuaKm per
                            // 1000 distance units. Example: Tien1Chieu 200000, TienQuaKm 10000,
                            // KmKhongChe 20000, distance 25000 gives 200000 + 10000 × 5000 / 1000
                            // = 250000.
                            if (distance > dataBGT.getKmKhongChe()) {
                                tienHopDong = dataBGT.getTien1Chieu() + (dataBGT.getTienQuaKm() * (distance - dataBGT.getKmKhongChe())) / 1000;
                            } else {
                                tienHopDong = dataBGT.getTien1Chieu();
                            }
                            // Nếu có sử dụng tiền hợp đồng thì lấy tiền km trên tiền hợp đồng, không thì lấy trên tiền đồng hồ
                            double tienKM;
                            // Here the percentage is taken from the contract fare rather than the
                            // meter amount, e.g. 10 percent of 250000 is 25000; a flat TicketMoney
                            // is unchanged.
                            if (TiketIsPercent) {//giảm phần trăm
                                tienKM = tienHopDong * TicketMoney / 100.0;
                            } else {//Giảm trực tiếp
                                tienKM = TicketMoney;
                            }
                            tvTienHopDong.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(tienHopDong)) + " VND");

                            //Tiền khuyến mãi
                            tvTienKhuyenMai.setText("- " + NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(tienKM)) + " VND");

                            //Tiền Phụ phi
                            tvTienPhuPhi.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(PhuPhi)) + " VND");

                            //Tiền Tổng
                            if (tienHopDong > tienKM) {
                                tvTienTong.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(tienHopDong + PhuPhi - tienKM)) + " VND");
                            } else {
                                tvTienTong.setText(NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(0)) + " VND");
                            }

                            tentuyenBgtDetailHistory.setText(dataBGT.getTenTuyen());
                            // KmKhongChe is divided by 1000.0 for display, e.g. 20000 shows "20.0
                            // km", and ThoiGianKhongChe1Chieu is printed as is with " h".
                            kmVaThoiGianKhongCheDetailHistory.setText(dataBGT.getKmKhongChe()/1000.0 + " km - " + dataBGT.getThoiGianKhongChe1Chieu() + " h");
                            soChoVaTienBGTDetailHistory.setText(dataBGT.getSoGhe() + " chỗ: " + NumberFormat.getNumberInstance(Locale.GERMAN).format(Math.round(dataBGT.getTien1Chieu())) + " VNĐ");
                        }
                    }// end for

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
