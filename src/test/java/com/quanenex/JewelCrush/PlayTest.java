/*
 * Robolectric tests of a round, from the play button through swaps, time-out, the exit prompt and
 * the game-over screen, on GameTest's fixture. knownBoard fixes the tile kinds so swaps and
 * refills are predictable, tap and touch send motion events at screen positions, and frames
 * advances the game loop so animations settle before state is checked. tiles is indexed
 * [column][row] on an 8 by 9 board, and a settled tile's column, row and position must match its
 * slot.
 */
package com.quanenex.JewelCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;

import com.quanenex.jewelcrush.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PlayTest extends GameTest
{
  @Test
  public void playSlidesTheBoardScoreAndTimeBarOnScreen() throws Exception
  {
    play();
    // After 1500 frames every slide-in has settled and the round is half over, which the bar check
    // below relies on.
    frames(1500);
    Bitmap board = screenshot("board");
    for (Tile[] column : game.tiles)
      for (Tile tile : column)
        assertEquals(Tile.images[tile.kind].getPixel(32, 32), board.getPixel((int)tile.posX, game.toScreenY(tile.posY)));
    int title = game.resolveColor(R.color.color_title);
    int top = (int)(game.screenHeight * 0.1f);
    // The band's first five rows hold no title colour while the rows down to 17% of the height do,
    // so the score text starts just below the 10% line.
    assertEquals(0, count(board, title, top, top + 5));
    assertTrue(count(board, title, top + 5, (int)(game.screenHeight * 0.17f)) > 50);
    // Half the time is gone: the fill covers the bar's left half only.
    int barY = game.toScreenY(game.timeBar.posY) + game.timeBar.barHeight / 2;
    // At 15% across the sample lies in the filled half, at 85% in the empty half, which is still
    // drawn since it differs from the ice colour.
    int filled = board.getPixel((int)(game.screenWidth * 0.15f), barY);
    int empty = board.getPixel((int)(game.screenWidth * 0.85f), barY);
    assertNotEquals(filled, empty);
    assertNotEquals(game.resolveColor(R.color.color_ice), empty);
    // Nothing of the bar is drawn below it.
    assertEquals(game.resolveColor(R.color.color_ice), board.getPixel(game.screenWidth / 2, barY + game.timeBar.barHeight));
  }

  @Test
  public void swapThatLinesUpThreeClearsThemScoresAndRefills()
  {
    press(game.playButton);
    knownBoard(0, 1, 2, 3, 4);
    // A tap during the opening countdown selects nothing; after 150 frames the countdown is 0 and
    // taps take effect.
    tap(game.tiles[0][0]);
    assertNull(game.selectedTile);
    frames(150);
    assertEquals(0, game.countdown);
    List<Tile> lined = Arrays.asList(game.tiles[0][1], game.tiles[1][0], game.tiles[2][0]);
    // Swapping tiles[0][0] with its neighbour below lines up the three tiles listed above.
    tap(game.tiles[0][0]);
    tap(game.tiles[0][1]);
    frames(60);
    // The three cleared tiles score 3.
    assertEquals(3, game.score);
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 9; y++)
      {
        Tile tile = game.tiles[x][y];
        // None of the cleared tile objects remains, and every slot's tile has matching column, row
        // and posY, so falls and refills are finished.
        assertFalse(lined.contains(tile));
        assertEquals(x, tile.column);
        assertEquals(y, tile.row);
        assertEquals(Tile.yFor(game, y), tile.posY, 0.01f);
      }
  }

  @Test
  public void dragThatMatchesNothingSwapsBack()
  {
    play();
    knownBoard(0);
    Tile a = game.tiles[4][4];
    Tile b = game.tiles[5][4];
    tap(a);
    // Dragging onto the right neighbour starts a swap; three frames in, a has moved right of its
    // slot.
    touch(MotionEvent.ACTION_MOVE, b.posX, game.toScreenY(b.posY));
    frames(3);
    assertTrue(a.posX > Tile.xFor(game, 4));
    frames(60);
    // The swap matches nothing, so after the animation both tiles are back in their slots and
    // nothing is scored.
    assertSame(a, game.tiles[4][4]);
    assertSame(b, game.tiles[5][4]);
    assertEquals(Tile.xFor(game, 4), a.posX, 0.01f);
    assertEquals(0, game.score);
  }

  @Test
  public void diagonalOrDistantTapOnlyMovesTheSelection()
  {
    play();
    knownBoard(0);
    Tile a = game.tiles[4][4];
    tap(a);
    // A tile that is not beside the selection, diagonal or two rows off, only moves the selection.
    tap(game.tiles[5][5]);
    assertSame(game.tiles[5][5], game.selectedTile);
    tap(game.tiles[5][7]);
    assertSame(game.tiles[5][7], game.selectedTile);
    frames(30);
    assertSame(a, game.tiles[4][4]);
    // The first tile is back at full scale once it is no longer selected.
    assertTrue(a.isAtFullScale());
  }

  @Test
  public void dragOffTheBoardsTopDoesNothing()
  {
    play();
    knownBoard(0);
    Tile a = game.tiles[3][0];
    tap(a);
    // Dragging from row 0 to screen y 0, above the board, starts no swap and clears the selection.
    touch(MotionEvent.ACTION_MOVE, a.posX, 0);
    frames(30);
    assertNull(game.selectedTile);
    assertSame(a, game.tiles[3][0]);
    assertEquals(Tile.yFor(game, 0), a.posY, 0.01f);
  }

  @Test
  public void timeOutEndsTheRoundIntoGameOver()
  {
    game.adCounter = 1;
    play();
    // Runs one frame at a time until time runs out and the game pauses, still in the playing
    // state.
    while (!game.paused)
      frames(1);
    assertEquals(game.statePlaying, game.state);
    assertEquals(1, game.timeLimit);
    // The time-out brings adCounter from 1 to 0.
    assertEquals(0, game.adCounter);
    // 25 more frames reach game over with the like button still above the screen; 100 after that
    // slide it to 30% of the screen height.
    frames(25);
    assertEquals(game.stateGameOver, game.state);
    assertTrue(game.likeButton.posY < 0);
    frames(100);
    assertEquals(game.screenHeight * 0.3f, game.likeButton.posY, 0.01f);
    // Back on game over returns to the menu.
    back();
    assertEquals(game.stateMenu, game.state);
  }

  @Test
  public void exitPromptNoResumesShareSendsTheBoardYesLeaves() throws Exception
  {
    List<ShadowMediaPlayer> players = new ArrayList<>();
    // Records a shadow for each MediaPlayer created, so the music restart can be checked below.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    play();
    // The first back opens the exit prompt and the second resumes play.
    back();
    assertEquals(game.stateExit, game.state);
    back();
    assertEquals(game.statePlaying, game.state);
    back();
    // With the music set idle, pressing no must restart it.
    game.soundPlayer.musicState = game.soundPlayer.stateIdle;
    press(game.noButton);
    assertEquals(game.statePlaying, game.state);
    assertEquals(game.soundPlayer.statePlaying, game.soundPlayer.musicState);
    // Each restart of the music releases the player before it.
    assertEquals(3, players.size());
    assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
    back();
    // Share works from the exit prompt as well as from game over.
    press(game.shareButton);
    assertSharedScreenshot();
    press(game.yesButton);
    assertEquals(game.stateMenu, game.state);
  }

  /** The share intent sends the screenshot that ScreenshotSaver wrote. */
  void assertSharedScreenshot() throws Exception
  {
    // The started activity is a chooser wrapping ACTION_SEND in EXTRA_INTENT; its EXTRA_STREAM uri
    // is read through the content resolver and must decode to a bitmap as wide as the screen.
    Intent chooser = shadowOf(game).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
    try (InputStream in = game.getContentResolver().openInputStream(uri))
    {
      assertEquals(game.screenWidth, BitmapFactory.decodeStream(in).getWidth());
    }
  }

  @Test
  public void gameOverButtons() throws Exception
  {
    play();
    // endGame is called directly, and 100 frames let the game-over buttons settle before they are
    // pressed.
    game.endGame();
    frames(100);
    press(game.soundToggleButton);
    assertTrue(game.soundPlayer.muted);
    assertSame(game.soundOffBitmapSprite, game.soundToggleButton.image);
    // The first achievements press signs in; only the second starts the screen.
    press(game.achievementsButton);
    press(game.achievementsButton);
    assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(game).getNextStartedActivity().getAction());
    press(game.shareButton);
    assertSharedScreenshot();
    press(game.likeButton);
    assertEquals("https://www.facebook.com/" + game.getString(R.string.facebook_link), shadowOf(game).getNextStartedActivity().getDataString());
    press(game.replayButton);
    assertEquals(game.statePlaying, game.state);
    // Replay restarts the countdown at 300, within 20.
    assertEquals(300, game.countdown, 20);
  }

  @Test
  public void topIsTheBestRound()
  {
    play();
    game.score = 7;
    game.endGame();
    // topScore keeps the best round: 7 then 4 leaves 7.
    assertEquals(7, game.topScore);
    press(game.replayButton);
    // 150 frames let the replay's countdown finish before the next score is set.
    frames(150);
    game.score = 4;
    game.endGame();
    assertEquals(7, game.topScore);
  }
}
