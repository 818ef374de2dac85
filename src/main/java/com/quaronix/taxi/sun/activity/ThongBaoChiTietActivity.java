/*
 * Shows the detail screen for one notification, choosing its content from the launching Intent's
 * extras. onCreate reads type, msg, link and a review flag. When the flag is set, layThongBao
 * fetches the list through Retrofit and renders the first item after sorting. Otherwise, type
 * selects plain text, a downloaded picture with text, or an HTML fragment in the WebView. The
 * full-screen loader starts visible, and each path hides it once its content is in place, with
 * pictures handled by ImageDownloaderTask.onPostExecute.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.host_interface.ApiDataService;
import com.quaronix.taxi.sun.networking.model.ThongBaoResponse;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThongBaoChiTietActivity extends AppCompatActivity {

    ImageView imgPicture;
    TextView tvThongBao;
    WebView webHtml;
    View screenLoader;
    /**
     * Read with -1 as its default; -1 matches no branch in onCreate, so the loader stays shown and
     * the three views keep their layout visibility.
     */
    private int type;
    private String msg;
    /**
     * For type 1 this is a path appended to the fixed image host; for types 2 to 4 it is the HTML
     * body itself, not a URL.
     */
    private String link;
    /**
     * When true, type, msg and link are ignored and the content comes from the server instead.
     */
    private boolean isSendNotifyFromMainActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thong_bao_chi_tiet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        screenLoader = findViewById(R.id.screenloader);
        // Shown before any content exists; every rendering path below is responsible for hiding it
        // again.
        screenLoader.setVisibility(View.VISIBLE);
        webHtml = (WebView) findViewById(R.id.wv_pic_view_notify);
        imgPicture = (ImageView) findViewById(R.id.img_chitiet_notify);
        tvThongBao = (TextView) findViewById(R.id.tv_msg_notify);
        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        // Without extras the fields keep their Java defaults, so type is 0 and the plain-text
        // branch runs with a null msg.
        if (extrasBundle == null || extrasBundle.isEmpty()) {
            Log.d("ThongBaoDetailActivity", "Không Nhận được Dữ liệu");
        } else {
            this.type = extrasBundle.getInt("type", -1);
            this.msg = extrasBundle.getString("msg", "null");
            this.link = extrasBundle.getString("link", "null");
            this.isSendNotifyFromMainActivity = intentEtras.getBooleanExtra("EXTRA_REVIEW_THONGBAO", false);
            Log.d("ThongBaoDetailActivity", "OKOKOK -- Nhận được Dữ liệu -- 0K0K0K\n\rTYPE: " + type + "\n\rMESSAGE: " + msg + "\n\rLINK: " + link);

        }
        if(isSendNotifyFromMainActivity){
            layThongBao();
        }
        else {
            if(type == 0){
                webHtml.setVisibility(View.GONE);
                imgPicture.setVisibility(View.GONE);
                tvThongBao.setVisibility(View.VISIBLE);
                tvThongBao.setText(msg);
                screenLoader.setVisibility(View.GONE);
            }
            else if(type == 1){
                getSupportActionBar().setTitle(msg);
                webHtml.setVisibility(View.GONE);
                imgPicture.setVisibility(View.VISIBLE);
                tvThongBao.setVisibility(View.VISIBLE);
                tvThongBao.setText(msg);
                String imgLink = String.format(Locale.ENGLISH, "http://%s:%d/%s", "images.notify-host.example", 80, link);
                Log.d("pushnotification", "Link Hình ảnh <><><>: " +imgLink);
                // The download runs off the main thread, so the loader is hidden in onPostExecute
                // rather than here.
                new ImageDownloaderTask().execute(imgLink);
            }
            else if(type == 2 || type == 3 || type == 4){
                getSupportActionBar().setTitle(msg);
                webHtml.setVisibility(View.VISIBLE);
                imgPicture.setVisibility(View.GONE);
                tvThongBao.setVisibility(View.GONE);
                webHtml.getSettings().setJavaScriptEnabled(true);
                webHtml.getSettings().setDefaultTextEncodingName("utf-8");
                // The style prefix caps inline images at the WebView width while keeping their
                // aspect ratio; the HTML is loaded with a null base URL.
                webHtml.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + link, "text/html; charset=utf-8", "UTF-8", null);
                screenLoader.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finish simply returns
        // to the previous activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the static flag shared with MainActivity; nothing in this class clears it.
        MainActivity.isInForground = true;
    }

    private void layThongBao()
    {
        ApiDataService apiDataService = API.getAPIService();

        // The request is authorised with MainActivity's static token, and Retrofit on Android
        // delivers the callbacks on the main thread, so the views are touched directly.
        Call<ThongBaoResponse> getThongBao = apiDataService.layThongBao(MainActivity.mToken);
        getThongBao.enqueue(new Callback<ThongBaoResponse>() {
            @Override
            public void onResponse(Call<ThongBaoResponse> call, Response<ThongBaoResponse> response) {
                if(response.isSuccessful()) {
                    // Only status 1 with a non-empty list renders anything; any other outcome
                    // leaves the loader visible and shows no message.
                    if (response.body().getStatus() == 1 && response.body().getData().size() > 0) {
                        List<ThongBaoResponse.ThongBao> listThongBao = response.body().getData();
                        // Sorting by ThongBao's own ordering and then reversing puts the last
                        // element first; for example, sorted [a, b, c] becomes [c, b, a], and c is
                        // shown.
                        Collections.sort(listThongBao);
                        Collections.reverse(listThongBao);
                        Log.e("ThongBaoDetailActivity", "Data: " + listThongBao.get(0).getContent());
                        getSupportActionBar().setTitle(listThongBao.get(0).getNote());
                        webHtml.setVisibility(View.VISIBLE);
                        imgPicture.setVisibility(View.GONE);
                        tvThongBao.setVisibility(View.GONE);
                        webHtml.getSettings().setJavaScriptEnabled(true);
                        webHtml.getSettings().setDefaultTextEncodingName("utf-8");
                        webHtml.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + listThongBao.get(0).getContent(), "text/html; charset=utf-8", "UTF-8", null);
                        screenLoader.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ThongBaoResponse> call, Throwable t) {
                // A transport failure hides the loader so the screen does not stay blocked, then
                // shows a short toast.
                screenLoader.setVisibility(View.GONE);
                Toast.makeText(ThongBaoChiTietActivity.this, "Lỗi kết nối!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, which is why only
     * the latter touches views.
     */
    public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The bitmap is null after a non-200 response, an exception or undecodable data, which
            // leaves the image empty.
            imgPicture.setImageBitmap(bitmap);
            screenLoader.setVisibility(View.GONE);
        }

        private Bitmap downloadBitmap(String url) {
            HttpURLConnection urlConnection = null;
            try {
                URL uri = new URL(url);
                urlConnection = (HttpURLConnection) uri.openConnection();
                // Non-200 responses return early without reading the body, but the finally block
                // still disconnects.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream inputStream = urlConnection.getInputStream();
                if (inputStream != null) {
                    // decodeStream yields null when the bytes are not a decodable image.
                    return BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                Log.d("URLCONNECTIONERROR", e.toString());
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                Log.w("ImageDownloader", "Error downloading image from " + url);
            } finally {
                // Runs on every exit path, including the early returns above.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }
    }




}
