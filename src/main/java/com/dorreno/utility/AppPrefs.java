/*
 * Stores app settings and cached server JSON as strings in the shared preferences from
 * PreferenceHelper, with one save/get pair per key. Savers write either with apply, which updates
 * memory at once and queues the disk write, or with commit, which writes before returning. When a
 * key has never been saved, getters fall back to an empty string, fixed default text, JSON from
 * ShopLinks or a computed hash key. The key text often differs from the method name (setTopStore,
 * IsAffilateAdd), so both halves of a pair must keep the same literal.
 */
package com.dorreno.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * apply returns at once, but a getAmazonLink call right after still sees the new value from
     * memory.
     */
    public static void saveAmazonLink(Context context, String amazonUrl) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("amazonLink", amazonUrl);
        edit.apply();
    }

    public static void saveAmazonAffiliateId(Context context, String id) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("amazon_affilate_id", id);
        edit.apply();
    }
   public static void saveIsAffiliateAdd(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("IsAffilateAdd", data);
        edit.apply();
    }
    /**
     * From here on, savers use commit, which blocks until the write reaches disk and returns
     * whether it succeeded.
     */
    public static void saveFlipUrlAffiliate(Context context, String affUrl) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("FlipUrlaffilate", affUrl);
        edit.commit();
    }
    public static void saveFlipAffiliateSubId(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("FlipaffilateSubId", data);
        edit.commit();
    }
    public static void saveFlipkartLink(Context context, String flipUrl) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("flipkartLink", flipUrl);
        edit.commit();
    }
    /**
     * Stored under "setFoodcategory", the same literal that getFoodCategory reads.
     */
    public static void saveFoodCategory(Context context, String categoryData) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setFoodcategory", categoryData);
        edit.commit();
    }
    /**
     * Once this runs, getHashKey returns the saved value instead of its computed fallback.
     */
    public static void saveHashKey(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("HashKey", data);
        edit.commit();
    }
    public static void saveIconDataList(Context context, String categoryData) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setIconDataList", categoryData);
        edit.commit();
    }
    public static void saveIsWebviewOpen(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("IsWebviewOpen", data);
        edit.commit();
    }
    public static void saveMultipleStore(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setMultipleStore", data);
        edit.commit();
    }

    public static void saveNewBanner(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setNewBanner", data);
        edit.commit();
    }

    public static void saveNewCategory(Context context, String categoryData) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setNewCategory", categoryData);
        edit.commit();
    }

    /**
     * Takes the list as raw JSON text. Until this runs, getTopStore returns
     * ShopLinks.TopStoresJson.
     */
    public static void saveTopStore(Context context, String jsonString) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setTopStore", jsonString);
        edit.commit();
    }

    public static void saveUtilityData(Context context, String data) {
        SharedPreferences.Editor edit = PreferenceHelper.getSharedPrefs(context).edit();
        edit.putString("setUtilityData", data);
        edit.commit();
    }
    /**
     * Uses apply like the first three savers, so the disk write is queued rather than awaited.
     */
    public static void saveAffExtParam2(Context context, String param) {
        SharedPreferences.Editor editor = PreferenceHelper.getSharedPrefs(context).edit();
        editor.putString("affExtParam2", param);
        editor.apply();
    }



    /**
     * Returns "" when nothing has been saved, so callers treat an empty string as no link.
     */
    public static String getAmazonLink(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("amazonLink", "");
    }

    /**
     * Until saveAmazonAffiliateId runs, this returns the fixed default text rather than "", so an
     * emptiness check cannot tell whether an ID was saved.
     */
    public static String getAmazonAffiliateId(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("amazon_affilate_id", "YOUR_AMAZON_AFFILIATE_ID");
    }

    /**
     * Falls back to fixed default text as well, not to "".
     */
    public static String getFlipUrlAffiliate(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("FlipUrlaffilate", "YOUR_FLIPKART_AFFILIATE_ID");
    }

    public static String getFlipAffiliateSubId(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("FlipaffilateSubId", "");
    }

    public static String getIsAffiliateAdd(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("IsAffilateAdd", "");
    }

    public static String getFlipkartLink(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("flipkartLink", "");
    }

    public static String getFoodCategory(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setFoodcategory", "");
    }

    public static String getHashKey(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        // Java evaluates printHashKey before getString runs, so it is called on every read, even
        // when a HashKey is stored.
        return prefs.getString("HashKey", AppUtils.printHashKey(context));
    }

    public static String getIconDataList(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setIconDataList", "");
    }

    /**
     * Falls back to the ShopLinks.ExcludedBrands constant until saveIsWebviewOpen stores a value.
     */
    public static String getIsWebviewOpen(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("IsWebviewOpen", ShopLinks.ExcludedBrands);
    }

    /**
     * This getter and the two category and store getters below return built-in ShopLinks JSON
     * before any save, so callers get parseable JSON rather than "".
     */
    public static String getMultipleStore(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setMultipleStore", ShopLinks.ShoppingCategoriesJson);
    }

    public static String getNewBanner(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setNewBanner", "");
    }

    public static String getNewCategory(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setNewCategory", ShopLinks.OffersJson);
    }

    public static String getTopStore(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setTopStore", ShopLinks.TopStoresJson);
    }

    /**
     * Returns "" before saveUtilityData runs, unlike the getters above that fall back to ShopLinks
     * JSON.
     */
    public static String getUtilityData(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("setUtilityData", "");
    }
    public static String getAffExtParam2(Context context) {
        SharedPreferences prefs = PreferenceHelper.getSharedPrefs(context);
        return prefs.getString("affExtParam2", "");
    }

}
