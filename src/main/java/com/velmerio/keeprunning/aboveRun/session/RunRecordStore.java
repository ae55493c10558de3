/*
 * Keeps the cache of a workout in progress in two stores: Room (a SportContextEntity plus
 * PositionEntity rows) and a legacy Realm store (a TempoRunBean header plus Position rows). It
 * also writes finished workouts as RunDataBean rows, found by start time in the date field. Each
 * cache is treated as holding one workout: saves refuse to overwrite a cache with another user or
 * start time, reads drop positions left without a header, and consume calls delete a cache only
 * when user and start time match. The verified session fields let repeated saves skip that check
 * until a discard or consume clears them. acknowledge stores the server ID after an upload.
 */
package com.velmerio.keeprunning.aboveRun.session;

import cn.velmerio.sport.SportContext;
import cn.velmerio.sport.data.DraftSegment;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.bean.TempoRunBean;
import com.velmerio.keeprunning.jetpack.database.AppDatabase;
import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity;
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.GzipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class RunRecordStore {
    public static final String LEGACY_RECOVERY_MESSAGE = "有一条未完成运动记录无法恢复，请回到首页处理后再开始";
    /**
     * Key of the last successful saveRoom, built from database identity, user and start millis; a
     * matching key skips reading the existing row.
     */
    private static String verifiedRoomSession;
    /**
     * Key of the last successful saveLegacy, built from user and start time; a matching key skips
     * parsing the stored header.
     */
    private static String verifiedLegacySession;
    /**
     * Timing and size summary of the most recent persist call, empty until one completes.
     */
    private static String lastPersistDetail = "";

    private RunRecordStore() {
    }

    /**
     * Compares as text, so a stored 42L matches "42" but not " 42".
     */
    public static boolean belongsTo(SportContextEntity entity, String userId) {
        return entity != null && entity.getUserId() != null && entity.getUserId().toString().equals(userId);
    }

    /**
     * Everything runs in one transaction. It returns null when there is no context, when an
     * ownerless context cannot be claimed, or when the context belongs to another user. Otherwise
     * one shared position list is attached to the context, each draft segment and the current
     * segment.
     */
    public static SportContextEntity readRoom(AppDatabase db, String userId) {
        // A one-element array is used because the lambda cannot assign a local variable.
        final SportContextEntity[] result = {null};
        db.runInTransaction(() -> {
            SportContextEntity entity = db.sportContextDao().getSportContextValue();
            if (entity == null) {
                // Positions with no context are orphans and are deleted.
                db.positionDao().deleteAllPositions();
                return;
            }
            // A context saved without an owner is claimed by the caller and written back before
            // the ownership check; for example, userId "42" becomes 42L.
            if (entity.getUserId() == null) {
                Long parsedUser = parseUserId(userId);
                if (parsedUser == null) return;
                entity.setUserId(parsedUser);
                db.sportContextDao().insertOrReplaceSportContext(entity);
            }
            if (!belongsTo(entity, userId)) return;
            ArrayList positions = new ArrayList<>(db.positionDao().getAllPositions());
            entity.setAllPositions(positions);
            if (entity.getDraftSegments() != null) {
                for (DraftSegment segment : entity.getDraftSegments()) segment.setAllPositions(positions);
            }
            if (entity.getCurrentSegment() != null) entity.getCurrentSegment().setAllPositions(positions);
            result[0] = entity;
        });
        return result[0];
    }

    private static Long parseUserId(String userId) {
        try {
            // Surrounding spaces are trimmed; blank or non-numeric text such as "4a" gives null.
            return userId == null || userId.trim().isEmpty() ? null : Long.valueOf(userId.trim());
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    public static void discardRoom(AppDatabase db) {
        db.runInTransaction(() -> {
            db.sportContextDao().deleteSportContext();
            db.positionDao().deleteAllPositions();
        });
        // Cleared so the next saveRoom re-checks the stored row.
        verifiedRoomSession = null;
    }

    /**
     * Needs the same user and both start times present with equal millis; a missing start time on
     * either side never matches.
     */
    private static boolean sameRoomSession(SportContextEntity left, SportContextEntity right) {
        return Objects.equals(left.getUserId(), right.getUserId())
                && left.getStartTime() != null
                && right.getStartTime() != null
                && left.getStartTime().getMillis() == right.getStartTime().getMillis();
    }

    public static void saveRoom(AppDatabase db, SportContextEntity context, PositionEntity start) {
        if (context.getUserId() == null || context.getStartTime() == null) {
            throw new IllegalStateException("Workout identity is missing");
        }
        // For example, user 42 starting at 5000 ms gives "<hash>:42@5000". The identity hash ties
        // the key to this database object, so a different instance forces a fresh check.
        String session = System.identityHashCode(db) + ":" + context.getUserId() + "@" + context.getStartTime().getMillis();
        boolean sameLoadedSession = session.equals(verifiedRoomSession);
        db.runInTransaction(() -> {
            if (!sameLoadedSession) {
                SportContextEntity existing = db.sportContextDao().getSportContextValue();
                // Positions without a context are leftovers and are cleared before the new start
                // is written.
                if (existing == null && !db.positionDao().getAllPositions().isEmpty()) {
                    db.positionDao().deleteAllPositions();
                }
                if (existing != null && !sameRoomSession(existing, context)) {
                    // Throwing rolls back the transaction, which leaves the other workout's rows
                    // untouched.
                    throw new IllegalStateException("Another unfinished workout must be recovered first");
                }
            }
            db.sportContextDao().insertOrReplaceSportContext(context);
            if (start != null) db.positionDao().insertPosition(start);
        });
        // Only reached when the transaction completed without throwing.
        verifiedRoomSession = session;
    }

    /**
     * Deletes the context and all positions only when the stored context has this user and exactly
     * this start millis, and reports whether it did.
     */
    public static boolean consumeRoom(AppDatabase db, String userId, long startMillis) {
        final boolean[] consumed = {false};
        db.runInTransaction(() -> {
            SportContextEntity entity = db.sportContextDao().getSportContextValue();
            if (belongsTo(entity, userId) && entity.getStartTime() != null
                    && entity.getStartTime().getMillis() == startMillis) {
                db.sportContextDao().deleteSportContext();
                db.positionDao().deleteAllPositions();
                consumed[0] = true;
            }
        });
        if (consumed[0]) {
            verifiedRoomSession = null;
        }
        return consumed[0];
    }

    /**
     * Returns null for an empty store after clearing orphan positions. It throws
     * LegacyRecoveryException for several headers, for another account, or for any read or parse
     * failure, and deletes nothing in those cases.
     */
    public static Run readLegacy(RealmConfiguration configuration, String userId) {
        try (Realm realm = Realm.getInstance(configuration)) {
            RealmResults<TempoRunBean> headers = realm.where(TempoRunBean.class).findAll();
            if (headers.isEmpty()) {
                if (realm.where(Position.class).count() != 0) {
                    realm.executeTransaction(r -> r.where(Position.class).findAll().deleteAllFromRealm());
                }
                return null;
            }
            if (headers.size() != 1) throw new LegacyRecoveryException("Ambiguous legacy workout headers");
            Run legacy = parseLegacy(headers.first());
            if (!legacy.getUserId().equals(userId)) {
                throw new LegacyRecoveryException("Legacy workout belongs to another account");
            }
            return legacy;
        } catch (LegacyRecoveryException exception) {
            // Rethrown as it is, because it is also a RuntimeException and would otherwise be
            // wrapped by the next catch.
            throw exception;
        } catch (RuntimeException exception) {
            throw new LegacyRecoveryException("Cannot read legacy workout; original data retained", exception);
        }
    }

    private static Run parseLegacy(TempoRunBean header) {
        try {
            // The parsed run must carry a non-blank user, a finite positive start time, a run mode
            // and a task with sections.
            Run legacy = header.parseToRun();
            if (legacy == null
                    || legacy.getUserId() == null
                    || legacy.getUserId().trim().isEmpty()
                    || !Double.isFinite(legacy.getStartTime())
                    || legacy.getStartTime() <= 0
                    || legacy.getRunMode() == null
                    || legacy.getRunMode().isEmpty()
                    || legacy.getRunTask() == null
                    || legacy.getRunTask().getSections() == null) {
                throw new LegacyRecoveryException("Incomplete legacy workout identity or task");
            }
            return legacy;
        } catch (LegacyRecoveryException exception) {
            throw exception;
        } catch (RuntimeException exception) {
            throw new LegacyRecoveryException("Corrupt legacy workout; original data retained", exception);
        }
    }

    /**
     * Rope skipping counts steps, taken from the context or else from its last position; every
     * other mode counts distance.
     */
    public static boolean hasRecord(SportContext context) {
        if (context == null) return false;
        if (context.isRopeSkipping()) {
            return positive(context.getWholeSteps())
                    || context.getLastPosition() != null && positive(context.getLastPosition().getWholeSteps());
        }
        return positive(context.getWholeDistance());
    }

    public static boolean hasRecord(Run run) {
        return run != null && run.getStatistics() != null
                && hasRecord(run.getRunMode(), run.getStatistics().getDistance(), run.getStatistics().getWholeSteps());
    }

    public static boolean hasRecord(String runMode, double distanceMeter, double wholeSteps) {
        // For example, RopeSkipping with distance 0 and 120 steps is a record, while any other
        // mode with distance 0 is not.
        return "RopeSkipping".equals(runMode) ? positive(wholeSteps) : positive(distanceMeter);
    }

    private static boolean positive(double value) {
        // NaN, infinities, zero and negative values all count as no record.
        return Double.isFinite(value) && value > 0;
    }

    /**
     * Precondition before a new workout starts: throws if either store still holds a header, and
     * clears positions that have none. The Room checks run outside a transaction.
     */
    public static void requireEmptyWorkoutCaches(AppDatabase database, RealmConfiguration configuration) {
        if (database.sportContextDao().getSportContextValue() != null) {
            throw new LegacyRecoveryException("Unfinished Room workout must be recovered first");
        }
        if (!database.positionDao().getAllPositions().isEmpty()) {
            database.positionDao().deleteAllPositions();
        }
        try (Realm realm = Realm.getInstance(configuration)) {
            if (realm.where(TempoRunBean.class).count() != 0) {
                throw new LegacyRecoveryException("Unfinished legacy workout must be recovered first");
            }
            if (realm.where(Position.class).count() != 0) {
                realm.executeTransaction(r -> r.where(Position.class).findAll().deleteAllFromRealm());
            }
        }
    }

    public static void discardLegacy(RealmConfiguration configuration) {
        try (Realm realm = Realm.getInstance(configuration)) {
            realm.executeTransaction(r -> {
                r.where(TempoRunBean.class).findAll().deleteAllFromRealm();
                r.where(Position.class).findAll().deleteAllFromRealm();
            });
        }
        // Cleared so the next saveLegacy re-checks the stored header.
        verifiedLegacySession = null;
    }

    public static void saveLegacy(RealmConfiguration configuration, Run run, Position start) {
        saveLegacy(configuration, run, start, true);
    }

    /**
     * With ensureHeader false only the start position is written, unless the store is empty, which
     * always forces a header.
     */
    public static void saveLegacy(RealmConfiguration configuration, Run run, Position start, boolean ensureHeader) {
        // positive also rejects a NaN or infinite start time.
        if (run == null || run.getUserId() == null || run.getUserId().trim().isEmpty() || !positive(run.getStartTime())) {
            throw new IllegalArgumentException("Missing legacy identity");
        }
        // For example, user "42" with start time 5000.0 gives "42|5000.0".
        String session = run.getUserId() + "|" + run.getStartTime();
        try (Realm realm = Realm.getInstance(configuration)) {
            realm.executeTransaction(r -> {
                boolean needHeader = ensureHeader;
                RealmResults<TempoRunBean> headers = r.where(TempoRunBean.class).findAll();
                if (headers.isEmpty()) {
                    // Positions without a header are leftovers and are removed before the new
                    // header is written.
                    r.where(Position.class).findAll().deleteAllFromRealm();
                    needHeader = true;
                } else if (!session.equals(verifiedLegacySession)
                        && !sameLegacySession(headers, run.getUserId(), run.getStartTime())) {
                    throw new LegacyRecoveryException("Another legacy workout must be recovered first");
                }
                if (needHeader) {
                    TempoRunBean header = new TempoRunBean();
                    header.setTempoRunData(run);
                    r.copyToRealmOrUpdate(header);
                }
                if (start != null) r.copyToRealm(start);
            });
        }
        // Set only after the transaction commits, so a refused save leaves the old key in place.
        verifiedLegacySession = session;
    }

    public static String lastPersistDetail() {
        return lastPersistDetail;
    }

    /**
     * Writes the finished workout and returns its compressed size in bytes. The row is found by
     * start time truncated to long. An existing server ID is kept only when the stored content
     * matches this run; otherwise the ID is set to empty.
     */
    public static int persist(RealmConfiguration configuration, Run run, boolean consumeLegacy) {
        if (run.getUserId() == null || run.getUserId().isEmpty() || run.getStartTime() <= 0) {
            throw new IllegalArgumentException("Workout account/start time is missing");
        }
        final long[] timings = new long[2];
        int length;
        try (Realm realm = Realm.getInstance(configuration)) {
            RunDataBean existing = realm.where(RunDataBean.class)
                    .equalTo("date", (long) run.getStartTime())
                    .findFirst();
            if (existing != null) {
                String id = existing.getRunId();
                // For example, a stored ID "88" with equal content stays "88", while a changed
                // distance or payload gives "".
                run.setId(id != null && !id.isEmpty() && sameContent(existing, run) ? id : "");
            }
            long serializeStart = System.nanoTime();
            final RunDataBean record = run.toRunDataBean();
            timings[0] = System.nanoTime() - serializeStart;
            // Empty compressed data aborts before any write, so the caches are kept.
            if (record.getCompressData() == null || record.getCompressData().length == 0) {
                throw new IllegalStateException("Workout serialization failed; cache retained");
            }
            long writeStart = System.nanoTime();
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(record);
                // This runs in the same transaction, so the record and the removal of the legacy
                // cache commit together or not at all.
                if (consumeLegacy) consumeLegacy(r, run.getUserId(), run.getStartTime());
            });
            timings[1] = System.nanoTime() - writeStart;
            length = record.getCompressData().length;
        }
        // For example, 2048 compressed bytes shows as 2.0KB; times are converted from nanoseconds
        // to milliseconds.
        lastPersistDetail = String.format(Locale.US,
                "压缩=%.1fms 写库提交=%.1fms 压缩后=%.1fKB",
                timings[0] / 1_000_000.0,
                timings[1] / 1_000_000.0,
                length / 1024.0);
        return length;
    }

    /**
     * Must run inside a Realm write transaction. It removes the header and all positions only when
     * every header matches the user and start time.
     */
    public static boolean consumeLegacy(Realm realm, String userId, double startTime) {
        RealmResults<TempoRunBean> headers = realm.where(TempoRunBean.class).findAll();
        if (headers.isEmpty() || !sameLegacySession(headers, userId, startTime)) return false;
        headers.deleteAllFromRealm();
        realm.where(Position.class).findAll().deleteAllFromRealm();
        verifiedLegacySession = null;
        return true;
    }

    private static boolean sameLegacySession(Iterable<TempoRunBean> headers, String userId, double startTime) {
        // Every header must parse and match exactly; any failure returns false rather than
        // throwing.
        if (userId == null || userId.trim().isEmpty() || !positive(startTime)) return false;
        for (TempoRunBean header : headers) {
            try {
                Run legacy = parseLegacy(header);
                // Start times are compared exactly as doubles.
                if (!userId.equals(legacy.getUserId()) || legacy.getStartTime() != startTime) return false;
            } catch (LegacyRecoveryException ignored) {
                return false;
            }
        }
        return true;
    }

    public static boolean acknowledge(RealmConfiguration configuration, Run run, String serverJson) throws JSONException {
        // The sent payload is rebuilt from the run with fastjson, so it must match what was
        // actually uploaded.
        return acknowledge(configuration, run, serverJson, JSON.toJSONString(run.toDict()));
    }

    /**
     * Returns false without changes when success is false. Otherwise a stored record with matching
     * content gets the server ID, and a missing record is rebuilt from sentJson and persisted with
     * that ID. The run then receives the ID.
     */
    public static boolean acknowledge(RealmConfiguration configuration, Run run, String serverJson, String sentJson) throws JSONException {
        JSONObject response = new JSONObject(serverJson);
        if (!response.optBoolean("success")) return false;
        Object value = response.opt("value");
        // Only text or integer values are accepted, so 123 becomes "123" and a double is rejected.
        if (!(value instanceof String) && !(value instanceof Long) && !(value instanceof Integer)) {
            throw new JSONException("Invalid uploaded workout ID type");
        }
        String serverId = value.toString().trim();
        if (serverId.isEmpty() || "null".equals(serverId)) throw new JSONException("Missing uploaded workout ID");
        final boolean[] updated = {false};
        try (Realm realm = Realm.getInstance(configuration)) {
            realm.executeTransaction(r -> {
                RunDataBean persisted = r.where(RunDataBean.class)
                        .equalTo("date", (long) run.getStartTime())
                        .findFirst();
                if (persisted != null) {
                    updated[0] = true;
                    // A stored record whose content differs keeps its own ID, though the run still
                    // gets the server ID below.
                    if (sameContent(persisted, sentJson)) persisted.setRunId(serverId);
                }
            });
        }
        if (!updated[0]) {
            Run uploaded = Run.fromDict(payloadMap(sentJson));
            uploaded.setId(serverId);
            persist(configuration, uploaded, false);
        }
        run.setId(serverId);
        return true;
    }

    static boolean sameContent(RunDataBean persisted, Run upload) {
        // Distance and time within 0.001 are checked first, which avoids decompression when they
        // clearly differ.
        if (Math.abs(persisted.getDistance() - upload.getStatistics().getDistance()) >= 0.001
                || Math.abs(persisted.getTime() - upload.getStatistics().getTime()) >= 0.001) {
            return false;
        }
        return sameContent(persisted, JSON.toJSONString(upload.toDict()));
    }

    private static Map<String, Object> payloadMap(String json) {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    private static boolean sameContent(RunDataBean persisted, String sentJson) {
        try {
            byte[] compressed = persisted.getCompressData();
            if (compressed == null || compressed.length == 0) return false;
            // Exact text equality is tried first. Otherwise both sides are parsed and compared
            // with id removed, so only an id difference is ignored. Any failure, including empty
            // data, counts as different.
            String localJson = new String(GzipUtils.decompressFromByte(compressed), "UTF-8");
            if (localJson.equals(sentJson)) return true;
            Map<String, Object> local = payloadMap(localJson);
            Map<String, Object> sent = payloadMap(sentJson);
            if (local == null || sent == null) return false;
            local.remove("id");
            sent.remove("id");
            return local.equals(sent);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns the stored run for this start time only when it has no server ID yet and belongs to
     * the same user; otherwise returns null.
     */
    public static Run pendingNewer(RealmConfiguration configuration, Run upload) {
        try (Realm realm = Realm.getInstance(configuration)) {
            RunDataBean persisted = realm.where(RunDataBean.class)
                    .equalTo("date", (long) upload.getStartTime())
                    .findFirst();
            // && binds before ||, so a non-empty run ID alone is enough to return null.
            if (persisted == null || persisted.getRunId() != null && !persisted.getRunId().isEmpty()) return null;
            Run local = persisted.paraseToRun();
            return local != null && Objects.equals(local.getUserId(), upload.getUserId()) ? local : null;
        }
    }

    public static final class LegacyRecoveryException extends IllegalStateException {
        LegacyRecoveryException(String message) {
            super(message);
        }

        LegacyRecoveryException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
