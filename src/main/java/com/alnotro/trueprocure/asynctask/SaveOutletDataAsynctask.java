/*
 * Persists a fetched outlet tree off the main thread and reports the outcome to a listener.
 * doInBackground walks the outlet's sections and saves each "sourcing" section that has menu
 * cards, together with its menu cards, tax classes, tax class–group links and tax groups. It then
 * saves the outlet itself and replaces the stored day-to-day statuses and stores. The status code
 * it returns (1 success, 2 exception, 3 no sourcing section, 4 last sourcing section has no menu
 * cards) is turned by onPostExecute, on the main thread, into onResponseReceive with menuCardId or
 * onError with the same code. menuCardId is written in the background and read in onPostExecute.
 */
package com.alnotro.trueprocure.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.OutletDetail;
import com.alnotro.trueprocure.model.SectionMenuCards;
import com.alnotro.trueprocure.model.Sections;
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.model.TaxClass;
import com.alnotro.trueprocure.model.TaxClassGroup;
import com.alnotro.trueprocure.model.TaxGroup;
import com.alnotro.trueprocure.storage.DatabaseHelper;

import java.sql.SQLException;

public class SaveOutletDataAsynctask extends AsyncTask<String, Integer, Integer> {

    private OutletDetail mOutletData;

    private DatabaseHelper mDatabaseHelper;

    private ResponseListener<Integer> listener;

    /**
     * Id of the last menu card saved in doInBackground; with several sourcing sections or cards it
     * ends up holding the final card of the final such section, and stays 0 if none was saved.
     */
    private int menuCardId;

    public SaveOutletDataAsynctask(Context context, OutletDetail outletData,
                                   ResponseListener<Integer> listener) {

        this.mOutletData = outletData;
        this.listener = listener;

        //set database helper instance
        this.mDatabaseHelper = DatabaseHelper.getInstance(context.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... strings) {

        // Ends up as the last section whose type is "sourcing", whether or not it had menu cards;
        // it decides which of codes 1, 3 and 4 is returned.
        Sections section = null;

        try {

            for (Sections data : mOutletData.getSectionList()) {

                // equals is called on the section's own type, so a section with a null type throws
                // and the task returns 2.
                if (data.getSectionType().equals("sourcing")) {

                    // Sections without menu cards are skipped entirely, so their tax groups and
                    // the section row itself are not saved.
                    if (data.getMenuCards() != null && !data.getMenuCards().isEmpty()) {

                        data.setMenuCards(data.getMenuCards());

                        for (SectionMenuCards menuCards : data.getMenuCards()) {

                            menuCardId = menuCards.getId();
                            // Each card gets its owning section set before it is saved so the
                            // stored card refers to that section.
                            menuCards.setmSection(data);

                            //save MenuCard data to db
                            mDatabaseHelper.getMenuDaoController().saveMenuData(menuCards);
                        }

                        //save tax group and class list
                        for (TaxGroup taxGroup : data.getTaxGroupList()) {

                            //save tax class list
                            for (TaxClass taxClass : taxGroup.getTaxClassList()) {

                                // The class is linked to its group and a TaxClassGroup join object
                                // is saved alongside it, one pair per class in each group.
                                taxClass.setmTaxGroup(taxGroup);

                                TaxClassGroup taxClassGroup = new TaxClassGroup(taxGroup, taxClass);

                                mDatabaseHelper.getTaxClassDaoController().saveTaxClassData(taxClass);
                                mDatabaseHelper.getTaxClassGroupDaoController().saveTaxclassGroupData(taxClassGroup);

                            }

                            // The group is saved after all its classes, carrying a reference to
                            // the section.
                            taxGroup.setmSections(data);
                            mDatabaseHelper.getTaxGroupDaoController().saveTaxGroupData(taxGroup);
                        }

                        // The section is saved last, after its cards and tax groups, with its
                        // owning outlet set.
                        data.setmOutletDetail(mOutletData);

                        //save section data to database
                        mDatabaseHelper.getSectionDaoController().saveSectionData(data);
                    }

                    section = data;
                }
            }

            if (section != null) {

                // Only the last sourcing section is checked here: if it has no cards the result is
                // 4 and the outlet, statuses and stores are not saved, although earlier sourcing
                // sections with cards have already been written.
                if (section.getMenuCards() == null || section.getMenuCards().isEmpty()) {
                    return 4;
                }

                //save outlet data to database
                mDatabaseHelper.getmOutletDaoController().saveOutletData(mOutletData);

                // A null or empty status list leaves the stored statuses untouched; otherwise the
                // table is emptied when it has rows and the new list is saved, so the stored list
                // is replaced rather than appended to.
                if (mOutletData.getStatusList() != null && !mOutletData.getStatusList().isEmpty()) {

                    if (mDatabaseHelper.getDayToDayStatusDao().getcount() > 0) {

                        mDatabaseHelper.getDayToDayStatusDao().trancateData();

                        //save Day to Day status list to db
                        mDatabaseHelper.getDayToDayStatusDao().saveDayToDayStatusList(mOutletData.getStatusList());

                    } else {
                        //save Day to Day status list to db
                        mDatabaseHelper.getDayToDayStatusDao().saveDayToDayStatusList(mOutletData.getStatusList());
                    }
                }

                // Stores follow the same replace-when-present rule as the statuses above.
                if (mOutletData.getStoreList() != null && !mOutletData.getStoreList().isEmpty()) {

                    if (mDatabaseHelper.getStoreDaoController().getcount() > 0) {

                        mDatabaseHelper.getStoreDaoController().trancateData();

                        saveStoreData(mOutletData);

                    } else {
                        saveStoreData(mOutletData);
                    }
                }

                return 1;
            }

            // Reached when no section had type "sourcing", including when the section list is
            // empty.
            return 3;

        } catch (SQLException e) {
            // Any exception, SQL or otherwise, is logged to Crashlytics and mapped to 2; rows
            // written before it are not undone here.
            Crashlytics.logException(e);
            return 2;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer value) {
        super.onPostExecute(value);

        // Each code maps to one listener call; success delivers menuCardId rather than the outlet.
        if (value == 1) {

            listener.onResponseReceive(menuCardId);

        } else if (value == 2) {

            listener.onError(2, "something went wrong!please try again");

        } else if (value == 3) {

            listener.onError(3, "section is inactived");

        } else if (value == 4) {

            listener.onError(4, "Menu card is inactived");
        }
    }

    /**
     * Sets each store's outlet before saving it, in list order; a SQLException stops the loop and
     * propagates to doInBackground, which returns 2.
     */
    private void saveStoreData(OutletDetail mOutletData) throws SQLException {

        for (Stores stores : mOutletData.getStoreList()) {

            stores.setmOutletDetail(mOutletData);

            mDatabaseHelper.getStoreDaoController().saveStoreData(stores);
        }
    }
}
