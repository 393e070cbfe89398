/*
 * Turns a grayscale luminance source into black and white bits. A single row is split using one
 * black point from that row's 32-bucket histogram, after a small sharpening filter. An image under
 * 40 pixels on either side gets one global black point from sampled rows. Larger images get a
 * threshold per 8x8 block, averaged over a 5x5 window of blocks. computeBlackPoint throws
 * BinarizeFailure when it finds no two well-separated peaks, and the finished matrix is cached per
 * instance.
 */
package app.pelsaren;

public final class ThresholdBinarizer extends ScopedContextBase {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public BitMatrix cachedMatrix;
    /**
     * Row buffer reused across calls and grown only when a wider row arrives; it is passed to
     * source.getRow as scratch space.
     */
    public byte[] luminanceRow;
    /**
     * 32 buckets of 8 luminance levels each, cleared before every use.
     */
    public final int[] histogram;

    public ThresholdBinarizer(LuminanceSource source) {
        super(source);
        this.luminanceRow = EMPTY_BYTES;
        this.histogram = new int[32];
    }

    @Override
    public final BitVector getBlackRow(int row, BitVector bits) throws BinarizeFailure {
        LuminanceSource source = (LuminanceSource) this.source;
        int width = source.width;
        // A caller's vector is reused if it is large enough, after all its words are zeroed;
        // otherwise a new one of exactly width bits is made.
        if (bits == null || bits.size < width) {
            bits = new BitVector(width);
        } else {
            int length = bits.bits.length;
            for (int i = 0; i < length; i++) {
                bits.bits[i] = 0;
            }
        }
        if (this.luminanceRow.length < width) {
            this.luminanceRow = new byte[width];
        }
        int[] buckets = this.histogram;
        for (int i = 0; i < 32; i++) {
            buckets[i] = 0;
        }
        byte[] rowLuminances = source.getRow(row, this.luminanceRow);
        for (int i = 0; i < width; i++) {
            // The unsigned pixel shifted right by 3 picks the bucket: luminance 200 goes into
            // bucket 25.
            buckets[(rowLuminances[i] & 255) >> 3]++;
        }
        int blackPoint = computeBlackPoint(buckets);
        // Rows of one or two pixels are compared directly. In wider rows the first and last pixel
        // are never set.
        if (width < 3) {
            for (int i = 0; i < width; i++) {
                if ((rowLuminances[i] & 255) < blackPoint) {
                    bits.setBit(i);
                }
            }
        } else {
            int left = rowLuminances[0] & 255;
            int x = 1;
            int center = rowLuminances[1] & 255;
            while (x < width - 1) {
                int right = rowLuminances[x + 1] & 255;
                // The filtered value is (4*center - left - right) / 2. With left 100, center 60
                // and right 100 it is 20, much darker than the raw 60, so thin dark bars against
                // bright neighbours stand out.
                if ((((center * 4) - left) - right) / 2 < blackPoint) {
                    bits.setBit(x);
                }
                left = center;
                x++;
                center = right;
            }
        }
        return bits;
    }

