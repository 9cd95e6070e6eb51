package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnora.application.CalnoRa;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.cartandcheckout.CartFragment;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.FoodItemEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.fooditems.FoodItemsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the ordering tests: a signed-in user with restaurants and addresses, carts, rows. */
abstract class ShopBase extends AppTest {

    /** Signed in, with the restaurants and addresses fetched and stored as the app does after sign-in. */
    protected static void shopReady() {
        signedIn();
        CalnoRa.mInstance.getAllRestaurants(null);
        CalnoRa.mInstance.getAllAddresses();
        until(() -> RestaurantEntity.getAllRestaurants().size() == 3 && AddressEntity.getAllAddress().size() == 1);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** A category's items screen, once getItemApi has answered. */
    protected static FoodItemsActivity items(long restaurantId, int categoryId) {
        FoodItemsActivity a = start(FoodItemsActivity.class, intent(FoodItemsActivity.class)
                .putExtra("restaurantId", restaurantId).putExtra("categoryId", categoryId).putExtra("menuItemName", "Menu"));
        until(() -> !FoodItemEntity.getAllFoodItems().isEmpty());
        return a;
    }

    /** Taps + `times` times on row `pos` of the shown list, then leaves the screen as back does. */
    protected static void addToCart(long restaurantId, int categoryId, int pos, int times) {
        FoodItemsActivity a = items(restaurantId, categoryId);
        RecyclerView rv = list(a);
        for (int i = 0; i < times; i++) tap(rv, pos, R.id.add_item_fab);
        a.onBackPressed();
    }

    /** The items list on screen: the single list, else the veg page, else the non-veg page. */
    protected static RecyclerView list(FoodItemsActivity a) {
        for (int id : new int[]{R.id.single_item_rv, R.id.veg_rv, R.id.non_veg_rv}) {
            RecyclerView rv = a.findViewById(id);
            if (rv != null && rv.isShown() && rv.getAdapter() != null) return rv;
        }
        throw new AssertionError("no item list shown");
    }

    /** The cart screen of a restaurant, once serviceCharge.php has answered. */
    protected static CartAndCheckoutActivity cart(long restaurantId) {
        CartAndCheckoutActivity a = start(CartAndCheckoutActivity.class,
                intent(CartAndCheckoutActivity.class).putExtra("restaurantId", restaurantId));
        until(() -> fragment(a, R.string.cart_fragment) != null);
        return a;
    }

    protected static Fragment fragment(AppCompatActivity a, int tag) {
        return a.getSupportFragmentManager().findFragmentByTag(a.getString(tag));
    }

    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static void tap(RecyclerView rv, int pos, int id) {
        row(rv, pos).findViewById(id).performClick();
        until(() -> true);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void assertText(String expected, View parent, int id) {
        assertEquals(expected, text(parent, id));
    }

    /** The next activity started by a, once started. */
    protected static Intent next(Activity a) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The message of the latest dialog other than a progress indicator, once shown. */
    protected static String dialogMessage() {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Picks the delivery type (spinner position), taps checkout and returns the checkout view. */
    protected static View checkout(CartAndCheckoutActivity a, int deliveryPosition) {
        ((Spinner) cartView(a).findViewById(R.id.delivery_type_sp)).setSelection(deliveryPosition, false);
        until(() -> true);
        cartView(a).findViewById(R.id.check_out_rl).performClick();
        until(() -> fragment(a, R.string.checkout_fragment) != null && fragment(a, R.string.checkout_fragment).getView() != null);
        return fragment(a, R.string.checkout_fragment).getView();
    }

    protected static View cartView(CartAndCheckoutActivity a) {
        return ((CartFragment) fragment(a, R.string.cart_fragment)).getView();
    }
}
