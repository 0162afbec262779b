/*
 * Robolectric tests of sign-in, leaderboard, achievement and ad wiring, run on the
 * GoogleApiClient, Games and ads classes in this project. The client keeps the best score per
 * leaderboard and the unlocked ids, and the intents it builds carry them as extras, so the tests
 * read results back from started activities. Ads load at once and the interstitial closes as soon
 * as it is shown.
 */
package com.quanenex.JewelCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quanenex.engine.AchievementHandler;
import com.quanenex.jewelcrush.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends GameTest
{
  int leaderboardScore()
  {
    press(game.highscoreButton);
    // -1 marks a missing extra; getLeaderboardIntent puts 0 when nothing was submitted.
    return shadowOf(game).getNextStartedActivity().getIntExtra("score", -1);
  }

  @Test
  public void signInPushesTheSavedBestAndLaterRoundsGoStraightIn()
  {
    play();
    game.score = 7;
    game.endGame();
    // The 7 was scored before sign-in, yet the board shows 7 after it, so the saved best is sent
    // on sign-in.
    press(game.highscoreButton);
    assertEquals(game.getString(R.string.google_Play_signed_in_successfully), ShadowToast.getTextOfLatestToast());
    assertEquals(7, leaderboardScore());
    press(game.replayButton);
    // Signed in, the next round's 9 reaches the board without another sign-in.
    game.score = 9;
    game.endGame();
    assertEquals(9, leaderboardScore());
    // Stopping disconnects the client and starting reconnects it, since GameHelper.onStart
    // connects when connectOnStart is set.
    controller.pause().stop();
    assertFalse(game.gameClient.helper.isSignedIn());
    controller.start().resume();
    assertTrue(game.gameClient.helper.isSignedIn());
  }

  @Test
  public void achievementsUnlockWhileSignedIn() throws Exception
  {
    // Signing in first lets the unlocks reach the client.
    press(game.achievementsButton);
    play();
    game.score = 499;
    // From 499, addScore crosses 500 and shows the 500-score message.
    game.addScore();
    assertEquals(game.getString(R.string.score_500), game.messageBox.text);
    frames(10);
    // value reaches 255 ten frames in and is back to 0 ninety frames in.
    assertEquals(255, game.messageBox.value, 0);
    int middle = game.screenHeight / 2;
    assertTrue(count(screenshot("message"), game.resolveColor(R.color.color_instructions), middle - 20, middle + 20) > 50);
    frames(80);
    assertEquals(0, game.messageBox.value, 0);
    // The refill alternates two kinds, so no chain follows and replaces the message.
    knownBoard(0, 1);
    // The first eight tiles of column 0 count as one match of eight.
    List<Tile> eight = new ArrayList<Tile>(Arrays.asList(game.tiles[0]).subList(0, 8));
    game.onTilesMatched(eight);
    assertEquals(game.getString(R.string.jewels8), game.messageBox.text);
    // At 299 seconds, 32 frames carry play past five minutes.
    game.secondsPlayed = 299;
    frames(32);
    assertEquals(game.getString(R.string.mins5), game.messageBox.text);
    game.endGame();
    press(game.achievementsButton);
    Intent screen = shadowOf(game).getNextStartedActivity();
    // The ids come in unlock order; unlock stores each id once.
    assertEquals(Arrays.asList(game.getString(R.string.Achievement_score500), game.getString(R.string.Achievement_8jewels), game.getString(R.string.Achievement_5min)),
        screen.getStringArrayListExtra("unlocked"));
  }

  @Test
  public void adHelperWithAdsEnabledShowsTheBannerAndALoadedInterstitial()
  {
    // Ads are enabled before the helper is built, which puts the banner in the view's parent
    // layout.
    game.adsEnabled = true;
    RelativeLayout layout = (RelativeLayout)view.getParent();
    game.adHelper = new AchievementHandler(game, layout);
    assertSame(layout, game.adHelper.adView.getParent());
    // An ad that loads while its view sits in another container moves the view back.
    layout.removeView(game.adHelper.adView);
    new FrameLayout(game).addView(game.adHelper.adView);
    // This AdView calls onAdLoaded as soon as loadAd runs.
    game.adHelper.adView.loadAd(game.adHelper.adRequest);
    assertSame(layout, game.adHelper.adView.getParent());
    // adVisible is applied on the next frame: VISIBLE when true, GONE when false.
    game.adVisible = true;
    frames(1);
    assertEquals(View.VISIBLE, game.adHelper.adView.getVisibility());
    game.adVisible = false;
    frames(1);
    assertEquals(View.GONE, game.adHelper.adView.getVisibility());
    assertTrue(game.adHelper.interstitial.isLoaded());
    final boolean[] closed = { false };
    // The interstitial closes as soon as it is shown, so the callback has run within one frame;
    // afterwards running is false and another ad is loaded.
    game.adHelper.showInterstitial(() -> closed[0] = true);
    frames(1);
    assertTrue(closed[0]);
    assertFalse(game.adHelper.running);
    assertTrue(game.adHelper.interstitial.isLoaded());
  }
}
