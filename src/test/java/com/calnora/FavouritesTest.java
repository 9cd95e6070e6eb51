/*
 * Checks the favourite heart on the home list and the favourites screen, going by the stored
 * favourite status of each restaurant. In the seed, only restaurant 1, Green Leaf, is a favourite,
 * and on the home list restaurant 2 is row 1. Most tests tap a heart and wait for the backend's
 * reply. Others hand RestaurantFragment.returnResults a built reply directly, to show that the
 * reply's message decides what is stored. redHeart tells the drawn state apart by whether the
 * heart has a colour filter.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.calnora.dtos.FavResponseDTO;
import com.calnora.entities.RestaurantEntity;
import com.calnora.favourites.FavouritesActivity;
import com.calnora.home.ParentActivity;
import com.calnora.home.RestaurantFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import retrofit2.Response;

/** The heart toggles a favourite on the server and locally; the favourites screen lists them. */
public class FavouritesTest extends Browsing {

    /**
     * Reads the stored status, where 1 marks a favourite and 0 does not.
     */
    private static int status(long restaurantId) {
        return RestaurantEntity.getRestaurantDetailsById(restaurantId).getFavouriteStatus();
    }

    @Test
    public void heartOnTheHomeListTogglesTheFavourite() {
        ParentActivity home = home();
        RecyclerView rv = list(home);
        // Row 1 is restaurant 2, which is not yet a favourite.
        assertEquals(false, redHeart(row(rv, 1).findViewById(R.id.restaurant_fav_fab)));
        row(rv, 1).findViewById(R.id.restaurant_fav_fab).performClick();
        until(() -> status(2) == 1);
        assertEquals("Restaurant added as favourite", ShadowToast.getTextOfLatestToast());
        // The same row redraws its heart as soon as the reply is handled.
        assertEquals(true, redHeart(row(rv, 1).findViewById(R.id.restaurant_fav_fab)));
        row(rv, 1).findViewById(R.id.restaurant_fav_fab).performClick();
        until(() -> status(2) == 0);
        assertEquals("Restaurant removed as favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(false, redHeart(row(rv, 1).findViewById(R.id.restaurant_fav_fab)));
    }

    /** A filter applied before the heart's reply: the reply updates its restaurant's row wherever it is now. */
    @Test
    public void replyAfterAFilterUpdatesItsOwnRow() {
        ParentActivity home = home();
        row(list(home), 1).findViewById(R.id.restaurant_fav_fab).performClick();
        // The filter is applied before the heart's reply arrives, and it moves restaurant 2 (Grill
        // House) to row 2.
        home.applyFilter(3);
        untilAnswered();
        assertEquals("Grill House", text(row(list(home), 2), R.id.restaurant_name_tv));
        assertEquals(true, redHeart(row(list(home), 2).findViewById(R.id.restaurant_fav_fab)));
        // Row 1 is now Green Leaf, already a favourite from the seed.
        assertEquals(true, redHeart(row(list(home), 1).findViewById(R.id.restaurant_fav_fab)));
        // Green Leaf, row 1 now, is left out by the next filter before its reply arrives
        row(list(home), 1).findViewById(R.id.restaurant_fav_fab).performClick();
        home.applyFilter(1);
        untilAnswered();
        // Green Leaf's reply is still stored even though filter 1 has left it out of the list.
        assertEquals(0, status(1));
        assertEquals(1, count(list(home)));
    }

    /** A heart answered with an error status changes nothing. */
    @Test
    public void errorStatusOnTheHeartChangesNothing() throws IOException {
        ParentActivity home = home();
        // Every later request is answered with HTTP 500.
        answerAll(500, "Server error");
        row(list(home), 1).findViewById(R.id.restaurant_fav_fab).performClick();
        untilAnswered();
        assertEquals(0, status(2));
        assertEquals(false, redHeart(row(list(home), 1).findViewById(R.id.restaurant_fav_fab)));
    }

    @Test
    public void favouritesScreenListsTheFavouritesAndDropsAnUnliked() {
        // The restaurants are stored without opening home, so the favourites screen reads only
        // local rows.
        restaurantsSaved();
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) favourites.findViewById(R.id.restaurant_fav_rv);
        // Only the seed's favourite, Green Leaf, is listed.
        assertEquals(1, count(rv));
        assertEquals("Green Leaf", text(row(rv, 0), R.id.restaurant_name_tv));
        row(rv, 0).findViewById(R.id.restaurant_fav_fab).performClick();
        until(() -> status(1) == 0);
        // After the un-favourite reply, the row is dropped from this screen.
        assertEquals(0, count(rv));
    }

    /** The reply of addFavouriteRestaurant.php as RestCalls hands it on. */
    private static Response<FavResponseDTO> reply(int status, String message, long restaurantId) {
        // The reply carries the restaurant id, so the receiver knows which restaurant it is about
        // without relying on a row position.
        FavResponseDTO dto = new FavResponseDTO();
        dto.setStatus(status);
        dto.setMessage(message);
        dto.setRestaurantId(restaurantId);
        return Response.success(dto);
    }

    @Test
    public void replyMessagesDecideTheStoredStatus() {
        ParentActivity home = home();
        RestaurantFragment list = (RestaurantFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.restaurant_fragment));
        // The receiver picks how to handle a reply by its URL, so only the path ending in
        // addFavouriteRestaurant.php matters here.
        String url = "http://host/mobapp/user/addFavouriteRestaurant.php";
        // Restaurant 3 becomes a favourite from the reply alone, with no request sent.
        list.returnResults(true, reply(1, "Restaurant added as favourite", 3), url);
        assertEquals(1, status(3));
        // any other text of a successful reply is only shown
        list.returnResults(true, reply(1, "Saved", 3), url);
        assertEquals(1, status(3));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        list.returnResults(true, reply(1, "Restaurant removed as favourite", 3), url);
        assertEquals(0, status(3));
        // a failed reply shows the server's message and changes nothing
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This one is a real request for restaurant 99, which the backend does not hold.
        home.updateFavStatus(99, 0);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The failure appears as an alert showing the server's message, and no status is stored.
        assertEquals("Restaurant not found",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
