package com.quanenex.JewelCrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest extends GameTest
{
  /** A board from rows of kind digits. */
  Tile[][] board(String... rows)
  {
    // Indexed [x][y]: rows[y].charAt(x) is the kind in column x, and every row must be as long as
    // the first.
    Tile[][] tiles = new Tile[rows[0].length()][rows.length];
    for (int x = 0; x < tiles.length; x++)
      for (int y = 0; y < rows.length; y++)
        tiles[x][y] = new Tile(game, rows[y].charAt(x) - '0', x, y);
    return tiles;
  }

  @Test
  public void findMatchesTakesRowsColumnsAndCrossingLinesOnceAndFillBoardMakesNone()
  {
    assertTrue(Tile.findMatches(board("012", "120", "201")).isEmpty());
    Tile[][] row = board("2000", "1213", "2121");
    // In "2000" the three 0s at x 1 to 3 match, listed left to right.
    assertEquals(Arrays.asList(row[1][0], row[2][0], row[3][0]), Tile.findMatches(row));
    Tile[][] column = board("12", "13", "14", "12", "23");
    // Column 0 reads 1,1,1,1,2, so its four 1s match.
    assertEquals(Arrays.asList(column[0]).subList(0, 4), Tile.findMatches(column));
    // Row 0 and column 1 each hold three 1s and cross at 1,0: five tiles, with the shared one
    // counted once.
    assertEquals(5, Tile.findMatches(board("111", "213", "414")).size());
    // Drawn in turn, these kinds would line up along every row; fillBoard draws again instead.
    knownBoard(0, 0, 1);
    Tile.fillBoard(game, game.tiles);
    assertTrue(Tile.findMatches(game.tiles).isEmpty());
  }

  @Test
  public void clearedTilesLetTheOnesAboveFallAndChainsClearByThemselves()
  {
    play();
    // The refill puts a 3 above the 3 that falls to row 3, and another above it: a line of three.
    knownBoard(3, 3, 0);
    Tile fallsToRow4 = game.tiles[3][1];
    new MatchCompleteListener(game, Arrays.asList(game.tiles[3][4], game.tiles[3][5], game.tiles[3][6])).onComplete();
    frames(120);
    // Three points for the cleared line plus three for the chain.
    assertEquals(6, game.score);
    // The tile from row 1 drops three rows and is still there after the chain.
    assertSame(fallsToRow4, game.tiles[3][4]);
    for (int x = 0; x < 8; x++)
      for (int y = 0; y < 9; y++)
      {
        assertEquals(x, game.tiles[x][y].column);
        assertEquals(y, game.tiles[x][y].row);
        assertEquals(Tile.yFor(game, y), game.tiles[x][y].posY, 0.01f);
      }
    List<Tile> none = Tile.findMatches(game.tiles);
    assertTrue(none.isEmpty());
  }
}
