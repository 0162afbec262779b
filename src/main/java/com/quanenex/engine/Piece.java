/*
 * Movable, touchable sprite on the board. update combines two sources of motion each frame:
 * velocity and acceleration integration, then FloatTweens for x, y and scale, whose listener
 * classes write back into posX, posY and scale. moveTo, scaleTo, onTouch and highlightPress start
 * these effects and report completion through CompletionListener. With hasFrame, positions are
 * board coordinates, converted with boardLeft and toScreenY for drawing and hit testing; otherwise
 * they are screen coordinates.
 */
package com.quanenex.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.MotionEvent;

public class Piece
{
  public PieceGraphics image;
  GameActivity board;
  /**
   * Chooses where scale tween values go: true sends them to image.setScale, false to
   * image.setHighlightAmount. scaleTo resets it to false.
   */
  Boolean inverted;

  public float posX; public float posY;
  public float velocityX = 0.0F;
  public float velocityY = 0.0F;

  public float accelX = 0.0F;
  public float accelY = 0.0F;

  /**
   * Counts how many of the x and y tweens have settled since moveTo; onFallDone fires when it
   * reaches 2.
   */
  int arrivedCount;

  CompletionListener onFallDone;
  public float scale;
  FloatTween xAnim;
  FloatTween yAnim;
  FloatTween scaleAnim;
  TouchArea hitArea;
  CompletionListener onScaleDone;

  public int offsetX = 0;
  public int offsetY = 0;

  public boolean hasFrame = true;
  public int tag = 0;

  public int insetBottom = 0;
  public int insetRight = 0;

  public Piece(PieceGraphics image, float x, float y, GameActivity board, boolean hasFrame)
  {
    this.inverted = Boolean.valueOf(false);

    this.arrivedCount = 0;

    this.accelX = 0.0F;
    this.accelY = 0.0F;

    this.scale = 100.0F;
    this.hitArea = new TouchArea();
    this.hasFrame = true;

    this.tag = 0;

    this.inverted = Boolean.valueOf(false);
    this.arrivedCount = 0;

    this.offsetX = 0;
    this.offsetY = 0;

    this.insetBottom = 0;
    this.insetRight = 0;

    this.image = image;
    this.board = board;
    this.posX = x;
    this.posY = y;
    this.hasFrame = hasFrame;
    // A scale tween exists only when there is an image for its listener to update, so scaleTo does
    // nothing for image-less pieces such as ProgressPiece.
    if (this.image != null)
    {
      this.scaleAnim = new FloatTween();
      this.scaleAnim.listener = new PieceScaleListener(this);
    }

    this.yAnim = new FloatTween();
    this.yAnim.listener = new PieceYListener(this);

    this.xAnim = new FloatTween();
    this.xAnim.listener = new PieceXListener(this);
  }

  public final void setHighlight(float value)
  {
    if (this.image != null)
    {
      this.image.highlightStep = 0.5F;
      this.image.highlightLevel = value;
    }
  }

  public final void moveTo(float x, float y, float speed, CompletionListener onDone)
  {
    this.onFallDone = onDone;
    this.arrivedCount = 0;
    if ((this.xAnim == null) || (this.yAnim == null)) { return;
    }
    // Split the speed so both axes arrive at the same time
    double ratio = Math.abs(x - this.posX) / Math.abs(y - this.posY);
    double angle = Math.atan(ratio);
    double speedX = speed * (float)Math.sin(angle);
    double speedY = speed * (float)Math.cos(angle);

    // An axis whose target equals its position settles inside this call and counts toward
    // arrivedCount, so a zero move runs onDone before moveTo returns.
    this.xAnim.animateTo(this.posX, x, (float)speedX);
    this.yAnim.animateTo(this.posY, y, (float)speedY);
  }

  public final void scaleTo(float value, float speed, CompletionListener onDone)
  {
    this.onScaleDone = onDone;
    this.inverted = Boolean.valueOf(false);
    if (this.scaleAnim != null)
      this.scaleAnim.animateTo(this.scale, value, speed);
  }

