/*
 * Stores reports of application-not-responding exits as small text files named
 * "<timestamp>-<pid>.anr" in one directory, with age and count limits. save prunes, rejects
 * out-of-window or duplicate exits, then builds a metadata block followed by a filtered trace in
 * memory and publishes it through a synced .tmp file and a rename. filterTrace keeps only lines
 * that safeTraceLine can rebuild into a fixed structured form, so free-form trace text never
 * reaches disk. prune runs before and after each save.
 */
package com.velmerio.keeprunning.utils.anr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnrReportStore {
    public static final int MAX_REPORTS = 4;
    public static final long RETENTION_MS = 14L * 24L * 60L * 60L * 1000L;
    /**
     * Upper bound on a stored report: filterTrace stops 80 bytes short of it, and prune deletes
     * any larger .anr file.
     */
    public static final int MAX_REPORT_BYTES = 96 * 1024;
    public static final int MAX_TRACE_INPUT_BYTES = 2 * 1024 * 1024;
    private final File directory;
    /**
     * Matches a header such as "\"main\" prio=5 tid=1 Runnable" and captures the tid and state
     * word; the thread name itself is never copied out.
     */
    private static final Pattern THREAD = Pattern.compile("^\"[^\"]*\".*?\\btid=(\\d+)\\s+(Runnable|Native|Waiting|TimedWaiting|Blocked|Sleeping|Suspended).*");
    private static final Pattern SYSTEM_TID = Pattern.compile("\\s*\\| sysTid=(\\d+)\\b.*");
    private static final Pattern LOCK = Pattern.compile("\\s*- (waiting on|waiting to lock|locked|parking to wait for|sleeping on) .*");
    private static final Pattern LOCK_ADDRESS = Pattern.compile("<(0x[0-9a-fA-F]{1,16})>");
    private static final Pattern LOCK_OWNER = Pattern.compile("held by thread (\\d+)\\b");
    private static final Pattern NATIVE = Pattern.compile("\\s*(?:native:\\s*)?#(\\d+)\\s+pc\\s+([0-9a-fA-F]{1,16})\\s+(\\S+)(.*)");
    private static final Pattern BUILD_ID = Pattern.compile("\\(BuildId: ([0-9a-fA-F]{1,128})\\)\\s*$");
    private static final Pattern MODULE = Pattern.compile("[A-Za-z0-9_.+-]{1,128}\\.(?:so|oat|art|apk|odex)");
    private static final Pattern SYMBOL = Pattern.compile("[A-Za-z0-9_:$<>~*&, .\\[\\]()+=-]{1,768}");
    /**
     * A Java frame is kept only if its class starts with a listed package root and its location is
     * a .java or .kt file, a native method or an unknown source.
     */
    private static final Pattern FRAME = Pattern.compile("\\s*at ((?:android|androidx|java|javax|dalvik|kotlin|kotlinx|com|org)\\.[A-Za-z0-9_.$<>-]+\\((?:[A-Za-z0-9_$.-]+\\.(?:java|kt)(?::-?\\d+)?|Native [Mm]ethod|Unknown [Ss]ource)\\))\\s*");
    public AnrReportStore(File directory) { this.directory = directory; }
    public static String key(long timestamp, int pid) { return timestamp + "-" + pid + ".anr"; }
    public boolean contains(long timestamp, int pid) { return new File(directory, key(timestamp, pid)).isFile(); }
    public void prune(long now) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) throw new IOException("ANR directory unavailable");
        File[] files = directory.listFiles(); if (files == null) throw new IOException("ANR directory unreadable");
        for (File file : files) {
            // Because && binds tighter than ||, every .tmp file is deleted, while a .anr file is
            // deleted only if it exceeds MAX_REPORT_BYTES or its name-derived timestamp falls
            // outside the retention window.
            if ((file.getName().endsWith(".tmp") || file.getName().endsWith(".anr") && (file.length() > MAX_REPORT_BYTES || timestamp(file) < now - RETENTION_MS)) && !file.delete()) throw new IOException("ANR pruning failed");
        }
        // Sorted newest first, so the loop below deletes the oldest reports beyond the first
        // MAX_REPORTS.
        File[] reports = reports(); Arrays.sort(reports, Comparator.comparingLong(AnrReportStore::timestamp).reversed());
        for (int i = MAX_REPORTS; i < reports.length; i++) if (!reports[i].delete()) throw new IOException("ANR capacity pruning failed");
    }
    public File[] reports() { File[] files = directory.listFiles((ignored, name) -> name.matches("\\d+-\\d+\\.anr")); return files == null ? new File[0] : files; }
    /**
     * A name whose prefix isn't a number yields 0, which prune treats as expired.
     */
    private static long timestamp(File file) { try { return Long.parseLong(file.getName().split("-")[0]); } catch (NumberFormatException error) { return 0; } }
    public boolean save(long now, long timestamp, int pid, int reason, int status, int importance, long pss, long rss, String category, InputStream rawTrace) throws IOException {
        // Returns false without writing when the exit is older than the retention window, lies in
        // the future, or already has a report.
        prune(now); if (timestamp < now - RETENTION_MS || timestamp > now || contains(timestamp, pid)) return false;
        String safeCategory = "input".equals(category) || "broadcast".equals(category) || "service".equals(category) ? category : "other";
        String metadata = "schema=2\nreason=" + reason + "\ntimestamp=" + timestamp + "\npid=" + pid + "\nstatus=" + status + "\nimportance=" + importance + "\npss_kb=" + pss + "\nrss_kb=" + rss + "\ncategory=" + safeCategory + "\ntrace_available=" + (rawTrace != null) + "\ntrace_format=structured_threads_locks_java_native\ntrace_filtered=raw_headers,non_main_names,full_paths,unrecognized_or_overlong_lines\n";
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        buffer.write(metadata.getBytes(StandardCharsets.UTF_8));
        if (rawTrace != null) filterTrace(rawTrace, buffer); else buffer.write("trace_truncated=false\ntrace_read_failed=false\n".getBytes(StandardCharsets.UTF_8));
        // Writing to a .tmp sibling, syncing, then renaming means a crash leaves at most a .tmp
        // file, which the next prune deletes, never a partial .anr.
        File finalFile = new File(directory, key(timestamp, pid)); File temporaryFile = new File(directory, key(timestamp, pid) + ".tmp");
        try {
            try (FileOutputStream output = new FileOutputStream(temporaryFile)) { buffer.writeTo(output); output.getFD().sync(); }
            if (!temporaryFile.renameTo(finalFile)) throw new IOException("ANR publish failed");
        } finally { if (temporaryFile.exists()) temporaryFile.delete(); }
        // This second prune enforces the count limit with the new file present; the result is
        // false if the new report was itself among the oldest and got deleted.
        prune(now); return finalFile.isFile();
    }
    private static void filterTrace(InputStream rawTrace, ByteArrayOutputStream output) throws IOException {
        StringBuilder line = new StringBuilder(); boolean truncated = false; boolean readFailed = false; boolean lineTruncated = false; int input; int consumed = 0;
        // Reads one byte at a time and counts consumed input, so at most MAX_TRACE_INPUT_BYTES are
        // examined; each byte becomes one char, so multibyte UTF-8 is not decoded.
        while (consumed < MAX_TRACE_INPUT_BYTES) {
            try { input = rawTrace.read(); } catch (IOException error) { readFailed = true; break; }
            if (input == -1) break; consumed++;
            if (input == '\n') {
                // A line that overflowed the 1024-char buffer is dropped whole; text after the
                // last newline is never emitted because lines are only flushed on '\n'.
                String filtered = lineTruncated ? null : safeTraceLine(line.toString());
                if (filtered != null) {
                    byte[] bytes = (filtered + "\n").getBytes(StandardCharsets.UTF_8);
                    // keep room for the trailing status lines
                    if (output.size() + bytes.length > MAX_REPORT_BYTES - 80) { truncated = true; break; }
                    output.write(bytes);
                }
                line.setLength(0); lineTruncated = false;
            } else if (input != '\r') {
                if (line.length() < 1024) line.append((char) input); else lineTruncated = true;
            }
        }
        // Stopping at the input limit is reported as truncation.
        truncated |= consumed == MAX_TRACE_INPUT_BYTES;
        output.write(("trace_truncated=" + truncated + "\ntrace_read_failed=" + readFailed + "\n").getBytes(StandardCharsets.UTF_8));
    }
    /**
     * Returns a rebuilt line or null; checks run in order, so a full thread header wins over the
     * quoted-line fallback, and a line matching no pattern is dropped.
     */
    private static String safeTraceLine(String line) {
        Matcher thread = THREAD.matcher(line);
        if (thread.matches()) return "thread tid=" + thread.group(1) + " main=" + line.startsWith("\"main\"") + " state=" + thread.group(2);
        if (line.startsWith("\"")) return "thread tid=unavailable main=false header_filtered=true";
        Matcher systemTid = SYSTEM_TID.matcher(line); if (systemTid.matches()) return "  sysTid=" + systemTid.group(1);
        Matcher lock = LOCK.matcher(line);
        if (lock.matches()) {
            Matcher address = LOCK_ADDRESS.matcher(line); Matcher owner = LOCK_OWNER.matcher(line);
            // Spaces in the action become underscores, e.g. "waiting to lock" becomes
            // "waiting_to_lock"; a missing address or owner is written as "unavailable".
            return "  lock action=" + lock.group(1).replace(' ', '_') + " address=" + (address.find() ? address.group(1) : "unavailable") + " owner_tid=" + (owner.find() ? owner.group(1) : "unavailable");
        }
        Matcher frame = FRAME.matcher(line); if (frame.matches()) return "  at " + frame.group(1);
        Matcher stack = NATIVE.matcher(line); if (!stack.matches()) return null;
        // For example, "#00 pc 0001a2b4 /system/lib64/libc.so (read+8) (BuildId: abcd)" gives name
        // "libc.so" and remainder "(read+8) (BuildId: abcd)"; the build id step then leaves
        // "(read+8)".
        String path = stack.group(3); String name = path.substring(path.lastIndexOf('/') + 1); String remainder = stack.group(4).trim();
        Matcher buildId = BUILD_ID.matcher(remainder); String id = "unavailable"; if (buildId.find()) { id = buildId.group(1); remainder = remainder.substring(0, buildId.start()).trim(); }
        // Stripping the outer parentheses gives symbol "read+8"; a remainder not wrapped in
        // parentheses gives an empty symbol, which fails SYMBOL and is written as "filtered".
        String symbol = remainder.startsWith("(") && remainder.endsWith(")") ? remainder.substring(1, remainder.length() - 1) : "";
        return "  native #" + stack.group(1) + " pc=" + stack.group(2) + " module=" + (MODULE.matcher(name).matches() ? name : "filtered") + " symbol=" + (SYMBOL.matcher(symbol).matches() ? symbol : "filtered") + " buildId=" + id;
    }
}
