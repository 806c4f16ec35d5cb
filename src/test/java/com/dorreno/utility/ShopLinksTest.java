/*
 * Checks that the JSON bundled in ShopLinks parses with Gson into the app's response models, and
 * that ShopLinks' per-store lists stay aligned by index. The second test also shows a Flipkart
 * link saved through AppPrefs taking the place of the default home URL, so it relies on the app()
 * context from AppTest.
 */
package com.dorreno.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dorreno.AppTest;

import app.model.CategoriesResponse;
import app.model.CategoryGroupsResponse;
import app.model.CompaniesResponse;
import app.model.IconsResponse;
import app.model.MenuResponse;

public class ShopLinksTest extends AppTest {

    @Test
    public void bundledDataParsesIntoTheModels() {
        Gson gson = new Gson();
        CompaniesResponse topStores = gson.fromJson(ShopLinks.TopStoresJson, CompaniesResponse.class);
        // At least eight stores, with Flipkart first and Amazon second, so reordering
        // TopStoresJson fails here.
        assertTrue(topStores.getCompanies().size() >= 8);
        assertEquals("Flipkart", topStores.getCompanies().get(0).getCompanyName());
        assertEquals("Amazon", topStores.getCompanies().get(1).getCompanyName());
        assertFalse(gson.fromJson(ShopLinks.ShoppingCategoriesJson, MenuResponse.class).getCategories().get(0).getSubList().isEmpty());
        // Every offer category must have one of these three types, so a new type in OffersJson
        // must be added here as well.
        List<String> types = Arrays.asList("GRID_VIEW", "CATEGORY_VIEW", "OFFER_VIEW");
        for (CategoriesResponse.Category category : gson.fromJson(ShopLinks.OffersJson, CategoriesResponse.class).getCategories()) {
            assertTrue(types.contains(category.getCategoryType()));
        }
        assertFalse(gson.fromJson(ShopLinks.CategoriesJson, IconsResponse.class).getIcons().isEmpty());
        assertFalse(gson.fromJson(ShopLinks.FoodCategoriesJson, CategoriesResponse.class).getCategories().isEmpty());
        assertFalse(gson.fromJson(ShopLinks.UtilityToolsJson, CategoryGroupsResponse.class).getCategoryGroups().isEmpty());
    }

    @Test
    public void storeListsLineUp() {
        List<String> names = ShopLinks.getStoreNames();
        // The space and the ampersand in the query test form encoding: the space must become + and
        // the & must become %26.
        List<String> searchUrls = ShopLinks.getSearchUrls("red shoes & socks");
        // Names, search URLs and default colours are matched by index, so all three lists must
        // have the same length and order.
        assertEquals(names.size(), searchUrls.size());
        assertEquals(names.size(), ShopLinks.getDefaultColors().size());
        assertEquals("https://www.flipkart.com/search?q=red+shoes+%26+socks", searchUrls.get(names.indexOf("Flipkart")));
        for (String url : searchUrls) {
            assertTrue(url, url.endsWith("red+shoes+%26+socks"));
        }

        assertEquals("https://www.flipkart.com/", ShopLinks.getHomeUrls(app()).get(names.indexOf("Flipkart")));
        // After this save, getHomeUrls returns the saved link in Flipkart's slot instead of the
        // default.
        AppPrefs.saveFlipkartLink(app(), "https://www.flipkart.com/?affid=saved");
        assertEquals("https://www.flipkart.com/?affid=saved", ShopLinks.getHomeUrls(app()).get(names.indexOf("Flipkart")));
    }
}