  public void draw(Canvas canvas)
  {
    if (this.image != null) {
      if (this.hasFrame)
        this.image.draw(canvas, (int)this.posX - this.board.boardLeft, this.board.toScreenY((int)this.posY));
      else {
        this.image.draw(canvas, this.posX, this.posY);
      }
    }
    // Outline the touch rectangles when hit-area debugging is on
    if (this.board.debugHitAreas)
    {
      TouchArea area = this.hitArea;
      Paint paint = new Paint();
      paint.setColor(Color.RED);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(5.0F);
      if (area.bounds != null)
        canvas.drawRect(area.bounds, paint);
      if (area.touchBounds != null)
        canvas.drawRect(area.touchBounds, paint);
    }
  }

  /**
   * Down tints the images if the touch hits the piece. Up clears the tint and calls the listener
   * only if a tint was present.
   */
  public final void highlightPress (MotionEvent e, int color, CompletionListener listener) {
    // Release is not hit-tested, so lifting a finger anywhere ends a press that began on the
    // piece. listener must be non-null whenever a tint is present.
    if (e.getAction() == MotionEvent.ACTION_UP)
    {
      boolean filter = false;

      if ((this.image.frontImage != null) && (this.image.frontImage.getColorFilter() != null))
      {
        filter = true;
      }
      if ((this.image.backImage != null) && (this.image.backImage.getColorFilter() != null))
      {
        filter = true;
      }
      if (filter)
      {
        if (this.image.frontImage != null)
          this.image.frontImage.setColorFilter(null);
        if (this.image.backImage != null)
          this.image.backImage.setColorFilter(null);
        listener.onComplete();
      }
    }
    if (e.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!hitTest(e)) {
        return;
      }
      // Multiplier 1 keeps almost none of the red, green and blue, and color is added on top, so
      // both images render close to a flat color with their alpha kept.
      LightingColorFilter colorFilter = new LightingColorFilter(1, color);
      if (this.image.frontImage != null)
        this.image.frontImage.setColorFilter(colorFilter);
      if (this.image.backImage != null)
        this.image.backImage.setColorFilter(colorFilter);
    }
  }

  public final void onTouch (MotionEvent e, CompletionListener listener)
  {
    if (e.getAction() == MotionEvent.ACTION_UP)
    {
      // Releasing anywhere returns a grown piece to 100 at 10 per step, which takes one step from
      // 120, and calls listener on settling. At full size the listener is not called.
      if (!isAtFullScale())
      {
        scaleTo(100.0F, 10.0F, listener);
      }
    }
    if (e.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (!hitTest(e)) {
        return;
      }
      // A press grows the piece to 120 at 5 per step: 105, 110, 115, then a snap to 120.
      scaleTo(120.0F, 5.0F, null);
    }
  }

  public final boolean hitTest(MotionEvent e)
  {
    int pointerIndex = e.getActionIndex();

    if (this.hasFrame) {
      return this.hitArea.contains((int)this.posX + this.offsetX - this.image.getOffsetX() - this.board.boardLeft, this.board.toScreenY((int)this.posY + this.offsetY - this.image.getOffsetY()), getWidth() - this.insetRight, getHeight() - this.insetBottom, (int)e.getX(pointerIndex), (int)e.getY(pointerIndex));
    }

    return this.hitArea.contains((int)this.posX + this.offsetX - this.image.getOffsetX(), (int)this.posY + this.offsetY - this.image.getOffsetY(), getWidth() - this.insetRight, getHeight() - this.insetBottom, (int)e.getX(pointerIndex), (int)e.getY(pointerIndex));
  }

  public final void update()
  {
    // Position uses the velocity from before this frame's acceleration. Tweens step afterwards, so
    // an active tween overrides the position on its axis.
    this.posX += this.velocityX;
    this.posY += this.velocityY;

    this.velocityX += this.accelX;
    this.velocityY += this.accelY;
    if (this.scaleAnim != null)
      this.scaleAnim.step();
    if (this.xAnim != null)
      this.xAnim.step();
    if (this.yAnim != null) {
      this.yAnim.step();
    }
  }

  public int getHeight() {
    return this.image.getHeight();
  }

  public int getWidth() {
    return this.image.getWidth();
  }

  public final boolean isAtFullScale() {
    return 100.0F == this.scale;
  }

  public final void shrinkToZero() {
    this.scale = 0.0F;
    this.image.setHighlightAmount(0.0F);
  }
}
