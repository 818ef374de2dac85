/*
 * Fills the rows of one day of trips with the start time and the two addresses. A tap on a row
 * passes that trip's fields to HistoryActivity.tranferItemHistoryData. TitledSection supplies the
 * header and the row count.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.activity.HistoryActivity;
import com.quaronix.taxi.sun.models.HistoryDataModel;

import java.util.List;

/**
 * One day of the trip history: the day as header, then a row per trip; tapping a row opens its
 * detail.
 */
public class TripHistoryAdapter extends TitledSection<HistoryDataModel> {
    public TripHistoryAdapter(String title, List<HistoryDataModel> list) {
        super(title, list, R.layout.item_history);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // final so that the click listener below can capture this row's trip.
        final HistoryDataModel trip = list.get(position);
        // Only the T changes: "…THH:mm:ss" becomes "… HH:mm:ss".
        itemHolder.tvTime.setText(trip.getBegin_time().replace("T", " "));
        itemHolder.tvBeginAddr.setText(trip.getBegin_location().getAddr());
        itemHolder.tvEndAddr.setText(trip.getEnd_location().getAddr());
        // Set on every bind because rows are recycled; it replaces the listener of whatever trip
        // the view showed before.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are positional and fixed in this order, so adding or moving a trip
                // field means changing this call and the method together.
                HistoryActivity.tranferItemHistoryData(trip.getId(), trip.getBegin_location().getAddr(), trip.getEnd_location().getAddr(),
                        trip.getLat_pickup(), trip.getLng_pickup(), trip.getMoney(), trip.getDistance(), trip.getDriverName(),
                        trip.getTaxiId(), trip.getBegin_time(), trip.getEnd_time(), trip.getTicketMoney(), trip.isTiketIsPercent(),
                        trip.getIdBangGiaTuyen(), trip.getBs(), trip.getDriverPhone(), trip.getHinhThucThanhToan(),
                        trip.getLoaiCuoc(), trip.getPhuPhi());
            }
        });
    }


    /**
     * Looks up its three views once per created row, so binding does no findViewById.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvBeginAddr;
        TextView tvEndAddr;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.item_history_time);
            tvBeginAddr = (TextView) itemView.findViewById(R.id.item_history_begin);
            tvEndAddr = (TextView) itemView.findViewById(R.id.item_history_end);
        }
    }
}
