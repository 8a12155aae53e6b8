/*
 * Declares the per-transaction view of a table that TblTable hands its work to. It covers record
 * lookups by internal key, reference, primary key or context, request and full-scan creation, size
 * and distinct-value queries, diffing, serialisation and index metadata. isForWrite and
 * getForWrite expose the write side declared in TblTableForWrite, and getAdaptationTable leads
 * back to the wrapper.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpNode;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.join.OccurrenceCursorForJoin;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.index.LxiIndexable;
import com.valbenia.cce.rdb.xsmapping.SqsTableMapping;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.util.Set;

/******************************************************/
/* Tables data structures within a transaction */
/******************************************************/
@EBXInternalAPI
public interface TblTableInTransaction extends LxiIndexable
{
  public abstract DstDataset getContainer();

  public abstract Path getTablePath();

  public abstract TblHeader getTableHeader();

  public abstract CfCache getCache();

  public abstract TNodeRoot getRootTNode();

  public abstract RCpNode getComparatorForPrimaryKey();

  public abstract CfOccurrence getVirtualRootRecord();

  /**
   * Back-reference to the wrapper; TblTable.getHistory and TblTruncate.getDataspace use it to get
   * from an implementation back to the TblTable.
   */
  public abstract TblTable getAdaptationTable();

  /**
   * TblTable.createRequest, and through it every request-based lookup and selection in TblTable,
   * starts from here.
   */
  public Request createRequest();

  public abstract OccurrenceCursorForJoin fullScan(TxTransactionContext aTransactionContext); 

  public RequestExecutor createRequestExecutor(Request aRequest);

  public abstract int getTableId();

  public PrimaryKeySpec getPrimaryKeySpec();

  public CfTableFunction getTableFunction();

  public SqsTableMapping getTableMapping();

  public TNode getTableNode();

  //lookupXXX

  public CfOccurrence lookupRecordByIccRecordKey(Object aKey, boolean includeOcculting);

  public CfOccurrence lookupRecordByReference(OcrReference aRef, boolean includeOcculting);

  /**
   * TblTable's primary-key lookups call this with includeOcculting false unless the caller passes
   * the flag.
   */
  public CfOccurrence lookupRecordByPrimaryKey(PrimaryKey aKey, boolean includeOcculting);

  /**
   * TblTable passes its ValueContext here after casting it to ValueContextAbstract.
   */
  public CfOccurrence lookupRecordByIccContentKey(IccContent aCnt, boolean includeOcculting);

  public CfOccurrence lookupRecordByPrimaryKeyContext(ValueContextAbstract aContext, boolean includeOcculting);

  public CfOccurrence lookupParentRecordByPrimaryKey(ValueContextAbstract aContext, boolean includeOcculting);

  public int getMaxIntegerValue(TNode aNode);

  public TableSizeEstimation getSizeEstimation();

  public boolean isLargeTable();

  public boolean isTextSearchDisabled();

  public boolean isTableSizeBeyondThreshold(int aThreshold);

  /**
   * TblTable.getViewCount returns this value unchanged.
   */
  public int getViewCount();

  public int getViewCountDependingOnCreateAndDelete();

  public void getChildren_collect(CtvVisitingAllBlocs aContext,boolean aFile);

  public boolean isSameTableIdentityInHome(TblTableInTransaction aTableToCompare);

  public String toStringId();

  public String toFullLocationInRepository();

  public String toXPathExpression(ICfContent aContent);

  public CfTableCache toTableCache();

  public RmDatabaseTable getDatabaseDelegate();

  public void computeDifferenceInUnresolvedMode(DcsDiffInstance aResult, TblTableInTransaction aOtherTable);

  public boolean hasEmptyVector();

  public void writeTable(CfxSerializerInternalValues aSerializer, CfxStack aStack);

  public Set<Object> getDistinctValues(TNode aNode,AdaptationFilter aPredicate, Session session);

  public Set<Object> getDistinctValues(TNode aNode,AdaptationFilter aPredicate);

  public Set<Object> getDistinctIccRecordKeys();

  public Set<Object> getDistinctIccRecordKeys(AdaptationFilter aPredicate);

  public Set<Object> initiateTreeSetForIccRecordKeys();

  /**
   * The default reads the index descriptor from the root schema node, so it relies on getRootTNode
   * returning a node.
   */
  default LxdIndexDescriptor_Model getDescriptor()
  {
    return this.getRootTNode().getIndexDescriptor();
  }

  public boolean isForWrite();

  /**
   * The returned TblTableForWrite itself extends this interface, so the write side offers every
   * read method as well.
   */
  public TblTableForWrite getForWrite();
}
