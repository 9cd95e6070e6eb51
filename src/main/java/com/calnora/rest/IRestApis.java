/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and Retrofit builds the
 * implementation at run time. Each method pairs a path constant from RestStrings with its request
 * data and a response DTO type. A method only builds a Call: nothing is sent until the caller runs
 * it with execute or enqueue, and one Call object can run only once. @Body arguments are
 * serialized by the converter the Retrofit instance was built with. @Query arguments are added to
 * the URL as text, and paths resolve against that instance's base URL.
 */
package com.calnora.rest;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IRestApis {

    /**
     * The client id, secret and grant type go out as URL query parameters of the POST, not in a
     * body. Because oauthToken starts with a slash, the path resolves from the host root of the
     * Retrofit instance's base URL.
     */
    @POST(value = RestStrings.instaMoJo.oauthToken)
    Call<AccessTokenDTO> requestAccessToken(@Query("client_id") String client_id,
                                            @Query("client_secret") String client_secret,
                                            @Query("grant_type") String grant_type);


    /**
     * sendOTP and sendOTPToNewMobileNumber post the same RequestOTPDTO body type and differ only
     * in path.
     */
    @POST(value = RestStrings.Apis.sendOTP)
    Call<GeneralResponseDTO> sendOTP(@Body RequestOTPDTO requestOTPDTO);

    @POST(value = RestStrings.Apis.sendOTPToNewMobileNumber)
    Call<GeneralResponseDTO> sendOTPToNewMobileNumber(@Body RequestOTPDTO requestOTPDTO);

    @POST(value = RestStrings.Apis.verifyOTP)
    Call<GeneralResponseDTO> verifyOTP(@Body OtpVerificationDTO otpVerificationDTO);


    /**
     * signUp, signIn and verifyFacebookUser all read back a SIgnUpResponseDTO. Their paths start
     * with a slash, so they resolve from the base URL's host root, while most other paths here
     * resolve below the base URL's own path. The two kinds land in the same place only when the
     * base URL has no path beyond its root.
     */
    @POST(value = RestStrings.Apis.signUp)
    Call<SIgnUpResponseDTO> signUp(@Body SignUpDTO signUpDTO);

    @POST(value = RestStrings.Apis.signIn)
    Call<SIgnUpResponseDTO> signIn(@Body SignInDTO signInDTO);

    @POST(value = RestStrings.Apis.facebookUserVerification)
    Call<SIgnUpResponseDTO> verifyFacebookUser(@Body FacebookVerificationDTO facebookVerificationDTO);

    @POST(value = RestStrings.Apis.forgotPassword)
    Call<GeneralResponseDTO> forgotPassword(@Body ForgotPasswordDTO forgotPasswordDTO);


    /**
     * Logout is a GET whose only data is the user id in the query string, where the long appears
     * as its decimal text.
     */
    @GET(value = RestStrings.Apis.logOut)
    Call<GeneralResponseDTO> logOut(@Query("userID") long userID);

    @POST(value = RestStrings.Apis.changePassword)
    Call<GeneralResponseDTO> changePassword(@Body ChangePasswordDTO changePasswordDTO);

    @GET(value = RestStrings.Apis.getRestaurants)
    Call<GetRestaurantResponseDTO> getAllRestaurants(@Query("userID") String userID) ;

    @GET(value = RestStrings.Apis.getRestaurantsWithItemID)
    Call<GetRestaurantResponseDTO> getRestaurantsWithItemID(@Query("userID") long userID,
                                                            @Query("itemID") int itemID) ;


    @GET(value = RestStrings.Apis.getMenu)
    Call<MenuResponseDTO> getMenu(@Query("restaurantID") long RestaurantId);

    @GET(value = RestStrings.Apis.getFeaturedRestaurants)
    Call<GetRestaurantResponseDTO> getFeaturedRestaurants(@Query("userID") long userID);


    @GET(value = RestStrings.Apis.getItems)
    Call<ItemsResponseDTO> getItems(@Query("restaurantID") long ResturantId,
                                    @Query("categoryID") int categoryId);


    @GET(value = RestStrings.Apis.getAllItems)
    Call<AllItemsResponseDTO> getAllItems();

    @POST(value = RestStrings.Apis.checkoutOrder)
    Call<CheckOutResponseDTO> checkOut(@Body CheckOutDTO checkOutDTO);

    @POST(value = RestStrings.Apis.checkoutStatus)
    Call<CheckOutStatusResponseDTO> checkoutStatus(@Body CheckOutStatusRequestDTO checkOutStatusRequestDTO);


    @GET(value = RestStrings.Apis.getOrders)
    Call<OrdersResponseDTO> getOrders(@Query("userID") long userID);

    @GET(value = RestStrings.Apis.getOrderDetails)
    Call<CompleteOrderDetailsDTO> getOrderDetails(@Query("userID") long userID,
                                                  @Query("orderID") int orderID);



    @POST(value = RestStrings.Apis.addReview)
    Call<GeneralResponseDTO> addReview(@Body RatingDTO ratingDTO);

    @POST(value = RestStrings.Apis.addFavouriteRestaurant)
    Call<FavResponseDTO> addFavouriteRestaurant(@Body FavDTO favDTO);

    @GET(value = RestStrings.Apis.getAllAddresses)
    Call<GetAllAddressResponseDTO> getAllAddresses(@Query("userID") long userID);

    @POST(value = RestStrings.Apis.addAddresses)
    Call<AddressResponseDTO> addAddresses(@Body AddressDTO addressDTO);

    @POST(value = RestStrings.Apis.editAddress)
    Call<UpdateAddressResponseDTO> updateAddress(@Body UpdateAddressDTO updateAddressDTO);

    /**
     * Deletion is a GET, not a POST, with the int address id as the only query parameter.
     */
    @GET(value = RestStrings.Apis.deleteAddress)
    Call<GeneralResponseDTO> deleteAddress(@Query("addressID") int addressID);

    @POST(value = RestStrings.Apis.updateUserProfile)
    Call<GeneralResponseDTO> updateUserProfile(@Body UpdateUserDTO updateUserDTO);

    /**
     * Reuses OtpVerificationDTO, the same body type that verifyOTP posts, but sends it to the
     * updateNewMobileNumber path.
     */
    @POST(value = RestStrings.Apis.updateNewMobileNumber)
    Call<GeneralResponseDTO> updateNewMobileNumber(@Body OtpVerificationDTO otpVerificationDTO);

    /**
     * The argument is named userID, but its value is sent under the restaurantID query key.
     */
    @GET(value = RestStrings.Apis.getReviews)
    Call<ReviewResponseDTO> getReviews(@Query("restaurantID") long userID);

    @GET(value = RestStrings.Apis.serviceCharge)
    Call<ServiceChargeResponseDTO> serviceCharge();

}
