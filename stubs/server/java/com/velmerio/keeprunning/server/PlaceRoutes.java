/*
 * Backend stand-in: places for the map search stand-in (TencentSearch: keyword search, reverse geocode), out of the
 * places collection (title, address, province, city, latitude, longitude). Part of the server stand-in.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PlaceRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer s) {
        // Places whose title or address holds the keyword, within the city when one is given ("北京" or "北京市").
        s.on("/place/search", call -> {
            String key = call.param("keyword") == null ? "" : call.param("keyword").trim();
            String city = call.param("city");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.store.all("places")) {
                String text = Store.str(p, "title") + Store.str(p, "address");
                if (!key.isEmpty() && text.contains(key) && (city == null || city.isEmpty() || Store.str(p, "city").startsWith(city.replace("市", "")))) {
                    out.add(p);
                }
            }
            return BackendServer.json(BackendServer.ok(out));
        });
        // The place nearest to the point, its address and city among its fields ({} when there are none).
        s.on("/place/geo2address", call -> {
            double lat = Double.parseDouble(call.param("latitude")), lon = Double.parseDouble(call.param("longitude"));
            JsonObject near = null;
            double best = Double.MAX_VALUE;
            for (JsonObject p : s.store.all("places")) {
                double d = Math.pow(p.get("latitude").getAsDouble() - lat, 2) + Math.pow(p.get("longitude").getAsDouble() - lon, 2);
                if (d < best) {
                    best = d;
                    near = p;
                }
            }
            return BackendServer.json(BackendServer.ok(near == null ? new JsonObject() : near));
        });
    }
}
