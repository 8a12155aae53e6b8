/*
 * Reads and writes the binary metadata files of a versioned Lucene directory through Lucene's
 * CodecUtil and store streams. Writing a file starts with writeHeader, which stamps a codec header
 * and the version id, continues with any mix of UUID sets, tags and link lists, and ends with
 * writeFooter. Reading mirrors it: openHeader, then the matching read methods in the same order,
 * then readFooter. The ChecksumIndexInput from openHeader adds every byte read to a checksum, so
 * readFooter can only validate once the whole payload has been read.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.org.apache.lucene.codecs.CodecUtil;
import com.daldador.org.apache.lucene.index.IndexFormatTooNewException;
import com.daldador.org.apache.lucene.index.IndexFormatTooOldException;
import com.daldador.org.apache.lucene.store.ChecksumIndexInput;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.IOContext;
import com.daldador.org.apache.lucene.store.IndexInput;
import com.daldador.org.apache.lucene.store.IndexOutput;
import com.daldador.org.apache.lucene.util.IOUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class LvnVersionMetadata
{
    /**
     * Decoded form of one link entry as returned by readLinks: the directory number, file name and
     * file version, in the order they are stored.
     */
    static class LinkInfo
    {
        final long directory;
        final String filename;
        final long version;

        private LinkInfo(long aDirectory,
                         String aFilename,
                         long aVersion)
        {
            super();
            this.directory = aDirectory;
            this.filename = aFilename;
            this.version = aVersion;
        }
    }

    /**
     * Creates aFile in the wrapped directory and returns it positioned after the header and
     * version id; the caller owns the output and must write the payload and footer and then close
     * it. On any failure the half-written output is closed first, then an IOException is rethrown
     * unchanged and any other throwable goes through ExceptionUtils.rethrowException.
     */
    static IndexOutput writeHeader(LvnVersion aDir,
                                   String aFile)
            throws IOException
    {
        IndexOutput out = null;

        try
        {
            out = aDir.wrappedDirectory.createOutput(aFile,
                                                     IOContext.DEFAULT);
            CodecUtil.writeHeader(out,
                                  "ebx_metadata",
                                  2);
            // Write the version id, checked again when the header is opened
            out.writeLong(aDir.getVersionID());

            return out;
        }
        catch(IOException ex)
        {
            IOUtils.closeWhileHandlingException(out);
            throw ex;
        }
        catch(Throwable ex)
        {
            IOUtils.closeWhileHandlingException(out);
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    static ChecksumIndexInput openHeader(LvnTracker aTracker,
                                         long expectedId,
                                         Directory aDir,
                                         String aFile)
    {
        ChecksumIndexInput in = null;

        try
        {
            in = aDir.openChecksumInput(aFile,
                                        IOContext.READONCE);
            // Accepts only format version 2, the one writeHeader writes; any other stored version
            // raises IndexFormatTooOldException or IndexFormatTooNewException, turned below into
            // an EbxRuntimeException naming the file.
            CodecUtil.checkHeader(in,
                                  "ebx_metadata",
                                  2,
                                  2);
            // Check the unique id of the caller version
            long id = in.readLong();

            // The id mismatch exception is caught by the Throwable handler below, which closes the
            // input before passing it on.
            if(id != expectedId)
            {
                throw new EbxRuntimeException(aTracker.formatMessage(expectedId,
                                                                     "Directory id does not match expected id"));
            }
            return in;
        }
        catch(IndexFormatTooOldException | IndexFormatTooNewException err)
        {
            IOUtils.closeWhileHandlingException(in);
            throw new EbxRuntimeException("Unsupported version for file " + aFile);
        }
        catch(Throwable ex)
        {
            IOUtils.closeWhileHandlingException(in);
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    /**
     * Checks against the version's own id and reads from its wrapped directory, the same pair
     * writeHeader uses.
     */
    static ChecksumIndexInput openHeader(LvnTracker aTracker,
                                         LvnVersion aDir,
                                         String aFile)
    {
        return openHeader(aTracker,
                          aDir.getVersionID(),
                          aDir.wrappedDirectory,
                          aFile);
    }

    static void writeFooter(IndexOutput aOut)
            throws IOException
    {
        CodecUtil.writeFooter(aOut);
    }

    static void readFooter(ChecksumIndexInput aIn)
            throws IOException
    {
        // Verifies the footer and the checksum of all bytes read so far, so every payload field
        // must be read before this call.
        CodecUtil.checkFooter(aIn);
    }

    static void writeUUID(IndexOutput aOut,
                          Set<UUID> aUuids)
            throws IOException
    {
        // Null and empty sets both encode as a count of 0, and readUUID turns 0 back into null, so
        // an empty set comes back as null; each UUID then takes 16 bytes, high 64 bits first.
        int count = aUuids != null ? aUuids.size() : 0;

        aOut.writeVInt(count);

        if(aUuids != null)
        {
            for(UUID uuid: aUuids)
            {
                aOut.writeLong(uuid.getMostSignificantBits());
                aOut.writeLong(uuid.getLeastSignificantBits());
            }
        }
    }

    static Set<UUID> readUUID(ChecksumIndexInput aIn)
            throws IOException
    {
        // Reads the count written by writeUUID, then that many pairs of longs in the same
        // high-then-low order; the HashSet does not keep the written iteration order.
        int count = aIn.readVInt();

        if(count > 0)
        {
            Set<UUID> uuids = new HashSet<>();

            for(; count > 0; count--)
            {
                long most = aIn.readLong();
                long least = aIn.readLong();

                uuids.add(new UUID(most,
                                   least));
            }
            return uuids;
        }

        return null;
    }

    static void writeTag(IndexOutput aOut,
                         String aTag)
            throws IOException
    {
        aOut.writeString(aTag);
    }

    static String readTag(ChecksumIndexInput aIn)
            throws IOException
    {
        return aIn.readString();
    }

    static void writeLinks(IndexOutput aOut,
                           int aCount,
                           Iterable<LvnLink> aLinks)
            throws IOException
    {
        // aCount is written as given, not counted from aLinks, so readLinks expects exactly aCount
        // entries to follow.
        aOut.writeVInt(aCount);

        for(LvnLink lnk: aLinks)
        {
            aOut.writeVLong(lnk.directory());
            aOut.writeString(lnk.fileName());
            aOut.writeVLong(lnk.fileVersion());
        }
    }

    static void writeLinks(IndexOutput aOut,
                           LvnLinkTable aLinks)
            throws IOException
    {
        aOut.writeVInt(aLinks.size());
        // The lambda catches exceptions from the writes and passes them to
        // ExceptionUtils.rethrowException instead of declaring them.
        aLinks.forEach(lnk ->
        {
            try
            {
                aOut.writeVLong(lnk.directory());
                aOut.writeString(lnk.fileName());
                aOut.writeVLong(lnk.fileVersion());
            }
            catch(Exception exception)
            {
                ExceptionUtils.rethrowException(exception);
            }
        });
    }

    static LinkInfo[] readLinks(IndexInput aIn)
            throws IOException
    {
        // Allocates an array of the stored count and reads each entry as directory vLong, file
        // name string, version vLong, the field order both writeLinks overloads use; a count of 0
        // gives an empty array, not null.
        int size = aIn.readVInt();
        LinkInfo[] lst = new LinkInfo[size];

        for(int i = 0; i < size; i++)
        {
            long directory = aIn.readVLong();
            String filename = aIn.readString();
            long version = aIn.readVLong();

            lst[i] = new LinkInfo(directory,
                                  filename,
                                  version);
        }
        return lst;
    }
}
