/*
 * Checks the home ParentActivity against the server's restaurant list. It covers the rows and
 * their local copies, and the featured pager's pages and timed paging. It also checks that the
 * pager's timer is gone after the activity is destroyed, that an error reply leaves stored rows
 * alone, and that the drawer items start their screens.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnora.addressbook.AddressBookActivity;
import com.calnora.application.CalnoRa;
import com.calnora.entities.RestaurantEntity;
import com.calnora.favourites.FavouritesActivity;
import com.calnora.home.ParentActivity;
import com.calnora.orders.OrdersActivity;
import com.calnora.userprofile.UserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

/** The home screen's restaurant list, featured pager and drawer. */
public class HomeTest extends Browsing {

    @Test
    public void listShowsTheRestaurantsAndSavesThem() {
        ParentActivity home = home();
        RecyclerView rv = list(home);
        View first = row(rv, 0);
        assertEquals("Green Leaf", text(first, R.id.restaurant_name_tv));
        assertEquals("Pure vegetarian North Indian kitchen.", text(first, R.id.restaurant_desp_tv));
        assertEquals("Spice Route", text(row(rv, 2), R.id.restaurant_name_tv));
        // All three restaurants are saved locally, and restaurant 1 keeps its favourite flag of 1.
        assertEquals(3, RestaurantEntity.getAllRestaurants().size());
        assertEquals(1, RestaurantEntity.getRestaurantDetailsById(1).getFavouriteStatus());
    }

    @Test
    public void featuredPagerHasAPagePerFeaturedRestaurantAndMovesOnEvery5s() {
        ParentActivity home = home();
        ViewPager pager = (ViewPager) home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.featured_restaurant_fragment)).getView()
                .findViewById(R.id.featured_vp);
        until(() -> pager.getAdapter() != null);
        // Only two of the three restaurants are featured, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Green Leaf", pager.getAdapter().getPageTitle(0));
        assertEquals("Grill House", pager.getAdapter().getPageTitle(1));
        assertEquals(0, pager.getCurrentItem());
        // 4900 ms is just under the 5 s step, so page 0 stays. 200 ms more crosses the step and
        // shows page 1. A further 5000 ms wraps from the last page back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, pager.getCurrentItem());
    }

    /** Leaving home stops the featured pager's timer: nothing stays scheduled on the main thread. */
    @Test
    public void leavingHomeStopsThePager() {
        signedIn();
        // The activity is built here, not through home(), so that the controller is kept for
        // pause, stop and destroy.
        ActivityController<ParentActivity> home = Robolectric.buildActivity(ParentActivity.class).setup();
        ViewPager pager = (ViewPager) home.get().findViewById(R.id.featured_vp);
        until(() -> pager.getAdapter() != null);
        // Replies are awaited before the teardown, so the check below sees what the activity left
        // behind.
        untilAnswered();
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A next scheduled time of zero means the main looper holds no pending task after the 6 s,
        // so the pager's callback was removed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** A restaurants refresh answered with an error status leaves the stored restaurants as they were. */
    @Test
    public void errorStatusKeepsTheStoredRestaurants() throws IOException {
        restaurantsSaved();
        // From here every request gets HTTP 503 with a plain-text body instead of JSON.
        answerAll(503, "Service unavailable");
        // The refresh is called directly on the application instance, with null as its argument.
        CalnoRa.mInstance.getAllRestaurants(null);
        untilAnswered();
        assertEquals(3, RestaurantEntity.getAllRestaurants().size());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        ParentActivity home = home();
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: menu entry i must start screen i.
        int[] items = {R.id.nav_orders, R.id.nav_fav, R.id.nav_address, R.id.nav_account};
        Class<?>[] screens = {OrdersActivity.class, FavouritesActivity.class, AddressBookActivity.class,
                UserDetailsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's action the way a tap in the drawer would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
