package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.table.CfTableCache;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper class for instance deserialization
 *
 */
public abstract class CfxReaderHelper
{
  /**
   * One writer per helper, shared by getBlocWriter and flushBlocs, so blocs written through it are
   * the ones flushed.
   */
  private final BlkWriter blocWriter = BlkWriter.newWriter(null);

  /**
   * Flush modified {@link BlkBloc} to the persistent storage.
   * @throws IOException if the flush fails
   */
  public void flushBlocs() throws IOException
  {
    blocWriter.flushIfNeeded();
  }

  /**
   * Get the corresponding {@link BlkWriter} instance.
   * @return a {@link BlkWriter} instance
   */
  public BlkWriter getBlocWriter()
  {
    return blocWriter;
  }

  /**
   *
   * @param aTable the table whose blocs are read
   * @param aBlocIdSequence the sequence used to allocate bloc revision IDs
   * @return a new instance of helper for archive management
   */
  public static CfxReaderHelper create(CfTableCache aTable, AtomicInteger aBlocIdSequence)
  {
    return new HelperForArchive(aTable, aBlocIdSequence);
  }

  public static CfxReaderHelper createForMigration(TNodeRoot rootTNode)
  {
    return new HelperForMigration(rootTNode);
  }

  /**
   *
   * @return the {@link TNodeRoot} associated with this helper
   */
  abstract TNodeRoot getRootTNode();

  /**
   * Get a bloc using the bloc ID
   *
   * @param aBlocId the bloc identifier
   * @return the bloc
   */
  public abstract BlkBloc getBloc(int aBlocId);

  /**
   * Create the missing blocs up to the given bloc ID.
   *
   * @param aBlocId the bloc identifier
   * @return the last created bloc, or null if none was created
   */
  abstract BlkBloc addBloc(int aBlocId);

  /**
   * Migration variant: a single bloc with id 0 and no table vector, so adding blocs is not
   * supported.
   */
  private final static class HelperForMigration extends CfxReaderHelper
  {
    private final BlkBloc bloc;

    private final TNodeRoot rootTNode;

    HelperForMigration(TNodeRoot rootTNode)
    {
      this.rootTNode = rootTNode;
      this.bloc = new BlkBloc(0L);
    }

    @Override
    TNodeRoot getRootTNode()
    {
      return rootTNode;
    }

    @Override
    public BlkBloc getBloc(int aBlocId)
    {
      // Only bloc 0 exists; the check runs only when assertions are enabled, otherwise any id
      // returns the same bloc.
      assert aBlocId == 0;
      return bloc;
    }

    @Override
    BlkBloc addBloc(int aBlocId)
    {
      throw new ShouldNotBeCalledException("");
    }
  }

  /**
   * Archive variant: blocs are resolved through the table revision's vector and the shared bloc
   * cache.
   */
  private final static class HelperForArchive extends CfxReaderHelper
  {
    private final AtomicInteger sequence;

    private final TNodeRoot rootNode;
    private final BlkCache blkCache;
    private final CtvTableVector tableVector;

    HelperForArchive(CfTableCache aTable, AtomicInteger aBlocIdSequence)
    {
      this.sequence = aBlocIdSequence;
      this.rootNode = aTable.getRootTNode();
      this.blkCache = aTable.getCache().getBlkCache();
      this.tableVector = aTable.getRevision().getTableVector();
    }

    @Override
    TNodeRoot getRootTNode()
    {
      return rootNode;
    }

    @Override
    public BlkBloc getBloc(int aBlocId)
    {
      return tableVector.getBloc(aBlocId, blkCache);
    }

    @Override
    BlkBloc addBloc(int aBlocId)
    {
      BlkBloc bloc = null;
      // Grows the vector from its current size up to aBlocId inclusive. With size 3 and id 5,
      // blocs 3, 4 and 5 are created and bloc 5 is returned; when aBlocId is below the size
      // nothing is created and null is returned.
      for (int i = tableVector.getSize(); i <= aBlocId; i++)
      {
        // Revision ids come from the shared sequence, so helpers using the same sequence never
        // allocate the same id.
        long revId = sequence.incrementAndGet();
        bloc = blkCache.loadBlocRevision(revId, null);
        tableVector.setBloc(i, revId, true, true);
      }
      return bloc;
    }

  }
}
