/*
 * Links history table views to the functional schema and tables they mirror. A history schema is
 * named through an HvtSchemaBuilder that wraps the functional schema. getFunctionalSchema and
 * isTableHistoryView recognise it as a SchemaOnBuilderName location whose builder is an
 * HvtSchemaBuilder. From there, history nodes map to functional nodes through the same schema
 * path, and then to table functions, database table declarations and column names. Other methods
 * walk TNode trees to find fields history cannot record, or build label templates for the history
 * view.
 */
package com.valbenia.history.tableview;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.history.HvmDatabaseTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.cce.rm.RmExternalizationSpec;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI

public final class Hvt_Bridge
{

  /**
   * Wraps the functional schema in a new HvtSchemaBuilder and names it under the functional
   * schema's module, so getFunctionalSchema can later recover the schema from that builder.
   */
  public static SchemaName createHistorySchemaName(Schema aFunctionalSchema)
  {
    ModuleName moduleName=aFunctionalSchema.getModuleName();
    HvtSchemaBuilder builder=new HvtSchemaBuilder(aFunctionalSchema);
    return SchemaName.forJavaBuilder(builder,moduleName);
  }

  /**
   * Returns null for any location not built by an HvtSchemaBuilder, so callers passing non-history
   * schemas must handle null.
   */
  public static Schema getFunctionalSchema(SchemaLocation aSchemaLocation)
  {
    if (!(aSchemaLocation instanceof SchemaOnBuilderName))
      return null;
    SchemaOnBuilderName schemaName=(SchemaOnBuilderName)aSchemaLocation;
    SchemaBuilder schemaBuilder=schemaName.getSchemaBuilder();
    if (!(schemaBuilder instanceof HvtSchemaBuilder))
      return null;
    return ((HvtSchemaBuilder)schemaBuilder).getFunctionalSchema();
  }

  public static CfTableFunction getFunctionalTableFunction(CfTableFunction aHistoryTableFunction)
  {
    return getFunctionalTableFunction(aHistoryTableFunction.getTNode());
  }

  /**
   * Resolves the functional node for a history table root, then reads its table function; a
   * non-history node makes getFunctionalNodeForHistoryNode throw on the null functional schema.
   */
  static CfTableFunction getFunctionalTableFunction(TNode historyTableRootNode)
  {
    TNode tableTNode=getFunctionalNodeForHistoryNode(historyTableRootNode);
    return tableTNode.getTableFunction();
  }

  /**
   * Values are read from the history record at the functional key paths, in the functional key
   * spec's order: a spec [/id, /code] yields [record.get(/id), record.get(/code)].
   * getFunctionalTable returns null for non-history tables, which would throw here.
   */
  public static PrimaryKey getFunctionalPKFromHistoryRecord(Adaptation aHistoryRecord)
  {
    AdaptationTable functionalTable=getFunctionalTable(aHistoryRecord.getContainerTable());
    Path[] primaryKeySpec=functionalTable.getPrimaryKeySpec();
    Object[] pkValues=new Object[primaryKeySpec.length];
    for(int j=0;j<primaryKeySpec.length;j++)
    {
      pkValues[j]=aHistoryRecord.get(primaryKeySpec[j]);
    }
    return functionalTable.computePrimaryKey(pkValues);
  }

  /**
   * Checks the node itself before its children, depth first, and returns at the first match. Note
   * that each node's history-disabled check walks all its ancestors again.
   */
  public static boolean hasNonHistorizedFields_recursive(TNode aNode)
  {
    if(aNode.isTerminalValueComputed())
      return true;

    if(aNode.getType().isEncrypted())
      return true;

    if(isHistoryDeactivated_recursive(aNode))
      return true;

    if(isNonSupportedList(aNode))
      return true;

    TNodeChild[] children=aNode.getChildren();
    for(int i=0;i<children.length;i++)
    {
      TNodeChild child=children[i];
      boolean hasNonHistorizedChildren=hasNonHistorizedFields_recursive(child);
      if(hasNonHistorizedChildren)
        return true;
    }

    return false;
  }

  public static boolean containsNonSupportedListByHistory_recursive(TNode aNode)
  {
    if(isNonSupportedList(aNode))
      return true;

    TNodeChild[] children=aNode.getChildren();
    for(int i=0;i<children.length;i++)
    {
      TNodeChild child=children[i];
      boolean containsNonSupportedList=containsNonSupportedListByHistory_recursive(child);
      if(containsNonSupportedList)
        return true;
    }

    return false;
  }

  /**
   * A null flag means the node sets nothing and defers to its parent; true at any level returns
   * true, and reaching the root without one returns false.
   */
  public static boolean isHistoryDeactivated_recursive(TNode aNode)
  {
    Boolean historyDisabled=aNode.getType().isHistoryDisabled();
    if((historyDisabled!=null)&&historyDisabled)
      return true;

    TNode parent=aNode.getParent();
    if(parent!=null)
      return isHistoryDeactivated_recursive(parent);

    return false;
  }

  public static boolean isNonSupportedList(TNode aNode)
  {
    // Only aggregated lists that are also terminal value descendants are unsupported; other
    // aggregated lists pass.
    return aNode.isAggregatedList()&&aNode.isTerminalValueDescendant();
  }

