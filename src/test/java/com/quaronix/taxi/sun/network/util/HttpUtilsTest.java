package com.quaronix.taxi.sun.network.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.network.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void postsAFormAndGetsWithHeaderAndQuery() throws Exception {
        AppHarness.startServer();
        String login = HttpUtils.executeHttpPOSTMethod(Url.getLoginUrl(RuntimeEnvironment.getApplication()), null,
                HttpParamsList.putQuick("phone", AppHarness.PHONE).put("password", AppHarness.PASSWORD));
        String token = new JsonParser().parse(login).getAsJsonObject().get("token").getAsString();

        String routes = HttpUtils.executeHttpGETMethod("http://dispatch.example:80/book/laybanggiatuyen",
                HttpParamsList.putQuick("token", token), HttpParamsList.putQuick("lat", "16.06").put("lng", "108.22"));
        JsonObject table = new JsonParser().parse(routes).getAsJsonObject();
        assertTrue(table.getAsJsonArray("Datas").toString().contains("Đà Nẵng - Hội An"));

        // A refused call gives no body.
        assertNull(HttpUtils.executeHttpGETMethod("http://dispatch.example:80/book/laybanggiatuyen",
                HttpParamsList.putQuick("token", "unknown"), null));
    }
}
