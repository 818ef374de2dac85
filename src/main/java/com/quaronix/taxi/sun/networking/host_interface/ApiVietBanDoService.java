/*
 * Declares POST calls to the Vietbando partner REST service, built through
 * API.getServiceVietBanDo. Each call takes the caller's key as a RegisterKey header, and its path,
 * which has no leading slash, resolves relative to the base URL.
 */
package com.quaronix.taxi.sun.networking.host_interface;

import com.google.gson.JsonObject;
import com.quaronix.taxi.sun.networking.model.AutoSearchResponse;
import com.quaronix.taxi.sun.networking.model.LatLngVBDRes;
import com.quaronix.taxi.sun.networking.model.Point;
import com.quaronix.taxi.sun.networking.model.VBDAddressRes;
import com.quaronix.taxi.sun.networking.model.ViaRouteBody;
import com.quaronix.taxi.sun.networking.model.ViaRouteResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * This is api interface.
 */
public interface ApiVietBanDoService {

    /**
     * Forward geocoding; the body is a raw Gson JsonObject, so the caller chooses its field names,
     * as with getAutoComplete.
     */
    @POST("V2/service/PartnerPortalService.svc/rest/GeoCoding")
    Call<LatLngVBDRes> getLatLngVietBanDo(@Header("RegisterKey") String strApiKey,
                                          @Body JsonObject bodyLatLngInput);

    /**
     * Reverse lookup from a typed Point body to a VBDAddressRes.
     */
    @POST("V2/service/PartnerPortalService.svc/rest/WhatHere")
    Call<VBDAddressRes> getAddressVietBanDo(@Header("RegisterKey") String strApiKey,
                                            @Body Point pointLatLng);

    @POST("V2/service/PartnerPortalService.svc/rest/AutoSuggestSearch")
    Call<AutoSearchResponse> getAutoComplete(@Header("RegisterKey") String strApiKey,
                                             @Body JsonObject jsonObject);

    /**
     * Route between the points given in ViaRouteBody.
     */
    @POST("V2/service/PartnerPortalService.svc/rest/ViaRoute")
    Call<ViaRouteResponse> findDirection(@Header("RegisterKey") String strApiKey,
                                         @Body ViaRouteBody viaRouteBody);
}
