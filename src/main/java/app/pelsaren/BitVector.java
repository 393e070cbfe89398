/*
 * Keeps a growable sequence of bits packed into 32-bit words, with bit i in word i/32 at position
 * i&31. size counts the valid bits, and the word array may extend past it. Appends grow the array
 * on demand, and getBit, setBit, the next-bit searches, isRange and reverse all read or rewrite
 * the packed words. equals and hashCode cover both size and the whole array.
 */
package app.pelsaren;

import java.util.Arrays;

public final class BitVector implements Cloneable {
   public int[] bits;
   public int size;

   public BitVector() {
      this.size = 0;
      // Starts with one empty word, which is room for 32 bits before the first growth.
      this.bits = new int[1];
   }

   public BitVector(int size) {
      this.size = size;
      // Rounds up to whole words: a size of 33 needs (33 + 31) / 32 = 2 words.
      this.bits = new int[(size + 31) / 32];
   }

   // Leaves both fields unset; the caller fills them in.
   public BitVector(int first, int second) {
   }

   public void appendBit(boolean bit) {
      this.ensureCapacity(this.size + 1);
      if (bit) {
         int[] words = this.bits;
         int bitIndex = this.size;
         int wordIndex = bitIndex / 32;
         words[wordIndex] |= 1 << (bitIndex & 31);
      }

      ++this.size;
   }

   /**
    * Appends the low numBits of value, most significant first, so value 5 with numBits 3 appends
    * true, false, true. Capacity is ensured once up front, so the per-bit appends never
    * reallocate.
    */
   public void appendBits(int value, int numBits) {
      if (numBits >= 0 && numBits <= 32) {
         this.ensureCapacity(this.size + numBits);

         for(int numBitsLeft = numBits; numBitsLeft > 0; --numBitsLeft) {
            this.appendBit((value >> numBitsLeft - 1 & 1) == 1);
         }

      } else {
         throw new IllegalArgumentException("Num bits must be between 0 and 32");
      }
   }

   public void ensureCapacity(int size) {
      // Capacity in bits is the word count times 32. Growth allocates exactly the words needed and
      // copies the old ones, and the new words start at zero.
      if (size > this.bits.length << 5) {
         int[] newBits = new int[(size + 31) / 32];
         System.arraycopy(this.bits, 0, newBits, 0, this.bits.length);
         this.bits = newBits;
      }

   }

   public Object clone() {
      int[] copiedBits = (int[])this.bits.clone();
      int copiedSize = this.size;
      BitVector copy = new BitVector(0, 0);
      copy.bits = copiedBits;
      copy.size = copiedSize;
      return copy;
   }

   public boolean getBit(int i) {
      // Does not check i against size, and an index past the array throws
      // ArrayIndexOutOfBoundsException.
      return (this.bits[i / 32] & 1 << (i & 31)) != 0;
   }

   public int nextSetBit(int from) {
      if (from >= this.size) {
         return this.size;
      } else {
         int bitsOffset = from / 32;
         int currentBits;
         // -(1 << k) keeps bit k and every higher bit, so the first word is masked to positions at
         // or after from. For example, from = 35 looks in word 1 from bit 3 upward. Later words
         // are taken whole.
         for(currentBits = -(1 << (from & 31)) & this.bits[bitsOffset]; currentBits == 0; currentBits = this.bits[bitsOffset]) {
            ++bitsOffset;
            if (bitsOffset == this.bits.length) {
               return this.size;
            }
         }

         // Capping at size makes a hit in bits past the end read as not found.
         return Math.min(Integer.numberOfTrailingZeros(currentBits) + (bitsOffset << 5), this.size);
      }
   }

   public boolean equals(Object o) {
      if (!(o instanceof BitVector)) {
         return false;
      } else {
         BitVector other = (BitVector)o;
         return this.size == other.size && Arrays.equals(this.bits, other.bits);
      }
   }

