/*
 * Copies each tween value into the text's alpha value. On settling, it also runs the text's onDone
 * callback when one is set.
 */
package com.quanenex.engine;

final class TextAnimationListener
  implements FloatListener
{
  final AnimatedText owner;

  TextAnimationListener(AnimatedText owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onSettled(float value)
  {
    this.owner.value = value; 
    if (this.owner.onDone != null)
      this.owner.onDone.onComplete();
  }

  @Override
  public final void onUpdate(float value)
  {
    this.owner.value = value;
  }
}
