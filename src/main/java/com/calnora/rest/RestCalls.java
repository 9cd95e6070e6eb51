/*
 * Sends requests to the app's backend and delivers each reply to the screen or application object
 * that asked for it. Each public method follows the same path: it builds an IRestApis proxy from a
 * shared client, opens the AppUtils progress indicator if there is a screen to block, and enqueues
 * the call. In the callback it closes the indicator, sometimes copies request-side values into the
 * reply body, then casts its receiver to one concrete type and calls returnResults. Where one
 * method can serve several screens, a caller-supplied tag string picks the receiver, and a tag
 * that matches no branch delivers nothing. The class keeps no state between calls; the progress
 * indicator lives in AppUtils and is shared by every method.
 */
package com.calnora.rest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.calnora.R;
import com.calnora.addressbook.AddressBookActivity;
import com.calnora.addressbook.AddressListFragment;
import com.calnora.application.CalnoRa;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.cartandcheckout.CheckOutFragment;
import com.calnora.dtos.AccessTokenDTO;
import com.calnora.dtos.AddressDTO;
import com.calnora.dtos.AddressResponseDTO;
import com.calnora.dtos.AllItemsResponseDTO;
import com.calnora.dtos.ChangePasswordDTO;
import com.calnora.dtos.CheckOutDTO;
import com.calnora.dtos.CheckOutResponseDTO;
import com.calnora.dtos.CheckOutStatusRequestDTO;
import com.calnora.dtos.CheckOutStatusResponseDTO;
import com.calnora.dtos.CompleteOrderDetailsDTO;
import com.calnora.dtos.FacebookVerificationDTO;
import com.calnora.dtos.FavDTO;
import com.calnora.dtos.FavResponseDTO;
import com.calnora.dtos.ForgotPasswordDTO;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.dtos.GetAllAddressResponseDTO;
import com.calnora.dtos.GetRestaurantResponseDTO;
import com.calnora.dtos.ItemsResponseDTO;
import com.calnora.dtos.MenuResponseDTO;
import com.calnora.dtos.OrdersResponseDTO;
import com.calnora.dtos.OtpVerificationDTO;
import com.calnora.dtos.RatingDTO;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.dtos.ReviewResponseDTO;
import com.calnora.dtos.SIgnUpResponseDTO;
import com.calnora.dtos.ServiceChargeResponseDTO;
import com.calnora.dtos.SignInDTO;
import com.calnora.dtos.SignUpDTO;
import com.calnora.dtos.UpdateAddressDTO;
import com.calnora.dtos.UpdateAddressResponseDTO;
import com.calnora.dtos.UpdateUserDTO;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.favourites.FavRestaurantFragment;
import com.calnora.favourites.FavouritesActivity;
import com.calnora.fooditems.FoodItemsActivity;
import com.calnora.home.FeaturedRestaurantsFragment;
import com.calnora.home.ParentActivity;
import com.calnora.home.RestaurantFragment;
import com.calnora.onlinepayment.PaymentActivity;
import com.calnora.orders.OrderDetailsFragment;
import com.calnora.orders.OrdersActivity;
import com.calnora.ratting_review.RatingsFragment;
import com.calnora.ratting_review.ReviewFragment;
import com.calnora.restaurantdetails.RestaurantActivity;
import com.calnora.restaurantdetails.RestaurantMenuFragment;
import com.calnora.searchresults.SearchRestaurantFragment;
import com.calnora.searchresults.SearchResultsActivity;
import com.calnora.signup_signin.FacebookSignUpForgotPasswordActivity;
import com.calnora.signup_signin.FacebookSignUpFragment;
import com.calnora.signup_signin.ForgotPasswordFragment;
import com.calnora.signup_signin.OTPVerficationFragment;
import com.calnora.signup_signin.SignUpFragment;
import com.calnora.signup_signin.SignUpSignInActivity;
import com.calnora.userprofile.ChangePasswordFragment;
import com.calnora.userprofile.UserDetailsActivity;
import com.calnora.utils.AppUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Issues each backend request asynchronously through Retrofit and hands the parsed reply to the
 * screen or object that asked for it, usually through that receiver's returnResults(success,
 * response, requestUrl). Every call is queued with enqueue, so these methods return before any
 * reply exists. The success flag is true whenever onResponse fires. onResponse fires only for a
 * success HTTP status (RetroClient turns an error status into onFailure), so a body is there, and
 * receivers read the status field it carries. The request URL travels with each
 * reply so a receiver handling several calls can tell which endpoint answered.
 */
