// Stand-in for the Instamojo payment SDK (not served by any registry): creates the payment order.
// No network: execute() gives the order an id and calls back at once, on the calling thread, without error.
package com.instamojo.android.network;

import com.instamojo.android.callbacks.OrderRequestCallBack;
import com.instamojo.android.models.Order;

import java.util.UUID;

public class Request {
    private final Order order;
    private final OrderRequestCallBack callBack;

    public Request(Order order, OrderRequestCallBack callBack) {
        this.order = order;
        this.callBack = callBack;
    }

    public void execute() {
        order.setId(UUID.randomUUID().toString().replace("-", ""));
        callBack.onFinish(order, null);
    }
}
