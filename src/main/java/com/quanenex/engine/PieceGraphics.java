package com.quanenex.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The image of a piece: a bitmap scaled to a width, or a text, with an optional shape behind it.
 * It is drawn centred on a point at highlightAmount percent of its size. frontImage paints the
 * bitmap or text and backImage the shape, so a colour filter on them tints the piece.
 */
public final class PieceGraphics
{
  Bitmap bitmap;
  String text;
  public Paint frontImage = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  public Paint backImage;
  public float highlightStep;
  public float highlightLevel;
  float contentWidth;
  float contentHeight;
  float baselineY;
  int shadowWidth;
  int shadowHeight;
  float amount = 100.0F;

  public PieceGraphics(Bitmap bitmap, float width)
  {
    // Keeps the aspect ratio: a 100 by 80 bitmap at width 40 becomes 40 by 32. Neither side goes
    // below 1.
    int height = Math.max(1, (int)(width * bitmap.getHeight() / bitmap.getWidth()));
    this.bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int)width), height, true);
    this.contentWidth = this.bitmap.getWidth();
    this.contentHeight = this.bitmap.getHeight();
  }

  public PieceGraphics(String text, int size, Typeface typeface, int colour)
  {
    this.text = text;
    this.frontImage.setTextSize(size);
    this.frontImage.setTypeface(typeface);
    this.frontImage.setColor(colour);
    this.contentWidth = this.frontImage.measureText(text);
    Paint.FontMetrics metrics = this.frontImage.getFontMetrics();
    this.contentHeight = metrics.descent - metrics.ascent;
    // Centres the text vertically on y: with ascent -20 and descent 5, the baseline sits 7.5 below
    // the point.
    this.baselineY = -(metrics.ascent + metrics.descent) / 2.0F;
  }

  /** Puts an oval of the given colour and size behind the image. */
  public void setShadow(int colour, int width, int height)
  {
    this.backImage = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.backImage.setColor(colour);
    this.shadowWidth = width;
    this.shadowHeight = height;
  }

  public int getWidth()
  {
    // The larger of content and oval sets the size; content 40, oval 50 and amount 50 give 25.
    return (int)(Math.max(this.contentWidth, this.shadowWidth) * this.amount / 100.0F);
  }

  public int getHeight()
  {
    return (int)(Math.max(this.contentHeight, this.shadowHeight) * this.amount / 100.0F);
  }

  public int getOffsetX()
  {
    // Half the scaled size, so the piece centres on its point.
    return getWidth() / 2;
  }

  public int getOffsetY()
  {
    return getHeight() / 2;
  }

  public void setScale(float scale)
  {
    setHighlightAmount(scale);
  }

  /** The drawn size in percent: 100 is the size it was made at, 0 hides it. */
  public void setHighlightAmount(float amount)
  {
    this.amount = amount;
  }

  public void draw(Canvas canvas, float x, float y)
  {
    // An amount of 0 or less draws nothing, and amounts over 100 enlarge the piece.
    if (this.amount <= 0.0F)
      return;
    canvas.save();
    canvas.translate(x, y);
    // Scaling about the translated point keeps the piece centred as it grows or shrinks.
    canvas.scale(this.amount / 100.0F, this.amount / 100.0F);
    if (this.backImage != null)
      canvas.drawOval(new RectF(-this.shadowWidth / 2.0F, -this.shadowHeight / 2.0F, this.shadowWidth / 2.0F, this.shadowHeight / 2.0F), this.backImage);
    // Each constructor sets only one of bitmap and text, so exactly one of them is drawn.
    if (this.bitmap != null)
    {
      canvas.drawBitmap(this.bitmap, -this.contentWidth / 2.0F, -this.contentHeight / 2.0F, this.frontImage);
    }
    else
    {
      canvas.drawText(this.text, -this.contentWidth / 2.0F, this.baselineY, this.frontImage);
    }
    canvas.restore();
  }
}
