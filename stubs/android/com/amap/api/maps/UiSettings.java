// Stand-in for AMap's 3D map SDK (com.amap.api.maps): a stand-in map's controls. Dragging pans the
// map while scroll gestures are on. The stand-in draws no controls or logo and has no zoom, tilt or
// rotate gestures, so those settings have nothing to change.
package com.amap.api.maps;

public final class UiSettings {
    private boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
