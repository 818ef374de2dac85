/*
 * Fills the transaction rows of one day section. TitledSection supplies the day header and the row
 * count, and this class turns each transaction into time, amount and balance text.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.activity.MainActivity;
import com.quaronix.taxi.sun.models.vitaikhoan.ThongTinGiaoDichViTaiKhoanResponse;

import java.util.List;

/**
 * One day of wallet transactions: the day as header, then a row per transaction.
 */
public class ThongTinGiaoDichAdapter extends TitledSection<ThongTinGiaoDichViTaiKhoanResponse> {
    public ThongTinGiaoDichAdapter(String title, List<ThongTinGiaoDichViTaiKhoanResponse> list) {
        super(title, list, R.layout.item_giaodich);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemLSGiaoDichViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemLSGiaoDichViewHolder itemHolder = (ItemLSGiaoDichViewHolder) holder;
        // position counts from 0 within this section, which is why it indexes list directly.
        // TimeUpdate must contain a T, or the split below has no second part and throws.
        ThongTinGiaoDichViTaiKhoanResponse giaoDich = list.get(position);
        // TimeUpdate is "yyyy-MM-ddTHH:mm:ss"; the header already gives the day.
        itemHolder.itemTime.setText(giaoDich.getTimeUpdate().split("T")[1]);
        // SoTien 50000 gives "<NoiDung>: 50.000 VND"; the balance line is built the same way from
        // SoDu.
        itemHolder.itemAction.setText(giaoDich.getNoiDung() + ": " + MainActivity.convertMoney(giaoDich.getSoTien()) + " VND");
        itemHolder.itemSoDu.setText("Số dư: " + MainActivity.convertMoney(giaoDich.getSoDu()) + " VND");
    }
}
