package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmetro.parser.AllFangApis;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The backend stand-in's endpoints for the account screens: documents, withdrawals and earnings.
 */
class AccountEndpoints {

    /** How far back each period ("ctype" 2 to 4) reaches, in days; "1" is since midnight. */
    private static final long[] PERIOD_DAYS = {0, 0, 7, 30, 365};

    static void register(Backend backend) {
        long now = Long.parseLong(backend.now());
        for (JsonElement element : backend.list("earnings")) {
            JsonObject earning = element.getAsJsonObject();
            if (earning.has("days_ago")) {
                long created = now - earning.remove("days_ago").getAsLong() * 86400;
                earning.addProperty("created_date", String.valueOf(created));
                earning.addProperty("checkout_time", String.valueOf(created + 7200));
            }
        }
        backend.on(AllFangApis.GET_SELLER4_SCREEN, AccountEndpoints::documents);
        backend.on(AllFangApis.GET_WITHDRAWL_DETAIL, AccountEndpoints::withdrawal);
        backend.on(AllFangApis.SEND_QUERY, AccountEndpoints::sendQuery);
        backend.on(AllFangApis.GET_PACKAGE_DATA, AccountEndpoints::packages);
        backend.on(AllFangApis.EARNINGS_LEGAL, AccountEndpoints::earnings);
    }

    private static JsonObject documents(Backend backend, Backend.Request request) {
        String userId = request.get("user_id");
        JsonObject body = new JsonObject();
        JsonObject form = backend.find("seller_forms", "user_id", userId);
        for (String key : new String[]{"user_image", "seller_ID", "ID_scan", "thumb", "video_profile"}) {
            body.addProperty(key, form == null || !form.has(key) ? "" : form.get(key).getAsString());
        }
        return Backend.ok("Success", body);
    }

    private static JsonObject ownWithdrawal(Backend backend, Backend.Request request) {
        JsonObject withdrawal = backend.find("withdrawals", "id", request.get("withdraw_id"));
        if (withdrawal == null || !withdrawal.get("user_id").getAsString().equals(request.get("user_id"))) {
            return null;
        }
        return withdrawal;
    }

    private static JsonObject withdrawal(Backend backend, Backend.Request request) {
        JsonObject withdrawal = ownWithdrawal(backend, request);
        if (withdrawal == null) {
            return Backend.fail("No such withdrawal request");
        }
        BigDecimal amount = new BigDecimal(withdrawal.get("amount").getAsString());
        BigDecimal fee = amount.multiply(new BigDecimal(withdrawal.get("company_fee").getAsString()))
                .divide(BigDecimal.valueOf(100));
        JsonObject body = withdrawal.deepCopy();
        body.addProperty("divide_money", fee.stripTrailingZeros().toPlainString());
        body.addProperty("seller_ammount", amount.subtract(fee).stripTrailingZeros().toPlainString());
        return Backend.ok("Success", body);
    }

    private static JsonObject sendQuery(Backend backend, Backend.Request request) {
        JsonObject withdrawal = ownWithdrawal(backend, request);
        if (withdrawal == null) {
            return Backend.fail("No such withdrawal request");
        }
        if (backend.find("withdraw_queries", "withdraw_id", withdrawal.get("id").getAsString()) != null) {
            return Backend.fail("A query about this withdrawal is already open");
        }
        JsonObject query = new JsonObject();
        query.addProperty("id", backend.nextId("withdraw_queries"));
        query.addProperty("withdraw_id", withdrawal.get("id").getAsString());
        query.addProperty("user_id", request.get("user_id"));
        query.addProperty("created_date", backend.now());
        backend.list("withdraw_queries").add(query);
        return Backend.ok("Your query has been sent, we will answer it soon", null);
    }

    private static JsonObject packages(Backend backend, Backend.Request request) {
        JsonArray own = new JsonArray();
        for (JsonElement element : backend.list("account_packages")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("user_id").getAsString().equals(request.get("user_id"))) {
                own.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("allpackage", own);
        return Backend.ok("Success", body);
    }

    private static JsonObject earnings(Backend backend, Backend.Request request) {
        int ctype;
        try {
            ctype = Integer.parseInt(request.get("ctype"));
        } catch (NumberFormatException e) {
            ctype = 0;
        }
        if (ctype < 1 || ctype > 4) {
            return Backend.fail("Unknown period");
        }
        long from = ctype == 1
                ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                : Long.parseLong(backend.now()) - PERIOD_DAYS[ctype] * 86400;
        String packageId = request.get("package_id");
        JsonArray all = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : backend.list("earnings")) {
            JsonObject earning = element.getAsJsonObject();
            boolean inPackage = packageId.isEmpty()
                    || (packageId.equals("0") ? !earning.get("request_type").getAsString().equals("0")
                    : earning.get("package_id").getAsString().equals(packageId));
            if (!earning.get("seller_id").getAsString().equals(request.get("user_id"))
                    || Long.parseLong(earning.get("created_date").getAsString()) < from || !inPackage) {
                continue;
            }
            JsonObject row = earning.deepCopy();
            JsonObject buyer = backend.user(earning.get("buyer_id").getAsString());
            for (String key : new String[]{"first_name", "last_name", "user_image"}) {
                row.add(key, buyer.get(key));
            }
            all.add(row);
            total = total.add(new BigDecimal(earning.get("price").getAsString()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", total);
        body.add("all", all);
        return Backend.ok("Success", body);
    }
}
