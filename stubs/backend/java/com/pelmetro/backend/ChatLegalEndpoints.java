package com.pelmetro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's endpoints for the chat thread and the legal pages.
 */
class ChatLegalEndpoints {

    static void register(Backend backend) {
        backend.on("get_chat", ChatLegalEndpoints::chat);
        backend.on("legal_page", ChatLegalEndpoints::legalPage);
    }

    /** The messages of the user's thread with the latest message, oldest first. */
    private static JsonObject chat(Backend b, Backend.Request r) {
        String userId = r.get("user_id");
        JsonObject latest = null;
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : b.list("chat_threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (!thread.get("buyer_id").getAsString().equals(userId)
                    && !thread.get("seller_id").getAsString().equals(userId)) {
                continue;
            }
            List<JsonObject> own = messagesOf(b, thread.get("id").getAsString());
            if (!own.isEmpty() && (messages.isEmpty() || created(own.get(own.size() - 1)) > created(messages.get(messages.size() - 1)))) {
                latest = thread;
                messages = own;
            }
        }
        JsonObject body = new JsonObject();
        JsonArray chat = new JsonArray();
        String opponentName = "";
        if (latest != null) {
            String opponentId = latest.get("buyer_id").getAsString().equals(userId)
                    ? latest.get("seller_id").getAsString() : latest.get("buyer_id").getAsString();
            JsonObject opponent = b.user(opponentId);
            opponentName = opponent.get("first_name").getAsString() + " " + opponent.get("last_name").getAsString();
            for (JsonObject message : messages) {
                JsonObject row = message.deepCopy();
                row.addProperty("user_image", b.user(message.get("sender").getAsString()).get("user_image").getAsString());
                chat.add(row);
            }
        }
        body.addProperty("opponent_name", opponentName);
        body.add("chat", chat);
        return Backend.ok("Success", body);
    }

    private static List<JsonObject> messagesOf(Backend b, String threadId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : b.list("chat_messages")) {
            if (element.getAsJsonObject().get("thread_id").getAsString().equals(threadId)) {
                messages.add(element.getAsJsonObject());
            }
        }
        messages.sort(Comparator.comparingLong(ChatLegalEndpoints::created));
        return messages;
    }

    private static long created(JsonObject message) {
        return Long.parseLong(message.get("created").getAsString());
    }

    private static JsonObject legalPage(Backend b, Backend.Request r) {
        JsonObject page = b.find("legal_pages", "id", r.get("type"));
        return page == null ? Backend.fail("This page is not available") : Backend.ok("Success", page);
    }
}
