package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmetro.parser.AllFangApis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The backend stand-in's endpoints for a seller's profile and the check-in answer.
 */
class SellerEndpoints {

    static void register(Backend backend) {
        backend.on(AllFangApis.SELLER_DETAIL, SellerEndpoints::sellerDetail);
        backend.on(AllFangApis.ACCEPT_CHECKIN, SellerEndpoints::acceptCheckin);
    }

    /** The seller's record with his packages by price. */
    static JsonObject sellerDetail(Backend b, Backend.Request r) {
        JsonObject body = seller(b, r.get("seller_id"));
        if (body == null) {
            return Backend.fail("Seller not found");
        }
        List<JsonObject> packages = new ArrayList<>();
        for (JsonElement element : b.list("seller_packages")) {
            if (element.getAsJsonObject().get("seller_id").getAsString().equals(r.get("seller_id"))) {
                packages.add(element.getAsJsonObject());
            }
        }
        packages.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.get("normal_charges").getAsString())));
        JsonArray allpackage = new JsonArray();
        packages.forEach(allpackage::add);
        body.add("allpackage", allpackage);
        return Backend.ok("Success", body);
    }

    /**
     * The one record of a seller that every endpoint answers: his profile joined with his account,
     * and his reviews with their reviewers, counted and averaged. Null when he has none.
     */
    static JsonObject seller(Backend b, String sellerId) {
        JsonObject profile = b.find("seller_profiles", "id", sellerId);
        JsonObject seller = b.user(sellerId);
        if (profile == null || seller == null) {
            return null;
        }
        JsonObject body = profile.deepCopy();
        for (String key : new String[]{"first_name", "last_name", "email", "user_image", "lat", "long"}) {
            body.add(key, seller.get(key));
        }
        JsonArray reviews = new JsonArray();
        double sum = 0;
        for (JsonElement element : b.list("seller_reviews")) {
            JsonObject review = element.getAsJsonObject();
            JsonObject reviewer = b.user(review.get("buyer_id").getAsString());
            if (!review.get("seller_id").getAsString().equals(sellerId) || reviewer == null) {
                continue;
            }
            JsonObject row = review.deepCopy();
            row.add("first_name", reviewer.get("first_name"));
            row.add("last_name", reviewer.get("last_name"));
            row.add("user_image", reviewer.get("user_image"));
            reviews.add(row);
            sum += Double.parseDouble(review.get("rating").getAsString());
        }
        body.add("allreviews", reviews);
        body.addProperty("total_rating_user", String.valueOf(reviews.size()));
        body.addProperty("avgrating", reviews.size() == 0 ? "0" : String.format(Locale.US, "%.1f", sum / reviews.size()));
        return body;
    }

    /** The job of this buyer and seller awaiting or past a check-in, or null. */
    static JsonObject job(Backend b, Backend.Request r) {
        JsonObject job = b.find("checkin_jobs", "id", r.get("request_id"));
        if (job == null || !job.get("seller_id").getAsString().equals(r.get("seller_id"))
                || !job.get("buyer_id").getAsString().equals(r.get("buyer_id"))) {
            return null;
        }
        return job;
    }

    /** The job's fields with the seller's name, as the started-job screen shows them. */
    static JsonObject started(Backend b, JsonObject job) {
        JsonObject body = job.deepCopy();
        JsonObject seller = b.user(job.get("seller_id").getAsString());
        body.add("first_name", seller.get("first_name"));
        body.add("last_name", seller.get("last_name"));
        return body;
    }

    /** Records the buyer's answer once: "1" starts the job at the posted check-in time, "0" turns it down. */
    static JsonObject acceptCheckin(Backend b, Backend.Request r) {
        JsonObject job = job(b, r);
        if (job == null) {
            return Backend.fail("Request not found");
        }
        if (!job.get("checkin_answer").getAsString().isEmpty()) {
            return Backend.fail("This check-in has already been answered");
        }
        String answer = r.get("is_accept");
        if (answer.equals("1")) {
            job.addProperty("checkin_answer", "1");
            job.addProperty("checkin_time", r.get("checkin_time"));
            job.addProperty("job_started", "1");
            return Backend.ok("Check-in accepted", started(b, job));
        } else if (answer.equals("0")) {
            job.addProperty("checkin_answer", "0");
            return Backend.ok("Check-in rejected", null);
        }
        return Backend.fail("Answer must be 1 or 0");
    }
}
