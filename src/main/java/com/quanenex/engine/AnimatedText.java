/*
 * Text that fades by animating its alpha. animateTo starts the FloatTween from the current value,
 * and update must be called once per frame to step it. TextAnimationListener copies each step into
 * value, which draw clamps to 0..255 and applies as the paint's alpha. The static helpers lay text
 * out with StaticLayout at a given width and can be used on their own.
 */
package com.quanenex.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class AnimatedText
{
  public static Layout.Alignment alignCenter = Layout.Alignment.ALIGN_CENTER;
  public static Layout.Alignment alignOpposite = Layout.Alignment.ALIGN_OPPOSITE;

  public static Layout.Alignment alignNormal = Layout.Alignment.ALIGN_NORMAL;
  public Layout.Alignment alignment;

  public FloatTween animator;

  public CompletionListener onDone;

  public Paint paint;

  public String text = "";
  public float value = 0.0F;

  public float width;

  public AnimatedText (Paint paint, String text, float width, Layout.Alignment alignment)
  {
    this.width = width;
    this.alignment = alignment;
    this.text = text;
    this.paint = paint;

    this.value = 0.0F;

    this.animator = new FloatTween();
    this.animator.listener = new TextAnimationListener(this);
  }

  public static StaticLayout drawText (Canvas canvas, Paint paint, String text, float topY, float width, Layout.Alignment alignment)
  {
    // Lines wrap at the width truncated to an int, with 1.2 times the font's line spacing and no
    // extra padding.
    StaticLayout layout = new StaticLayout(text, new TextPaint(paint), (int)width, alignment, 1.2F, 1.0F, false);
    // The layout draws from the origin, so the canvas is shifted down by topY and then shifted
    // back, leaving it unchanged for later drawing.
    canvas.translate(0, topY);
    layout.draw(canvas);
    canvas.translate(0, -topY);

    return layout;
  }

  public static StaticLayout drawTextCentered (Canvas canvas, Paint paint, String text, float centerY, float width, Layout.Alignment alignment)
  {
    StaticLayout layout = new StaticLayout(text, new TextPaint(paint), (int)width, alignment, 1.2F, 1.0F, false);
    int textHeight = layout.getHeight();
    // Halving is integer: a 45-pixel-high block centred on y 200 starts at 200 - 22 = 178.
    canvas.translate(0, centerY - textHeight / 2);
    layout.draw(canvas);
    canvas.translate(0, -(centerY - textHeight / 2));

    return layout;
  }

  public final void animateTo (float target, float speed, CompletionListener onDone)
  {
    // This is set before the tween starts because a target equal to value settles at once and
    // calls onDone inside this call.
    this.onDone = onDone;
    this.animator.animateTo(this.value, target, speed);
  }

  public final void update()
  {
    this.animator.step();
  }

  /**
   * Draws the text centred on y, with value as its alpha.
   */
  public final void draw(Canvas canvas, float y)
  {
    if (this.text.length() == 0)
      return;
    this.paint.setAlpha(Math.max(0, Math.min(255, (int)this.value)));
    drawTextCentered(canvas, this.paint, this.text, y, this.width, this.alignment);
  }
}
