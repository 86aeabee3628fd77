package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The backend stand-in's endpoints for the become-seller wizard, documents and location.
 * Each user's wizard answers are one record of "seller_forms": a step's save stores what was
 * posted there, and the step's GET returns it.
 */
class SellerFormEndpoints {

    static void register(Backend backend) {
        backend.on("get_category", (b, r) -> Backend.ok("Success", b.list("categories")));
        backend.on("get_subcategory", (b, r) -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : b.list("subcategories")) {
                if (element.getAsJsonObject().get("parent").getAsString().equals(r.get("category_id"))) {
                    found.add(element);
                }
            }
            return Backend.ok("Success", found);
        });
        backend.on("get_seller1_screen", (b, r) -> {
            JsonObject form = saved(b, r.get("user_id"));
            JsonObject body = new JsonObject();
            for (String key : new String[]{"service_title", "category", "subcategory_id", "licensed", "insured", "certified"}) {
                body.addProperty(key, text(form, key));
            }
            body.addProperty("category_name", categoryName(b, text(form, "category")));
            body.addProperty("subcategory_name", subcategoryNames(b, text(form, "subcategory_id")));
            for (String key : new String[]{"skills", "education", "language"}) {
                body.add(key, form.has(key) ? form.get(key) : new JsonArray());
            }
            return Backend.ok("Success", body);
        });
        Backend.Endpoint step1 = (b, r) -> {
            if (r.get("service_title").isEmpty()) {
                return Backend.fail("Please enter the service title");
            }
            if (b.find("categories", "id", r.get("category")) == null) {
                return Backend.fail("Unknown category");
            }
            for (String id : r.get("subcategory_id").split(",")) {
                JsonObject sub = b.find("subcategories", "id", id);
                if (sub == null || !sub.get("parent").getAsString().equals(r.get("category"))) {
                    return Backend.fail("Unknown subcategory " + id);
                }
            }
            JsonObject form = form(b, r.get("user_id"));
            for (String key : new String[]{"service_title", "category", "subcategory_id", "licensed", "insured", "certified"}) {
                form.addProperty(key, r.get(key));
            }
            for (String key : new String[]{"skills", "education", "language"}) {
                JsonArray items = JsonParser.parseString(r.get(key).isEmpty() ? "[]" : r.get(key)).getAsJsonArray();
                for (JsonElement item : items) {
                    for (String field : item.getAsJsonObject().keySet()) {
                        item.getAsJsonObject().addProperty(field, item.getAsJsonObject().get(field).getAsString());
                    }
                }
                form.add(key, items);
            }
            return Backend.ok("Saved", null);
        };
        backend.on("become_seller1", step1);
        backend.on("become_seller1_update", step1);
        backend.on("get_seller3_screen", (b, r) -> {
            JsonObject form = saved(b, r.get("user_id"));
            JsonObject body = new JsonObject();
            for (String key : new String[]{"job_description", "service_location", "service_lat", "service_lng"}) {
                body.addProperty(key, text(form, key));
            }
            body.addProperty("service_desciption_text", b.data.get("service_description_min").getAsString());
            return Backend.ok("Success", body);
        });
        Backend.Endpoint step3 = (b, r) -> {
            if (r.get("job_description").length() < b.data.get("service_description_min").getAsInt()) {
                return Backend.fail("The description is too short");
            }
            JsonObject form = form(b, r.get("user_id"));
            for (String key : new String[]{"job_description", "service_location", "service_lat", "service_lng"}) {
                form.addProperty(key, r.get(key));
            }
            return Backend.ok("Saved", null);
        };
        backend.on("become_seller3", step3);
        backend.on("become_seller3_update", step3);
        Backend.Endpoint step4 = (b, r) -> {
            JsonObject form = form(b, r.get("user_id"));
            String image = r.files.getOrDefault("user_image", r.get("user_image"));
            String scan = r.files.getOrDefault("ID_scan", r.get("ID_scan"));
            if (image.isEmpty() || scan.isEmpty() || r.get("seller_ID").isEmpty()) {
                return Backend.fail("Your picture, the scan of your ID and the ID number are needed");
            }
            form.addProperty("user_image", image);
            form.addProperty("ID_scan", scan);
            form.addProperty("seller_ID", r.get("seller_ID"));
            if (r.files.containsKey("video_profile")) {
                form.addProperty("video_profile", r.files.get("video_profile"));
                form.addProperty("thumb", r.files.getOrDefault("thumb", ""));
            }
            JsonObject user = b.user(r.get("user_id"));
            if (user.get("user_type").getAsString().equals("1")) {
                user.addProperty("user_image", image);
            }
            JsonObject body = new JsonObject();
            for (String key : new String[]{"user_image", "ID_scan", "thumb", "seller_ID"}) {
                body.addProperty(key, text(form, key));
            }
            return Backend.ok("Saved", body);
        };
        backend.on("become_seller4", step4);
        backend.on("become_seller4_update", step4);
        backend.on("get_documents", (b, r) -> Backend.ok("Success", documents(b, r.get("user_id"))));
        backend.on("upload_document", (b, r) -> {
            if (!r.files.containsKey("document")) {
                return Backend.fail("Please select an image");
            }
            JsonObject document = new JsonObject();
            document.addProperty("id", b.nextId("documents"));
            document.addProperty("user_id", r.get("user_id"));
            document.addProperty("document", r.files.get("document"));
            b.list("documents").add(document);
            return Backend.ok("Uploaded", documents(b, r.get("user_id")));
        });
    }

    /** The user's wizard record, made empty on first use. */
    private static JsonObject form(Backend b, String userId) {
        JsonObject form = b.find("seller_forms", "user_id", userId);
        if (form == null) {
            form = new JsonObject();
            form.addProperty("user_id", userId);
            b.list("seller_forms").add(form);
        }
        return form;
    }

    /** The user's wizard record, or an empty one when nothing is saved yet. */
    private static JsonObject saved(Backend b, String userId) {
        JsonObject form = b.find("seller_forms", "user_id", userId);
        return form == null ? new JsonObject() : form;
    }

    private static String text(JsonObject form, String key) {
        return form.has(key) ? form.get(key).getAsString() : "";
    }

    private static String categoryName(Backend b, String id) {
        JsonObject category = b.find("categories", "id", id);
        return category == null ? "" : category.get("name").getAsString();
    }

    private static String subcategoryNames(Backend b, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject sub = b.find("subcategories", "id", id);
            if (sub != null) {
                names.append(names.length() == 0 ? "" : ",").append(sub.get("name").getAsString());
            }
        }
        return names.toString();
    }

    private static JsonArray documents(Backend b, String userId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : b.list("documents")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                found.add(element);
            }
        }
        return found;
    }
}
