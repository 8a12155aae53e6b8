package com.valbenia.cce.cache.store.rdb;

import java.util.Arrays;

import net.jpountz.xxhash.XXHash64;
import net.jpountz.xxhash.XXHashFactory;

/**
 * Wraps table-vector bytes that are already encoded so they can be passed where a GrsCtvHolder is
 * expected. encodeOrNull returns the same array whatever the argument. The transaction and parent
 * ids are always 0, and setShrId is refused. ForInsertInTrv carries a revision id and a SHR id,
 * with -1 when there is none. ForInsertInShr has no ids and is compared by content, so equal byte
 * arrays collapse to one entry in hash-based collections.
 */
abstract class Mig56GrsCtvHolder implements GrsCtvHolder {

  private final byte[] encoded;

  private Mig56GrsCtvHolder(byte[] aEncoded) {
    encoded = aEncoded;
  }

  @Override
  public final void setShrId(long aShrId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final long getLastModifyTx() {
    return 0;
  }

  @Override
  public final long getParentId() {
    return 0;
  }

  @Override
  public final byte[] encodeOrNull(boolean aLocal) {
    return encoded;
  }

  static final class ForInsertInTrv extends Mig56GrsCtvHolder {
    private final long id;
    private final long shrId;

    ForInsertInTrv(long aId, long aShrId, byte[] aEncoded) {
      super(aEncoded);
      id = aId;
      shrId = aShrId;
    }

    ForInsertInTrv(long aId, byte[] aCtv) {
      // Uses -1 as the SHR id for a revision that does not reference a shared row.
      this(aId, -1, aCtv);
    }

    @Override
    public long getId() {
      return id;
    }

    @Override
    public long getShrId() {
      return shrId;
    }
  }

  static final class ForInsertInShr extends Mig56GrsCtvHolder {
    /**
     * The hash uses a fixed seed (999), so equal byte arrays always give equal hashes across
     * instances.
     */
    private static final XXHash64 HASH = XXHashFactory.fastestInstance().hash64();
    private final long hashCode;

    ForInsertInShr(byte[] aBytes) {
      super(aBytes);
      hashCode = HASH.hash(aBytes, 0, aBytes.length, 999);
    }

    @Override
    public int hashCode() {
      // The 64-bit hash is cut to its low 32 bits to satisfy the int hashCode contract.
      return (int) hashCode;
    }

    @Override
    public boolean equals(Object obj) {
      if (null == obj) {
        return false;
      }
      if (!(obj instanceof ForInsertInShr)) {
        return false;
      }
      ForInsertInShr other = (ForInsertInShr) obj;
      if (hashCode != other.hashCode) {
        return false;
      }
      // The stored hashes are compared first as a cheap filter, and only holders with equal hashes
      // go on to a full byte comparison.
      return Arrays.equals(encodeOrNull(false), other.encodeOrNull(false));
    }

    @Override
    public long getId() {
      throw throwUnsupported();
    }

    /**
     * This method throws the exception itself, so the callers' throw statements exist only to
     * satisfy the compiler.
     */
    private static UnsupportedOperationException throwUnsupported() {
      throw new UnsupportedOperationException("Only supports inserts into SHR");
    }

    @Override
    public long getShrId() {
      throw throwUnsupported();
    }
  }

}
