package com.quanenex.JewelCrush;

import com.quanenex.engine.CompletionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The first call, after the pop, scores and takes off the matched tiles, lets the tiles above fall
 * into the gaps and drops new ones in from above. Each later call is one of those tiles landing;
 * when the last has landed the board is checked again, so chains clear by themselves.
 */
final class MatchCompleteListener
  implements CompletionListener
{
  final MainGame game;
  final List<Tile> tiles;
  /**
   * -1 means the clear has not run yet; after it, this counts the tiles still falling.
   */
  int falling = -1;

  MatchCompleteListener(MainGame game, List<Tile> tiles)
  {
    this.game = game;
    this.tiles = tiles;
  }

  @Override
  public final void onComplete()
  {
    if (this.falling < 0)
    {
      clearAndFall();
      return;
    }
    this.falling -= 1;
    if (this.falling == 0)
    {
      // The board is searched only once the last tile has landed, never while it is half filled.
      List<Tile> matches = Tile.findMatches(this.game.tiles);
      if (!matches.isEmpty())
        this.game.onTilesMatched(matches);
    }
  }

  final void clearAndFall()
  {
    // One addScore call per matched tile, so a line of four scores four times.
    for (int i = 0; i < this.tiles.size(); i++)
      this.game.addScore();
    Tile[][] grid = this.game.tiles;
    List<Tile> moving = new ArrayList<Tile>();
    for (int x = 0; x < grid.length; x++)
    {
      // Walks the column from the bottom; each kept tile goes to the lowest free cell.
      int target = grid[x].length - 1;
      for (int y = grid[x].length - 1; y >= 0; y--)
      {
        Tile tile = grid[x][y];
        // Matched tiles are skipped, so the kept tiles close up over their gaps.
        if (this.tiles.contains(tile))
          continue;
        if (y != target)
        {
          grid[x][target] = tile;
          tile.row = target;
          moving.add(tile);
        }
        target--;
      }
      // New tiles start stacked above the board, in the order they land.
      for (int y = target; y >= 0; y--)
      {
        // Example: with target 2, cells 2, 1 and 0 get tiles starting at rows -1, -2 and -3, above
        // the board.
        Tile tile = new Tile(this.game, Tile.random.nextInt(Tile.JEWELS.length), x, y - target - 1);
        tile.row = y;
        grid[x][y] = tile;
        moving.add(tile);
      }
    }
    // This is counted before any move starts, so each landing decrements from the full total. If
    // nothing moves, it stays 0 and the board is not checked again.
    this.falling = moving.size();
    for (Tile tile : moving)
      tile.moveTo(tile.posX, Tile.yFor(this.game, tile.row), this.game.screenHeight * 0.02F, this);
  }
}
