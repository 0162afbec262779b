/*
 * Mirror of the x listener for posY: whichever axis settles second brings arrivedCount to 2 and
 * runs onFallDone if one is set.
 */
package com.quanenex.engine;

final class PieceYListener
  implements FloatListener
{
  final Piece owner;

  PieceYListener(Piece owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onSettled(float value)
  {
    owner.posY = value;
    owner.arrivedCount += 1;
    if (owner.onFallDone != null&& owner.arrivedCount == 2)
    {
      owner.onFallDone.onComplete();
    }
  }

  @Override
  public final void onUpdate(float value)
  {
    owner.posY = value;
  }
}
