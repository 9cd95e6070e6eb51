/*
 * Drives the online payment step for one order: it fetches an access token, builds a payment-SDK
 * Order for the current user, hands it to the SDK's payment screen, then asks the backend for the
 * checkout status. Control moves through asynchronous callbacks. initDialog requests the token,
 * and returnResults routes the token reply to createOrder. The order request callback opens the
 * payment screen, onActivityResult sends the returned IDs to the status check, and returnResults
 * routes that reply to the orders screen or a dialog. The order ID and price read in onCreate sit
 * in fields that these steps share.
 */
package com.calnora.onlinepayment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.AccessTokenDTO;
import com.calnora.dtos.CheckOutStatusResponseDTO;
import com.calnora.entities.UserEntity;
import com.calnora.orders.OrdersActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Errors;
import com.instamojo.android.models.Order;
import com.instamojo.android.network.Request;
import com.percolate.caffeine.ToastUtils;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Implements RestCallBacks so the app singleton can deliver both the token reply and the
 * checkout-status reply to returnResults, which tells them apart by URL.
 */
public class PaymentActivity extends AppCompatActivity implements RestCallBacks {
    private static final String TAG = PaymentActivity.class.getSimpleName();

    private static final HashMap<String, String> env_options = new HashMap<>();
    private ProgressDialog dialog;
    String foodItemsPrice;

    static {
        env_options.put("Test", "https://test.instamojo.com/");
        env_options.put("Production", "https://api.instamojo.com/");
    }

    private String currentEnv = null;

