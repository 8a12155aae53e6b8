/*
 * Writes every occurrence of a table in a transaction through a serializer while visiting all
 * blocs. Null occurrences are skipped. When the serializer filters records, so are the ones it
 * reports as filtered for the table's schema path. Each remaining occurrence is written against
 * the table's root node, with the stack of not-written nodes passed along.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.schema.Path;

final class CtvWriteTable
  extends CtvVisitingAllBlocs
{
  private final CfxSerializerInternalValues serializer;
  private final boolean filterRecords;
  private final TNodeRoot tRNode;
  private final CfxStack notWrittenNodes;
  
  CtvWriteTable(TblTableInTransaction aTable, CfxSerializerInternalValues aSerializer, CfxStack notWrittenNodes)
  {
    super(aTable.getCache(), aTable.getTableHeader());
    this.serializer = aSerializer;
    // Read once. When it is false, the short-circuit in isRecordFiltered means isFilteredRecord is
    // never called.
    this.filterRecords = aSerializer.filterRecords();
    this.tRNode = aTable.getRootTNode();
    this.notWrittenNodes = notWrittenNodes;
  }
  
  @Override
  public void visitOccurrence(CfrOccurrence anOccurence)
  {
    if (null == anOccurence) { return; }
    
    if (isRecordFiltered(anOccurence))
    {
      return;
    }
    try
    {
      this.serializer.writeContent(anOccurence, getRootNode(), this.notWrittenNodes);
    }
    catch (Exception anEx)
    {
      // Any exception from writing, checked or not, is handed to ExceptionUtils.rethrowException.
      ExceptionUtils.rethrowException(anEx);
    }
  }

  private boolean isRecordFiltered(CfrOccurrence anOccurence)
  {
    return this.filterRecords && this.serializer.isFilteredRecord(getTablePath(), anOccurence.getIccRecordKey());
  }

  private Path getTablePath()
  {
    return getRootNode().getPathInSchema();
  }
  
  private TNodeRoot getRootNode()
  {
    return this.tRNode;
  }

  @Override
  protected boolean canReuseRecordData()
  {
    return true;
  }
}
