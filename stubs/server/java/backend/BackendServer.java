// Stand-in for the app's PHP backend and the payment provider's token endpoint (see the class comment).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's PHP backend (every path in RestStrings.Apis, mobapp/user/*.php) and for
 * the payment provider's token endpoint (RestStrings.instaMoJo.oauthToken). A plain JVM program:
 * JDK HttpServer plus Gson, all state in memory, seeded from backend/seed.json on the class path.
 * OTPs and mails are not sent: they are written to System.out as the SMS / mail they stand in for.
 */
public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final String FAV_ADDED = "Restaurant added as favourite";
    private static final String FAV_REMOVED = "Restaurant removed as favourite";

    private final HttpServer http;
    private final Random random = new Random();
    private final JsonArray users, addresses, serviceCharges, restaurants, reviews, orders;
    /** Last OTP sent to each mobile number. */
    private final Map<String, String> otps = new HashMap<>();
    /** New mobile number -> user waiting to move to it. */
    private final Map<String, Long> newNumbers = new HashMap<>();
    private long nextId = 1000;

    private BackendServer(int port) throws IOException {
        JsonObject seed = GSON.fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        users = seed.getAsJsonArray("users");
        addresses = seed.getAsJsonArray("addresses");
        serviceCharges = seed.getAsJsonArray("serviceCharges");
        restaurants = seed.getAsJsonArray("restaurants");
        reviews = seed.getAsJsonArray("reviews");
        orders = seed.getAsJsonArray("orders");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP "sent" to this number, or null: the only way a test can read the SMS. */
    public synchronized String lastOtp(String mobileNumber) {
        return otps.get(mobileNumber);
    }

    /** An order's state (AppStrings.orderStatus value), or -1 when there is no such order. */
    public synchronized int orderStatus(int orderID) {
        JsonObject o = find(orders, "orderID", orderID);
        return o == null ? -1 : i(o, "orderStatus");
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // A JSON body (POST) and the query parameters (GET) are read alike as one object.
        JsonObject b = null;
        try {
            b = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException ignored) {
            // not a JSON body
        }
        if (b == null) b = new JsonObject();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                b.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JsonObject reply;
        int code = 200;
        try {
            synchronized (this) {
                reply = path.endsWith("/oauth2/token/") ? token() : answer(path.substring(path.lastIndexOf('/') + 1), b);
            }
            if (reply == null) {
                code = 404;
                reply = reply(0, "Unknown path " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = reply(0, "Server error: " + e);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Any request to this path gets a fresh random token: the body, the grant type and the client
     * credentials are never read. An OAuth 2 token endpoint such as the payment provider's instead
     * rejects a request whose client credentials it does not recognise.
     */
    private JsonObject token() {
        JsonObject r = new JsonObject();
        r.addProperty("access_token", "stand-in-" + Long.toHexString(random.nextLong()));
        r.addProperty("token_type", "Bearer");
        r.addProperty("expires_in", 36000);
        return r;
    }

    private JsonObject answer(String api, JsonObject b) {
        switch (api) {
            case "sendOTP.php":
                if (find(users, "mobileNumber", s(b, "mobileNumber")) != null)
                    return reply(0, "This mobile number is already registered");
                return sendOtp(s(b, "mobileNumber"));
            case "sendOTPToNewMobileNumber.php": {
                String number = s(b, "mobileNumber");
                JsonObject other = find(users, "mobileNumber", number);
                if (other != null && l(other, "userID") != l(b, "userID"))
                    return reply(0, "This mobile number is already registered");
                newNumbers.put(number, l(b, "userID"));
                return sendOtp(number);
            }
            case "verifyOTP.php":
                return otpMatches(b) ? reply(1, "OTP verified") : reply(0, "Invalid OTP");
            case "updateNewMobileNumber.php": {
                Long userID = newNumbers.get(s(b, "mobileNumber"));
                if (userID == null || userID != l(b, "userID") || !otpMatches(b)) return reply(0, "Invalid OTP");
                find(users, "userID", userID).addProperty("mobileNumber", s(b, "mobileNumber"));
                newNumbers.remove(s(b, "mobileNumber"));
                return reply(1, "Mobile number updated successfully");
            }
            case "signUpApi.php": {
                if (find(users, "mobileNumber", s(b, "mobileNumber")) != null)
                    return reply(0, "This mobile number is already registered");
                JsonObject u = new JsonObject();
                u.addProperty("userID", nextId++);
                for (String k : new String[]{"firstName", "lastName", "mobileNumber", "email", "password", "fbID", "loginType"})
                    u.addProperty(k, s(b, k));
                u.add("favourites", new JsonArray());
                users.add(u);
                return withUser(reply(1, "Signed up successfully"), u);
            }
            case "loginApi.php": {
                JsonObject u = find(users, "mobileNumber", s(b, "mobileNumber"));
                if (u == null || !s(u, "password").equals(s(b, "password")))
                    return reply(0, "Invalid mobile number or password");
                return withUser(reply(1, "Signed in successfully"), u);
            }
            case "fbVerificationApi.php": {
                JsonObject u = s(b, "fbID").isEmpty() ? null : find(users, "fbID", s(b, "fbID"));
                return u == null ? reply(0, "User not registered") : withUser(reply(1, "Signed in successfully"), u);
            }
            case "forgotPassword.php": {
                JsonObject u = find(users, "email", s(b, "email"));
                if (u == null) return reply(0, "No account uses this e-mail address");
                String password = String.valueOf(10000000 + random.nextInt(90000000));
                u.addProperty("password", password);
                System.out.println("[MAIL to " + s(u, "email") + "] Your new password is " + password);
                return reply(1, "A new password has been sent to your e-mail address");
            }
            case "logoutApi.php":
                return reply(1, "Logged out successfully");
            case "changePasswordApi.php": {
                JsonObject u = find(users, "userID", l(b, "userID"));
                if (u == null || !s(u, "password").equals(s(b, "oldPassword")))
                    return reply(0, "Old password is incorrect");
                u.addProperty("password", s(b, "newPassword"));
                return reply(1, "Password changed successfully");
            }
            case "updateUserProfile.php": {
                JsonObject u = find(users, "userID", l(b, "userID"));
                if (u == null) return reply(0, "User not found");
                JsonObject other = find(users, "mobileNumber", s(b, "mobileNumber"));
                if (other != null && other != u) return reply(0, "This mobile number is already registered");
                for (String k : new String[]{"firstName", "lastName", "email"}) u.addProperty(k, s(b, k));
                return s(u, "mobileNumber").equals(s(b, "mobileNumber")) ? reply(1, "Profile updated successfully")
                        : reply(2, "Profile updated; verify your new mobile number");
            }
            case "getRestaurantsApi.php":
                return restaurantList(l(b, "userID"), "all", 0);
            case "getFeaturedRestaurants.php":
                return restaurantList(l(b, "userID"), "featured", 0);
            case "getRestaurantsWithItemID.php":
                return restaurantList(l(b, "userID"), "item", i(b, "itemID"));
            case "getMenuApi.php": {
                JsonObject r = find(restaurants, "restaurantID", l(b, "restaurantID"));
                if (r == null) return reply(0, "Restaurant not found");
                JsonArray menu = new JsonArray();
                for (JsonElement c : r.getAsJsonArray("menu")) menu.add(without(c.getAsJsonObject(), "items"));
                return with(reply(1, "Menu"), "menu", menu);
            }
            case "getItemApi.php": {
                JsonObject r = find(restaurants, "restaurantID", l(b, "restaurantID"));
                JsonObject c = r == null ? null : find(r.getAsJsonArray("menu"), "categoryID", l(b, "categoryID"));
                if (c == null || c.getAsJsonArray("items").size() == 0) return reply(0, "No items in this category");
                return with(reply(1, "Items"), "items", c.getAsJsonArray("items"));
            }
            case "getItems.php": {
                JsonArray all = new JsonArray();
                for (JsonElement r : restaurants)
                    for (JsonElement c : r.getAsJsonObject().getAsJsonArray("menu"))
                        all.addAll(c.getAsJsonObject().getAsJsonArray("items"));
                return with(reply(1, "Items"), "items", all);
            }
            case "addFavouriteRestaurant.php": {
                JsonObject u = find(users, "userID", l(b, "userID"));
                if (u == null || find(restaurants, "restaurantID", l(b, "restaurantID")) == null)
                    return reply(0, "Restaurant not found");
                JsonArray favs = u.getAsJsonArray("favourites");
                boolean removed = favs.remove(new JsonPrimitive(l(b, "restaurantID")));
                if (!removed) favs.add(l(b, "restaurantID"));
                return with(reply(1, removed ? FAV_REMOVED : FAV_ADDED), "restaurantID", new JsonPrimitive(l(b, "restaurantID")));
            }
            case "getAllAddresses.php": {
                JsonArray list = new JsonArray();
                for (JsonElement a : addresses)
                    if (l(a.getAsJsonObject(), "userID") == l(b, "userID")) list.add(a);
                return with(reply(1, "Addresses"), "addresses", list);
            }
            case "addAddress.php": {
                JsonObject a = new JsonObject();
                a.addProperty("addressID", nextId++);
                a.addProperty("userID", l(b, "userID"));
                a.addProperty("address", s(b, "address"));
                a.addProperty("mobileNumber", s(b, "mobileNumber"));
                addresses.add(a);
                return with(reply(1, "Address added successfully"), "addressID", a.get("addressID"));
            }
            case "editAddress.php": {
                JsonObject a = find(addresses, "addressID", l(b, "addressID"));
                if (a == null) return reply(0, "Address not found");
                a.addProperty("address", s(b, "address"));
                a.addProperty("mobileNumber", s(b, "mobileNumber"));
                return reply(1, "Address updated successfully");
            }
            case "deleteAddress.php": {
                JsonObject a = find(addresses, "addressID", l(b, "addressID"));
                if (a == null) return reply(0, "Address not found");
                addresses.remove(a);
                return reply(1, "Address deleted successfully");
            }
            case "serviceCharge.php":
                return with(reply(1, "Service charges"), "serviceChargeDetails", serviceCharges);
            case "checkoutOrderApi.php":
                return checkout(b);
            case "checkoutStatus.php": {
                JsonObject o = find(orders, "orderID", l(b, "orderID"));
                if (o == null) return reply(0, "Order not found");
                boolean paid = !s(b, "paymentID").isEmpty();
                o.addProperty("onlinePaymentStatus", paid ? "1" : "0");
                return with(reply(1, paid ? "Payment successful" : "Payment failed"), "paymentStatus", new JsonPrimitive(paid ? 1 : 0));
            }
            case "getOrders.php": {
                JsonArray list = new JsonArray();
                for (JsonElement e : orders)
                    if (l(e.getAsJsonObject(), "userID") == l(b, "userID"))
                        list.add(orderEntity(e.getAsJsonObject()));
                return with(reply(1, "Orders"), "orders", list);
            }
            case "getOrderDetails.php": {
                JsonObject o = find(orders, "orderID", l(b, "orderID"));
                if (o == null || l(o, "userID") != l(b, "userID")) return reply(0, "Order not found");
                return orderDetails(o);
            }
            case "addReview.php": {
                JsonObject o = find(orders, "orderID", l(b, "orderID"));
                if (o == null || i(o, "orderStatus") != 5) return reply(0, "Only delivered orders can be reviewed");
                if (!s(o, "reviewRating").isEmpty()) return reply(0, "This order has already been reviewed");
                o.addProperty("reviewRating", String.valueOf(i(b, "rating")));
                o.addProperty("reviewDescription", s(b, "description"));
                JsonObject u = find(users, "userID", l(o, "userID"));
                JsonObject rv = new JsonObject();
                rv.add("restaurantID", o.get("restaurantID"));
                rv.addProperty("userName", s(u, "firstName") + " " + s(u, "lastName"));
                rv.addProperty("rating", i(b, "rating"));
                rv.addProperty("description", s(b, "description"));
                reviews.add(rv);
                int sum = 0, n = 0;
                for (JsonElement e : reviews)
                    if (l(e.getAsJsonObject(), "restaurantID") == l(o, "restaurantID")) {
                        sum += i(e.getAsJsonObject(), "rating");
                        n++;
                    }
                find(restaurants, "restaurantID", l(o, "restaurantID")).addProperty("restaurantRating", Math.round((float) sum / n));
                return reply(1, "Thank you for your review");
            }
            case "getReviews.php": {
                JsonArray list = new JsonArray();
                for (JsonElement e : reviews)
                    if (l(e.getAsJsonObject(), "restaurantID") == l(b, "restaurantID"))
                        list.add(without(e.getAsJsonObject(), "restaurantID"));
                return with(reply(1, "Reviews"), "reviews", list);
            }
            default:
                return null;
        }
    }

    private JsonObject sendOtp(String number) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(number, otp);
        System.out.println("[SMS to " + number + "] Your OTP is " + otp);
        return reply(1, "OTP sent to " + number);
    }

    private boolean otpMatches(JsonObject b) {
        String sent = otps.get(s(b, "mobileNumber"));
        if (sent == null || !sent.equals(s(b, "otp"))) return false;
        otps.remove(s(b, "mobileNumber"));
        return true;
    }

    private JsonObject withUser(JsonObject reply, JsonObject u) {
        return with(reply, "user", without(without(u, "password"), "favourites"));
    }

    /** which: "all", "featured" or "item" (restaurants serving an item of that item's name). */
    private JsonObject restaurantList(long userID, String which, int itemID) {
        JsonObject u = find(users, "userID", userID);
        String itemName = null;
        for (JsonElement r : restaurants)
            for (JsonElement c : r.getAsJsonObject().getAsJsonArray("menu")) {
                JsonObject it = find(c.getAsJsonObject().getAsJsonArray("items"), "itemID", itemID);
                if (it != null) itemName = s(it, "itemName");
            }
        JsonArray list = new JsonArray();
        for (JsonElement e : restaurants) {
            JsonObject r = e.getAsJsonObject();
            boolean serves = false;
            for (JsonElement c : r.getAsJsonArray("menu"))
                for (JsonElement it : c.getAsJsonObject().getAsJsonArray("items"))
                    serves |= s(it.getAsJsonObject(), "itemName").equalsIgnoreCase(String.valueOf(itemName));
            if (which.equals("featured") && !r.get("featured").getAsBoolean() || which.equals("item") && !serves) continue;
            JsonObject out = without(without(r, "menu"), "featured");
            out.addProperty("favouriteStatus", u != null && u.getAsJsonArray("favourites").contains(r.get("restaurantID")) ? 1 : 0);
            list.add(out);
        }
        return with(reply(1, list.size() == 0 ? "No restaurants found" : "Restaurants"), "restaurants", list);
    }

    private JsonObject checkout(JsonObject b) {
        JsonObject r = find(restaurants, "restaurantID", l(b, "restaurantID"));
        JsonObject a = find(addresses, "addressID", l(b, "addressID"));
        if (r == null || a == null) return reply(0, "Please choose a delivery address");
        JsonArray items = new JsonArray();
        double amount = 0;
        for (JsonElement e : b.getAsJsonArray("orderItems")) {
            JsonObject in = e.getAsJsonObject(), it = null;
            for (JsonElement c : r.getAsJsonArray("menu"))
                if (it == null) it = find(c.getAsJsonObject().getAsJsonArray("items"), "itemID", l(in, "itemID"));
            if (it == null) return reply(0, "An item in your cart is no longer available");
            JsonObject line = new JsonObject();
            line.add("itemID", it.get("itemID"));
            line.add("itemName", it.get("itemName"));
            line.addProperty("quantity", i(in, "itemQuantity"));
            line.add("price", it.get("itemPrice"));
            amount += i(in, "itemQuantity") * it.get("itemPrice").getAsDouble();
            items.add(line);
        }
        long id = nextId++;
        JsonObject o = new JsonObject();
        o.addProperty("orderID", id);
        o.addProperty("orderNo", String.format("CAL%04d", id));
        o.addProperty("userID", l(b, "userID"));
        o.add("restaurantID", r.get("restaurantID"));
        o.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("orderStatus", 1);
        o.addProperty("paymentType", i(b, "paymentType"));
        o.addProperty("onlinePaymentStatus", "0");
        o.addProperty("pickupType", i(b, "pickupType"));
        o.addProperty("message", s(b, "message"));
        o.add("items", items);
        o.addProperty("orderAmount", amount);
        o.addProperty("serviceCharge", d(b, "serviceCharge"));
        o.addProperty("deliveryCharge", d(b, "deliveryCharge"));
        o.addProperty("minimumOrderFee", d(b, "minimumOrderFee"));
        o.addProperty("totalPrice", d(b, "totalPrice"));
        o.addProperty("deliveryAddress", s(a, "address"));
        o.addProperty("reviewRating", "");
        o.addProperty("reviewDescription", "");
        orders.add(o);
        return with(reply(1, "Order placed successfully"), "order", orderEntity(o));
    }

    /** An order as the app's OrdersEntity reads it. */
    private JsonObject orderEntity(JsonObject o) {
        JsonObject r = find(restaurants, "restaurantID", l(o, "restaurantID"));
        JsonObject e = new JsonObject();
        for (String k : new String[]{"orderID", "orderNo", "restaurantID", "dateTime", "orderStatus"}) e.add(k, o.get(k));
        e.add("restaurantName", r.get("restaurantName"));
        e.add("restaurantLogo", r.get("restaurantLogo"));
        e.add("orderAmount", o.get("totalPrice"));
        return e;
    }

    private JsonObject orderDetails(JsonObject o) {
        JsonObject d = reply(1, "Order details");
        for (String k : new String[]{"orderNo", "orderStatus", "orderAmount", "serviceCharge", "deliveryCharge",
                "minimumOrderFee", "deliveryAddress", "onlinePaymentStatus", "reviewRating", "reviewDescription"})
            d.add(k, o.get(k));
        d.add("totalOrderAmount", o.get("totalPrice"));
        d.addProperty("paymentType", i(o, "paymentType") == 1 ? "Online" : "Cash on delivery");
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject in = e.getAsJsonObject(), line = new JsonObject();
            line.add("itemName", in.get("itemName"));
            line.add("quantity", in.get("quantity"));
            line.addProperty("itemTotalAmount", i(in, "quantity") * d(in, "price"));
            lines.add(line);
        }
        d.add("orderDetails", lines);
        return d;
    }

    // ---- small JSON helpers ----

    private static JsonObject reply(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && (value instanceof Number
                    ? v.getAsDouble() == ((Number) value).doubleValue() : v.getAsString().equals(value)))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static String s(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static long l(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    private static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
