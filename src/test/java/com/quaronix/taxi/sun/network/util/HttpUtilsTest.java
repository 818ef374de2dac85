/*
 * Exercises the app's HTTP helpers against the AppHarness server: a form POST to the login URL,
 * once plain and once with UTF-8 encoding, then a GET that sends the login token as a header and
 * the coordinates as a query. A second test checks that the stream reader keeps multi-byte UTF-8
 * characters whole over a long input.
 */
package com.quaronix.taxi.sun.network.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaronix.taxi.sun.AppHarness;
import com.quaronix.taxi.sun.network.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void postsAFormAndGetsWithHeaderAndQuery() throws Exception {
        AppHarness.startServer();
        String login = HttpUtils.executeHttpPOSTMethod(Url.getLoginUrl(RuntimeEnvironment.getApplication()), null,
                HttpParamsList.putQuick("phone", AppHarness.PHONE).put("password", AppHarness.PASSWORD));
        // The token from the first login feeds the GET header below.
        String token = new JsonParser().parse(login).getAsJsonObject().get("token").getAsString();
        // Encoded, each key and value is escaped, and the separators stay.
        String encoded = HttpUtils.executeHttpPOSTMethod(Url.getLoginUrl(RuntimeEnvironment.getApplication()), null,
                HttpParamsList.putQuick("phone", AppHarness.PHONE).put("password", AppHarness.PASSWORD).setEncode("UTF-8"));
        assertEquals(1, new JsonParser().parse(encoded).getAsJsonObject().get("status").getAsInt());

        // The second argument holds the headers and the third the query; the route table it
        // returns must list Đà Nẵng - Hội An.
        String routes = HttpUtils.executeHttpGETMethod("https://dispatch.example:443/book/laybanggiatuyen",
                HttpParamsList.putQuick("token", token), HttpParamsList.putQuick("lat", "16.06").put("lng", "108.22"));
        JsonObject table = new JsonParser().parse(routes).getAsJsonObject();
        assertTrue(table.getAsJsonArray("Datas").toString().contains("Đà Nẵng - Hội An"));

        // A refused call gives no body.
        assertNull(HttpUtils.executeHttpGETMethod("https://dispatch.example:443/book/laybanggiatuyen",
                HttpParamsList.putQuick("token", "unknown"), null));
    }

    @Test
    public void readsCharactersThatStraddleTwoReads() {
        // Vietnamese letters take two or three bytes in UTF-8; repeated 1000 times, the input is
        // long enough that some character is split across two reads, and the result must still
        // equal the input exactly.
        String text = "Sơn Trà, Đà Nẵng; ".repeat(1000);
        assertEquals(text, IOUtil.readStringWithLine(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true));
    }
}
