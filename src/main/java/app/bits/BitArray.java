/*
 * Stores a growable sequence of bits packed 32 per int word, least significant bit first within
 * each word. Bits are only added at the end through appendBit, which appendBits and appendAll loop
 * over after reserving room once. Readers use getBit, writeBytes repacks bits into bytes most
 * significant bit first, and xor combines two arrays of equal size in place.
 */
package app.bits;

import java.util.Arrays;

/**
 * <p>A simple, fast array of bits, represented compactly by an array of ints internally.</p>
 *
 */
public final class BitArray implements Cloneable {

  /**
   * Word array; its length times 32 is the capacity in bits, which may be larger than size.
   */
  private int[] bits;
  private int size;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public int getSize() {
    return this.size;
  }

  public int getSizeInBytes() {
    return (size + 7) / 8;
  }

  private void ensureCapacity(int size) {
    // Grows to exactly the words needed: with one word (32 bits), asking for 33 bits gives (33 +
    // 31) / 32 = 2 words.
    if (size > bits.length << 5) {
      int[] newBits = newWordArray(size);
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      this.bits = newBits;
    }
  }

  public boolean getBit(int i) {
    // Bit 37 lives in word 37 / 32 = 1 at position 37 & 31 = 5.
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    // Walks from bit numBits - 1 down to bit 0, so appendBits(5, 3) appends 1, 0, 1.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendAll(BitArray other) {
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  public void xor(BitArray other) {
    if (size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < bits.length; i++) {
      bits[i] ^= other.bits[i];
    }
  }

  public void writeBytes(int offset, byte[] array, int i, int size) {
    for (int j = 0; j < size; j++) {
      int value = 0;
      for (int k = 0; k < 8; k++) {
        if (getBit(offset)) {
          // The first bit read goes to the byte's top bit: bits 1,0,1,1,0,0,0,0 give 0xB0.
          value |= 1 << (7 - k);
        }
        offset++;
      }
      array[i + j] = (byte) value;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public BitArray clone() {
    // The word array is copied, so changes to the clone do not reach this instance.
    return new BitArray(bits.clone(), size);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

  BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  private static int[] newWordArray(int size) {
    return new int[(size + 31) / 32];
  }

}
