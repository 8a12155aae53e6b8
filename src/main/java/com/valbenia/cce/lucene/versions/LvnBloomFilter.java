package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.store.DataInput;
import com.daldador.org.apache.lucene.store.DataOutput;
import com.daldador.org.apache.lucene.util.Accountable;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.daldador.org.apache.lucene.util.RamUsageEstimator;

import java.io.IOException;

import net.jpountz.xxhash.XXHash64;
import net.jpountz.xxhash.XXHashFactory;

/**
 * Small impl of a serializable bloom filter for values of type {@link BytesRef}.
 *
 */
public class LvnBloomFilter implements Accountable {

    private static final XXHash64 HASHER = XXHashFactory.fastestJavaInstance().hash64();

    private static final double TARGET_FPP = 0.005f;

    private final long[] filteringBits;
    private final int bitmask;
    private final int hashCount;

    /**
     * For maxDoc 1000: m = ceil(1000 * 5.298 / 0.4805) = 11028, rounded to 16384 bits (256 longs).
     * k = round(16384 / 1000 * ln 2) with integer division, so round(16 * 0.693) = 11.
     */
    static LvnBloomFilter newFilter(int maxDoc) {
        // k = m/n * ln 2, by eliminating k we get: m = (n * ln (p)) / -(ln 2)², then m is rounded
        // to the next power of 2
        int m = (int) Math.ceil(maxDoc * Math.log(TARGET_FPP) / Math.log(1 / Math.pow(2, Math.log(2)))); // bits range value
        // Gives the power of two strictly above m, floored at 64 so at least one long exists.
        m = 1 << (32 - Integer.numberOfLeadingZeros(m));
        if (m < 64)
            m = 64;

        int k = (int) Math.round(m / maxDoc * Math.log(2));
        return new LvnBloomFilter(m, k);
    }

    private LvnBloomFilter(long[] bits, int k) {
        // to be able to AND with m-1 the number of long values used must be 2^p, as long is a
        // 64bit data the AND mask has length 6+p bits
        assert (1 == Long.bitCount(bits.length));
        filteringBits = bits;
        hashCount = k;
        // A mask over bit positions, i.e. m - 1; 256 longs give 16383.
        bitmask = (bits.length << 6) - 1;
    }

    private LvnBloomFilter(int m, int k) {
        this(new long[(m >> 6)], k);
    }

    public boolean mayContainValue(BytesRef aValue) {
        return mayContainHash(hash(aValue));
    }

    public static long hash(BytesRef aValue) {
        return HASHER.hash(aValue.bytes, aValue.offset, aValue.length, 0);
    }

    private long toLocationInBitSet(int aK, int aH1, int aH2) {
        // The int sum may wrap; the mask keeps the position within 0..m-1.
        return (aH1 + aK * aH2) & bitmask;
    }

    public void addValue(BytesRef aValue) {
        addHash(hash(aValue));
    }

    final void setBit(long index) {
        int i = (int) (index >> 6); // div 64
        i &= bitmask; // should be useless if the hash is good...
        // Java uses only the low 6 bits of a long shift count, which selects the bit index mod 64.
        long bit = 1L << (int) index; // mod 64
        filteringBits[i] |= bit;
    }

    private void addHash(long aHash) {
        // The low and high halves of one 64-bit hash act as the two hashes of double hashing, so
        // each value is hashed once.
        final int h1 = (int) aHash, h2 = (int) (aHash >> 32);
        for (int i = 0; i < hashCount; i++) {
            setBit(toLocationInBitSet(i, h1, h2));
        }
    }

    boolean mayContainHash(long aHash) {
        final int h1 = (int) aHash, h2 = (int) (aHash >> 32);
        for (int i = 0; i < hashCount; i++) {
            if (!getBit(toLocationInBitSet(i, h1, h2)))
                return false;
        }
        return true;
    }

    private boolean getBit(long index) {
        int i = (int) (index >> 6); // div 64
        i &= bitmask;
        long bit = 1L << (int) index; // mod 64
        return (filteringBits[i] & bit) != 0;
    }

    public void serialize(DataOutput out) throws IOException {
        // Layout is a VInt long count, a VInt k, then the longs; deserialize reads them in the
        // same order.
        out.writeVInt(filteringBits.length);
        out.writeVInt(hashCount);
        for (int i = 0; i < filteringBits.length; i++)
            out.writeLong(filteringBits[i]);
    }

    public static LvnBloomFilter deserialize(DataInput in) throws IOException {
        final int bloomSize = in.readVInt(), k = in.readVInt();
        final long[] longs = new long[bloomSize];
        for (int i = 0; i < bloomSize; ++i)
            longs[i] = in.readLong();
        return new LvnBloomFilter(longs, k);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(m=" + bitmask + "1" + ", k=" + hashCount + ")";
    }

    @Override
    public long ramBytesUsed() {
        return RamUsageEstimator.sizeOf(filteringBits);
    }

}
