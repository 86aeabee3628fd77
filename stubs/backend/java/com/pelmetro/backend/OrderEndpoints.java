package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmetro.parser.AllFangApis;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints for orders, request summaries and payments,
 * answered from the "orders", "cards" and "currency_rates" lists and the seller's record
 * ({@link SellerEndpoints#seller}). An order row names the other party: its seller for the buyer,
 * its buyer for the seller. Sorting puts the
 * highest price (sort_type 1) or the newest order (sort_type 2) first. Payments are billing:
 * unless {@link Backend#paid} is set they answer code "0", and Stripe's token call (POST
 * /v1/tokens) declines the card.
 */
class OrderEndpoints {

    static final String UNPAID = "Payment declined: nothing was charged";

    static void register(Backend backend) {
        backend.on(AllFangApis.BUYER_ORDER, OrderEndpoints::buyerOrder);
        backend.on(AllFangApis.GET_RATING_USERS, (b, r) -> {
            JsonObject seller = SellerEndpoints.seller(b, r.get("seller_id"));
            JsonObject body = new JsonObject();
            body.add("allreviews", seller == null ? new JsonArray() : seller.get("allreviews"));
            return Backend.ok("Success", body);
        });
        backend.on(AllFangApis.GET_CARDS, (b, r) -> {
            JsonArray cards = new JsonArray();
            for (JsonElement card : b.list("cards")) {
                if (card.getAsJsonObject().get("user_id").getAsString().equals(r.get("user_id"))) {
                    cards.add(card);
                }
            }
            return Backend.ok("Success", cards);
        });
        backend.on(AllFangApis.CONVERT_CURRENCY, (b, r) -> {
            for (JsonElement element : b.list("currency_rates")) {
                JsonObject rate = element.getAsJsonObject();
                if (rate.get("from").getAsString().equals(r.get("from")) && rate.get("to").getAsString().equals(r.get("to"))) {
                    return Backend.ok("Success", rate);
                }
            }
            return Backend.fail("No rate from " + r.get("from") + " to " + r.get("to"));
        });
        backend.on(AllFangApis.PENDING_PAYMENT_DETAIL, (b, r) -> {
            JsonObject order = b.find("orders", "id", r.get("request_id"));
            if (order == null || pendingAmount(order) == 0 || order.get("extra_paid").getAsString().equals("1")) {
                return Backend.fail("No extra charge is outstanding for this order");
            }
            return Backend.ok("Success", pendingDetail(b, order));
        });
        backend.on(AllFangApis.STRIPE_PAYMENT, (b, r) -> pay(b, r, "stripe"));
        backend.on(AllFangApis.PAYPAL_PAYMENT, (b, r) -> pay(b, r, "paypal"));
        backend.on(AllFangApis.PAYFORT_PAYMENT, (b, r) -> pay(b, r, "payfort"));
        backend.on(AllFangApis.PAY_PENDING_STRIPE, (b, r) -> payPending(b, r, "stripe"));
        backend.on(AllFangApis.PAY_PENDING_PAYPAL, (b, r) -> payPending(b, r, "paypal"));
        backend.on(AllFangApis.PAYFORT_PAYMENT_PENDING, (b, r) -> payPending(b, r, "payfort"));
        backend.on(AllFangApis.PAYFORT_API, (b, r) -> {
            if (!b.paid || b.find("orders", "id", r.get("request_id")) == null) {
                return Backend.fail(UNPAID);
            }
            JsonObject body = new JsonObject();
            body.addProperty("sdk_token", "sdk-" + r.get("device_id") + "-" + r.get("request_id"));
            body.addProperty("token_name", "");
            return Backend.ok("Success", body);
        });
        backend.on(AllFangApis.CASHU_PAYMENT, (b, r) -> {
            JsonObject order = b.find("orders", "id", r.get("request_id"));
            if (!b.paid || order == null) {
                return Backend.fail(UNPAID);
            }
            record(b, order, r, "cashu");
            JsonObject body = new JsonObject();
            body.addProperty("Transaction_Code", "CASHU-" + order.get("id").getAsString() + "-" + b.now());
            return Backend.ok("Your CashU payment has started", body);
        });
    }

    static JsonObject buyerOrder(Backend b, Backend.Request r) {
        JsonObject user = b.user(r.get("user_id"));
        boolean seller = user != null && user.get("user_type").getAsString().equals("1");
        int filterBy = Integer.parseInt(r.form.getOrDefault("filter_by", "0"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : b.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!order.get(seller ? "seller_id" : "buyer_id").getAsString().equals(r.get("user_id"))) {
                continue;
            }
            String requestType = order.get("request_type").getAsString();
            String type = !requestType.equals("0") ? "3" : order.get("is_scheduled").getAsString().equals("0") ? "1" : "2";
            if (filterBy == 1 && !order.get("category").getAsString().equals(r.get("selected_category"))
                    || filterBy == 2 && !type.equals(r.get("selected_order_type"))
                    || filterBy == 3 && !order.get("status").getAsString().equals(r.get("selected_order_status"))) {
                continue;
            }
            rows.add(row(b, order, seller));
        }
        String sortType = r.form.getOrDefault("sort_type", "0");
        Comparator<JsonObject> newest = Comparator.comparingLong(o -> -o.get("created_date").getAsLong());
        if (sortType.equals("1")) {
            rows.sort(Comparator.comparingDouble((JsonObject o) -> -shownPrice(o)).thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        int limit = Integer.parseInt(r.form.getOrDefault("limit", "8"));
        return Backend.page(all, Integer.parseInt(r.form.getOrDefault("offset", "0")) * limit, limit);
    }

    static double shownPrice(JsonObject order) {
        return Double.parseDouble(order.get(order.get("request_type").getAsString().equals("0") ? "main_amount" : "price").getAsString());
    }

    /** The order with its seller's profile and the other party's name and image. */
    static JsonObject row(Backend b, JsonObject order, boolean forSeller) {
        JsonObject row = order.deepCopy();
        JsonObject seller = SellerEndpoints.seller(b, order.get("seller_id").getAsString());
        JsonObject buyer = b.user(order.get("buyer_id").getAsString());
        JsonObject other = forSeller ? buyer : seller;
        row.addProperty("first_name", other.get("first_name").getAsString());
        row.addProperty("last_name", other.get("last_name").getAsString());
        row.addProperty("user_image", other.get("user_image").getAsString());
        row.addProperty("seller_image", seller.get("user_image").getAsString());
        row.addProperty("cover_image", seller.get("cover_photo").getAsString());
        for (String key : new String[]{"avgrating", "total_rating_user", "job_description", "mobile", "vat_number"}) {
            row.add(key, seller.get(key));
        }
        row.add("language", seller.get("language"));
        row.add("allreviews", seller.get("allreviews"));
        row.addProperty("seller_latitude", seller.get("lat").getAsString());
        row.addProperty("seller_longitude", seller.get("long").getAsString());
        row.addProperty("seller_address", seller.get("location").getAsString());
        row.addProperty("buyer_name", buyer.get("first_name").getAsString() + " " + buyer.get("last_name").getAsString());
        row.addProperty("buyer_mobile", buyer.has("mobile") ? buyer.get("mobile").getAsString() : "");
        row.addProperty("description", seller.get("job_description").getAsString());
        return row;
    }

    /** The charge for the hours worked past the package, each begun hour at additional_charges. */
    static long pendingAmount(JsonObject order) {
        String checkin = order.get("checkin_time").getAsString();
        String checkout = order.get("checkout_time").getAsString();
        if (checkin.isEmpty() || checkout.isEmpty()) {
            return 0;
        }
        long over = Long.parseLong(checkout) - Long.parseLong(checkin) - Long.parseLong(order.get("main_hours").getAsString()) * 3600;
        return over <= 0 ? 0 : (over + 3599) / 3600 * Long.parseLong(order.get("additional_charges").getAsString());
    }

    static JsonObject pendingDetail(Backend b, JsonObject order) {
        JsonObject body = row(b, order, false);
        long amount = pendingAmount(order);
        double fee = amount * Double.parseDouble(order.get("processing_fee").getAsString()) / 100;
        double vat = (amount + fee) * Double.parseDouble(order.get("vat_tax").getAsString()) / 100;
        body.addProperty("processing_fees", order.get("processing_fee").getAsString());
        body.addProperty("pending_amount", String.valueOf(amount));
        body.addProperty("pending_processing_fee", String.valueOf(fee));
        body.addProperty("vat_tax_ammount", String.valueOf(vat));
        body.addProperty("pending_amount_total", String.valueOf(amount + fee + vat));
        return body;
    }

    static JsonObject pay(Backend b, Backend.Request r, String method) {
        JsonObject order = b.find("orders", "id", r.get("request_id"));
        if (!b.paid || order == null) {
            return Backend.fail(UNPAID);
        }
        record(b, order, r, method);
        order.addProperty("status", "5");
        JsonObject body = row(b, order, false);
        body.addProperty("extra_amount", "0");
        return Backend.ok("Payment successful, your order is placed", body);
    }

    static JsonObject payPending(Backend b, Backend.Request r, String method) {
        JsonObject order = b.find("orders", "id", r.get("request_id"));
        if (!b.paid || order == null) {
            return Backend.fail(UNPAID);
        }
        order.addProperty("extra_amount", String.valueOf(pendingAmount(order)));
        order.addProperty("extra_paid", "1");
        order.addProperty("extra_payment_method", method);
        JsonObject body = new JsonObject();
        body.addProperty("id", order.get("id").getAsString());
        return Backend.ok("The extra charge is paid", body);
    }

    /** Keeps the posted amounts on the order and, when asked, the card for later. */
    static void record(Backend b, JsonObject order, Backend.Request r, String method) {
        order.addProperty("payment_method", method);
        for (String key : new String[]{"total_amounts", "main_amount", "processing_fees", "processing_fees_ammount", "vat_tax_ammount", "quantity"}) {
            if (r.form.containsKey(key)) {
                order.addProperty(key, r.get(key));
            }
        }
        for (String key : new String[]{"transection_id", "fort_id", "stripeToken"}) {
            if (r.form.containsKey(key)) {
                order.addProperty("transaction_id", r.get(key));
            }
        }
        if (r.get("save_future").equals("1")) {
            JsonObject card = new JsonObject();
            card.addProperty("id", b.nextId("cards"));
            card.addProperty("user_id", order.get("buyer_id").getAsString());
            card.addProperty("card_name", r.get("card_name"));
            card.addProperty("card_number", r.get("card_number"));
            card.addProperty("expiry_month", r.get("expiry_month"));
            card.addProperty("expiry_year", r.get("expiry_year"));
            card.addProperty("status", "1");
            card.addProperty("is_active", "0");
            b.list("cards").add(card);
        }
    }

    /** Stripe's POST /v1/tokens: a token of the posted card when paid, else a declined card (HTTP 402). */
    static void stripeToken(Backend b, HttpExchange exchange) throws IOException {
        // Stripe's real token endpoint checks the posted card number and answers a bad one with a
        // card_error, but this stub, when paid is set, makes a token for any number it is given,
        // even an empty one, without checking it.
        String number = b.parse(exchange).get("card[number]");
        JsonObject reply = new JsonObject();
        int code;
        if (b.paid) {
            code = 200;
            JsonObject card = new JsonObject();
            card.addProperty("id", "card_" + b.now());
            card.addProperty("object", "card");
            card.addProperty("last4", number.substring(Math.max(number.length() - 4, 0)));
            card.addProperty("brand", number.startsWith("4") ? "Visa" : number.matches("5[1-5].*") ? "MasterCard"
                    : number.matches("3[47].*") ? "American Express" : "Unknown");
            reply.addProperty("id", "tok_" + System.nanoTime());
            reply.addProperty("object", "token");
            reply.addProperty("created", Long.parseLong(b.now()));
            reply.addProperty("livemode", false);
            reply.addProperty("used", false);
            reply.addProperty("type", "card");
            reply.add("card", card);
        } else {
            code = 402;
            JsonObject error = new JsonObject();
            error.addProperty("type", "card_error");
            error.addProperty("code", "card_declined");
            error.addProperty("message", "Your card was declined.");
            reply.add("error", error);
        }
        byte[] content = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
