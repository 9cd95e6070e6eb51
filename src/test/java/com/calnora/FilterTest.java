/*
 * Drives the home screen's filter dialog and checks the restaurant names the list shows after each
 * pick. A second test calls the RestaurantEntity filter queries directly on locally saved rows.
 * Both tests compare plain name lists built by the two names helpers: one reads the names from a
 * RecyclerView's rows, the other from a list of entities.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.calnora.entities.RestaurantEntity;
import com.calnora.home.ParentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter dialog changes the home list; the filters' rules on the local restaurant table. */
public class FilterTest extends Browsing {

    /**
     * Reads restaurant_name_tv from each row in adapter order, up to count(rv); an empty list
     * gives an empty result.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) names.add(text(row(rv, i), R.id.restaurant_name_tv));
        return names;
    }

    private static List<String> names(List<RestaurantEntity> entities) {
        List<String> names = new ArrayList<>();
        for (RestaurantEntity e : entities) names.add(e.getRestaurantName());
        return names;
    }

    @Test
    public void eachFilterOfTheDialogChangesTheList() {
        ParentActivity home = home();
        // Row pick holds the names expected after clicking dialog item pick. Rows 0 to 3 match the
        // veg, non-veg, all and minimum-purchase results that filterQueriesOnTheLocalTable checks
        // on the table.
        String[][] expected = {{"Green Leaf"}, {"Grill House"}, {"Green Leaf", "Grill House", "Spice Route"},
                {"Spice Route", "Green Leaf", "Grill House"}};
        for (int pick = 0; pick < expected.length; pick++) {
            // The dialog is opened again from the action_filter item in every round, then found by
            // its filter_fragment tag.
            shadowOf(home).clickMenuItem(R.id.action_filter);
            until(() -> true);
            DialogFragment filter = (DialogFragment) home.getSupportFragmentManager()
                    .findFragmentByTag(home.getString(R.string.filter_fragment));
            // Clicking item pick applies that filter; the list and the filter_applied toast are
            // then checked.
            shadowOf((AlertDialog) filter.getDialog()).clickOnItem(pick);
            until(() -> true);
            assertEquals(Arrays.asList(expected[pick]), names(list(home)));
            assertEquals(home.getString(R.string.filter_applied), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void filterQueriesOnTheLocalTable() {
        restaurantsSaved();
        // Banquet is saved as a fourth row, of type 1 with a minimum order of "1000". The type
        // filters and the numeric ordering then each have one more case to sort.
        RestaurantEntity big = new RestaurantEntity();
        big.setRestaurantID(4);
        big.setRestaurantName("Banquet");
        big.setRestaurantType(1);
        big.setMinimumOrder("1000");
        big.save();
        // veg and non-veg take only their own type; type 2 (both kinds) shows only without a filter
        assertEquals(Arrays.asList("Green Leaf"), names(RestaurantEntity.getAllVegRestaurants()));
        assertEquals(Arrays.asList("Banquet", "Grill House"), names(RestaurantEntity.getAllNonVegRestaurants()));
        // Without a filter every row comes back, ordered by name whatever its type.
        assertEquals(Arrays.asList("Banquet", "Green Leaf", "Grill House", "Spice Route"),
                names(RestaurantEntity.getAllRestaurants()));
        // minimum purchase: by the amount as a number ("1000" after "300"), every restaurant kept
        assertEquals(Arrays.asList("Spice Route", "Green Leaf", "Grill House", "Banquet"),
                names(RestaurantEntity.getAllMinimumPurchaseRestaurants()));
    }
}
