/*
 * Shows the signed-in user's wallet and a list of scanned SCC cards across three tabs. On creation
 * it binds views, renders a stored JSON string as a QR code, fetches the wallet balance from the
 * server, and loads the saved card list from SharedPreferences under a key built from
 * MainActivity.sdt. A camera scan comes back through onActivityResult to handleData, which parses
 * it as a BodySCCRequest and posts it with getInfoSCCCard; setView then shows the card and, after
 * a series of checks, offers to save it. The card list is the shared state: every add or
 * swipe-delete updates the adapter and is then written back with saveLocalData.
 */
package com.quaronix.taxi.sun.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.adapter.SccCardAdapter;
import com.quaronix.taxi.sun.dialog.QRCodeSccCardDialogFragment;
import com.quaronix.taxi.sun.models.SccCardInfo;
import com.quaronix.taxi.sun.models.ThongTinGiaoDichOnline;
import com.quaronix.taxi.sun.models.vitaikhoan.ViCuaToiResponse;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.host_interface.ApiDataService;
import com.quaronix.taxi.sun.networking.model.BodySCCRequest;
import com.quaronix.taxi.sun.networking.model.InfoSCCResponse;
import com.quaronix.taxi.sun.vn.SharedRefs.SharedPrefManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;

public class ViTaiKhoanActivity extends AppCompatActivity {

    private static final String TAG = ViTaiKhoanActivity.class.getSimpleName();
    private TextView tvTenKH, tvSoTienKH, tvIdKhachHang, tvTienGhiNo, tvIdCard,tvTien,tvThoiHan;
    private Button btLichSuGiaoDich;
    ImageView qrCode;
    SharedPrefManager sharedPref;
    private String chuoiXacThuc = "";

    private View viewTraTruoc, viewTraSau, mViewQRcode;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SwipeMenuListView lvDanhSachSccCard;
    private SccCardAdapter mAdapter;
    private TextView mContent;
    private Button btQuetMaThe;

    IntentIntegrator integrator;
    /**
     * Results carrying this request code or IntentIntegrator.REQUEST_CODE are treated as scan
     * results in onActivityResult; any other code goes to the superclass.
     */
    public final int CUSTOMIZED_REQUEST_CODE = 0x0000ffff;

    /**
     * In-memory card list loaded by getLocalData and handed to the adapter; every add or remove is
     * followed by notifyDataSetChanged and saveLocalData so the list, the screen and storage stay
     * in step.
     */
    private List<SccCardInfo> mDanhSachSccCards = null;
    /**
     * Code of the most recently scanned card, set in handleData and read by setView when it fills
     * tvIdCard and builds the SccCardInfo to save.
     */
    public String idCard = "";

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitaikhoan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sharedPref = new SharedPrefManager(this);

        mContext = this;

        // Must be assigned before getLocalData runs further down, because that method reads the
        // card list from these preferences.
        sharedPreferences = getSharedPreferences("USER", Context.MODE_PRIVATE);

        loadTabs();

        viewTraTruoc = findViewById(R.id.vitaikhoan_layouttratruoc);
        // Both wallet layouts start hidden; getMyWallet reveals at most one of them once the
        // server reports the account type.
        viewTraTruoc.setVisibility(View.GONE);

        viewTraSau = findViewById(R.id.vitaikhoan_layouttrasau);
        viewTraSau.setVisibility(View.GONE);

        tvIdKhachHang = (TextView) findViewById(R.id.id_vitaikhoan_kh);

        tvSoTienKH = (TextView) findViewById(R.id.sodu_vitaikhoan_kh);
        tvTienGhiNo = (TextView) findViewById(R.id.vitaikhoan_ghino);

        tvTenKH = (TextView) findViewById(R.id.tv_tentaikhoan_kh);
        tvTenKH.setText(MainActivity.username);

        btLichSuGiaoDich = (Button) findViewById(R.id.bt_lsgiaodich);
        // qrCode has to be bound here, before xacThucThanhToanOnline below draws the bitmap into
        // it.
        qrCode = (ImageView) findViewById(R.id.img_qrcode);

