package com.quanenex.JewelCrush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanenex.engine.GameActivity;
import com.quanenex.engine.Piece;
import com.quanenex.engine.PieceGraphics;
import com.quanenex.jewelcrush.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * One jewel of the 8 x 9 board, a piece in board coordinates. column and row are its indexes in
 * MainGame's tiles array; kind says which jewel it is.
 */
public final class Tile extends Piece
{
  /**
   * The order defines kind: kind indexes both JEWELS and images, from 0 to 4.
   */
  static final int[] JEWELS = { R.drawable.jewel_red, R.drawable.jewel_blue, R.drawable.jewel_green, R.drawable.jewel_yellow, R.drawable.jewel_purple };
  /**
   * Filled by loadImages, which must run before any Tile is made, since graphics reads it.
   */
  static final Bitmap[] images = new Bitmap[JEWELS.length];
  /**
   * Not final, so tests can put in a fresh or scripted Random.
   */
  static Random random = new Random();

  public int column;
  public int row;
  public final int kind;
  public final GameActivity game;

  public Tile(GameActivity game, int kind, int column, int rowIndex)
  {
    // The super call comes first, so the position comes from the static helpers rather than from
    // fields.
    super(graphics(game, kind), xFor(game, column), yFor(game, rowIndex), game, true);
    this.game = game;
    this.kind = kind;
    this.column = column;
    this.row = rowIndex;
  }

  static PieceGraphics graphics(GameActivity game, int kind)
  {
    // A jewel is 90 percent of a cell wide, leaving a gap between neighbours.
    return new PieceGraphics(images[kind], cellSize(game) * 0.9F);
  }

  /** Cells are square; the board fits the screen's width and 60 percent of its height. */
  static float cellSize(GameActivity game)
  {
    // Example: a 360 by 780 pixel screen gives min(45, 52) = 45 pixel cells.
    return Math.min(game.screenWidth / 8.0F, game.screenHeight * 0.6F / 9.0F);
  }

  public static float xFor(GameActivity game, int column)
  {
    // Centres the 8 columns; with 45 pixel cells on a 360 pixel width, column 0 lies at 22.5.
    return (game.screenWidth - 8 * cellSize(game)) / 2.0F + cellSize(game) * (column + 0.5F);
  }

  /** The board starts at 0.8 screen heights, which is 0.2 once the view has slid for play. */
  public static float yFor(GameActivity game, int row)
  {
    // Example: on 780 pixels with 45 pixel cells, row 0's centre lies at 624 + 22.5 = 646.5.
    return game.screenHeight * 0.8F + cellSize(game) * (row + 0.5F);
  }

  /** Moves the tile to the cell's place. */
  public final void setCell(int column, int rowIndex)
  {
    // The speed argument is 0.01 screen heights, half of what falling tiles use.
    moveTo(xFor(this.game, column), yFor(this.game, rowIndex), this.game.screenHeight * 0.01F, null);
  }

  public static void loadImages(GameActivity game)
  {
    for (int i = 0; i < JEWELS.length; i++)
      images[i] = BitmapFactory.decodeResource(game.getResources(), JEWELS[i]);
  }

  /** Fills the board with random jewels, with no three of a kind in a line. */
  public static void fillBoard(GameActivity game, Tile[][] tiles)
  {
    // tiles needs at least one column, and every column is taken to be as long as the first.
    for (int x = 0; x < tiles.length; x++)
      for (int y = 0; y < tiles[0].length; y++)
      {
        int kind;
        // Only filled cells are checked, two to the left and two above, because filling goes
        // column by column from the top. The loop always ends, since at most two of the five kinds
        // are ruled out.
        do
          kind = random.nextInt(JEWELS.length);
        while ((x >= 2 && tiles[x - 1][y].kind == kind && tiles[x - 2][y].kind == kind) || (y >= 2 && tiles[x][y - 1].kind == kind && tiles[x][y - 2].kind == kind));
        tiles[x][y] = new Tile(game, kind, x, y);
      }
  }

  /** Gives every tile of the board new graphics of its kind at its cell, for a new screen size. */
  public static void createBoard(GameActivity game, Tile[][] tiles)
  {
    for (int x = 0; x < tiles.length; x++)
      for (int y = 0; y < tiles[0].length; y++)
      {
        Tile tile = tiles[x][y];
        // Places each tile by its array index, not by its column and row fields, and sets the
        // position directly with no move.
        tile.image = graphics(game, tile.kind);
        tile.posX = xFor(game, x);
        tile.posY = yFor(game, y);
      }
  }

  /** Every tile that stands in a row or column of three or more of one kind. */
  static List<Tile> findMatches(Tile[][] tiles)
  {
    // A linked set counts a tile in both a row and a column run only once; an L of three plus
    // three gives 5 tiles.
    Set<Tile> found = new LinkedHashSet<Tile>();
    for (int x = 0; x < tiles.length; x++)
      addRuns(found, tiles[x]);
    for (int y = 0; y < tiles[0].length; y++)
    {
      // Each row is copied into an array so addRuns can walk it like a column.
      Tile[] line = new Tile[tiles.length];
      for (int x = 0; x < tiles.length; x++)
        line[x] = tiles[x][y];
      addRuns(found, line);
    }
    return new ArrayList<Tile>(found);
  }

  static void addRuns(Set<Tile> found, Tile[] line)
  {
    int start = 0;
    // Runs one past the end so the last run is closed too; kinds 1, 1, 1, 2 add indexes 0 to 2
    // when i reaches 3.
    for (int i = 1; i <= line.length; i++)
      if (i == line.length || line[i].kind != line[start].kind)
      {
        if (i - start >= 3)
          for (int j = start; j < i; j++)
            found.add(line[j]);
        start = i;
      }
  }
}
