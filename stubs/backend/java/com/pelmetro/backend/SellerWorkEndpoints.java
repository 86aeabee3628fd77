package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints for a seller's jobs, quotes, notifications and job requests.
 * State: posted_jobs (a buyer's jobs, job_status "0" open), job_quotes (a seller's price on a job,
 * order_status "0" waiting, "1" chosen, "2" completed), job_requests and notifications (each
 * pointing at its record by "ref"); a seller is his record of {@link SellerEndpoints#seller}.
 */
class SellerWorkEndpoints {

    static void register(Backend backend) {
        backend.on("seller_available_jobs", (b, r) -> {
            if (!tokenOk(b, r.get("seller_id"), r.get("auth_token"))) {
                return expired();
            }
            JsonArray rows = new JsonArray();
            for (JsonObject job : sorted(b.list("posted_jobs"), "created_date")) {
                if (s(job, "job_status").equals("0") && !s(job, "buyer_id").equals(r.get("seller_id"))
                        && quote(b, s(job, "id"), r.get("seller_id")) == null) {
                    rows.add(jobRow(b, job, r.get("latitude"), r.get("longitude")));
                }
            }
            return pageOf(rows, r);
        });
        backend.on("seller_my_quotes", (b, r) -> {
            if (!tokenOk(b, r.get("seller_id"), r.get("auth_token"))) {
                return expired();
            }
            JsonArray rows = new JsonArray();
            for (JsonObject quote : sorted(b.list("job_quotes"), "created_date")) {
                JsonObject job = b.find("posted_jobs", "id", s(quote, "job_id"));
                if (s(quote, "seller_id").equals(r.get("seller_id")) && job != null) {
                    JsonObject row = jobRow(b, job, r.get("latitude"), r.get("longitude"));
                    row.remove("id");
                    row.addProperty("job_id", s(job, "id"));
                    row.addProperty("posted_date", s(job, "created_date"));
                    row.addProperty("price", s(quote, "price"));
                    row.addProperty("created_date", s(quote, "created_date"));
                    row.addProperty("order_status", s(quote, "order_status"));
                    row.addProperty("checkout_time", s(quote, "checkout_time"));
                    rows.add(row);
                }
            }
            return pageOf(rows, r);
        });
        backend.on("send_quote", (b, r) -> {
            JsonObject job = b.find("posted_jobs", "id", r.get("job_id"));
            if (job == null || !s(job, "job_status").equals("0")) {
                return Backend.fail("This job no longer takes quotes");
            }
            if (quote(b, r.get("job_id"), r.get("user_id")) != null) {
                return Backend.fail("You have already quoted on this job");
            }
            if (!r.get("price").matches("\\d+(\\.\\d+)?")) {
                return Backend.fail("Enter a valid price");
            }
            JsonObject quote = new JsonObject();
            quote.addProperty("id", b.nextId("job_quotes"));
            quote.addProperty("job_id", r.get("job_id"));
            quote.addProperty("seller_id", r.get("user_id"));
            quote.addProperty("price", r.get("price"));
            quote.addProperty("created_date", b.now());
            quote.addProperty("order_status", "0");
            quote.addProperty("checkout_time", "");
            b.list("job_quotes").add(quote);
            return Backend.ok("Your quote was sent", quote);
        });
        backend.on("withdraw_quote", (b, r) -> {
            JsonObject quote = quote(b, r.get("job_id"), r.get("user_id"));
            if (quote == null) {
                return Backend.fail("You have no quote on this job");
            }
            if (!s(quote, "order_status").equals("0")) {
                return Backend.fail("The buyer has already chosen your quote");
            }
            b.list("job_quotes").remove(quote);
            return Backend.ok("Your quote was withdrawn", null);
        });
        backend.on("get_notifications", (b, r) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject note : sorted(b.list("notifications"), "nottification_time")) {
                if (s(note, "user_id").equals(r.get("user_id"))) {
                    rows.add(note);
                }
            }
            return Backend.ok("Success", rows);
        });
        backend.on("notification_detail", SellerWorkEndpoints::notificationDetail);
        backend.on("seller_job_requests", (b, r) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject request : sorted(b.list("job_requests"), "created_date")) {
                if (s(request, "seller_id").equals(r.get("user_id"))) {
                    JsonObject row = request.deepCopy();
                    JsonObject buyer = person(b, s(request, "buyer_id"));
                    row.addProperty("request_id", s(request, "id"));
                    row.addProperty("buyer_name", s(buyer, "first_name") + " " + s(buyer, "last_name"));
                    row.addProperty("buyer_image", s(buyer, "user_image"));
                    row.addProperty("total_rating_user", or(s(buyer, "total_rating_user"), "0"));
                    row.addProperty("avgrating", or(s(buyer, "avgrating"), "0"));
                    rows.add(row);
                }
            }
            return Backend.ok("Success", rows);
        });
        backend.on("posted_job_quotes", (b, r) -> {
            JsonObject job = b.find("posted_jobs", "id", r.get("job_id"));
            if (job == null || !s(job, "buyer_id").equals(r.get("user_id"))) {
                return Backend.fail("This job is not yours");
            }
            JsonArray quotes = new JsonArray();
            for (JsonObject quote : sorted(b.list("job_quotes"), "created_date")) {
                if (s(quote, "job_id").equals(s(job, "id"))) {
                    JsonObject seller = person(b, s(quote, "seller_id"));
                    JsonObject row = quote.deepCopy();
                    row.addProperty("seller_name", s(seller, "first_name") + " " + s(seller, "last_name"));
                    row.addProperty("seller_image", s(seller, "user_image"));
                    row.addProperty("total_rating_user", or(s(seller, "total_rating_user"), "0"));
                    row.addProperty("avgrating", or(s(seller, "avgrating"), "0"));
                    quotes.add(row);
                }
            }
            JsonObject body = new JsonObject();
            body.add("job", job);
            body.add("quotes", quotes);
            return Backend.ok("Success", body);
        });
        backend.on("delete_job_quote", (b, r) -> {
            JsonObject job = b.find("posted_jobs", "id", r.get("job_id"));
            JsonObject quote = quote(b, r.get("job_id"), r.get("seller_id"));
            if (job == null || !s(job, "buyer_id").equals(r.get("user_id")) || quote == null) {
                return Backend.fail("This quote is not on your job");
            }
            b.list("job_quotes").remove(quote);
            return Backend.ok("The quote was deleted", null);
        });
        backend.on("check_seller_free", (b, r) -> {
            JsonObject seller = b.find("seller_profiles", "id", r.get("seller_id"));
            if (seller == null) {
                return Backend.fail("No such seller");
            }
            String busy = "0";
            for (JsonElement element : b.list("job_requests")) {
                JsonObject request = element.getAsJsonObject();
                if (s(request, "seller_id").equals(r.get("seller_id")) && s(request, "start_date").equals(r.get("start_date"))
                        && s(request, "status").matches("[3-7]")) {
                    busy = "1";
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("on_duty", s(seller, "on_duty"));
            body.addProperty("is_free", busy);
            return Backend.ok("Success", body);
        });
        backend.on("send_job_request", (b, r) -> {
            JsonObject job = b.find("posted_jobs", "id", r.get("job_id"));
            JsonObject quote = quote(b, r.get("job_id"), r.get("seller_id"));
            if (job == null || !s(job, "buyer_id").equals(r.get("user_id")) || quote == null) {
                return Backend.fail("This quote is not on your job");
            }
            if (!s(job, "selected_seller_id").equals("0")) {
                return Backend.fail("You have already chosen a seller for this job");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", b.nextId("job_requests"));
            for (String key : new String[]{"seller_id", "price"}) {
                request.addProperty(key, s(quote, key));
            }
            request.addProperty("buyer_id", r.get("user_id"));
            request.addProperty("request_type", "1");
            request.addProperty("status", "0");
            request.addProperty("is_scheduled", "1");
            request.addProperty("start_date", s(job, "work_date"));
            request.addProperty("start_time", s(job, "work_time"));
            request.addProperty("category", s(job, "job_type"));
            request.addProperty("req_location", s(job, "job_location"));
            request.addProperty("req_lat", s(job, "latitude"));
            request.addProperty("req_lng", s(job, "longitude"));
            request.addProperty("mobile", s(person(b, r.get("user_id")), "mobile"));
            request.addProperty("package_name", s(job, "request_title"));
            request.addProperty("normal_charges", s(quote, "price"));
            request.addProperty("request_waiting_time", b.data.get("request_waiting_time").getAsString());
            request.addProperty("created_date", b.now());
            b.list("job_requests").add(request);
            job.addProperty("selected_seller_id", s(quote, "seller_id"));
            quote.addProperty("order_status", "1");
            return Backend.ok("Your request was sent", request);
        });
    }

    /** The detail a notification opens, built from the record its "ref" points at. */
    static JsonObject notificationDetail(Backend b, Backend.Request r) {
        JsonObject note = b.find("notifications", "id", r.get("n_id"));
        if (note == null || !s(note, "user_id").equals(r.get("user_id"))) {
            return Backend.fail("This notification is not yours");
        }
        String type = s(note, "notification_type");
        if (type.matches("10|12|13|14|15")) {
            return Backend.ok("Success", new JsonObject());
        }
        if (type.matches("5|6|9")) {
            JsonObject job = b.find("posted_jobs", "id", s(note, "ref"));
            if (job == null) {
                return Backend.fail("This job is no longer available");
            }
            JsonObject seller = person(b, r.get("user_id"));
            JsonObject body = jobRow(b, job, s(seller, "lat"), s(seller, "long"));
            JsonObject quote = quote(b, s(job, "id"), r.get("user_id"));
            body.addProperty("quote_provided", quote == null ? "0" : "1");
            body.addProperty("order_status", quote == null ? "" : s(quote, "order_status"));
            return Backend.ok("Success", body);
        }
        JsonObject request = b.find("job_requests", "id", s(note, "ref"));
        if (request == null) {
            return Backend.fail("This request is no longer available");
        }
        JsonObject body = request.deepCopy();
        boolean toSeller = s(request, "seller_id").equals(r.get("user_id"));
        JsonObject other = person(b, s(request, toSeller ? "buyer_id" : "seller_id"));
        JsonObject buyer = person(b, s(request, "buyer_id"));
        JsonObject seller = person(b, s(request, "seller_id"));
        for (String key : new String[]{"first_name", "last_name", "user_image"}) {
            body.addProperty(key, s(other, key));
        }
        body.addProperty("total_rating_user", or(s(other, "total_rating_user"), "0"));
        body.addProperty("avgrating", or(s(other, "avgrating"), "0"));
        body.addProperty("buyer_name", s(buyer, "first_name") + " " + s(buyer, "last_name"));
        body.addProperty("seller_image", s(seller, "user_image"));
        body.addProperty("distance", distance(s(seller, "lat"), s(seller, "long"), s(request, "req_lat"), s(request, "req_lng")));
        return Backend.ok("Success", body);
    }

    /** An open job as the lists show it: its fields, the buyer's and the distance from the given place. */
    static JsonObject jobRow(Backend b, JsonObject job, String lat, String lng) {
        JsonObject row = job.deepCopy();
        JsonObject buyer = person(b, s(job, "buyer_id"));
        row.addProperty("first_name", s(buyer, "first_name"));
        row.addProperty("last_name", s(buyer, "last_name"));
        row.addProperty("user_image", s(buyer, "user_image"));
        row.addProperty("total_rating_user", or(s(buyer, "total_rating_user"), "0"));
        row.addProperty("avgrating", or(s(buyer, "avgrating"), "0"));
        row.addProperty("distance", distance(lat, lng, s(job, "latitude"), s(job, "longitude")));
        return row;
    }

    /** Great-circle distance in km with one decimal, or "" when a place is missing. */
    static String distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double p1 = Math.toRadians(Double.parseDouble(lat1)), p2 = Math.toRadians(Double.parseDouble(lat2));
            double dp = p2 - p1, dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return String.format(java.util.Locale.ENGLISH, "%.1f", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A page of rows: offset is the page index, limit the page size. */
    static JsonObject pageOf(JsonArray rows, Backend.Request r) {
        int limit = Integer.parseInt(or(r.get("limit"), "8"));
        return Backend.page(rows, Integer.parseInt(or(r.get("offset"), "0")) * limit, limit);
    }

    static JsonObject quote(Backend b, String jobId, String sellerId) {
        for (JsonElement element : b.list("job_quotes")) {
            JsonObject quote = element.getAsJsonObject();
            if (s(quote, "job_id").equals(jobId) && s(quote, "seller_id").equals(sellerId)) {
                return quote;
            }
        }
        return null;
    }

    /** A user, with his seller's record when he is one; an empty record when no user has the id. */
    static JsonObject person(Backend b, String id) {
        JsonObject user = b.user(id);
        JsonObject seller = SellerEndpoints.seller(b, id);
        JsonObject person = seller == null ? new JsonObject() : seller;
        if (user != null) {
            for (String key : user.keySet()) {
                person.add(key, user.get(key));
            }
        }
        return person;
    }

    static boolean tokenOk(Backend b, String userId, String token) {
        JsonObject user = b.user(userId);
        return user != null && s(user, "auth_token").equals(token);
    }

    static JsonObject expired() {
        JsonObject reply = Backend.fail("Your session has expired, please sign in again");
        reply.getAsJsonObject("status").addProperty("auth_token", "0");
        return reply;
    }

    /** The list's records, newest first by the given numeric field. */
    static List<JsonObject> sorted(JsonArray list, String field) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : list) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(or(s(o, field), "0"))).reversed());
        return items;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }
}
