/*
 * Stores a sparse row of float coefficients keyed by each variable's rank, as a singly linked list
 * threaded through three parallel arrays: values, variableIds and nextIndices. New entries are
 * linked in after the last entry with a smaller rank, so the list stays in ascending rank order.
 * Every walk starts at head and is capped by size. Adding or removing an entry also adjusts the
 * variable's usageCount and its reference to solver. Rank is used as an index into the cache's
 * indexedVariables to turn an entry back into a variable, and freed slots are reused before the
 * arrays are doubled.
 */
package app.pelsaren;

import java.util.Arrays;

public final class SparseVariableRow implements RowVariables {
    /**
     * Length of the three arrays; it starts at 8 and doubles each time no free slot is found.
     */
    public int capacity;
    /**
     * Once set, tail stops meaning the last slot handed out and instead remembers a slot freed by
     * the latest removal, which the next insertion checks first.
     */
    public boolean full;
    /**
     * Slot of the lowest-rank entry, or -1 when the row is empty.
     */
    public int head;
    public final SolverRow solver;
    /**
     * Slot of the next entry for each slot; -1 ends the list.
     */
    public int[] nextIndices;
    public final OutfitRotation variables;
    /**
     * Rank of the variable held in each slot; remove writes -1 here to mark a slot free for reuse.
     */
    public int[] variableIds;
    public float[] values;
    public int size = 0;
    /**
     * While full is false, this is the highest slot handed out so far, or -1 for a fresh row; see
     * full for its meaning afterwards.
     */
    public int tail;

    public SparseVariableRow(SolverRow row, OutfitRotation cache) {
        this.capacity = 8;
        this.values = new float[8];
        this.variableIds = new int[8];
        this.nextIndices = new int[8];
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.solver = row;
        this.variables = cache;
    }

