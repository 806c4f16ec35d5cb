/*
 * Checks appendAffiliateParams, which rewrites a store address by store name, using the saved
 * affiliate preferences and a force flag.
 */
package com.dorreno.utility;

import static org.junit.Assert.assertEquals;

import com.dorreno.AppTest;

import org.junit.Test;

public class AppUtilsTest extends AppTest {

    private static String affiliate(String url, String store, boolean force) {
        return AppUtils.appendAffiliateParams(app(), url, store, force);
    }

    @Test
    public void flipkartLinksCarryTheSavedAffiliateParameters() {
        // While affiliate adding has not been switched on, the address comes back unchanged.
        assertEquals("https://www.flipkart.com/p?x=1", affiliate("https://www.flipkart.com/p?x=1", "Flipkart", false));

        AppPrefs.saveIsAffiliateAdd(app(), "Y");
        AppPrefs.saveFlipUrlAffiliate(app(), "aff1");
        AppPrefs.saveFlipAffiliateSubId(app(), "sub1");
        AppPrefs.saveAffExtParam2(app(), "p2");
        assertEquals("https://www.flipkart.com/p?affid=aff1&affExtParam1=sub1&affExtParam2=p2",
                affiliate("https://www.flipkart.com/p", "flipkart", false));
        assertEquals("https://www.flipkart.com/p?pid=7&affid=aff1&affExtParam1=sub1&affExtParam2=p2",
                affiliate("https://www.flipkart.com/p?pid=7", "Flipkart", false));
        // Old affiliate values are replaced by the saved ones, while other parameters such as pid
        // stay in place.
        assertEquals("https://www.flipkart.com/p?affid=aff1&affExtParam1=sub1&affExtParam2=p2&pid=7",
                affiliate("https://www.flipkart.com/p?affid=old&affExtParam1=o1&affExtParam2=o2&pid=7", "Flipkart", false));
        // An address on the dl. host is left unchanged.
        assertEquals("https://dl.flipkart.com/p", affiliate("https://dl.flipkart.com/p", "Flipkart", false));
    }

    @Test
    public void amazonLinksCarryTheSavedTagWhenTheyHaveOneOrAreForced() {
        AppPrefs.saveAmazonAffiliateId(app(), "mine-21");
        // Affiliate adding is never switched on in this test, so the tag rewrite does not depend
        // on it. Without force, an existing tag is replaced in place and an address with no tag is
        // left alone; with force, a missing tag is appended after the other parameters.
        assertEquals("https://www.amazon.in/dp/B1?tag=mine-21&ref=x", affiliate("https://www.amazon.in/dp/B1?tag=old-21&ref=x", "Amazon", false));
        assertEquals("https://www.amazon.in/dp/B1?ref=x", affiliate("https://www.amazon.in/dp/B1?ref=x", "Amazon", false));
        assertEquals("https://www.amazon.in/dp/B1?ref=x&tag=mine-21", affiliate("https://www.amazon.in/dp/B1?ref=x", "Amazon", true));
        assertEquals("https://www.amazon.in/dp/B1?tag=mine-21", affiliate("https://www.amazon.in/dp/B1?tag=old-21", "Amazon", true));
    }

    @Test
    public void otherStoresAreUnchanged() {
        AppPrefs.saveIsAffiliateAdd(app(), "Y");
        // Other stores and a null store name pass through unchanged, even when forced.
        assertEquals("https://www.myntra.com/x?tag=a", affiliate("https://www.myntra.com/x?tag=a", "Myntra", true));
        assertEquals("https://www.myntra.com/x", affiliate("https://www.myntra.com/x", null, true));
    }
}
