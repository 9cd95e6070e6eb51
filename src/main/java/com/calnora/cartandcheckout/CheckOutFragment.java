/*
 * Builds the order summary for the restaurant's cart rows and sends the order. setValues takes the
 * tax from the first service charge. It adds a minimum order fee from the second charge when the
 * subtotal is below the restaurant's minimum, and the restaurant's delivery charge for door
 * delivery. setGrossPrice then sums these into totalGrossPrice. An address is picked from the
 * stored "address_id" or the default one, and onResume refreshes it after a return from the
 * address book. A payment click builds a CheckOutDTO from the cart rows, these fields and app-wide
 * state, and passes it to the host activity. returnResults saves a successful order, then opens
 * the payment or orders screen according to paymentType.
 */
package com.calnora.cartandcheckout;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.adapter.CheckoutAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.CheckOutDTO;
import com.calnora.dtos.CheckOutResponseDTO;
import com.calnora.dtos.ItemCheckOutDTO;
import com.calnora.dtos.ServiceChargeDetail;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.CartEntity;
import com.calnora.entities.OrdersEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.onlinepayment.PaymentActivity;
import com.calnora.orders.OrdersActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.calnora.utils.SharedPreferenceClass;
import com.google.gson.Gson;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Contains the restaurant and customer details and price of items added to the cart.
 */
public class CheckOutFragment extends Fragment implements View.OnClickListener, RestCallBacks {

    private CardView cod_cv;
    private TextView tax_tv;
    private RecyclerView items_rl;
    private RelativeLayout cod_rl;
    private RelativeLayout online_payment_rl;
    private TextView minorder_fee_tv;
    private TextView delivery_fee_tv;
    private TextView total_tv;
    private TextView name_tv;
    private TextView add_address_tv;
    private TextView address_tv;
    private LinearLayout address_ll;
    /**
     * tax, minorderCharges and deliveryCharges are set by setTax and setDeliveryFeeAndCOD, then
     * summed by setGrossPrice and sent by placeOrder.
     */
    private double tax;
    private double minorderCharges;
    private double deliveryCharges;
    private AddressEntity addressEntity;
    private double totalGrossPrice;

    private static final String TAG = "CheckOutFragment";
    /**
     * Kept in a field so returnResults can pick the next screen after the reply.
     */
    private int paymentType;
    private List<CartEntity> entities;
    private long restaurantId;

    SharedPreferenceClass sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_out, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * initiate global objects.
     *
     * @param view used to find view by id
     */
    private void init(View view) {
        sp = new SharedPreferenceClass(getActivity());
        restaurantId = getArguments().getLong("restaurantId");
        // Rows are read once, so the summary reflects the cart as it was when this fragment was
        // created.
        entities = CartEntity.getCartByRestaurantId(restaurantId);
        items_rl = ViewUtils.findViewById(view, R.id.items_rl);
        tax_tv = ViewUtils.findViewById(view, R.id.tax_tv);
        minorder_fee_tv = ViewUtils.findViewById(view, R.id.minorder_fee_tv);
        delivery_fee_tv = ViewUtils.findViewById(view, R.id.delivery_fee_tv);
        total_tv = ViewUtils.findViewById(view, R.id.total_tv);
        name_tv = ViewUtils.findViewById(view, R.id.name_tv);
        address_tv = ViewUtils.findViewById(view, R.id.address_tv);
        cod_rl = ViewUtils.findViewById(view, R.id.cod_rl);
        online_payment_rl = ViewUtils.findViewById(view, R.id.online_payment_rl);
        address_ll = ViewUtils.findViewById(view, R.id.address_ll);
        add_address_tv = ViewUtils.findViewById(view, R.id.add_address_tv);
        cod_cv = ViewUtils.findViewById(view, R.id.cod_cv);
        items_rl.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        online_payment_rl.setOnClickListener(this);
        cod_rl.setOnClickListener(this);
        address_ll.setOnClickListener(this);
        // The adapter gets the rows before setValues computes totals from the same list.
        setItemAdapter();
        setValues();
        // onResume runs after this and calls setUserDetails. That replaces this default address
        // with the one stored under "address_id", when that id names a stored address.
        setUserDetailsFirstTime();
        // Logs the service charge list as JSON.
        Log.e(TAG, "init: " + new Gson().toJson(getServiceChargeDetails()));

    }

