/*
 * Realm record of one search, keyed by the search text itself, so saving the same text again
 * targets the existing record, stored with a long time value.
 */
package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchHistoryBean extends RealmObject{
    @PrimaryKey
    private String records;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