    @Override
    public final BitMatrix getBlackMatrix() throws BinarizeFailure {
        BitMatrix matrix;
        BitMatrix cached = this.cachedMatrix;
        if (cached != null) {
            return cached;
        }
        LuminanceSource luminanceSource = (LuminanceSource) this.source;
        int width = luminanceSource.width;
        int height = luminanceSource.height;
        if (width < 40 || height < 40) {
            matrix = new BitMatrix(width, height);
            if (this.luminanceRow.length < width) {
                this.luminanceRow = new byte[width];
            }
            int[] buckets = this.histogram;
            for (int i = 0; i < 32; i++) {
                buckets[i] = 0;
            }
            // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height, using only the middle three
            // fifths of each row. A height of 30 gives rows 6, 12, 18 and 24.
            for (int y = 1; y < 5; y++) {
                byte[] rowLuminances = luminanceSource.getRow((height * y) / 5, this.luminanceRow);
                int right = (width << 2) / 5;
                for (int x = width / 5; x < right; x++) {
                    int bucket = (rowLuminances[x] & 255) >> 3;
                    buckets[bucket] = buckets[bucket] + 1;
                }
            }
            int blackPoint = computeBlackPoint(buckets);
            byte[] luminances = luminanceSource.getMatrix();
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Here a pixel is black only when strictly darker than the black point; the
                    // block path below also counts pixels equal to the threshold.
                    if ((luminances[offset + x] & 255) < blackPoint) {
                        matrix.set(x, y);
                    }
                }
            }
        } else {
            byte[] luminances = luminanceSource.getMatrix();
            // Block counts round up, so a width of 45 gives 6 columns of blocks.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            int[][] blackPoints = new int[subHeight][subWidth];
            for (int blockY = 0; blockY < subHeight; blockY++) {
                int yOffset = blockY << 3;
                int maxYOffset = height - 8;
                // The last block is shifted back to end at the edge. With a height of 45 the sixth
                // block starts at 37 and overlaps the fifth.
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                for (int blockX = 0; blockX < subWidth; blockX++) {
                    int xOffset = blockX << 3;
                    int maxXOffset = width - 8;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int min = 255;
                    int max = 0;
                    int sum = 0;
                    for (int yy = 0; yy < 8; yy++) {
                        for (int xx = 0; xx < 8; xx++) {
                            int pixel = luminances[((yOffset + yy) * width) + xOffset + xx] & 255;
                            sum += pixel;
                            if (pixel < min) {
                                min = pixel;
                            }
                            if (pixel > max) {
                                max = pixel;
                            }
                        }
                        // once the block has enough contrast, only the sum of the remaining rows is needed
                        if (max - min > 24) {
                            for (int rest = yy + 1; rest < 8; rest++) {
                                for (int xx = 0; xx < 8; xx++) {
                                    sum += luminances[((yOffset + rest) * width) + xOffset + xx] & 255;
                                }
                            }
                            break;
                        }
                    }
                    // The sum of 64 pixels shifted right by 6 is their mean.
                    int average = sum >> 6;
                    // A block whose range is 24 or less is treated as flat, and its black point is
                    // half its minimum. If the minimum lies below the weighted neighbour average
                    // (left counted twice, plus upper and upper-left), that average is used
                    // instead. Blocks in the first row or column never look at neighbours.
                    if (max - min <= 24) {
                        average = min / 2;
                        if (blockY > 0 && blockX > 0) {
                            int neighborAverage = ((blackPoints[blockY][blockX - 1] * 2) + blackPoints[blockY - 1][blockX] + blackPoints[blockY - 1][blockX - 1]) / 4;
                            if (min < neighborAverage) {
                                average = neighborAverage;
                            }
                        }
                    }
                    blackPoints[blockY][blockX] = average;
                }
            }
            matrix = new BitMatrix(width, height);
            for (int blockY = 0; blockY < subHeight; blockY++) {
                int yOffset = blockY << 3;
                int maxYOffset = height - 8;
                if (yOffset > maxYOffset) {
                    yOffset = maxYOffset;
                }
                int maxTop = subHeight - 3;
                // The window's centre is clamped to [2, count - 3] so all 25 lookups stay inside
                // the grid. At least 40 pixels means at least 5 blocks each way, which keeps that
                // range valid.
                int top = blockY < 2 ? 2 : Math.min(blockY, maxTop);
                for (int blockX = 0; blockX < subWidth; blockX++) {
                    int xOffset = blockX << 3;
                    int maxXOffset = width - 8;
                    if (xOffset > maxXOffset) {
                        xOffset = maxXOffset;
                    }
                    int maxLeft = subWidth - 3;
                    int left = blockX < 2 ? 2 : Math.min(blockX, maxLeft);
                    int z = -2;
                    int sum = 0;
                    while (z <= 2) {
                        int[] blackRow = blackPoints[top + z];
                        int farLeft = blackRow[left - 2];
                        int nearLeft = blackRow[left - 1];
                        int center = blackRow[left];
                        int nearRight = blackRow[left + 1];
                        int farRight = blackRow[left + 2];
                        sum += farLeft + nearLeft + center + nearRight + farRight;
                        z++;
                    }
                    // The mean of the 25 surrounding block black points becomes the threshold for
                    // every pixel of this block.
                    int average = sum / 25;
                    int yy = 0;
                    while (yy < 8) {
                        int y = yy + yOffset;
                        for (int x = xOffset; x < xOffset + 8; x++) {
                            if ((luminances[(y * width) + x] & 255) <= average) {
                                matrix.set(x, y);
                            }
                        }
                        yy++;
                    }
                }
            }
        }
        this.cachedMatrix = matrix;
        return this.cachedMatrix;
    }

    @Override
    public final ThresholdBinarizer createBinarizer(LuminanceSource luminanceSource) {
        return new ThresholdBinarizer(luminanceSource);
    }

    /**
     * Takes the tallest bucket, then a second peak that maximises count times squared distance
     * from it, so a smaller peak far away beats a tall neighbour. If the two peaks are at most
     * length/16 buckets apart (2 for 32 buckets), BinarizeFailure is thrown.
     */
    public static int computeBlackPoint(int[] histogram) throws BinarizeFailure {
        int length = histogram.length;
        int maxIndex = 0;
        int maxCount = 0;
        int highestPeak = 0;
        for (int i = 0; i < length; i++) {
            if (histogram[i] > maxCount) {
                maxCount = histogram[i];
                maxIndex = i;
            }
            if (histogram[i] > highestPeak) {
                highestPeak = histogram[i];
            }
        }
        int firstPeak = 0;
        int firstPeakScore = 0;
        for (int i = 0; i < length; i++) {
            int distanceToMax = i - maxIndex;
            int score = histogram[i] * distanceToMax * distanceToMax;
            if (score > firstPeakScore) {
                firstPeak = i;
                firstPeakScore = score;
            }
        }
        if (maxIndex > firstPeak) {
            int temp = maxIndex;
            maxIndex = firstPeak;
            firstPeak = temp;
        }
        if (firstPeak - maxIndex <= length / 16) {
            throw BinarizeFailure.instance;
        }
        int thresholdIndex = firstPeak - 1;
        int bestValley = -1;
        // Scores each bucket between the peaks as squared distance from the darker peak, times
        // distance to the brighter one, times how far its count falls below the tallest. Ties keep
        // the higher index, because only a strictly larger score replaces it.
        for (int i = thresholdIndex; i > maxIndex; i--) {
            int distanceFromValley = i - maxIndex;
            int score = distanceFromValley * distanceFromValley * (firstPeak - i) * (highestPeak - histogram[i]);
            if (score > bestValley) {
                thresholdIndex = i;
                bestValley = score;
            }
        }
        // Converts the bucket back to luminance: bucket 15 gives 120.
        return thresholdIndex << 3;
    }
}
