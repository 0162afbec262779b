/*
 * One-shot timer polled each frame. start records the time and sets a 2000 ms duration. Once the
 * elapsed time exceeds it, update stops the timer and calls the callback once.
 */
package com.quanenex.engine;

import android.os.SystemClock;

public final class CountdownTimer
{
  public int durationMs;

  TimeoutListener callback;

  private long lastTick = SystemClock.elapsedRealtime();

  boolean running = false;
  public long startTime = SystemClock.elapsedRealtime();

  public final int elapsed()
  {
    this.lastTick = SystemClock.elapsedRealtime();
    return (int)(this.lastTick - this.startTime);
  }

  public final void start(TimeoutListener callback)
  {
    this.startTime = SystemClock.elapsedRealtime();
    this.callback = callback;
    this.durationMs = 2000;
    this.running = true;
  }

  public final void update()
  {
    if (this.running)
      if (elapsed() > this.durationMs)
      {
        this.startTime = SystemClock.elapsedRealtime();
        // Running is cleared before the callback, so the callback can call start again to restart
        // the timer.
        this.running = false;
        if (this.callback != null)
          this.callback.onTimeout();
      }
  }
}
