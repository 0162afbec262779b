package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;
import com.quanenex.engine.TimeoutListener;

/**
 * When a message has faded in it stays until the animation timer fires, then fades out; the
 * fade-out ends here too, with nothing more to do.
 */
final class MessageShownListener
  implements CompletionListener, TimeoutListener
{
  final MainGame game;

  MessageShownListener(MainGame game)
  {
    this.game = game;
  }

  @Override
  public final void onComplete()
  {
    // A value above 0 means a fade-in has ended; 0 means the fade-out has ended, and the chain
    // stops here.
    if (this.game.messageBox.value > 0)
      this.game.animationTimer.start(this);
  }

  @Override
  public final void onTimeout()
  {
    // Fades to 0 over 30 steps with this as the listener, so onComplete runs once more and stops.
    this.game.messageBox.animateTo(0, 30, this);
  }
}
