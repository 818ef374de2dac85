/*
 * Wraps the notice list with a status flag; callers check status before using data.
 */
package com.quaronix.taxi.sun.networking.model;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * The user's notices; status 1 means data holds them.
 */
public class ThongBaoResponse {
    private int status;
    private List<ThongBao> data;

    public int getStatus() {
        return status;
    }

    public List<ThongBao> getData() {
        return data;
    }

    /**
     * One notice. Its natural order is by time ("yyyy-MM-ddTHH:mm:ss"), oldest first.
     */
    public static class ThongBao implements Comparable<ThongBao> {
        private String time;
        private String note;
        private String content;

        public String getNote() {
            return note;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int compareTo(@NonNull ThongBao o) {
            // time has no getter, so ordering is the only use of it. Plain string order matches
            // time order because every part is zero-padded; a null time throws.
            return time.compareTo(o.time);
        }
    }
}
