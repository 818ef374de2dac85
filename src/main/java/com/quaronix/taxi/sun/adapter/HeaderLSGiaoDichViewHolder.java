/*
 * Holds the title TextView for a header row in the transaction history list, looked up once when
 * the row is created.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;

public class HeaderLSGiaoDichViewHolder extends RecyclerView.ViewHolder {
    public TextView headerTitle;
    public HeaderLSGiaoDichViewHolder(View itemView) {
        super(itemView);
        headerTitle =(TextView) itemView.findViewById(R.id.header_id_history);
    }
}
