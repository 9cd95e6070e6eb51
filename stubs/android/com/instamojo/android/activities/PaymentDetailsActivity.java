// Stand-in for the Instamojo payment SDK (not served by any registry): the payment screen. It takes no
// payment: it returns at once the order's "orderId" and "transactionID" and no "paymentID" (unpaid).
package com.instamojo.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.instamojo.android.models.Order;

public class PaymentDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Order order = (Order) getIntent().getSerializableExtra("order");
        Intent result = new Intent();
        result.putExtra("orderId", order.getId());
        result.putExtra("transactionID", order.getTransactionID());
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
