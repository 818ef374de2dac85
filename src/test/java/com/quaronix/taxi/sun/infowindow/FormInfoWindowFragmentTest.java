package com.quaronix.taxi.sun.infowindow;

import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.CarModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FormInfoWindowFragmentTest {

    @Test
    public void showsTheCarAndHandsItToTheButtonsListener() throws Exception {
        AppHarness.startServer();
        // A free car as the map screen gets it from the server.
        CarModelResponse car = new Gson().fromJson("{taxiNo:'DN-101', voteAvg:4.5, taxiModel:'TOYOTA_Vios', name:'Trần Bình',"
                + " avata:'http://dispatch.example/driver/getavata?companyId=FA9C&id=0914000111'}", CarModelResponse.class);
        List<String> taps = new ArrayList<>();
        FormInfoWindowFragment window = new FormInfoWindowFragment(car, new OnInfoWindowEventListener() {
            @Override
            public void onClickBookThisCar(CarModelResponse carInfo) {
                assertSame(car, carInfo);
                taps.add("book");
            }

            @Override
            public void onClickCallDriver(CarModelResponse carInfo) {
                assertSame(car, carInfo);
                taps.add("call");
            }
        });
        AppCompatActivity map = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(map);
        frame.setId(R.id.img_hinh_gara);
        map.setContentView(frame);
        map.getSupportFragmentManager().beginTransaction().add(frame.getId(), window).commitNow();

        assertEquals("DN-101", text(map, R.id.InfoWinTaxiNo));
        assertEquals("4.5", text(map, R.id.ratingValue));
        assertEquals("Vios", text(map, R.id.carModel));
        assertEquals("Trần Bình", text(map, R.id.DriverName));
        ImageView avatar = map.findViewById(R.id.img_avatar);
        AppHarness.waitFor(() -> avatar.getDrawable() != null);

        map.findViewById(R.id.InfoWinBookThisCar).performClick();
        map.findViewById(R.id.InfoWinCallDriver).performClick();
        assertEquals("[book, call]", taps.toString());
    }
}
