/*
 * Pairs an int index with a Timestamp so that lists of them can be sorted by time.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

public class ReportModel implements Comparable<ReportModel> {
    int index;
    Timestamp timestamp;


    public ReportModel(int index, Timestamp timestamp){
        this.index=index;
        this.timestamp=timestamp;
    }
    public int getIndex() {
        return index;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
    @Override
    public int compareTo(ReportModel reportModel) {
        // Compares milliseconds from toDate, so 1000 ms sorts before 2000 ms, and times within the
        // same millisecond compare equal whatever their index; a null timestamp on either side
        // throws NullPointerException.
        return Long.compare(timestamp.toDate().getTime(), reportModel.getTimestamp().toDate().getTime());
    }
}
