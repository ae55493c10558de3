/*
 * The backend stand-in's data: named collections of JSON records, seeded from the seed*.json files (stubs/server/resources) and
 * changed by the handlers, so that what one screen creates another one lists. Part of the server stand-in.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final Gson GSON = new Gson();
    /** The seed files, one per area, each {collection: [records]}. */
    private static final String[] SEEDS = {"/seed.json", "/seed-run.json", "/seed-mine.json", "/seed-social.json",
            "/seed-startcore.json", "/seed-runarea.json", "/seed-minetab.json", "/seed-records.json",
            "/seed-community.json", "/seed-orgs.json", "/seed-findsched.json", "/seed-imchat.json",
            "/seed-race.json", "/seed-https.json", "/seed-imgroup.json"};
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();
    private long sequence;

    public Store() {
        reset();
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        collections.clear();
        captchas.clear();
        sequence = 1000;
        for (String name : SEEDS) {
            java.io.InputStream in = Store.class.getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    List<JsonObject> list = collections.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        list.add(item.getAsJsonObject());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(collections.computeIfAbsent(collection, k -> new ArrayList<>()));
    }

    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized List<JsonObject> where(String collection, String field, String value) {
        return where(collection, o -> value != null && value.equals(str(o, field)));
    }

    public synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a record; one without "id" gets the next id. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", String.valueOf(nextId()));
        }
        collections.computeIfAbsent(collection, k -> new ArrayList<>()).add(record);
        return record;
    }

    public synchronized int remove(String collection, Predicate<JsonObject> test) {
        List<JsonObject> list = collections.computeIfAbsent(collection, k -> new ArrayList<>());
        int before = list.size();
        list.removeIf(test);
        return before - list.size();
    }

    /** The paths starting with prefix that the records name (the seeded pictures, say), each once. */
    public synchronized Set<String> paths(String prefix) {
        Set<String> out = new TreeSet<>();
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "[^\",]+").matcher(GSON.toJson(collections));
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    public synchronized long nextId() {
        return ++sequence;
    }

    /** A new six-digit code for the phone, printed on the server's log as a text message would bring it. */
    public synchronized String issueCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, code);
        BackendServer.log("captcha for " + phone + ": " + code);
        return code;
    }

    /** True once for the code last issued to the phone. */
    public synchronized boolean takeCaptcha(String phone, String code) {
        if (code != null && code.equals(captchas.get(phone))) {
            captchas.remove(phone);
            return true;
        }
        return false;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) value) {
                a.add(toJson(o));
            }
            return a;
        }
        return GSON.toJsonTree(value);
    }
}
