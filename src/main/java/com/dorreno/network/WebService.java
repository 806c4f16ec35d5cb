/*
 * Declares the server endpoints as a Retrofit interface, which ApiClient turns into a working
 * client whose relative paths resolve against its base URL. The POST methods send a form-encoded
 * TOKEN field, and one of them also sends a page number. Apart from search, the GET methods take
 * no arguments. Each returns an RxJava Observable whose body Gson parses into the named model
 * type, or into generic maps and lists where the type is Object.
 */
package com.dorreno.network;

import app.model.AppsResponse;
import app.model.BannersResponse;
import app.model.CategoriesResponse;
import app.model.CategoryGroupsResponse;
import app.model.CompaniesResponse;
import app.model.IconsResponse;
import app.model.ImagesResponse;
import app.model.MenuResponse;
import app.model.NotificationsResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WebService {

    @FormUrlEncoded
    @POST("get_category_list.php")
    Observable<CategoriesResponse> getCategory(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_top_store.php")
    Observable<Object> getTopStores(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_home_banner.php")
    Observable<BannersResponse> getBannerData(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("get_food_banner.php")
    Observable<BannersResponse> getFoodBanner(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("get_top_category_icon.php")
    Observable<IconsResponse> getFTopListIconModel(@Field("TOKEN") String token);

    /**
     * The page is only a form field next to TOKEN, so the server decides which slice of results it
     * returns.
     */
    @FormUrlEncoded
    @POST("get_flipkart_offer.php")
    Observable<ImagesResponse> getFlipkartModel(@Field("TOKEN") String token, @Field("page") int pagecount);

    @FormUrlEncoded
    @POST("get_food_list.php")
    Observable<CategoriesResponse> getFood(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_flipkart_aff.php")
    Observable<AppsResponse> getFlipkartId(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_notification.php")
    Observable<NotificationsResponse> getNotification(@Field("TOKEN") String token);

    /**
     * A path with no leading slash is appended to the base URL's last directory, so with the
     * default base this requests .../app_api/get_multiple_store.json.
     */
    @GET("get_multiple_store.json")
    Observable<MenuResponse> getMultipleStore();

    @GET("top_store.json")
    Observable<CompaniesResponse> getTopStore();

    @GET("get_utility.json")
    Observable<CategoryGroupsResponse> getUtility();

    @GET
    Observable<Response<Object>> search(@Url String url, @Query("client") String client, @Query("q") String query);
}
