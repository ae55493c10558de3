// Stand-in for AMap location's AMapLocation: one fix (an android Location with AMap's fields); address fields are
// empty, as the stand-in has no geocoding service.
package com.amap.api.location;

import android.location.Location;

/**
 * The error code stays at success and the type at GPS, since nothing here changes them.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private int locationType = LOCATION_TYPE_GPS;
    private String country = "";
    private String city = "";
    private String name = "";
    private String address = "";
    private String province = "";
    private String aoiName = "";
    private String description = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getDescription() {
        return description;
    }
}
