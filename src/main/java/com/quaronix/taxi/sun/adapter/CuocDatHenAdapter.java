/*
 * Shows a list of booked rides in a RecyclerView, inflating each row from a layout id chosen by
 * the caller. Each bind fills in the ride ID, car type, pickup and drop-off addresses and both
 * times, then sets the status label, row background colour and cancel button from the ride's
 * status. Taps on a whole row and on its cancel button go through the ViewHolder to a single
 * CuocDatHenItemClickListener, which receives the row's adapter position. The listener can be
 * attached after construction; until then taps do nothing.
 */
package com.quaronix.taxi.sun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.models.CuocDatHenModel;

import java.util.List;

public class CuocDatHenAdapter extends RecyclerView.Adapter<CuocDatHenAdapter.ViewHolder>{
    /**
     * The caller's list is held by reference, so any later change to it must be followed by a
     * notify call before the rows reflect it.
     */
    private List<CuocDatHenModel> listCuocDatHen;
    /**
     * Layout resource id inflated for every row; it must contain every view id that ViewHolder
     * looks up.
     */
    private int rowLayout;
    private Context mContext;
    private CuocDatHenItemClickListener clickListener;

    public CuocDatHenAdapter(List<CuocDatHenModel> listCuocDatHen, int rowLayout, Context context) {
        this.listCuocDatHen = listCuocDatHen;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    @Override
    public CuocDatHenAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new CuocDatHenAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CuocDatHenAdapter.ViewHolder viewHolder, final int position) {
        CuocDatHenModel itemCuocDatHen = listCuocDatHen.get(position);

        viewHolder.scheIdCuoc.setText("ID: " + itemCuocDatHen.getIdCuoc());
        viewHolder.scheCarName.setText(itemCuocDatHen.getTenLoaiXe());
        // The pickup point is dereferenced without a check, so every model must carry one; only
        // the drop-off point is null-checked below.
        viewHolder.scheDiemDon.setText(itemCuocDatHen.getDiemDon().getShortAddr());
        // Drop-off is hidden by default because rows are recycled; it reappears only when a
        // destination exists with a non-empty address, so a null destination or an address of ""
        // keeps it hidden.
        viewHolder.viewDiaChiTraKhach.setVisibility(View.GONE);

        if(itemCuocDatHen.getDiemDen() != null && !itemCuocDatHen.getDiemDen().getAddr().equals("")){
            viewHolder.scheDiemTra.setText(itemCuocDatHen.getDiemDen().getShortAddr());
            viewHolder.viewDiaChiTraKhach.setVisibility(View.VISIBLE);
        }
        
        viewHolder.scheThoiGianDatCuoc.setText(itemCuocDatHen.getThoiGianDatHen());
        viewHolder.scheThoiGianDon.setText(itemCuocDatHen.getThoiGianDon());
        // Hidden by default so a recycled row never keeps the button; only the waiting status
        // shows it again below.
        viewHolder.scheBtnHuyCuocHen.setVisibility(View.GONE);

        // Only statuses 0, 1, 6, 7, 9 and 10 set the label and background colour, so a recycled
        // row's are cleared first. Statuses 9 and 10 share the cancelled colour and differ only in
        // who cancelled.
        viewHolder.scheTrangThai.setText("");
        // A resource id of 0 removes the background, so an unmatched status leaves the row
        // uncoloured.
        viewHolder.viewInfo.setBackgroundResource(0);
        if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_WAIT) {
            viewHolder.scheTrangThai.setText("Đang chờ ... ");
            viewHolder.scheBtnHuyCuocHen.setVisibility(View.VISIBLE);
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_waiting);
        } else if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_XE_NHAN_DIEM) {
            viewHolder.scheTrangThai.setText("Tài xế đang đến đón ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_picking_up);
        } else if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_XE_BAT_DAU_CHAY) {
            viewHolder.scheTrangThai.setText("Xe bắt đầu di chuyển ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_ontrip);
        } else if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_HOAN_TAT_CUOC) {
            viewHolder.scheTrangThai.setText("Hoàn tất chuyến đi ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_thanhcong);
        } else if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_KHACH_HANG_HUY) {
            viewHolder.scheTrangThai.setText("Bạn đã huỷ cuốc ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_huycuoc);
        } else if (itemCuocDatHen.getStatusScheduleBook() == itemCuocDatHen.STATUS_TAI_XE_HUY) {
            viewHolder.scheTrangThai.setText("Tài xế đã huỷ cuốc ");
            viewHolder.viewInfo.setBackgroundResource(R.color.schedule_book_huycuoc);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and gives zero rows.
        return listCuocDatHen == null ? 0 : listCuocDatHen.size();
    }

    /**
     * Inner rather than static so the click handlers read the adapter's clickListener at tap time,
     * which means a listener set later also reaches rows already created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View viewInfo;
        public View viewDiaChiTraKhach;
        public TextView scheIdCuoc;
        public TextView scheCarName;
        public TextView scheDiemDon;
        public TextView scheDiemTra;
        public TextView scheTrangThai;
        public Button scheBtnHuyCuocHen;
        public TextView scheThoiGianDatCuoc;
        public TextView scheThoiGianDon;

        public ViewHolder(View itemView) {
            super(itemView);

            viewInfo = itemView.findViewById(R.id.view_info);
            viewDiaChiTraKhach = itemView.findViewById(R.id.view_diachitrakhach);
            scheIdCuoc = (TextView) itemView.findViewById(R.id.sche_id_cuoc);
            scheCarName = (TextView) itemView.findViewById(R.id.sche_car_name);
            scheTrangThai = (TextView) itemView.findViewById(R.id.sche_trangthai);
            scheBtnHuyCuocHen = (Button) itemView.findViewById(R.id.sche_btn_huycuoc);
            scheThoiGianDon = (TextView) itemView.findViewById(R.id.sche_time_pickup);
            scheThoiGianDatCuoc = (TextView) itemView.findViewById(R.id.sche_time_book);
            scheDiemDon = (TextView) itemView.findViewById(R.id.sche_diemdon);
            scheDiemTra = (TextView) itemView.findViewById(R.id.sche_diemtra);

            scheBtnHuyCuocHen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it follows moves and removals;
                    // it can be RecyclerView.NO_POSITION (-1) while a layout change is pending,
                    // and the listener must allow for that.
                    if (clickListener != null) clickListener.onCancelBook(v, getAdapterPosition());
                }
            });

            // The row's tag is set to the row view itself.
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick (View view){
            if (clickListener != null) clickListener.onClickItem(view, getAdapterPosition());
        }
    }

    public void setClickListener(CuocDatHenItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Writes the same field as setClickListener, so whichever setter runs last receives both row
     * taps and cancel taps.
     */
    public void setClickCancelBookListener(CuocDatHenItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
