/*
 * Callback that hands one Product to the implementer and returns nothing.
 */
package com.alnotro.trueprocure.interfaces;

import com.alnotro.trueprocure.model.Product;

public interface UpdateCart {
    void updateCart(Product product);
}
