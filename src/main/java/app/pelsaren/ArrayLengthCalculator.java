/*
 * Returns the length of an array handed over as Object, casting it to byte[] when arrayType is 0
 * and to int[] for any other code.
 */
package app.pelsaren;

public final class ArrayLengthCalculator implements Marker14 {
    // 0 measures byte arrays, any other value int arrays.
    public final int arrayType;

    public ArrayLengthCalculator(int arrayType) {
        this.arrayType = arrayType;
    }

    @Override
    public final int getLength(Object obj) {
        switch (arrayType) {
            case 0:
                return ((byte[]) obj).length;
            default:
                return ((int[]) obj).length;
        }
    }
}
