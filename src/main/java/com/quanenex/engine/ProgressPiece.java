/*
 * Horizontal progress bar drawn as three rounded rectangles: a fill, a progress bar whose right
 * edge tracks progress over maxProgress, and a border overlay. It passes a null image to Piece, so
 * it has no scale tween, and it overrides the size methods to report the bar's size. All
 * rectangles are centred horizontally on the screen and shifted up by the activity's scrollY.
 */
package com.quanenex.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ProgressPiece extends Piece
{
  GameActivity activity;
  public int barWidth;
  public int barHeight;
  Paint fillPaint;
  Paint progressPaint;
  Paint borderPaint;
  int frame;
  float progress;
  float maxProgress;

  public ProgressPiece(GameActivity activity, int fillColour, int highlightColour, int borderColour, int posX, int posY)
  {
    super(null, posX, posY, activity, false);

    this.fillPaint = new Paint();
    this.progressPaint = new Paint();
    this.borderPaint = new Paint();

    this.frame = 0;
    this.progress = 0.0F; this.maxProgress = 100.0F;

    this.fillPaint.setColor(fillColour);
    this.fillPaint.setAntiAlias(true);

    this.progressPaint.setColor(highlightColour);
    this.progressPaint.setAntiAlias(true);

    this.borderPaint.setColor(borderColour);
    this.borderPaint.setAntiAlias(true);

    this.activity = activity;
    // The bar is half the screen wide and a tenth of the screen high.
    this.barWidth = ((int)(activity.screenWidth * 0.5F));
    this.barHeight = ((int)(activity.screenHeight * 0.1F));
  }

  public final void setHighlightColor(int color)
  {
    this.progressPaint.setColor(color);
  }

  @Override
  public final void draw(Canvas canvas)
  {
    canvas.drawRoundRect(new RectF(this.activity.screenWidth / 2 - this.barWidth / 2, this.posY - this.activity.scrollY, this.activity.screenWidth / 2 + this.barWidth / 2, this.posY + this.barHeight - this.activity.scrollY), 4.0F, 4.0F, this.fillPaint);

    // Example with screenWidth 1000, barWidth 500, frame 0 and progress 40 of 100: the left edge
    // is 250 and the right edge is 500 - 250 + 200 = 450. A non-zero frame insets every side by
    // scaled(frame).
    canvas.drawRoundRect(new RectF(this.activity.screenWidth / 2 - this.barWidth / 2 + this.activity.scaled(this.frame), this.posY + this.activity.scaled(this.frame) - this.activity.scrollY, this.activity.screenWidth / 2 - (this.barWidth + this.activity.scaled(this.frame * 2)) / 2 + this.progress / this.maxProgress * this.barWidth, this.posY + this.barHeight - this.activity.scaled(this.frame) - this.activity.scrollY), 4.0F, 4.0F, this.progressPaint);

    // The overlay's top edge starts half a bar above the others; like them it is moved up by the
    // slide.
    canvas.drawRoundRect(new RectF(this.activity.screenWidth / 2 - this.barWidth / 2, this.posY - this.barHeight / 2 - this.activity.scrollY, this.activity.screenWidth / 2 + this.barWidth / 2, this.posY + this.barHeight - this.activity.scrollY), 4.0F, 4.0F, this.borderPaint);
  }

  public final void setProgress(int progress)
  {
    // Values above maxProgress are clamped; lower values, including negatives, are stored
    // unchanged.
    if (progress > this.maxProgress)
      this.progress = this.maxProgress;
    else
      this.progress = progress;
  }

  @Override
  public final int getHeight() {
    return this.barHeight;
  }

  @Override
  public final int getWidth() {
    return this.barWidth;
  }
}
