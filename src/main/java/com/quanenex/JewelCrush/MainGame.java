/*
 * Runs a match-three jewel game as one activity with four screens: menu, playing, exit-confirm
 * overlay and game over, chosen by the integer field state. Touch input in onTouch selects tiles
 * and starts swaps on an 8 by 9 grid. onUpdate advances the start countdown, the per-second time
 * limit and the animations. onDraw layers the scenery, the board and the overlay for the current
 * state. Listener objects built with a reference to this activity receive animation and button
 * completions and call back into methods such as resetGame, endGame and addScore. The synchronized
 * methods share this object's lock, so a touch, an update and a game end never interleave.
 */
package com.quanenex.JewelCrush;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.quanenex.engine.AnimatedText;
import com.quanenex.engine.CompletionListener;
import com.quanenex.engine.CountdownTimer;
import com.quanenex.engine.ExitAction;
import com.quanenex.engine.GameActivity;
import com.quanenex.engine.GameServicesHelper;
import com.quanenex.engine.InputDialogFragment;
import com.quanenex.engine.MarketNoticeAction;
import com.quanenex.engine.ParticleSystem;
import com.quanenex.engine.Piece;
import com.quanenex.engine.PieceGraphics;
import com.quanenex.engine.PrefsStore;
import com.quanenex.engine.ProgressPiece;
import com.quanenex.engine.ScreenshotSaver;
import com.quanenex.engine.SoundManager;
import com.quanenex.jewelcrush.R;

import java.util.List;

/**
 * Each frame the state field selects a branch in onTouch, onUpdate and onDraw. resetGame, endGame,
 * showMainMenu and handleBack are the methods that move it between the four values.
 */
public class MainGame extends GameActivity{
	
	/*Game Sprites*/
	Piece soundToggleButton, exitButton, yesButton, noButton,shareButton, replayButton, likeButton;
	SoundManager soundPlayer;
	/**
	 * Ids returned by soundPool.load in onCreate. The four gem ids fill gemSoundIds in order, and
	 * onTilesMatched plays one of them at random per match.
	 */
	int buttonSoundId, achievementSoundId, countdownSoundId;
	int[] gemSoundIds = new int[4];
	PieceGraphics soundOnBitmapSprite, soundOffBitmapSprite,mountainsBitmap, iglooBitmap;
	Piece  mountainsSprite, iglooSprite;
	ParticleSystem snowfall;
	GameServicesHelper gameClient;
	AnimatedText messageBox;
	Piece playButton, highscoreButton, achievementsButton;
	
	/*Game State*/
	final int stateMenu=1, statePlaying=2,stateGameOver=3, stateExit=4, stateExtra=5;	
	/**
	 * countdown is in hundredths of a second: resetGame sets 300, and onUpdate subtracts 5 on each
	 * tick of more than 50 ms, so it reaches exactly 0 after 60 ticks. secondsPlayed counts
	 * seconds only after the countdown ends, and pausedFrames counts consecutive update calls
	 * spent paused.
	 */
	int countdown=3,secondsPlayed=0,pausedFrames=0;
	/**
	 * Set by onUpdate when the time limit runs out. While it is true, onTouch ignores the board,
	 * and once more than 20 paused updates in a row have passed, onUpdate calls endGame.
	 */
	boolean paused=false;//track the pause
	int score = 0, topScore = 0;
	
	/*Game assets*/
	GameActivity activityRef;
	/**
	 * Opens a page in the Facebook app when its package is installed, otherwise as a web URL. If
	 * no activity accepts either intent, it shows failMessage in a long toast instead of throwing.
	 */
	public static void shareOnFacebook(Activity activity,String defaultShareLink,String facebookPageId,String failMessage) {
	    Intent intent = null;
	    try {
	        // The URI to open the page with Facebook app
	        activity.getPackageManager().getPackageInfo("com.facebook.katana", 0); 
	        intent = new Intent(Intent.ACTION_VIEW,
	            Uri.parse("fb://page/" + facebookPageId));
	    } catch (Exception e) {
	        // The URI to open the page in a browser
	        intent = new Intent(Intent.ACTION_VIEW,
	            Uri.parse("https://www.facebook.com/" + defaultShareLink));
	    }
	    // A separate try, so a failed launch of either URI ends in the toast.
	    try {
	        activity.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(activity,failMessage,Toast.LENGTH_LONG).show();
	    }
	}
	
