package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for orders, request summaries and payments (J6 to J9, J11).
 */
class OrderEndpoints {

    static void register(Backend backend) {
    }
}
