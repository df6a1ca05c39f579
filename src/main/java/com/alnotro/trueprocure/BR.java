/*
 * Integer ids for the bindable names; DataBinderMapperImpl's name table maps each id back to its
 * name.
 */
package com.alnotro.trueprocure;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int storeData = 2;
}
