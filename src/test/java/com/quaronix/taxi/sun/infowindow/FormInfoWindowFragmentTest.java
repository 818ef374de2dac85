/*
 * Adds the car info window fragment to a bare AppCompatActivity and checks that it shows a car
 * read from server-shaped JSON: plate, rating, model, driver name and an avatar loaded from the
 * AppHarness server. Both buttons must hand the very same CarModelResponse object to the listener.
 * It then checks that a recreated window still shows the car, and that a car with no avatar and a
 * null listener still builds.
 */
package com.quaronix.taxi.sun.infowindow;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.CarModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.quaronix.taxi.sun.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FormInfoWindowFragmentTest {

    @Test
    public void showsTheCarAndHandsItToTheButtonsListener() throws Exception {
        // The avatar URL is served only while the server runs.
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
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity map = host.get();
        // commitNow puts the views in place at once, so the text checks can follow directly.
        map.getSupportFragmentManager().beginTransaction().add(android.R.id.content, window).commitNow();

        assertEquals("DN-101", text(map, R.id.InfoWinTaxiNo));
        assertEquals("4.5", text(map, R.id.ratingValue));
        // The model TOYOTA_Vios is expected to show as Vios.
        assertEquals("Vios", text(map, R.id.carModel));
        assertEquals("Trần Bình", text(map, R.id.DriverName));
        ImageView avatar = map.findViewById(R.id.img_avatar);
        AppHarness.waitFor(() -> avatar.getDrawable() != null);

        map.findViewById(R.id.InfoWinBookThisCar).performClick();
        map.findViewById(R.id.InfoWinCallDriver).performClick();
        assertEquals("[book, call]", taps.toString());

        // Recreated by the system, as after a rotation, the window shows the same car.
        host.recreate();
        // The fragment got its car through the constructor, yet the recreated one must show the
        // same plate, so the car has to be restored without that constructor.
        assertEquals("DN-101", text(host.get(), R.id.InfoWinTaxiNo));

        // A car whose driver has no photo.
        CarModelResponse noPhoto = new Gson().fromJson("{taxiNo:'DN-102', voteAvg:4, taxiModel:'Vios', name:'Lê Cường'}", CarModelResponse.class);
        // No avata key and a null listener: only the plate is checked, so the window only has to
        // build.
        host.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FormInfoWindowFragment(noPhoto, null)).commitNow();
        assertEquals("DN-102", text(host.get(), R.id.InfoWinTaxiNo));
    }
}
