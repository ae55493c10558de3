/*
 * Checks that SpeechDispatcher builds a phrase from clips listed in a voice pack manifest, puts
 * silence where the manifest sets a pause for punctuation, and returns null for text the pack
 * cannot cover. The test writes a small pack under the files directory and passes in a decoder
 * that returns fixed samples per clip file, plus a RecordingTrack. It then waits until the track's
 * head reaches the expected length and compares every written sample.
 */
package com.velmerio.keeprunning.voicepack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioTrack;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A sandbox of its own (the voicepack package instrumented): the pack repository is one per process, and the app's
 * speakers in other tests make it and sync it from the CDN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.velmerio.keeprunning.voicepack")
public class SpeechDispatcherTest {

    /** A track whose head follows what was written, keeping every sample. */
    static class RecordingTrack implements LocalAudioTrack {
        /**
         * Grows by copying on each write, so its length is both the total number of samples
         * written and the playback head. write and getPlaybackHeadPosition are synchronized
         * because the test polls the head while the dispatcher may be writing from another thread.
         */
        short[] written = new short[0];
        /**
         * Sizes and thresholds are fixed values. isPlaying is always true and the control methods
         * do nothing, so only write changes what the test observes.
         */
        @Override public int getMinBufferBytes() { return 3200; }
        @Override public int getRequestedBufferBytes() { return 6400; }
        @Override public int readStartThresholdInFrames() { return 1; }
        @Override public int ensureStartThreshold(int desiredFrames) { return 1; }
        @Override public int getBufferSizeInFrames() { return 3200; }
        @Override public int getBufferCapacityInFrames() { return 3200; }
        @Override public boolean isInitialized() { return true; }
        @Override public boolean isPlaying() { return true; }
        @Override public synchronized long getPlaybackHeadPosition() { return written.length; }
        @Override public void play() { }
        @Override public void pause() { }
        @Override public void flush() { }
        @Override public void stop() { }
        @Override public void release() { }
        /**
         * Appends pcm[offset, offset + count) and always reports all count samples as written,
         * never a partial write.
         */
        @Override public synchronized int write(short[] pcm, int offset, int count) {
            int at = written.length;
            written = Arrays.copyOf(written, at + count);
            System.arraycopy(pcm, offset, written, at, count);
            return count;
        }
        @Override public AudioTrack androidTrack() { return null; }
    }

    /** "5公里，你好" is read from the pack: 五公里 (its samples from offset 2), a 100 ms pause, 你好; unknown text is refused. */
    @Test
    public void composedSpeechPlaysClipsAndPauses() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The pack is a manifest.json next to a clips directory. Each clip file holds a single
        // byte, because the decoder below ignores file content and picks samples by file name.
        File dir = new File(context.getFilesDir(), "voicepack/female");
        new File(dir, "clips").mkdirs();
        Files.write(new File(dir, "clips/a.aac").toPath(), new byte[]{1});
        Files.write(new File(dir, "clips/b.aac").toPath(), new byte[]{1});
        // The manifest gives "，" a 100 ms pause. "五公里" is taken from a.aac starting at offset 2
        // for 3 samples, and "你好" from b.aac for 2 samples.
        Files.write(new File(dir, "manifest.json").toPath(), ("{\"schema\":1,\"speaker\":\"female\",\"version\":\"1\","
                + "\"rules\":{\"pauseMs\":{\"，\":100}},\"clips\":{\"五公里\":{\"f\":\"a.aac\",\"o\":2,\"n\":3},"
                + "\"你好\":{\"f\":\"b.aac\",\"n\":2}}}").getBytes(StandardCharsets.UTF_8));
        RecordingTrack track = new RecordingTrack();
        // a.aac decodes to 9, 9, 1, 2, 3, 9, so offset 2 with length 3 yields 1, 2, 3. b.aac
        // decodes to 4, 5.
        SpeechDispatcher dispatcher = new SpeechDispatcher(context, "female",
                source -> ((VoicePackRepository.ClipSource.FromFile) source).getFile().getName().equals("a.aac")
                        ? new short[]{9, 9, 1, 2, 3, 9} : new short[]{4, 5},
                () -> track);

        // Text the manifest has no clip for gives null.
        assertNull(dispatcher.speak("跑步"));
        assertNotNull(dispatcher.speak("5公里，你好"));
        // The 100 ms pause is 1600 zero samples, which means 16 000 samples per second. The
        // expected track is 1, 2, 3 at indexes 0 to 2, zeros at 3 to 1602, and 4, 5 at 1603 and
        // 1604: 1605 samples in all.
        short[] expected = new short[3 + 1600 + 2];
        expected[0] = 1; expected[1] = 2; expected[2] = 3; expected[1603] = 4; expected[1604] = 5;
        // Samples keep arriving after speak returns, so the test polls the head for up to 5 s
        // before comparing.
        long deadline = System.currentTimeMillis() + 5000;
        while (track.getPlaybackHeadPosition() < expected.length && System.currentTimeMillis() < deadline) Thread.sleep(20);
        assertArrayEquals(expected, track.written);
    }
}
