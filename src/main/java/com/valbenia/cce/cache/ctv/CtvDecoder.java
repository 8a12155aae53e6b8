package com.valbenia.cce.cache.ctv;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.com.google.protobuf.CodedInputStream;
import com.valbenia.cce.cache.LZ4;

import java.io.IOException;

import net.jpountz.lz4.LZ4FastDecompressor;

/**
 *
 * The class decoding a <code>CtvTableVector</code> from two byte[], as obtained by {@link CtvEncoder}. <p>
 *
 * The main types present:
 * <li> UInt: an unsigned variant integer
 * <li> SInt: a signed variant integer
 * <li> LZ4 : a block of compressed data
 *
 * <h1>Format</h1>
 * Each part: DecompressedSize=UInt, LZ4(content)
 * Shared content: NbBlocs=UInt, (delta of shared revision=SInt)...
 * Local content:  NbBlocs=UInt, (delta of bloc id=UInt, delta of local revision=SInt)...
 *
 * See {@link CtvTableVector} for details on internal representation.
 *
 */
public final class CtvDecoder{

  /**
   * One decompressor is shared by every instance, since it is created once for the class.
   */
  private static final LZ4FastDecompressor DECOMPRESSOR= LZ4.getDecompressor();

  /**
   * A single zero byte reads back as a UInt32 of 0, so a null part decodes as a part with no
   * blocs.
   */
  private static final byte[] EMPTY= {0};

  //references of the page being decoded
  private final long[] pageBuffer= new long[CtvTableVector.PAGE_SIZE];

  //keeps track of the accumulation of the loaded shared revision when creating the PagedGrowableWriter
  private long lastRevFromShare= 0;

  //keeps track of the accumulation of the loaded local revision when creating the PagedGrowableWriter
  private long lastRevFromLoc= 0;

  /**
   * Smallest reference of the page being read, with the local bit cleared.
   */
  private long pageMin=0;

  /**
   * Id of the next bloc to decode, which is also the number of blocs decoded so far.
   */
  private int lastBlocId= 0;

  /**
   * Id of the next bloc overridden in the local part; Integer.MAX_VALUE once the local stream is
   * exhausted.
   */
  private int nextLocalBlocId= 0;

  /**
   * Prints both parts to standard error; it reads the streams but builds no table vector.
   */
  public static final void debug(byte[] aSharedPart, byte[] aLocalPart) throws IOException{
    CodedInputStream sharedIs= CodedInputStream.newInstance(decompress(aSharedPart));
    StringBuilder log= new StringBuilder();
    log= log.append("Shared: size=");
    int sharedSize= sharedIs.readUInt32();
    log= log.append(sharedSize);
    log= log.append(" values='");
    if (sharedSize>0)
      log= log.append(sharedIs.readUInt64());
    for(int i=1; i<sharedSize;i++)
      log= log.append(","+sharedIs.readSInt64());
    log= log.append("' allRead=");
    log.append(sharedIs.isAtEnd());
    System.err.println(log);

    CodedInputStream localIs= CodedInputStream.newInstance(decompress(aLocalPart));
    log= new StringBuilder();
    log= log.append("Local: size=");
    int locSize= localIs.readUInt32();
    log= log.append(locSize);
    log= log.append(" values='");
    while(!localIs.isAtEnd()){
      log= log.append(",");
      log= log.append(localIs.readUInt32());
      log= log.append(":"+localIs.readSInt64());
    }
    System.err.println(log);
  }

