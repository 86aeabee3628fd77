package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for the chat thread and the legal pages (J21, J23).
 */
class ChatLegalEndpoints {

    static void register(Backend backend) {
    }
}
