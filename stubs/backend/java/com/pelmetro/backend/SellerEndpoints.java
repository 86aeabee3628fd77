package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for a seller's profile and the check-in answer (J5, J10).
 */
class SellerEndpoints {

    static void register(Backend backend) {
    }
}
