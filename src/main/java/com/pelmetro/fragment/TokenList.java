/*
 * Receives payment tokens, one per call, to be added to a list.
 */
package com.pelmetro.fragment;

import com.stripe.android.model.Token;

public interface TokenList {
    void addToList(Token token);
}
