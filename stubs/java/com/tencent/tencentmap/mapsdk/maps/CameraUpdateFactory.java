// Stand-in for the Tencent map SDK's CameraUpdateFactory: camera moves (Web Mercator, 256-pixel tiles).
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    /** Unset builder values keep the current ones. */
    public static CameraUpdate newCameraPosition(final CameraPosition p) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(p.target != null ? p.target : c.target,
                        Float.isNaN(p.zoom) ? c.zoom : clampZoom(p.zoom),
                        Float.isNaN(p.tilt) ? c.tilt : p.tilt,
                        Float.isNaN(p.bearing) ? c.bearing : p.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the view less the padding. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                float zoom = c.zoom;
                double spanX = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
                double spanY = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
                int availW = w - left - right;
                int availH = h - top - bottom;
                if (availW > 0 && availH > 0) {
                    double zx = spanX > 0 ? log2(availW / spanX) : MAX_ZOOM;
                    double zy = spanY > 0 ? log2(availH / spanY) : MAX_ZOOM;
                    zoom = clampZoom((float) Math.min(zx, zy));
                }
                return new CameraPosition(bounds.getCenter(), zoom, c.tilt, c.bearing);
            }
        };
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x of a longitude on the zoom-0 world (256 px wide). */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * 256;
    }

    /** y of a latitude on the zoom-0 world (256 px high). */
    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    static double latitudeOf(double worldY) {
        double n = Math.PI - 2 * Math.PI * worldY / 256;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    static double longitudeOf(double worldX) {
        return worldX / 256 * 360 - 180;
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
