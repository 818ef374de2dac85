/*
 * Builds two SpecialPoint values from JSON with Gson, puts the adapter on a ViewPager in a bare
 * AppCompatActivity and checks that each point gets its own page showing its name and address. The
 * listener records each tap as text, so one string compare proves that both buttons reach it, in
 * order, with the point of the page they sit on.
 */
package com.quaronix.taxi.sun.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.SpecialPoint;
import com.quaronix.taxi.sun.vn.components.ButtonClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpecialPointAdapterTest {

    @Test
    public void onePagePerPointWhoseButtonsReachTheListener() {
        // Gson's lenient parsing accepts the unquoted keys and single-quoted strings used here.
        List<SpecialPoint> points = new Gson().fromJson("[{name:'Bến xe Trung tâm', address:'Tôn Đức Thắng, Đà Nẵng'},"
                + " {name:'Ga Đà Nẵng', address:'Hải Phòng, Đà Nẵng'}]", new TypeToken<List<SpecialPoint>>() {
        }.getType());
        List<String> taps = new ArrayList<>();
        AppCompatActivity garage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(garage);
        // The adapter is built on a FragmentManager, and fragment page adapters need the ViewPager
        // to have an id; any id will do, so one from the app's layouts is reused.
        pager.setId(R.id.img_hinh_gara);
        garage.setContentView(pager);
        SpecialPointAdapter adapter = new SpecialPointAdapter(garage.getSupportFragmentManager(), points, garage,
                new ButtonClickListener<SpecialPoint>() {
                    @Override
                    public void onClickFindDirection(SpecialPoint point) {
                        taps.add("direction " + point.getName());
                    }

                    @Override
                    public void onClickGarage(SpecialPoint point) {
                        taps.add("garage " + point.getName());
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                });
        pager.setAdapter(adapter);
        AppHarness.waitFor(() -> pager.getChildCount() == 2);

        assertEquals(2, adapter.getCount());
        // Pages take 0.95 of the width, leaving a sliver of the next point showing.
        assertEquals(0.95f, adapter.getPageWidth(0), 0f);
        View first = pager.getChildAt(0);
        assertEquals("Bến xe Trung tâm", text(first, R.id.tv_special_point_name));
        assertEquals("Hải Phòng, Đà Nẵng", text(pager.getChildAt(1), R.id.tv_special_point_address));
        first.findViewById(R.id.bt_find_direction).performClick();
        first.findViewById(R.id.bt_garage).performClick();
        assertEquals("[direction Bến xe Trung tâm, garage Bến xe Trung tâm]", taps.toString());
    }
}
