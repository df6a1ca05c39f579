package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table "daytoday_statuses": the work statuses a user can pick from, as the unit's
 * "work_statuses" list sends them.
 */
@DatabaseTable(tableName = "daytoday_statuses")
public class DayToDayStatus {

    /**
     * Comes from the server and is not generated.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true, canBeNull = false)
    private Integer id;

    @SerializedName("status")
    @DatabaseField(columnName = "status")
    private String status;

    public DayToDayStatus() {
    }
}
