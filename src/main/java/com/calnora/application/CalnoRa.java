/*
 * Serves as the app-wide entry point that screens call for every backend request. Each request
 * method fills a DTO, usually with the signed-in user's id from getEntity, and starts a fresh
 * RestCalls call with the calling screen as receiver. getAllItems and getAllAddresses instead pass
 * this object, so their replies come back to returnResults and are written to the tables. Small
 * settings live in SharedPreferences through a new SharedPreferenceClass per call, while the user
 * row and the last order id are kept in fields. onCreate must run first, since it sets mInstance
 * and opens the database.
 */
package com.calnora.application;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.activeandroid.ActiveAndroid;
import com.calnora.dtos.AddressDTO;
import com.calnora.dtos.AllItemsResponseDTO;
import com.calnora.dtos.ChangePasswordDTO;
import com.calnora.dtos.CheckOutDTO;
import com.calnora.dtos.CheckOutStatusRequestDTO;
import com.calnora.dtos.FacebookVerificationDTO;
import com.calnora.dtos.FavDTO;
import com.calnora.dtos.ForgotPasswordDTO;
import com.calnora.dtos.GetAllAddressResponseDTO;
import com.calnora.dtos.OtpVerificationDTO;
import com.calnora.dtos.RatingDTO;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.dtos.SignInDTO;
import com.calnora.dtos.SignUpDTO;
import com.calnora.dtos.UpdateAddressDTO;
import com.calnora.dtos.UpdateUserDTO;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.CommonQueries;
import com.calnora.entities.ItemsEntity;
import com.calnora.entities.UserEntity;
import com.calnora.rest.RestCalls;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.calnora.utils.RestCallBacks;
import com.calnora.utils.SharedPreferenceClass;
import com.facebook.FacebookSdk;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Response;

/**
 * The application object. Screens reach the backend through its methods, which build the request
 * DTOs from the signed-in user and hand them to RestCalls. It also keeps the small settings the
 * cart and sign-up flow share, and stores the address and item lists fetched for it.
 */
public class CalnoRa extends Application implements RestCallBacks {

    /**
     * Static handle set in onCreate, so it is null before the Application is created; code without
     * a Context reaches the application through it.
     */
    public static CalnoRa mInstance;

    /**
     * The signed-in user, read from the table on first use and dropped by clearAllDbs.
     */
    private UserEntity userEntity;
    /**
     * Held only in memory, so it is 0 until setLastOrderID runs and is 0 again after the process
     * restarts.
     */
    private int lastOrderID;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // ActiveAndroid must be initialized before any entity is read or saved, which is why this
        // comes before anything else can run.
        ActiveAndroid.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private SharedPreferenceClass getPreferences() {
        return new SharedPreferenceClass(this);
    }

    /**
     * Null when no user is stored.
     */
    public UserEntity getEntity() {
        // Only a null cache triggers a table read, so while no user is stored every call queries
        // again; once a row is found it is kept until clearAllDbs drops it.
        if (userEntity == null)
            userEntity = UserEntity.getUser();
        return userEntity;
    }

    /**
     * Empties every table and the preferences, so the splash screen sees a signed-out user.
     */
    public void clearAllDbs() {
        // The tables go first and the cached user is dropped too, otherwise getEntity would keep
        // returning the old user from memory after the table is empty.
        CommonQueries.DeleteAllTables();
        userEntity = null;
        getPreferences().ClearData();
    }

