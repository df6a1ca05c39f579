/*
 * Models one product as it arrives from a JSON API through Gson, is stored as an ORMLite row in
 * the products table, and is passed between Android components as a Parcelable. Beyond the server
 * fields it carries contract-entry state such as quantity, contract price, validity dates and tax
 * flags. Many getters derive prices, taxes, subtotals or display text from that state and write
 * the result back into the field of the same name. Some getters read a field that another getter
 * fills: getTotalTax must run before getItemTax, getContractPriceSubtotal before
 * getContractPriceSubtotalText, and getContractPriceWithOutTax before
 * getContractPriceSubtotalWothoutTax. The parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "products")
public class Product implements  Parcelable ,Comparable<Product>{
    /**
     * This is the primary key of the ORMLite row, filled from the JSON id. It is also the only
     * value compareTo orders by, and it cannot be null when stored.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true,columnName = "menu_product_id", index = true,canBeNull = false)
    private Integer menuproductId;
    @Expose
    @SerializedName("menu_category_id")
    @DatabaseField(columnName = "menu_category_id")
    private Integer menuCategoryId;
    @Expose
    @SerializedName("product_id")
    @DatabaseField(columnName = "product_id", index = true)
    private Integer productId;
    @Expose
    @SerializedName("mode")
    private Integer mode;
    @Expose
    @SerializedName("sell_price")
    @DatabaseField(columnName = "sell_price")
    private double sellPrice;
    @Expose
    @SerializedName("sell_price_without_tax")
    @DatabaseField(columnName = "sell_price_without_tax")
    private double sellPriceWithoutTax;
    @Expose
    @SerializedName("sort_id")
    @DatabaseField(columnName = "sort_id")
    private Long sortId;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("stock_status")
    @DatabaseField(columnName = "stock_status")
    private Integer stockStatus;
    @Expose
    @SerializedName("variable_id")
    private Integer variableId;
    @Expose
    @SerializedName("combo_id")
    private Integer comboId;
    @Expose
    @SerializedName("tax_group_id")
    @DatabaseField(columnName = "taxgroup_id")
    private Integer taxGroupId;
    @Expose
    @SerializedName("mrp")
    @DatabaseField(columnName = "mrp")
    private double mrp;
    @Expose
    @SerializedName("product_sku")
    @DatabaseField(columnName = "product_sku")
    private String productSku;
    @Expose
    @SerializedName("menu_category_name")
    @DatabaseField(columnName = "menu_category_name")
    private String menuCategoryName;
    @Expose
    @SerializedName("product_name")
    @DatabaseField(columnName = "product_name")
    private String productName;
    @Expose
    @SerializedName("local_name")
    private String localName;
    @Expose
    @SerializedName("product_hsn_code")
    @DatabaseField(columnName = "hsn_code")
    private String productHsnCode;
    @Expose
    @SerializedName("product_basic_unit")
    @DatabaseField(columnName = "product_basic_unit")
    private String productBasicUnit;
    /**
     * The JSON product_image value is stored in the product_image_url column. The JSON
     * product_image_url value goes to productImageUrl, which is not persisted.
     */
    @Expose
    @SerializedName("product_image")
    @DatabaseField(columnName = "product_image_url")
    private String productImage;
    @Expose
    @SerializedName("product_image_url")
    private String productImageUrl;
    @Expose
    @SerializedName("product_type")
    private String productType;
    @Expose
    @SerializedName("product_description")
    @DatabaseField(columnName = "product_description")
    private String productDescription;

    @Expose
    @SerializedName("tax_group_name")
    @DatabaseField(columnName = "taxgroup_name")
    private String taxGroupName;
    @Expose
    @SerializedName("tax_group_amount")
    @DatabaseField(columnName = "tax_group_amount")
    private double taxGroupAmount;

    /**
     * Holds the tax rates applied to the contract price. The tax getters sum getAmount over this
     * list and treat the sum as a percentage. The list starts null and is not an ORMLite column,
     * so until it is set the tax getters return 0 or empty text.
     */
    @Expose
    @SerializedName("tax_classes")
    private List<TaxClass> taxClasses = null;

    /**
     * Owning menu card, held as an ORMLite foreign object whose id alone is kept in menucard_id
     * and must be set before insert. foreignAutoCreate inserts a card that has no id yet.
     * foreignAutoRefresh loads the card's fields whenever the product is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "menucard_id", index = true,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private SectionMenuCards mMenuCard;

    private double contractPrice;
    /**
     * Several of these fields are caches that their getters recompute and overwrite, so a value
     * passed to the setter is lost on the next get. They include contractPriceText,
     * contractPriceWithOutTax, itemTax, totalTax, contractValidity, productPrice, subtotal,
     * subtotalText, the three contract subtotal fields, deliveryRateText, contractedQty and
     * appliedTaxDetail.
     */
    private String contractPriceText;
    private double contractPriceWithOutTax;
    private double itemTax;
    private double totalTax;
    private String validityStartDate;
    private String validityEndDate;
    private String contractValidity;
    private String discount;
    private String productPrice;
    /**
     * Quantity held as typed text. The pricing getters treat null or empty as no quantity and
     * otherwise parse it as a decimal number, so "2.5" is accepted.
     */
    private String requiredQty;
    private String storeQty;
    private double subtotal;
    private String subtotalText;
    private double contractPriceSubtotal;
    private String contractPriceSubtotalText;
    private double contractPriceSubtotalWothoutTax;
    private double deliveryRate;
    private String deliveryRateText;
    private String contractedQty;
    private String remarks;
    private String appliedTaxDetail;
    private long vendorProductId;
    private boolean selected;
    private String sourceLocation;
    /**
     * Destination store, parcelled with the Stores class loader. getPresetedSateProduct replaces
     * it with a new empty Stores.
     */
    private Stores dropLocation;
    private boolean inclusiveDeliveryRate;
    /**
     * Chooses how getTotalTax reads contractPrice: true means the price already contains tax, and
     * false means tax is added on top of it.
     */
    private boolean inclusiveTax;
    private String agreedQuantity;
    private String requiredQtySupplyInterval;
    private int selectedStorePosition;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads, and Gson can use it
     * for JSON objects.
     */
    public Product(){
    }


    /**
     * Only the name is set, and every other field keeps its default. That includes a null
     * menuproductId, on which compareTo throws a NullPointerException.
     */
    public Product(String name) {
        this.productName=name;
    }

    /**
     * Rebuilds a product by reading values in exactly the order writeToParcel writes them. Any
     * field that is added or moved must change in both methods alike, or every later value is read
     * from the wrong place. Each boxed number is preceded by a byte: 0 means null, and 1 means the
     * value follows.
     */
    protected Product(Parcel in) {
        if (in.readByte() == 0) {
            menuproductId = null;
        } else {
            menuproductId = in.readInt();
        }
        if (in.readByte() == 0) {
            menuCategoryId = null;
        } else {
            menuCategoryId = in.readInt();
        }
        if (in.readByte() == 0) {
            productId = null;
        } else {
            productId = in.readInt();
        }
        if (in.readByte() == 0) {
            mode = null;
        } else {
            mode = in.readInt();
        }
        // Primitive doubles have no null case, so they are read without a presence byte.
        sellPrice = in.readDouble();
        sellPriceWithoutTax = in.readDouble();
        if (in.readByte() == 0) {
            sortId = null;
        } else {
            sortId = in.readLong();
        }
        if (in.readByte() == 0) {
            storeId = null;
        } else {
            storeId = in.readInt();
        }
        if (in.readByte() == 0) {
            stockStatus = null;
        } else {
            stockStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            variableId = null;
        } else {
            variableId = in.readInt();
        }
        if (in.readByte() == 0) {
            comboId = null;
        } else {
            comboId = in.readInt();
        }
        if (in.readByte() == 0) {
            taxGroupId = null;
        } else {
            taxGroupId = in.readInt();
        }
        mrp = in.readDouble();
        productSku = in.readString();
        menuCategoryName = in.readString();
        productName = in.readString();
        localName = in.readString();
        productHsnCode = in.readString();
        productBasicUnit = in.readString();
        productImage = in.readString();
        productImageUrl = in.readString();
        productType = in.readString();
        productDescription = in.readString();
        taxGroupName = in.readString();
        taxGroupAmount = in.readDouble();
        // Pairs with writeTypedList. A null list is written as a -1 count and comes back null
        // rather than empty.
        taxClasses = in.createTypedArrayList(TaxClass.CREATOR);
        // The class loader lets the parcel create the menu card. A null card written by
        // writeParcelable reads back as null.
        mMenuCard = in.readParcelable(SectionMenuCards.class.getClassLoader());
        contractPrice = in.readDouble();
        contractPriceText = in.readString();
        contractPriceWithOutTax = in.readDouble();
        itemTax = in.readDouble();
        totalTax = in.readDouble();
        validityStartDate = in.readString();
        validityEndDate = in.readString();
        contractValidity = in.readString();
        discount = in.readString();
        productPrice = in.readString();
        requiredQty = in.readString();
        storeQty = in.readString();
        subtotal = in.readDouble();
        subtotalText = in.readString();
        contractPriceSubtotal = in.readDouble();
        contractPriceSubtotalText = in.readString();
        contractPriceSubtotalWothoutTax = in.readDouble();
        deliveryRate = in.readDouble();
        deliveryRateText = in.readString();
        contractedQty = in.readString();
        remarks = in.readString();
        appliedTaxDetail = in.readString();
        vendorProductId = in.readLong();
        // Booleans travel as single bytes, and any nonzero byte is read as true.
        selected = in.readByte() != 0;
        sourceLocation = in.readString();
        dropLocation = in.readParcelable(Stores.class.getClassLoader());
        inclusiveDeliveryRate = in.readByte() != 0;
        inclusiveTax = in.readByte() != 0;
        agreedQuantity = in.readString();
        requiredQtySupplyInterval = in.readString();
        selectedStorePosition = in.readInt();
    }

    /**
     * Android's Parcel machinery calls this creator to rebuild single products and arrays of
     * products from a parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Integer getMenuproductId() {
        return menuproductId;
    }

    public void setMenuproductId(Integer menuproductId) {
        this.menuproductId = menuproductId;
    }

    public Integer getMenuCategoryId() {
        return menuCategoryId;
    }

    public void setMenuCategoryId(Integer menuCategoryId) {
        this.menuCategoryId = menuCategoryId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getSellPriceWithoutTax() {
        return sellPriceWithoutTax;
    }

    public void setSellPriceWithoutTax(double sellPriceWithoutTax) {
        this.sellPriceWithoutTax = sellPriceWithoutTax;
    }

    public Long getSortId() {
        return sortId;
    }

    public void setSortId(Long sortId) {
        this.sortId = sortId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(Integer stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Integer getVariableId() {
        return variableId;
    }

    public void setVariableId(Integer variableId) {
        this.variableId = variableId;
    }

    public Integer getComboId() {
        return comboId;
    }

    public void setComboId(Integer comboId) {
        this.comboId = comboId;
    }

    public Integer getTaxGroupId() {
        return taxGroupId;
    }

    public void setTaxGroupId(Integer taxGroupId) {
        this.taxGroupId = taxGroupId;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getMenuCategoryName() {
        return menuCategoryName;
    }

    public void setMenuCategoryName(String menuCategoryName) {
        this.menuCategoryName = menuCategoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getProductHsnCode() {
        return productHsnCode;
    }

    public void setProductHsnCode(String productHsnCode) {
        this.productHsnCode = productHsnCode;
    }

    public String getProductBasicUnit() {
        return productBasicUnit;
    }

    public void setProductBasicUnit(String productBasicUnit) {
        this.productBasicUnit = productBasicUnit;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }




    public String getTaxGroupName() {
        return taxGroupName;
    }

    public void setTaxGroupName(String taxGroupName) {
        this.taxGroupName = taxGroupName;
    }

    public double getTaxGroupAmount() {
        return taxGroupAmount;
    }

    public void setTaxGroupAmount(double taxGroupAmount) {
        this.taxGroupAmount = taxGroupAmount;
    }

    public List<TaxClass> getTaxClasses() {
        return taxClasses;
    }

    public void setTaxClasses(List<TaxClass> taxClasses) {
        this.taxClasses = taxClasses;
    }

    public SectionMenuCards getmMenuCard() {
        return mMenuCard;
    }

    public void setmMenuCard(SectionMenuCards mMenuCard) {
        this.mMenuCard = mMenuCard;
    }

    public String getRequiredQty() {
        return requiredQty;
    }

    public void setRequiredQty(String requiredQty) {
        this.requiredQty = requiredQty;
    }

    public String getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(String storeQty) {
        this.storeQty = storeQty;
    }

    /**
     * Ignores any text given to setProductPrice and recomputes from sellPriceWithoutTax through
     * roundTwoDecimals, so 7.126 gives "7.13" and 49.999 gives "50.0". On any exception it logs to
     * Crashlytics and Logcat and keeps "0.0".
     */
    public String getProductPrice() {
        productPrice="0.0";
        try{
            productPrice=String.valueOf(roundTwoDecimals(sellPriceWithoutTax));
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e("Product","getProductPrice exception: ",e);
        }
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Multiplies the parsed requiredQty by sellPriceWithoutTax in plain double math and stores the
     * result in subtotal; for example, "3" and 12.5 give 37.5. A null or empty quantity or a zero
     * price leaves 0. A quantity that is not a number throws inside the try, is logged to
     * Crashlytics, and also yields 0.
     */
    public double getSubtotal() {
        subtotal=0;
        try{
            if(requiredQty!=null && !requiredQty.isEmpty()){
                if(sellPriceWithoutTax!=0){
                    subtotal=Double.valueOf(requiredQty)*sellPriceWithoutTax;
                }
            }

        }catch (Exception e){
            Crashlytics.logException(e);
        }
        return subtotal;
    }

    public double getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(double contractPrice) {
        this.contractPrice = contractPrice;
    }

    /**
     * Backs the tax out of contractPrice, treating it as tax-inclusive whatever inclusiveTax says.
     * With rates summing to 18 and a price of 118, the tax part is 118*18/118 = 18, so the result
     * is 100. With no tax classes or a zero price it returns 0 rather than the price itself. The
     * result is cached for getContractPriceSubtotalWothoutTax.
     */
    public double getContractPriceWithOutTax() {
        contractPriceWithOutTax =0;
        if(taxClasses!=null && !taxClasses.isEmpty()) {
            double totalTax =0;
            for(TaxClass taxClass:taxClasses){
                totalTax+=taxClass.getAmount();
            }
            if (contractPrice!=0){
                // The tax share of an inclusive price is price*rate/(rate+100). A rate sum of 0
                // gives a share of 0, which leaves the full price.
                double itemTaxableFactor=(contractPrice*totalTax)/(totalTax+100);
                contractPriceWithOutTax=  contractPrice-itemTaxableFactor;
            }
        }
        return contractPriceWithOutTax;
    }

    public void setContractPriceWithOutTax(double contractPriceWithOutTax) {
        this.contractPriceWithOutTax = contractPriceWithOutTax;
    }



    /**
     * Computes the tax on contractPrice for the whole quantity from the summed rates and caches it
     * in totalTax, which getItemTax later divides back by quantity. With no tax classes or a zero
     * price it returns 0. Unlike the subtotal getters, a requiredQty that is not a number throws
     * NumberFormatException out of this method.
     */
    public double getTotalTax() {
        totalTax=0;
        if(taxClasses!=null && !taxClasses.isEmpty()){
            double taxFactor=0;
            for(TaxClass taxClass:taxClasses){
                taxFactor+=taxClass.getAmount();
            }
            if(contractPrice!=0){
                // For an inclusive price the tax is the share price*rate/(rate+100). So 118 at a
                // rate of 18 gives 18 per unit, and a quantity of "2" gives 36.
                if(inclusiveTax){
                    if(requiredQty!=null && !requiredQty.isEmpty()){
                        double quantity=Double.parseDouble(requiredQty);
                        totalTax=(contractPrice*taxFactor)/(taxFactor+100);
                        totalTax=totalTax*quantity;
                    }else {
                        // With no quantity the tax for a single unit is returned, the same as for
                        // a quantity of 1.
                        totalTax=(contractPrice*taxFactor)/(taxFactor+100);
                    }
                }else {
                    // Exclusive branch divides by 100. Example: price 100 with a factor
                    // of 18 gives 100*18/100 = 18 per unit.
                    if(requiredQty!=null && !requiredQty.isEmpty()){
                        double quantity=Double.parseDouble(requiredQty);
                        totalTax=(contractPrice*taxFactor)/100;
                        totalTax=totalTax*quantity;
                    }else {
                        // As in the inclusive branch, an empty quantity yields the tax for one
                        // unit.
                        totalTax=(contractPrice*taxFactor)/100;
                    }
                }
            }
        }
        return totalTax;
    }
    /**
     * Returns per-unit tax by dividing the cached totalTax by the parsed quantity, so getTotalTax
     * must be called first. Otherwise it uses whatever totalTax was last set, parcelled or
     * computed. A total of 36 with quantity "2" gives 18. With no quantity the total is returned
     * as is, and in that case it is already per-unit. A non-numeric quantity throws
     * NumberFormatException.
     */
    public double getItemTax() {
        itemTax =0;
        if(requiredQty!=null && !requiredQty.isEmpty()){
            double quantity=Double.parseDouble(requiredQty);
            itemTax =totalTax/quantity;
        }else {
            itemTax =totalTax;
        }
        return itemTax;
    }

    public void setItemTax(double itemTax) {
        this.itemTax = itemTax;
    }


    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    /**
     * Returns the rounded contract price as text, so 118.456 gives "118.46" and 100.5 gives
     * "100.5". Failures are logged and leave "0.0".
     */
    public String getContractPriceText() {
        contractPriceText ="0.0";
        try {
            contractPriceText =String.valueOf(roundTwoDecimals(contractPrice));
        }catch (Exception e){
            Crashlytics.logException(e);
            Log.e("Product","getProductPrice exception: ",e);
        }
        return contractPriceText;
    }

    public void setContractPriceText(String contractPriceText) {
        this.contractPriceText = contractPriceText;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Computes the same product as getSubtotal but formats it with "%18.2f": two decimals,
     * right-aligned in an 18-character field. So 37.5 becomes 13 spaces followed by "37.50". It
     * uses the default locale, which can change the decimal separator. With no quantity, a zero
     * price or a parse failure the text stays the unpadded "0.0".
     */
    @SuppressLint("DefaultLocale")
    public String getSubtotalText() {
        subtotalText="0.0";
        try{
            if(requiredQty!=null && !requiredQty.isEmpty()){
                if(sellPriceWithoutTax!=0){
                    subtotalText=String.format("%18.2f",Double.valueOf(requiredQty)*sellPriceWithoutTax);
                }
            }

        }catch (Exception e){
            Crashlytics.logException(e);
        }
        return subtotalText;
    }



    public void setSubtotalText(String subtotalText) {
        this.subtotalText = subtotalText;
    }



    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Appends each tax class as name(amount) followed by a comma, then cuts the final comma, so
     * two classes give name1(amount1),name2(amount2). A null or empty list yields "". Any
     * exception while building resets the text to "".
     */
    public String getAppliedTaxDetail() {
        appliedTaxDetail="";
        try{
            if(taxClasses!=null){
                for(TaxClass taxClass:taxClasses){
                   appliedTaxDetail+=taxClass.getName()+"("+taxClass.getAmount()+"),";
                }
                if(appliedTaxDetail.endsWith(","))
                    appliedTaxDetail=appliedTaxDetail.substring(0,appliedTaxDetail.length()-1);
            }
        }catch (Exception e){
            Crashlytics.logException(e);
            appliedTaxDetail="";
        }
        return appliedTaxDetail;
    }

    public void setAppliedTaxDetail(String appliedTaxDetail) {
        this.appliedTaxDetail = appliedTaxDetail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    /**
     * Builds "( start - end )" from the two dates, each converted by formatedDate from yyyy-MM-dd
     * into an English month-name form. Both dates must be non-null and non-empty, or the result is
     * "". A date that fails to parse shows as an empty string inside the brackets.
     */
    public String getContractValidity() {
        contractValidity = "";
        if (validityStartDate != null && !validityStartDate.isEmpty() && validityEndDate != null && !validityEndDate.isEmpty()) {
            contractValidity = "( " + formatedDate(validityStartDate) + " - " + formatedDate(validityEndDate) + " )";
        }
        return contractValidity;
    }

    public void setContractValidity(String contractValidity) {
        this.contractValidity = contractValidity;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Multiplies quantity and price as BigDecimal, so the quantity string parses exactly, while
     * new BigDecimal(double) carries the price's exact binary value. The product is turned back
     * into a double; for example, "2" times 118.5 gives 237.0. The result is cached for
     * getContractPriceSubtotalText. No quantity or a zero price gives 0, and an unparsable
     * quantity is logged and gives 0.
     */
    public double getContractPriceSubtotal() {
        contractPriceSubtotal=0;
        try{
            if(requiredQty!=null && !requiredQty.isEmpty()){
                if(contractPrice!=0){
                    contractPriceSubtotal=new BigDecimal(requiredQty).multiply(new BigDecimal(contractPrice)).doubleValue();
                }
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
        return contractPriceSubtotal;
    }

    public void setContractPriceSubtotal(double contractPriceSubtotal) {
        this.contractPriceSubtotal = contractPriceSubtotal;
    }



    /**
     * Formats the cached contractPriceSubtotal rather than recomputing it, so
     * getContractPriceSubtotal must run first. A subtotal of 237.456 gives "237.46", and zero
     * leaves "0.0".
     */
    @SuppressLint("DefaultLocale")
    public String getContractPriceSubtotalText() {
        contractPriceSubtotalText="0.0";
        try{
            if(contractPriceSubtotal!=0){
                contractPriceSubtotalText= String.valueOf(roundTwoDecimals(contractPriceSubtotal));
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
        return contractPriceSubtotalText;
    }

    public void setContractPriceSubtotalText(String contractPriceSubtotalText) {
        this.contractPriceSubtotalText = contractPriceSubtotalText;
    }

    /**
     * Multiplies the cached contractPriceWithOutTax by the parsed quantity, so
     * getContractPriceWithOutTax must run first; 100 and "3" give 300. A zero cached price or a
     * missing quantity gives 0, and a non-numeric quantity throws NumberFormatException.
     */
    public double getContractPriceSubtotalWothoutTax() {
        contractPriceSubtotalWothoutTax =0;
        if(contractPriceWithOutTax!=0){
            if(requiredQty!=null && !requiredQty.isEmpty()){
                double quantity=Double.parseDouble(requiredQty);
                contractPriceSubtotalWothoutTax=contractPriceWithOutTax*quantity;
            }
        }
        return contractPriceSubtotalWothoutTax;
    }

    public void setContractPriceSubtotalWothoutTax(double contractPriceSubtotalWothoutTax) {
        this.contractPriceSubtotalWothoutTax = contractPriceSubtotalWothoutTax;
    }



    /**
     * Joins quantity and unit with a space, so "5" and "kg" give "5 kg". A null quantity gives ""
     * and a null unit gives the quantity alone. An empty quantity with a unit gives the unit after
     * a leading space.
     */
    public String getContractedQty() {
        contractedQty="";
        if(requiredQty!=null){
            if(productBasicUnit!=null){
                contractedQty=requiredQty+" "+productBasicUnit;
            }else {
                contractedQty=requiredQty;
            }
        }
        return contractedQty;
    }

    public void setContractedQty(String contractedQty) {
        this.contractedQty = contractedQty;
    }

    public double getDeliveryRate() {
        return deliveryRate;
    }

    public void setDeliveryRate(double deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    /**
     * Renders deliveryRate unrounded with String.valueOf, so 12.345 stays "12.345" and zero gives
     * "0.0".
     */
    public String getDeliveryRateText() {
        deliveryRateText="0.0";
        if(deliveryRate!=0){
            deliveryRateText=String.valueOf(deliveryRate);
        }
        return deliveryRateText;
    }

    public void setDeliveryRateText(String deliveryRateText) {
        this.deliveryRateText = deliveryRateText;
    }


    public long getVendorProductId() {
        return vendorProductId;
    }

    public void setVendorProductId(long vendorProductId) {
        this.vendorProductId = vendorProductId;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public Stores getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(Stores dropLocation) {
        this.dropLocation = dropLocation;
    }

    public boolean isInclusiveDeliveryRate() {
        return inclusiveDeliveryRate;
    }

    public void setInclusiveDeliveryRate(boolean inclusiveDeliveryRate) {
        this.inclusiveDeliveryRate = inclusiveDeliveryRate;
    }

    public boolean isInclusiveTax() {
        return inclusiveTax;
    }

    public void setInclusiveTax(boolean inclusiveTax) {
        this.inclusiveTax = inclusiveTax;
    }

    public String getAgreedQuantity() {
        return agreedQuantity;
    }

    public void setAgreedQuantity(String agreedQuantity) {
        this.agreedQuantity = agreedQuantity;
    }

    public String getRequiredQtySupplyInterval() {
        return requiredQtySupplyInterval;
    }

    public void setRequiredQtySupplyInterval(String requiredQtySupplyInterval) {
        this.requiredQtySupplyInterval = requiredQtySupplyInterval;
    }

    public int getSelectedStorePosition() {
        return selectedStorePosition;
    }

    public void setSelectedStorePosition(int selectedStorePosition) {
        this.selectedStorePosition = selectedStorePosition;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Each boxed number gets a
     * presence byte first: 0 for null, or 1 followed by the value. Cached derived fields are
     * written as currently stored, not recomputed, so the receiver sees them as of their last
     * getter or setter call.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (menuproductId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(menuproductId);
        }
        if (menuCategoryId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(menuCategoryId);
        }
        if (productId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(productId);
        }
        if (mode == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(mode);
        }
        parcel.writeDouble(sellPrice);
        parcel.writeDouble(sellPriceWithoutTax);
        if (sortId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(sortId);
        }
        if (storeId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(storeId);
        }
        if (stockStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(stockStatus);
        }
        if (variableId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(variableId);
        }
        if (comboId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(comboId);
        }
        if (taxGroupId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(taxGroupId);
        }
        parcel.writeDouble(mrp);
        parcel.writeString(productSku);
        parcel.writeString(menuCategoryName);
        parcel.writeString(productName);
        parcel.writeString(localName);
        parcel.writeString(productHsnCode);
        parcel.writeString(productBasicUnit);
        parcel.writeString(productImage);
        parcel.writeString(productImageUrl);
        parcel.writeString(productType);
        parcel.writeString(productDescription);
        parcel.writeString(taxGroupName);
        parcel.writeDouble(taxGroupAmount);
        parcel.writeTypedList(taxClasses);
        // The write flags are passed on to the menu card, and later to the drop location, so
        // nested objects see the same write context.
        parcel.writeParcelable(mMenuCard, i);
        parcel.writeDouble(contractPrice);
        parcel.writeString(contractPriceText);
        parcel.writeDouble(contractPriceWithOutTax);
        parcel.writeDouble(itemTax);
        parcel.writeDouble(totalTax);
        parcel.writeString(validityStartDate);
        parcel.writeString(validityEndDate);
        parcel.writeString(contractValidity);
        parcel.writeString(discount);
        parcel.writeString(productPrice);
        parcel.writeString(requiredQty);
        parcel.writeString(storeQty);
        parcel.writeDouble(subtotal);
        parcel.writeString(subtotalText);
        parcel.writeDouble(contractPriceSubtotal);
        parcel.writeString(contractPriceSubtotalText);
        parcel.writeDouble(contractPriceSubtotalWothoutTax);
        parcel.writeDouble(deliveryRate);
        parcel.writeString(deliveryRateText);
        parcel.writeString(contractedQty);
        parcel.writeString(remarks);
        parcel.writeString(appliedTaxDetail);
        parcel.writeLong(vendorProductId);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeString(sourceLocation);
        parcel.writeParcelable(dropLocation, i);
        parcel.writeByte((byte) (inclusiveDeliveryRate ? 1 : 0));
        parcel.writeByte((byte) (inclusiveTax ? 1 : 0));
        parcel.writeString(agreedQuantity);
        parcel.writeString(requiredQtySupplyInterval);
        parcel.writeInt(selectedStorePosition);
    }

    /**
     * Prints raw field values, so derived fields appear as last cached rather than recomputed.
     * itemTax, dropLocation and selectedStorePosition are not included.
     */
    @Override
    public String toString() {
        return "Product{" +
                "menuproductId=" + menuproductId +
                ", menuCategoryId=" + menuCategoryId +
                ", productId=" + productId +
                ", mode=" + mode +
                ", sellPrice=" + sellPrice +
                ", sellPriceWithoutTax=" + sellPriceWithoutTax +
                ", sortId=" + sortId +
                ", storeId=" + storeId +
                ", stockStatus=" + stockStatus +
                ", variableId=" + variableId +
                ", comboId=" + comboId +
                ", taxGroupId=" + taxGroupId +
                ", mrp=" + mrp +
                ", productSku='" + productSku + '\'' +
                ", menuCategoryName='" + menuCategoryName + '\'' +
                ", productName='" + productName + '\'' +
                ", localName='" + localName + '\'' +
                ", productHsnCode='" + productHsnCode + '\'' +
                ", productBasicUnit='" + productBasicUnit + '\'' +
                ", productImage='" + productImage + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", productType='" + productType + '\'' +
                ", productDescription='" + productDescription + '\'' +
                ", taxGroupName='" + taxGroupName + '\'' +
                ", taxGroupAmount=" + taxGroupAmount +
                ", taxClasses=" + taxClasses +
                ", mMenuCard=" + mMenuCard +
                ", contractPrice=" + contractPrice +
                ", contractPriceText='" + contractPriceText + '\'' +
                ", contractPriceWithOutTax=" + contractPriceWithOutTax +
                ", totalTax=" + totalTax +
                ", validityStartDate='" + validityStartDate + '\'' +
                ", validityEndDate='" + validityEndDate + '\'' +
                ", contractValidity='" + contractValidity + '\'' +
                ", discount='" + discount + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", requiredQty='" + requiredQty + '\'' +
                ", storeQty='" + storeQty + '\'' +
                ", subtotal=" + subtotal +
                ", subtotalText='" + subtotalText + '\'' +
                ", contractPriceSubtotal=" + contractPriceSubtotal +
                ", contractPriceSubtotalText='" + contractPriceSubtotalText + '\'' +
                ", contractPriceSubtotalWothoutTax=" + contractPriceSubtotalWothoutTax +
                ", deliveryRate=" + deliveryRate +
                ", deliveryRateText='" + deliveryRateText + '\'' +
                ", contractedQty='" + contractedQty + '\'' +
                ", remarks='" + remarks + '\'' +
                ", appliedTaxDetail='" + appliedTaxDetail + '\'' +
                ", vendorProductId=" + vendorProductId +
                ", selected=" + selected +
                ", sourceLocation='" + sourceLocation + '\'' +
                ", inclusiveDeliveryRate=" + inclusiveDeliveryRate +
                ", inclusiveTax=" + inclusiveTax +
                ", agreedQuantity='" + agreedQuantity + '\'' +
                ", requiredQtySupplyInterval='" + requiredQtySupplyInterval + '\'' +
                '}';
    }


    /**
     * Orders products by ascending menuproductId through subtraction; for example, ids 7 and 3
     * give 4, so this product sorts after the other. Both ids are unboxed, so a null id on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull Product product) {
        return this.getMenuproductId() - product.getMenuproductId();
    }

    /**
     * Rounds to at most two decimals using DecimalFormat's default half-even mode and US number
     * symbols. Trailing zeros are dropped: 12.3456 becomes 12.35 and 10.50 becomes 10.5.
     */
    private double roundTwoDecimals(double d) {
        // US symbols fix '.' as the decimal separator so that Double.valueOf can parse the
        // formatted text. With a comma separator it would throw NumberFormatException, which each
        // caller catches.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Converts a yyyy-MM-dd string into a form with the English month spelled out, an unpadded day
     * and a four-digit year. The input is parsed with the default locale. On a parse failure it
     * prints the stack trace and returns "". getContractValidity passes only non-empty strings.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatedDate(String date) {
        String result;
        SimpleDateFormat oldDf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outForm = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        try {
            Date date1 = oldDf.parse(date);
            result = outForm.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }


    /**
     * Resets the contract-entry fields of the product passed in, not of this one, and returns that
     * same instance. Text fields become "", contractPrice and deliveryRate become 0, dropLocation
     * becomes a new empty Stores, and both inclusive flags become true. Cached derived values such
     * as totalTax keep their old contents until their getters run again.
     */
    public Product getPresetedSateProduct(Product product) {
        product.setDiscount("");
        product.setRequiredQty("");
        product.setContractPrice(0);
        product.setValidityStartDate("");
        product.setValidityEndDate("");
        product.setRemarks("");
        product.setDeliveryRate(0);
        product.setSourceLocation("");
        product.setDropLocation(new Stores());
        product.setInclusiveDeliveryRate(true);
        product.setAgreedQuantity("");
        product.setInclusiveTax(true);
        product.setRequiredQtySupplyInterval("");
        product.setRemarks("");
        return product;
    }

}