    private String accessToken = null;
    /**
     * Starts as the order ID from the launching intent, which createOrder uses as the order's
     * transaction ID. onActivityResult later replaces it with the transaction ID returned from the
     * payment screen.
     */
    private String transactionId = "";
    /**
     * Amount as text from String.valueOf(double), so an extra of 250 becomes "250.0" and a missing
     * extra gives "0.0".
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        initDialog();

        // A missing extra yields 0, so the transaction ID becomes "0". The same value is stored on
        // the app singleton so gotoOrderDetails can pass it on after this screen's fields change.
        transactionId=String.valueOf(getIntent().getIntExtra("orderIdToPass",0));
        CalnoRa.mInstance.setLastOrderID(transactionId);
        price=String.valueOf(getIntent().getDoubleExtra("orderPrice",0));
    }

    /**
     * Builds the non-cancelable progress dialog shown while the order request runs. It then starts
     * the token request, whose reply arrives in returnResults and triggers createOrder.
     */
    private void initDialog() {
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.payment_proceeding));
        dialog.setCancelable(false);

        CalnoRa.mInstance.requestAccessToken(this);
    }


    /**
     * Posts the toast to the UI thread, so it can be called from the order request callback as
     * well as from UI code.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Assembles the order from the singleton's user entity, the given token and transaction ID,
     * and the price field. The email and phone are turned into text with String.valueOf before
     * validation.
     */
    private void createOrder(String token, final String transactionID) {
        UserEntity userEntity=CalnoRa.mInstance.getEntity();
        String name = userEntity.getFirstName();
        String email = String.valueOf(userEntity.getEmail());
        String phone = String.valueOf(userEntity.getMobileNumber());
        String description = "Food in bag online payment";
        final Order order = new Order(token, transactionID, name, email, phone, price, description);

        Log.e(TAG, "createOrder: "+transactionID);

        // Each failed local check raises its own toast, so several can appear one after another.
        // Nothing is sent and the progress dialog is not shown.
        if (!order.isValid()) {
            // Oops !! Order has some invalid values

            if (!order.isValidName()) {
                showToast("Buyer name is invalid");
            }

            if (!order.isValidEmail()) {
                showToast("Buyer email is invalid");
            }

            if (!order.isValidPhone()) {
                showToast("Buyer phone is invalid");
            }

            if (!order.isValidAmount()) {
                showToast("Amount is invalid or has more than two decimal places");
            }

            if (!order.isValidDescription()) {
                showToast("Description is invalid");
            }

            if (!order.isValidTransactionID()) {
                showToast("Transaction is Invalid");
            }

            return;
        }

        // The dialog is shown only once local validation passes, and the callback dismisses it on
        // every outcome.
        dialog.show();
        // The callback posts its UI work with runOnUiThread so the dialog and toasts are handled
        // on the UI thread whichever thread delivers the result.
        Request request = new Request(order, new OrderRequestCallBack() {
            @Override
            public void onFinish(final Order order, final Exception error) {
                Log.e(TAG, "onFinish: "+ transactionID);
                Log.e(TAG, "onFinish: "+ error);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        if (error != null) {
                            if (error instanceof Errors.ConnectionError) {
                                showToast("No internet connection");
                            } else if (error instanceof Errors.ServerError) {
                                showToast("Server Error. Try again");
                            } else if (error instanceof Errors.AuthenticationError) {
                                showToast("Access token is invalid or expired. Please Update the token!!");
                            } else if (error instanceof Errors.ValidationError) {
                                // Cast object to validation error
                                Errors.ValidationError validationError = (Errors.ValidationError) error;

                                // Only the first failing field, in this order, gets a toast,
                                // because each branch returns. If a validation error reports no
                                // failing field here, nothing is shown.
                                if (!validationError.isValidTransactionID()) {
                                    // Transaction ID is not Unique
                                    showToast("Transaction ID is not Unique");
                                    return;
                                }

                                if (!validationError.isValidRedirectURL()) {
                                    // Redirect url is invalid
                                    showToast("Redirect url is invalid");
                                    return;
                                }

                                if (!validationError.isValidWebhook()) {
                                    // Webhook is invalid
                                    showToast("Webhook url is invalid");
                                    return;
                                }

                                if (!validationError.isValidPhone()) {
                                    // Phone number is invalid
                                    showToast("Buyer's Phone Number is invalid/empty");
                                    return;
                                }

                                if (!validationError.isValidEmail()) {
                                    // Email is invalid
                                    showToast("Buyer's Email is invalid/empty");
                                    return;
                                }

                                if (!validationError.isValidAmount()) {
                                    // Amount is invalid
                                    showToast("Amount is either less than Rs.9 or has more than two decimal places");
                                    return;
                                }

                                if (!validationError.isValidName()) {
                                    // Name is either empty or has invalid characters
                                    showToast("Buyer's Name is required");
                                    return;
                                }

                            } else {
                                // Any other error type shows its own message text.
                                showToast(error.getMessage());
                            }
                        } else {
                            // On success the callback's order, not the locally built one, is
                            // handed to the payment screen.
                            startPreCreatedUI(order);
                        }
                    }
                });

            }
        });
        request.execute();
    }

    private void startPreCreatedUI(Order order) {
        Log.e(TAG, "startPreCreatedUI: "+transactionId);
        Intent intent = new Intent(getBaseContext(), PaymentDetailsActivity.class);
        intent.putExtra("order", order);
        // Request code 9 is the value onActivityResult checks, so the two must change together.
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored and leaves this screen open.
        if (requestCode == 9 && data != null) {
            String orderID = data.getStringExtra("orderId");
            String transactionID = data.getStringExtra("transactionID");
            String paymentID = data.getStringExtra("paymentID");

            Log.e(TAG, "onActivityResult: orderID "+ orderID );
            Log.e(TAG, "onActivityResult: transactionID "+ transactionID );
            Log.e(TAG, "onActivityResult: paymentID "+ paymentID );

            // Overwrites the field with the returned transaction ID, which may be null.
            transactionId=transactionID;

            // Check transactionID and paymentID for null before using them to check the Payment status.
            if (transactionID==null && paymentID==null) {
                //User has cancelled the payment
                gotoOrderDetails();
                // Both IDs null is read as a cancelled payment. The user is sent to the orders
                // screen with the order ID stored on the singleton, not with the overwritten
                // field, and then sees the toast.
                showToast("Oops!! Payment was cancelled");
            }else {
                // At least one ID is present here, and the backend check replies through
                // returnResults.
                CalnoRa.mInstance.requestCheckOutStatus(this,transactionID, paymentID, orderID);
            }
        }
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A false status is ignored, so a failed token or status call leaves this screen without a
        // message.
        if (status) {
            // The URL decides which request this reply belongs to. A token reply with an empty
            // body stops the flow with no message.
            if (url.contains("/oauth2/token/")) {
                AccessTokenDTO accessTokenDTO = ((Response<AccessTokenDTO>) response).body();
                if (accessTokenDTO != null) {
                    createOrder(accessTokenDTO.getAccessToken(), transactionId);
                }
            } else if (url.contains("mobapp/user/checkoutStatus.php")) {
                CheckOutStatusResponseDTO checkOutResponseDTO = ((Response<CheckOutStatusResponseDTO>) response).body();
                // Only a success status together with payment status 1 counts as paid. Any other
                // payment status, or a non-success status, shows the backend message in a dialog
                // and keeps this screen open.
                if (checkOutResponseDTO.getStatus() == RestStrings.Defaults.success) {
                    if (checkOutResponseDTO.getPaymentStatus()==1){
                        gotoOrderDetails();
                        ToastUtils.quickToast(this,checkOutResponseDTO.getMessage());
                    }else {
                        AppUtils.showDialog(this,checkOutResponseDTO.getMessage());
                    }
                } else {
                    AppUtils.showDialog(this,checkOutResponseDTO.getMessage());
                }
            }
        }
    }

    /**
     * Opens the orders screen for the singleton's last order ID and finishes this activity, so
     * back navigation skips the payment step.
     */
    private void gotoOrderDetails() {
        Intent intent = new Intent( PaymentActivity.this, OrdersActivity.class );
        intent.putExtra("orderIdToPass", CalnoRa.mInstance.getLastOrderID());
        startActivity(intent);
        finish();
    }
}
