/*
 * Declares the Retrofit endpoints the app calls on its backend. Three methods return LiveData
 * wrapping ApiResponse, which Retrofit can only produce if a call adapter for LiveData is
 * registered on its instance. All the others return a raw Call of ResponseBody, so callers parse
 * the body themselves. Methods with an @Url parameter go to whatever URL the caller passes, while
 * the rest resolve their path against the Retrofit base URL. Every method except getFollowList
 * sends the same fixed Authorization header.
 */
package com.valdavel.womanbig.api;

import androidx.lifecycle.LiveData;

import com.valdavel.womanbig.model.MenuBean;
import com.valdavel.womanbig.model.SearchAutoCompleteBean;
import com.valdavel.womanbig.model.VersionBean;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @GET("api_shared/topmenu")
    LiveData<ApiResponse<List<MenuBean>>> getMenu();

    @Headers("Authorization:Basic dHZiczp0dmJz")
    @GET("api_index/version/a")
    LiveData<ApiResponse<VersionBean>> getVersion();

    /**
     * Retrofit adds s as the text query parameter, URL-encoded; a null s leaves the parameter out
     * entirely.
     */
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @GET("api_search/search_autocomplete?")
    LiveData<ApiResponse<List<SearchAutoCompleteBean>>> searchAuto(@Query("text") String s);

    @GET
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> fromHTTP(@Url String url);

    /**
     * nextPage is substituted into the path and URL-encoded as a single path segment, so a slash
     * inside s cannot add extra segments.
     */
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @GET("api_recommend/talent/{nextPage}")
    Call<ResponseBody> getMoreTalentRecommendList(@Path("nextPage") String s);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST("api_index/my")
    Call<ResponseBody> getMyList(@Field("profile") String s);

    @GET
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> getCities(@Url String url);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST
    Call<ResponseBody> getAdministrativeDistrict(@Url String url, @Field("smcid") String s);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST
    Call<ResponseBody> getMemberInfo(@Url String url, @Field("api_token") String s, @Field("profile") String s1);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST
    Call<ResponseBody> modifyPassword(@Url String url, @Field("api_token") String s, @Field("profile") String s1, @Field("passwords") String s2);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST
    Call<ResponseBody> modifyMemberInfo(@Url String url, @Field("api_token") String s, @Field("profile") String s1, @Field("member_info") String s2);

    @FormUrlEncoded
    @Headers("Authorization:Basic dHZiczp0dmJz")
    @POST
    Call<ResponseBody> modifyMemberImage(@Url String url, @Field("api_token") String s, @Field("profile") String s1, @Field("pic") String s2);

    /**
     * The leading slash makes this path resolve against the host root of the base URL, not the
     * base path that the slash-less paths above are appended to.
     */
    @FormUrlEncoded
    @POST("/message/messagelist_app/{nextPage}")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> getMemberExclusiveList(@Field("profile") String s, @Path("nextPage") String s1);

    @FormUrlEncoded
    @POST("/message/messagenotification")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> checkMemberExclusiveTabDot(@Field("profile") String s);

    @FormUrlEncoded
    @POST("/follow/listFollow")
    Call<ResponseBody> getFollowList(@Field("profile") String s);

    @FormUrlEncoded
    @POST("/message/messagedetail_app")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> getMemberExclusiveDetail(@Field("profile") String s, @Field("message_id") String s1);

    @FormUrlEncoded
    @POST("api_push/initialsns")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> toPushToken(@Field("platform") String s, @Field("token") String s1, @Field("mid") String s2, @Field("type") String s3);

    /**
     * The Boolean field is sent in its string form, true or false; a null b leaves the enable key
     * out of the body.
     */
    @FormUrlEncoded
    @POST("api_push/setenabled")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> toPushEnable(@Field("token") String s, @Field("enable") Boolean b);

    @FormUrlEncoded
    @POST("api_shake/user_insert")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> toInsertMember(@Field("data") String s);

    /**
     * The device_type query is fixed in the path, so it travels in the URL while the three fields
     * go in the form body.
     */
    @FormUrlEncoded
    @POST("api_index/addcart?device_type=native_android")
    @Headers("Authorization:Basic dHZiczp0dmJz")
    Call<ResponseBody> toAddCar(@Field("productItemArr") String s, @Field("cgdmId") String s1, @Field("profile") String smid);
}
