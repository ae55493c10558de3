/*
 * Holds one shared SoundPool of alert and metronome sounds. init() loads six raw resources into
 * it, and the static play and stop methods use it by ID.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velmerio.keeprunning.R;

public class SoundPlayUtils {
    // 存放已加载的音乐
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;

    /**
     * Each call loads all six sounds into the same pool again, adding new sound IDs. Loading is
     * asynchronous, so a play right after init may be silent.
     */
    public static SoundPlayUtils init(Context context){
        if(soundPlayUtils == null){
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;

        // 加载提示音
        mSoundPlayer.load(context, R.raw.ring_likeqq, 1);
        mSoundPlayer.load(mContext, R.raw.beep, 1);
        mSoundPlayer.load(mContext, R.raw.ring_safemessage, 1);
        mSoundPlayer.load(mContext, R.raw.metronome1, 1);
        mSoundPlayer.load(mContext, R.raw.metronome2, 1);
        mSoundPlayer.load(mContext, R.raw.quiet_voice, 1);

        return soundPlayUtils;
    }

    public static void play(int soundID) {
        // Plays at full volume on both channels, priority 0, no loop, normal rate.
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }

    public static void play(int soundID, float volume) {
        mSoundPlayer.play(soundID, volume, volume, 0, 0, 1);
    }

    /**
     * Takes a stream ID as returned by SoundPool.play, not a sound ID.
     */
    public static void stop(int streamID) {
        mSoundPlayer.stop(streamID);
    }

}
