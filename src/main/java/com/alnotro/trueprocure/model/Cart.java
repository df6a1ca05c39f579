/*
 * ORMLite entity for table "carts", holding a cart id, a vendor name and a vendor address, plus an
 * in-memory product collection that the table mapping does not store.
 */
package com.alnotro.trueprocure.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "carts")
public class Cart {

    /**
     * The id is not generated, so cartId must be set before the row is created.
     */
    @DatabaseField(columnName = "cart_id",canBeNull = false,id = true)
    private Integer cartId;
    @DatabaseField(columnName = "vendor_name")
    private String cartVendorName;
    @DatabaseField(columnName = "vendor_address")
    private String cartVendorAddress;


    /**
     * Has no DatabaseField annotation, so this table mapping does not persist it. Starts as an
     * empty list, and setCartProduct stores the given reference as is.
     */
    private Collection<Product> cartProduct=new ArrayList<>();

    public Integer getCartId() {
        return cartId;
    }

    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public String getCartVendorName() {
        return cartVendorName;
    }

    public void setCartVendorName(String cartVendorName) {
        this.cartVendorName = cartVendorName;
    }

    public String getCartVendorAddress() {
        return cartVendorAddress;
    }

    public void setCartVendorAddress(String cartVendorAddress) {
        this.cartVendorAddress = cartVendorAddress;
    }

    public Collection<Product> getCartProduct() {
        return cartProduct;
    }

    public void setCartProduct(Collection<Product> cartProduct) {
        this.cartProduct = cartProduct;
    }

    @Override
    public String toString() {
        return "Cart{" +
                "cartId=" + cartId +
                ", cartVendorName='" + cartVendorName + '\'' +
                ", cartVendorAddress='" + cartVendorAddress + '\'' +
                ", cartProduct=" + cartProduct +
                '}';
    }
}
