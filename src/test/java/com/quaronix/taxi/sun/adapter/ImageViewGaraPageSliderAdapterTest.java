/*
 * Checks the garage picture pager adapter on a bare activity: one page per URL, each page's
 * img_hinh_gara filled once its picture has loaded from the AppHarness server, and a page width
 * that depends on how many pictures there are.
 */
package com.quaronix.taxi.sun.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageViewGaraPageSliderAdapterTest {

    @Test
    public void onePagePerPictureLoadedFromItsUrl() throws Exception {
        AppHarness.startServer();
        Activity garage = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(garage);
        garage.setContentView(pager);
        ImageViewGaraPageSliderAdapter adapter = new ImageViewGaraPageSliderAdapter(garage, Arrays.asList(
                "http://images.notify-host.example/khuyen_mai_tet.png",
                "http://dispatch.example/driver/getavata?companyId=FA9C&id=0914000222"));
        pager.setAdapter(adapter);
        // Pictures load asynchronously, so the wait needs both pages created and both drawables
        // set.
        AppHarness.waitFor(() -> pager.getChildCount() == 2
                && picture(pager, 0).getDrawable() != null && picture(pager, 1).getDrawable() != null);

        // With two pictures each page takes 0.7 of the pager width, so the next picture stays
        // partly in view.
        assertEquals(0.7f, adapter.getPageWidth(0), 0f);
        // A single picture fills the pager.
        assertEquals(1f, new ImageViewGaraPageSliderAdapter(garage, Collections.singletonList("x")).getPageWidth(0), 0f);
    }

    private static ImageView picture(ViewPager pager, int page) {
        return pager.getChildAt(page).findViewById(R.id.img_hinh_gara);
    }
}
