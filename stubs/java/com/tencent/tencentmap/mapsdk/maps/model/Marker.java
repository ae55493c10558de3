// Stand-in for the Tencent map SDK's Marker: a marker the map keeps until it is removed or the map is cleared.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private static int nextId;
    private final String id = "Marker" + (nextId++);
    private final List<Object> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by TencentMap.addMarker; owner is the map's overlay list. */
    public Marker(MarkerOptions options, List<Object> owner) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.remove(this);
    }
}
