/*
 * ORMLite entity for table "day", with a generated integer key, a name, and a Date kept in a
 * string column formatted as yyyy-MM-dd HH:mm:ss. A separate date-only string is derived on demand
 * and is not stored.
 */
package com.alnotro.trueprocure.model;

import android.annotation.SuppressLint;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "day")
public class AvailableDateData  {

    @DatabaseField(columnName = "day_id",canBeNull = false,generatedId = true)
    private Integer id;
    @DatabaseField(dataType = DataType.DATE_STRING,columnName = "date",format = "yyyy-MM-dd HH:mm:ss")
    private Date date;
    @DatabaseField(columnName = "name")
    private String Name;

    /**
     * Not a column; getDateString overwrites it on every call, so a value passed to setDateString
     * is lost on the next read.
     */
    private String dateString;

    public AvailableDateData() {
    }

    public AvailableDateData( String name,Date date) {
        Name = name;
        this.date = date;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    /**
     * Formats only the date part as yyyy-MM-dd. Returns an empty string when date is null, or when
     * formatting throws, in which case the exception is also logged to Crashlytics.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateString() {
        dateString="";
        if(date!=null){
            try {
                 SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
                 dateString=sdf.format(date);
            }catch (Exception e){
                Crashlytics.logException(e);
                dateString="";
            }
        }


        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
