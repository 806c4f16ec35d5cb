/*
 * Holds constants and small list builders: request values for the store API, JSON strings that
 * Gson parses in place of API replies, and four parallel arrays describing the tabbed stores. The
 * list methods turn either those arrays or API menu items into lists of names, addresses and
 * colours, all in the same order, so one index picks the same store from each list. Every method
 * returns a new list, so callers may change it without touching the arrays.
 */
package com.dorreno.utility;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.MenuResponse;

/**
 * The store API's fixed values, the data bundled for the first start (shown until the API's own
 * replies are saved), and the stores that TabActivity shows side by side. The bundled JSON is read
 * by Gson, which takes single quotes for JSON's double quotes.
 */
public class ShopLinks {

    /** Sent as TOKEN with every POST to the store API. */
    public static final String ApiToken = "shopyard-app";

    /**
     * Search suggestions: takes "client" and "q" and answers [query, [suggestion, ...]]. The system
     * property "shopyard.suggest.url" replaces the address, so a run can point the app at another
     * server.
     */
    public static final String SuggestUrl = System.getProperty("shopyard.suggest.url", "https://suggestqueries.google.com/complete/search");

    /** No brand is kept out of the in-app WebView until the API says otherwise. */
    public static final String ExcludedBrands = "";

    /**
     * Each store object carries its id, country, flag, name, home address, colour and icon file,
     * and every value is a string, the ids included.
     */
    public static final String TopStoresJson = "{'data':["
            + "{'company_id':'1','country':'IN','flag':'1','company_name':'Flipkart','company_url':'https://www.flipkart.com/','company_color':'#2874F0','company_icon':'flipkart.png'},"
            + "{'company_id':'2','country':'IN','flag':'1','company_name':'Amazon','company_url':'https://www.amazon.in/','company_color':'#232F3E','company_icon':'amazon.png'},"
            + "{'company_id':'3','country':'IN','flag':'1','company_name':'Myntra','company_url':'https://www.myntra.com/','company_color':'#FF3F6C','company_icon':'myntra.png'},"
            + "{'company_id':'4','country':'IN','flag':'1','company_name':'Snapdeal','company_url':'https://www.snapdeal.com/','company_color':'#E40046','company_icon':'snapdeal.png'},"
            + "{'company_id':'5','country':'IN','flag':'1','company_name':'Ajio','company_url':'https://www.ajio.com/','company_color':'#2C4152','company_icon':'ajio.png'},"
            + "{'company_id':'6','country':'IN','flag':'1','company_name':'Meesho','company_url':'https://www.meesho.com/','company_color':'#570A57','company_icon':'meesho.png'},"
            + "{'company_id':'7','country':'IN','flag':'1','company_name':'Tata CLiQ','company_url':'https://www.tatacliq.com/','company_color':'#DA1C5C','company_icon':'tatacliq.png'},"
            + "{'company_id':'8','country':'IN','flag':'1','company_name':'Nykaa','company_url':'https://www.nykaa.com/','company_color':'#FC2779','company_icon':'nykaa.png'}]}";

    /**
     * Categories, each with a sub_list of stores giving a name, address and colour but no icon.
     */
    public static final String ShoppingCategoriesJson = "{'status':true,'data':["
            + "{'category_name':'Fashion','category_icon':'fashion.png','sub_list':["
            + "{'company_name':'Myntra','sub_url':'https://www.myntra.com/','company_color':'#FF3F6C'},"
            + "{'company_name':'Ajio','sub_url':'https://www.ajio.com/','company_color':'#2C4152'},"
            + "{'company_name':'Nykaa','sub_url':'https://www.nykaa.com/','company_color':'#FC2779'}]},"
            + "{'category_name':'Electronics','category_icon':'electronics.png','sub_list':["
            + "{'company_name':'Flipkart','sub_url':'https://www.flipkart.com/','company_color':'#2874F0'},"
            + "{'company_name':'Amazon','sub_url':'https://www.amazon.in/','company_color':'#232F3E'},"
            + "{'company_name':'Tata CLiQ','sub_url':'https://www.tatacliq.com/','company_color':'#DA1C5C'}]}]}";

