/*
 * Declares the Retrofit calls made to the host server through the proxy from API.getAPIService.
 * Each method only builds a Call; nothing is sent until the caller executes or enqueues it, and
 * the reply is converted to the declared return type. Every call adds a fixed companyId header,
 * and most also pass the session token as a token header. Query parameters go into the URL, @Body
 * objects become the request body, and the multipart upload sends its file as a single part.
 */
package com.quaronix.taxi.sun.networking.host_interface;

import com.quaronix.taxi.sun.models.price.PriceResponse;
import com.quaronix.taxi.sun.networking.model.AddressSavedRequest;
import com.quaronix.taxi.sun.networking.model.AddressSavedResponse;
import com.quaronix.taxi.sun.networking.model.BodyCheckTicket;
import com.quaronix.taxi.sun.networking.model.BodySCCRequest;
import com.quaronix.taxi.sun.networking.model.BookCarRequest;
import com.quaronix.taxi.sun.networking.model.BookCarResponse;
import com.quaronix.taxi.sun.networking.model.BookDetailResponse;
import com.quaronix.taxi.sun.networking.model.BookSelectCarRequest;
import com.quaronix.taxi.sun.networking.model.CarModelResponse;
import com.quaronix.taxi.sun.networking.model.CarTypeResponse;
import com.quaronix.taxi.sun.networking.model.DriversInfoResponse;
import com.quaronix.taxi.sun.networking.model.GeneralResponse;
import com.quaronix.taxi.sun.networking.model.InfoSCCResponse;
import com.quaronix.taxi.sun.networking.model.PriceRequest;
import com.quaronix.taxi.sun.networking.model.PromoResponse;
import com.quaronix.taxi.sun.networking.model.SpecialPointInfoRes;
import com.quaronix.taxi.sun.networking.model.ThongBaoResponse;
import com.quaronix.taxi.sun.networking.model.TicketInfo;
import com.quaronix.taxi.sun.networking.model.UserLoginRequest;
import com.quaronix.taxi.sun.networking.model.UserLoginResponse;
import com.quaronix.taxi.sun.networking.model.UserRegisterBodyRequest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * api service.
 */
public interface ApiDataService {


    /**
     * signup, login, forgotpwd, active and resendactive send no token header; every other call
     * takes the token as its first argument. The request object is serialized as the body, so its
     * field names decide what the server receives.
     */
    @Headers("companyId: FA9C")
    @POST("/auth/signup")
    Call<GeneralResponse> signup(@Body UserRegisterBodyRequest newUser);

    /**
     * Uses the same route as ApiEndPoint.ENDPOINT_SERVER_LOGIN. The leading slash makes Retrofit
     * resolve every path here from the host root, so any path on the base URL would be dropped.
     */
    @Headers("companyId: FA9C")
    @POST("/auth/loginver1")
    Call<UserLoginResponse> login(@Body UserLoginRequest userLoginInfo);

    /**
     * Double coordinates are written with Double.toString, e.g. lat 10.77 and lng 106.7 give
     * ?lat=10.77&lng=106.7. getFreeDriver, layGarage and checkTicketVer2 encode theirs the same
     * way, and a null String query argument is left out of the URL.
     */
    @GET("/book/GetCarType")
    @Headers("companyId: FA9C")
    Call<CarTypeResponse> getCarType(@Header("token") String strToken,
                                     @Query("lat") double lat,
                                     @Query("lng") double lng);


    /**
     * This route matches ApiEndPoint.ENDPOINT_GET_PRICE, just as getMyTicket matches
     * ENDPOINT_GET_PROMO. getMyTicket and getDiaChiLuu expect the reply to be a list and convert
     * it straight into a List. checkTicketVer2 sends query parameters and a body in one POST.
     */
    @POST("/book/priceVer1")
    @Headers("companyId: FA9C")
    Call<PriceResponse> getPriceVer1(@Header("token") String strToken, @Body PriceRequest body);


    // get promo.
    @GET("/book/getmyticket")
    @Headers("companyId: FA9C")
    Call<List<PromoResponse>> getMyTicket(@Header("token") String strToken);

    //check code SCC.
    @POST("/book/checkqrcode")
    @Headers("companyId: FA9C")
    Call<InfoSCCResponse> getInfoSCCCard(@Header("token") String strToken,
                                         @Body BodySCCRequest bodySCCRequest);

    //check in card.
    @POST("/book/checkticketver2")
    @Headers("companyId: FA9C")
    Call<TicketInfo> checkTicketVer2(@Header("token") String strToken,
                                     @Query("code") String code,
                                     @Query("lat") double lat,
                                     @Query("lng") double lng,
                                     @Body BodyCheckTicket body);


    /**
     * A POST with only query parameters and no body, like active and resendactive. bookDetail and
     * getBookDetail call the same /driver/bookdetail route with the same id parameter but read the
     * reply into different types, BookCarRequest and BookDetailResponse.
     */
    @POST("/auth/forgotpwd")
    @Headers("companyId: FA9C")
    Call<GeneralResponse> forgotpwd(@Query("phone") String phone);


