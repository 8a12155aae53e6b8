/*
 * Serializes one side of a CtvTableVector into bytes. encodeAndCompress sets the mode, then accept
 * drives visitTableVector, which sizes the buffer and writes the bloc count, and then calls
 * visitBlocReference for each bloc, which appends zigzag-varint deltas. The visitor never asks
 * accept to resolve a bloc, so the bloc and occurrence callbacks throw. The encoded bytes are
 * LZ4-compressed and prefixed with their uncompressed length as a varint, the layout
 * CtvDecoder.decompress reads back. Buffers and delta state live in instance fields, so one
 * instance serves one call at a time.
 */
package com.valbenia.cce.cache.ctv;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.com.google.protobuf.CodedOutputStream;
import com.valbenia.cce.cache.LZ4;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.table.CfrOccurrence;

import java.io.IOException;

import net.jpountz.lz4.LZ4Compressor;

public final class CtvEncoder extends CtvVisitor{
  private static final LZ4Compressor COMPRESSOR= LZ4.getCompressorForCtv();

  private byte[] encoded;

  private byte[] compressed;

  private CodedOutputStream stream;

  private boolean isLocal;

  private long lastReference;

  private int lastBloc;

  /**
   * Encode and compress the TableVector for the shared state or the user
   * @param aTableVector the TableVector of that specific user
   * @param aIsLocalPart if we deal with shared state or user
   * @return the compressed data encoded
   */
  public final byte[] encodeAndCompress(CtvTableVector aTableVector, boolean aIsLocalPart) {
    // Must be set before accept, since visitTableVector sizes the buffer from it and the reference
    // callbacks pick the shared or local layout from it.
    isLocal= aIsLocalPart;
    aTableVector.accept(this);

    int totalBytesWritten= stream.getTotalBytesWritten();

    // Nothing written means visitTableVector found a zero-sized estimate and skipped even the bloc
    // count, so the caller gets null.
    if(0==totalBytesWritten){
      return null;
    }
    int estimatedSize= COMPRESSOR.maxCompressedLength(totalBytesWritten);
    if(null==compressed || compressed.length<estimatedSize){
      compressed= new byte[estimatedSize];
    }
    // Byte length of the varint header, e.g. 1 for up to 127 bytes and 2 for up to 16383.
    int sizeSize=CodedOutputStream.computeUInt32SizeNoTag(totalBytesWritten);
    int realSize= COMPRESSOR.compress(encoded, 0, totalBytesWritten, compressed, 0, estimatedSize);
    //the decompressor needs the exact decompressed size, so it is written before the compressed data
    byte[] result= new byte[realSize+sizeSize];
    CodedOutputStream rStream= CodedOutputStream.newInstance(result);
    try {
      rStream.writeUInt32NoTag(totalBytesWritten);
    } catch (IOException ex) {
      ExceptionUtils.rethrowException(ex);
    }
    System.arraycopy(compressed, 0, result, sizeSize, realSize);

    return result;
  }

  @Override
  protected final boolean visitTableVector(CtvTableVector aTableVector) {
    int estimatedSize=getMaxEncodedSize(aTableVector);
    if(null==encoded || encoded.length< estimatedSize){
      encoded= new byte[estimatedSize];
    }

    stream= CodedOutputStream.newInstance(encoded);
    lastBloc=0;
    lastReference=0;
    int size= aTableVector.getSize();
    if(0==estimatedSize){
      return false;
    }
    try{
    stream.writeUInt32NoTag(size);
    } catch (IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
    return true;
  }

  @Override
  protected boolean visitBlocReference(int aBlocId, long aReference) {
    try{
      if(isLocal){
        visitLocalReference(aBlocId, aReference);
      }else{
        visitSharedReference(aReference);
      }
    } catch (IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
    return false;
  }

  private void visitSharedReference(long aReference) throws IOException {
    if(!CtvTableVector.isShared(aReference)){
      // A local bloc still takes a zero delta, so the shared stream keeps one entry per bloc, and
      // lastReference is left untouched.
      stream.writeSInt64NoTag(0);
      return;
    }

    // Drops the local flag, leaving the free-slot flag as the lowest bit; values are written as
    // deltas, e.g. 10, 12, 11 are written as 10, 2, -1.
    aReference=aReference >>>1;
    stream.writeSInt64NoTag(aReference-lastReference);
    lastReference= aReference;
  }

  private void visitLocalReference(int aBlocId, long aReference) throws IOException {
    if(CtvTableVector.isShared(aReference)){
      return;
    }

    aReference=aReference >>>1;

    // Bloc ids are written as gaps from the previous local bloc, e.g. local blocs 3 and 7 give 3
    // then 4.
    stream.writeUInt32NoTag(aBlocId-lastBloc);
    lastBloc= aBlocId;

    stream.writeSInt64NoTag(aReference-lastReference);
    lastReference= aReference;
  }

  private int getMaxEncodedSize(CtvTableVector aTableVector){
    int local= aTableVector.getLocalCount();
    int total= aTableVector.getSize();
    // Reserves eight bytes per written value: two values per local bloc in local mode, or one per
    // bloc in shared mode.
    return 8* (isLocal ? local*2 : total);
  }

  @Override
  protected BlkCache getRegistry() {
    return null;
  }

  @Override
  public final boolean visitBloc(BlkBloc aBloc) {
    throw new IllegalStateException();
  }

  @Override
  public final void visitOccurrence(CfrOccurrence aOccurence) {
    throw new IllegalStateException();
  }

}
