/*
 * Wraps the ORMLite DAO for sections with save, count, lookup by id, by section_type and by
 * outlet_id, and clearing the table. Errors are caught, reported to Crashlytics and logged rather
 * than thrown. Failure results differ by method: getSectionByType returns an empty list, while
 * getSectionUsingFKey and getSectionDetail return null. getcount returns 0 on failure, which also
 * makes trancateData skip its delete.
 */
package com.alnotro.trueprocure.daocontroller;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.alnotro.trueprocure.model.Sections;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SectionsDAOController {
    private final String TAG = getClass().getName();

    private Dao<Sections, Integer> mSectionsDao;

    public SectionsDAOController(Dao<Sections, Integer> mSectionDao) {
        this.mSectionsDao = mSectionDao;
    }

    /**
     * Inserts or updates by id; a failure is only logged.
     */
    public void saveSectionData(Sections outletData) {
        try {
            mSectionsDao.createOrUpdate(outletData);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "saveSectionData exception: ", e);
        }
    }

    public long getcount() {
        long count = 0;
        try {
            count = mSectionsDao.countOf();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getcount exception: ", e);
        }
        return count;
    }

    public Sections getSectionDetail(Integer id) {
        Sections sectionData = null;
        try {
            if (mSectionsDao != null)
                sectionData = mSectionsDao.queryForId(id);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSectionDetail exception: ", e);
        }
        return sectionData;
    }

    /**
     * Starts from an empty list, so a null DAO or a failed query both return it; section_type is
     * matched by exact equality.
     */
    public List<Sections> getSectionByType(String string) {
        List<Sections> sectionData = new ArrayList<>();
        try {
            if (mSectionsDao != null) {
                QueryBuilder<Sections, Integer> builder = mSectionsDao.queryBuilder();
                builder.where().eq("section_type", string);
                sectionData = builder.query();
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSectionByType exception: ", e);
        }
        return sectionData;
    }

    /**
     * Returns null, not an empty list, when the DAO is null or the query fails, so callers must
     * check for null.
     */
    public List<Sections> getSectionUsingFKey(Integer outletId) {
        List<Sections> sectionData = null;
        try {
            if (mSectionsDao != null)
                sectionData = mSectionsDao.queryForEq("outlet_id", outletId);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "getSectionUsingFKey exception: ", e);
        }
        return sectionData;
    }

    /**
     * Deletes rows with a section_id of 0 or greater, and only when getcount reports rows.
     */
    public void trancateData() {
        try {
            if (mSectionsDao != null) {
                DeleteBuilder<Sections, Integer> db = mSectionsDao.deleteBuilder();
                if (getcount() > 0) {
                    db.where().ge("section_id", 0);
                    db.delete();
                }
            }
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "trancateData exception: ", e);
        }
    }
}
