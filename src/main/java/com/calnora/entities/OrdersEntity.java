/*
 * Stores orders as ActiveAndroid rows in "orders_table" with static queries that return all
 * orders, those still booked, and all others, each with the highest order_id first. Values arrive
 * from JSON through Gson names; orderdateTimeLong is transient, so Gson skips it and it has to be
 * set in code.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.calnora.utils.AppStrings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "orders_table")
public class OrdersEntity extends Model {



    /**
     * Unique with REPLACE: saving an order whose order_id already exists replaces the stored row,
     * so a status change overwrites instead of duplicating.
     */
    @Column(name = "order_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("orderID")
    private int orderID;

    @Column(name = "order_no")
    @SerializedName("orderNo")
    private String orderNo;

    @Column(name = "restaurant_id")
    @SerializedName("restaurantID")
    private long restaurantID;

    @Column(name = "restaurant_name")
    @SerializedName("restaurantName")
    private String restaurantName;

    @Column(name = "restaurant_logo")
    @SerializedName("restaurantLogo")
    private String restaurantLogo;

    /**
     * Kept as the raw string from JSON; no parsing of it happens in this class.
     */
    @Column(name = "date_time")
    @SerializedName("dateTime")
    private String dateTime;


    /**
     * Public as well as transient, so it can be written directly; Gson skips it, leaving 0 after
     * parsing until code sets it.
     */
    @Column(name = "order_date_time_long")
    public transient long orderdateTimeLong;

    @Column(name = "order_status")
    @SerializedName("orderStatus")
    private int orderStatus;

    /**
     * Stored as a double, so amounts carry binary rounding, e.g. 0.1 + 0.2 sums to
     * 0.30000000000000004.
     */
    @Column(name = "order_amount")
    @SerializedName("orderAmount")
    private double orderAmount;


    /**
     * Matches only orders whose status equals AppStrings.orderStatus.booked, highest order_id
     * first, e.g. ids 3, 12, 7 come back as 12, 7, 3.
     */
    public static List<OrdersEntity> getAllActiveOrders() {
        return new Select()
                .from(OrdersEntity.class)
                .where("order_status = ?", AppStrings.orderStatus.booked)
                .orderBy("order_id desc")
                .execute();
    }

    /**
     * No filter: every stored order in descending order_id.
     */
    public static List<OrdersEntity> getAllOrders() {
        return new Select()
                .from(OrdersEntity.class)
                .orderBy("order_id desc")
                .execute();
    }

    /**
     * Uses the inverse condition of getAllActiveOrders, so the two lists never share an order; any
     * status other than booked counts here, not only a finished one.
     */
    public static List<OrdersEntity> getAllCompletedOrders() {
        return new Select()
                .from(OrdersEntity.class)
                .where("order_status != ?", AppStrings.orderStatus.booked)
                .orderBy("order_id desc")
                .execute();
    }

    public long getRestaurantID() {
        return restaurantID;
    }

    public void setRestaurantID(long restaurantID) {
        this.restaurantID = restaurantID;
    }

    public long getOrderdateTimeLong() {
        return orderdateTimeLong;
    }

    public void setOrderdateTimeLong(long orderdateTimeLong) {
        this.orderdateTimeLong = orderdateTimeLong;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getRestaurantLogo() {
        return restaurantLogo;
    }

    public void setRestaurantLogo(String restaurantLogo) {
        this.restaurantLogo = restaurantLogo;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }



    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
}
