package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for a seller's jobs, quotes, notifications and job requests (J12, J16 to J18).
 */
class SellerWorkEndpoints {

    static void register(Backend backend) {
    }
}
