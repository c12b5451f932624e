// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): a line on a stand-in map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** The map the line is on. */
    public interface Host {
        void removePolyline(Polyline polyline);
    }

    private final Host host;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean dottedLine;
    private final BitmapDescriptor texture;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.dottedLine = options.dottedLine;
        this.texture = options.useTexture && !options.textures.isEmpty() ? options.textures.get(0) : null;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    /** The texture drawn along the line, or null for a plain colour. */
    public BitmapDescriptor getTexture() {
        return texture;
    }

    public void remove() {
        host.removePolyline(this);
    }
}
