package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

import java.util.List;

/**
 * Runs when a swap lands: the tiles of every line it made go to onTilesMatched, and a swap that
 * made none is swapped back.
 */
final class SwapCompleteListener
  implements CompletionListener
{
  final MainGame game;
  final Tile[][] grid;
  final int x2;
  final int y2;
  final int x1;
  final int y1;

  SwapCompleteListener(MainGame game, Tile[][] grid, int x2, int y2, int x1, int y1)
  {
    this.game = game;
    this.grid = grid;
    this.x2 = x2;
    this.y2 = y2;
    this.x1 = x1;
    this.y1 = y1;
  }

  @Override
  public final void onComplete()
  {
    // The whole board is searched, not just the two swapped cells, so any line the board now has
    // counts.
    List<Tile> matches = Tile.findMatches(this.grid);
    if (matches.isEmpty())
      MainGame.swapTiles(this.grid, this.x2, this.y2, this.x1, this.y1, null);
    else
      this.game.onTilesMatched(matches);
  }
}
