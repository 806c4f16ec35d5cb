/*
 * Calls the category endpoint through the app's web service with the API token and blocks for the
 * first emission, so the parsed reply can be checked directly.
 */
package com.dorreno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorreno.AppTest;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.ShopLinks;

import org.junit.Test;

import app.model.CategoriesResponse;

public class StoreApiTest extends AppTest {

    @Test
    public void postReplyParsesIntoItsModel() {
        CategoriesResponse categories = MainBaseApplication.getWebService().getCategory(ShopLinks.ApiToken).blockingFirst();
        assertTrue(categories.getStatus());
        assertEquals("GRID_VIEW", categories.getCategories().get(0).getCategoryType());
        assertEquals("Flipkart", categories.getCategories().get(0).getSubList().get(0).getCompanyName());
        // Index 4 must exist in the stubbed reply; its first entry holds a package name in sub_url
        // rather than a web address.
        assertEquals("com.meesho.supply", categories.getCategories().get(4).getSubList().get(0).getSubUrl());
    }
}
