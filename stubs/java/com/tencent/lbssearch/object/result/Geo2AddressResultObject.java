// Stand-in for Tencent search's Geo2AddressResultObject: the address found for a point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address = "";
        public AddressComponent address_component = new AddressComponent();
    }

    public static class AddressComponent {
        public String city = "";
    }
}
