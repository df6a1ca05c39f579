/*
 * Opens the app's single ORMLite-backed SQLite database, builds its schema and hands out
 * controller objects over its tables. The framework calls onCreate once, when the database file is
 * first made, to create one table per model class. It calls onUpgrade when the stored version
 * differs from DATABASE_VERSION, and that drops and recreates the same 29 tables. Callers take the
 * shared helper from getInstance and then call a getter, which fetches one or more DAOs with
 * getDao, stores each in its field and passes them to a new controller. close releases the
 * connection and clears all those fields; no getter depends on a field's earlier value.
 */
package com.alnotro.trueprocure.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.alnotro.trueprocure.daocontroller.AvailableDayDao;
import com.alnotro.trueprocure.daocontroller.CartDaoController;
import com.alnotro.trueprocure.daocontroller.CartProductDaoController;
import com.alnotro.trueprocure.daocontroller.CategoryDAOController;
import com.alnotro.trueprocure.daocontroller.ContractDaoController;
import com.alnotro.trueprocure.daocontroller.ContractProductDaoController;
import com.alnotro.trueprocure.daocontroller.DayToDayStatusDao;
import com.alnotro.trueprocure.daocontroller.DayVendorDaoController;
import com.alnotro.trueprocure.daocontroller.InspectionDaoController;
import com.alnotro.trueprocure.daocontroller.MenuCardDAOController;
import com.alnotro.trueprocure.daocontroller.NotificationDaoController;
import com.alnotro.trueprocure.daocontroller.OptionDaoController;
import com.alnotro.trueprocure.daocontroller.OutletDetailDAOController;
import com.alnotro.trueprocure.daocontroller.ProductDAOController;
import com.alnotro.trueprocure.daocontroller.ProductTaxGroupDaoController;
import com.alnotro.trueprocure.daocontroller.QuestionDaoController;
import com.alnotro.trueprocure.daocontroller.SectionsDAOController;
import com.alnotro.trueprocure.daocontroller.StoreDaoController;
import com.alnotro.trueprocure.daocontroller.SubmittedImageDaoController;
import com.alnotro.trueprocure.daocontroller.SubmittedOptionDaoController;
import com.alnotro.trueprocure.daocontroller.SubmittedQuestionDaoController;
import com.alnotro.trueprocure.daocontroller.TargetDaoController;
import com.alnotro.trueprocure.daocontroller.TaxClassDaoColtroller;
import com.alnotro.trueprocure.daocontroller.TaxClassGroupDaoController;
import com.alnotro.trueprocure.daocontroller.TaxGroupDaoController;
import com.alnotro.trueprocure.daocontroller.VendorDaoController;
import com.alnotro.trueprocure.daocontroller.VendorProductDaoController;
import com.alnotro.trueprocure.daocontroller.VisitHistoryDao;
import com.alnotro.trueprocure.daocontroller.WorkStatusDao;
import com.alnotro.trueprocure.model.AvailableDateData;
import com.alnotro.trueprocure.model.AvailableDateVendorData;
import com.alnotro.trueprocure.model.Cart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.ContractProduct;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.DayToDayStatus;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionOptions;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.Notification;
import com.alnotro.trueprocure.model.OutletDetail;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.ProductTaxGroup;
import com.alnotro.trueprocure.model.SectionMenuCards;
import com.alnotro.trueprocure.model.Sections;
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.model.SubmittedOptions;
import com.alnotro.trueprocure.model.SubmittedQuestionData;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.model.TaxClass;
import com.alnotro.trueprocure.model.TaxClassGroup;
import com.alnotro.trueprocure.model.TaxGroup;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.model.WorkStatus;

import java.sql.SQLException;