	/*Play state*/
	private void showMessage(String message) {
		messageBox.text = message;
		//fade in
		messageBox.animateTo(255, 30, new MessageShownListener(this));		
	}
	/**
	 * Both cells are checked against the grid size, so a swap toward a neighbour outside the board
	 * is dropped silently. For example, dragging a row-0 tile upward gives y1 = -1 and returns
	 * before anything moves.
	 */
	private void trySwap(Tile[][] t,int x2,int y2,int x1,int y1){		
		if (y2<0 || x2>t.length-1 ||y2>t[0].length-1 || x2<0 || y1<0 || x1>t.length-1 ||y1>t[0].length-1 || x1<0) {return;}
		// The listener receives the grid and both coordinates and runs when the moving tile's
		// animation completes, which is after swapTiles has already exchanged the array entries.
		swapTiles(t, x2, y2, x1, y1, new SwapCompleteListener(this,t,x2,y2,x1,y1));
	}	
	/**
	 * Animates the tile at (x1,y1) toward (x,y) with the listener attached, then exchanges the two
	 * grid entries. column/row are rewritten afterwards so every tile's fields match its new array
	 * index; code that looks tiles up by column/row depends on this.
	 */
	public static void swapTiles(final Tile[][] aGrid, final int x, final int y, final int x1, final int y1,CompletionListener swapCompleteListener) {
		// Only the tile coming from (x1,y1) carries the listener, moving at 1% of screen height
		// per step toward the pixel position Tile.xFor/yFor give for (x,y). The other tile is only
		// pointed at (x1,y1) through setCell.
		aGrid[x][y].setCell(x1, y1);
		aGrid[x1][y1].moveTo(Tile.xFor(aGrid[x1][y1].game,x), Tile.yFor(aGrid[x1][y1].game,y), aGrid[x1][y1].game.screenHeight*0.01f, swapCompleteListener);
		// The entries are exchanged right away, before either animation ends, so any code reading
		// the grid during the animation already sees the swapped layout.
		Tile aTemp=aGrid[x1][y1];
		aGrid[x1][y1]=aGrid[x][y];
		aGrid[x][y]=aTemp;		
		aGrid[x][y].column=x;aGrid[x][y].row=y;aGrid[x1][y1].column=x1;aGrid[x1][y1].row=y1;
	}
	
	/**
	 * Every Paint starts with defaults here and gets its size, colour and typeface in
	 * onLoadAssets.
	 */
	Paint titlePaint=new Paint();
	Paint gameOverPaint=new Paint();
	Paint instructionPaint=new Paint();
	Paint  subtitlePaint=new Paint();

	Paint  wavePaint=new Paint();
	Paint  overlayPaint=new Paint();
	Paint  yesNoPaint=new Paint();

	Paint  scorePaint=new Paint();
	Paint  topScorePaint=new Paint();
	Paint  yourScorePaint=new Paint();
	
	Paint  gameOverOverlayPaint=new Paint();
	Paint  countdownPaint=new Paint();
	
	/**
	 * wavePath is built once in onLoadAssets in unscrolled coordinates. waveOffset holds the
	 * scrollY that the path has already been shifted by, so onDraw only applies the change in
	 * scroll.
	 */
	Path wavePath=new Path();
	float waveOffset=0f;
	
		
	/**
	 * First index is the column (column field), second the row (row field); onTouch and onDraw both
	 * rely on this 8 by 9 layout.
	 */
	Tile[][] tiles=new Tile[8][9];
    /**
     * First tile of a pending two-tap swap, shown at 130% scale. It is null when no tile is
     * selected.
     */
    Tile selectedTile;
    ProgressPiece timeBar;
    
