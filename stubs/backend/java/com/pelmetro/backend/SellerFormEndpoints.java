package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for the become-seller wizard, documents and location (J13 to J15, J19).
 */
class SellerFormEndpoints {

    static void register(Backend backend) {
    }
}