/**
 * Extends ORMLite's Android open helper, so the connection source passed to onCreate and
 * onUpgrade, and the getDao lookups, come from the superclass.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name of the database in the app's private database directory; changing it makes the app
     * open a fresh, empty database instead of the existing one.
     */
    private static final String DATABASE_NAME = "trueprocure.db";
    /**
     * Schema version that the framework compares against the one stored in the file; raising it
     * makes existing installs run onUpgrade, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Log tag taken from the runtime class name, used by the error logs in onCreate and onUpgrade.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily created shared instance; getInstance is its only writer.
     */
    private static DatabaseHelper dbHelper;
    /**
     * Holds the most recent DAO fetched for each model class, keyed by Integer ids. Each field is
     * set by the getters below and reset to null by close, and controllers receive the DAO
     * reference itself rather than reading these fields.
     */
    private Dao<OutletDetail, Integer> mOutletDetailDao = null;
    private Dao<Sections, Integer> mSectionDao = null;
    private Dao<Stores, Integer> mStoreDao = null;
    private Dao<SectionMenuCards, Integer> mMenuDao = null;
    private Dao<Vendors, Integer> mVendorDao = null;
    private Dao<VendorProductData, Integer> mVendorProductDao = null;
    private Dao<AvailableDateData, Integer> mAvailableDayDao = null;
    private Dao<AvailableDateVendorData, Integer> mDayVendorDao = null;
    private Dao<DbProductCategory, Integer> mCategoryDao = null;
    private Dao<TaxGroup, Integer> mTaxgroupDao = null;
    private Dao<TaxClass, Integer> mTaxClassDao = null;
    private Dao<TaxClassGroup, Integer> mTaxClassGroupDao = null;
    private Dao<Product, Integer> mProductDao = null;
    private Dao<ProductTaxGroup, Integer> mProductTaxgroupDao = null;
    private Dao<Cart, Integer> mCartDao = null;
    private Dao<Contracts, Integer> mContractDao = null;
    private Dao<CartProduct, Integer> mCartProductDao = null;
    private Dao<ContractProduct, Integer> mContractProductDao = null;
    private Dao<Notification, Integer> mNotificationDao = null;
    private Dao<InspectionData, Integer> mInspectionDao = null;
    private Dao<VisitHistoryData, Integer> mVisitHistoryDao=null;
    private Dao<TargetFulfillData, Integer> mTargetDao=null;
    private Dao<DayToDayStatus, Integer> mDayToDayDao=null;
    private Dao<WorkStatus, Integer> mWorkStatusDao=null;
    private Dao<InspectionQuestions, Integer> mQuestionDao = null;
    private Dao<InspectionOptions, Integer> mOptionDao = null;
    private Dao<SubmittedQuestionData, Integer> mSubmittedQuestionDao = null;
    private Dao<SubmittedOptions, Integer> mSubmittedOptionDao = null;
    private Dao<SubmittedQuestionImage, Integer> mSubmittedImageDao = null;



    /**
     * Private so that every caller goes through getInstance; the null argument leaves cursor
     * creation to the platform default.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper. Only the first
     * call's Context is kept; a Context passed later is ignored once the instance exists.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        return dbHelper;
    }

    /**
     * Runs once, when the database file does not yet exist, and creates the tables in the listed
     * order. createTable fails if a table already exists, so this must only run on an empty
     * schema, which is why onUpgrade drops every table first. A SQLException is logged and
     * rethrown unchecked, which aborts the open, so the platform's transaction around onCreate is
     * not committed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, OutletDetail.class);
            TableUtils.createTable(connectionSource, Vendors.class);
            TableUtils.createTable(connectionSource, VendorProductData.class);

            TableUtils.createTable(connectionSource, Sections.class);
            TableUtils.createTable(connectionSource, SectionMenuCards.class);
            TableUtils.createTable(connectionSource, DbProductCategory.class);
            TableUtils.createTable(connectionSource, AvailableDateData.class);
            TableUtils.createTable(connectionSource, AvailableDateVendorData.class);
            TableUtils.createTable(connectionSource, Stores.class);
            TableUtils.createTable(connectionSource, Product.class);
            TableUtils.createTable(connectionSource, ProductTaxGroup.class);
            TableUtils.createTable(connectionSource, TaxGroup.class);
            TableUtils.createTable(connectionSource, TaxClass.class);
            TableUtils.createTable(connectionSource, TaxClassGroup.class);
            TableUtils.createTable(connectionSource, Cart.class);
            TableUtils.createTable(connectionSource, Contracts.class);
            TableUtils.createTable(connectionSource, CartProduct.class);
            TableUtils.createTable(connectionSource, ContractProduct.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, InspectionData.class);
            TableUtils.createTable(connectionSource, VisitHistoryData.class);
            TableUtils.createTable(connectionSource, TargetFulfillData.class);
            TableUtils.createTable(connectionSource, DayToDayStatus.class);
            TableUtils.createTable(connectionSource, WorkStatus.class);
            TableUtils.createTable(connectionSource, InspectionQuestions.class);
            TableUtils.createTable(connectionSource, InspectionOptions.class);
            TableUtils.createTable(connectionSource, SubmittedQuestionData.class);
            TableUtils.createTable(connectionSource, SubmittedOptions.class);
            TableUtils.createTable(connectionSource, SubmittedQuestionImage.class);

        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrowing unchecked is needed because the overridden method declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores the old and new version numbers (i and i1), so every version increase takes the same
     * path: drop all 29 tables, then rebuild them through onCreate. No stored rows are carried
     * over; for example, going from version 1 to 2 leaves every table empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int i, int i1) {
        try {
            // The true flag tells dropTable to ignore errors, so a table missing from an older
            // schema does not stop the remaining drops.
            TableUtils.dropTable(connectionSource, OutletDetail.class, true);
            TableUtils.dropTable(connectionSource, Sections.class, true);
            TableUtils.dropTable(connectionSource, SectionMenuCards.class, true);
            TableUtils.dropTable(connectionSource, DbProductCategory.class, true);
            TableUtils.dropTable(connectionSource, Stores.class, true);
            TableUtils.dropTable(connectionSource, Vendors.class, true);

            TableUtils.dropTable(connectionSource, VendorProductData.class, true);
            TableUtils.dropTable(connectionSource, AvailableDateData.class, true);
            TableUtils.dropTable(connectionSource, AvailableDateVendorData.class, true);
            TableUtils.dropTable(connectionSource, Product.class, true);
            TableUtils.dropTable(connectionSource, ProductTaxGroup.class, true);
            TableUtils.dropTable(connectionSource, TaxGroup.class, true);
            TableUtils.dropTable(connectionSource, TaxClass.class, true);
            TableUtils.dropTable(connectionSource, TaxClassGroup.class, true);
            TableUtils.dropTable(connectionSource, Cart.class, true);
            TableUtils.dropTable(connectionSource, Contracts.class, true);
            TableUtils.dropTable(connectionSource, CartProduct.class, true);
            TableUtils.dropTable(connectionSource, ContractProduct.class, true);
            TableUtils.dropTable(connectionSource, Notification.class, true);
            TableUtils.dropTable(connectionSource, InspectionData.class, true);
            TableUtils.dropTable(connectionSource, VisitHistoryData.class, true);
            TableUtils.dropTable(connectionSource, TargetFulfillData.class, true);
            TableUtils.dropTable(connectionSource, DayToDayStatus.class, true);
            TableUtils.dropTable(connectionSource, WorkStatus.class, true);
            TableUtils.dropTable(connectionSource, InspectionQuestions.class, true);
            TableUtils.dropTable(connectionSource, InspectionOptions.class, true);
            TableUtils.dropTable(connectionSource, SubmittedQuestionData.class, true);
            TableUtils.dropTable(connectionSource, SubmittedOptions.class, true);
            TableUtils.dropTable(connectionSource, SubmittedQuestionImage.class, true);

            // Recreates the schema on the same connection source; it must come after the drops
            // because createTable does not tolerate existing tables.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }


    /**
     * Closes the underlying connection through the superclass first, then drops every cached DAO
     * reference. Controllers made earlier keep the DAO references they were given.
     */
    @Override
    public void close() {
        super.close();
        mOutletDetailDao = null;
        mSectionDao = null;
        mStoreDao = null;
        mMenuDao = null;
        mVendorDao = null;

        mVendorProductDao = null;
        mCategoryDao = null;
        mProductDao = null;
        mProductTaxgroupDao = null;
        mTaxgroupDao = null;
        mTaxClassDao = null;
        mTaxClassGroupDao = null;
        mCartDao = null;
        mContractDao = null;
        mCartProductDao = null;
        mContractProductDao = null;
        mAvailableDayDao = null;
        mDayVendorDao = null;
        mNotificationDao=null;
        mInspectionDao=null;
        mVisitHistoryDao=null;
        mTargetDao=null;
        mDayToDayDao=null;
        mWorkStatusDao=null;
        mQuestionDao = null;
        mOptionDao = null;
        mSubmittedQuestionDao = null;
        mSubmittedOptionDao = null;
        mSubmittedImageDao = null;
    }

    /**
     * Each single-table getter follows this pattern: getDao looks up the DAO for the model class,
     * the field keeps the latest reference, and a new controller wraps it on every call. getDao
     * throws SQLException if the DAO cannot be built, and that exception reaches the caller.
     */
    public OutletDetailDAOController getmOutletDaoController() throws SQLException {
        mOutletDetailDao = getDao(OutletDetail.class);
        return new OutletDetailDAOController(mOutletDetailDao);
    }


    public SectionsDAOController getSectionDaoController() throws SQLException {
        mSectionDao = getDao(Sections.class);
        return new SectionsDAOController(mSectionDao);
    }


    public StoreDaoController getStoreDaoController()throws SQLException{
        mStoreDao = getDao(Stores.class);
        return new StoreDaoController(mStoreDao);
    }


    public MenuCardDAOController getMenuDaoController() throws SQLException {
        mMenuDao = getDao(SectionMenuCards.class);
        return new MenuCardDAOController(mMenuDao);
    }

    public VendorDaoController getVendorDaoController() throws SQLException {
        mVendorDao = getDao(Vendors.class);
        return new VendorDaoController(mVendorDao);
    }

    /**
     * Builds the controller that spans vendors and products. It receives the Vendors DAO, the
     * Product DAO and the VendorProductData DAO, in that order. Calling it also overwrites
     * mVendorDao and mProductDao, the same fields the single-table getters set.
     */
    public VendorProductDaoController getVendorProductDao() throws SQLException {
        mVendorDao = getDao(Vendors.class);
        mProductDao = getDao(Product.class);
        mVendorProductDao = getDao(VendorProductData.class);

        return new VendorProductDaoController(mVendorDao,mProductDao,mVendorProductDao);
    }

    public CategoryDAOController getCategoryDaoController() throws SQLException {
        mCategoryDao = getDao(DbProductCategory.class);
        return new CategoryDAOController(mCategoryDao);
    }

    /**
     * mProductDao is also reassigned by the vendor-product, product-tax-group, cart-product and
     * contract-product getters; whichever ran last leaves its reference here.
     */
    public ProductDAOController getProductDaoController() throws SQLException {
        mProductDao = getDao(Product.class);
        return new ProductDAOController(mProductDao);
    }

    /**
     * Passes the join table's DAO last: Product, then TaxGroup, then ProductTaxGroup, in the order
     * the controller's constructor declares.
     */
    public ProductTaxGroupDaoController getProductTaxGroupDaoController() throws SQLException {

        mProductDao = getDao(Product.class);
        mTaxgroupDao = getDao(TaxGroup.class);
        mProductTaxgroupDao = getDao(ProductTaxGroup.class);
        return new ProductTaxGroupDaoController(mProductDao,mTaxgroupDao,mProductTaxgroupDao);
    }

    public TaxGroupDaoController getTaxGroupDaoController() throws SQLException {
        mTaxgroupDao = getDao(TaxGroup.class);
        return new TaxGroupDaoController(mTaxgroupDao);
    }

    public TaxClassDaoColtroller getTaxClassDaoController() throws SQLException {
        mTaxClassDao = getDao(TaxClass.class);
        return new TaxClassDaoColtroller(mTaxClassDao);
    }

    /**
     * Lookups run in the order TaxClassGroup, TaxClass, TaxGroup, but the constructor receives
     * TaxClass, then TaxGroup, then the TaxClassGroup join DAO last.
     */
    public TaxClassGroupDaoController getTaxClassGroupDaoController() throws SQLException {
        mTaxClassGroupDao = getDao(TaxClassGroup.class);
        mTaxClassDao = getDao(TaxClass.class);
        mTaxgroupDao = getDao(TaxGroup.class);
        return new TaxClassGroupDaoController(mTaxClassDao,mTaxgroupDao,mTaxClassGroupDao);
    }

    public CartDaoController getCartDaoController() throws SQLException {
        mCartDao = getDao(Cart.class);
        return new CartDaoController(mCartDao);
    }

    public ContractDaoController getContractDaoController() throws SQLException {
        mContractDao = getDao(Contracts.class);
        return new ContractDaoController(mContractDao);
    }


    /**
     * Unlike the other multi-DAO getters, this one passes the join DAO (AvailableDateVendorData)
     * first, followed by Vendors and AvailableDateData.
     */
    public DayVendorDaoController getDayVendorDao() throws SQLException {
        mDayVendorDao = getDao(AvailableDateVendorData.class);
        mVendorDao=getDao(Vendors.class);
        mAvailableDayDao=getDao(AvailableDateData.class);
        return new DayVendorDaoController(mDayVendorDao,mVendorDao,mAvailableDayDao);
    }


    /**
     * Shares mAvailableDayDao with getDayVendorDao; whichever ran last leaves its reference in the
     * field.
     */
    public AvailableDayDao getAvailableDayDao() throws SQLException {
        mAvailableDayDao = getDao(AvailableDateData.class);
        return new  AvailableDayDao(mAvailableDayDao);
    }

    /**
     * Passes Cart, Product, then the CartProduct join DAO, the same order the contract counterpart
     * below uses.
     */
    public CartProductDaoController getCartProductDao() throws SQLException {
        mCartDao = getDao(Cart.class);
        mProductDao = getDao(Product.class);
        mCartProductDao = getDao(CartProduct.class);
        return new CartProductDaoController(mCartDao,mProductDao,mCartProductDao);
    }

    /**
     * Same shape as getCartProductDao, with Contracts in place of Cart.
     */
    public ContractProductDaoController getContractProductDao() throws SQLException {
        mContractDao = getDao(Contracts.class);
        mProductDao = getDao(Product.class);
        mContractProductDao = getDao(ContractProduct.class);
        return new ContractProductDaoController(mContractDao,mProductDao,mContractProductDao);
    }



    public NotificationDaoController getNotificationDao() throws SQLException {
        mNotificationDao = getDao(Notification.class);
        return new NotificationDaoController(mNotificationDao);
    }

    public InspectionDaoController getInspectionDao() throws SQLException {
        mInspectionDao = getDao(InspectionData.class);
        return new InspectionDaoController(mInspectionDao);
    }

    public VisitHistoryDao getVisitHistoryDao() throws SQLException {
        mVisitHistoryDao = getDao(VisitHistoryData.class);
        return new VisitHistoryDao(mVisitHistoryDao);
    }

    public TargetDaoController getTargetDao() throws SQLException {

        mTargetDao=getDao(TargetFulfillData.class);
        return new TargetDaoController(mTargetDao);
    }
    public DayToDayStatusDao getDayToDayStatusDao() throws SQLException {
        mDayToDayDao = getDao(DayToDayStatus.class);
        return new DayToDayStatusDao(mDayToDayDao);
    }

    public WorkStatusDao getWorkStatusDao() throws SQLException {
        mWorkStatusDao = getDao(WorkStatus.class);
        return new WorkStatusDao(mWorkStatusDao);
    }


    /**
     * The inspection question, option and submitted-answer getters each wrap a single DAO; nothing
     * here links them, so any relation between those tables is left to the controllers.
     */
    public QuestionDaoController getQuestionDao() throws SQLException {
        mQuestionDao = getDao(InspectionQuestions.class);
        return new QuestionDaoController(mQuestionDao);
    }
    public OptionDaoController getOptionsDao() throws SQLException {
        mOptionDao = getDao(InspectionOptions.class);
        return new OptionDaoController(mOptionDao);
    }
    public SubmittedQuestionDaoController getmSubmittedQuestionDao() throws SQLException {
        mSubmittedQuestionDao = getDao(SubmittedQuestionData.class);
        return new SubmittedQuestionDaoController(mSubmittedQuestionDao);
    }
    public SubmittedOptionDaoController getmSubmittedOptionDao() throws SQLException {
        mSubmittedOptionDao = getDao(SubmittedOptions.class);
        return new SubmittedOptionDaoController(mSubmittedOptionDao);
    }

    /**
     * A new model class needs a createTable line in onCreate, a dropTable line in onUpgrade, a
     * field, a reset in close and a getter like this one. Without the drop line, onCreate fails
     * during an upgrade because that table still exists.
     */
    public SubmittedImageDaoController getmSubmittedImageDao() throws SQLException {
        mSubmittedImageDao = getDao(SubmittedQuestionImage.class);
        return new SubmittedImageDaoController(mSubmittedImageDao);
    }
}
