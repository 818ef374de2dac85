/*
 * Base of the day sections: it keeps the title and the item list, gives the header and the row
 * count, and leaves row layout and binding to subclasses.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaronix.taxi.sun.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

/**
 * A section of a list: its title as header (HeaderLSGiaoDichViewHolder), then a row per item.
 */
public abstract class TitledSection<T> extends StatelessSection {
    private String title;
    protected List<T> list;

    public TitledSection(String title, List<T> list, int itemResourceId) {
        // Every section shares the header_history layout; a subclass chooses only the row layout.
        super(R.layout.header_history, itemResourceId);
        this.title = title;
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        // The list is kept by reference, so the count always follows its current size; a null list
        // throws here.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderLSGiaoDichViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderLSGiaoDichViewHolder) holder).headerTitle.setText(title);
    }
}
