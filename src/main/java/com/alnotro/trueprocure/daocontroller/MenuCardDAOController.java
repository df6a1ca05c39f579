package com.alnotro.trueprocure.daocontroller;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.alnotro.trueprocure.model.SectionMenuCards;

import java.sql.SQLException;
import java.util.List;

/**
 * Wraps the ORMLite Dao for SectionMenuCards. Failures go to Crashlytics and the stack trace,
 * never to the caller.
 */
public class MenuCardDAOController {
    private Dao<SectionMenuCards, Integer> mMenuDao = null;

    public MenuCardDAOController(Dao<SectionMenuCards, Integer> mMenuDao) {
        this.mMenuDao = mMenuDao;
    }

    /**
     * Save Menu Data to Database.
     *
     * @param mMenuCards Menu cards data
     */
    public void saveMenuData(SectionMenuCards mMenuCards) {
        try {
            mMenuDao.createOrUpdate(mMenuCards);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fetch count of Menu Cards
     *
     * @return Menu Card count
     */
    public long getcount() {
        long count = 0;
        try {
            count = mMenuDao.countOf();
        } catch (Exception e) {
            // A failed count is reported only to Crashlytics and reads as 0, the same as an empty
            // table.
            Crashlytics.logException(e);
        }
        return count;
    }

    /**
     * Fetch Menu Card Details based on Menucard id.
     *
     * @param menuId ID of Menu card
     * @return Menucard details
     */
    public SectionMenuCards getMenuDetail(Integer menuId) {
        SectionMenuCards mCurrentMenu = null;
        try {
            if (mMenuDao != null)
                mCurrentMenu = mMenuDao.queryForId(menuId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return mCurrentMenu;
    }

    /**
     * Fetch Menu Card Details based on given Section Id.
     *
     * @param sectionId Unique ID of the section
     * @return Menucard details
     */
    public List<SectionMenuCards> getMenuUsingFKey(Integer sectionId) {
        // Unlike the list methods in InspectionDaoController, this stays null rather than empty
        // when the DAO is null or the query fails, so callers must null-check it.
        List<SectionMenuCards> mCurrentMenuList = null;
        try {
            if (mMenuDao != null)
                mCurrentMenuList = mMenuDao.queryForEq("section_id", sectionId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return mCurrentMenuList;
    }

    /**
     * clear data from DB
     */
    public void trancateData() {
        try {
            if (mMenuDao != null) {
                DeleteBuilder<SectionMenuCards, Integer> deleteBuilder = mMenuDao.deleteBuilder();
                long count = getcount();
                // An empty table or a failed count skips the delete. Only rows with a menucard_id
                // of 0 or more are removed.
                if (count > 0) {
                    deleteBuilder.where().ge("menucard_id", 0);
                    deleteBuilder.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
