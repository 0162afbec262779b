/*
 * Routes the scale tween into the piece. Each value becomes scale and goes to setScale when
 * inverted is set, otherwise to setHighlightAmount. Settling also runs onScaleDone when one is
 * set.
 */
package com.quanenex.engine;

final class PieceScaleListener
  implements FloatListener
{
  final Piece owner;

  PieceScaleListener(Piece owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onSettled(float value)
  {
    this.owner.scale = value;
    if (this.owner.inverted.booleanValue()) {
      this.owner.image.setScale(this.owner.scale);
    }
    else {
      this.owner.image.setHighlightAmount(this.owner.scale);
    }
    if (this.owner.onScaleDone != null) {
      this.owner.onScaleDone.onComplete();
    }
  }

  @Override
  public final void onUpdate(float value)
  {
    this.owner.scale = value;
    if (this.owner.inverted.booleanValue()) {
      this.owner.image.setScale(this.owner.scale);
    }
    else
      this.owner.image.setHighlightAmount(this.owner.scale);
  }
}
