/*
 * Stores a grid of cells in two row-major arrays, a kind and an index for each cell, with every
 * cell starting EMPTY. columnAt and rowAt turn world pixels into cell coordinates for getKindAt,
 * getIndexAt and setCell. paint walks the grid twice, calling the subclass's paintBackground and
 * then paintHighlights for each cell; dispose drops both arrays, so paint stops drawing.
 */
package engine.scene;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of cells over the world, each holding a kind and an index into a group. A cell is
 * CELL_SIZE pixels square; (x, y) is the world position of cell (0, 0).
 */
public abstract class Layer {
    public static final int CELL_SIZE = 16;
    /** The kind of a cell that holds nothing. */
    public static final byte EMPTY = -1;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private byte[] kinds;
    private short[] indices;

    public Layer(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // One entry per cell: 64 by 16 gives 1024.
        this.kinds = new byte[width * height];
        this.indices = new short[width * height];
        for (int cell = 0; cell < this.kinds.length; cell++) {
            this.kinds[cell] = EMPTY;
        }
    }

    public byte getKindAt(int x, int y) {
        // Row-major: with width 64, cell (2, 3) is entry 3*64+2 = 194.
        return this.kinds[y * this.width + x];
    }

    public short getIndexAt(int x, int y) {
        return this.indices[y * this.width + x];
    }

    public void setCell(int x, int y, byte kind, short index) {
        this.kinds[y * this.width + x] = kind;
        this.indices[y * this.width + x] = index;
    }

    /** The column of the cell under world x. */
    public int columnAt(int worldX) {
        // Integer division: with x at 0, world x 40 and 47 both land in column 2, and 48 in column
        // 3.
        return (worldX - this.x) / CELL_SIZE;
    }

    /** The row of the cell under world y. */
    public int rowAt(int worldY) {
        return (worldY - this.y) / CELL_SIZE;
    }

    /** Paints every cell's background, then every cell's highlights; a disposed layer paints nothing. */
    public void paint(Graphics graphics) {
        if (this.kinds == null) {
            return;
        }
        // All backgrounds go down before any highlight, so a highlight that reaches past its own
        // cell is not covered by a later cell's background.
        for (int row = 0; row < this.height; row++) {
            for (int column = 0; column < this.width; column++) {
                this.paintBackground(graphics, column, row);
            }
        }
        for (int row = 0; row < this.height; row++) {
            for (int column = 0; column < this.width; column++) {
                this.paintHighlights(graphics, column, row);
            }
        }
    }

    public abstract void paintBackground(Graphics graphics, int x, int y);

    public abstract void paintHighlights(Graphics graphics, int x, int y);

    /** Lets the grid go. */
    public void dispose() {
        // paint checks kinds for null to see that the layer is disposed.
        this.kinds = null;
        this.indices = null;
    }
}
