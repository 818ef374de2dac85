/*
 * Holds the time, action and balance views of one transaction history row, plus the row view
 * itself so a caller can act on the whole row.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;

public class ItemLSGiaoDichViewHolder extends RecyclerView.ViewHolder {
    public TextView itemTime;
    public TextView itemAction;
    public TextView itemSoDu;
    public View rootView;

    public ItemLSGiaoDichViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        itemTime = (TextView)itemView.findViewById(R.id.item_giaodich_thoigian);
        itemSoDu = (TextView)itemView.findViewById(R.id.item_giaodich_sodu);
        itemAction = (TextView)itemView.findViewById(R.id.item_giaodich_action);
    }
}
