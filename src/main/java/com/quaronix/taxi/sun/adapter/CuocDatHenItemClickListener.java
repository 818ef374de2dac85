/*
 * Callbacks for a tap on a booked-ride row and on its cancel button, each given the row position.
 */
package com.quaronix.taxi.sun.adapter;

import android.view.View;

public interface CuocDatHenItemClickListener {
    void onClickItem(View v, int position);
    void onCancelBook(View v, int position);
}
