package com.pelmetro.backend;

/**
 * The backend stand-in's endpoints for the account screens: documents, withdrawals and earnings (J2, J3, J4).
 */
class AccountEndpoints {

    static void register(Backend backend) {
    }
}
