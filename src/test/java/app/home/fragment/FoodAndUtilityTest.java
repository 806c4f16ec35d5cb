/*
 * Checks the food and utility pages of MainActivity and the WhatsAppDialogFragment started from
 * the utility page. openPage switches the bottom bar and returns the matching fragment's view, and
 * it keeps the activity so the dialog can later be found by tag. The food and utility pages use
 * nested lists, a section list whose rows each hold a grid, so cell reaches into that inner grid.
 * tapAndOpen clicks a cell and requires the next started intent to target WebviewActivity. The
 * dialog tests control whether the chat app counts as installed by registering a package with the
 * shadow package manager.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allinoneshopping.shopyard.R;
import com.dorreno.AppTest;
import com.dorreno.activity.MainActivity;
import com.dorreno.activity.WebviewActivity;
import com.dorreno.utility.AppPrefs;
import com.dorreno.utility.AutoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FoodAndUtilityTest extends AppTest {

    private MainActivity activity;

    /**
     * Unlike the offers test, this fails at once with an AssertionError when no fragment of the
     * given class is attached, instead of returning null.
     */
    private View openPage(int bottomItem, Class<? extends Fragment> page) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStarted(); // the location permission request
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(bottomItem);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static View cell(RecyclerView sections, int section, int position) {
        // Only the outer section row is waited for; the inner grid at R.id.recycler_view_list is
        // read straight away and must already hold the requested position.
        waitFor("the laid out section", () -> sections.findViewHolderForAdapterPosition(section) != null);
        RecyclerView grid = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.recycler_view_list);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tapAndOpen(View view) {
        view.performClick();
        Intent opened = nextStarted();
        // Every tappable cell on these pages must open WebviewActivity, so the check sits in the
        // helper and the tests only read the extras.
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void foodShowsCategoriesAndBannersThatOpenTheirLinks() {
        View food = openPage(R.id.nav_food, FoodFragment.class);
        RecyclerView categories = food.findViewById(R.id.rv_food);
        AutoScrollViewPager banners = food.findViewById(R.id.viewpager);
        // The wait also needs a child page, because a banner inside child 0 is clicked further
        // down.
        waitFor("food banners", () -> banners.getAdapter() != null && banners.getChildCount() > 0);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, categories.getAdapter().getItemCount());

        // This is section 0, position 1 of its grid. Its Url and name extras come from the
        // server's food reply.
        Intent item = tapAndOpen(cell(categories, 0, 1));
        assertEquals("https://www.zomato.com/", item.getStringExtra("Url"));
        assertEquals("Zomato", item.getStringExtra("name"));
        tapAndOpen(banners.getChildAt(0).findViewById(R.id.imageView));
        // The food reply is saved to AppPrefs after it is drawn. The wait checks that a name from
        // the reply reached the stored list.
        waitFor("the saved food list", () -> AppPrefs.getFoodCategory(app()).contains("Pizza Hut"));
    }

    @Test
    public void utilityShowsItsGroupsThatOpenTheirLinks() {
        View utility = openPage(R.id.nav_utiity, UtilityFragment.class);
        RecyclerView groups = utility.findViewById(R.id.rv_utility);
        assertEquals(2, groups.getAdapter().getItemCount());
        // This is the second section's first cell; only its Url extra is checked.
        assertEquals("https://www.irctc.co.in/", tapAndOpen(cell(groups, 1, 0)).getStringExtra("Url"));
        // As on the food page, the utility reply is saved in AppPrefs, and a name from the reply
        // must appear there.
        waitFor("the saved utility groups", () -> AppPrefs.getUtilityData(app()).contains("redBus"));
    }

    private WhatsAppDialogFragment openWhatsAppDialog() {
        View utility = openPage(R.id.nav_utiity, UtilityFragment.class);
        utility.findViewById(R.id.iv_whatsapp).performClick();
        // The click only queues the dialog's transaction. Running it now lets findFragmentByTag
        // see the dialog on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (WhatsAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WHATS_UP_DIALOG");
    }

    @Test
    public void whatsAppDialogRefusesAnEmptyNumberAndOpensTheChat() {
        // A package registered under the chat app's name makes the dialog treat the app as
        // installed; withoutWhatsAppTheDialogAsksToInstallIt leaves it out.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        WhatsAppDialogFragment dialog = openWhatsAppDialog();
        EditText number = dialog.getView().findViewById(R.id.edt_mobile);
        // An empty number must set an error on the field, start nothing and leave the dialog open.
        dialog.getView().findViewById(R.id.btn_chat).performClick();
        assertNotNull(number.getError());
        assertNull(nextStarted());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("WHATS_UP_DIALOG"));

        number.setText("919876543210");
        dialog.getView().findViewById(R.id.btn_chat).performClick();
        Intent chat = nextStarted();
        // A valid number opens the send URL with the number as its phone parameter. The intent is
        // aimed at the chat app's package, so no chooser appears.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=919876543210"), chat.getData());
        assertEquals("com.whatsapp", chat.getPackage());
        // Dismissing is also a queued transaction, so it is run before the tag lookup expects
        // null.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WHATS_UP_DIALOG"));
    }

    @Test
    public void withoutWhatsAppTheDialogAsksToInstallIt() {
        WhatsAppDialogFragment dialog = openWhatsAppDialog();
        ((EditText) dialog.getView().findViewById(R.id.edt_mobile)).setText("919876543210");
        dialog.getView().findViewById(R.id.btn_chat).performClick();
        // With a valid number but no installed package, no intent is started and a toast is the
        // only feedback.
        assertNull(nextStarted());
        assertEquals("Please install whatsApp", ShadowToast.getTextOfLatestToast());
    }
}
