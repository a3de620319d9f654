/*
 * Stand-in for the Mintegral ad SDK (com.mintegral.msdk.out): one ad. Its pictures are plain
 * one-colour images (data URLs).
 */
package com.mintegral.msdk.out;

public class Campaign {

    private static final String ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mP4P4MBiBggFAAwjgZdqyFrTgAAAABJRU5ErkJggg==";
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mNgXvkFiBggFAApygaBljkScgAAAABJRU5ErkJggg==";

    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Mintegral " + unitId;
    }

    public String getAppDesc() {
        return "Native ad of unit " + unitId;
    }

    public String getImageUrl() {
        return IMAGE;
    }

    public String getIconUrl() {
        return ICON;
    }
}
