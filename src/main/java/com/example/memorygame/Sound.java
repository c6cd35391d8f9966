/*
 * Wraps a SoundPool built for game sonification and adds an on/off switch. loadSound reads an
 * asset into the pool and returns its sample ID, or -1 if the asset cannot be opened. playSound
 * plays a sample only while the switch equals 1. The constructor builds the pool, so loading and
 * playing work right after construction.
 */
package com.example.memorygame;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

public class Sound {

    private AssetManager mAssetManager;
    private SoundPool mSoundPool;
    private int mStreamID;
    /**
     * A value of 1 enables playback; any other value mutes playSound.
     */
    private int flag_zvuk;

    public Sound(AssetManager assetManager, int flag_zvuk) {
        this.mAssetManager = assetManager;
        createNewSoundPool();
        this.flag_zvuk = flag_zvuk;
    }

    private SoundPool createNewSoundPool(){

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();

        return mSoundPool;

    }

    /**
     * With sound on and a positive ID, plays at full volume on both channels, priority 1, no loop,
     * normal rate. A non-positive ID skips play and returns the last stored stream ID, which is 0
     * before any play; muted always returns 0.
     */
    int playSound(int sound){
        if(flag_zvuk==1){
            if (sound > 0) {
                mStreamID = mSoundPool.play(sound, 1.0f, 1.0f, 1, 0, 1.0f);
            }

            return mStreamID;
        }
        return 0;
    }

    int loadSound(String fileName){

        AssetFileDescriptor afd;
        try {
            afd = mAssetManager.openFd(fileName);
        }catch (IOException e){
            e.printStackTrace();
            // -1 is never played, because playSound only plays positive IDs.
            return -1;
        }

        // Returns a SoundPool sample ID; loading finishes asynchronously, so an early play may be
        // silent. SoundPool keeps its own copy of the descriptor, so this one is closed.
        int soundId = mSoundPool.load(afd,1);
        try {
            afd.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return soundId;

    }

    /**
     * Passing 1 turns sound on; anything else mutes it.
     */
    void setSound(int NewSound){
        flag_zvuk=NewSound;
    }

}
