/*
 * Maps an index to the start and end positions of its range.
 */
package app.pelsaren;

public interface RangeMapper {
    int end(int index);

    int start(int index);
}
