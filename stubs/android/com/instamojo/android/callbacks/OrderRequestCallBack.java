// Stand-in for the Instamojo payment SDK (not served by any registry): result of Request.execute().
package com.instamojo.android.callbacks;

import com.instamojo.android.models.Order;

public interface OrderRequestCallBack {
    /** error is null on success; order is then the created order. */
    void onFinish(Order order, Exception error);
}