  /**
   * Decodes a <code>TableVector</code> from its optimized form.
   * @param aSharedPart the revisions that are the same across all users
   * @param aLocalPart the revisions in that were modified from the shared revision in aSharedPart for a given user
   * @return the <code>TableVector</code> for the the given user
   */
  public final CtvTableVector decode(byte[] aSharedPart, byte[] aLocalPart) {
    // IOException is rethrown unchecked, so callers of decode need no throws clause.
    try{
      return doDecode(aSharedPart, aLocalPart);
    } catch (IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  private CtvTableVector doDecode(byte[] aSharedPart, byte[] aLocalPart) throws IOException {
    // The decoding state lives in instance fields and is reset here, so one decoder can be reused
    // but must not run two decodes at once.
    nextLocalBlocId= 0;
    lastBlocId= 0;
    pageMin= 0;
    lastRevFromShare= 0;
    lastRevFromLoc= 0;

    CtvTableVector ctv= CtvTableVector.newTableVector();

    CodedInputStream sharedIs= CodedInputStream.newInstance(decompress(aSharedPart));
    CodedInputStream localIs= CodedInputStream.newInstance(decompress(aLocalPart));

    // Either part may be longer or absent (size 0), so the larger count decides how many blocs are
    // produced.
    int totalSize= Math.max(sharedIs.readUInt32(), localIs.readUInt32());
    // The first local bloc delta is taken from 0, so it is the absolute id of the first overridden
    // bloc.
    nextLocalBlocId= readUInt32FromBuffer(localIs);
    while (lastBlocId < totalSize) {
      // Each pass fills at most one page of PAGE_SIZE references and then writes it out.
      int firstBlocInBuffer= lastBlocId;
      readPageIntoBuffer(sharedIs, localIs);
      applyBuffer(ctv, firstBlocInBuffer);
    }

    return ctv;
  }

  /**
   * Writes the references of the buffered page into the table vector,
   * after having initialized the page with its minimum.
   */
  private void applyBuffer(CtvTableVector aCtv, int aFirstBlocId) {
    // The page is first created through setBloc, so set() records the page minimum from this value
    // before the real references are stored relative to it.
    aCtv.setBloc(aFirstBlocId, CtvTableVector.toRevision(pageMin)>>>1, false, false);

    for (int i = 0; i + aFirstBlocId < lastBlocId; i++) {
      long ref= pageBuffer[i];
      boolean shared= CtvTableVector.isShared(ref);
      boolean hasFreeSlot= CtvTableVector.mayHaveFreeSlot(ref);
      aCtv.setBloc(aFirstBlocId + i, CtvTableVector.toRevision(ref), !shared, hasFreeSlot);
    }

  }

  /**
   * read the references of the next page, at most 256
   * @param aSharedIs the shared revision buffer set
   * @param aLocalIs the local revision buffer set
   */
  private void readPageIntoBuffer(CodedInputStream aSharedIs, CodedInputStream aLocalIs)
      throws IOException {
    // Starting at Long.MAX_VALUE makes the first reference of the page always become the minimum.
    pageMin= Long.MAX_VALUE;
    for (int i = 0; i < pageBuffer.length; i++) {
      //accumulate shared revision id, we ignore the local revision for that bloc
      //for now
      lastRevFromShare+= readSInt64FromBuffer(aSharedIs);

      if (lastBlocId == nextLocalBlocId) {
        //use the local revision, as this bloc was overriden locally
        lastRevFromLoc+= readSInt64FromBuffer(aLocalIs);
        nextLocalBlocId+= readUInt32FromBuffer(aLocalIs);
        // Shifting left and setting bit 0 rebuilds the full local reference, e.g. encoded 11
        // (revision 5, free-slot bit) gives 23 = 5<<2 | 2 | 1.
        pageBuffer[i]= (lastRevFromLoc <<1)| 1L;
      } else {
        //didn't find overriden revision, we affect the shared one
        pageBuffer[i]= lastRevFromShare << 1;
      }

      // The comparison includes the local bit, but the stored minimum never has it.
      if(pageBuffer[i]<pageMin){
        pageMin= pageBuffer[i] & ~1L;
      }

      lastBlocId++;
      // The page may end short of PAGE_SIZE when both streams run out.
      if(aSharedIs.isAtEnd() && aLocalIs.isAtEnd()){
        break;
      }
    }
  }

  /**
   * Returns -1 when the stream has no more data.
   */
  private static long readSInt64FromBuffer(CodedInputStream aCis) throws IOException {
    if(aCis.isAtEnd()){
      return -1L;
    }
    return aCis.readSInt64();
  }

  /**
   * Returns Integer.MAX_VALUE when the stream has no more data.
   */
  private static int readUInt32FromBuffer(CodedInputStream aCis) throws IOException {
    if(aCis.isAtEnd()){
      return Integer.MAX_VALUE;
    }
    return aCis.readUInt32();
  }

  /**
   * Each part starts with its decompressed size as a UInt32; the LZ4 block follows right after
   * that prefix.
   */
  private static byte[] decompress(byte[] aCompressed) throws IOException {
    if (null == aCompressed) {
      return EMPTY;
    }
    CodedInputStream cis= CodedInputStream.newInstance(aCompressed);
    int size= cis.readUInt32();
    return DECOMPRESSOR.decompress(aCompressed, cis.getTotalBytesRead(), size);
  }

}
