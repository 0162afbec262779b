package com.quanenex.engine;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanenex.jewelcrush.R;

/**
 * The base activity of a game: one full-screen view that draws onDraw, hands touches to onTouch
 * and the back key to handleBack, and a frame loop on the main thread that calls onUpdate and
 * redraws about 30 times a second. Board pieces are drawn moved up by scrollY, which slideView
 * moves toward its target.
 */
public class GameActivity extends FragmentActivity
{
  /**
   * 33 ms a frame is about 30 frames a second.
   */
  static final int FRAME_MS = 33;

  public FragmentActivity activity;
  public int state;
  public int screenWidth;
  public int screenHeight;
  public float scrollY = 0.0F;
  public int boardLeft = 0;
  public boolean debugHitAreas = false;

  public boolean adsEnabled = false;
  public String bannerAdUnitId = "";
  public String interstitialAdUnitId = "";
  public AchievementHandler adHelper;
  public int adCounter = 0;
  public boolean adVisible = false;

  float slideTarget = 0.0F;
  float slideSpeed = 0.0F;
  GameView view;
  /**
   * Frames run on the main looper, the same thread that delivers touches, so onUpdate, onDraw and
   * onTouch never run at once.
   */
  final Handler frameHandler = new Handler(Looper.getMainLooper());

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = this;
    RelativeLayout layout = new RelativeLayout(this);
    this.view = new GameView(this);
    layout.addView(this.view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(layout);
    // The ad settings are read here, so a game sets them before calling this method.
    this.adHelper = new AchievementHandler(this, layout);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Removes any pending frame first, so a resume never starts a second loop.
    this.frameHandler.removeCallbacks(this.view);
    this.frameHandler.postDelayed(this.view, FRAME_MS);
  }

  @Override
  protected void onPause()
  {
    // Frames stop before super.onPause, so onUpdate never runs while the activity is paused.
    this.frameHandler.removeCallbacks(this.view);
    super.onPause();
  }

  @Override
  public void onBackPressed()
  {
    handleBack();
  }

  public void onTouch(float x, float y, MotionEvent event)
  {
  }

  public void onDraw(Canvas canvas)
  {
  }

  /** Moves the slide one step toward its target and shows the banner while adVisible is set. */
  public void onUpdate()
  {
    // Never overshoots, because min and max stop at the target; going from 0 to 10 at speed 4
    // gives 4, 8, 10.
    if (this.scrollY < this.slideTarget)
      this.scrollY = Math.min(this.slideTarget, this.scrollY + this.slideSpeed);
    else if (this.scrollY > this.slideTarget)
      this.scrollY = Math.max(this.slideTarget, this.scrollY - this.slideSpeed);
    // Called every frame, so a change to adVisible shows within one frame.
    this.adHelper.showBanner(this.adVisible);
  }

  /** Called once the screen size is known, and again when it changes. */
  public void onLoadAssets()
  {
  }

  public void handleBack()
  {
    showExitDialog();
  }

  /** Asks whether to leave, and finishes the activity on yes. */
  public void showExitDialog()
  {
    InputDialogFragment dialog = new InputDialogFragment();
    dialog.title = getString(R.string.exit_question);
    dialog.activity = this;
    dialog.mode = dialog.modePlain;
    dialog.positiveText = getString(R.string.Yes);
    dialog.negativeText = getString(R.string.No);
    // Only the yes button finishes the activity.
    dialog.setConfirmListener(this::finish);
    dialog.show(getSupportFragmentManager(), "exit");
  }

  /** Slides the board toward target, speed pixels a frame. */
  public void slideView(float target, int speed)
  {
    this.slideTarget = target;
    // A speed of 0 leaves scrollY where it is.
    this.slideSpeed = speed;
  }

  /** The screen y of a board y. */
  public int toScreenY(float y)
  {
    // scrollY is subtracted first, and the result is then truncated toward zero.
    return (int)(y - this.scrollY);
  }

  public int resolveColor(int id)
  {
    return getResources().getColor(id);
  }

  /** Density-independent pixels to pixels. */
  public int scaled(int dp)
  {
    // The result is truncated: 3 dp at density 1.5 gives 4 pixels, not 4.5.
    return (int)(dp * getResources().getDisplayMetrics().density);
  }

  /** A wave height in percent of the screen height, in pixels. */
  public int waveAmplitude(int percent)
  {
    // Integer maths multiplies first, so 5 percent of 780 gives 39 rather than 0.
    return this.screenHeight * percent / 100;
  }
}