    /**
     * Sections whose category_type names the layout. GRID_VIEW and CATEGORY_VIEW entries give a
     * name, address, icon and colour. The OFFER_VIEW section adds img_resolution at its own level
     * and offer_imges and category_id on each entry.
     */
    public static final String OffersJson = "{'status':true,'data':["
            + "{'category_type':'GRID_VIEW','category_name':'Shopping','sub_list':["
            + "{'company_name':'Flipkart','sub_url':'https://www.flipkart.com/','company_icon':'flipkart.png','company_color':'#2874F0'},"
            + "{'company_name':'Amazon','sub_url':'https://www.amazon.in/','company_icon':'amazon.png','company_color':'#232F3E'},"
            + "{'company_name':'Snapdeal','sub_url':'https://www.snapdeal.com/','company_icon':'snapdeal.png','company_color':'#E40046'},"
            + "{'company_name':'Meesho','sub_url':'https://www.meesho.com/','company_icon':'meesho.png','company_color':'#570A57'}]},"
            + "{'category_type':'CATEGORY_VIEW','category_name':'Fashion','sub_list':["
            + "{'company_name':'Myntra','sub_url':'https://www.myntra.com/','company_icon':'myntra.png','company_color':'#FF3F6C'},"
            + "{'company_name':'Ajio','sub_url':'https://www.ajio.com/','company_icon':'ajio.png','company_color':'#2C4152'}]},"
            + "{'category_type':'OFFER_VIEW','category_name':'Top Offers','img_resolution':'H','sub_list':["
            + "{'company_name':'Flipkart','sub_url':'https://www.flipkart.com/offers-store','company_icon':'flipkart.png','company_color':'#2874F0','offer_imges':'flipkart_offers.jpg','category_id':'1'},"
            + "{'company_name':'Amazon','sub_url':'https://www.amazon.in/deals','company_icon':'amazon.png','company_color':'#232F3E','offer_imges':'amazon_deals.jpg','category_id':'1'}]}]}";

    /**
     * Entries hold only an icon address and a category page, with no name.
     */
    public static final String CategoriesJson = "{'status':true,'data':["
            + "{'category_icon':'https://images.example/icon/mobiles.png','category_url':'https://www.flipkart.com/mobile-phones-store'},"
            + "{'category_icon':'https://images.example/icon/fashion.png','category_url':'https://www.flipkart.com/clothing-and-accessories/pr'},"
            + "{'category_icon':'https://images.example/icon/electronics.png','category_url':'https://www.flipkart.com/electronics-store'},"
            + "{'category_icon':'https://images.example/icon/home.png','category_url':'https://www.flipkart.com/home-kitchen-store'}]}";

    /**
     * Same section layout as OffersJson. The Java source's \\' becomes \' in the string, which
     * Gson's lenient reader takes as a quote inside a single-quoted value.
     */
    public static final String FoodCategoriesJson = "{'status':true,'data':["
            + "{'category_type':'GRID_VIEW','category_name':'Order Food','sub_list':["
            + "{'company_name':'Swiggy','sub_url':'https://www.swiggy.com/','company_icon':'swiggy.png','company_color':'#FC8019'},"
            + "{'company_name':'Zomato','sub_url':'https://www.zomato.com/','company_icon':'zomato.png','company_color':'#E23744'},"
            + "{'company_name':'Domino\\'s','sub_url':'https://www.dominos.co.in/','company_icon':'dominos.png','company_color':'#006491'}]},"
            + "{'category_type':'GRID_VIEW','category_name':'Groceries','sub_list':["
            + "{'company_name':'BigBasket','sub_url':'https://www.bigbasket.com/','company_icon':'bigbasket.png','company_color':'#84C225'},"
            + "{'company_name':'Blinkit','sub_url':'https://blinkit.com/','company_icon':'blinkit.png','company_color':'#0C831F'}]}]}";

    /**
     * Unlike the other sections this one has no status key, only data. Each category's sub_list
     * uses the same store fields as OffersJson.
     */
    public static final String UtilityToolsJson = "{'data':["
            + "{'category_name':'Search & Tools','sub_list':["
            + "{'company_name':'Google','sub_url':'https://www.google.com/','company_icon':'google.png','company_color':'#4285F4'},"
            + "{'company_name':'Speed Test','sub_url':'https://fast.com/','company_icon':'speedtest.png','company_color':'#E50914'}]},"
            + "{'category_name':'Travel','sub_list':["
            + "{'company_name':'IRCTC','sub_url':'https://www.irctc.co.in/','company_icon':'irctc.png','company_color':'#1B4F93'},"
            + "{'company_name':'MakeMyTrip','sub_url':'https://www.makemytrip.com/','company_icon':'makemytrip.png','company_color':'#E7302A'}]}]}";

