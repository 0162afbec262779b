package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

/**
 * The sound button: mutes or unmutes and shows sound_off or sound_on.
 */
class MenuSoundListener
  implements CompletionListener
{
  final MainGame game;

  MenuSoundListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    boolean muted = this.game.soundPlayer.toggleMute();
    // A true result from toggleMute shows the sound-off image, and false shows the sound-on one.
    this.game.soundToggleButton.image = muted ? this.game.soundOffBitmapSprite : this.game.soundOnBitmapSprite;
    this.game.soundPlayer.playSound(this.game.buttonSoundId);
  }
}
