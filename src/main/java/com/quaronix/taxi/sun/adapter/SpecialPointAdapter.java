/*
 * Provides a ViewPager with one SpecialPointFragment per special point, each page 95% of the pager
 * width so the next page shows at the edge. Each fragment gets a wrapping ButtonClickListener that
 * forwards find-direction and garage clicks to the listener given to the constructor and ignores
 * failures. Because this is a FragmentPagerAdapter, getItem runs only when the FragmentManager
 * holds no fragment for a position yet, so existing pages keep the point they were created with.
 */
package com.quaronix.taxi.sun.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;

import com.quaronix.taxi.sun.activity.SpecialPointFragment;
import com.quaronix.taxi.sun.networking.model.SpecialPoint;
import com.quaronix.taxi.sun.vn.components.ButtonClickListener;

import java.util.List;

public class SpecialPointAdapter extends FragmentPagerAdapter {
    LayoutInflater layoutInflater;
    List<SpecialPoint> specialPoints;
    Context mContext;
    /**
     * Receives the clicks forwarded from every page; the wrapper reads it at click time.
     */
    private ButtonClickListener<SpecialPoint> clickListener;

    public SpecialPointAdapter(FragmentManager fm, List<SpecialPoint> specialPoints, Context context,
                                ButtonClickListener buttonClickListener) {
        super(fm);
        this.layoutInflater = LayoutInflater.from(context);
        this.specialPoints = specialPoints;
        this.mContext = context;
        this.clickListener = buttonClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment gets a wrapper instead of clickListener itself, so the forwarding and
        // logging stay in one place.
        return new SpecialPointFragment(position, specialPoints.get(position),
                new ButtonClickListener<SpecialPoint>() {
                    @Override
                    public void onClickFindDirection(SpecialPoint object) {
                        if (clickListener != null) {
                            clickListener.onClickFindDirection(object);
                            Log.e("GaraActivity","Find SpecialPointAdapter");
                        }
                    }

                    @Override
                    public void onClickGarage(SpecialPoint object) {
                        // Unlike find-direction, this forwards without a null check, so a listener
                        // must be supplied whenever garage clicks can occur.
                        clickListener.onClickGarage(object);
                        Log.e("GaraActivity","Click item cai quan");
                    }

                    // Failures reported by a page are dropped here.
                    @Override
                    public void onFailure(Exception e) {

                    }
                }
        );
    }

    @Override
    public int getCount() {
        return specialPoints.size();
    }

    @Override
    public float getPageWidth(int position) {
        // 0.95 leaves 5% of the pager showing the next page.
        return 0.95f;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }
}