        chuoiXacThuc = sharedPref.getChuoiXacThuc();
        // The stored string is rendered only when it contains both braces, i.e. when it looks like
        // a JSON object; otherwise the QR image keeps its layout default.
        if(chuoiXacThuc.contains("{") && chuoiXacThuc.contains("}"))  {
            xacThucThanhToanOnline(chuoiXacThuc);
        }

        lvDanhSachSccCard = findViewById(R.id.lv_danh_ach_scc_card);
        mViewQRcode = findViewById(R.id.view_qrcode_tinh);
        mContent = findViewById(R.id.tv_content);
        tvIdCard = findViewById(R.id.tv_id_card);
        tvTien = findViewById(R.id.tv_tien);
        tvThoiHan = findViewById(R.id.tv_thoihan);
        btQuetMaThe = findViewById(R.id.bt_scan_qr_code);

        // The integrator launches SmallQRCaptureActivity with rotation unlocked; the scanned text
        // is delivered later to onActivityResult.
        integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(SmallQRCaptureActivity.class);

        btQuetMaThe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (integrator != null) {
                    integrator.initiateScan();
                }
            }
        });


        // Runs asynchronously; its callback writes to the wallet views, which are all bound above
        // this call.
        getMyWallet();
        btLichSuGiaoDich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Click Button.");
                // intent tới activity
                Intent intent = new Intent(ViTaiKhoanActivity.this, LichSuGiaoDichActivity.class);
                // start activity
                startActivity(intent);
            }
        });

        mDanhSachSccCards = new ArrayList<>();
        // Replaces the empty list just created with the stored one; getLocalData never returns
        // null on an empty preference, so size() below is safe in that case.
        mDanhSachSccCards = getLocalData();

        Log.e("scc_card", "Size: " + mDanhSachSccCards.size());

        mAdapter = new SccCardAdapter(this, mDanhSachSccCards);
        lvDanhSachSccCard.setAdapter(mAdapter);

        lvDanhSachSccCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Opens a QR dialog holding the card's original request body re-serialized as
                // JSON, not the card's display fields.
                SccCardInfo sccCard = (SccCardInfo) lvDanhSachSccCard.getItemAtPosition(position);

                Gson gson = new Gson();
                String json = gson.toJson(sccCard.getBodyRequest());

                showDialog(json);
            }
        });

        // For delete item
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds a single red delete item 170 pixels wide, so index 0 is the only index this
            // menu produces.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(170);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_trash);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        lvDanhSachSccCard.setMenuCreator(creator);

        lvDanhSachSccCard.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Log.d(TAG, "onMenuItemClick: clicked item " + index + " " + position);

                        // Removes by list position, refreshes the adapter, then persists the
                        // shortened list so the deletion survives a restart.
                        mDanhSachSccCards.remove(position);
                        mAdapter.notifyDataSetChanged();
                        saveLocalData(mDanhSachSccCards);
                        break;

                    case 1:
                        Log.d(TAG, "onMenuItemClick: clicked item " + index);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });


    }

    /**
     * Draws the whole chuoiXacThuc string as a square QR code 300 dp wide, converted to pixels by
     * MainActivity.getPixelsFromDp; on WriterException the stack trace is printed and the image is
     * left as it was.
     */
    public void xacThucThanhToanOnline(String chuoiXacThuc) {
        Gson gson = new Gson();

        ThongTinGiaoDichOnline online = gson.fromJson(chuoiXacThuc,ThongTinGiaoDichOnline.class);

        MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
        try {
            BitMatrix bitMatrix=multiFormatWriter.encode(chuoiXacThuc, BarcodeFormat.QR_CODE,MainActivity.getPixelsFromDp(getBaseContext(),300),MainActivity.getPixelsFromDp(getBaseContext(),300));
            BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
            Bitmap bitmap=barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * The action-bar Up arrow closes this activity; every other item is passed to the superclass
     * and its result returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }


    /**
     * Creates three tabs bound to the layout containers tab1 to tab3 and opens the first one; the
     * change listener only logs the selected tab.
     */
    public void loadTabs(){
        //add the tabhost
        TabHost tab = (TabHost) findViewById(android.R.id.tabhost);
        tab.setup();

        TabHost.TabSpec spec;
        // Tab 1
        spec=tab.newTabSpec("t1");
        spec.setContent(R.id.tab1);
        spec.setIndicator("CARD");
        tab.addTab(spec);

        // Tab 2
        spec=tab.newTabSpec("t2");
        spec.setContent(R.id.tab2);
        spec.setIndicator("THANH TOÁN");
        tab.addTab(spec);

        // Tab 3
        spec=tab.newTabSpec("t3");
        spec.setContent(R.id.tab3);
        spec.setIndicator("SCC CARD");
        tab.addTab(spec);

        tab.setCurrentTab(0);

        tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                String msg="Tab tag = "+tabId+"; index =" + (tab.getCurrentTab());
                Log.d(TAG," Select tab : "+msg);

                if(tab.getCurrentTab()==2){

                }
            }
        });
    }

    /**
     * Requests the wallet with the user's token and a company id, parses the reply into
     * ViCuaToiResponse, and fills the balance, debt and customer-code views; a failure only shows
     * a connection-error toast.
     */
    public void getMyWallet() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(2000, TimeUnit.SECONDS)
                .readTimeout(2000, TimeUnit.SECONDS)
                .writeTimeout(2000, TimeUnit.SECONDS)
                .build();
        AndroidNetworking.get("https://api.taxi.example:443/auth/vitaikhoan")
                .addHeaders("token", MainActivity.mToken)
                .addQueryParameter("companyId","FA9C")
                .setTag("test")
                .setPriority(Priority.LOW)
                .setOkHttpClient(okHttpClient)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent,
                                           long bytesReceived, boolean isFromCache) {
                        Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Log.d(TAG, " bytesSent : " + bytesSent);
                        Log.d(TAG, " bytesReceived : " + bytesReceived);
                        Log.d(TAG, " isFromCache : " + isFromCache);
                    }
                }).getAsObject(ViCuaToiResponse.class, new ParsedRequestListener<ViCuaToiResponse>() {
            @Override
            public void onResponse(ViCuaToiResponse response) {

                Log.d(TAG, "Số dư ví tài khoản: " + response.getSoTien());
                Log.d(TAG,"Type: "+ response.getType());
                Log.d(TAG,"Mã CODE: "+ response.getMaCode());
                Log.d(TAG, "Giới hạn ghi nợ: " + response.getGioiHanGhiNo());
                Log.d(TAG,"Số tiền ghi nợ: "+ response.getSoTienDaNo());
                Log.d(TAG, "Message: " + response.getMessage());

                tvIdKhachHang.setText(response.getMaCode());
                // Type 0 shows viewTraTruoc and type 1 shows viewTraSau; any other value leaves
                // both hidden, since onCreate set them to GONE.
                if(response.getType()==0) {
                    viewTraTruoc.setVisibility(View.VISIBLE);
                }
                else if(response.getType()==1) {
                    viewTraSau.setVisibility(View.VISIBLE);
                }
                // Amounts go through convertMoney, so a balance of 1234567.5 is shown as
                // "1.234.567,5 VND".
                tvSoTienKH.setText(convertMoney(response.getSoTien()) + " VND");
                String tienNo = convertMoney(response.getSoTienDaNo())+" VND";
                tvTienGhiNo.setText(tienNo);
            }

            @Override
            public void onError(ANError anError) {
                Toast.makeText(mContext, "Lỗi kết nối!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //We will get scan results here
        if (requestCode == CUSTOMIZED_REQUEST_CODE || requestCode == IntentIntegrator.REQUEST_CODE) {

            switch (requestCode) {
                case CUSTOMIZED_REQUEST_CODE: {
                    Toast.makeText(this, "REQUEST_CODE = " + requestCode, Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;
            }

            IntentResult result =
                    IntentIntegrator
                            .parseActivityResult(resultCode, data);
            // Null contents mean the scan was cancelled, so nothing is parsed or sent.
            if (result.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, "Đã hủy ", Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");
                Log.d("MainActivity", "Scanned: " + result.getContents());

                handleData(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes any fragment already tagged "dialog" and adds the transaction to the back stack
     * before showing the new one, so only one card dialog exists at a time and Back returns past
     * it.
     */
    private void showDialog(String sccInfo) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // create and show the dialog.
        QRCodeSccCardDialogFragment newFragment = new QRCodeSccCardDialogFragment(mContext ,sccInfo);

        newFragment.show(ft, "dialog");
    }

    /**
     * Parses the scanned text as a BodySCCRequest and sends it to the server; any exception from
     * parsing or the request is printed and the scan is otherwise ignored.
     */
    private void handleData(String contents) {
        Gson gson = new Gson();
        // To parse.
        BodySCCRequest data = new BodySCCRequest();
        try {
            data = gson.fromJson(contents, BodySCCRequest.class);

            getInfoSCCCard(data);
            // Although set after the request is queued, idCard is assigned before setView reads
            // it, because enqueue returns at once and the callback runs later.
            idCard = data.getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts the scanned body with the user's token; only a successful HTTP reply whose body has
     * status 1 reaches setView, and every outcome hides mViewQRcode.
     */
    public void getInfoSCCCard(BodySCCRequest jsonBody) {

        // To log
        Gson gson = new Gson();
        String json = gson.toJson(jsonBody);
        Log.e("scc_card", "Body: " + json);

        ApiDataService mApiService = API.getAPIService();
        mApiService.getInfoSCCCard(MainActivity.mToken, jsonBody).enqueue(new retrofit2.Callback<InfoSCCResponse>() {
            @Override
            public void onResponse(Call<InfoSCCResponse> call, Response<InfoSCCResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getStatus() == 1) {

                        // To log
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        Log.e("scc_card", "response: " + json);

                        mViewQRcode.setVisibility(View.GONE);
                        setView(response.body(), jsonBody);

                    } else {
                        // Any other status shows the server message in a dialog, or an empty
                        // dialog when the body is null.
                        showDialogThongBaoTheKhongHopLe(response.body() != null ? response.body().getMessage() : "");
                        mViewQRcode.setVisibility(View.GONE);
                    }
                } else {
                    mViewQRcode.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Không tìm thấy DATA.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InfoSCCResponse> call, Throwable t) {
                mViewQRcode.setVisibility(View.GONE);
                Toast.makeText(mContext, "Lỗi kết nối!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the card views, then checks the card in a fixed order: an already saved id wins, then
     * a non-empty server message, then a zero or negative balance, and only a card passing all
     * three gets the confirmation dialog.
     */
    private void setView(InfoSCCResponse data, BodySCCRequest jsonBody) {
        Log.d("MainActivity", "Data: " + data.getId() + " / " + data.getMoney() + " / " + data.getLimit());

        tvIdCard.setText(idCard);
        tvTien.setText(convertMoney(data.getMoney()) + " VND");
        // Keeps the part of the limit before "T" and reorders it, so a limit of
        // "10-20-30T00:00:00" is shown as "30/20/10".
        tvThoiHan.setText(convertToNgayThangNam(data.getLimit().split("T")[0]));

        boolean isDupCard = false;
        SccCardInfo theLuu = new SccCardInfo(idCard, data.getMoney(), convertToNgayThangNam(data.getLimit().split("T")[0]), data.getMessage(), jsonBody);
        // Ids are compared case-insensitively and the loop scans the whole list, so any one match
        // marks the card as a duplicate.
        for(SccCardInfo item : mDanhSachSccCards){
            if(theLuu.getmIdCard().equalsIgnoreCase(item.getmIdCard())){
                Log.e("scc_card", "lỗi");
                isDupCard = true;
            }
        }

        if (isDupCard) {
            Toast.makeText(mContext, "Thẻ đã được lưu. Vui lòng kiểm tra lại.", Toast.LENGTH_LONG).show();
        }else if(!data.getMessage().equals("")){
            Toast.makeText(mContext, data.getMessage(), Toast.LENGTH_LONG).show();
        }  else if (data.getMoney() <= 0) {
            Toast.makeText(mContext, "Thẻ hết tiền", Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(mContext)
                    .setTitle("Thông tin thẻ")
                    .setMessage(" ID Card: " + idCard + "\n\r"
                            + "Tiền: " + convertMoney(data.getMoney()) + " VND" + "\n\r"
                            + "Thời hạn: " + theLuu.getmThoiHan())
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.btn_close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setPositiveButton("Lưu", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // theLuu was built before the dialog, so the saved entry holds the
                            // values shown in the dialog; the list is then refreshed and written
                            // to storage.
                            mDanhSachSccCards.add(theLuu);
                            mAdapter.notifyDataSetChanged();

                            saveLocalData(mDanhSachSccCards);
                        }
                    }).show();
        }
    }


    /**
     * Reads the JSON list stored under "LIST_SCC_CARD_" plus MainActivity.sdt, so each phone
     * number keeps its own cards; an empty string yields a new empty list instead of parsing.
     */
    public List<SccCardInfo> getLocalData() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("LIST_SCC_CARD_" + MainActivity.sdt, "");
        Log.e("scc_card", json);
        List<SccCardInfo> listSccCard;

        if (json.isEmpty()) {
            listSccCard = new ArrayList<>();
        } else {
            listSccCard = gson.fromJson(json, new TypeToken<List<SccCardInfo>>() {
            }.getType());

            if (listSccCard.size() > 0) {
                Log.e("scc_card", "Item [0] " + listSccCard.get(0).getmIdCard());
            }
        }

        return listSccCard;
    }

    /**
     * Serializes the whole list and overwrites the per-phone key; commit writes synchronously, so
     * the data is stored before the caller continues.
     */
    public void saveLocalData(List<SccCardInfo> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LIST_SCC_CARD_" + MainActivity.sdt, json);
        editor.commit();
    }


    /**
     * Splits on "-" and prepends each token with a slash, reversing the order: "10-20-30" builds
     * "10", then "20/10", then "30/20/10". A string without "-" is returned unchanged, and an
     * empty one returns "".
     */
    public static String convertToNgayThangNam(String formatDate) {
        StringTokenizer sPhrase = new StringTokenizer(formatDate, "-");
        String reversed = "";
        while (sPhrase.hasMoreTokens()) {
            Log.e("Reversed", "[Before] Reverse: " + reversed);
            reversed = sPhrase.nextToken() + (reversed.equals("") ? "" : "/") + reversed;
            Log.e("Reversed", "[After] Reverse: " + reversed);
        }

        return reversed;
    }

    /**
     * The German locale uses "." for thousands and "," for decimals, so 1500.25 becomes
     * "1.500,25".
     */
    public String convertMoney(Double money){
        return NumberFormat.getNumberInstance(Locale.GERMAN).format(money);
    }

    /**
     * Shows the given text in a centered, full-width dialog with a light dim; the OK button and a
     * tap outside both dismiss it.
     */
    public void showDialogThongBaoTheKhongHopLe(String content) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_layout, null);
        TextView edGhiChu = view.findViewById(R.id.ed_ghichu);
        edGhiChu.setText(content);
        Button btOK = view.findViewById(R.id.bt_ok);
        Dialog dialog = new Dialog(this, R.style.MaterialDialogNhapMaGioiThieu);

        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.2f);

        dialog.show();
    }

    /**
     * Shows a card's id, formatted amount and expiry in a centered, full-width dialog with a
     * heavier dim than the error dialog.
     */
    public void showDialogBaoLuu(SccCardInfo card) {
        View view = getLayoutInflater().inflate(R.layout.dialog_scc_card_bao_save, null);
        TextView tvIDCard = view.findViewById(R.id.tv_id_card);

        tvIDCard.setText(card.getmIdCard());
        TextView tvMoney = view.findViewById(R.id.tv_tien_trong_the);
        tvMoney.setText(convertMoney(card.getmMoney()) + " VND");
        TextView tvThoihan = view.findViewById(R.id.tv_thoihan);
        tvThoihan.setText(card.getmThoiHan());

        Button btClose = view.findViewById(R.id.bt_close);
        Button btSave = view.findViewById(R.id.btSave);
        Dialog dialog = new Dialog(mContext, R.style.MaterialDialogNhapMaGioiThieu);


        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.75f);

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
