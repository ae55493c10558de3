/*
 * Records voice messages with one MediaRecorder at a time. start cancels any earlier recording,
 * creates a randomly named file and installs the recorder only after it has started. finish and
 * cancel both go through stop, which detaches and releases the recorder. finish keeps the file
 * only if stopping succeeded and the file is non-empty. getVoiceLevel turns the recorder's peak
 * amplitude into a level for display.
 */
package com.velmerio.keeprunning.huanxin.utils;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 语音消息录音：AAC 编码写入 cache/voice 下的 m4a 文件（上传时按 audio/mp4 发送）。
 * 同一时间只有一段录音；finish() 交出文件，cancel() 丢弃文件。
 */
public class AudioManager {

    private final File dir;
    private MediaRecorder recorder;
    private File current;

    public AudioManager(Context context) {
        dir = new File(context.getCacheDir(), "voice");
    }

    /** 开始录音；录音中途出错时在录音线程回调 onError。 */
    public void start(Runnable onError) throws IOException {
        // Starting again discards an unfinished recording and its file instead of leaking the old
        // recorder.
        cancel();
        // isDirectory is checked first, so an existing directory skips mkdirs. mkdirs returning
        // false here means it could not be created.
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // A UUID name keeps recordings in the shared directory from overwriting each other.
        current = new File(dir, UUID.randomUUID() + ".m4a");
        MediaRecorder next = new MediaRecorder();
        try {
            next.setAudioSource(MediaRecorder.AudioSource.MIC);
            next.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            next.setAudioSamplingRate(16000);
            next.setAudioEncodingBitRate(32000);
            next.setOutputFile(current.getAbsolutePath());
            // Errors during recording call onError on the recorder's callback thread. This class
            // does not stop or delete anything on its own then.
            next.setOnErrorListener((mr, what, extra) -> onError.run());
            next.prepare();
            next.start();
        } catch (IOException | RuntimeException e) {
            next.release();
            current.delete();
            current = null;
            throw e;
        }
        // Assigned only after start succeeds, so a non-null recorder always means a running
        // recording.
        recorder = next;
    }

    /** 当前音量分级，1..max；未在录音时为 1。 */
    public int getVoiceLevel(int max) {
        if (recorder == null) return 1;
        try {
            // getMaxAmplitude 取值 0..32767
            return Math.min(max, max * recorder.getMaxAmplitude() / 32768 + 1);
        } catch (IllegalStateException e) {
            return 1;
        }
    }

    /** 结束录音并交出文件；录音没能正常结束（或文件为空）时返回 null。 */
    public File finish() {
        // Captured before stop, because stop and the lines after it clear the fields.
        File file = current;
        boolean stopped = stop();
        current = null;
        if (file == null) return null;
        // A recording that could not stop cleanly, or that wrote nothing, is deleted and reported
        // as null.
        if (!stopped || file.length() == 0) {
            file.delete();
            return null;
        }
        return file;
    }

    /** 停止录音并删除文件。 */
    public void cancel() {
        stop();
        if (current != null) current.delete();
        current = null;
    }

    private boolean stop() {
        MediaRecorder r = recorder;
        // Cleared before stopping, so a second call finds null and returns false without touching
        // a released recorder.
        recorder = null;
        if (r == null) return false;
        try {
            r.stop();
            return true;
        } catch (RuntimeException e) {
            // 录音时间过短时 stop 会抛出异常，文件不可用
            return false;
        } finally {
            // Released on both success and failure, so the recorder is never left holding the
            // microphone.
            r.release();
        }
    }
}
