// Stand-in for the Tencent map SDK (a renderer with native libraries): a marker on the map. The
// map is told of each change so that its text view shows it.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }

    @Override
    public String toString() {
        String text = "marker " + options.title + " at " + options.position;
        return infoWindowShown && options.snippet != null ? text + ": " + options.snippet : text;
    }
}