    /**
     * Returns the coefficient at list position index, counting from head in rank order rather than
     * by array slot; an index past the end gives 0.
     */
    @Override
    public final float getValueAt(int index) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == index) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    @Override
    public final void add(SolverVariable solverVariable, float value, boolean removeFromRow) {
        // Coefficients strictly between -0.001 and 0.001 are ignored, so tiny products from
        // substituteRow never create entries.
        if (!(value > -0.001f && value < 0.001f)) {
            int[] ids = this.variableIds;
            int current = this.head;
            SolverRow row = this.solver;
            // For an empty row, the entry always goes in slot 0, whatever earlier use left in the
            // arrays.
            if (current == -1) {
                this.head = 0;
                this.values[0] = value;
                ids[0] = solverVariable.rank;
                this.nextIndices[0] = -1;
                solverVariable.usageCount++;
                solverVariable.addRowRef(row);
                this.size++;
                if (!this.full) {
                    int newTail = this.tail + 1;
                    this.tail = newTail;
                    if (newTail >= ids.length) {
                        this.full = true;
                        this.tail = ids.length - 1;
                        return;
                    }
                    return;
                }
                return;
            }
            int previous = -1;
            int counter = 0;
            while (true) {
                if (current == -1 || counter >= this.size) {
                    break;
                }
                // The variable is already present, so the value is summed into it instead of
                // adding a second entry. A sum inside the ±0.001 band is snapped to 0 and the
                // entry is unlinked; for example, 0.5 plus -0.4995 gives 0.0005 and removes the
                // variable.
                if (ids[current] == solverVariable.rank) {
                    float[] currentValues = this.values;
                    float sum = currentValues[current] + value;
                    if (sum > -0.001f && sum < 0.001f) {
                        sum = 0.0f;
                    }
                    currentValues[current] = sum;
                    if (sum == 0.0f) {
                        if (current == this.head) {
                            this.head = this.nextIndices[current];
                        } else {
                            int[] next = this.nextIndices;
                            next[previous] = next[current];
                        }
                        // removeFromRow only controls the variable's row reference; usageCount and
                        // size drop either way.
                        if (removeFromRow) {
                            solverVariable.removeRowRef(row);
                        }
                        if (this.full) {
                            this.tail = current;
                        }
                        solverVariable.usageCount--;
                        this.size--;
                        return;
                    }
                    return;
                }
                // Tracks the last entry with a smaller rank, which the new entry will follow. It
                // stays -1 when every rank is larger, which makes the new entry the new head.
                if (ids[current] < solverVariable.rank) {
                    previous = current;
                }
                current = this.nextIndices[current];
                counter++;
            }
            // Picks a slot: tail + 1 while unused slots remain; once full, the slot remembered in
            // tail if it is marked -1, otherwise past the end. If that lands past the end while
            // fewer entries are live than slots exist, the first slot marked -1 is searched for
            // instead.
            int lastIndex = this.tail;
            int available = lastIndex + 1;
            if (this.full) {
                int[] currentIds = this.variableIds;
                available = currentIds[lastIndex] != -1 ? currentIds.length : lastIndex;
            }
            int[] idsBeforeSearch = this.variableIds;
            if (available >= idsBeforeSearch.length && this.size < idsBeforeSearch.length) {
                int slot = 0;
                while (true) {
                    int[] searchIds = this.variableIds;
                    if (slot >= searchIds.length) {
                        break;
                    }
                    if (searchIds[slot] == -1) {
                        available = slot;
                        break;
                    }
                    slot++;
                }
            }
            int[] idsBeforeGrow = this.variableIds;
            int index = available;
            // With no free slot, the arrays double and the new entry takes the first new slot.
            // Example with capacity 8 and all 8 slots live: available is 8, capacity becomes 16,
            // the entry goes in slot 8, and tail ends at 8 with full still false.
            if (index >= idsBeforeGrow.length) {
                index = idsBeforeGrow.length;
                int newCapacity = this.capacity * 2;
                this.capacity = newCapacity;
                this.full = false;
                this.tail = index - 1;
                this.values = Arrays.copyOf(this.values, newCapacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
            }
            this.variableIds[index] = solverVariable.rank;
            this.values[index] = value;
            if (previous != -1) {
                int[] next = this.nextIndices;
                next[index] = next[previous];
                next[previous] = index;
            } else {
                this.nextIndices[index] = this.head;
                this.head = index;
            }
            solverVariable.usageCount++;
            solverVariable.addRowRef(row);
            this.size++;
            if (!this.full) {
                this.tail++;
            }
            // When tail runs past the last slot, the row becomes full and tail is clamped to the
            // last index.
            int newTail = this.tail;
            int[] idsAfterInsert = this.variableIds;
            if (newTail >= idsAfterInsert.length) {
                this.full = true;
                this.tail = idsAfterInsert.length - 1;
            }
        }
    }

    /**
     * Unlinks the variable's entry, marks its slot free with -1 and returns its coefficient. It
     * returns 0 when the variable is absent or the row is empty.
     */
    @Override
    public final float remove(SolverVariable solverVariable, boolean removeFromRow) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < this.size) {
            int[] ids = this.variableIds;
            if (ids[current] == solverVariable.rank) {
                if (current == this.head) {
                    this.head = this.nextIndices[current];
                } else {
                    int[] next = this.nextIndices;
                    next[previous] = next[current];
                }
                if (removeFromRow) {
                    solverVariable.removeRowRef(this.solver);
                }
                solverVariable.usageCount--;
                this.size--;
                ids[current] = -1;
                // While full, the freed slot is remembered so the next insertion reuses it before
                // searching or growing.
                if (this.full) {
                    this.tail = current;
                }
                return this.values[current];
            }
            int[] next = this.nextIndices;
            counter++;
            previous = current;
            current = next[current];
        }
        return 0.0f;
    }

    /**
     * Drops this row from the row references of every live variable, skipping ranks whose cache
     * entry is null, then resets the list. The arrays keep their contents, so a later insertion
     * into the empty row starts at slot 0.
     */
    @Override
    public final void clear() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            SolverVariable[] indexed = (SolverVariable[]) this.variables.indexedVariables;
            int id = this.variableIds[current];
            SolverVariable solverVariable = indexed[id];
            if (solverVariable != null) {
                solverVariable.removeRowRef(this.solver);
            }
            current = this.nextIndices[current];
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * Linear walk comparing ranks; an absent variable reads as 0.
     */
    @Override
    public final float getVariableValue(SolverVariable solverVariable) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.variableIds[current] == solverVariable.rank) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    /**
     * Replaces row.variable with row's terms scaled by its coefficient here, and returns that
     * coefficient. Example: this row 2a + 3b and a row whose variable is b with the term 4c give
     * 2a + 12c and return 3. If row.variable is absent, the coefficient is 0 and every scaled add
     * is ignored.
     */
    @Override
    public final float substituteRow(SolverRow row, boolean removeFromRow) {
        float variableValue = getVariableValue(row.variable);
        remove(row.variable, removeFromRow);
        RowVariables rowVariables = row.variables;
        int count = rowVariables.size();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = rowVariables.getVariable(i);
            add(variable, rowVariables.getVariableValue(variable) * variableValue, removeFromRow);
        }
        return variableValue;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Unlike add, an existing coefficient is overwritten rather than summed and there is no ±0.001
     * band. Only an exact 0 removes the entry, and that removal always drops the row reference.
     */
    @Override
    public final void setValue(SolverVariable solverVariable, float value) {
        if (value == 0.0f) {
            remove(solverVariable, true);
            return;
        }
        int[] ids = this.variableIds;
        int current = this.head;
        SolverRow row = this.solver;
        if (current == -1) {
            this.head = 0;
            this.values[0] = value;
            ids[0] = solverVariable.rank;
            this.nextIndices[0] = -1;
            solverVariable.usageCount++;
            solverVariable.addRowRef(row);
            this.size++;
            if (!this.full) {
                int newTail = this.tail + 1;
                this.tail = newTail;
                if (newTail >= ids.length) {
                    this.full = true;
                    this.tail = ids.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int previous = -1;
        int counter = 0;
        while (true) {
            if (current == -1 || counter >= this.size) {
                break;
            }
            if (ids[current] == solverVariable.rank) {
                this.values[current] = value;
                return;
            }
            if (ids[current] < solverVariable.rank) {
                previous = current;
            }
            current = this.nextIndices[current];
            counter++;
        }
        int lastIndex = this.tail;
        int available = lastIndex + 1;
        if (this.full) {
            int[] currentIds = this.variableIds;
            available = currentIds[lastIndex] != -1 ? currentIds.length : lastIndex;
        }
        int[] idsBeforeSearch = this.variableIds;
        if (available >= idsBeforeSearch.length && this.size < idsBeforeSearch.length) {
            int slot = 0;
            while (true) {
                int[] searchIds = this.variableIds;
                if (slot >= searchIds.length) {
                    break;
                }
                if (searchIds[slot] == -1) {
                    available = slot;
                    break;
                }
                slot++;
            }
        }
        int[] idsBeforeGrow = this.variableIds;
        int index = available;
        if (index >= idsBeforeGrow.length) {
            index = idsBeforeGrow.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.full = false;
            this.tail = index - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[index] = solverVariable.rank;
        this.values[index] = value;
        if (previous != -1) {
            int[] next = this.nextIndices;
            next[index] = next[previous];
            next[previous] = index;
        } else {
            this.nextIndices[index] = this.head;
            this.head = index;
        }
        solverVariable.usageCount++;
        solverVariable.addRowRef(row);
        int newSize = this.size + 1;
        this.size = newSize;
        if (!this.full) {
            this.tail++;
        }
        int[] idsAfterInsert = this.variableIds;
        // Here full is also set as soon as every slot holds a live entry.
        if (newSize >= idsAfterInsert.length) {
            this.full = true;
        }
        if (this.tail >= idsAfterInsert.length) {
            this.full = true;
            this.tail = idsAfterInsert.length - 1;
        }
    }

    /**
     * Maps a list position to a variable by walking from head and indexing indexedVariables with
     * the stored rank; returns null when index is past the end.
     */
    @Override
    public final SolverVariable getVariable(int index) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == index) {
                return ((SolverVariable[]) this.variables.indexedVariables)[this.variableIds[current]];
            }
            current = this.nextIndices[current];
        }
        return null;
    }

    @Override
    public final boolean contains(SolverVariable solverVariable) {
        int current = this.head;
        if (current == -1) {
            return false;
        }
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.variableIds[current] == solverVariable.rank) {
                return true;
            }
            current = this.nextIndices[current];
        }
        return false;
    }

    /**
     * Scales every live coefficient in place; entries that become tiny are not removed.
     */
    @Override
    public final void divide(float divisor) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] currentValues = this.values;
            currentValues[current] = currentValues[current] / divisor;
            current = this.nextIndices[current];
        }
    }

    /**
     * Flips the sign of every live coefficient in place; order and membership stay the same.
     */
    @Override
    public final void negate() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] currentValues = this.values;
            currentValues[current] = currentValues[current] * (-1.0f);
            current = this.nextIndices[current];
        }
    }

    /**
     * Builds one segment per entry in list order, holding the coefficient and the variable found
     * through its rank.
     */
    @Override
    public final String toString() {
        int current = this.head;
        String str = "";
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            str = IdGenerator.newBuilder(IdGenerator.newBuilder(HashUtils.concat(str, " -> ")).append(this.values[current]).append(" : ").toString())
                    .append(((SolverVariable[]) this.variables.indexedVariables)[this.variableIds[current]])
                    .toString();
            current = this.nextIndices[current];
        }
        return str;
    }
}
