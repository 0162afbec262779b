package com.quanenex.engine;

import android.graphics.Rect;

/**
 * A piece's hit test. It keeps the last tested rectangle and touch point for the debug outline.
 */
public final class TouchArea
{
  public Rect bounds;
  public Rect touchBounds;

  public final boolean contains(int x, int y, int width, int height, int touchX, int touchY)
  {
    this.bounds = new Rect(x, y, x + width, y + height);
    // A 4 by 4 pixel square around the touch, used only for the debug outline; the hit test uses
    // bounds alone.
    this.touchBounds = new Rect(touchX - 2, touchY - 2, touchX + 2, touchY + 2);
    // Rect.contains excludes the right and bottom edges.
    return this.bounds.contains(touchX, touchY);
  }
}
