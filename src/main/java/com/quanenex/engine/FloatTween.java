/*
 * Moves a float toward a target by a fixed amount on each call to step. It reports each value to
 * its listener and then the final value, snapped to the target.
 */
package com.quanenex.engine;

public final class FloatTween
{
  float current;

  float start;
  float target;
  float speed;
  FloatListener listener;
  boolean settled = true;

  public final void step()
  {
    if (this.settled) {
      return;
    }
    if (this.target > this.current)
      this.current += this.speed;
    else if (this.target < this.current) {
      this.current -= this.speed;
    }
    if (this.listener != null)
      this.listener.onUpdate(this.current);
    // The value snaps to the target once it is within one step: 0 toward 10 at speed 4 reports 4,
    // then 8, then settles on 10.
    if (Math.abs(this.current - this.target) <= this.speed) {
      this.current = this.target;
      this.settled = true;
      if (this.listener != null)
        this.listener.onSettled(this.current);
    }
  }

  /**
   * A target equal to current settles at once, and onSettled runs before this method returns.
   */
  public final void animateTo (float current, float target, float speed) {
    this.current = current;
    if (this.current != target)
    {
      this.start = current;
      this.target = target;
      this.settled = false;
      this.speed = speed;
    }
    else {
      this.settled = true;
      if (this.listener != null)
        this.listener.onSettled(this.current);
    }
  }
}
