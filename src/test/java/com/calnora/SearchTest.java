/*
 * Tests the home screen's search field after sign-in, once all items are stored. The search menu
 * action shows an autocomplete field that suggests stored items and restaurants. Picking a
 * suggestion starts SearchResultsActivity, whose restaurant fragment lists the picked restaurant,
 * or the restaurants that serve the picked item. Text with no match shows a not-found label and
 * leaves no suggestions.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.calnora.entities.ItemsEntity;
import com.calnora.home.ParentActivity;
import com.calnora.searchresults.SearchResultsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search suggestions from the local items and restaurants, and the search results screen. */
public class SearchTest extends Browsing {

    /** Home with the search field open, once the item list (getItems.php, fetched on sign-in) is stored. */
    private ParentActivity searching() {
        signedIn();
        // Suggestions are checked only after all 15 items are stored.
        until(() -> ItemsEntity.getAllItems().size() == 15);
        ParentActivity home = opened();
        // clickMenuItem fires the search action of the options menu, which makes the field
        // visible, as pick asserts.
        shadowOf(home).clickMenuItem(R.id.action_search);
        return home;
    }

    /** Types into the search field and picks the only suggestion; returns the results screen it opens. */
    private SearchResultsActivity pick(ParentActivity home, String typed, String expected) {
        AutoCompleteTextView field = (AutoCompleteTextView) home.findViewById(R.id.search_auto_actv);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText(typed);
        ListAdapter adapter = field.getAdapter();
        // AutoCompleteTextView filters after the text is set, so the count is polled until exactly
        // one suggestion remains.
        until(() -> adapter.getCount() == 1);
        // getView builds the suggestion row under a new parent that is not attached; clicking that
        // row is what starts the results screen.
        View suggestion = adapter.getView(0, null, new FrameLayout(home));
        assertEquals(expected, text(suggestion, android.R.id.text1));
        suggestion.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        // The results screen is built from the intent that home started, extras included.
        return Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();
    }

    private static RecyclerView results(SearchResultsActivity activity) {
        // The list sits in the fragment tagged with the search_restaurant_fragment string.
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.search_restaurant_fragment)).getView()
                .findViewById(R.id.restaurant_rv);
    }

    @Test
    public void pickingARestaurantShowsThatRestaurant() {
        SearchResultsActivity results = pick(searching(), "grill", "Grill House");
        RecyclerView rv = results(results);
        // No wait is used for a restaurant pick, while the item pick below waits for its row to
        // appear.
        assertEquals(1, count(rv));
        assertEquals("Grill House", text(row(rv, 0), R.id.restaurant_name_tv));
    }

    @Test
    public void pickingAnItemListsTheRestaurantsServingIt() {
        SearchResultsActivity results = pick(searching(), "Chicken Tik", "Chicken Tikka");
        RecyclerView rv = results(results);
        until(() -> count(rv) == 1);
        assertEquals("Grill House", text(row(rv, 0), R.id.restaurant_name_tv));
    }

    @Test
    public void noMatchShowsNotFound() {
        ParentActivity home = searching();
        AutoCompleteTextView field = (AutoCompleteTextView) home.findViewById(R.id.search_auto_actv);
        View notFound = home.findViewById(R.id.not_found_tv);
        // This text has no match in the local data, so the label shows and the adapter is empty.
        field.setText("pizza");
        until(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(0, field.getAdapter().getCount());
        field.setText("biryani");
        until(() -> notFound.getVisibility() == View.GONE);
        // A matching text hides the label again and gives three suggestions, so a miss does not
        // stick.
        assertEquals(3, field.getAdapter().getCount());
    }
}