    /**
     * Seconds left in the round. It starts at 100, drops by one per played second in onUpdate, and
     * the round pauses when it reaches 1.
     */
    int timeLimit=100; 
    /**
     * scoreTimer paces the once-per-second tick, and countdownTimer paces the 50 ms countdown
     * step. animationTimer is advanced only while playing, and delayTimer only on the game-over
     * screen, where it drives GameOverDelayListener.
     */
    CountdownTimer scoreTimer=new CountdownTimer(),countdownTimer=new CountdownTimer(),animationTimer=new CountdownTimer(),delayTimer=new CountdownTimer();
	@Override
	public final  synchronized void onTouch (float aX, float aY, MotionEvent aEvent) {				
		// On the menu the play button grows to 120% when pressed. The release both shrinks it to
		// zero and starts a game or a rating prompt, because the two blocks below test the same
		// condition on the same ACTION_UP.
		if (state == stateMenu) {
			if (aEvent.getAction()==MotionEvent.ACTION_UP && !playButton.isAtFullScale()) {						
				playButton.scaleTo(0, 20, new PlayButtonHiddenListener(this));
			}
			if (aEvent.getAction()==MotionEvent.ACTION_DOWN && playButton.hitTest(aEvent)) {
				playButton.scaleTo(120, 5, null	);
			}			
			if (!playButton.isAtFullScale() && aEvent.getAction()==MotionEvent.ACTION_UP) {					
				soundPlayer.playSound(buttonSoundId);
				FragmentActivity lActivity = this.activity;
			    String lTitle = this.getResources().getString(R.string.rate_title);
				String lMessage = this.getResources().getString(R.string.rate_text);
				String unable = this.getResources().getString(R.string.unable_to_reach_market);
				String yesText = this.getResources().getString(R.string.Alert_accept);
				String noText = this.getResources().getString(R.string.Alert_cancel);				
				// The "rate" preference counts play presses up to 100 and then stops growing. The
				// dialog appears only when the stored count becomes 10 or 40. For example, a
				// stored 9 becomes 10: the dialog shows, showRate stays true, no game starts and
				// the play button regrows to 100%.
				boolean showRate = PrefsStore.getInt("rate", lActivity)<100;
				if (showRate) {
					PrefsStore.putInt(PrefsStore.getInt("rate", lActivity)+1, "rate", lActivity);
					if (PrefsStore.getInt("rate", lActivity)==10 || PrefsStore.getInt("rate", lActivity)==40) {
						InputDialogFragment lDialog=new InputDialogFragment();
						lDialog.title = lTitle;
						lDialog.message = lMessage;
						lDialog.activity = lActivity;
						lDialog.mode = lDialog.modePlain;
						lDialog.positiveText = yesText;
						lDialog.negativeText = noText;
						lDialog.show(lActivity.getSupportFragmentManager(), lTitle);			
						lDialog.setConfirmListener(new MarketNoticeAction(lActivity,unable));
						lDialog.setTextListener(new ExitAction());					
					}else{
						showRate=false;
					}
				}
				if(!showRate){
					resetGame();
				}else{
					playButton.scaleTo(100, 20, null	);
				}				
			}		
			// Leaderboard and achievements buttons react only when the app_id string is non-empty,
			// the same condition onDraw uses to show them.
			soundToggleButton.onTouch(aEvent, new MenuSoundListener(this));
			if (this.getResources().getString(R.string.app_id).length()>0) {
				highscoreButton.onTouch(aEvent, new MenuLeaderboardListener(this));
				achievementsButton.onTouch(aEvent, new MenuAchievementsListener(this));
			}
			exitButton.onTouch(aEvent, new MenuExitListener(this));
		}		
		else if (state == statePlaying) {
			// Board input is ignored during the start countdown and while the round is paused.
			if(countdown != 0 || this.paused)
			{
				return;
			}
			// Tap handling: a first tap selects, and tapping the selected tile again deselects it.
			// Tapping a tile whose column or row, but not both, differs by exactly one starts a
			// swap. Any other tile becomes the new selection. With (2,3) selected: (3,3) swaps,
			// while (3,4) and (4,3) reselect.
			if (aEvent.getAction()==MotionEvent.ACTION_DOWN) {
				// Works on a local copy and writes it back once after the search, so every exit
				// from the labelled loop stores the result. A touch that hits no tile leaves the
				// selection unchanged.
				Tile localSelectedTile = selectedTile;
				tileSearch:
				for (int columnIdx = 0; columnIdx < tiles.length; columnIdx++) {
					for (int rowIdx = 0; rowIdx < tiles[0].length; rowIdx++) {
						Tile localTile = tiles[columnIdx][rowIdx];
						if (localTile.hitTest(aEvent)) {
							if (localSelectedTile == null) {
								localTile.scaleTo(130, 8, null);
								localSelectedTile = localTile;
							} else if (localSelectedTile != localTile) {
								if (localSelectedTile != localTile) {
									boolean xMoves = Math.abs(localSelectedTile.column - columnIdx) == 1;
									boolean yMoves = Math.abs(localSelectedTile.row - rowIdx) == 1;
									if (!(xMoves ^ yMoves) || Math.abs(localSelectedTile.column - columnIdx) > 1 || Math.abs(localSelectedTile.row - rowIdx) > 1) {											
										localSelectedTile.scaleTo(100, 8, null);
										localTile.scaleTo(130, 8, null);
										localSelectedTile = localTile;
										break tileSearch;
									}
								}
								localSelectedTile.scaleTo(100, 8, null);
								// The tapped cell is passed first, so the selected tile is the one
								// that animates toward it with the completion listener.
								trySwap(tiles, columnIdx,rowIdx, localSelectedTile.column, localSelectedTile.row);
								localSelectedTile = null;
							} else {
								localSelectedTile.scaleTo(100, 8, null);
								localSelectedTile = null;
							}
							break tileSearch;
						}
					}
				}

				selectedTile = localSelectedTile;					

			}
			else if (aEvent.getAction()==MotionEvent.ACTION_MOVE) {				
				Tile localSelectedTile = selectedTile;
				if (localSelectedTile != null) {
					if (aY < toScreenY(localSelectedTile.posY - localSelectedTile.getHeight() / 2)) {
						localSelectedTile.scaleTo(100, 8, null);
						// Above the top edge: the neighbour at row-1.
						trySwap(tiles, localSelectedTile.column, localSelectedTile.row, localSelectedTile.column,localSelectedTile.row-1);
						localSelectedTile = null;
					} else if (aX > (int)(localSelectedTile.posX + localSelectedTile.image.getWidth() / 2 - boardLeft)) {
						localSelectedTile.scaleTo(100, 8, null);
						trySwap(tiles, localSelectedTile.column, localSelectedTile.row, localSelectedTile.column+1,localSelectedTile.row);
						localSelectedTile = null;
					} else if (aY > toScreenY(localSelectedTile.posY + localSelectedTile.image.getHeight() / 2)) {
						localSelectedTile.scaleTo(100, 8, null);
						trySwap(tiles, localSelectedTile.column, localSelectedTile.row, localSelectedTile.column,localSelectedTile.row+1);
						localSelectedTile = null;
					} else if (aX < (int)(localSelectedTile.posX - localSelectedTile.image.getWidth() / 2 - boardLeft)) {
						localSelectedTile.scaleTo(100, 8, null);
						trySwap(tiles, localSelectedTile.column, localSelectedTile.row, localSelectedTile.column-1,localSelectedTile.row);
						localSelectedTile = null;
					}
					// After a drag swap the selection is cleared, so further MOVE events do
					// nothing until the next ACTION_DOWN.
					selectedTile = localSelectedTile;
				}
			}
		}
		else if (state == stateExit) {
			// Text buttons on the exit overlay change colour while pressed and report to their
			// listener.
			shareButton.highlightPress(aEvent,resolveColor(R.color.color_share_btn_highlight), new ExitShareListener(this));
			noButton.highlightPress(aEvent,resolveColor(R.color.color_restart_text_highlight), new ExitNoListener(this));
			yesButton.highlightPress(aEvent,resolveColor(R.color.color_restart_text_highlight), new ExitYesListener(this));			
		}
		else if (state == stateGameOver) {
			// Game-over buttons reuse the menu's sound, leaderboard and achievements sprites with
			// listeners specific to this screen.
			likeButton.onTouch(aEvent, new GameOverLikeListener(this));
			soundToggleButton.onTouch(aEvent, new GameOverSoundListener(this));
			if (this.getResources().getString(R.string.app_id).length()>0) {
				highscoreButton.onTouch(aEvent, new GameOverLeaderboardListener(this));
				achievementsButton.onTouch(aEvent, new GameOverAchievementsListener(this));
			}
			replayButton.onTouch(aEvent, new GameOverReplayListener(this));
			shareButton.highlightPress(aEvent,resolveColor(R.color.color_share_btn_highlight), new GameOverShareListener(this));
		}
			
	}
	
	
	@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawColor(resolveColor(R.color.color_background));
		mountainsSprite.draw(canvas);
		snowfall.draw(canvas, screenWidth/2,0.0f);
		// Path.offset moves the path in place, so only the change since the last frame is applied.
		// With waveOffset 0 and scrollY 50 it shifts by -50, and on the next frame with the same
		// scroll it shifts by 0.
		wavePath.offset(0, waveOffset - scrollY);
		waveOffset = scrollY;
		canvas.drawPath(wavePath, wavePaint);
		iglooSprite.draw(canvas);		
		canvas.drawText(this.getResources().getString(R.string.Title), screenWidth/2 - titlePaint.measureText(this.getResources().getString(R.string.Title)) / 2f, screenHeight*0.15f - scrollY, titlePaint);
		// bounds is filled with the title's text size to place the subtitle at 10% height plus
		// twice that height. It is reused for the game-over text further down.
		Rect bounds=new Rect();
		titlePaint.getTextBounds(this.getResources().getString(R.string.Title), 0, this.getResources().getString(R.string.Title).length(), bounds);
		canvas.drawText(this.getResources().getString(R.string.Subtitle), screenWidth/2 - subtitlePaint.measureText(this.getResources().getString(R.string.Subtitle))/2.0f, screenHeight*0.1f + bounds.height()*2 - scrollY, subtitlePaint);		
		playButton.draw(canvas);
		if (state==stateMenu) {
			if (this.getResources().getString(R.string.app_id).length()>0) {
				highscoreButton.draw(canvas);
			}
			if (this.getResources().getString(R.string.app_id).length()>0) {
				achievementsButton.draw(canvas);
			}			
			soundToggleButton.draw(canvas);
			exitButton.draw(canvas);	
		}else if (state == statePlaying || state == stateExit || state == stateGameOver){
			for (int x = 0; x < tiles.length; x++) {
				for (int y =0; y < tiles[0].length; y++) {
					  tiles[x][y].draw(canvas);
				}
			}
			timeBar.draw(canvas);
			AnimatedText.drawText(canvas, this.scorePaint, (""+ score), screenHeight*0.1f, screenWidth, AnimatedText.alignCenter);	
			// scale is the part of the current second that has elapsed. At countdown 250:
			// floor(2.5) = 2, 250 - 200 = 50, so scale = 0.5, the text size is 55% of the
			// countdown dimension, alpha is 205 and the digit shown is ceil(2.5) = 3. Whole-second
			// values such as 200 give scale 0 and draw nothing, and each digit grows from 10%
			// toward full size as the second runs out.
			if (countdown > 0 && countdown <= 300) {
				// fraction of the current countdown second
				float scale = countdown / 100f;
				scale = (float)(countdown - Math.floor(scale) * 100.0);
				scale =  scale / 100f;
				if (scale != 0) {
					countdownPaint.setTextSize((int)getResources().getDimension(R.dimen.countdown) - getResources().getDimension(R.dimen.countdown) * 0.9f * scale);
					if (scale > 0.8f) {
						countdownPaint.setAlpha(255);
					}else{
						countdownPaint.setAlpha((int)(scale * 100f) + 155);
					}
					AnimatedText.drawTextCentered(canvas, this.countdownPaint, (""+ (int)Math.ceil(countdown / 100f)), screenHeight*0.5f, screenWidth, AnimatedText.alignCenter);	
				}				
			}
			// Drawn every frame; its visibility comes from the alpha that showMessage animates.
			messageBox.draw(canvas, screenHeight / 2);
			// The overlay rectangle and the question text are drawn over the frozen board before
			// the three buttons.
			if (state == stateExit) {
				 canvas.drawRect(0, 0, screenWidth, screenHeight, overlayPaint);
				 canvas.drawText(this.getResources().getString(R.string.exit_question), screenWidth/2 - yesNoPaint.measureText(this.getResources().getString(R.string.exit_question))/2f, screenHeight*0.45f, yesNoPaint);
				 noButton.draw(canvas);
				 yesButton.draw(canvas);
				 shareButton.draw(canvas);
			}
		}
		// Drawn after the board, so the game-over overlay and its score lines cover it.
		if (state==stateGameOver) {
			canvas.drawRect(0, 0,screenWidth,screenHeight,gameOverOverlayPaint);	
			gameOverPaint.getTextBounds(this.getResources().getString(R.string.game_over),0,this.getResources().getString(R.string.game_over).length(),bounds);
			canvas.drawText(this.getResources().getString(R.string.game_over), screenWidth/2 - bounds.width()/2, screenHeight*0.2f + bounds.height()/2, gameOverPaint);
			AnimatedText.drawText(canvas, this.yourScorePaint,this.getResources().getString(R.string.your_score), screenHeight*0.4f, screenWidth, AnimatedText.alignCenter);
			AnimatedText.drawText(canvas, this.scorePaint,("" + score), screenHeight*0.45f, screenWidth, AnimatedText.alignCenter);
			AnimatedText.drawText(canvas, this.topScorePaint, ("Top: " + topScore), screenHeight*0.55f, screenWidth, AnimatedText.alignCenter);
			replayButton.draw(canvas);			
			if (this.getResources().getString(R.string.app_id).length()>0) {
				highscoreButton.draw(canvas);
			}
			if (this.getResources().getString(R.string.app_id).length()>0) {
				achievementsButton.draw(canvas);
			}			
			soundToggleButton.draw(canvas);
			shareButton.draw(canvas);	
			likeButton.draw(canvas);
		}				
		super.onDraw(canvas);
	}
	
	/**
	 * Called with the tiles of one match. Eight or more tiles unlock one achievement, and sixteen
	 * or more unlock both, so the second message replaces the first. Every tile pulses to 120%,
	 * but only the last carries MatchAnimationListener wrapping MatchCompleteListener, so
	 * completion runs once per match. An empty list attaches no listener at all.
	 */
	public final void onTilesMatched(List<Tile> tilesList) {
		soundPlayer.playRandomSound(gemSoundIds);
		if (tilesList.size() >= 8) {
			soundPlayer.playSound(achievementSoundId);
			showMessage(this.getResources().getString(R.string.jewels8));
			gameClient.unlockAchievement(this.getResources().getString(R.string.Achievement_8jewels));
		}
		if (tilesList.size() >= 16) {
			soundPlayer.playSound(achievementSoundId);
			showMessage(this.getResources().getString(R.string.jewels16));
			gameClient.unlockAchievement(this.getResources().getString(R.string.Achievement_16jewels));
		}		
		MatchCompleteListener arrayCompletionListener = new MatchCompleteListener(this,tilesList);
		for (int idx = 0; idx < tilesList.size() - 1; idx +=  1) {
			 tilesList.get(idx).scaleTo(120, 5, null);
		}
		if (tilesList.size() > 0) tilesList.get(tilesList.size() - 1).scaleTo(120, 5, new MatchAnimationListener(this,arrayCompletionListener));
	
	}
	@Override
	public final void onLoadAssets() {
		super.onLoadAssets();
		Typeface myfont = Typeface.createFromAsset(getAssets(), "frosw.ttf"); 
		titlePaint.setTextSize((int)getResources().getDimension(R.dimen.title));
		titlePaint.setTextScaleX(1.2f);
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(resolveColor(R.color.color_title));
		titlePaint.setTypeface(myfont);
		subtitlePaint.setTextSize((int)getResources().getDimension(R.dimen.subtitle));
		subtitlePaint.setAntiAlias(true);
		subtitlePaint.setColor(resolveColor(R.color.color_title));
		subtitlePaint.setTypeface(myfont);
		gameOverPaint.setTextSize((int)getResources().getDimension(R.dimen.title));
		gameOverPaint.setTextScaleX(1.2f);
		gameOverPaint.setAntiAlias(true);
		gameOverPaint.setColor(this.resolveColor(R.color.color_game_over_title));
		gameOverPaint.setTypeface(myfont);
		instructionPaint.setTextSize((int)getResources().getDimension(R.dimen.instruction));
		instructionPaint.setAntiAlias(true);
		instructionPaint.setColor(this.resolveColor(R.color.color_instructions));
		instructionPaint.setTypeface(myfont);
		scorePaint.setTextSize((int)getResources().getDimension(R.dimen.score));
		scorePaint.setTextScaleX(1.2f);
		scorePaint.setAntiAlias(true);
		scorePaint.setColor(resolveColor(R.color.color_title));	
		scorePaint.setTypeface(myfont);
		topScorePaint.setTextSize((int)this.getResources().getDimension(R.dimen.top_score));
		topScorePaint.setTextScaleX(1.2f);
		topScorePaint.setAntiAlias(true);
		topScorePaint.setColor(resolveColor(R.color.color_title));	
		topScorePaint.setTypeface(myfont);
		yourScorePaint.setTextSize((int)this.getResources().getDimension(R.dimen.your_score));
		yourScorePaint.setTextScaleX(1.2f);
		yourScorePaint.setAntiAlias(true);
		yourScorePaint.setColor(resolveColor(R.color.color_title));	
		yourScorePaint.setTypeface(Typeface.DEFAULT);
		yesNoPaint.setTextSize((int)this.getResources().getDimension(R.dimen.yes_no));
		yesNoPaint.setAntiAlias(true);
		yesNoPaint.setColor(resolveColor(R.color.color_restart_text));	
		yesNoPaint.setTypeface(myfont);
		countdownPaint.setTextSize((int)this.getResources().getDimension(R.dimen.countdown));
		countdownPaint.setAntiAlias(true);
		countdownPaint.setColor(resolveColor(R.color.color_countdown));	
		countdownPaint.setTypeface(myfont);
		overlayPaint.setColor(resolveColor(R.color.color_trans_white_background));
		overlayPaint.setAntiAlias(true);
		gameOverOverlayPaint.setColor(resolveColor(R.color.color_game_over_overlay));
		gameOverOverlayPaint.setAntiAlias(true);		
		wavePaint.setColor(resolveColor(R.color.color_ice));
		wavePaint.setAntiAlias(true);
		// Wave polygon: the baseline sits at 82% of the height, dips at 20% of the width and rises
		// at 70%, then closes three screen heights down, so the fill still reaches the bottom when
		// the view is scrolled.
		float waveBaseline = screenHeight*0.82f;		
		wavePath.reset();
		wavePath.moveTo(0, waveBaseline);		
		wavePath.lineTo(screenWidth*0.2f, waveBaseline + waveAmplitude(5));			
		wavePath.lineTo(screenWidth*0.7f, waveBaseline - waveAmplitude(8));				
		wavePath.lineTo(screenWidth, waveBaseline);			
		wavePath.lineTo(screenWidth, screenHeight*3);			
		wavePath.lineTo(0, screenHeight*3);			
		// The path was just rebuilt unshifted, so the offset already applied is reset to 0 and the
		// next onDraw applies the full scrollY.
		waveOffset=0;		
		messageBox = new AnimatedText(instructionPaint, "", screenWidth, AnimatedText.alignCenter); 		
		PieceGraphics play = new PieceGraphics(
				BitmapFactory.decodeResource(getResources(), R.drawable.play),
				screenWidth * 0.4f);		
		playButton = new Piece(play, screenWidth/2,screenHeight/2, this,false);
		playButton.setHighlight(0.5f);
		// Outside the menu the play button starts at zero scale; showMainMenu grows it back.
		if (this.state != stateMenu) {
			playButton.shrinkToZero();
		}
		PieceGraphics high = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.highscore),0.07f*screenWidth);
		high.setShadow(resolveColor(R.color.color_buttons),screenWidth/8,screenWidth/4);
		highscoreButton=new Piece(high, 0, 0, this, false);
		// Bottom-row buttons are aligned on their height. The sound toggle sits left of the
		// leaderboard button, and the exit button sits to its right.
		highscoreButton.posY=screenHeight-highscoreButton.getHeight()*1.0f;
		highscoreButton.posX=screenWidth/2-highscoreButton.getWidth()*1.1f;
		PieceGraphics achievements = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.achievments),0.05f*screenWidth);
		achievements.setShadow(resolveColor(R.color.color_buttons),screenWidth/8,screenWidth/4);
		achievementsButton=new Piece(achievements, 0, 0, this, false);
		achievementsButton.posY=screenHeight-achievementsButton.getHeight()*1.0f;
		achievementsButton.posX=screenWidth/2+achievementsButton.getWidth()*0.1f;
		soundOffBitmapSprite = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.sound_off),0.1f*screenWidth);
		soundOffBitmapSprite.setShadow(resolveColor(R.color.color_buttons),screenWidth/5,screenWidth/5);
		soundOnBitmapSprite = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.sound_on),0.1f*screenWidth);
		soundOnBitmapSprite.setShadow(resolveColor(R.color.color_buttons),screenWidth/5,screenWidth/5);
		// Starts with the sound-on graphic; both graphics are kept in fields.
		soundToggleButton=new Piece(soundOnBitmapSprite, 0, 0, this, false);
		soundToggleButton.posY=screenHeight-soundToggleButton.getHeight()*1.2f;
		soundToggleButton.posX=screenWidth/2-highscoreButton.getWidth()/2-soundToggleButton.getWidth()*1.5f;
		PieceGraphics exit=new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.exit),0.1f*screenWidth);
		exit.setShadow(resolveColor(R.color.color_buttons),screenWidth/5,screenWidth/5);
		exitButton=new Piece(exit, 0, 0, this, false);
		exitButton.posY=screenHeight-exitButton.getHeight()*1.2f;
		exitButton.posX=screenWidth/2+highscoreButton.getWidth()/2+soundToggleButton.getWidth()*0.5f;		
		yesButton=new Piece(new PieceGraphics(
				this.getResources().getString(R.string.Yes), 
				(int)getResources().getDimension(R.dimen.yes_no),
				myfont,
				this.getResources().getColor(R.color.color_restart_text)
				),0,0,this,false);
		yesButton.posY=screenHeight*0.55f;
		yesButton.posX=screenWidth/2 - yesButton.getWidth()*2.0f;
		noButton=new Piece(new PieceGraphics(
				this.getResources().getString(R.string.No), 
				(int)getResources().getDimension(R.dimen.yes_no),
				myfont,
				this.getResources().getColor(R.color.color_restart_text)
				),0,0,this,false);
		noButton.posY=screenHeight*0.55f;
		noButton.posX=screenWidth/2 + noButton.getWidth()*1.0f;		
		PieceGraphics replay=new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.replay),0.1f*screenWidth);
		replay.setShadow(resolveColor(R.color.color_buttons),screenWidth/5,screenWidth/5);
		replayButton=new Piece(replay, 0, 0, this, false);
		// Uses the exit button's height and x position, taking its place in the game-over layout,
		// since the exit button is drawn only on the menu.
		replayButton.posY=screenHeight-exitButton.getHeight()*1.2f;
		replayButton.posX=screenWidth/2+highscoreButton.getWidth()/2+soundToggleButton.getWidth()*0.5f;		
		shareButton=new Piece(new PieceGraphics(
				this.getResources().getString(R.string.Share), 
				(int)getResources().getDimension(R.dimen.share),
				myfont,
				this.getResources().getColor(R.color.color_share_btn)
				),0,0,this,false);
		shareButton.posY=screenHeight*0.65f+shareButton.getHeight()/2;
		shareButton.posX=screenWidth/2-shareButton.getWidth()/2;		
		PieceGraphics like=new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.like),0.3f*screenWidth);		
		likeButton = new Piece(like, 0, 0, this, false);		
		likeButton.posX=screenWidth/2;	
		likeButton.setHighlight(0);
		// Parked one height above the top edge; endGame returns it there at every game over.
		likeButton.posY = -likeButton.getHeight();
		mountainsBitmap = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.mountains),0.6f*screenWidth);
		mountainsSprite=new Piece(mountainsBitmap, screenWidth*0.4f, screenHeight*0.82f - mountainsBitmap.getHeight()*0.9f,this,true);
		iglooBitmap = new PieceGraphics(BitmapFactory.decodeResource(getResources(), R.drawable.igloo),screenWidth*0.16f);
		iglooSprite=new Piece(iglooBitmap, screenWidth*0.15f, screenHeight*0.82f - iglooBitmap.getHeight()*0.4f,this,true);
		Tile.loadImages(activityRef);
		if (tiles[0][0] != null) {
			Tile.createBoard(activityRef, tiles);
		}
		// The time bar is drawn at 1.5 screen heights, below the first screen; its bar size is set
		// just after.
		timeBar = new ProgressPiece(this.activityRef, resolveColor(R.color.color_timebar_background), resolveColor(R.color.color_timebar_foreground1), resolveColor(R.color.color_timebar_overlay),(int)(screenWidth*0.1f),(int)(screenHeight*1.5f));
		timeBar.barHeight = (int)(screenHeight*0.04f);
		timeBar.barWidth = (int)(screenWidth*0.8f);
		timeBar.hasFrame = true;
		snowfall = new ParticleSystem(BitmapFactory.decodeResource(getResources(), R.drawable.snowflake), screenWidth,screenHeight/4);
	}	
	
	@Override
	public final synchronized void onUpdate() {		
		super.onUpdate();
		playButton.update();
		snowfall.update();
		if (state==stateMenu) {			
			highscoreButton.update();			
			achievementsButton.update();			
			soundToggleButton.update();			
			exitButton.update();
		}
		else if (state == statePlaying) {
			if (messageBox.onDone != null) messageBox.update();
			animationTimer.update();
			if (this.paused) {
				pausedFrames++;
			}else{
				pausedFrames = 0;
			}
			// Reached only after the time limit ran out. More than 20 consecutive paused updates
			// end the game.
			if (pausedFrames > 20) {
				this.endGame();
			}
			if (!paused) {
				// The countdown falls 5 hundredths per tick of more than 50 ms. Because 300 is a
				// multiple of 5, it lands exactly on 0, which the != 0 checks rely on.
				if (countdownTimer.elapsed() > 50) {
					countdownTimer.startTime = SystemClock.elapsedRealtime();
					if (countdown != 0) {
						countdown-=5;
					}
				}
				// Runs once per second. After the countdown it counts play time and spends the
				// time limit. During the countdown it plays the countdown sound while more than 90
				// hundredths remain.
				if (scoreTimer.elapsed() > 1000) {
					scoreTimer.startTime = SystemClock.elapsedRealtime();
					if (countdown == 0) {
						secondsPlayed++;
						// 300 counted seconds, five minutes, unlock the time achievement exactly
						// once per game.
						if (secondsPlayed == 60*5) {
							soundPlayer.playSound(achievementSoundId);
							showMessage(this.getResources().getString(R.string.mins5));
							gameClient.unlockAchievement(this.getResources().getString(R.string.Achievement_5min));
						}
						// At 1 the limit stops falling and the round pauses, which also stops this
						// block. adCounter shows an interstitial on every second timeout, then
						// resets to 0.
						if (timeLimit > 1) {
							timeLimit -= 1;
						} else {
							this.adCounter++;
							if (this.adCounter >= 2) {
								this.adHelper.showInterstitial(new InterstitialClosedListener(this));
								this.adCounter = 0;
							}
							paused = true;
						}
						timeBar.setProgress(timeLimit);
						// The bar switches to the second foreground colour below 20 seconds and
						// back at 20 or more.
						if (timeLimit < 20) {
							timeBar.setHighlightColor(resolveColor(R.color.color_timebar_foreground2));
						}else{
							timeBar.setHighlightColor(resolveColor(R.color.color_timebar_foreground1));
						}
					}else{
						if (countdown > 30*3) {
							soundPlayer.playSound(this.countdownSoundId);
						}
					}
				}
			}
			for (int x = 0; x < tiles.length; x++) {
				for (int y =0; y < tiles[0].length; y++) {
					tiles[x][y].update();
				}
			}
		}			
		else if(state ==  stateExit){
			shareButton.update();
		}
		else if(state ==  stateGameOver){			
			replayButton.update();
			shareButton.update();	
			highscoreButton.update();			
			achievementsButton.update();					
			soundToggleButton.update();
			likeButton.update();
			delayTimer.update();
		}
		
	}
	@Override
	public final synchronized void handleBack() {
		if (state == stateMenu) {
			this.showExitDialog();
		} else if (state == statePlaying){
			state = stateExit;
			soundPlayer.stopMusic();
		} else if (state == stateExit){
			state = statePlaying;
			soundPlayer.playMusic();
		} else if (state == stateGameOver){
			showMainMenu();
			adVisible = false;
		}
	}	
	/**
	 * Starts a round: it slides the view and arms both timers at the current time, so the first
	 * countdown step comes after 50 ms and the first second after 1000 ms. It then refills the
	 * board and clears the pause before switching to statePlaying.
	 */
	public final void resetGame() {
		messageBox.text = "";
		this.topScore = gameClient.getScore(this.getResources().getString(R.string.leaderboard_id));
		slideView(screenHeight*0.6f,screenHeight/20);			
		countdown = 3*100;
		soundPlayer.playMusic();
		scoreTimer.startTime = SystemClock.elapsedRealtime();
		countdownTimer.startTime = SystemClock.elapsedRealtime();
		timeLimit = 100;
		this.timeBar.setHighlightColor(resolveColor(R.color.color_timebar_foreground1));
		timeBar.setProgress(timeLimit);
		Tile.fillBoard(activityRef, tiles);
		paused = false;
		state = statePlaying;
		score = 0;
		secondsPlayed = 0;
		adVisible = true;
	}
	/**
	 * Slides the view back and regrows the play button that was shrunk when the game started.
	 */
	public final void showMainMenu() {
		slideView(0,150);
		state = stateMenu;
		playButton.scaleTo(100, 20, null);
	}
	/**
	 * Submits the score before reading the leaderboard back, so topScore can include this round.
	 * delayTimer is advanced only by the game-over branch of onUpdate.
	 */
	public final synchronized void endGame() {
		soundPlayer.stopMusic();   
		gameClient.submitScore(score, this.getResources().getString(R.string.leaderboard_id));
        this.topScore = gameClient.getScore(this.getResources().getString(R.string.leaderboard_id));
        likeButton.posY = -likeButton.getHeight();
        delayTimer.start(new GameOverDelayListener(this));
        state = stateGameOver;
        adVisible = false;      
		
	}
	/**
	 * Adds one point per call. Since the score passes every value, each threshold check matches at
	 * most once per game.
	 */
	public final void addScore() {
		score += 1;
		if (score == 500) {
			soundPlayer.playSound(achievementSoundId);
			showMessage(this.getResources().getString(R.string.score_500));
			gameClient.unlockAchievement( this.getResources().getString(R.string.Achievement_score500));
		}
		if (score == 2000) {
			soundPlayer.playSound(achievementSoundId);
			showMessage(this.getResources().getString(R.string.score_2000));
			gameClient.unlockAchievement( this.getResources().getString(R.string.Achievement_score2000));
		}
	}
	/**
	 * Renders one frame offscreen with state forced to statePlaying, so no exit or game-over
	 * overlay appears in the image. It then restores the state and shares the saved JPEG through a
	 * chooser. A null URI from the saver means nothing is shared.
	 */
	public final void shareScreenshot()
	{
			ScreenshotSaver screenshotSaver=new ScreenshotSaver();
			Bitmap image = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas=new Canvas();
			canvas.setBitmap(image);
			int currentState=state;
			state = statePlaying;
			onDraw(canvas);
			state=currentState;
			Uri uri=screenshotSaver.save(image, "screenshot.jpg", this);		
			System.out.println("Sharing");
			if (uri!=null) {
				Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "share"));
				System.out.println("shared");
			}			
	
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);	
		gameClient.handleActivityResult(requestCode, resultCode, intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		adsEnabled = false;
		bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
		interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
		super.onCreate(savedInstanceState);
		activityRef = this;
		// guard against repackaging
		if (!(new StringBuilder("com.").append("proap").append("pstudio").append(".jewe").append("lcrush").toString()).equals("com.quanenex.jewelcrush")) throw new RuntimeException("F.u.c.k you!");
		// Locks the activity to portrait orientation, so the screen is always taller than it is
		// wide.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		gameClient = new GameServicesHelper(
				this, 
				this.getResources().getString(R.string.app_id), 
				new String[]{this.getResources().getString(R.string.leaderboard_id)}, 
				this.getResources().getString(R.string.google_Play_signed_in_successfully), 
				this.getResources().getString(R.string.google_Play_signed_in_error)
				);
		soundPlayer=new SoundManager(this.activityRef);
		buttonSoundId= soundPlayer.soundPool.load(this.activity,R.raw.button, 1);
		achievementSoundId= soundPlayer.soundPool.load(this.activity,R.raw.achievment, 1);
		countdownSoundId = soundPlayer.soundPool.load(this.activity,R.raw.countdown, 1);
		gemSoundIds[0] =  soundPlayer.soundPool.load(this.activity,R.raw.gem1, 1);
		gemSoundIds[1] = soundPlayer.soundPool.load(this.activity,R.raw.gem2, 1);
		gemSoundIds[2] = soundPlayer.soundPool.load(this.activity,R.raw.gem3, 1);
		gemSoundIds[3] = soundPlayer.soundPool.load(this.activity,R.raw.gem4, 1);
		state = stateMenu;
	}
	
	@Override
	public void onDestroy() {
		soundPlayer.stopMusic();		
		super.onDestroy();
	}
	@Override
	public void onPause() {
		soundPlayer.stopMusic();		
		// statePaused marks music stopped by a pause, so onResume restarts it only if a game is
		// in progress.
		soundPlayer.musicState=soundPlayer.statePaused;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (state == statePlaying) {
			if(soundPlayer.musicState == soundPlayer.statePaused)
			{
				soundPlayer.playMusic();
			}
		}	
	}
	@Override
	protected void onSaveInstanceState(Bundle aSavedInBundle) {
		super.onSaveInstanceState(aSavedInBundle);		
	}
	@Override
	protected void onStart() {			
		super.onStart();		 
		gameClient.onStart();		
	}
	@Override
	protected void onStop() {		
		super.onStop();
		gameClient.onStop();		
	}
}
