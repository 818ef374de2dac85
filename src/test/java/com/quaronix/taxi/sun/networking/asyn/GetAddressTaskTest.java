/*
 * Runs GetAddressTask for a Da Nang coordinate under Robolectric; with no geocoder result, the
 * address must come from the AppHarness geocoding service. Success and failure both land in one
 * list, so a failure shows up in the compared text instead of ending the wait silently.
 */
package com.quaronix.taxi.sun.networking.asyn;

import com.quaronix.taxi.sun.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetAddressTaskTest {

    @Test
    public void withoutAGeocoderResultItAsksTheGeocodingService() throws Exception {
        AppHarness.startServer();
        List<String> addresses = new ArrayList<>();
        new GetAddressTask(RuntimeEnvironment.getApplication(), new OnEventListener<String>() {
            @Override
            public void onSuccess(String address) {
                addresses.add(address);
            }

            @Override
            public void onFailure(Exception e) {
                addresses.add("failure " + e);
            }
        }).execute(16.0600, 108.2260);

        AppHarness.waitFor(() -> !addresses.isEmpty());
        assertEquals("[Cầu Rồng, An Hải Trung, Sơn Trà, Đà Nẵng]", addresses.toString());
    }
}