   public int nextClearBit(int from) {
      if (from >= this.size) {
         return this.size;
      } else {
         int bitsOffset = from / 32;
         int currentBits;
         // Same scan as nextSetBit but on the inverted words, so a zero bit becomes a one to
         // locate.
         for(currentBits = -(1 << (from & 31)) & ~this.bits[bitsOffset]; currentBits == 0; currentBits = ~this.bits[bitsOffset]) {
            ++bitsOffset;
            if (bitsOffset == this.bits.length) {
               return this.size;
            }
         }

         // The cap matters here, because zero bits past size are inverted into ones and would
         // otherwise be reported as clear bits.
         return Math.min(Integer.numberOfTrailingZeros(currentBits) + (bitsOffset << 5), this.size);
      }
   }

   public int getSizeInBytes() {
      // Rounds up, so 9 bits need 2 bytes.
      return (this.size + 7) / 8;
   }

   // Returns true when no bit in [start, end) is set.
   public boolean isRange(int start, int end) {
      if (end >= start && start >= 0 && end <= this.size) {
         if (end == start) {
            return true;
         } else {
            // end becomes inclusive, so the last word index and last bit position come from the
            // final bit actually checked.
            --end;
            int firstInt = start / 32;
            int lastInt = end / 32;

            for(int y = firstInt; y <= lastInt; ++y) {
               int lastBit = 31;
               int firstBit = y > firstInt ? 0 : start & 31;
               if (y >= lastInt) {
                  lastBit = end & 31;
               }

               // Selects bits firstBit through lastBit of the word. For start 3 and end 10 this
               // gives (2 << 9) - (1 << 3) = 1016, which is bits 3 to 9. When lastBit is 31, 2 <<
               // 31 overflows to 0, leaving -(1 << firstBit), every bit from firstBit up.
               int mask = (2 << lastBit) - (1 << firstBit);
               if ((mask & this.bits[y]) != 0) {
                  return false;
               }
            }

            return true;
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public int hashCode() {
      return this.size * 31 + Arrays.hashCode(this.bits);
   }

   public void reverse() {
      int[] newBits = new int[this.bits.length];
      // len is the index of the last word holding valid bits. Only words 0 through len are
      // reversed, and any later words stay zero.
      int len = (this.size - 1) / 32;
      int oldBitsLen = len + 1;

      for(int i = 0; i < oldBitsLen; ++i) {
         long x = (long)this.bits[i];
         // Swaps ever larger neighbouring groups of 1, 2, 4, 8 and finally 16 bits, so each word
         // comes out bit-reversed, and word i is stored at len - i.
         x = (x & 1431655765L) << 1 | x >> 1 & 1431655765L;
         x = (x & 858993459L) << 2 | x >> 2 & 858993459L;
         x = (x & 252645135L) << 4 | x >> 4 & 252645135L;
         x = (x & 16711935L) << 8 | x >> 8 & 16711935L;
         newBits[len - i] = (int)((x & 65535L) << 16 | x >> 16 & 65535L);
      }

      int mod = oldBitsLen * 32;
      // After the whole-word reversal the valid bits sit at the top of the range. When size is not
      // a multiple of 32 they are shifted down by the padding: size 40 uses 64 bit slots, so every
      // bit moves down 24 places, and the low bits of each word carry into the top of the word
      // before.
      if (this.size != mod) {
         int shift = mod - this.size;
         int prev = newBits[0] >>> shift;

         for(int i = 1; i < oldBitsLen; ++i) {
            int val = newBits[i];
            newBits[i - 1] = prev | val << 32 - shift;
            prev = val >>> shift;
         }

         newBits[len] = prev;
      }

      this.bits = newBits;
   }

   public void setBit(int i) {
      int[] words = this.bits;
      // Does not change size, and the caller must keep i within the allocated words.
      words[i / 32] |= 1 << (i & 31);
   }

   public String toString() {
      // A space precedes each group of eight bits, so the text starts with a space, and the
      // capacity allows for those separators.
      StringBuilder result = new StringBuilder(this.size / 8 + this.size + 1);

      for(int i = 0; i < this.size; ++i) {
         if ((i & 7) == 0) {
            result.append(' ');
         }

         result.append(this.getBit(i) ? 'X' : '.');
      }

      return result.toString();
   }
}
