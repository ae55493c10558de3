// Part of the stand-in for Realm Java (the native Realm library can't load here): list helpers
// the generated proxies use when reading JSON.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProxyUtils {
    /** Replaces the list's items with the JSON array under key; a missing key leaves the list as it is. */
    static <E> void setRealmListWithJsonObject(RealmList<E> realmList, JSONObject jsonObject, String fieldName)
            throws JSONException {
        if (!jsonObject.has(fieldName)) return;
        realmList.clear();
        if (jsonObject.isNull(fieldName)) return;
        JSONArray array = jsonObject.getJSONArray(fieldName);
        for (int i = 0; i < array.length(); i++) {
            @SuppressWarnings("unchecked") E item = array.isNull(i) ? null : (E) array.get(i);
            realmList.add(item);
        }
    }

    static <E> RealmList<E> createRealmListWithJsonStream(Class<E> elementClass, JsonReader jsonReader)
            throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        RealmList<E> realmList = new RealmList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.skipValue();
                realmList.add(null);
            } else {
                realmList.add(elementClass.cast(jsonReader.nextString()));
            }
        }
        jsonReader.endArray();
        return realmList;
    }
}
