/*
 * Renames mapping entries by finding a single mapping record and passing it with the new name to a
 * DmsUpdateMode. Each rename walks a chain of single-row lookups. For a column, it goes from the
 * Xs record (schema canonical name) to the Txs record (table path plus Xs id), then to the Cxs
 * record (column path, Txs id, state and optionally the old name in the database). For an
 * auxiliary history table, it goes from the master Txs record to the Lxs record (master Txs id
 * plus list path), then to the auxiliary Txs record by id. Every lookup uses getSingleRowOrThrow.
 * Checker exceptions are rethrown as OperationException errors that carry the same user message.
 */
package com.valbenia.mappingDefinition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpLogicalAND;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rdb.dms.DmsUpdateMode;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.instance.DatabaseMapping;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.List;

public final class DmsDatabaseMapping
  implements DatabaseMapping
{
  /**
   * Used to reach the Xs, Txs, Cxs and Lxs tables for every lookup, and handed to updateMapping so
   * the update runs against the same repository.
   */
  private final CfRepository repository;

  public DmsDatabaseMapping(CfRepository aRepository){
    repository = aRepository;
  }


  @Override
  public void renameLivingColumn( SchemaNode aNode, String columnNewName )
    throws OperationException
  {
    // A null old name adds no filter on the column name in the database, so only the column path,
    // table and LIVING state select the Cxs record.
    renameColumn( columnNewName, null, aNode, TsdObjectState.LIVING );
  }
  
  @Override
  public void renameDisabledColumn( SchemaNode aNode, String columnNewName, String columnOldNameOrNull )
    throws OperationException
  {
    // When an old name is given, it becomes an extra filter on the Cxs column name in the
    // database; when null, only the column path, table and DISABLED_IN_MODEL state select the
    // record.
    renameColumn( columnNewName, columnOldNameOrNull, aNode, TsdObjectState.DISABLED_IN_MODEL );
  }

  public void renameAuxiliaryTableForHistory( SchemaNode aNode, String tableNewName )
    throws OperationException
  {
    // The node must be a TNode; any other SchemaNode makes this cast throw ClassCastException
    // before any lookup runs.
    TNode tNode = (TNode) aNode;

    try
    {
      // The path of the enclosing table, not of the list node itself, identifies the master Txs
      // record.
      Path masterTablePath = ((TNode)aNode).getTableTNode().getPathInAdaptation();
      Adaptation masterTxsRecord = getSingleTxsRecordFor( aNode.getSchemaLocation(), masterTablePath );
      // The Lxs record ties the master table and the list path to the id of the auxiliary table.
      Adaptation lxsRecord = getSingleLxsRecordFor( masterTxsRecord, tNode );

      // The auxiliary id is read as a String here and parsed to an Integer by the id-based Txs
      // lookup.
      String txsId = (String) lxsRecord.get( DmsMappingDefinition_1_0._MappingDefinition_Lxs._AuxTxsId );
      Adaptation auxTxsRecord = getSingleTxsRecordFor( txsId );
      DmsUpdateMode.RENAME_AUX_TABLE_FOR_HV.updateMapping( auxTxsRecord, tableNewName, repository );
    }
    catch( DataMappingOperationCheckerException ex )
    {
      // transform any checker exception to operation exception error.
      throw OperationException.createError( ex.getUserMessage(), ex );
    }
  }

  private void renameColumn( String columnNewName,
                             String columnOldNameOrNull,
                             SchemaNode aNode,
                             TsdObjectState aState )
    throws OperationException
  {
    try
    {
      Adaptation cxsRecord = retrieveCxsRecord( aState,
                                                aNode.getSchemaLocation(),
                                                ((TNode) aNode).getTableTNode().getPathInAdaptation(),
                                                aNode.getPathInAdaptation(),
                                                columnOldNameOrNull );
      // RENAME_COLUMN receives the Cxs record found by the lookup chain, so the record must exist
      // and match exactly one row.
      DmsUpdateMode.RENAME_COLUMN.updateMapping( cxsRecord, columnNewName, repository );
    }
    catch( DataMappingOperationCheckerException ex )
    {
      // transform any checker exception to operation exception error.
      throw OperationException.createError( ex.getUserMessage(), ex );
    }
  }

  private Adaptation retrieveCxsRecord( TsdObjectState aState,
                                        SchemaLocation aSchemaLocation, 
                                        Path aTablePath,
                                        Path aColumnPath,
                                        String aColumnNameInDbOrNull ) throws DataMappingOperationCheckerException
  {
    Adaptation txsRecord = getSingleTxsRecordFor( aSchemaLocation, aTablePath );
    return executeRequestOnCxs( aState, aColumnPath, aColumnNameInDbOrNull, txsRecord );
  }

  private Adaptation getSingleTxsRecordFor( SchemaLocation aSchemaLocation,
                                            Path aTablePath )
      throws DataMappingOperationCheckerException
  {
    AdaptationTable txsTable = DataMappingHelper.getTxsTable(repository );
    // Matches on the formatted path string, so the path must format the same way it was stored in
    // the Txs table.
    XPathAtomicPredicate predicateOnTablePath = createEqualPredicate(aTablePath.format(), txsTable, DmsMappingDefinition_1_0._MappingDefinition_Txs._TablePath);

    Adaptation xsRecord = getSingleXsRecordFor(aSchemaLocation);

    int xsId = xsRecord.get_int( DmsMappingDefinition_1_0._MappingDefinition_Xs._XsId );
    // The Xs id is turned into text by concatenation, e.g. 12 becomes "12", before the equality
    // comparison on the Txs XsId node.
    XPathAtomicPredicate predicateOnXsId = createEqualPredicate( "" + xsId, txsTable, DmsMappingDefinition_1_0._MappingDefinition_Txs._XsId);
    XPathPredicateFilter filter = XPathPredicateFactory.createAnd( predicateOnTablePath,
                                                                  predicateOnXsId );
    // Table path alone is not enough, because the same path may appear under different data
    // models; the AND with the Xs id restricts the match to this model.
    return getSingleRowOrThrow( txsTable, filter );
  }

  private Adaptation getSingleTxsRecordFor( String txsId ) throws DataMappingOperationCheckerException
  {
    AdaptationTable txsTable = DataMappingHelper.getTxsTable(repository );
    // For example, "42" becomes the Integer 42; text that is not a number throws
    // NumberFormatException instead of a checker exception.
    XPathPredicateFilter filter = createEqualPredicate( Integer.valueOf( txsId ), txsTable, DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId );
    return getSingleRowOrThrow( txsTable, filter );
  }

  private Adaptation getSingleXsRecordFor( SchemaLocation aSchemaLocation ) throws DataMappingOperationCheckerException
  {
    AdaptationTable xsTable = DataMappingHelper.getXsTable( repository );
    // The schema location is cast to SchemaName, and its canonical unique name is compared against
    // the XsPath node of the Xs table.
    XPathAtomicPredicate filter = createEqualPredicate( ((SchemaName)aSchemaLocation).getCanonicalUniqueName(), xsTable, DmsMappingDefinition_1_0._MappingDefinition_Xs._XsPath );
    return getSingleRowOrThrow( xsTable, filter );
  }

  private Adaptation executeRequestOnCxs( TsdObjectState aState,
                                          Path aColumnPath,
                                          String aColumnNameInDbOrNull,
                                          Adaptation txsRecord ) throws DataMappingOperationCheckerException
  {
    AdaptationTable cxsTable = DataMappingHelper.getCxsTable(repository );
    XPathAtomicPredicate columnPathPredicate = createEqualPredicate( aColumnPath.format(), cxsTable, DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnPath );
    // The Txs id is concatenated into text, so a null id would yield the literal "null" and match
    // no row.
    XPathAtomicPredicate txsIdPredicate = createEqualPredicate( "" + txsRecord.get(DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId), cxsTable, DmsMappingDefinition_1_0._MappingDefinition_Cxs._TxsId );
    XPathAtomicPredicate statePredicate = createEqualPredicate( aState.getId(), cxsTable, DmsMappingDefinition_1_0._MappingDefinition_Cxs._State );

    // The capacity of 4 holds the three mandatory predicates plus the optional name predicate.
    List<AdaptationFilter> predicates = new ArrayList<>( 4 );
    predicates.add( columnPathPredicate );
    predicates.add( txsIdPredicate );
    predicates.add( statePredicate );

    if (aColumnNameInDbOrNull != null)
    {
      XPathAtomicPredicate namePredicate = createEqualPredicate(aColumnNameInDbOrNull, cxsTable, DmsMappingDefinition_1_0._MappingDefinition_Cxs._ColumnNameInDB);
      predicates.add(namePredicate);
    }

    // All predicates are combined with AND, so a record must satisfy every criterion, including
    // the name predicate when one was added.
    XPathPredicateFilter filter = XPpLogicalAND.build( predicates );
    return getSingleRowOrThrow( cxsTable, filter );
  }

  private XPathAtomicPredicate createEqualPredicate( Object aCriterion,
                                                     AdaptationTable aTable,
                                                     Path nodePath )
  {
    // The criterion node is resolved from the table's own node by path, so each path must belong
    // to the table being queried.
    return XPathPredicateFactory.createEqual( aTable.getTableNode().getNode( nodePath ),
                                                                        aCriterion );
  }

  private Adaptation getSingleLxsRecordFor( Adaptation masterTxsRecord,
                                            TNode aListNode ) throws DataMappingOperationCheckerException
  {
    AdaptationTable lxsTable = DataMappingHelper.getLxsTable(repository );

    Integer masterTxsId = (Integer) masterTxsRecord.get( DmsMappingDefinition_1_0._MappingDefinition_Txs._TxsId );
    // The master id is taken from an Integer and rendered as plain digits, e.g. 7 becomes "7"; a
    // null id would throw NullPointerException here.
    XPathAtomicPredicate predicateOnMasterTxsId =
        createEqualPredicate(""+masterTxsId.intValue(), lxsTable, DmsMappingDefinition_1_0._MappingDefinition_Lxs._MasterTxsId );
    XPathAtomicPredicate predicateOnListPath =
        createEqualPredicate(aListNode.getPathInAdaptation().format(), lxsTable, DmsMappingDefinition_1_0._MappingDefinition_Lxs._ListPath );

    XPathPredicateFilter filter = XPathPredicateFactory.createAnd( predicateOnMasterTxsId, predicateOnListPath );
    return getSingleRowOrThrow( lxsTable, filter );

  }

  private Adaptation getSingleRowOrThrow( AdaptationTable aTable,
                                          XPathPredicateFilter filter )
      throws DataMappingOperationCheckerException
  {
    // Builds a fresh request on the given table and delegates the single-row check to
    // DataMappingHelper. A failure there surfaces as a DataMappingOperationCheckerException.
    Request req = aTable.createRequest();
    req.setSpecificFilter( filter );
    return DataMappingHelper.getSingleRowOrThrow( req );
  }
}
