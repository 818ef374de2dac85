/*
 * Lists the user's scheduled bookings, kept in MainActivity's static listScheduleBook, in a
 * RecyclerView and lets the user cancel one. A cancel tap goes through onCancelBook to a yes/no
 * dialog. A yes runs requestHuyCuocXe, which sends the booking id and MainActivity.mToken to the
 * cancelBookCar endpoint through Retrofit. When the server agrees, every matching entry in the
 * shared list is marked as cancelled by the customer, the list is saved through MainActivity, and
 * the adapter is refreshed.
 */
package com.quaronix.taxi.sun.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.adapter.CuocDatHenAdapter;
import com.quaronix.taxi.sun.adapter.CuocDatHenItemClickListener;
import com.quaronix.taxi.sun.models.CuocDatHenModel;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.host_interface.ApiDataService;
import com.quaronix.taxi.sun.networking.model.BookCarResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuocDatHenActivity extends AppCompatActivity implements CuocDatHenItemClickListener {

    private RecyclerView mRecyclerView;
    private CuocDatHenAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuoc_dat_hen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_cuoc_dat_hen));

        mRecyclerView = (RecyclerView) findViewById(R.id.list_schedule_book);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the shared list itself, so status changes made in place later show up
        // after notifyDataSetChanged without building a new adapter.
        mAdapter = new CuocDatHenAdapter(MainActivity.listScheduleBook, R.layout.row_cuoc_dat_hen, this);
        mRecyclerView.setAdapter(mAdapter);

        // This activity handles both item taps and cancel taps from the adapter.
        mAdapter.setClickListener(this);
        mAdapter.setClickCancelBookListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }else{
            returnValue = super.onOptionsItemSelected(item);

        }
        return returnValue;
    }


    /**
     * Shows a result popup with the given message. A trangthai of 1 shows the success icon and any
     * other value shows the failure icon. Tapping the icon, or pressing back since the dialog is
     * cancelable, closes it.
     */
    private void showDialogXacNhanHuy(final int trangthai, final String thongbao){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_trangthai_ketqua_layout, null);
        final Dialog mDialog = new Dialog(getBaseContext(), R.style.MaterialDialogListCarType);
        ImageView imgHinh = (ImageView) dialogView.findViewById(R.id.img_trangthai);
        TextView tvThongBao = (TextView) dialogView.findViewById(R.id.tv_message);

        tvThongBao.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvThongBao.setHintTextColor(Color.WHITE);

        tvThongBao.setText(thongbao);
        if(trangthai==1){
            imgHinh.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        }else{
            imgHinh.setImageDrawable(getResources().getDrawable(R.drawable.icon_failure));
        }
        imgHinh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(dialogView);
        mDialog.setCancelable(true);
        // Window sizing has to be set after setContentView, so the dialog fills the width and
        // wraps its height.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialog.show();
    }

    @Override
    public void onClickItem(View view, int position) {

    }

    @Override
    public void onCancelBook(View view, int position) {
        // The position is kept as an index and only turned into a booking id when the user
        // confirms.
        showDialog_XacNhanHuyCuoc(position);

    }

    private void requestHuyCuocXe(String idcuoc){
        ApiDataService mApiService = API.getAPIService();
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so the toasts and adapter refresh below run on the UI thread.
        mApiService.cancelBookCar(MainActivity.mToken, idcuoc).enqueue(new Callback<BookCarResponse>() {
            @Override
            public void onResponse(Call<BookCarResponse> call, Response<BookCarResponse> response) {
                // Success needs both an HTTP 2xx reply and a body status of 1. Any other reply
                // shows the same failure toast as a network error.
                if(response.isSuccessful() && response.body().getStatus()==1){
                    Toast.makeText(CuocDatHenActivity.this, "Huỷ thành công!", Toast.LENGTH_LONG).show();
                    // Scans the whole list instead of stopping at the first match, so every entry
                    // with this id is marked.
                    for(CuocDatHenModel cuoc : MainActivity.listScheduleBook){
                        if (idcuoc.equals(cuoc.getIdCuoc())){
                            cuoc.setStatusScheduleBook(cuoc.STATUS_KHACH_HANG_HUY);
                        }
                    }
                    // Saves the changed statuses through MainActivity before the on-screen list is
                    // redrawn.
                    MainActivity.writeUpdateListScheduleBook();
                    mAdapter.notifyDataSetChanged();

                }else {
                    Toast.makeText(CuocDatHenActivity.this, "Huỷ thất bại.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BookCarResponse> call, Throwable t) {
                Toast.makeText(CuocDatHenActivity.this, "Huỷ thất bại.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showDialog_XacNhanHuyCuoc(int vitriCuoc){
        // Tạo dialog box
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xacnhan_xoa_cuocdathen_layout, null);

        TextView tvThongBao = (TextView)dialogView.findViewById(R.id.tvDialogMsg);
        tvThongBao.setText("Bạn có muốn huỷ cuốc đặt hẹn này không?");
        builder.setPositiveButton(" CÓ ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Reads the list at the moment the button is pressed, so vitriCuoc must still
                // point at the same booking then.
                requestHuyCuocXe(MainActivity.listScheduleBook.get(vitriCuoc).getIdCuoc());
            }
        });
        // AlertDialog closes itself after any button press, so an empty handler is enough to back
        // out.
        builder.setNegativeButton("KHÔNG", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = builder.create();
        // The dialog's buttons only exist once it is shown, so their styling is done in this
        // listener and not right after create().
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                Button positiveButton = dialog.getButton( android.app.AlertDialog.BUTTON_POSITIVE);
                positiveButton.setBackground(getResources().getDrawable(R.drawable.blue_rounded_corners_bg));
                positiveButton.setTextColor(getResources().getColor(R.color.textWhite));
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // This one layout params object is given to both buttons, so they share height,
                // margins and gravity.
                LinearLayout.LayoutParams  buttonLL = (LinearLayout.LayoutParams ) positiveButton.getLayoutParams();
                buttonLL.gravity = 10;
                // A height of 35 dp, turned into pixels for this screen's density by
                // MainActivity.getPixelsFromDp.
                buttonLL.height = MainActivity.getPixelsFromDp(getBaseContext(), 35);
                buttonLL.setMargins(5, 0, 5, 5);
                positiveButton.setLayoutParams(buttonLL);

                Button negativeButton = dialog.getButton( android.app.AlertDialog.BUTTON_NEGATIVE );
                negativeButton.setTextColor(getResources().getColor(R.color.gomalon_dark_blue));
                negativeButton.setBackground(getResources().getDrawable(R.drawable.blue_border_button));
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                negativeButton.setLayoutParams(buttonLL);


            }
        });

        // A custom view can still be set after create(), as long as this happens before show().
        dialog.setView(dialogView);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

}
