package com.dorreno.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorreno.AppTest;
import com.dorreno.notification.MainBaseApplication;
import com.dorreno.utility.ShopLinks;

import org.junit.Test;

import app.model.CategoriesResponse;
import app.model.ImagesResponse;
import retrofit2.Response;

public class StoreApiTest extends AppTest {

    @Test
    public void postRepliesParseIntoTheirModels() {
        CategoriesResponse categories = MainBaseApplication.getWebService().getCategory(ShopLinks.AdminLabel).blockingFirst();
        assertTrue(categories.getStatus());
        assertEquals("GRID_VIEW", categories.getCategories().get(0).getCategoryType());
        assertEquals("Flipkart", categories.getCategories().get(0).getSubList().get(0).getCompanyName());

        ImagesResponse page3 = MainBaseApplication.getWebService().getFlipkartModel(ShopLinks.AdminLabel, 3).blockingFirst();
        assertEquals(5, page3.getImages().size());
        assertEquals("https://www.flipkart.com/offer/21", page3.getImages().get(0).getUrl());

        assertFalse(MainBaseApplication.getWebService().getCategory("").blockingFirst().getStatus());
    }

    @Test
    public void suggestionsAnswerQueryThenNames() {
        Response<Object> reply = MainBaseApplication.getWebService().search(ShopLinks.SuggestUrl, "chrome", "my").blockingFirst();
        assertEquals("[my, [Myntra]]", String.valueOf(reply.body()));
    }
}
