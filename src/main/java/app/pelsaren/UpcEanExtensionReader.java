/*
 * Decodes the supplement bars that follow a UPC/EAN code in one row. It finds the 1-1-2 guard from
 * rowOffset, tries the five-digit decoder, and when that fails decodes two digits itself. The
 * two-digit path reuses the counters and string buffer, so one instance must not decode two rows
 * at the same time. A result carries the digits, two points on the row and an issue-number entry.
 */
package app.pelsaren;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public final class UpcEanExtensionReader {

  /**
   * Relative bar widths of the start guard searched for from rowOffset.
   */
  public static final int[] EXTENSION_PATTERN = {1,1,2};

  /**
   * Scratch widths filled by decodeDigit; each two-digit decode resets all four to zero first.
   */
  public final int[] counters;
  public final StringBuilder decodeRowStringBuffer;
  public final Ean5ExtensionDecoder ean5Reader;

  public UpcEanExtensionReader() {
    counters = new int[4];
    decodeRowStringBuffer = new StringBuilder();
    ean5Reader = new Ean5ExtensionDecoder();
  }

  public final ResourceEntry decodeRow(int rowNumber,
                                      int rowOffset,
                                      BitVector row)
      throws SearchFailedException {
    int[] extensionStartRange = ProductCodeReader.findGuardPattern(row, rowOffset, false, EXTENSION_PATTERN, new int[3]);
    try {
      return ean5Reader.decodeExtension(rowNumber, row, extensionStartRange);
    } catch (LightweightException ignored) {
      return extension2Decode(rowNumber, row, extensionStartRange);
    }
  }

  private ResourceEntry extension2Decode(int rowNumber,
                                                    BitVector row,
                                                    int[] extensionStartRange)
      throws SearchFailedException {

    StringBuilder result = decodeRowStringBuffer;
    result.setLength(0);
    int[] counters = this.counters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.size;
    // Digit decoding begins at the end of the guard.
    int rowOffset = extensionStartRange[1];


    int checkParity = 0;

    // The loop also stops if the row runs out, which the length check below turns into not-found.
    for (int x = 0; x < 2 && rowOffset < end; x++) {
      int bestMatch = ProductCodeReader.decodeDigit(row, counters, rowOffset, ProductCodeReader.L_AND_G_PATTERNS);
      // bestMatch % 10 gives the digit; values of 10 and above mark a G-coded digit.
      result.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        // The first digit sets bit 1 and the second sets bit 0, since the shift amount is 1 - x.
        checkParity |= 1 << 1 - x;
      }
      if (x != 1) {
        // Read off separator if not last
        rowOffset = row.nextSetBit(rowOffset);
        rowOffset = row.nextClearBit(rowOffset);
      }
    }

    // Fewer than two digits decoded means no extension.
    if (result.length() != 2) {
      throw BarcodeNotFoundException.INSTANCE;
    }

    // The two-digit value mod 4 must equal the parity bits, e.g. "35" gives 3, so both digits must
    // be G-coded; "24" gives 0, so neither may be.
    if (Integer.parseInt(result.toString()) % 4 != checkParity) {
      throw BarcodeNotFoundException.INSTANCE;
    }

    String resultString = result.toString();
    Map<ResultMetadataType,Object> extensionData = parseExtension2String(resultString);

    ResourceEntry Result =
        new ResourceEntry(
            resultString,
            null,
            new Observer[] { new Observer((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),new Observer(rowOffset, rowNumber)},
            BarcodeFormat.UPC_EAN_EXTENSION);
    if (extensionData != null) {
      Result.mergeValues(extensionData);
    }
    return Result;
  }

  /**
   * Returns null unless there are exactly two characters; otherwise ISSUE_NUMBER is their integer
   * value, e.g. "07" gives 7.
   */
  static Map<ResultMetadataType,Object> parseExtension2String(String raw) {
    if (raw.length() != 2) {
      return null;
    }
    Map<ResultMetadataType,Object> result = new EnumMap<>(ResultMetadataType.class);
    result.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(raw));
    return result;
  }

}
