/*
 * Loads the user's trips for the past seven days and shows them grouped by day in a sectioned
 * RecyclerView. onCreate builds a raw HTTP GET string with a begin day and an end time in a fixed
 * GMT+7 zone, then starts GetMyHistory. Its background step sends the request over a TLS socket
 * and keeps only the text from the first "{" on. onPostExecute parses the "data" array into
 * HistoryDataModel objects, builds one SectionDateModel per distinct day and maps each day title
 * to its trips before attaching one section adapter per day. The sections, map, context and
 * RecyclerView are static, so tranferItemHistoryData can open HistoryDetailActivity from a static
 * call once onCreate has run.
 */
package com.quaronix.taxi.sun.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.adapter.TripHistoryAdapter;
import com.quaronix.taxi.sun.models.HistoryDataModel;
import com.quaronix.taxi.sun.models.SectionDateModel;
import com.quaronix.taxi.sun.network.util.IOUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {
    public static View.OnClickListener historyOnClickItem;
    private static RecyclerView recyclerView;
    /**
     * Holds one entry per distinct day title from the latest response. It is cleared only when the
     * first element of a response is processed, then re-sorted after parsing.
     */
    public static ArrayList<SectionDateModel> arrayOfHistorySection = new ArrayList<SectionDateModel>();
    /**
     * Maps a section title to that day's trips. put replaces the list for each title seen in the
     * current load.
     */
    public static HashMap<String, List<HistoryDataModel>> hashMapHistory = new HashMap<String, List<HistoryDataModel>>();
    private static Context context;
    private static SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Set true in onCreate just before the task starts, and false at the end of doInBackground on
     * the worker thread.
     */
    private boolean isLoadingHistory = false;

    private RecyclerView.LayoutManager layoutManager;
    private String historyResult;

    private ArrayList<HistoryDataModel> listMyHistory = new ArrayList<HistoryDataModel>();
    /**
     * Index of the last appended section. It is -1 until the first element of a response resets it
     * to 0.
     */
    private int countElementSection = -1;
    private View llo_noHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The application context is kept statically so the static tranferItemHistoryData can
        // start an activity without an Activity reference.
        context = getApplicationContext();

        llo_noHistory = findViewById(R.id.llo_nohistory);
        // Stays hidden while loading; onPostExecute shows it only when no trip was parsed.
        llo_noHistory.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Trips from the last 7 days up to now
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        Calendar dayBeforeCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        Date currentLocalTime = cal.getTime();
        // Moves the second calendar back seven days while cal keeps the current instant, giving
        // the two ends of the query window.
        dayBeforeCal.add(Calendar.DATE, -7);
        Date daybefore = dayBeforeCal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));

        // The begin value carries only the day, while the end value carries the date plus the
        // current time.
        String t1 = dateFormat.format(daybefore);
        // The time goes straight into the request line, where a literal space would split the
        // request target, so " 12:30:00" becomes "%2012:30:00".
        String t2 = dateTimeFormat.format(currentLocalTime).replace(" ", "%20");

        // Raw HTTP request, sent over a TLS socket
        String qry = String.format("GET /user/historywithcompany?begin=%s&end=%s&companyId=%s HTTP/1.1\r\n" +
                "Host: %s\r\nContent-Type: application/json\r\ntoken: %s\r\nConnection: close\r\nCache-Control: no-cache\r\n\r\n",t1,t2,"FA9C","api.ridebook.example",MainActivity.mToken);

        // Clears the text from any earlier load before the background task fills it again.
        historyResult = "";
        isLoadingHistory = true;

        // execute first runs onPreExecute on the UI thread to show the dialog, then sends qry from
        // a worker thread.
        new GetMyHistory().execute(qry);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("TripHistoryActivity", " Home button pressed!");
            finish();
            // Besides finishing the activity, this ends the whole process, so the key event never
            // reaches the superclass.
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Copies each argument into the extras under a key spelled exactly like its parameter. It uses
     * the static context, so onCreate must have run before any call.
     */
    public static void tranferItemHistoryData(int Id, String begin_addr, String end_addr, double lat_pickup, double lng_pickup, double money, double distance, String driverName, String taxiId, String begin_time, String end_time, double TicketMoney, boolean TiketIsPercent, int IdBangGiaTuyen,String Bs,String driverPhone, int HinhThucThanhToan, int LoaiCuoc, int PhuPhi) {
        Intent intentBundle = new Intent(context, HistoryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Id", Id);
        bundle.putInt("IdBangGiaTuyen", IdBangGiaTuyen);
        bundle.putString("begin_addr", begin_addr);
        bundle.putString("end_addr", end_addr);
        bundle.putString("driverName", driverName);
        bundle.putString("taxiId", taxiId);
        bundle.putString("begin_time", begin_time);
        bundle.putString("end_time", end_time);
        bundle.putString("Bs", Bs);
        bundle.putString("driverPhone", driverPhone);
        bundle.putBoolean("TiketIsPercent", TiketIsPercent);
        bundle.putDouble("lat_pickup", lat_pickup);
        bundle.putDouble("lng_pickup", lng_pickup);
        bundle.putDouble("money", money);
        bundle.putDouble("distance", distance);
        bundle.putDouble("TicketMoney", TicketMoney);
        bundle.putInt("HinhThucThanhToan", HinhThucThanhToan);
        bundle.putInt("LoaiCuoc", LoaiCuoc);
        bundle.putInt("PhuPhi", PhuPhi);
        intentBundle.putExtras(bundle);
        // Starting an activity from an application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        intentBundle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentBundle);
    }

    /**
     * Runs the network exchange off the UI thread and returns the body text. It then builds the
     * sections and adapters back on the UI thread, with a progress dialog shown in between.
     */
    private class GetMyHistory extends AsyncTask<String, Void, String> {
        ProgressDialog mProgress;

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String request = params[0];
            SSLSocket s = null;
            try {
                Log.i("TcpClient", "Connecting ...");
                s = (SSLSocket) SSLSocketFactory.getDefault().createSocket("api.ridebook.example", 443);
                // The handshake is forced here so the session and peer certificate exist before
                // the host name check below.
                s.startHandshake();
                // SSLSocket does not check the host name by itself, so the default HTTPS verifier
                // checks the certificate against the expected host. SSLPeerUnverifiedException is
                // an IOException, so it lands in the IOException handler.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify("api.ridebook.example", s.getSession())) {
                    s.close();
                    throw new SSLPeerUnverifiedException("Host name does not match certificate");
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
                Log.i("TcpClient", "sent request");
                out.write(request);
                out.flush();

                int lineCount = 0;
                // readLine drops line terminators, so headers and body are joined with no
                // separators. The request's "Connection: close" makes the server end the stream,
                // so readLine eventually returns null. The loop also stops after 10000 lines.
                String inMsg = in.readLine();

                while (inMsg != null && lineCount < 10000) {
                    result += inMsg;
                    inMsg = in.readLine();
                    lineCount++;
                    if (inMsg != null && !inMsg.equals(""))
                        Log.i("TcpClient", "received: " + inMsg + System.getProperty("line.separator"));
                    // Calls publishProgress on every fifth line; onProgressUpdate does nothing
                    // with it.
                    if (lineCount % 5 == 0) this.publishProgress();
                }
                s.close();
            } catch (UnknownHostException e) {
                result = "Unknown Host Error!" + e.getMessage();
                Log.i("TcpClient", "UnknownHostException: " + e.getMessage());
            } catch (IOException e) {
                result = "IO Error!" + e.getMessage();
                Log.i("TcpClient", "IOException: " + e.getMessage());
            } finally {
                // Runs on every path, including when the handshake or the host check fails before
                // the explicit close.
                IOUtil.closeSocketSilently(s);
            }

            // Skip the HTTP headers, keep the JSON body
            int jsonStart = result.indexOf("{");
            // For example "HTTP/1.1 200 OK...Content-Type: application/json{\"data\":[...]}"
            // becomes "{\"data\":[...]}". The error strings usually hold no brace, so they pass
            // through unchanged and fail JSON parsing later.
            if (jsonStart >= 0)
                result = result.substring(jsonStart);
            historyResult = result;
            isLoadingHistory = false;

            return result;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so a parse failure does not leave it on
            // screen.
            if (mProgress.isShowing())
                mProgress.dismiss();

            try {
                JSONObject jsonResult = new JSONObject(result);
                // A missing "data" key or non-object text throws JSONException, which skips all
                // grouping. The code below then shows the no-history view if no trip was added.
                JSONArray data = jsonResult.getJSONArray("data");

                for (int index = 0; index < data.length(); index++) {
                    // Each element is read twice: Gson maps it to the model, while the org.json
                    // object supplies begin_time for the section title.
                    String jsonItem = data.getString(index);
                    Gson gson = new GsonBuilder().create();
                    HistoryDataModel model = gson.fromJson(jsonItem, HistoryDataModel.class);
                    listMyHistory.add(model);

                    JSONObject tmp = data.getJSONObject(index);
                    Date date = null;
                    String strDate = "";
                    String strTime = tmp.getString("begin_time");
                    // parse only needs the leading "yyyy-MM-dd'T'HH:mm:ss" part to match, so extra
                    // trailing text such as fractional seconds is accepted. On ParseException,
                    // strDate stays "" and date stays null, so the trip is titled with an empty
                    // header.
                    final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    DateFormat outFormat = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        date = DATE_FORMAT.parse(strTime);
                        strDate = outFormat.format(date);
                        Log.d("GetThongBao", "Ngày: " + strDate);
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String header = String.format(Locale.ENGLISH, "%s", strDate);

                    // Only the first element clears the shared sections. With an empty array this
                    // never happens and no trip is added.
                    if (index == 0) {
                        arrayOfHistorySection.clear();
                        countElementSection = 0;
                        arrayOfHistorySection.add(countElementSection, new SectionDateModel(header, date));
                        Log.e("GetMyHistory","****************ADD SECTION Section(ngay): " + header);
                    } else {
                        boolean isDup = false;
                        // Compares the header against every existing title without breaking early.
                        // Any match marks it as a duplicate, so each day gets one section however
                        // many trips it has.
                        for (SectionDateModel arr : arrayOfHistorySection) {
                            Log.d("GetThongBao", "Header: " + header + " có bằng: " + arr + " không?");
                            if (header.equals(arr.getTitle())) {
                                isDup = true;
                                Log.e("GetThongBao", "KHÔNG THêm");

                            }
                            Log.e("GetThongBao", "Chốt element");
                        }
                        if (!isDup) {
                            countElementSection++;
                            // countElementSection tracks size minus one here, so this insert
                            // always appends.
                            arrayOfHistorySection.add(countElementSection, new SectionDateModel(header, date));
                            Log.e("GetMyHistory","****************ADD SECTION Section(ngay): " + header);
                        }
                    }
                }

                // Orders the sections by SectionDateModel's own comparison, then reverses that
                // order.
                Collections.sort(arrayOfHistorySection);
                Collections.reverse(arrayOfHistorySection);

                if (arrayOfHistorySection != null && arrayOfHistorySection.size() > 0
                        && listMyHistory != null) {
                    // For each section, scans every trip and collects those whose day matches the
                    // title. The cost is sections times trips.
                    for (int i = 0; i < arrayOfHistorySection.size(); i++) {
                        ArrayList<HistoryDataModel> temp = new ArrayList<>();
                        for (HistoryDataModel arr : listMyHistory) {
                            Log.e("GetMyHistory","SSSSSSS: " + arr.getBegin_time() + " <<>>" + arrayOfHistorySection.get(i).getTitle());
                            // A trip joins the section titled with its begin_time's day,
                            // "yyyy-MM-dd" turned into "dd/MM/yyyy".
                            if (ViTaiKhoanActivity.convertToNgayThangNam(arr.getBegin_time().split("T")[0])
                                    .equals(arrayOfHistorySection.get(i).getTitle())) {
                                temp.add(arr);
                                Log.d("GetThongBao", "Detail with size = " + temp.size());
                            }
                        }
                        hashMapHistory.put(arrayOfHistorySection.get(i).getTitle(), temp);
                    }
                }

                Log.e("GetMyHistory","****************ADD SECTION arrayOfHistorySection: " + arrayOfHistorySection.size());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("GetMyHistory", "Result (CATCH) " + e);
            }
            // listMyHistory belongs to this instance and is only appended to, and the task is
            // started once per onCreate.
            if(listMyHistory.size() > 0) {
                Log.e("GetMyHistory", "Number of element : " + listMyHistory.size());
                Log.e("GetMyHistory", "Id cuốc : " + listMyHistory.get(0).getId() + "\n\rThời gian bắt đầu cuốc: " + listMyHistory.get(0).getBegin_time()
                        + "\n\rĐịa chỉ đón: " + listMyHistory.get(0).getBegin_location().getAddr() + "\n\rPhụ phí: " + listMyHistory.get(0).getPhuPhi());
                // Builds a fresh adapter on each load, adding one TripHistoryAdapter per day in
                // the sorted section order with that day's list from the map.
                HistoryActivity.sectionAdapter = new SectionedRecyclerViewAdapter();
                for (int i = 0; i < arrayOfHistorySection.size(); i++) {
                    TripHistoryAdapter section = new TripHistoryAdapter(arrayOfHistorySection.get(i).getTitle(), hashMapHistory.get(arrayOfHistorySection.get(i).getTitle()));
                    sectionAdapter.addSection(section);
                }
                recyclerView.setAdapter(sectionAdapter);
                llo_noHistory.setVisibility(View.GONE);
            } else {
                llo_noHistory.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            // Created here on the UI thread. Because it is cancelable, the user can dismiss it
            // while the background read continues.
            mProgress = new ProgressDialog(HistoryActivity.this);
            mProgress.setTitle("Đang tải dữ liệu");
            mProgress.setMessage("Vui lòng chờ ...");
            mProgress.setCancelable(true);
            mProgress.show();
        }
    }

    /**
     * Click handler that only logs the item count of the static sectionAdapter, which
     * onPostExecute assigns after trips are found.
     */
    private static class HistoryOnClickItem implements View.OnClickListener {
        private final Context context;

        private HistoryOnClickItem(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            removeItem(v);
        }

        private void removeItem(View v) {
            Log.e("HistoryActivity", "CLICK ITEM Book History " + sectionAdapter.getItemCount());
        }
    }
}