public class RestCalls {
    /**
     * Log tag used by every Log.e call in this class.
     */
    private static final String TAG = "RestCalls";

    /**
     * There are no instance fields and TAG is static, so what each method does depends only on its
     * arguments and on the RetroClient, PaymentRetroClient and AppUtils helpers.
     */
    public RestCalls() {
    }

    /**
     * Shows no progress indicator. RestaurantFragment also receives updateFavStatus replies, and
     * the request URL passed along lets it tell the two apart.
     */
    public void getAllRestaurants(final Fragment fragment, String userId) {
        // Each method builds its own proxy from the client returned by RetroClient.getClient();
        // nothing is kept in a field.
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GetRestaurantResponseDTO> responseDTOCall = restApis.getAllRestaurants(userId);
        responseDTOCall.enqueue(new Callback<GetRestaurantResponseDTO>() {
            @Override
            public void onResponse(Call<GetRestaurantResponseDTO> call, Response<GetRestaurantResponseDTO> response) {
                // This is the only method here that checks its receiver for null; it sends the
                // reply to a different place instead of failing.
                if (fragment != null)
                    ((RestaurantFragment) fragment).returnResults(true, response, call.request().url().toString());
                else {
                    // No screen to notify: cache the restaurants locally
                    for (RestaurantEntity entity : response.body().getRestaurantEntity()) {
                        // Each restaurant in the reply body is saved on its own, so an empty list
                        // saves nothing.
                        entity.save();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetRestaurantResponseDTO> call, Throwable t) {
                // Failure is logged twice, once with the stack trace and once with the message
                // only; no receiver is told.
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The fragment must be non-null and attached, because getActivity() is called before the
     * request is sent, and it must be a RestaurantMenuFragment or the cast in onResponse throws
     * ClassCastException.
     */
    public void getMenu(final Fragment fragment, long restaurantID) {
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<MenuResponseDTO> responseDTOCall = restApis.getMenu(restaurantID);
        responseDTOCall.enqueue(new Callback<MenuResponseDTO>() {
            @Override
            public void onResponse(Call<MenuResponseDTO> call, Response<MenuResponseDTO> response) {
                // The indicator is closed before the fragment handles the reply.
                AppUtils.hideProgress();
                ((RestaurantMenuFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<MenuResponseDTO> call, Throwable t) {
                // On failure the indicator is closed and the error logged, but the fragment never
                // hears back and keeps whatever it showed before.
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Both restaurantID and categoryID go into the one request, and the reply goes only to a
     * FoodItemsActivity.
     */
    public void getItems(final Activity activity, long restaurantID, int categoryID) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<ItemsResponseDTO> responseDTOCall = restApis.getItems(restaurantID, categoryID);
        responseDTOCall.enqueue(new Callback<ItemsResponseDTO>() {
            @Override
            public void onResponse(Call<ItemsResponseDTO> call, Response<ItemsResponseDTO> response) {
                AppUtils.hideProgress();
                ((FoodItemsActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<ItemsResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * activityTag selects the receiver in onResponse, so the same activity object may arrive here
     * from different sign-up screens.
     */
    public void signUp(final Activity activity, SignUpDTO signUpDTO, final String activityTag) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<SIgnUpResponseDTO> responseDTOCall = restApis.signUp(signUpDTO);
        responseDTOCall.enqueue(new Callback<SIgnUpResponseDTO>() {
            @Override
            public void onResponse(Call<SIgnUpResponseDTO> call, Response<SIgnUpResponseDTO> response) {
                AppUtils.hideProgress();
                // TextUtils.equals tolerates a null tag. A tag equal to SignUpFragment's simple
                // name routes to SignUpSignInActivity, one equal to
                // FacebookSignUpForgotPasswordActivity's simple name routes to that activity, and
                // any other tag only closes the indicator.
                if (TextUtils.equals(activityTag, SignUpFragment.class.getSimpleName()))
                    ((SignUpSignInActivity) activity).returnResults(true, response, call.request().url().toString());
                else if (TextUtils.equals(activityTag, FacebookSignUpForgotPasswordActivity.class.getSimpleName()))
                    ((FacebookSignUpForgotPasswordActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<SIgnUpResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * SignUpSignInActivity also receives replies from signUp, verifyFacebookUser and sendOTP, so
     * it relies on the request URL to know which answer arrived.
     */
    public void signIn(final Activity activity, SignInDTO signInDTO) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<SIgnUpResponseDTO> responseDTOCall = restApis.signIn(signInDTO);
        responseDTOCall.enqueue(new Callback<SIgnUpResponseDTO>() {
            @Override
            public void onResponse(Call<SIgnUpResponseDTO> call, Response<SIgnUpResponseDTO> response) {
                AppUtils.hideProgress();
                ((SignUpSignInActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<SIgnUpResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The request is logged as JSON with Gson before it is sent.
     */
    public void verifyFacebookUser(final Activity activity, FacebookVerificationDTO facebookVerificationDTO) {
        Log.e(TAG, "verifyFacebookUser: " + new Gson().toJson(facebookVerificationDTO));
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<SIgnUpResponseDTO> responseDTOCall = restApis.verifyFacebookUser(facebookVerificationDTO);
        responseDTOCall.enqueue(new Callback<SIgnUpResponseDTO>() {
            @Override
            public void onResponse(Call<SIgnUpResponseDTO> call, Response<SIgnUpResponseDTO> response) {
                AppUtils.hideProgress();
                ((SignUpSignInActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<SIgnUpResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
                // This is the only failure path that hands over a built object rather than null. A
                // fresh reply with status 0 is passed, so the second argument is a bare DTO here
                // but a Retrofit Response in onResponse.
                SIgnUpResponseDTO signUpResponseDTO = new SIgnUpResponseDTO();
                signUpResponseDTO.setStatus(0);
                ((SignUpSignInActivity) activity).returnResults(false, signUpResponseDTO, call.request().url().toString());
            }
        });
    }

    /**
     * Shows no progress indicator. classTag names the screen that started the toggle and decides
     * which receiver gets the reply, and position travels with the call so the receiver can locate
     * the row.
     */
    public void updateFavStatus(final AppCompatActivity activity, final FavDTO favDTO, final String classTag, final int position) {
        Log.e(TAG, "updateFavStatus: " + new Gson().toJson(favDTO));
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<FavResponseDTO> responseDTOCall = restApis.addFavouriteRestaurant(favDTO);
        responseDTOCall.enqueue(new Callback<FavResponseDTO>() {
            @Override
            public void onResponse(Call<FavResponseDTO> call, Response<FavResponseDTO> response) {
                // The restaurant id and row position from the request are copied into the reply
                // body. A toggle on the row at position 4 comes back carrying position 4 and that
                // row's restaurant id.
                response.body().setRestaurantId(favDTO.getRestaurantId());
                response.body().setPosition(position);
                // The ParentActivity tag goes to the fragment found under the restaurant_fragment
                // string, the RestaurantActivity tag to that activity itself, the
                // FavouritesActivity tag to the fragment under action_fav, and the
                // SearchResultsActivity tag to the fragment under search_restaurant_fragment. Any
                // other tag delivers nothing.
                if (TextUtils.equals(classTag, ParentActivity.class.getSimpleName())) {
                    // The fragment is looked up when the reply arrives, not when the request was
                    // sent, so it is whatever AppUtils.getFragment finds under that string at that
                    // moment.
                    RestaurantFragment restaurantFragment = (RestaurantFragment) AppUtils.getFragment(activity.getString(R.string.restaurant_fragment), activity);
                    restaurantFragment.returnResults(true, response, call.request().url().toString());
                } else if (TextUtils.equals(classTag, RestaurantActivity.class.getSimpleName()))
                    ((RestaurantActivity) activity).returnResults(true, response, call.request().url().toString());
                else if (TextUtils.equals(classTag, FavouritesActivity.class.getSimpleName())) {
                    FavRestaurantFragment fragment = (FavRestaurantFragment) AppUtils.getFragment(activity.getString(R.string.action_fav), activity);
                    fragment.returnResults(true, response, call.request().url().toString());
                } else if (TextUtils.equals(classTag, SearchResultsActivity.class.getSimpleName())) {
                    SearchRestaurantFragment fragment = (SearchRestaurantFragment) AppUtils.getFragment(activity.getString(R.string.search_restaurant_fragment), activity);
                    fragment.returnResults(true, response, call.request().url().toString());
                }
            }

            // A failed toggle is neither logged nor reported, so the screen is never told.
            @Override
            public void onFailure(Call<FavResponseDTO> call, Throwable t) {

            }
        });
    }

    /**
     * AddressBookActivity also receives updateAddress replies. Here the submitted AddressDTO is
     * attached to the body; there an AddressEntity is.
     */
    public void addAddresses(final Activity activity, final AddressDTO addressDTO) {
        AppUtils.showProgress(activity);
        Log.e(TAG, "addAddresses: " + new Gson().toJson(addressDTO));
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<AddressResponseDTO> responseDTOCall = restApis.addAddresses(addressDTO);
        responseDTOCall.enqueue(new Callback<AddressResponseDTO>() {
            @Override
            public void onResponse(Call<AddressResponseDTO> call, Response<AddressResponseDTO> response) {
                AppUtils.hideProgress();
                // The address that was sent is attached to the reply body, so the activity
                // receives the values it submitted along with the server's answer.
                response.body().setAddressDTO(addressDTO);
                ((AddressBookActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<AddressResponseDTO> call, Throwable t) {
                // Failure reaches the activity as success=false with a null response, so its
                // handler must accept null in that argument.
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
                ((AddressBookActivity) activity).returnResults(false, null, call.request().url().toString());
            }
        });
    }

    /**
     * The reply goes only to an OrdersActivity; failure is only logged.
     */
    public void getAllOrders(final Activity activity, long userID) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<OrdersResponseDTO> ordersDTOCall = restApis.getOrders(userID);
        ordersDTOCall.enqueue(new Callback<OrdersResponseDTO>() {
            @Override
            public void onResponse(Call<OrdersResponseDTO> call, Response<OrdersResponseDTO> response) {
                AppUtils.hideProgress();
                ((OrdersActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<OrdersResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The receiver is a CheckOutFragment found through the activity under the checkout_fragment
     * string, on both the success and the failure path.
     */
    public void checkOut(final AppCompatActivity activity, CheckOutDTO checkOutDTO) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);

        final Call<CheckOutResponseDTO> checkOutResponseDTOCall = restApis.checkOut(checkOutDTO);
        checkOutResponseDTOCall.enqueue(new Callback<CheckOutResponseDTO>() {
            @Override
            public void onResponse(Call<CheckOutResponseDTO> call, Response<CheckOutResponseDTO> response) {
                AppUtils.hideProgress();
                // The lookup runs when the reply arrives, so the fragment has to be registered
                // under that string by then.
                CheckOutFragment checkOutFragment = (CheckOutFragment) AppUtils.getFragment(activity.getString(R.string.checkout_fragment), activity);
                checkOutFragment.returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<CheckOutResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                CheckOutFragment checkOutFragment = (CheckOutFragment) AppUtils.getFragment(activity.getString(R.string.checkout_fragment), activity);
                // The fragment is told of the failure, with a null response, before the error is
                // logged.
                checkOutFragment.returnResults(false, null, call.request().url().toString());
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The receiver is the OrderDetailsFragment found under the order_details_fragment string, on
     * both the success and the failure path.
     */
    public void getOrderDetails(final AppCompatActivity activity, int orderId, long userID) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        // The proxy takes userID first and orderId second, the reverse of this method's parameter
        // order.
        final Call<CompleteOrderDetailsDTO> ordersDTOCall = restApis.getOrderDetails(userID, orderId);
        ordersDTOCall.enqueue(new Callback<CompleteOrderDetailsDTO>() {
            @Override
            public void onResponse(Call<CompleteOrderDetailsDTO> call, Response<CompleteOrderDetailsDTO> response) {
                AppUtils.hideProgress();
                OrderDetailsFragment fragment = (OrderDetailsFragment) AppUtils.getFragment(activity.getString(R.string.order_details_fragment), activity);
                fragment.returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<CompleteOrderDetailsDTO> call, Throwable t) {
                AppUtils.hideProgress();
                OrderDetailsFragment fragment = (OrderDetailsFragment) AppUtils.getFragment(activity.getString(R.string.order_details_fragment), activity);
                fragment.returnResults(false, null, call.request().url().toString());
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The reply goes to a ParentActivity; failure only closes the indicator and logs.
     */
    public void logOut(final Activity activity, long userID) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> generalResponseDTOCall = restApis.logOut(userID);
        generalResponseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                ((ParentActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * Two identifiers travel here: id names the address on the server, and position is its index
     * in the local list when the delete was tapped. The id is written into the reply body, so
     * AddressListFragment finds the matching row in the list as it stands when the reply arrives.
     */
    public void deleteAddress(final Fragment fragment, final int id, final int position) {
        // The fragment must be attached, since getActivity() is called before the request, and it
        // must be an AddressListFragment for the cast in onResponse.
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> generalResponseDTOCall = restApis.deleteAddress(id);
        generalResponseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                response.body().setObject(id);
                ((AddressListFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * Unlike getAllRestaurants this method neither checks the fragment for null nor shows a
     * progress indicator, and the reply goes only to a FeaturedRestaurantsFragment.
     */
    public void getFeaturedRestaurants(final Fragment fragment, long userId) {
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GetRestaurantResponseDTO> responseDTOCall = restApis.getFeaturedRestaurants(userId);
        responseDTOCall.enqueue(new Callback<GetRestaurantResponseDTO>() {
            @Override
            public void onResponse(Call<GetRestaurantResponseDTO> call, Response<GetRestaurantResponseDTO> response) {
                ((FeaturedRestaurantsFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GetRestaurantResponseDTO> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * The reply goes to a ChangePasswordFragment; failure only closes the indicator and logs.
     */
    public void changePassword(final Fragment fragment, ChangePasswordDTO changePasswordDTO) {
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> generalResponseDTOCall = restApis.changePassword(changePasswordDTO);
        generalResponseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                ((ChangePasswordFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The receiver is the application object, not a screen, so no progress indicator is shown.
     * Failure is silent, and the application also receives getAllItems replies, told apart by URL.
     */
    public void getAllAddresses(final CalnoRa application, long userId) {
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GetAllAddressResponseDTO> getAllAddressResponseDTOCall = restApis.getAllAddresses(userId);
        getAllAddressResponseDTOCall.enqueue(new Callback<GetAllAddressResponseDTO>() {
            @Override
            public void onResponse(Call<GetAllAddressResponseDTO> call, Response<GetAllAddressResponseDTO> response) {
                application.returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GetAllAddressResponseDTO> call, Throwable t) {

            }
        });
    }

    /**
     * The reply goes to a ForgotPasswordFragment. Failure only closes the indicator, with no log
     * and no call to the fragment.
     */
    public void forgotPassword(final Fragment fragment, ForgotPasswordDTO forgotPasswordDTO) {
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> generalResponseDTOCall = restApis.forgotPassword(forgotPasswordDTO);
        generalResponseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                ((ForgotPasswordFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });

    }

    /**
     * The request takes no arguments. Like getAllAddresses, it reports only to the application and
     * does nothing on failure.
     */
    public void getAllItems(final CalnoRa application) {
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<AllItemsResponseDTO> allItemsResponseDTOCall = restApis.getAllItems();
        allItemsResponseDTOCall.enqueue(new Callback<AllItemsResponseDTO>() {
            @Override
            public void onResponse(Call<AllItemsResponseDTO> call, Response<AllItemsResponseDTO> response) {
                application.returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<AllItemsResponseDTO> call, Throwable t) {

            }
        });
    }

    /**
     * SearchRestaurantFragment also receives favourite-toggle replies through updateFavStatus, so
     * the URL separates this result from those.
     */
    public void getRestaurantsWithItemID(final Fragment fragment, final long userID, final int itemID) {
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GetRestaurantResponseDTO> responseDTOCall = restApis.getRestaurantsWithItemID(userID, itemID);
        responseDTOCall.enqueue(new Callback<GetRestaurantResponseDTO>() {
            @Override
            public void onResponse(Call<GetRestaurantResponseDTO> call, Response<GetRestaurantResponseDTO> response) {
                AppUtils.hideProgress();
                ((SearchRestaurantFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GetRestaurantResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * The submitted update is attached to the reply body, so UserDetailsActivity receives the
     * values it sent. A failure reaches it as success=false with a null response.
     */
    public void updateUserProfile(final Activity activity, final UpdateUserDTO updateUserDTO) {
        Log.e(TAG, "updateUserProfile: " + new Gson().toJson(updateUserDTO));
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.updateUserProfile(updateUserDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                response.body().setObject(updateUserDTO);
                ((UserDetailsActivity) activity).returnResults(true, response, call.request().url().toString());
                // The indicator is closed only after the activity has handled the reply; the
                // failure path below closes it first.
                AppUtils.hideProgress();
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                ((UserDetailsActivity) activity).returnResults(false, null, call.request().url().toString());
            }
        });
    }


    /**
     * The AddressEntity passed in is not sent. It rides along and is attached to the reply so
     * AddressBookActivity can tell which local address the update belongs to. Failure only closes
     * the indicator.
     */
    public void updateAddress(final Activity activity, final UpdateAddressDTO updateAddressDTO, final AddressEntity addressEntity) {
        Log.e(TAG, "updateAddress: " + new Gson().toJson(updateAddressDTO));
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<UpdateAddressResponseDTO> responseDTOCall = restApis.updateAddress(updateAddressDTO);
        responseDTOCall.enqueue(new Callback<UpdateAddressResponseDTO>() {
            @Override
            public void onResponse(Call<UpdateAddressResponseDTO> call, Response<UpdateAddressResponseDTO> response) {
                AppUtils.hideProgress();
                // Setting the entity on the body links the server reply to that local record.
                response.body().setEntity(addressEntity);
                ((AddressBookActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<UpdateAddressResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }


    /**
     * fragmentTag guards delivery; only a tag equal to OTPVerficationFragment's simple name
     * reaches the fragment, and failure only closes the indicator.
     */
    public void verifyOTP(final Fragment fragment, OtpVerificationDTO verificationDTO, final String fragmentTag) {
        Log.e(TAG, "verifyOTP: " + new Gson().toJson(verificationDTO));
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.verifyOTP(verificationDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                // The cast runs only when the tag matches, so a fragment of another type can be
                // passed safely as long as its tag differs.
                if (TextUtils.equals(fragmentTag, OTPVerficationFragment.class.getSimpleName()))
                    ((OTPVerficationFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Takes the same OtpVerificationDTO as verifyOTP but calls a different endpoint;
     * OTPVerficationFragment receives both and can tell them apart by URL.
     */
    public void updateNewMobileNumber(final Fragment fragment, OtpVerificationDTO verificationDTO, final String fragmentTag) {
        Log.e(TAG, "updateNewMobileNumber: " + new Gson().toJson(verificationDTO));
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.updateNewMobileNumber(verificationDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                if (TextUtils.equals(fragmentTag, OTPVerficationFragment.class.getSimpleName()))
                    ((OTPVerficationFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * The reply goes to a RatingsFragment; failure only closes the indicator.
     */
    public void addReview(final Fragment fragment, RatingDTO ratingDTO) {
        Log.e(TAG, "addReview: " + new Gson().toJson(ratingDTO));
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.addReview(ratingDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                ((RatingsFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * The request DTO is attached to the reply, and activityTag chooses among three receivers. A
     * tag matching none of them only closes the indicator.
     */
    public void sendOTP(final Activity activity, final RequestOTPDTO requestOTPDTO, final String activityTag) {
        Log.e(TAG, "sendOTP: " + new Gson().toJson(requestOTPDTO));
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.sendOTP(requestOTPDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                // Attaching the request lets the receiver read back which number or user the code
                // was sent for, without keeping that state itself.
                response.body().setObject(requestOTPDTO);
                // The FacebookSignUpFragment tag routes to FacebookSignUpForgotPasswordActivity;
                // in signUp, that activity is chosen by its own class name instead.
                if (TextUtils.equals(activityTag, SignUpFragment.class.getSimpleName()))
                    ((SignUpSignInActivity) activity).returnResults(true, response, call.request().url().toString());
                else if (TextUtils.equals(activityTag, FacebookSignUpFragment.class.getSimpleName()))
                    ((FacebookSignUpForgotPasswordActivity) activity).returnResults(true, response, call.request().url().toString());
                else if (TextUtils.equals(activityTag, UserDetailsActivity.class.getSimpleName()))
                    ((UserDetailsActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Only the UserDetailsActivity tag delivers a reply, with the request attached to it;
     * UserDetailsActivity also receives sendOTP and updateUserProfile replies.
     */
    public void sendOTPToNewMobileNumber(final Activity activity, final RequestOTPDTO requestOTPDTO, final String activityTag) {
        Log.e(TAG, "sendOTPToNewMobileNumber: " + new Gson().toJson(requestOTPDTO));
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<GeneralResponseDTO> responseDTOCall = restApis.sendOTPToNewMobileNumber(requestOTPDTO);
        responseDTOCall.enqueue(new Callback<GeneralResponseDTO>() {
            @Override
            public void onResponse(Call<GeneralResponseDTO> call, Response<GeneralResponseDTO> response) {
                AppUtils.hideProgress();
                response.body().setObject(requestOTPDTO);
                if (TextUtils.equals(activityTag, UserDetailsActivity.class.getSimpleName()))
                    ((UserDetailsActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<GeneralResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }


    /**
     * The reply goes to a ReviewFragment; failure only closes the indicator and logs.
     */
    public void getReviews(final Fragment fragment, long restaurantID) {
        AppUtils.showProgress(fragment.getActivity());
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<ReviewResponseDTO> responseDTOCall = restApis.getReviews(restaurantID);
        responseDTOCall.enqueue(new Callback<ReviewResponseDTO>() {
            @Override
            public void onResponse(Call<ReviewResponseDTO> call, Response<ReviewResponseDTO> response) {
                AppUtils.hideProgress();
                ((ReviewFragment) fragment).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<ReviewResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * The request carries no arguments, and the reply goes to a CartAndCheckoutActivity.
     */
    public void serviceCharge(final Activity activity) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<ServiceChargeResponseDTO> responseDTOCall = restApis.serviceCharge();
        responseDTOCall.enqueue(new Callback<ServiceChargeResponseDTO>() {
            @Override
            public void onResponse(Call<ServiceChargeResponseDTO> call, Response<ServiceChargeResponseDTO> response) {
                AppUtils.hideProgress();
                ((CartAndCheckoutActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<ServiceChargeResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * PaymentActivity also receives requestAccessToken replies, so the URL shows which of the two
     * arrived.
     */
    public void checkoutStatus(final Activity activity, CheckOutStatusRequestDTO checkOutStatusRequestDTO) {
        AppUtils.showProgress(activity);
        IRestApis restApis = RetroClient.getClient().create(IRestApis.class);
        final Call<CheckOutStatusResponseDTO> responseDTOCall = restApis.checkoutStatus(checkOutStatusRequestDTO);
        responseDTOCall.enqueue(new Callback<CheckOutStatusResponseDTO>() {
            @Override
            public void onResponse(Call<CheckOutStatusResponseDTO> call, Response<CheckOutStatusResponseDTO> response) {
                AppUtils.hideProgress();
                ((PaymentActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<CheckOutStatusResponseDTO> call, Throwable t) {
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The three strings are handed to the proxy unchanged, and the reply goes to PaymentActivity.
     */
    public void requestAccessToken(final Activity activity, String client_id, String client_secret, String grant_type) {
        AppUtils.showProgress(activity);
        // This call uses PaymentRetroClient with its own fixed base URL, not the RetroClient that
        // every other method here uses.
        IRestApis restApis = PaymentRetroClient.getClient("https://api.instamojo.com").create(IRestApis.class);
        final Call<AccessTokenDTO> responseDTOCall = restApis.requestAccessToken(client_id, client_secret, grant_type);
        responseDTOCall.enqueue(new Callback<AccessTokenDTO>() {
            @Override
            public void onResponse(Call<AccessTokenDTO> call, Response<AccessTokenDTO> response) {
                AppUtils.hideProgress();
                ((PaymentActivity) activity).returnResults(true, response, call.request().url().toString());
            }

            @Override
            public void onFailure(Call<AccessTokenDTO> call, Throwable t) {
                // Failure only closes the indicator and logs, so PaymentActivity gets no reply.
                AppUtils.hideProgress();
                Log.e(TAG, "onFailure: ", t);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
