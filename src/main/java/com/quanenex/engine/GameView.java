package com.quanenex.engine;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's full-screen view. As a Runnable it is one frame of the loop: the game's onUpdate,
 * then a redraw, then the next frame.
 */
final class GameView extends View implements Runnable
{
  final GameActivity game;
  boolean loaded = false;

  GameView(GameActivity game)
  {
    super(game);
    this.game = game;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    this.game.screenWidth = width;
    this.game.screenHeight = height;
    this.game.onLoadAssets();
    // Set only after onLoadAssets, so no frame, draw or touch reaches the game before its assets
    // are loaded.
    this.loaded = true;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (this.loaded)
      this.game.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.loaded)
      this.game.onTouch(event.getX(), event.getY(), event);
    // Returns true even before loading, so the view keeps receiving the rest of the gesture.
    return true;
  }

  @Override
  public void run()
  {
    if (this.loaded)
    {
      this.game.onUpdate();
      invalidate();
    }
    // Posted even while not loaded, so the loop keeps going until onPause removes it.
    this.game.frameHandler.postDelayed(this, GameActivity.FRAME_MS);
  }
}
