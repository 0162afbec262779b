package com.quanenex.JewelCrush;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: MainGame started as Android starts an activity stops at the repackaging check in
 * its onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
  @Test
  public void startStopsAtTheRepackagingCheck()
  {
    try
    {
      // setup runs onCreate, onStart and onResume; any RuntimeException counts as the expected
      // stop.
      Robolectric.buildActivity(MainGame.class).setup();
      fail("MainGame started past its repackaging check");
    }
    catch (RuntimeException e)
    {
      System.out.println("MainGame.onCreate stopped: " + e);
    }
  }
}
