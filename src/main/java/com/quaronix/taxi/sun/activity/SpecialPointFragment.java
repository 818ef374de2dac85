/*
 * Inflates one pager page, fills in the point's name and address, and wires its two buttons to the
 * listener's direction and garage callbacks. The point and the listener are kept in fields from
 * the constructor and read again on every click. The page keeps no other state.
 */
package com.quaronix.taxi.sun.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.SpecialPoint;
import com.quaronix.taxi.sun.vn.components.ButtonClickListener;

/**
 * One page of the special points pager: the point's name and address, and its two buttons.
 * The position is the page's index in the pager.
 */
@SuppressLint("ValidFragment")
public class SpecialPointFragment extends Fragment {
    private SpecialPoint mSpecialPoint;
    private ButtonClickListener<SpecialPoint> mClickListener;

    public SpecialPointFragment(int position, SpecialPoint specialPoint, ButtonClickListener<SpecialPoint> clickListener) {
        mSpecialPoint = specialPoint;
        mClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_special_point, container, false);
        ((TextView) view.findViewById(R.id.tv_special_point_name)).setText(mSpecialPoint.getName());
        ((TextView) view.findViewById(R.id.tv_special_point_address)).setText(mSpecialPoint.getAddress());

        Button btFindDirection = (Button) view.findViewById(R.id.bt_find_direction);
        btFindDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons pass the listener the same point object that the constructor
                // received.
                mClickListener.onClickFindDirection(mSpecialPoint);
            }
        });
        Button btGarage = (Button) view.findViewById(R.id.bt_garage);
        btGarage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClickGarage(mSpecialPoint);
            }
        });
        return view;
    }
}
