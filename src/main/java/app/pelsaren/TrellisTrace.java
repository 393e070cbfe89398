/*
 * Holds one of two shapes chosen by mode: mode 1 keeps a set, an enum map, a text and an int,
 * while mode 0 keeps ss2 metadata, gk bounds and a column array. pruneCandidates casts owner to
 * ss2, so it needs the mode 0 constructor, and it nulls a column's cells whose f values break the
 * row sequence. In mode 0, toString prints every column as a grid of f and e values.
 */
package app.pelsaren;

import java.util.EnumMap;
import java.util.Formatter;
import java.util.Set;

public final class TrellisTrace implements MarkerInterface {

	public final int mode;
	public Object owner;
	public int size;
	public Object extra;
	public Object columns;

	public TrellisTrace(int mode) {
		this.mode = mode;
	}

    public TrellisTrace(Set set, EnumMap enumMap, String text, int value) {
        this.mode = 1;
        this.owner = set;
        this.columns = enumMap;
        this.extra = text;
        this.size = value;
    }

    public TrellisTrace(ss2 metadata, gk bounds) {
        this.mode = 0;
        this.owner = metadata;
        int i = metadata.b;
        this.size = i;
		this.extra = bounds;
		// The array has two slots beyond metadata.b, so with b equal to 3 its indexes run from 0
		// to 4.
		this.columns = ((cp[])new cp[i + 2]);
    }

    // Drops cells whose row numbers do not fit the expected row sequence.
    public final void pruneCandidates(cp column) {
        int rowHeight = 0;
        if (column != null) {
            ha0 indicator = (ha0)column;
            ss2 metadata = (ss2)this.owner;
            ss2[] cells = (ss2[])indicator.c;
            int length = cells.length;
            // Each non-null cell gets c() before indicator.C runs over the array, so the scan
            // below sees the cells after both calls.
            for (int k = 0; k < length; k++) {
                ss2 cell = cells[k];
                if (cell != null) {
                    cell.c();
                }
            }
            indicator.C(cells, metadata);
            gk bounds = (gk)indicator.b;
            // indicator.d picks which pair of bounds points gives the top and the bottom; the scan
            // covers indexes from top up to, but not including, bottom.
            w62 top = indicator.d ? bounds.b : bounds.d;
            w62 bottom = indicator.d ? bounds.c : bounds.e;
            int row = indicator.n((int)top.b);
            int lastRow = indicator.n((int)bottom.b);
            int maxRowHeight = 1;
            // Starting at -1 lets a first cell with f equal to 0 count as the next row and open a
            // run.
            int barcodeRow = -1;

            while (row < lastRow) {
                ss2 cell = cells[row];
                if (cell != null) {
                    int rowDifference = cell.f - barcodeRow;
                    if (rowDifference == 0) {
                        rowHeight++;
                    } else if (rowDifference == 1) {
                        maxRowHeight = Math.max(maxRowHeight, rowHeight);
                        rowHeight = 1;
                        barcodeRow = cell.f;
                    } else {
                        int invalid;
                        // A cell that goes backward, reaches metadata.f or beyond, or jumps
                        // further than the current index is dropped outright.
                        if (rowDifference < 0 || cell.f >= metadata.f || rowDifference > row) {
                            cells[row] = null;
                        } else {
                            if (maxRowHeight > 2) {
                                // At index 10, going from barcodeRow 3 to f 5 with maxRowHeight 4
                                // turns the gap of 2 into 4, so cells 9 down to 6 must all be
                                // empty for the cell to stay.
                                rowDifference *= maxRowHeight - 2;
                            }
                            if (rowDifference >= row) {
                                invalid = 1;
                            } else {
                                invalid = 0;
                            }
                            for (int offset = 1; offset <= rowDifference && invalid == 0; offset++) {
                                if (cells[row - offset] != null) {
                                    invalid = 1;
                                } else {
                                    invalid = 0;
                                }
                            }
                            if (invalid != 0) {
                                // A dropped cell leaves barcodeRow and rowHeight unchanged, so
                                // later cells are compared against the last kept one.
                                cells[row] = null;
                            } else {
                                barcodeRow = cell.f;
                                rowHeight = 1;
                            }
                        }
                    }
                }
                row++;
            }
        }
    }

	@Override
	public final String toString() {
		switch (mode) {
		case 0:
			// The row count comes from column 0, or from the last column at size plus 1 when
			// column 0 is empty.
			cp first = ((cp[])columns)[0];
			if (first == null) {
				first = (cp)((cp[])columns)[size + 1];
            }
            Formatter formatter = new Formatter();
            String result;
            try {
                for (int i = 0; i < ((ss2[])first.c).length; i++) {
                    formatter.format("CW %3d:", Integer.valueOf(i));
                    for (int col = 0; col < size + 2; col++) {
                        if (((cp[])columns)[col] == null) {
                            // A blank takes eight characters, the same width as a filled cell, so
                            // columns line up; f 4 and e 12 print as "   4| 12".
                            formatter.format("    |   ");
                        } else {
                            ss2 cell = ((ss2[])((cp[])columns)[col].c)[i];
                            if (cell == null) {
                                formatter.format("    |   ");
                            } else {
                                formatter.format(" %3d|%3d", Integer.valueOf(cell.f), Integer.valueOf(cell.e));
                            }
                        }
                    }
                    formatter.format("%n", new Object[0]);
                }
                result = formatter.toString();
            } catch (Throwable error) {
                try {
                    formatter.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            formatter.close();
            return result;
        }
        return super.toString();
    }
}
