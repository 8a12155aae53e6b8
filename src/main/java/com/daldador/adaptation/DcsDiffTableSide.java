/*
 * Represents one side of a table comparison: an index of extra occurrence references keyed by
 * record key, plus access to the table those references point into. The index ordering comes from
 * the comparator given at construction. Three variants decide how the table is reached. The path
 * variant resolves the table on every call from the container's instance for the requested side.
 * The table variant holds one fixed table for both sides. The transaction-id variant holds a fixed
 * table but reads each record as its revision at a given transaction.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkReader;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.CtvCompareSideAccessWithTxId;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.indexing.IdxScanNode;
import com.valbenia.cce.indexing.IdxTreeForPrimaryKey;
import com.valbenia.cce.indexing.IdxTreeForPrimaryKeyImpl;
import com.valbenia.schema.Path;

import java.util.Iterator;

abstract class DcsDiffTableSide
  {
  private final IdxTreeForPrimaryKey extras;
  private final DcsDiffTable diffTable;
  private final RCpNode comparator;

  private DcsDiffTableSide(DcsDiffTable aDiffTable, RCpNode aComparator)
    {
    // The index switches to string comparison when the comparator asks for it, so key ordering
    // follows the side's comparator.
    extras=new IdxTreeForPrimaryKeyImpl(aComparator.useStringCompare());
    diffTable = aDiffTable;
    this.comparator=aComparator;
    }
  
  // ===============================================================
  //
  // Extra
  //
  // ===============================================================

  final int getExtraSize()
    {
    return extras.getSize();
    }

  final void addReference(OcrReference aRef)
    {
    extras.addReference(aRef.getIccRecordKey(),aRef,false);
    }

  final void removeReference(OcRDefined aRef)
    {
    extras.removeReference(aRef.getIccRecordKey(),aRef,true);
    }  
  
  final Iterator<Object> getKeyIterator()
    {
    return new Iterator<Object>()
      {
      // The scan is created once, when the iterator is created, so each iterator makes a single
      // pass over the index from its root.
      private final IdxScanNode scan=extras.getIdxTree().wrapRoot();

      @Override
      public Object next()
        {
        // Every stored reference is cast to OcRDefined here, so the index must hold only that type
        // for key iteration to work.
        OcRDefined ref=(OcRDefined)scan.nextValue();
        return ref.getIccRecordKey();
        }

      @Override
      public boolean hasNext()
        {
        return scan.hasNext();
        }
      };
    }
  
  final OcrReference getReference(Object iccRecordKey)
    {
    return extras.getReference(iccRecordKey);
    }

  final DcsExtraOccurenceIterator getExtraIterator(DcsSide aSide)
    {
    // Passes the owning diff table, this side's index and the side, so the iterator can build
    // extra occurrences for that side.
    return new DcsExtraOccurenceIterator(getDiffTable(),extras,aSide);    
    }

  // ===============================================================
  //
  // Abstract
  //
  // ===============================================================

  abstract TblTableInTransaction getTableImpl(DcsSide aSide);
  abstract Path getPath();
  
  // ===============================================================
  //
  // Accessor
  //
  // ===============================================================

  final DcsDiffTable getDiffTable()
    {
    return diffTable;
    }

  /**
   * Default lookup reads the current table; the transaction-id variant overrides it to read a past
   * revision.
   */
  CfOccurrence lookupRecordByReference(DcsSide aSide, OcrReference aRef, boolean aIncludeOcculting)
    {
    return getTableImpl(aSide).lookupRecordByReference(aRef,aIncludeOcculting);
    }
  
  final RCpNode getComparator()
    {
    return comparator;
    }
  
  
  // ===============================================================
  //
  // On paths
  //
  // ===============================================================

  static final class DcsDiffTableSideOnPath extends DcsDiffTableSide
    {
    /**
     * Path-based sides always order their index with one shared raw ascending string comparator,
     * whatever the table's own key type.
     */
    private final static RCpNode STRING_COMPARATOR=new RCpNodeString(RcpAtomicOrderingSpec.RAW_ASCENDING);

    private final Path path;
    
    DcsDiffTableSideOnPath(DcsDiffTable aDiffTable, Path aPath)
      {
      super(aDiffTable,STRING_COMPARATOR);
      this.path=aPath;
      }

    @Override
    TblTableInTransaction getTableImpl(DcsSide aSide)
      {
      // The table is resolved again on each call from the container's instance for the requested
      // side, so the same path can reach different tables for LEFT and RIGHT.
      DcsDiffInstance container = getDiffTable().getContainer();
      Adaptation content=aSide.getInstance(container);
      // When the container has no instance for this side, there is no table and null is returned.
      if (content==null)
        return null;
      AdaptationTable table = content.getTable(path);
      return AdaptationTableBridge.getTableImpl(table);
      }

    @Override
    Path getPath()
      {
      return path;
      }
    }
  
  // ===============================================================
  //
  // On tables
  //
  // ===============================================================

  static class DcsDiffTableSideOnTable extends DcsDiffTableSide
    {
    private final TblTableInTransaction table;
    private final static RCpNodeInt DEFAULT_COMPARATOR=new RCpNodeInt(RcpAtomicOrderingSpec.RAW_ASCENDING);
    
    /**
     * Uses the table's primary-key comparator, falling back to a raw ascending integer comparator
     * when the table returns none.
     */
    private final static RCpNode getComparator(TblTableInTransaction aTable)
      {
      RCpNode comp=aTable.getComparatorForPrimaryKey();
      return (comp!=null)?comp:DEFAULT_COMPARATOR;
      }
    
    DcsDiffTableSideOnTable(DcsDiffTable aDiffTable, TblTableInTransaction aTable)
      {
      super(aDiffTable,getComparator(aTable));
      table=aTable;
      }

    @Override
    final TblTableInTransaction getTableImpl(DcsSide aSide)
      {
      // The side argument is ignored; this variant always answers with the table it was built
      // with.
      return getTable();
      }

    @Override
    final Path getPath()
      {
      return getTable().getTablePath();
      }

    final TblTableInTransaction getTable()
      {
      return table;
      }
    }
  
  static final class DcsDiffTableSideOnTxId extends DcsDiffTableSideOnTable
    {
    private final CtvTableVector tableVector;
    private final long txId;
    private final BlkReader blocReader;
    
    DcsDiffTableSideOnTxId(DcsDiffTable aDiffTable, TblTableInTransaction aTable, long aTxId)
      {
      super(aDiffTable,aTable);
      this.txId=aTxId;
      // The table vector for the given transaction id is resolved once here and reused by every
      // later lookup.
      this.tableVector=CtvCompareSideAccessWithTxId.resolveTableVector(aTable, aTxId);
      this.blocReader=BlkReader.newReader(aTable.getTableHeader().getRecordFactory());
      }

    @Override
    CfOccurrence lookupRecordByReference(DcsSide aSide, OcrReference aRef, boolean aIncludeOcculting)
      {
      OcRDefined ref=(OcRDefined)aRef;
      // The reference's bloc id selects the bloc from the vector through the table cache, and its
      // occurrence id gives the position inside that bloc.
      BlkBloc bloc=tableVector.getBloc(ref.getBlocId(),getTable().getCache().getBlkCache());
      CfTableFunction function=getTable().getTableFunction();
      int blocId=ref.getBlocId();
      int pos=ref.getOccurrenceId();
      // Extracts the record revision seen at txId rather than the current one; the side and
      // occulting arguments play no part in this lookup.
      CfrOccurrence occ=OcRDefinedBridge.extractRecordRevisonByTxId(function,bloc,blocId,pos,blocReader,txId);
      return new CfOccurrenceDefinedLocally(occ,getTable().toTableCache());
      }
    }
  
  
  }
