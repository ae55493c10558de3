/*
 * Backend stand-in for the voice-pack CDN the app syncs from (https://cdn.example/voicepack/meta.json, reached
 * through TlsTunnel). Part of the server stand-in. Store collection voicePacks (speaker, version, baseHz, pauseMs,
 * keys): meta.json names each speaker's active version and its manifest; the manifest lists one clip per key; a
 * clip is a plain tone, no speech: 16 kHz mono 16-bit WAV, 120 ms per character of its key, the i-th key's pitch
 * baseHz raised i semitones, named by the head of its SHA-1 (which the app checks).
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class VoicePackRoutes implements BackendServer.Routes {
    private static final String CDN = "//cdn.example/voicepack/";
    private static final int RATE = 16000;
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        s.on(CDN + "meta.json", call -> {
            JsonObject speakers = new JsonObject();
            for (JsonObject pack : s.store.all("voicePacks")) {
                String speaker = Store.str(pack, "speaker"), version = Store.str(pack, "version");
                String manifest = CDN + speaker + "/" + version + "/manifest.json";
                s.on(manifest, get -> manifest(speaker, version));
                JsonObject entry = new JsonObject();
                entry.addProperty("version", version);
                entry.addProperty("manifest", "https:" + manifest);
                JsonArray versions = new JsonArray();
                versions.add(entry);
                JsonObject one = new JsonObject();
                one.addProperty("active", version);
                one.add("versions", versions);
                speakers.add(speaker, one);
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("schema", 1);
            meta.add("speakers", speakers);
            return BackendServer.json(meta);
        });
    }

    private JsonObject pack(String speaker, String version) {
        for (JsonObject p : s.store.where("voicePacks", "speaker", speaker)) {
            if (version.equals(Store.str(p, "version"))) return p;
        }
        return null;
    }

    private MockResponse manifest(String speaker, String version) throws Exception {
        JsonObject pack = pack(speaker, version);
        if (pack == null) return new MockResponse().setResponseCode(404);
        String base = CDN + speaker + "/" + version + "/clips/";
        JsonArray keys = pack.getAsJsonArray("keys");
        JsonObject clips = new JsonObject();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).getAsString();
            byte[] wav = tone(pack, i);
            String name = sha1(wav).substring(0, 10) + ".wav";
            s.on(base + name, get -> clip(speaker, version, key));
            JsonObject clip = new JsonObject();
            clip.addProperty("f", name);
            clip.addProperty("b", wav.length);
            clip.addProperty("d", key.length() * 120);
            clip.addProperty("n", (wav.length - 44) / 2);
            clips.add(key, clip);
        }
        JsonObject rules = new JsonObject();
        rules.add("pauseMs", pack.get("pauseMs"));
        rules.addProperty("joinMs", 0);
        JsonObject manifest = new JsonObject();
        manifest.addProperty("schema", 1);
        manifest.addProperty("speaker", speaker);
        manifest.addProperty("version", version);
        manifest.add("rules", rules);
        manifest.addProperty("clipBaseUrl", "https:" + base);
        manifest.add("clips", clips);
        return BackendServer.json(manifest);
    }

    private MockResponse clip(String speaker, String version, String key) {
        JsonObject pack = pack(speaker, version);
        JsonArray keys = pack == null ? new JsonArray() : pack.getAsJsonArray("keys");
        for (int i = 0; i < keys.size(); i++) {
            if (key.equals(keys.get(i).getAsString())) {
                return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(tone(pack, i)));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The i-th key's clip: a WAV file of a plain tone. */
    private static byte[] tone(JsonObject pack, int i) {
        String key = pack.getAsJsonArray("keys").get(i).getAsString();
        double hz = pack.get("baseHz").getAsDouble() * Math.pow(2, i / 12.0);
        int samples = RATE * 120 * key.length() / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int n = 0; n < samples; n++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * n / RATE)));
        return b.array();
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", x));
        return hex.toString();
    }
}
