package com.quanenex.JewelCrush;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanenex.engine.GameServicesHelper;
import com.quanenex.engine.Piece;
import com.quanenex.engine.SoundManager;
import com.quanenex.jewelcrush.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Begins MainGame behind the repackaging check in its onCreate, as README says: create() throws
 * there, the rest of onCreate is done here, and the activity is then started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public abstract class GameTest
{
  ActivityController<MainGame> controller;
  MainGame game;
  View view;

  @Before
  public void startGame()
  {
    // The host's part: Robolectric's MediaPlayer plays only data sources it knows.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000000000, 0));
    controller = Robolectric.buildActivity(MainGame.class);
    try
    {
      controller.create();
      // fail throws an AssertionError, which the RuntimeException catch does not catch, so passing
      // the check fails the test.
      fail("MainGame.onCreate passed its repackaging check");
    }
    catch (RuntimeException expected)
    {
    }
    game = controller.get();
    // Does what the rest of onCreate would do: game services, the sounds and the menu state.
    game.gameClient = new GameServicesHelper(game, game.getString(R.string.app_id), new String[] { game.getString(R.string.leaderboard_id) },
        game.getString(R.string.google_Play_signed_in_successfully), game.getString(R.string.google_Play_signed_in_error));
    game.soundPlayer = new SoundManager(game);
    game.buttonSoundId = game.soundPlayer.soundPool.load(game, R.raw.button, 1);
    game.achievementSoundId = game.soundPlayer.soundPool.load(game, R.raw.achievment, 1);
    game.countdownSoundId = game.soundPlayer.soundPool.load(game, R.raw.countdown, 1);
    int[] gems = { R.raw.gem1, R.raw.gem2, R.raw.gem3, R.raw.gem4 };
    for (int i = 0; i < gems.length; i++)
      game.gemSoundIds[i] = game.soundPlayer.soundPool.load(game, gems[i], 1);
    game.state = game.stateMenu;
    // A fresh Random, since knownBoard may have left a scripted one in the static field.
    Tile.random = new java.util.Random();
    // Starting and resuming the activity posts the first frame of the loop.
    controller.start().resume().visible();
    frames(1);
    // content holds the RelativeLayout, whose first child is the GameView.
    view = ((ViewGroup)((ViewGroup)game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
  }

  /** Runs the frame loop for n frames of Robolectric's clock. */
  void frames(int n)
  {
    // 33 ms a step matches FRAME_MS, so n steps run about n frames.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * n));
  }

  void touch(int action, float x, float y)
  {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  /** Presses and releases a piece at its place on the screen. */
  void press(Piece piece)
  {
    // Pieces with hasFrame are in board coordinates and shift by scrollY; others are already at
    // screen positions.
    float y = piece.hasFrame ? game.toScreenY(piece.posY) : piece.posY;
    touch(MotionEvent.ACTION_DOWN, piece.posX, y);
    frames(5);
    touch(MotionEvent.ACTION_UP, piece.posX, y);
    frames(5);
  }

  /** Taps a tile where it is on the screen. */
  void tap(Tile tile)
  {
    // Sends only the down event; no up follows.
    touch(MotionEvent.ACTION_DOWN, tile.posX, game.toScreenY(tile.posY));
  }

  /** Draws the game's view as the screen shows it, and keeps a copy in target/. */
  Bitmap screenshot(String name) throws IOException
  {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // target/ must already exist, or FileOutputStream throws.
    try (FileOutputStream out = new FileOutputStream("target/" + name + ".png"))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return bitmap;
  }

  /** How many pixels of the colour lie in the rows from top to bottom. */
  static int count(Bitmap bitmap, int colour, int top, int bottom)
  {
    int n = 0;
    for (int y = top; y < bottom; y++)
      for (int x = 0; x < bitmap.getWidth(); x++)
        if (bitmap.getPixel(x, y) == colour)
          n++;
    return n;
  }

  void back()
  {
    // Both down and up are sent, because the activity acts on the back key's up.
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    frames(1);
  }

  /** Taps play and waits out the countdown. */
  void play()
  {
    press(game.playButton);
    // 150 frames at 33 ms is about 5 seconds.
    frames(150);
  }

  /**
   * Puts a board of known kinds in place: no lines, but (0, 1) swapped up lines up row 0. New tiles
   * then take the given kinds in turn.
   */
  void knownBoard(final int... refill)
  {
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 9; y++)
        game.tiles[x][y] = new Tile(game, x == 1 && y == 0 ? 2 : (x + 2 * y) % 5, x, y);
    Tile.random = new java.util.Random()
    {
      int next;

      @Override
      public int nextInt(int bound)
      {
        // Ignores bound and cycles through refill; an empty refill throws on the modulo by zero.
        return refill[next++ % refill.length];
      }
    };
  }
}
