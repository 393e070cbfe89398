/*
 * Solver variable that tracks which rows reference it in a growable array that holds no
 * duplicates. addRowRef and removeRowRef maintain that list. updateValue stores the value, marks
 * the variable resolved and has every listed row update its reference before the list is emptied.
 * removeFrom has each listed row remove its reference to a given row. Variables are ordered by
 * rank.
 */
package app.pelsaren;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
  private static final int MAX_STRENGTH = 9;
  public boolean addRow;
  public int rank = -1;
  public int index = -1;
  public int group = 0;
  public boolean resolved = false;
  public float value;
  public int kind;
  public final float[] weights = new float[MAX_STRENGTH];
  public final float[] tempValues = new float[MAX_STRENGTH];
  public SolverRow[] rows = new SolverRow[16];
  public int rowCount = 0;
  public int usageCount = 0;

  public final void addRowRef(SolverRow row) {
    for (int i = 0; i < rowCount; i++) {
      if (rows[i] == row) {
        return;
      }
    }
    if (rowCount >= rows.length) {
      // Capacity doubles when the array is full, so the 16 initial slots grow to 32 when the 17th
      // distinct row is added.
      rows = Arrays.copyOf(rows, rows.length * 2);
    }
    rows[rowCount] = row;
    rowCount++;
  }

  public final void removeRowRef(SolverRow row) {
    int rowCount = this.rowCount;
    for (int i = 0; i < rowCount; i++) {
      if (rows[i] == row) {
        // Later entries shift left to keep their order, and the last old slot keeps its previous
        // reference.
        for (int j = i; j < rowCount - 1; j++) {
          rows[j] = rows[j + 1];
        }
        this.rowCount--;
        return;
      }
    }
  }

  public SolverVariable(int kind) {
    this.kind = kind;
  }

  public final void reset() {
    kind = 5;
    group = 0;
    rank = -1;
    index = -1;
    value = 0;
    resolved = false;
    for (int i = 0; i < rowCount; i++) {
      rows[i] = null;
    }
    rowCount = 0;
    usageCount = 0;
    addRow = false;
    Arrays.fill(tempValues, 0);
  }

  @Override
  public final int compareTo(Object other) {
    SolverVariable solverVariable = (SolverVariable) other;
    return rank - solverVariable.rank;
  }

  public final void updateValue(LinearSystem system, float value) {
    this.value = value;
    resolved = true;
    // The count is read into a local before the loop, and the field is cleared only after every
    // listed row has been visited.
    int rowCount = this.rowCount;
    index = -1;
    for (int i = 0; i < rowCount; i++) {
      rows[i].updateReference(system, this, false);
    }
    this.rowCount = 0;
  }

  public final void removeFrom(LinearSystem system, SolverRow row) {
    int rowCount = this.rowCount;
    for (int i = 0; i < rowCount; i++) {
      rows[i].removeReference(system, row, false);
    }
    this.rowCount = 0;
  }

  @Override
  public final String toString() {
    return "" + rank;
  }
}
