/*
 * The server's values are read-only apart from useCount, which the app may overwrite locally.
 * selected is the app's own flag and is set through its setter.
 */
package com.quaronix.taxi.sun.networking.model;

/**
 * One promotion ticket of the user. selected is the app's own mark, not sent by the server.
 */
public class PromoResponse {
    private String code;
    private String nameEvent;
    private String description;
    private int useCount;
    private int limitCount;
    /**
     * Starts false for every parsed ticket unless the answer includes the key, so a fresh list has
     * nothing selected.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public String getDescription() {
        return description;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