    /**
     * Call book for car.
     */
    // cancel book.
    @GET("/book/cancel")
    @Headers("companyId: FA9C")
    Call<BookCarResponse> cancelBookCar(@Header("token") String strToken,
                                        @Query("idbook") String idbook);

    // get detail book.
    @GET("/driver/bookdetail")
    @Headers("companyId: FA9C")
    Call<BookCarRequest> bookDetail(@Header("token") String strToken,
                                    @Query("id") String id);

    /**
     * bookSelectCar follows the same token-plus-body pattern. getFreeDriverForTime reuses
     * getFreeDriver's route with modelChon and modelKoChon fixed empty and seat fixed at 0 in its
     * path, and appends lat, lng, radius and soluongxe after them. Both must stay in step with
     * ApiEndPoint.ENDPOINT_GET_FREECAR. changeProfile is form-encoded, so password travels in the
     * body while name and email stay in the query, and uploadAvatar reads its reply as a String.
     */
    @Headers("companyId: FA9C")
    @POST("/book/submitver3")
    Call<BookCarResponse> bookCar(@Header("token") String strToken,
                                  @Body BookCarRequest bookCarRequest);

    // book select car.
    @Headers("companyId: FA9C")
    @POST("/book/selecttaxisubmit")
    Call<BookCarResponse> bookSelectCar(@Header("token") String strToken,
                                        @Body BookSelectCarRequest bookSelectCarRequest);

    // active account.
    @Headers("companyId: FA9C")
    @POST("/auth/active")
    Call<GeneralResponse> active(@Query("phone") String phone,
                                 @Query("code") String code);

    // resend active account.
    @Headers("companyId: FA9C")
    @POST("/auth/resendactive")
    Call<GeneralResponse> resendactive(@Query("phone") String phone);

    // get info address saved
    @GET("/auth/getdiachi")
    @Headers("companyId: FA9C")
    Call<List<AddressSavedResponse>> getDiaChiLuu(@Header("token") String strToken);

    // thêm địa chỉ lưu.
    @Headers("companyId: FA9C")
    @POST("/auth/themdiachi")
    Call<GeneralResponse> themDiaChiLuu(@Header("token") String strToken,
                                        @Body AddressSavedRequest addressSavedRequest);

    // xóa địa chỉ lưu.
    @GET("/auth/xoadiachi")
    @Headers("companyId: FA9C")
    Call<GeneralResponse> xoaDiaChi(@Header("token") String strToken,
                                    @Query("id") int id);

    // thay đổi thông tin người dùng.
    @FormUrlEncoded
    @Headers("companyId: FA9C")
    @POST("/user/profile")
    Call<GeneralResponse> changeProfile(@Header("token") String strToken,
                                        @Query("name") String name,
                                        @Query("email") String email,
                                        @Field("password") String password);

    //upload avatar
    @Multipart
    @Headers("companyId: FA9C")
    @POST("/auth/uploadAvatar")
    Call<String> uploadAvatar(@Header("token") String strToken,
                              @Part MultipartBody.Part file);


    // check ticket
    @Headers("companyId: FA9C")
    @GET("/book/checkticket")
    Call<TicketInfo> checkTicket(@Header("token") String strToken,
                                 @Query("code") String code);

    // get free car.
    @GET("/driver/listcustomVer2")
    @Headers("companyId: FA9C")
    Call<List<CarModelResponse>> getFreeDriver(@Header("token") String strToken,
                                               @Query("lat") double lat,
                                               @Query("lng") double lng,
                                               @Query("modelChon") String strModelSelected,
                                               @Query("modelKoChon") String strModelUnSelected,
                                               @Query("seat") int numSeat,
                                               @Query("radius") int radius,
                                               @Query("soluongxe") int soluongxe);

    // vé nhà xe.
    @Headers("companyId: FA9C")
    @GET("/book/specialpoints")
    Call<SpecialPointInfoRes> layGarage(
            @Header("token") String strToken,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("type") int type
    );

    // đặt xe theo giờ.
    @Headers("companyId: FA9C")
    @GET("/driver/listcustomVer2?modelChon=&modelKoChon=&seat=0")
    Call<List<CarModelResponse>> getFreeDriverForTime(@Header("token") String strToken,
                                                      @Query("lat") double lat,
                                                      @Query("lng") double lng,
                                                      @Query("radius") int radius,
                                                      @Query("soluongxe") int soluongxe);


    // look info taxi.
    @Headers("companyId: FA9C")
    @GET("/book/gettaxi")
    Call<DriversInfoResponse> getTaxi(@Header("token") String strToken,
                                      @Query("idBook") String strIdDriver);

    // get book detail.
    @Headers("companyId: FA9C")
    @GET("/driver/bookdetail")
    Call<BookDetailResponse> getBookDetail(@Header("token") String strToken,
                                           @Query("id") String strIdDriver);

    // get msg noti.
    @Headers("companyId: FA9C")
    @GET("/book/laythongbao")
    Call<ThongBaoResponse> layThongBao(@Header("token") String strToken);

    // rating driver.
    @POST("/driver/vote")
    @Headers("companyId: FA9C")
    Call<BookCarRequest> vote(@Header("token") String strToken);

}
