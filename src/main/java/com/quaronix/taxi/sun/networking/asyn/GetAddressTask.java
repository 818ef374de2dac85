/*
 * Turns a latitude/longitude pair into one address line off the UI thread and reports it to an
 * OnEventListener on the UI thread. doInBackground waits about half a second, then asks the
 * platform Geocoder for a single match. If that yields nothing, it calls getLocationInfo, which
 * reads the web geocoding JSON through getStringFromInputStream. Any failure is stored in
 * mException, and onPostExecute checks it to choose onFailure over onSuccess.
 */
package com.quaronix.taxi.sun.networking.asyn;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Resolves an address for a latitude/longitude pair in the background,
// falling back to Google's geocoding web service when the Geocoder finds nothing.
public class GetAddressTask extends AsyncTask<Double, Void, String> {

    /**
     * The constructor takes a raw OnEventListener, so any listener type is accepted here; if it is
     * null, the result is dropped.
     */
    private OnEventListener<String> mCallBack;
    private Context mContext;

    String resultAddress = "";
    /**
     * Set by failures in doInBackground and read in onPostExecute; a non-null value makes the task
     * report failure even when an address string was returned.
     */
    public Exception mException;

    /**
     * Holds the Geocoder failure text; this class only logs it and never passes it to the
     * callback.
     */
    String errorMessage = "";

    public GetAddressTask(Context context, OnEventListener callback) {
        mCallBack = callback;
        mContext = context;
    }

    @Override
    protected String doInBackground(Double... params) {
        // Reads latitude first, then longitude, so execute must be given at least two values in
        // that order.
        Double lat = params[0];
        Double lng = params[1];


        // Five 100 ms sleeps delay the lookup by about 500 ms; an interrupt is only logged and the
        // loop carries on.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(100);
                Log.i("Delay by Thread:", "Runningin loop number: " + i);
            } catch (InterruptedException e) {
                Log.i("Delay by Thread:", "Interupt!");
            }
        }

        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = null;

            Log.d("Geocoder", "doInBackground. ");

            // In this sample, get just a single address.
            int maxResults = 1;

            try {
                // An IOException or an invalid coordinate leaves addresses null, which sends
                // control to the web fallback below instead of failing the task.
                addresses = geocoder.getFromLocation(lat, lng, maxResults);
                Log.d("Geocoder", "doInBackground. get Address: " + addresses);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e("Geocoder", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Geocoder", errorMessage + ". " +
                                "Latitude = " + lat + ", Longitude = " +
                                lng
                                , illegalArgumentException);
            }


            String addressLine;
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                addressLine = address.getAddressLine(0);
            } else {
                // retry get address from google map.
                Log.e("Geocoder", "Get address direct fromm google");

                // When the HTTP request or the parse fails, getLocationInfo returns an empty
                // object, so getJSONArray below throws JSONException; an empty results array makes
                // getJSONObject(0) throw the same way.
                JSONObject ret = getLocationInfo(lat, lng);

                JSONObject location;
                String location_string;
                try {

                    location = ret.getJSONArray("results").getJSONObject(0);
                    location_string = location.getString("formatted_address");
                    Log.d("Geocoder", "formattted address:" + location_string);
                    resultAddress = location_string;

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    mException = e1;
                }
                // After a JSONException, resultAddress is still empty, so an empty string is
                // returned, but mException is set and the callback gets onFailure.
                addressLine = resultAddress;

            }
            return addressLine;
        } catch (Exception e) {
            // Any other runtime error ends the task with a null result and a recorded exception.
            mException = e;
            return null;
        }
    }


    @Override
    protected void onPostExecute(String result) {
        if (mCallBack != null) {
            // mException decides the outcome, and a null result only occurs when it is set.
            if (mException == null) {
                mCallBack.onSuccess(result);
            } else {
                mCallBack.onFailure(mException);
            }
        }
    }





    /**
     * Never returns null: an I/O failure leaves result empty, its parse throws, and the empty
     * JSONObject created below is returned.
     */
    public JSONObject getLocationInfo(Double httplat, Double httplng) {

        HttpURLConnection urlConnection = null;
        // Coordinates are concatenated with Double.toString, e.g. 21.03 and 105.85 give
        // latlng=21.03,105.85.
        String urls = "http://maps.google.com/maps/api/geocode/json?latlng=" + httplat + "," + httplng + "&sensor=true";
        Log.d("getLocationInfo", " url: " + urls);


        String result = "";
        try {
            Log.d("getLocationInfo", "Start!");
            URL url = new URL(urls);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream in;
            // For statuses below 400 the normal stream is read; for 400 and above the error body
            // is read and still parsed as JSON.
            if (urlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                String responseMessage = urlConnection.getResponseMessage();
                Log.d("getLocationInfo", "ResponseMessage :" + responseMessage);
                in = urlConnection.getInputStream();
            } else {
                in = urlConnection.getErrorStream();
            }

            result = getStringFromInputStream(in);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Joins lines without separators, so newlines are dropped. A read error returns whatever was
     * read so far, and the reader is always closed.
     */
    public static String getStringFromInputStream(InputStream stream) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(stream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return sb.toString();

    }


}
