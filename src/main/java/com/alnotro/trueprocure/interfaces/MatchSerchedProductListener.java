/*
 * Callback passing a list of Product objects together with an integer position.
 */
package com.alnotro.trueprocure.interfaces;

import com.alnotro.trueprocure.model.Product;

import java.util.List;

public interface MatchSerchedProductListener {
    void onUpdateInitiate(List<Product> matchedProductList, int position);
}
