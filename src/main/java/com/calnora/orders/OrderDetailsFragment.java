/*
 * Shows one order's details: amounts, address, payment type and status, line items, a four-step
 * progress indicator and the review area. init, called from onViewCreated, binds the views, reads
 * the order ID from the arguments and builds the push receiver. Each onResume registers that
 * receiver and asks the hosting OrdersActivity to fetch the details, and onPause unregisters it.
 * Replies reach returnResults, which passes order-detail responses to setDetails. A push whose
 * type is an order-status update triggers the same fetch, so the screen refreshes while visible.
 * The host must be an OrdersActivity, since the fragment casts it.
 */
package com.calnora.orders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.adapter.OrderDetailsAdapter;
import com.calnora.dtos.CompleteOrderDetailsDTO;
import com.calnora.dtos.OrderDetail;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.hedgehog.ratingbar.RatingBar;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements RestCallBacks so order-detail replies can reach returnResults, and
 * View.OnClickListener for taps on the review card.
 */
public class OrderDetailsFragment extends Fragment implements RestCallBacks, View.OnClickListener {
    private static final String TAG = "ordFrag";
    private RecyclerView items_rl;
    private TextView order_amount_tv;
    private TextView tax_tv;
    private TextView delivery_fee_tv;
    private TextView minorder_fee_tv;
    private TextView total_amount_tv;
    private TextView address_tv;
    private TextView payment_type_tv;
    private TextView order_id_tv;
    private ImageView success_iv;
    private ImageView accepted_iv;
    private ImageView picked_iv;
    private ImageView delivered_tv;
    private TextView order_details_thanks_tv;
    private TextView accepted_cancelled_tv;
    private TextView addreview_tv;
    private CardView review_cv;
    private RatingBar restaurant_rb;
    private TextView reivew_tv;
    private TextView support_your_rating_tv;
    private TextView payment_status_tv;
    private RelativeLayout payment_status_rl;
    /**
     * Read once from the "orderIdToPass" argument in init and used for every fetch and for opening
     * the review screen.
     */
    private int orderId;
    private RelativeLayout show_ratting_rl;
    private RelativeLayout addreview_rl;
    /**
     * True only when the last delivered-order response carried a rating. onClick uses it to block
     * a second review.
     */
    private Boolean userAddedReview = false;
    /**
     * Created in init, registered in onResume and unregistered in onPause, so pushes are handled
     * only while the fragment is resumed.
     */
    private BroadcastReceiver message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated: " );
        init(view);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver stops handling pushes once the
        // fragment pauses.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // init has already created the receiver, since onViewCreated runs before onResume. The
        // fetch runs on every resume, so returning to this screen reloads the order.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(message, new IntentFilter("pushMsg"));
        ((OrdersActivity) getActivity()).callOrdersDetailsApi(orderId);


    }

    /**
     * Expects a JSON object with a "type" field. Only an order-status update causes a refetch, and
     * other types are ignored. A missing or malformed message ends in the catch, where it is
     * printed and dropped.
     */
    private void parseData(String pushMessage) {
        Log.e(TAG, "parseData: " + pushMessage);
        try {
            JSONObject jsonObject = new JSONObject(pushMessage);
            String type = jsonObject.optString("type");

            if (TextUtils.equals(type, AppStrings.localBoardCast.orderStatusUpdate)) {
                ((OrdersActivity) getActivity()).callOrdersDetailsApi(orderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(View view) {
        items_rl = ViewUtils.findViewById(view, R.id.items_rl);
        order_amount_tv = ViewUtils.findViewById(view, R.id.order_amount_tv);
        tax_tv = ViewUtils.findViewById(view, R.id.tax_tv);
        delivery_fee_tv = ViewUtils.findViewById(view, R.id.delivery_fee_tv);
        minorder_fee_tv = ViewUtils.findViewById(view, R.id.minorder_fee_tv);
        total_amount_tv = ViewUtils.findViewById(view, R.id.total_amount_tv);
        address_tv = ViewUtils.findViewById(view, R.id.address_tv);
        payment_type_tv = ViewUtils.findViewById(view, R.id.payment_type_tv);
        order_id_tv = ViewUtils.findViewById(view, R.id.order_id_tv);
        success_iv = ViewUtils.findViewById(view, R.id.success_iv);
        accepted_iv = ViewUtils.findViewById(view, R.id.accepted_iv);
        picked_iv = ViewUtils.findViewById(view, R.id.picked_iv);
        delivered_tv = ViewUtils.findViewById(view, R.id.delivered_tv);
        order_details_thanks_tv = ViewUtils.findViewById(view, R.id.order_details_thanks_tv);
        accepted_cancelled_tv = ViewUtils.findViewById(view, R.id.accepted_cancelled_tv);
        addreview_tv = ViewUtils.findViewById(view, R.id.addreview_tv);
        review_cv = ViewUtils.findViewById(view, R.id.review_cv);
        show_ratting_rl = ViewUtils.findViewById(view, R.id.show_ratting_rl);
        addreview_rl = ViewUtils.findViewById(view, R.id.addreview_rl);
        restaurant_rb = ViewUtils.findViewById(view, R.id.restaurant_rb);
        reivew_tv = ViewUtils.findViewById(view, R.id.reivew_tv);
        support_your_rating_tv = ViewUtils.findViewById(view, R.id.support_your_rating_tv);

        payment_status_tv = ViewUtils.findViewById(view, R.id.payment_status_tv);
        payment_status_rl = ViewUtils.findViewById(view, R.id.payment_status_rl);
        Log.e(TAG, "init: " );
        // Tints the empty-star drawable with the black80 color using MULTIPLY, so empty stars show
        // darkened rather than in the drawable's own colors.
        Drawable mDrawable = getActivity().getResources().getDrawable(R.drawable.rating2);
        mDrawable.setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.black80), PorterDuff.Mode.MULTIPLY));
        restaurant_rb.setStarEmptyDrawable(mDrawable);

        // Payment status and every review part start hidden. setDetails and showReviewOrAddReview
        // reveal them once data arrives.
        payment_status_rl.setVisibility(View.GONE);
        review_cv.setVisibility(View.GONE);
        show_ratting_rl.setVisibility(View.GONE);
        addreview_rl.setVisibility(View.GONE);
        items_rl.setLayoutManager(AppUtils.getLinearLayoutWithOutScroll(getActivity()));

        // getArguments must be non-null here. If the key is absent, getInt gives 0.
        orderId = getArguments().getInt("orderIdToPass");
        review_cv.setOnClickListener(this);

        // Each broadcast's "PushMessage" extra is handed to parseData, which decides whether to
        // refetch.
        message = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String pushMessage = intent.getStringExtra("PushMessage");
                parseData(pushMessage);
            }
        };
    }


    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.e(TAG, "returnResults:url--->" + url);
        Log.e(TAG, "returnResults:status-> " + status);
        // A false status is ignored and leaves the current views as they are.
        if (status) {
            CompleteOrderDetailsDTO responseDTO = ((Response<CompleteOrderDetailsDTO>) response).body();

            // A non-success body replaces the thanks text with the payment-fail message, whatever
            // the URL. A success body is shown only when the URL is the order-details call.
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                Log.e(TAG, "returnResults:getDeliveryCharge--->" + responseDTO.getDeliveryCharge());
                Log.e(TAG, "returnResults:getOrderAmount--->" + responseDTO.getOrderAmount());
                Log.e(TAG, "returnResults:getMinimumOrderFee--->" + responseDTO.getMinimumOrderFee());
                Log.e(TAG, "returnResults:getTotalOrderAmount--->" + responseDTO.getTotalOrderAmount());
                if (url.contains("mobapp/user/getOrderDetails.php"))
                    setDetails(responseDTO);
            } else {
                order_details_thanks_tv.setText(getResources().getString(R.string.payment_fail));
            }

        }
    }


    private void setDetails(CompleteOrderDetailsDTO orderDetailsDTO) {
        // Each amount is the currency string, a space and the DTO value as it prints, so an order
        // amount of 45.5 appears as the currency text followed by " 45.5".
        order_amount_tv.setText(getString(R.string.Rs) + " " + orderDetailsDTO.getOrderAmount());
        delivery_fee_tv.setText(getString(R.string.Rs) + " " + orderDetailsDTO.getDeliveryCharge());
        minorder_fee_tv.setText(getString(R.string.Rs) + " " + orderDetailsDTO.getMinimumOrderFee());
        total_amount_tv.setText(getString(R.string.Rs) + " " + orderDetailsDTO.getTotalOrderAmount());
        tax_tv.setText(getString(R.string.Rs) + " " + orderDetailsDTO.getServiceCharge());
        address_tv.setText(String.valueOf(orderDetailsDTO.getDeliveryAddress()));

        // Failed and order-cancelled payment statuses both show the failed text. Any other value
        // leaves the previous text in place.
        if (TextUtils.equals(RestStrings.paymentStatus.failed,orderDetailsDTO.getOnlinePaymentStatus())){
            payment_status_tv.setText(getString(R.string.payment_failed));
        }else if (TextUtils.equals(RestStrings.paymentStatus.success,orderDetailsDTO.getOnlinePaymentStatus())){
            payment_status_tv.setText(getString(R.string.payment_success));
        }else if (TextUtils.equals(RestStrings.paymentStatus.order_cancelled,orderDetailsDTO.getOnlinePaymentStatus())){
            payment_status_tv.setText(getString(R.string.payment_failed));
        }

        // The type is lower-cased before comparing, so "Online" also shows the status row. Nothing
        // in this method hides the row again for other types.
        if (TextUtils.equals(orderDetailsDTO.getPaymentType().toLowerCase(), "online")) {
            payment_status_rl.setVisibility(View.VISIBLE);
        }
        order_id_tv.setText(getString(R.string.your_order_id_is) + " " + orderDetailsDTO.getOrderNo());

        payment_type_tv.setText(orderDetailsDTO.getPaymentType());

        // Each response creates a new adapter, which replaces the items list rather than updating
        // it.
        setItemAdapter(orderDetailsDTO.getOrderDetails());

        // The four icons are colored up to the step reached. Booked colors one icon, and assigned
        // and cancelled color two, setting the label under the second icon to accepted or
        // cancelled. Picked colors three and delivered colors all four. A status outside these
        // leaves the colors unchanged.
        if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.booked) {
            success_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            accepted_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            picked_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            delivered_tv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
        } else if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.assigned) {
            success_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            accepted_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            picked_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            delivered_tv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            accepted_cancelled_tv.setText(getString(R.string.accepted));
        } else if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.cancelled) {
            success_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            accepted_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            picked_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            delivered_tv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
            accepted_cancelled_tv.setText(getString(R.string.cancelled));
        } else if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.picked) {
            success_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            accepted_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            picked_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            delivered_tv.setColorFilter(ContextCompat.getColor(getContext(), R.color.Gray));
        } else if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.delivered) {
            success_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            accepted_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            picked_iv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
            delivered_tv.setColorFilter(ContextCompat.getColor(getContext(), R.color.app_red));
        }

        // Runs after the status coloring and reads the same order status.
        showReviewOrAddReview(orderDetailsDTO);

    }

    private void setItemAdapter(List<OrderDetail> orderDetailList) {
        OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter(getActivity(), orderDetailList);
        items_rl.setAdapter(orderDetailsAdapter);
    }


    /**
     * Only delivered orders show the review card. With no rating, the add-review row is shown;
     * with a rating, the stars and review text are shown. Any other status hides the review rows
     * and clears userAddedReview.
     */
    private void showReviewOrAddReview(CompleteOrderDetailsDTO orderDetailsDTO) {
        if (orderDetailsDTO.getOrderStatus() == AppStrings.orderStatus.delivered) {
            review_cv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(orderDetailsDTO.getReviewRating())) {
                userAddedReview = false;
                support_your_rating_tv.setVisibility(View.GONE);
                show_ratting_rl.setVisibility(View.GONE);
                addreview_rl.setVisibility(View.VISIBLE);
            } else {
                userAddedReview = true;
                support_your_rating_tv.setVisibility(View.VISIBLE);
                show_ratting_rl.setVisibility(View.VISIBLE);
                addreview_rl.setVisibility(View.GONE);
                // The rating text is parsed as an integer, so "4" sets four stars.
                restaurant_rb.setStar(Integer.parseInt(orderDetailsDTO.getReviewRating()));
                reivew_tv.setText(orderDetailsDTO.getReviewDescription());
            }

        } else {
            userAddedReview = false;
            support_your_rating_tv.setVisibility(View.GONE);
            show_ratting_rl.setVisibility(View.GONE);
            addreview_rl.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View view) {
        // Only the review card has a case. A tap opens the review screen for this order when no
        // review exists yet and otherwise does nothing.
        switch (view.getId()) {
            case R.id.review_cv:
                if (!userAddedReview)
                    ((OrdersActivity) getActivity()).gotoReviews(orderId);
                break;
        }
    }
}
