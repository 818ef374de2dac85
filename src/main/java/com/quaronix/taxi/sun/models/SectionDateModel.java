/*
 * A section title together with the day it sorts by.
 */
package com.quaronix.taxi.sun.models;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A list section headed by a day. Its natural order is by that day.
 */
public class SectionDateModel implements Comparable<SectionDateModel> {
    private String title;
    private Date date;

    public SectionDateModel(String title, Date date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(@NonNull SectionDateModel o) {
        // Compares days only and ignores the title; a null date throws here.
        return date.compareTo(o.date);
    }
}
