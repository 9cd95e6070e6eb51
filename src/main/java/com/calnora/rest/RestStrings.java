/*
 * Groups the constant strings and codes shared by the REST layer and the screens into nested
 * interfaces, whose fields are implicitly public static final. The endpoint paths are compile-time
 * constants, which lets IRestApis use them as annotation values. The other groups hold request
 * keys, status and type codes, and reply texts that are compared with server responses.
 */
package com.calnora.rest;

public class RestStrings {

    /**
     * Holds test and production hosts and credentials side by side; nothing in this class chooses
     * between them. IRestApis.requestAccessToken posts to oauthToken.
     */
    public interface instaMoJo {
        String productionInstaMojoBaseURL = "https://www.instamojo.com";
        String testInstaMojoBaseURL = "https://test.instamojo.com";
        String productionAccessTokenBASEURL = "https://api.instamojo.com";
        String testAccessTokenBASEURL = "https://test.instamojo.com";
        String test_client_id = "YOUR_TEST_CLIENT_ID";
        String test_client_secret = "YOUR_TEST_CLIENT_SECRET";
        String production_client_id = "YOUR_PRODUCTION_CLIENT_ID";
        String production_client_secret = "YOUR_PRODUCTION_CLIENT_SECRET";

        String grant_type = "client_credentials";
        String oauthToken = "/oauth2/token/";
    }

    /**
     * These paths are relative to the Retrofit base URL. A value starting with a slash resolves
     * from the host root instead of below the base URL's path.
     */
    public interface Apis {

        String sendOTP = "mobapp/user/sendOTP.php";
        String sendOTPToNewMobileNumber = "mobapp/user/sendOTPToNewMobileNumber.php";
        String updateNewMobileNumber = "mobapp/user/updateNewMobileNumber.php";
        String verifyOTP = "mobapp/user/verifyOTP.php";

        String signUp = "/mobapp/user/signUpApi.php";
        String signIn = "/mobapp/user/loginApi.php";
        String facebookUserVerification = "/mobapp/user/fbVerificationApi.php";
        String forgotPassword = "mobapp/user/forgotPassword.php";

        String logOut = "mobapp/user/logoutApi.php";
        String changePassword = "mobapp/user/changePasswordApi.php";
        String getRestaurants = "/mobapp/user/getRestaurantsApi.php";
        String getMenu = "/mobapp/user/getMenuApi.php";
        String getItems = "/mobapp/user/getItemApi.php";
        String getAllItems = "mobapp/user/getItems.php";
        String checkoutOrder = "mobapp/user/checkoutOrderApi.php";
        String checkoutStatus = "mobapp/user/checkoutStatus.php";

        String getRestaurantsWithItemID = "mobapp/user/getRestaurantsWithItemID.php";
        String getOrders = "mobapp/user/getOrders.php";
        String getOrderDetails = "mobapp/user/getOrderDetails.php";
        String addReview = "mobapp/user/addReview.php";

        String addFavouriteRestaurant = "mobapp/user/addFavouriteRestaurant.php";
        String getAllAddresses = "mobapp/user/getAllAddresses.php";
        String addAddresses = "mobapp/user/addAddress.php";
        String editAddress = "mobapp/user/editAddress.php";
        String deleteAddress = "mobapp/user/deleteAddress.php";
        String updateUserProfile = "mobapp/user/updateUserProfile.php";
        String getReviews = "mobapp/user/getReviews.php";
        String getFeaturedRestaurants = "mobapp/user/getFeaturedRestaurants.php";
        String serviceCharge = "mobapp/user/serviceCharge.php";
    }

    public interface login {
        String mobileNumber = "mobileNumber";
        String password = "password";
    }

    /**
     * success (1) is the value RestaurantActivity compares a favourite reply's status against; any
     * other status there shows the server message in a dialog.
     */
    public interface Defaults {
        int phoneNumberChanged = 2;
        int success = 1;
        int failure = 0;
        String facebook = "1";
        String normal = "0";
        String android = "1";
    }

    /**
     * fav and notFav are the favouriteStatus values stored on RestaurantEntity. favAdded and
     * favRemoved are matched by exact text against the reply message to tell which way a toggle
     * went, so they must equal the server's wording character for character.
     */
    public interface Fav{
        int fav = 1;
        int notFav = 0;
        String favAdded = "Restaurant added as favourite";
        String favRemoved = "Restaurant removed as favourite";
    }

    public interface PaymentTypes{
        int onlinePayment = 1;
        int cashOnDelivery = 2;
    }

    /**
     * paymentStatus codes are Strings while PaymentTypes codes are ints, so each must be compared
     * as its own type.
     */
    public interface paymentStatus{
        String failed = "0";
        String success = "1";
        String order_cancelled = "2";
    }


}
