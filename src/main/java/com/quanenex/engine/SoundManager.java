/*
 * Plays looping background music with a MediaPlayer and short effects through a SoundPool, both on
 * the music stream. Three flags gate playback: muted, flipped by toggleMute, blocks both;
 * musicMuted blocks only music; soundsMuted blocks only effects.
 */
package com.quanenex.engine;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.quanenex.jewelcrush.R;

public final class SoundManager
{
  GameActivity activity;
  boolean musicMuted = false;
  MediaPlayer music;
  int musicRes;
  public final int stateIdle = 0;
  public final int statePaused = 1;
  public final int statePlaying = 2;
  public int musicState = 0;

  public boolean muted = false;
  public boolean soundsMuted = false;

  public SoundPool soundPool;

  public SoundManager(GameActivity activity)
  {
    this.activity = activity;
    // The hardware volume keys then control the music stream, where the game plays its audio.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // At most 5 effects play at once.
    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

    musicRes = R.raw.music;
    music = MediaPlayer.create(activity, R.raw.music);
  }

  public final void playMusic()
  {
    if (!this.musicMuted)
    {
      if (this.muted)
      {
        return;
      }
      // Each call creates a new player, so the previous one is released first.
      if (this.music != null)
        this.music.release();
      this.music = MediaPlayer.create(this.activity, this.musicRes);
      this.music.start();
      this.music.setVolume(0.4F, 0.4F);
      this.music.setLooping(true);
      this.musicState = this.statePlaying;
    }
  }

  public final void playSound(int soundId)
  {
    // Id 0 is skipped, since SoundPool gives loaded sounds non-zero ids.
    if ((soundId != 0) && 
      (!this.soundsMuted))
    {
      if (this.muted)
      {
        return;
      }
      this.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }
  }

  public final void playRandomSound(int[] soundIds)
  {
    // Math.random() is below 1, so the index stays within 0..length-1; an empty array throws.
    playSound(soundIds[(int)(Math.random() * soundIds.length)]);
  }

  /**
   * musicState is left unchanged here.
   */
  public final void stopMusic()
  {
    if (this.music != null)
      this.music.stop();
  }

  /**
   * Returns the new state. Playback that is already running is not stopped here.
   */
  public final boolean toggleMute()
  {
    if (this.muted)
    {
      this.muted = false;
      return false;
    }
    this.muted = true;
    return true;
  }
}