    public String getDeviceToken() {
        // Firebase registration token of this install; facebookVerification sends it as the device
        // id.
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Signing in clears the tables first, so the item list behind the search suggestions is
     * fetched again once signed up (push type 4 refreshes it later).
     */
    public void setSignUpStatus(boolean status) {
        getPreferences().setDataOption(AppStrings.sharedPreferences.signUpStatus, status);
        // Only a true status starts the item download; false just stores the flag.
        if (status)
            getAllItems();
    }

    public boolean getSignUpStatus() {
        return getPreferences().getDataOption(AppStrings.sharedPreferences.signUpStatus);
    }

    /**
     * AppStrings.deliveryTypes: 1 door delivery (also when never set), 2 pick up.
     */
    public int getDeliveryType() {
        return getPreferences().getStoreIntegerData(AppStrings.sharedPreferences.deliveryType);
    }

    public void setDeliveryType(int deliveryType) {
        getPreferences().setStoreIntegerData(AppStrings.sharedPreferences.deliveryType, deliveryType);
    }

    public String getComments() {
        return getPreferences().getStoreData(AppStrings.sharedPreferences.comments);
    }

    public void setComments(String comments) {
        getPreferences().setStoreData(AppStrings.sharedPreferences.comments, comments);
    }

    /**
     * Keeps the number waiting for OTP confirmation; the user row keeps the old one until then.
     */
    public void saveUserNewPhoneNumber(String mobileNumber) {
        getPreferences().setStoreData(AppStrings.sharedPreferences.phoneNumber, mobileNumber);
    }

    public void setLastOrderID(String orderID) {
        // orderID must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise; e.g. "1042" stores 1042.
        lastOrderID = Integer.parseInt(orderID);
    }

    public int getLastOrderID() {
        return lastOrderID;
    }

    public void clearNotificationData() {
        SharedPreferenceClass sp = getPreferences();
        // Removes the four stored notification messages and their count, so none of them is read
        // back afterwards.
        sp.removeData(AppStrings.Session.not_msg1);
        sp.removeData(AppStrings.Session.not_msg2);
        sp.removeData(AppStrings.Session.not_msg3);
        sp.removeData(AppStrings.Session.not_msg4);
        sp.removeData(AppStrings.Session.not_msg_count);
    }

    public void requestOtp(Activity activity, RequestOTPDTO requestOTPDTO, String tag) {
        new RestCalls().sendOTP(activity, requestOTPDTO, tag);
    }

    public void requestOtpForMobileNumberUpdate(Activity activity, RequestOTPDTO requestOTPDTO, String tag) {
        new RestCalls().sendOTPToNewMobileNumber(activity, requestOTPDTO, tag);
    }

    public void otpVerification(Fragment fragment, String mobileNumber, String otp, String tag) {
        // No user id is set here, unlike updateNewMobileNumber, so this check works before any
        // user is stored.
        OtpVerificationDTO dto = new OtpVerificationDTO();
        dto.setMobileNumber(mobileNumber);
        dto.setOtp(otp);
        new RestCalls().verifyOTP(fragment, dto, tag);
    }

    public void updateNewMobileNumber(Fragment fragment, String mobileNumber, String otp, String tag) {
        OtpVerificationDTO dto = new OtpVerificationDTO();
        // Like every method here that reads getEntity().getUserID(), this needs a stored user;
        // with none, getEntity returns null and the call throws NullPointerException.
        dto.setUserID(getEntity().getUserID());
        dto.setMobileNumber(mobileNumber);
        dto.setOtp(otp);
        new RestCalls().updateNewMobileNumber(fragment, dto, tag);
    }

    public void signUpUser(Activity activity, SignUpDTO signUpDTO, String tag) {
        new RestCalls().signUp(activity, signUpDTO, tag);
    }

    public void signInUser(Activity activity, SignInDTO signInDTO) {
        new RestCalls().signIn(activity, signInDTO);
    }

    public void facebookVerification(Activity activity, String fbID) {
        FacebookVerificationDTO dto = new FacebookVerificationDTO();
        dto.setFbID(fbID);
        // Along with the Facebook id, the request carries this install's Firebase token as
        // deviceID and the Android device type.
        dto.setDeviceID(getDeviceToken());
        dto.setDeviceType(RestStrings.Defaults.android);
        new RestCalls().verifyFacebookUser(activity, dto);
    }

    public void forgotPassword(Fragment fragment, String email) {
        ForgotPasswordDTO dto = new ForgotPasswordDTO();
        dto.setEmail(email);
        new RestCalls().forgotPassword(fragment, dto);
    }

    public void updatePassword(Fragment fragment, String oldPassword, String newPassword) {
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUserID(getEntity().getUserID());
        dto.setOldPassword(oldPassword);
        dto.setNewPassword(newPassword);
        new RestCalls().changePassword(fragment, dto);
    }

    public void updateUserProfile(Activity activity, String firstName, String lastName, String email, String mobileNumber) {
        UpdateUserDTO dto = new UpdateUserDTO();
        dto.setUserID(getEntity().getUserID());
        dto.setFirstName(firstName);
        dto.setLastName(lastName);
        dto.setEmail(email);
        dto.setMobileNumber(mobileNumber);
        new RestCalls().updateUserProfile(activity, dto);
    }

    public void logoutUser(Activity activity) {
        // The user id is passed straight to RestCalls rather than wrapped in a DTO.
        new RestCalls().logOut(activity, getEntity().getUserID());
    }

    /**
     * A null fragment (push refresh) only stores the restaurants.
     */
    public void getAllRestaurants(Fragment fragment) {
        // The user id is sent as a string here, whereas getRestaurantsWithItemID passes it as a
        // number.
        new RestCalls().getAllRestaurants(fragment, String.valueOf(getEntity().getUserID()));
    }

    public void getRestaurantsWithItemID(Fragment fragment, int itemID) {
        new RestCalls().getRestaurantsWithItemID(fragment, getEntity().getUserID(), itemID);
    }

    public void updateFavStatus(AppCompatActivity activity, long restaurantID, String tag, int position) {
        FavDTO dto = new FavDTO();
        dto.setRestaurantId(restaurantID);
        dto.setUserId(getEntity().getUserID());
        new RestCalls().updateFavStatus(activity, dto, tag, position);
    }

    public void getMenu(Fragment fragment, long restaurantID) {
        new RestCalls().getMenu(fragment, restaurantID);
    }

    public void getItems(Activity activity, long restaurantID, int categoryID) {
        new RestCalls().getItems(activity, restaurantID, categoryID);
    }

    public void getAllItems() {
        // Passing this application as receiver routes the reply to returnResults, which saves the
        // items; no screen is told when they arrive.
        new RestCalls().getAllItems(this);
    }

    public void getReview(Fragment fragment, long restaurantID) {
        new RestCalls().getReviews(fragment, restaurantID);
    }

    public void submitRating(Fragment fragment, int rating, int orderID, String description) {
        RatingDTO dto = new RatingDTO();
        dto.setUserID(getEntity().getUserID());
        dto.setOrderID(orderID);
        dto.setRating(rating);
        dto.setDescription(description);
        new RestCalls().addReview(fragment, dto);
    }

    public void getAllAddresses() {
        // Same route as getAllItems: the reply lands in returnResults and is saved as
        // AddressEntity rows.
        new RestCalls().getAllAddresses(this, getEntity().getUserID());
    }

    public void addAddress(Activity activity, String address, String mobileNumber) {
        AddressDTO dto = new AddressDTO();
        dto.setUserID(getEntity().getUserID());
        dto.setAddress(address);
        dto.setMobileNumber(mobileNumber);
        new RestCalls().addAddresses(activity, dto);
    }

    public void updateAddress(Activity activity, AddressEntity entity) {
        UpdateAddressDTO dto = new UpdateAddressDTO();
        // The address id and values come from the edited entity, which is also handed to RestCalls
        // along with the DTO.
        dto.setAddressID(entity.getAddressID());
        dto.setUserID(getEntity().getUserID());
        dto.setAddress(entity.getAddress());
        dto.setMobileNumber(entity.getMobileNumber());
        new RestCalls().updateAddress(activity, dto, entity);
    }

    public void deleteAddress(Fragment fragment, int addressID, int position) {
        new RestCalls().deleteAddress(fragment, addressID, position);
    }

    public void serviceCharge(Activity activity) {
        new RestCalls().serviceCharge(activity);
    }

    public void checkOut(AppCompatActivity activity, CheckOutDTO checkOutDTO) {
        new RestCalls().checkOut(activity, checkOutDTO);
    }

    public void getAllOrders(Activity activity) {
        new RestCalls().getAllOrders(activity, getEntity().getUserID());
    }

    public void getOrderDetails(AppCompatActivity activity, int orderID) {
        // Both the order id and the signed-in user's id are sent.
        new RestCalls().getOrderDetails(activity, orderID, getEntity().getUserID());
    }

    /**
     * The token call goes to the production host, so the production credentials go with it.
     */
    public void requestAccessToken(Activity activity) {
        new RestCalls().requestAccessToken(activity, RestStrings.instaMoJo.production_client_id,
                RestStrings.instaMoJo.production_client_secret, RestStrings.instaMoJo.grant_type);
    }

    /**
     * transactionID is this app's order id; orderID is the payment provider's order (payment
     * request) id.
     */
    public void requestCheckOutStatus(Activity activity, String transactionID, String paymentID, String orderID) {
        CheckOutStatusRequestDTO dto = new CheckOutStatusRequestDTO();
        // The fields cross over: e.g. a call with ("57", "P1", "R9") sends orderID 57, paymentID
        // P1 and paymentRequestID R9.
        dto.setOrderID(transactionID);
        dto.setPaymentID(paymentID);
        dto.setPaymentRequestID(orderID);
        new RestCalls().checkoutStatus(activity, dto);
    }

    /**
     * Stores the replies of getAllAddresses and getAllItems, told apart by the request url.
     */
    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A failed call is dropped here, so nothing is saved and no screen hears of it.
        if (!status)
            return;
        // The url is matched by substring, so if one api path contained the other, the branch
        // tested first would take the reply.
        if (url.contains(RestStrings.Apis.getAllAddresses)) {
            // The raw reply is a retrofit2 Response whose body was parsed into the DTO for this
            // api; the cast relies on that pairing.
            GetAllAddressResponseDTO responseDTO = (GetAllAddressResponseDTO) ((Response) response).body();
            // Only a status equal to RestStrings.Defaults.success is stored; any other status
            // leaves the tables untouched.
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                for (AddressDTO dto : responseDTO.getAddresses()) {
                    // Each listed address becomes a new AddressEntity with the server's id, user,
                    // text and number, saved one by one; rows already in the table are not removed
                    // here.
                    AddressEntity entity = new AddressEntity();
                    entity.setAddressID(dto.getAddressID());
                    entity.setUserID(dto.getUserID());
                    entity.setAddress(dto.getAddress());
                    entity.setMobileNumber(dto.getMobileNumber());
                    entity.save();
                }
            }
        } else if (url.contains(RestStrings.Apis.getAllItems)) {
            AllItemsResponseDTO responseDTO = (AllItemsResponseDTO) ((Response) response).body();
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                // Items arrive already as ItemsEntity objects from Gson, so they are saved
                // directly without copying.
                for (ItemsEntity entity : responseDTO.getItems())
                    entity.save();
            }
        }
    }
}
