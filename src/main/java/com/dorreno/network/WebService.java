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

import j.b.l_2;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths resolve against the base URL set in ApiClient. Every POST sends the token as a form field
 * named "TOKEN"; the GET endpoints send none.
 */
public interface WebService {

    @FormUrlEncoded
    @POST("get_category_list.php")
    l_2<CategoriesResponse> getCategory(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_top_store.php")
    l_2<Object> getTopStores(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_home_banner.php")
    l_2<BannersResponse> getBannerData(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("get_food_banner.php")
    l_2<BannersResponse> getFoodBanner(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("get_top_category_icon.php")
    l_2<IconsResponse> getFTopListIconModel(@Field("TOKEN") String token);

    @FormUrlEncoded
    @POST("get_flipkart_offer.php")
    l_2<ImagesResponse> getFlipkartModel(@Field("TOKEN") String token, @Field("page") int pagecount);

    @FormUrlEncoded
    @POST("get_food_list.php")
    l_2<CategoriesResponse> getFood(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_flipkart_aff.php")
    l_2<AppsResponse> getFlipkartId(
            @Field("TOKEN") String token
    );

    @FormUrlEncoded
    @POST("get_notification.php")
    l_2<NotificationsResponse> getNotification(@Field("TOKEN") String token);

    @GET("get_multiple_store.json")
    l_2<MenuResponse> getMultipleStore();

    @GET("top_store.json")
    l_2<CompaniesResponse> getTopStore();

    @GET("get_utility.json")
    l_2<CategoryGroupsResponse> getUtility();

    /**
     * The url argument replaces the base URL when absolute and resolves against it when relative;
     * client and query are appended as "client" and "q".
     */
    @GET
    l_2<Response<Object>> search(@Url String url, @Query("client") String client, @Query("q") String query);
}
