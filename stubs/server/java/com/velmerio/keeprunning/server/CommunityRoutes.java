/*
 * Backend stand-in: reports and feedback. /report/save keeps what the app reports (a user, a chat group, a
 * community post, or feedback on the app) in the store; /appLog/upload keeps a run-log report's fields and file
 * names. Part of the server stand-in. Store collections: reports (userId, targetType, targetId, reasonType,
 * reasonContent, reasonImgs), appLogs (userId, runId, reasonContent, files).
 */
package com.velmerio.keeprunning.server;

import static com.velmerio.keeprunning.server.BackendServer.fail;
import static com.velmerio.keeprunning.server.BackendServer.json;
import static com.velmerio.keeprunning.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

public class CommunityRoutes implements BackendServer.Routes {
    private static final String[] REPORT_FIELDS = {"userId", "targetType", "targetId", "reasonType", "reasonContent", "reasonImgs"};

    @Override
    public void register(BackendServer s) {
        s.on("/report/save", call -> {
            if (call.param("targetType") == null || call.param("targetType").isEmpty()) return json(fail("举报对象有误"));
            JsonObject report = new JsonObject();
            for (String field : REPORT_FIELDS) {
                report.addProperty(field, call.param(field));
            }
            report.addProperty("createTime", System.currentTimeMillis());
            return json(ok(s.store.insert("reports", report).get("id")));
        });
        // A multipart form: the fields, then the log files; the files' names are kept.
        s.on("/appLog/upload", call -> {
            MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) return json(fail("没有日志"));
            JsonObject log = new JsonObject();
            JsonArray files = new JsonArray();
            try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    if (disposition.contains("filename=\"")) {
                        files.add(disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1"));
                    } else {
                        log.addProperty(disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1"), part.body().readUtf8());
                    }
                }
            }
            if (files.size() == 0) return json(fail("没有日志"));
            log.add("files", files);
            s.store.insert("appLogs", log);
            return json(ok(null));
        });
    }
}
