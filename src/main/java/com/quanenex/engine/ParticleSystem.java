/*
 * Falling-sprite effect kept as parallel arrays of per-particle offset, angle, speed and alpha.
 * The constructor randomises the first count particles, and update moves each one per frame. draw
 * renders them around an anchor point and recycles any that fall past the canvas bottom.
 */
package com.quanenex.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class ParticleSystem
{
  /**
   * The arrays are sized from this initial 100, before the constructor lowers count to 30, so
   * count must stay at or below 100.
   */
  public int count = 100;
  public float[] xs = new float[this.count];
  public float[] ys = new float[this.count];
  public float[] angles = new float[this.count];
  public float[] speeds = new float[this.count];
  float[] alphas = new float[this.count];

  public Bitmap sprite;

  public Paint paint = new Paint();

  public int frame = 0;
  public int gravity = 2;
  public int angleRange = -1;
  public int spread = 1;
  public int width = 70; public int height = 40;

  public int burstSize;

  public ParticleSystem(Bitmap sprite, int width, int height)
  {
    this.sprite = sprite;

    this.gravity = 2;
    this.spread = 50;
    this.angleRange = 180;

    this.width = width;
    this.height = height;
    this.burstSize = 50;

    this.count = 30;
    for (int i = 0; i < this.count; i++)
    {
      // Each offset is the difference of two uniform draws, so offsets lie in (-width, width) and
      // cluster around 0.
      this.xs[i] = ((float)(Math.random() * this.width - Math.random() * this.width));
      this.ys[i] = ((float)(Math.random() * this.height - Math.random() * this.height));

      // The angle is 180 plus up to 20 either way, which gives a slight sideways drift.
      this.angles[i] = ((float)((int)(Math.random() * 20.0D) - Math.random() * 20.0D + 180.0F));
      this.speeds[i] = ((int)(Math.random() * 50.0D) + 50);

      this.alphas[i] = ((int)(Math.random() * 100.0D) + 150);
    }
  }

  /**
   * Moves each flake along its angle (180 is straight down) by its speed, scaled by gravity.
   */
  public final void update()
  {
    this.frame += 1;
    for (int i = 0; i < this.count; i++)
    {
      double angle = Math.toRadians(this.angles[i]);
      // Speeds run from 50 to 99, so with gravity 2 a speed of 75 moves 1.5 pixels per update.
      float step = this.speeds[i] * this.gravity / 100.0F;
      this.xs[i] += (float)(Math.sin(angle) * step);
      this.ys[i] -= (float)(Math.cos(angle) * step);
    }
  }

  /**
   * Draws the flakes around (x, y), each with its alpha. A flake below the canvas comes back just
   * above its top.
   */
  public final void draw(Canvas canvas, float x, float y)
  {
    for (int i = 0; i < this.count; i++)
    {
      if (y + this.ys[i] > canvas.getHeight())
        this.ys[i] = -y - this.sprite.getHeight();
      this.paint.setAlpha((int)this.alphas[i]);
      canvas.drawBitmap(this.sprite, x + this.xs[i] - this.sprite.getWidth() / 2.0F, y + this.ys[i] - this.sprite.getHeight() / 2.0F, this.paint);
    }
  }
}
