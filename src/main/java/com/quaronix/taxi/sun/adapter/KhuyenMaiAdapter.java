/*
 * Lists promotions in an AdapterView, each row showing code, event name, description and remaining
 * uses, with an apply button whose colour and label follow the promotion's selected flag. The
 * apply button hands the promotion to an OnSelectPromo callback and then redraws every row.
 * Filtering keeps the full list in mFilterListData and swaps the displayed listData for the
 * filtered result, so getCount, getItem and getView always read the current filtered view. The
 * apply button is hidden for the automatic promotion entry or when either hide flag is set.
 */
package com.quaronix.taxi.sun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.PromoResponse;

import java.util.ArrayList;
import java.util.List;

public class KhuyenMaiAdapter extends BaseAdapter implements Filterable{
	private Context context;
    /**
     * The list currently shown; publishResults replaces it, while mFilterListData keeps the full
     * list for the next filter run.
     */
    private List<PromoResponse> listData;
    private List<PromoResponse> mFilterListData;
    private ValueFilter valueFilter;
    private LayoutInflater layoutInflater;
    private OnSelectPromo callback;
    /**
     * Fixed at construction; hides the apply button on every row regardless of setButtonHidden.
     */
    private boolean mHiddenAllBtn;
    private boolean isBtnHidden;

    public KhuyenMaiAdapter(Context aContext, List<PromoResponse> listData, boolean hiddenAllBtn, OnSelectPromo callback) {
        this.context = aContext;
        this.listData = listData;
        this.callback = callback;
        this.mFilterListData = listData;
        this.mHiddenAllBtn = hiddenAllBtn;
        // Builds the filter eagerly so the first later getFilter call returns the same instance.
        getFilter();
        layoutInflater = LayoutInflater.from(aContext);
    }

    /**
     * Takes effect only on rows drawn afterwards; a notifyDataSetChanged is needed to update rows
     * already shown.
     */
    public void setButtonHidden (boolean isHiden) {
        isBtnHidden = isHiden;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and reused through convertView, with the looked-up views
            // cached in the tag.
            convertView = layoutInflater.inflate(R.layout.promotion_info_layout, null);
            holder = new ViewHolder();
            holder.tvcodeKM = (TextView) convertView.findViewById(R.id.tvCodeKM);
            holder.tvtenCTKM = (TextView) convertView.findViewById(R.id.tvTenCTKM);
            holder.tvsotienKM = (TextView) convertView.findViewById(R.id.tvSotienKM);
            holder.tvsolanKM = (TextView) convertView.findViewById(R.id.tvSolanKM);
            holder.btApDung = (Button) convertView.findViewById(R.id.bt_ap_dung);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final PromoResponse promoItem = listData.get(position);
        holder.tvcodeKM.setText(promoItem.getCode());
        holder.tvtenCTKM.setText(promoItem.getNameEvent());
        holder.tvsotienKM.setText(promoItem.getDescription());
        // Shows remaining uses as limit minus used, e.g. a limit of 5 with 2 uses shows "3".
        holder.tvsolanKM.setText(String.format("%d", promoItem.getLimitCount() - promoItem.getUseCount()));

        if (promoItem.isSelected()) {
            holder.btApDung.setBackground(context.getResources().getDrawable(R.drawable.button_orange_light));
            holder.btApDung.setText("Để sau");
        } else {
            holder.btApDung.setBackground(context.getResources().getDrawable(R.drawable.button_blue_light));
            holder.btApDung.setText("Áp dụng");
        }

        // The automatic promotion has no apply button, matched here by its code ignoring case.
        if (promoItem.getCode().equalsIgnoreCase("KHUYẾN MÃI TỰ ĐỘNG")
                || isBtnHidden
                || mHiddenAllBtn) {
            holder.btApDung.setVisibility(View.GONE);
        } else {
            holder.btApDung.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled button always refers to the promotion
        // now in its row.
        holder.btApDung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelect(promoItem);
                // Redraws all rows so each button's colour and label match whatever selected state
                // the callback left behind.
                KhuyenMaiAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView tvcodeKM;
        public TextView tvtenCTKM;
        public TextView tvsotienKM;
        public TextView tvsolanKM;
        public Button btApDung;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null)
            valueFilter = new ValueFilter();
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full list.
            if (constraint != null && constraint.length() > 0) {
                List<PromoResponse> filterList = new ArrayList<>();

                for (int i = 0; i < mFilterListData.size(); i++) {

                    // && binds tighter than ||, so a promotion is kept if the constraint contains
                    // its code, or if it is the automatic promotion and the constraint contains
                    // its event name; e.g. constraint "ABC,XYZ" keeps code "ABC".
                    if (
                            constraint.toString().contains(mFilterListData.get(i).getCode())
                                    || mFilterListData.get(i).getCode().equals("KHUYẾN MÃI TỰ ĐỘNG")
                                    && constraint.toString().contains(mFilterListData.get(i).getNameEvent())
                            ) {

                        filterList.add(mFilterListData.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mFilterListData.size();
                results.values = mFilterListData;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list; the full list in mFilterListData is left unchanged.
            listData = (ArrayList<PromoResponse>) results.values;
            notifyDataSetChanged();
        }
    }

    public interface OnSelectPromo {
        void onSelect(PromoResponse promo);
    }
}
