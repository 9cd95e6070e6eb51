/*
 * Groups app-wide constant codes and key strings as nested interfaces. Their fields are implicitly
 * public static final, so callers read them as AppStrings.group.name without creating an instance.
 * No methods or mutable state exist here.
 */
package com.calnora.utils;

/**
 * Class for string constants.
 */
public class AppStrings {

    public interface orderStatus {
        /**
         * The codes are not contiguous: no status has the value 3, so a lookup array indexed by
         * status, or a loop from 0 to 5, meets a gap.
         */
        int cancelled = 0, booked = 1, assigned = 2, picked = 4, delivered = 5;
    }

    public interface itemType {
        /**
         * Two value sets share this interface: searchByItem and veg are both 0, and
         * searchByRestaurant and nonVeg are both 1, so a value alone does not tell which set it
         * belongs to.
         */
        int searchByItem = 0, searchByRestaurant = 1, veg = 0, nonVeg = 1, coffees = 2, drinks = 3;
    }

    public interface deliveryTypes {
        int doorDelivery = 1;
        int pickUp = 2;
    }

    public interface filters {
        int veg = 0;
        int non_veg = 1;
        int multi = 2;
        int minimumOrder = 3;
    }

    public interface Session {
        /**
         * If a key string is renamed, lookups by the new string no longer match entries made under
         * the old one.
         */
        String not_msg1="NotificationMessage1";
        String not_msg2="NotificationMessage2";
        String not_msg3="NotificationMessage3";
        String not_msg4="NotificationMessage4";
        String not_msg_count="NotificationMessage_count";

        String address_id="address_id";


    }

    public interface intentString {
        String itemId = "itemId";
        String restaurantId = "restaurantId";
        String phonenumber = "phonenumber";
        String facebook = "facebook";
        String facebookGraphResponse = "facebookGraphResponse";
        String pickDefaultAddress = "pickDefaultAddress";
        String type = "type";
        String addressId = "addressId";
        String orderIdToPass = "orderIdToPass";
        String otpVerification = "otpVerification";
        String forgotPassword = "forgotPassword";
        String categoryId = "categoryId";
        String ratings = "rating";
        String reviews = "reviews";
        String orderPrice = "orderPrice";
        String paymentTransactionId = "paymentTransactionId";
        String menuItemName = "menuItemName";
    }

    public interface sharedPreferences {
        String signUpStatus = "signUpStatus";
        String phoneNumber = "phoneNumber";
        String deliveryType = "deliveryType";
        String comments = "comments";
    }

    public interface internetStatus {
        int TYPE_NOT_CONNECTED = 0;
        int TYPE_WIFI = 1;
        int TYPE_MOBILE = 2;
    }

    public interface PermissionCode {
        int Storage = 1;
        int Contacts = 2;
    }

    public interface localBroadCast {
        String type = "type";
    }

    public interface localBoardCast {
        /**
         * These type codes are digit strings, not ints, and 3 and 4 are absent; compare them with
         * equals, not by numeric order.
         */
        String orderStatusUpdate = "2";
        String restaurantUpdate = "1";
        String restaurantDelete = "5";

        String orderID = "orderID";
        /**
         * This is the same string as localBroadCast.type, so both interfaces name one key.
         */
        String type = "type";
        String message = "message";
    }

}
