/*
 * Single-method callback taking one boolean flag and returning nothing.
 */
package com.alnotro.trueprocure.interfaces;

public interface InitialSync {
    void initiate(boolean initiate);
}