    /**
     * Displays the tax, taken from the first service charge.
     */
    private void setTax() {
        // The list must hold at least one entry. Double.parseDouble throws NumberFormatException
        // on a non-numeric amount, so an amount of "25" gives tax 25.0.
        tax_tv.setText(getString(R.string.Rs) + " " + getServiceChargeDetails().get(0).getAmount());
        tax = Double.parseDouble(getServiceChargeDetails().get(0).getAmount());
    }

    /**
     * Displays the minimum order fee and the delivery cost, and shows cash on delivery only for delivery orders.
     */
    private void setDeliveryFeeAndCOD() {

        // With a subtotal of 180.0 and a minimum of "200", compare returns a negative value, so
        // the fee from the second charge applies. The restaurant row must exist, and the list
        // needs a second entry in that case.
        if (Double.compare(getTotalCost(), Double.parseDouble(getRestaurantDetails().getMinimumOrder())) < 0) {
            minorder_fee_tv.setText(getString(R.string.Rs) + " " + getServiceChargeDetails().get(1).getAmount());
            minorderCharges = Double.parseDouble(getServiceChargeDetails().get(1).getAmount());
        } else {
            minorderCharges = 0.0;
            minorder_fee_tv.setText(getString(R.string.Rs) + " 0.0");
        }
        // Door delivery shows the cash-on-delivery card and charges the restaurant's delivery fee.
        // Any other type charges 0.0 and hides that card.
        if (CalnoRa.mInstance.getDeliveryType() == AppStrings.deliveryTypes.doorDelivery) {
            cod_cv.setVisibility(View.VISIBLE);
            deliveryCharges = Double.parseDouble(getRestaurantDetails().getDeliveryCharge());
            delivery_fee_tv.setText(getString(R.string.Rs) + String.valueOf(deliveryCharges));
        } else {
            deliveryCharges = 0.0;
            delivery_fee_tv.setText(getString(R.string.Rs) +  "  0.0");
            cod_cv.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the minimum order fee for delivery orders according to the restaurant's min order.
     */
    private void setMinOrderFeeAndCOD() {

        // Unlike setDeliveryFeeAndCOD, this charges the minimum order fee only for door delivery
        // and leaves deliveryCharges untouched.
        if (CalnoRa.mInstance.getDeliveryType() == AppStrings.deliveryTypes.doorDelivery) {
            if (Double.compare(getTotalCost(), Double.parseDouble(getRestaurantDetails().getMinimumOrder())) < 0) {
                minorder_fee_tv.setText(getString(R.string.Rs) + " " + getServiceChargeDetails().get(1).getAmount());
                minorderCharges = Double.parseDouble(getServiceChargeDetails().get(1).getAmount());
            } else {
                minorderCharges = 0.0;
                minorder_fee_tv.setText(getString(R.string.Rs) + " 0.0");
            }
            cod_cv.setVisibility(View.VISIBLE);

        } else {
            minorderCharges = 0.0;
            minorder_fee_tv.setText(getString(R.string.Rs) + " 0.0");
            cod_cv.setVisibility(View.GONE);
        }

    }

    /**
     * Calls the parent activity to return a list of service charges.
     *
     * @return list of service charges.
     */
    private List<ServiceChargeDetail> getServiceChargeDetails() {
        // The host activity must be a CartAndCheckoutActivity, and the result is null if no
        // charges were stored.
        return ((CartAndCheckoutActivity) getActivity()).getServiceChargeDetails();
    }


    /**
     * Method used to set the tax,delivery charges,minOrder charges etc  at one place.
     */
    private void setValues() {
        getTotalCost();
        // Order matters: setGrossPrice sums fields that setTax and setDeliveryFeeAndCOD fill
        // first.
        setTax();
        setDeliveryFeeAndCOD();
        setGrossPrice();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the fragment first shows and again after the address book closes, so a newly
        // picked "address_id" is applied.
        setUserDetails();
    }

    /**
     * Sets the stored address.
     * Displays the add address prompt if there is none.
     */
    private void setUserDetails() {
        // The app-wide user entity must be set, or this throws.
        name_tv.setText(CalnoRa.mInstance.getEntity().getFirstName());
        // If the stored ID matches no address, the default address is used. With no address at
        // all, addressEntity is null: the add address prompt then shows and placeOrder redirects
        // to the address book.
        addressEntity = AddressEntity.getAddressById(sp.getStoreIntegerData("address_id"));
        if (addressEntity == null)
            addressEntity = AddressEntity.getDefaultAddress();
        if (addressEntity != null) {
            add_address_tv.setVisibility(View.GONE);
            address_tv.setVisibility(View.VISIBLE);
            name_tv.setVisibility(View.VISIBLE);
            // The phone number goes on a second line below the address.
            address_tv.setText(addressEntity.getAddress() + "\nPh.no: " + addressEntity.getMobileNumber());
        } else {
            add_address_tv.setVisibility(View.VISIBLE);
            address_tv.setVisibility(View.GONE);
            name_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the user chosen default address.
     */
    private void setUserDetailsFirstTime() {
        name_tv.setText(CalnoRa.mInstance.getEntity().getFirstName());
        // Ignores any stored "address_id"; only the default address is used here.
        addressEntity = AddressEntity.getDefaultAddress();
        if (addressEntity != null) {
            add_address_tv.setVisibility(View.GONE);
            address_tv.setVisibility(View.VISIBLE);
            name_tv.setVisibility(View.VISIBLE);
            address_tv.setText(addressEntity.getAddress() + "\nPh.no: " + addressEntity.getMobileNumber());
        } else {
            add_address_tv.setVisibility(View.VISIBLE);
            address_tv.setVisibility(View.GONE);
            name_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the desired items added to cart.
     */
    private void setItemAdapter() {
        CheckoutAdapter checkoutAdapter = new CheckoutAdapter(getActivity(), entities);
        items_rl.setAdapter(checkoutAdapter);
    }


    /**
     * Calculate The gross price of items.
     * tax+deliverycharges+minimumorder charges+ total cost
     */
    private void setGrossPrice() {
        // A subtotal of 380.0 with tax 25.0, no minimum fee and delivery 30.0 gives 435.0. The
        // value is computed once during init and sent unchanged by placeOrder.
        totalGrossPrice = getTotalCost() + tax + minorderCharges + deliveryCharges;
        total_tv.setText(getString(R.string.Rs) + " " + totalGrossPrice);
        Log.e(TAG, "setGrossPrice:totalGrossPrice---> "+totalGrossPrice );
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_ll:
                ((CartAndCheckoutActivity) getActivity()).gotoAddressBook();
                break;
            case R.id.online_payment_rl:
                // The type is recorded before the request so the reply handler can read it.
                paymentType = RestStrings.PaymentTypes.onlinePayment;
                placeOrder(RestStrings.PaymentTypes.onlinePayment);
                break;
            case R.id.cod_rl:
                paymentType = RestStrings.PaymentTypes.cashOnDelivery;
                placeOrder(RestStrings.PaymentTypes.cashOnDelivery);
                break;
        }
    }


    /**
     * Calculates the cost of the items ordered
     *
     * @return the summed cost, or 0 if it could not be calculated
     */
    private double getTotalCost() {
        double price;
        try {
            // Unlike the activity's total, an exception here resets the result to 0 instead of
            // keeping a partial sum.
            price = 0;
            for (CartEntity entity : entities) {
                price += entity.getQuantity() * entity.getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
            price = 0;
        }
        return price;
    }


    /**
     * Checkout api to place an order
     *
     * @param paymentType used to identify payment type either online"1" or COD"2".
     */
    private void placeOrder(int paymentType) {
        Log.e(TAG, "placeOrder:totalGrossPrice---> "+totalGrossPrice );
        if (addressEntity == null) {
            // An order needs an address; let the user pick one first
            ((CartAndCheckoutActivity) getActivity()).gotoAddressBook();
            return;
        }
        List<ItemCheckOutDTO> items = new ArrayList<>();
        // Each cart row becomes one order item carrying its id, unit price and quantity.
        for (int i = 0; i < entities.size(); i++) {
            ItemCheckOutDTO item = new ItemCheckOutDTO();
            item.setItemID(entities.get(i).getItemID());
            item.setItemPrice(entities.get(i).getPrice());
            item.setItemQuantity(entities.get(i).getQuantity());
            items.add(item);
        }
        CheckOutDTO checkOutDTO = new CheckOutDTO();
        // Delivery type and comments come from the app-wide state that CartFragment wrote on its
        // checkout click.
        checkOutDTO.setPickupType(CalnoRa.mInstance.getDeliveryType());
        checkOutDTO.setMessage(CalnoRa.mInstance.getComments());
        checkOutDTO.setPaymentType(paymentType);
        checkOutDTO.setOrderItems(items);
        checkOutDTO.setAddressID(addressEntity.getAddressID());
        checkOutDTO.setTax(tax);
        // Delivery charge and minimum fee are sent as strings. The tax is sent both as a number
        // and again as the service charge string.
        checkOutDTO.setDeliveryCharge(String.valueOf(deliveryCharges));
        checkOutDTO.setRestaurantID(restaurantId);
        checkOutDTO.setUserID(CalnoRa.mInstance.getEntity().getUserID());
        checkOutDTO.setMinimumOrderFee(String.valueOf(minorderCharges));
        checkOutDTO.setServiceCharge(String.valueOf(tax));
        checkOutDTO.setUserID(CalnoRa.mInstance.getEntity().getUserID());
        checkOutDTO.setTotalPrice(totalGrossPrice);
        Log.e(TAG, "placeOrder: " + new Gson().toJson(checkOutDTO));
        ((CartAndCheckoutActivity) getActivity()).callCheckOutApi(checkOutDTO);
    }

    /**
     * Gets the restaurant details from DB.
     *
     * @return a restaurant entity.
     */
    private RestaurantEntity getRestaurantDetails() {
        // Queries the local table on each call. A missing row makes the callers' field reads
        // throw.
        return RestaurantEntity.getRestaurantDetailsById(restaurantId);
    }


    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.e(TAG, "returnResults:--> "+url);
        if (status) {
            // Only the checkout URL with a success status is handled; other replies are ignored
            // without a message.
            if (url.contains("mobapp/user/checkoutOrderApi.php")) {
                CheckOutResponseDTO responseDTO = (CheckOutResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    OrdersEntity ordersEntity = responseDTO.getOrdersEntity();
                    RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(ordersEntity.getRestaurantID());
                    // The restaurant's name and logo are copied from the local table onto the
                    // order before it is saved. The restaurant row must exist.
                    ordersEntity.setRestaurantName(entity.getRestaurantName());
                    ordersEntity.setRestaurantLogo(entity.getRestaurantLogo());
                    // The saved amount is the total computed on this screen, not a value from the
                    // response.
                    ordersEntity.setOrderAmount(totalGrossPrice);
                    ordersEntity.save();
                    if (paymentType == RestStrings.PaymentTypes.onlinePayment) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        // The payment screen receives the order id and amount. This activity then
                        // finishes, so back does not return to checkout.
                        intent.putExtra("orderIdToPass", ordersEntity.getOrderID());
                        intent.putExtra("orderPrice", ordersEntity.getOrderAmount());
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    } else if (paymentType == RestStrings.PaymentTypes.cashOnDelivery) {
                        // Cash on delivery needs no payment step, so the order is confirmed with a
                        // toast and the orders screen opens.
                        ToastUtils.quickToast(getActivity(), getString(R.string.order_success));
                        Intent intent = new Intent(getActivity(), OrdersActivity.class);
                        intent.putExtra("orderIdToPass", ordersEntity.getOrderID());
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        }
    }
}
