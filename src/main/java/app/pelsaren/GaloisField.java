package app.pelsaren;

/**
 * <p>Arithmetic over a Galois field GF(size) defined by a given primitive polynomial.</p>
 *
 * <p>Elements of the field are represented as an {@code int}.</p>
 *
 * @see GaloisPolynomial
 */
public final class GaloisField {

  public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1);
  public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1);
  public static final GaloisField FIELD_67 = new GaloisField(0x43, 64, 1);
  public static final GaloisField FIELD_19 = new GaloisField(0x13, 16, 1);
  public static final GaloisField FIELD_285 = new GaloisField(0x011D, 256, 0);
  public static final GaloisField FIELD_301 = new GaloisField(0x012D, 256, 1);
  public static final GaloisField DATA_MATRIX_FIELD = FIELD_301;
  public static final GaloisField AZTEC_FIELD = FIELD_67;

  public final int size;
  public final int primitive;
  public final int generatorBase;
  public final int[] expTable;
  public final int[] logTable;
  public final GaloisPolynomial zeroField;
  public final GaloisPolynomial oneField;

  /**
   * Create a representation of GF(size) using the given primitive polynomial.
   *
   * @param primitive irreducible polynomial whose coefficients are represented by
   *                  the bits of an int, where the least-significant bit represents the constant
   *                  coefficient
   * @param size      the size of the field
   * @param generatorBase the factor b in the generator polynomial, 0- or 1-based
   */
  public GaloisField(int primitive, int size, int generatorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;

    // expTable[i] holds 2^i in the field. For GF(16) with 0x13 it runs 1, 2, 4, 8, 3, 6, 12, 11,
    // and so on.
    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      // Past the top bit, XOR with the primitive reduces the value and the mask keeps it below
      // size; for 0x13, 8 doubles to 16, and 16 ^ 0x13 gives 3.
      if (x >= size) {
        x ^= primitive;
        x &= size - 1;
      }
    }
    // Stops before size-1 because for a primitive polynomial expTable[size-1] is 1 again and would
    // overwrite logTable[1] with size-1.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zeroField = new GaloisPolynomial(this, new int[]{0});
    oneField = new GaloisPolynomial(this, new int[]{1});
  }

  /**
   * @return the monomial representing coefficient * x^degree
   */
  public final GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zeroField;
    }
    // Index 0 holds the x^degree coefficient; lower terms stay zero.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // a^-1 is 2^(size-1-log a); in GF(16), log 3 is 4, so the inverse is expTable[11], which is
    // 14.
    return expTable[size - logTable[a] - 1];
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Logs add modulo size-1, the order of the nonzero elements; zero has no log, hence the early
    // return.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public final String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
