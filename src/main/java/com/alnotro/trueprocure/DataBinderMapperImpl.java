/*
 * Resolves a layout resource and its inflated root view to the binding class generated for it, and
 * answers the reverse lookups from a view tag to a layout id and from a bindable id to its name.
 * Two layouts are each served by four tag variants, one per resource folder, while every other
 * layout has one tag. getDataBinder first maps the resource id to a small local number, then
 * switches on it and compares the root view's tag string to choose the implementation class. The
 * static tables are filled once at class initialization and only read afterwards.
 * collectDependencies adds one further mapper from the data binding base adapters library.
 */
package com.alnotro.trueprocure;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module and their view tags to the generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_DIALOGPRODUCTNEGOTIATION = 1;

  private static final int LAYOUT_ROWASSIGNPRODUCT = 2;

  private static final int LAYOUT_ROWASSIGNEDPRODUCT = 3;

  private static final int LAYOUT_ROWCARTITEM = 4;

  private static final int LAYOUT_ROWCONTRACTHISTORY = 5;

  private static final int LAYOUT_ROWCONTRACTPRODUCT = 6;

  private static final int LAYOUT_ROWINSPECTIONHISTORY = 7;

  private static final int LAYOUT_ROWMENUPRODUCT = 8;

  private static final int LAYOUT_ROWNONVISITHISTORY = 9;

  private static final int LAYOUT_ROWNOTIFICATION = 10;

  private static final int LAYOUT_ROWQUESTIONS = 11;

  private static final int LAYOUT_ROWSALESVISITHISTORY = 12;

  private static final int LAYOUT_ROWSTORE = 13;

  private static final int LAYOUT_ROWSTOREQTYITEM = 14;

  private static final int LAYOUT_ROWTARGETSTORE = 15;

  private static final int LAYOUT_ROWWEEKDATA = 16;

  /**
   * Keyed by R.layout resource id and valued by the local numbers 1 to 16; the capacity matches
   * the sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // A layout left out of this block gets 0 on lookup, so getDataBinder returns null for it
    // instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_negotiation, LAYOUT_DIALOGPRODUCTNEGOTIATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_assign_product, LAYOUT_ROWASSIGNPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_assigned_product, LAYOUT_ROWASSIGNEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_cart_item, LAYOUT_ROWCARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_contract_history, LAYOUT_ROWCONTRACTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_contract_product, LAYOUT_ROWCONTRACTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_inspection_history, LAYOUT_ROWINSPECTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_menu_product, LAYOUT_ROWMENUPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_nonvisit_history, LAYOUT_ROWNONVISITHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_notification, LAYOUT_ROWNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_questions, LAYOUT_ROWQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_salesvisit_history, LAYOUT_ROWSALESVISITHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_store, LAYOUT_ROWSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_storeqty_item, LAYOUT_ROWSTOREQTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_target_store, LAYOUT_ROWTARGETSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_weekdata, LAYOUT_ROWWEEKDATA);
  }

  /**
   * Builds the binding for a single-root view. The layout id picks the case, and the tag on the
   * root view picks the folder variant. An unknown layout id returns null, while a known id with a
   * missing or unmatched tag throws, so a caller can tell a layout from elsewhere from a malformed
   * one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id not put into the table yields 0, the if is skipped, and control falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so this fails at
      // once rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPRODUCTNEGOTIATION: {
          if ("layout/dialog_product_negotiation_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.DialogProductNegotiationBindingImpl(component, view);
          }
          // A tag naming another layout or another resource folder lands here; the message carries
          // the tag that was received.
          throw new IllegalArgumentException("The tag for dialog_product_negotiation is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWASSIGNPRODUCT: {
          if ("layout/row_assign_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowAssignProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_assign_product is invalid. Received: " + tag);
        }
        // row_assigned_product has sw600dp, default, large and xlarge variants, each with its own
        // implementation class; the four tags are distinct, so the order of the tests does not
        // change which class is chosen.
        case  LAYOUT_ROWASSIGNEDPRODUCT: {
          if ("layout-sw600dp/row_assigned_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowAssignedProductBindingSw600dpImpl(component, view);
          }
          if ("layout/row_assigned_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowAssignedProductBindingImpl(component, view);
          }
          if ("layout-large/row_assigned_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowAssignedProductBindingLargeImpl(component, view);
          }
          if ("layout-xlarge/row_assigned_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowAssignedProductBindingXlargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_assigned_product is invalid. Received: " + tag);
        }
        // Example: a root tagged layout-xlarge/row_cart_item_0 returns
        // RowCartItemBindingXlargeImpl, while a tag such as layout-land/row_cart_item_0 matches
        // none of the four and reaches the throw.
        case  LAYOUT_ROWCARTITEM: {
          if ("layout-large/row_cart_item_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowCartItemBindingLargeImpl(component, view);
          }
          if ("layout-xlarge/row_cart_item_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowCartItemBindingXlargeImpl(component, view);
          }
          if ("layout/row_cart_item_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowCartItemBindingImpl(component, view);
          }
          if ("layout-sw600dp/row_cart_item_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowCartItemBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_cart_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTRACTHISTORY: {
          if ("layout/row_contract_history_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowContractHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_contract_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCONTRACTPRODUCT: {
          if ("layout/row_contract_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowContractProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_contract_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWINSPECTIONHISTORY: {
          if ("layout/row_inspection_history_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowInspectionHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_inspection_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMENUPRODUCT: {
          if ("layout/row_menu_product_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowMenuProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_menu_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNONVISITHISTORY: {
          if ("layout/row_nonvisit_history_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowNonvisitHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_nonvisit_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNOTIFICATION: {
          if ("layout/row_notification_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWQUESTIONS: {
          if ("layout/row_questions_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowQuestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSALESVISITHISTORY: {
          if ("layout/row_salesvisit_history_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowSalesvisitHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_salesvisit_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTORE: {
          if ("layout/row_store_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSTOREQTYITEM: {
          if ("layout/row_storeqty_item_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowStoreqtyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_storeqty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWTARGETSTORE: {
          if ("layout/row_target_store_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowTargetStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_target_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWWEEKDATA: {
          if ("layout/row_weekdata_0".equals(tag)) {
            return new com.alnotro.trueprocure.databinding.RowWeekdataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_weekdata is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // case either returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array returns null, and a known layout whose first view
   * has no tag throws. No case follows the tag check, so every other input also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-absent rule as the single-view lookup.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag comparisons above: turns a tag string into its R.layout id. It returns 0
   * for a null or unrecognised tag, the same value that marks an absent layout in the forward
   * table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: layout/row_cart_item_0 and layout-sw600dp/row_cart_item_0 both give
    // R.layout.row_cart_item, because the four folder variants share one resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a bindable id, or null when SparseArray.get finds no entry, as for 3 or
   * any negative id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list holds one mapper and is sized for that single entry; that mapper's own
   * lookups are not made here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds ids 0, 1 and 2 with the same names as the constants in BR. Java initializes a nested
   * class only on first access to one of its static members, so this table is built the first time
   * a name is asked for.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Each key here must equal the matching BR constant, or convertBrIdToString returns the
      // wrong name or null.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "storeData");
    }
  }

  /**
   * Maps 22 tags, one per layout variant, onto R.layout ids: sixteen layouts plus three extra
   * variants each for row_assigned_product and row_cart_item. Several keys share a value, so a
   * layout id alone cannot be turned back into a single tag. Like InnerBrLookup, it is built on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Every tag tested in getDataBinder must also appear here, so that getLayoutId returns the
      // layout id for it rather than 0.
      sKeys.put("layout/dialog_product_negotiation_0", com.alnotro.trueprocure.R.layout.dialog_product_negotiation);
      sKeys.put("layout/row_assign_product_0", com.alnotro.trueprocure.R.layout.row_assign_product);
      sKeys.put("layout-sw600dp/row_assigned_product_0", com.alnotro.trueprocure.R.layout.row_assigned_product);
      sKeys.put("layout/row_assigned_product_0", com.alnotro.trueprocure.R.layout.row_assigned_product);
      sKeys.put("layout-large/row_assigned_product_0", com.alnotro.trueprocure.R.layout.row_assigned_product);
      sKeys.put("layout-xlarge/row_assigned_product_0", com.alnotro.trueprocure.R.layout.row_assigned_product);
      sKeys.put("layout-large/row_cart_item_0", com.alnotro.trueprocure.R.layout.row_cart_item);
      sKeys.put("layout-xlarge/row_cart_item_0", com.alnotro.trueprocure.R.layout.row_cart_item);
      sKeys.put("layout/row_cart_item_0", com.alnotro.trueprocure.R.layout.row_cart_item);
      sKeys.put("layout-sw600dp/row_cart_item_0", com.alnotro.trueprocure.R.layout.row_cart_item);
      sKeys.put("layout/row_contract_history_0", com.alnotro.trueprocure.R.layout.row_contract_history);
      sKeys.put("layout/row_contract_product_0", com.alnotro.trueprocure.R.layout.row_contract_product);
      sKeys.put("layout/row_inspection_history_0", com.alnotro.trueprocure.R.layout.row_inspection_history);
      sKeys.put("layout/row_menu_product_0", com.alnotro.trueprocure.R.layout.row_menu_product);
      sKeys.put("layout/row_nonvisit_history_0", com.alnotro.trueprocure.R.layout.row_nonvisit_history);
      sKeys.put("layout/row_notification_0", com.alnotro.trueprocure.R.layout.row_notification);
      sKeys.put("layout/row_questions_0", com.alnotro.trueprocure.R.layout.row_questions);
      sKeys.put("layout/row_salesvisit_history_0", com.alnotro.trueprocure.R.layout.row_salesvisit_history);
      sKeys.put("layout/row_store_0", com.alnotro.trueprocure.R.layout.row_store);
      sKeys.put("layout/row_storeqty_item_0", com.alnotro.trueprocure.R.layout.row_storeqty_item);
      sKeys.put("layout/row_target_store_0", com.alnotro.trueprocure.R.layout.row_target_store);
      sKeys.put("layout/row_weekdata_0", com.alnotro.trueprocure.R.layout.row_weekdata);
    }
  }
}