    /** The stores' customer help lines that CustomerHelpLineNo lists. */
    public static final String HelpLinesJson = "["
            + "{'name':'Flipkart','No1':'18002089898','icon':'flipkart.png'},"
            + "{'name':'Amazon','No1':'18003009009','icon':'amazon.png'},"
            + "{'name':'Myntra','No1':'08061561999','icon':'myntra.png'}]";

    // TabActivity's stores; the lists below stand in this order.
    private static final String[] STORE_NAMES = {"Flipkart", "Amazon", "Snapdeal", "Ajio", "Meesho"};
    /**
     * Colours are #RRGGBB strings, one per store, at the same index as the store's name.
     */
    private static final String[] STORE_COLORS = {"#2874F0", "#232F3E", "#E40046", "#2C4152", "#570A57"};
    /**
     * The home and search arrays must keep the same length of five as the names, because
     * getHomeUrls writes indexes 0 and 1 by position.
     */
    private static final String[] STORE_HOME_URLS = {"https://www.flipkart.com/", "https://www.amazon.in/",
            "https://www.snapdeal.com/", "https://www.ajio.com/", "https://www.meesho.com/"};
    /**
     * Each search address ends at the query parameter's equals sign, so getSearchUrls only has to
     * append the encoded query.
     */
    private static final String[] STORE_SEARCH_URLS = {"https://www.flipkart.com/search?q=", "https://www.amazon.in/s?k=",
            "https://www.snapdeal.com/search?keyword=", "https://www.ajio.com/search/?text=", "https://www.meesho.com/search?q="};

    public static List<String> getStoreNames() {
        // Copying into an ArrayList gives callers a list they may resize; Arrays.asList alone is
        // fixed-size and writes through to the array.
        return new ArrayList<>(Arrays.asList(STORE_NAMES));
    }

    /**
     * The same kind of copy as getStoreNames, in the same store order.
     */
    public static List<String> getDefaultColors() {
        return new ArrayList<>(Arrays.asList(STORE_COLORS));
    }

    /**
     * Each store's search page for the query, which is URL-encoded.
     */
    public static List<String> getSearchUrls(String query) {
        String encoded;
        try {
            // URLEncoder uses form encoding, so "red shoes & socks" becomes red+shoes+%26+socks,
            // and the second address ends in ?k=red+shoes+%26+socks. An empty query leaves just
            // the bare search addresses.
            encoded = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform has UTF-8.
            throw new IllegalStateException(e);
        }
        // One address per store, in STORE_SEARCH_URLS order, so the list lines up with
        // getStoreNames.
        List<String> urls = new ArrayList<>();
        for (String searchUrl : STORE_SEARCH_URLS) {
            urls.add(searchUrl + encoded);
        }
        return urls;
    }

    /**
     * Each store's home page; Flipkart and Amazon open the links saved from the API when set.
     */
    public static List<String> getHomeUrls(Context context) {
        // Starts from a copy of the defaults, so an override never changes STORE_HOME_URLS.
        List<String> urls = new ArrayList<>(Arrays.asList(STORE_HOME_URLS));
        // A saved link replaces the default only when it is non-empty; null or empty keeps the
        // array's address. Each getter runs twice, once for the test and once for the value.
        if (!TextUtils.isEmpty(AppPrefs.getFlipkartLink(context))) {
            urls.set(0, AppPrefs.getFlipkartLink(context));
        }
        if (!TextUtils.isEmpty(AppPrefs.getAmazonLink(context))) {
            urls.set(1, AppPrefs.getAmazonLink(context));
        }
        return urls;
    }

    /**
     * Names in item order. Paired with getUrls on the same items, index i of both lists is the
     * same store, which is what WebViewFragment.newInstance needs when it reads one position from
     * each.
     */
    public static List<String> getNames(List<MenuResponse.MenuItem2> items) {
        List<String> names = new ArrayList<>();
        for (MenuResponse.MenuItem2 item : items) {
            names.add(item.getCompanyName());
        }
        return names;
    }

    /**
     * The stores' addresses (sub_url), which TabActivity opens as the tabs' pages.
     */
    public static List<String> getUrls(List<MenuResponse.MenuItem2> items) {
        // Each item adds exactly one entry, so the list's length and order match the items.
        List<String> urls = new ArrayList<>();
        for (MenuResponse.MenuItem2 item : items) {
            urls.add(item.getSubUrl());
        }
        return urls;
    }

    public static List<String> getColors(List<MenuResponse.MenuItem2> items) {
        // Colours in item order, one per item, at the same indexes.
        List<String> colors = new ArrayList<>();
        for (MenuResponse.MenuItem2 item : items) {
            colors.add(item.getCompanyColor());
        }
        return colors;
    }
}