  /**
   * History and functional schemas must share paths, since the history node's path in schema is
   * looked up directly in the functional root; a node outside a history view has no functional
   * schema and throws.
   */
  public static TNode getFunctionalNodeForHistoryNode(TNode aHistoryNode)
  {
    SchemaLocation historySchemaLocation=aHistoryNode.getSchemaLocation();
    Schema functionalSchema=getFunctionalSchema(historySchemaLocation);
    TNodeRootForInstance functionalTNodeRootForInstance=functionalSchema.getRootTNode().getTNodeRootForInstance();
    Path path=aHistoryNode.getPathInSchema();
    return functionalTNodeRootForInstance.getTNode(path);
  }

  public static String getLabelForHistoryView_TxPart(Locale aLocale)
  {
    // Produces a bracketed, localized transaction label followed by a ${...} placeholder for the
    // transaction id field relative to the current record, with a trailing space before any key
    // part.
    return "[" + UiMessages.get_UIViews_Main_History_Table_DefaultLabel_Transaction().formatMessage(aLocale) +" ${" + Path.SELF.add(HvtSchemaConstants.TX_ID).format() + "}] ";
  }

  /**
   * Technical fields are skipped and " - " goes only between kept fields, so two kept fields a and
   * b give " ${a} -  ${b}" with each path formatted relative to self. An empty or all-technical
   * list gives an empty string.
   */
  public static String getLabelForHistoryView_PkPart(List<Path> pkFields)
  {
    StringBuilder label=new StringBuilder();
    boolean first=true;
    for(Path fieldPath:pkFields)
    {
      if(HvtUtils.isTechnicalField(fieldPath))
        continue;

      if(first)
      {
        first=false;
      }
      else
      {
        label.append(" - ");
      }
      label.append(" ${").append(Path.SELF.add(fieldPath).format()+"}");
    }
    return label.toString();
  }

  public static boolean isTableHistoryView(SchemaNode aSchemaNode)
  {
    SchemaLocation schemaLocation=aSchemaNode.getSchemaLocation();
    return isTableHistoryView(schemaLocation);
  }

  public static boolean isTableHistoryView(SchemaLocation aSchemaLocation)
  {
    if (!(aSchemaLocation instanceof SchemaOnBuilderName))
      return false;
    SchemaOnBuilderName schemaName=(SchemaOnBuilderName)aSchemaLocation;
    return (schemaName.getSchemaBuilder() instanceof HvtSchemaBuilder);
  }

  public static boolean isTimestampMappedToNumberForNode(TNode tnode)
  {
    // Only the TIMESTAMP path inside a history view answers true; the same path in a functional
    // schema does not.
    if(!isTableHistoryView(tnode))
      return false;
    return HvtSchemaConstants.TIMESTAMP.equals(tnode.getPathInAdaptation());
  }

  public static RmExternalizationSpec createExternalizationSpec()
  {
    return HvtExternalizationSpec.INSTANCE;
  }

  /**
   * The history column reuses the DB column name from the functional table's historization
   * declaration. Operation-field columns strip the prefix and take an aggregated list's history
   * column name, or else a matching column's name, prefixed with "O". Other columns copy the
   * functional column found at any depth.
   */
  public static void feedColumnNameInDB(TsdColumn aHvtColumn, SqsSchemaTableSynchronizer aSynchronizer)
  {
    TsdTable hvmTable=getFunctionalTsdTable(aSynchronizer.getTableFunction());

    String hvtColumnPath=aHvtColumn.getColumnPath();

    String columnNameInDB;

    String operationFieldPrefix=HvtSchemaConstants.OPERATION_FIELDS.format();
    if(hvtColumnPath.startsWith(operationFieldPrefix))
    {
      String fnColumnPath=hvtColumnPath.substring(operationFieldPrefix.length());

      TsdAggregatedList tsdAggregatedList=hvmTable.findAggregatedList(true,Path.parse(fnColumnPath));
      if(tsdAggregatedList!=null)
      {
        columnNameInDB="O"+tsdAggregatedList.getHvColumnName();
      }
      else
      {
        TsdColumn hvmColumn=hvmTable.findColumn(true,fnColumnPath);
        if(hvmColumn==null)
        {
          // Table reference columns are declared under their path followed by ";", so a prefix
          // search finds them when no column has the exact path.
          String columnPathForTableRef=fnColumnPath+";";
          hvmColumn=hvmTable.findColumnStartingWith(false,columnPathForTableRef);
        }
        columnNameInDB="O"+hvmColumn.getColumnNameInDB();
      }
    }
    else
    {
      TsdColumn hvmColumn=hvmTable.findColumnAtAnyDepth(false,hvtColumnPath);
      columnNameInDB=hvmColumn.getColumnNameInDB();
    }
    aHvtColumn.setColumnNameInDB(columnNameInDB);
  }

  /**
   * Goes from the history table function to the functional one, then to its historization
   * delegate's table declaration.
   */
  static TsdTable getFunctionalTsdTable(CfTableFunction aTableFunction)
  {
    CfTableFunction functionalTable=getFunctionalTableFunction(aTableFunction);
    HvmDatabaseTable delegate=functionalTable.getDatabaseDelegateForHistorization();
    return delegate.getTsdTable();
  }

  public static AdaptationTable getFunctionalTable(AdaptationTable aHistoryTable)
  {
    // Returns null for non-history tables; otherwise the table at the same path in the dataset
    // behind the history table's container adaptation.
    if(!isTableHistoryView(aHistoryTable.getTableNode()))
      return null;
    DstDataset functionalDataSet=AdaptationBridge.getDataset(aHistoryTable.getContainerAdaptation());
    return functionalDataSet.getTable(aHistoryTable.getTablePath()).getAdaptationTable();
  }
}
