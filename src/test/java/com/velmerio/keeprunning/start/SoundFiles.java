package com.velmerio.keeprunning.start;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the phone's media extractor (the start and tests): Robolectric's MediaExtractor finds no track in
 * any file. A WAV file (RIFF WAVE, PCM) gets its one sound track as a phone reads it: format audio/raw with the
 * file's rate and channels, the samples as they are (Robolectric's MediaCodec hands them on unchanged, as the
 * phone's raw decoder does).
 */
@Implements(MediaExtractor.class)
public class SoundFiles extends ShadowMediaExtractor {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        try {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.limit() >= 12 && wav.getInt(0) == 0x46464952 && wav.getInt(8) == 0x45564157) { // "RIFF", "WAVE"
                MediaFormat format = null;
                for (int at = 12; at + 8 <= wav.limit(); at += 8 + wav.getInt(at + 4)) {
                    int size = wav.getInt(at + 4);
                    if (wav.getInt(at) == 0x20746d66) { // "fmt "
                        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, wav.getInt(at + 12), wav.getShort(at + 10));
                    } else if (wav.getInt(at) == 0x61746164 && format != null) { // "data"
                        addTrack(DataSource.toDataSource(path), format, Arrays.copyOfRange(wav.array(), at + 8, at + 8 + size));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // no such file: no track, as the phone's extractor finds none
        }
        super.setDataSource(path);
    }
}
