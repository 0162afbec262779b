/*
 * Robolectric tests of the main menu, run on the game fixture that GameTest provides. Each test
 * renders frames, presses pieces or goes back, then checks screenshot pixels, started activities,
 * toasts or dialogs. roundStarts sets the stored "rate" counter, taps play, records whether a
 * round began and returns to the menu, so one test can call it several times. Sign-in goes through
 * the GameHelper and GoogleApiClient classes here, whose client starts disconnected, so the first
 * leaderboard press only signs in.
 */
package com.quanenex.JewelCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.games.Games;
import com.quanenex.engine.MarketNoticeAction;
import com.quanenex.engine.Piece;
import com.quanenex.engine.PrefsStore;
import com.quanenex.jewelcrush.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTest
{
  @Test
  public void menuShowsEveryPartWithSnowFalling() throws Exception
  {
    // The flake's y is read before ten frames run so the next assertion can show that the snow
    // animates.
    float flakeY = game.snowfall.ys[0];
    frames(10);
    assertTrue(game.snowfall.ys[0] > flakeY);
    Bitmap menu = screenshot("menu");
    int background = game.resolveColor(R.color.color_background);
    // Every button's centre pixel must differ from the background, so all five are drawn; buttons
    // are sampled at posY directly, while the scenery below goes through toScreenY.
    for (Piece piece : new Piece[] { game.playButton, game.soundToggleButton, game.exitButton, game.highscoreButton, game.achievementsButton })
      assertNotEquals(background, menu.getPixel((int)piece.posX, (int)piece.posY));
    // The shape behind the leaderboard button shows above and below its image.
    assertEquals(game.resolveColor(R.color.color_buttons), menu.getPixel((int)game.highscoreButton.posX, (int)game.highscoreButton.posY + game.highscoreButton.getHeight() / 3));
    for (Piece piece : new Piece[] { game.mountainsSprite, game.iglooSprite })
      assertNotEquals(background, menu.getPixel((int)piece.posX, game.toScreenY(piece.posY)));
    // The ice colour fills the bottom-right corner, sampled three pixels in from each edge.
    assertEquals(game.resolveColor(R.color.color_ice), menu.getPixel(game.screenWidth - 3, game.screenHeight - 3));
    // The title and the subtitle below it are drawn in the title colour.
    assertTrue(count(menu, game.resolveColor(R.color.color_title), (int)(game.screenHeight * 0.1f), (int)(game.screenHeight * 0.15f)) > 500);
    // The two bands do not overlap: on a 1000-pixel-tall screen the title band is rows 100 to 150
    // and the subtitle band rows 155 to 200, where fewer title-coloured pixels are needed.
    assertTrue(count(menu, game.resolveColor(R.color.color_title), (int)(game.screenHeight * 0.155f), (int)(game.screenHeight * 0.2f)) > 100);
  }

  @Test
  public void soundButtonGrowsOnPressAndMutesOnRelease()
  {
    int width = game.soundToggleButton.getWidth();
    touch(android.view.MotionEvent.ACTION_DOWN, game.soundToggleButton.posX, game.soundToggleButton.posY);
    frames(5);
    // Five frames after the press the button is 1.2 times as wide, within one pixel (100 becomes
    // 120), and the icon is unchanged, so muting waits for the release.
    assertEquals(width * 1.2f, game.soundToggleButton.getWidth(), 1);
    assertSame(game.soundOnBitmapSprite, game.soundToggleButton.image);
    // The release is at 0,0, away from the button, yet it still mutes, so the press that began on
    // the button decides what the release does.
    touch(android.view.MotionEvent.ACTION_UP, 0, 0);
    frames(5);
    assertTrue(game.soundPlayer.muted);
    assertSame(game.soundOffBitmapSprite, game.soundToggleButton.image);
    assertEquals(width, game.soundToggleButton.getWidth());
    // A full press toggles back, restoring the sound-on image.
    press(game.soundToggleButton);
    assertSame(game.soundOnBitmapSprite, game.soundToggleButton.image);
  }

  @Test
  public void leaderboardSignsInFirstThenShowsTheBoard()
  {
    // With the client disconnected, the first press only signs in and shows the success toast,
    // starting no activity; the second press opens the leaderboard.
    press(game.highscoreButton);
    assertEquals(game.getString(R.string.google_Play_signed_in_successfully), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(game).getNextStartedActivity());
    press(game.highscoreButton);
    Intent board = shadowOf(game).getNextStartedActivity();
    assertEquals(Games.ACTION_LEADERBOARD, board.getAction());
    // getLeaderboardIntent puts the requested id under the leaderboard_id extra.
    assertEquals(game.getString(R.string.leaderboard_id), board.getStringExtra("leaderboard_id"));
    // Already signed in, one press opens the achievements screen.
    press(game.achievementsButton);
    assertEquals(Games.ACTION_ACHIEVEMENTS, shadowOf(game).getNextStartedActivity().getAction());
  }

  @Test
  public void exitButtonAsksAndYesFinishes()
  {
    press(game.exitButton);
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(game.getString(R.string.exit_question), shadowOf(dialog).getTitle());
    // Yes finishes the activity; isFinishing is checked after one more frame.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    frames(1);
    assertTrue(game.isFinishing());
  }

  @Test
  public void backOnTheMenuAsksToLeave()
  {
    // Back on the menu raises the same exit question as the exit button.
    back();
    assertEquals(game.getString(R.string.exit_question), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
  }

  /** Taps play with the rate counter at counter, says whether a round started, and goes back to the menu. */
  boolean roundStarts(int counter)
  {
    PrefsStore.putInt(counter, "rate", game);
    press(game.playButton);
    // Read right after the press, before showMainMenu changes the state.
    boolean started = game.state == game.statePlaying;
    // Returning to the menu and running ten frames readies the fixture for the next call.
    game.showMainMenu();
    frames(10);
    return started;
  }

  @Test
  public void ninthPlayTapStartsARoundAndTenthAsksForARating()
  {
    // A stored count of 8 still starts a round; 9 does not, and the count then reads 10, so the
    // tap that brings it to 10 shows the rating prompt instead of playing.
    assertTrue(roundStarts(8));
    assertFalse(roundStarts(9));
    assertEquals(10, PrefsStore.getInt("rate", game));
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    assertEquals(game.getString(R.string.rate_title), shadowOf(dialog).getTitle());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    frames(1);
    // Yes opens the store page through a market URI naming the app's package.
    assertEquals("market://details?id=com.quanenex.jewelcrush", shadowOf(game).getNextStartedActivity().getDataString());
  }

  @Test
  public void fortiethTapAsksAgainAndNoClosesTheDialog()
  {
    // A count of 39 becoming 40 prompts again and starts no round.
    assertFalse(roundStarts(39));
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    frames(1);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void rateCounterStopsAtOneHundred()
  {
    // Both 99 and 100 start a round, the count holds at 100 and no dialog is shown, so at the cap
    // a tap neither prompts nor adds to the count.
    assertTrue(roundStarts(99));
    assertTrue(roundStarts(100));
    assertEquals(100, PrefsStore.getInt("rate", game));
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void storeThatCannotOpenShowsTheMessage()
  {
    // checkActivities(true) makes Robolectric throw when no activity resolves an intent, so the
    // store cannot open and onConfirm shows its message as a toast.
    shadowOf(game.getApplication()).checkActivities(true);
    new MarketNoticeAction(game, "no store").onConfirm();
    assertEquals("no store", ShadowToast.getTextOfLatestToast());
  }
}
