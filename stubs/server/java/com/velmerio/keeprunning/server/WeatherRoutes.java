/*
 * Backend stand-in for the weather service the phone asks for the watch's hourly forecast
 * (https://devapi.qweather.com/v7/weather/24h?key=...&location=lon,lat, reached through TlsTunnel). Part of the
 * server stand-in. The forecast is worked out from the weather station in the store nearest to the location
 * (weatherStations: name, longitude, latitude, tempMin, tempMax, text, icon): the next 24 whole hours, each hour's
 * temperature on a daily curve from tempMin at 05:00 to tempMax at 14:00. Code "404" when no station is known.
 */
package com.velmerio.keeprunning.server;

import static com.velmerio.keeprunning.server.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;

public class WeatherRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer s) {
        s.on("//devapi.qweather.com/v7/weather/24h", call -> {
            String[] at = String.valueOf(call.param("location")).split(",");
            double lon = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
            JsonObject station = s.store.all("weatherStations").stream().min(Comparator.comparingDouble(w ->
                    Math.pow(w.get("longitude").getAsDouble() - lon, 2) + Math.pow(w.get("latitude").getAsDouble() - lat, 2))).orElse(null);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", station == null ? "404" : "200");
            if (station == null) return json(answer);
            double min = station.get("tempMin").getAsDouble(), max = station.get("tempMax").getAsDouble();
            OffsetDateTime hour = OffsetDateTime.now().truncatedTo(ChronoUnit.HOURS);
            JsonArray hourly = new JsonArray();
            for (int i = 1; i <= 24; i++) {
                OffsetDateTime t = hour.plusHours(i);
                int h = t.getHour();
                double rise = h >= 5 && h <= 14 ? (h - 5) / 9.0 : 1 - ((h + 10) % 24) / 15.0;
                JsonObject one = new JsonObject();
                one.addProperty("fxTime", t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")));
                one.addProperty("temp", String.valueOf(Math.round(min + (max - min) * (1 - Math.cos(Math.PI * rise)) / 2)));
                one.addProperty("icon", Store.str(station, "icon"));
                one.addProperty("text", Store.str(station, "text"));
                hourly.add(one);
            }
            answer.addProperty("updateTime", hour.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")));
            answer.add("hourly", hourly);
            return json(answer);
        });
    }
}
