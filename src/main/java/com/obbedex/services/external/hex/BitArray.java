/*
 * A growable bit sequence stored 32 bits per int, where bit i lives in word i/32 at position i mod
 * 32. Appending goes through appendBit, which grows the backing array via ensureCapacity.
 * appendBits feeds a value's bits most significant first, and writeBytes packs bits back into
 * bytes with the first bit as each byte's high bit. equals and hashCode compare the size and the
 * whole word array.
 */
package com.obbedex.services.external.hex;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

    private int[] words;
    private int size;

    public BitArray() {
        this.size = 0;
        this.words = new int[1];
    }

    /**
     * Uses the given array as storage directly; clone relies on this by passing in a copy.
     */
    public BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    /**
     * Grows to exactly the words needed and copies the old words over; for size 33 with one word,
     * wordsFor gives (33+31)/32 = 2 words.
     */
    private void ensureCapacity(int size) {
        if (size > words.length * 32) {
            int[] newWords = wordsFor(size);
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

    /** @return a new int array large enough to hold the given number of bits */
    private static int[] wordsFor(int size) {
        return new int[(size + 31) / 32];
    }

    @Override
    public BitArray clone() {
        return new BitArray(words.clone(), size);
    }

    /**
     * Appends from bit numBits-1 down to bit 0, so appendBits(5, 3) appends true, false, true.
     * Zero bits appends nothing.
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    /**
     * Reads 8 bits per byte starting at offset and places the first bit read at mask 0x80; bits
     * 1,0,0,0,0,0,0,1 give the byte 0x81. offset is a local copy, so the caller's value is
     * unchanged.
     */
    public void writeBytes(int offset, byte[] array, int arrOffset, int numBytes) {
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (getBit(offset)) {
                    theByte |= 1 << (7 - j);
                }
                offset++;
            }
            array[arrOffset + i] = (byte) theByte;
        }
    }

    public void appendAll(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.getBit(i));
        }
    }

    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // size & 0x1F is size mod 32, which picks the position inside word size/32.
            words[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    public int size() {
        return size;
    }

    public void xorWith(BitArray other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        // XORs every backing word with the other array's words, including any bits past size.
        for (int i = 0; i < words.length; i++) {
            words[i] ^= other.words[i];
        }
    }

    public boolean getBit(int i) {
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public int byteLength() {
        // Rounds up, so 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(words);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // Inserts a space before each group of 8 bits, so the output starts with a space
            // whenever size is above zero.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

}
