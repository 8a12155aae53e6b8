package com.valbenia.cce.rm;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.dms.DmsExternalizationSpec;
import com.valbenia.cce.rdb.rro.RrvExternalizationSpec;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.history.repository.HvmHistory_1_0;
import com.valbenia.mappingDefinition.DmsMappingDefinition_1_0;
import com.valbenia.schema.Path;

import java.util.Iterator;

/**
 * Externalization specification for tables externalized through RM with mapping based on path.
 */
public abstract class RmExternalizationSpec_LegacyTable extends RmExternalizationSpec
{
  // ------------------------------- RmExternalizationSpec interface -------------------------------
  
  @Override
  public final boolean isRML()
  {
    // Marks every legacy-table spec as RML; RMS stays false.
    return true;
  }
  
  /**
   * Sets the database column names of the TSD table from the mapping info of the nodes the columns are defined on.
   * <p>
   * Columns without a node or without mapping info are skipped, unless a complete mapping is required.
   */  
  protected final void defineSQLMappingFromTNodesMappingInfo(boolean requiresCompleteMapping,
                                                             TsdTable aTsdTable,
                                                             CfTableFunction aTableFunction)
  {
    // Column paths are resolved from the node of the table function.
    TNode rootNode = aTableFunction.getTNode();

    Iterator<TsdColumn> ite = aTsdTable.getColumnsIterator();
    while (ite.hasNext())
    {
      TsdColumn column = ite.next();
      
      // In TSD column path is the XPath format of the path/column name.
      // When it ends with ";" there is a name clash with some reserved names,
      // so the path of the matching reserved node is used instead.
      Path columnPath = Path.parse(column.getColumnPath());
      String columnName = columnPath.getLastStep().format();
      columnPath = getColumnPathWithoutSemiColonIfNecessary_ForRML(columnName, columnPath);
      // An unresolved node is skipped unless a complete mapping is required.
      TNode columnNode = rootNode.getTNode(columnPath, true, true);
      if (columnNode == null)
      {
        if (requiresCompleteMapping)
        {
          throw new IllegalStateException("No node at "+column.getColumnPath()+".");
        }
      }
      else
      {
        String mappingInfo = columnNode.getType().getMappingInfo();
        if (mappingInfo == null)
        {
          if (requiresCompleteMapping)
          {
            throw new IllegalStateException("No mapping info for node "+columnNode.toStringId()+".");
          }          
        }
        else
        {
          // The node's mapping info is used verbatim as the database column name.
          column.setColumnNameInDB(mappingInfo);
        }
      }
    }
  }
  
  /**
   * Only a name ending with ";" is remapped. An entry applies when its spec class is this spec's
   * class or a subclass of it, and when the name starts with the last step of the reserved path.
   * The first such entry in declaration order wins.
   */
  private final Path getColumnPathWithoutSemiColonIfNecessary_ForRML(String columnName,
                                                                     Path columnPath)
  {
    if (!columnName.endsWith(";"))
    {
      return columnPath;
    }
    
    for(AvoidSemiColon c : AvoidSemiColon.values())
    {
      Path path = c.path;
      if (getClass().isAssignableFrom(c.specClass) && columnName.startsWith(path.getLastStep().format()))
      {
        // The full reserved path replaces the column path, not just its last step.
        return Path.parse(path.format());
      }
    }
    // With no matching entry the path keeps its ";", so the node lookup will usually find nothing.
    return columnPath;
  }

  /**
   * Each entry pairs a spec class with the path of a reserved node whose column name in the TSD
   * carries a trailing ";".
   */
  private static enum AvoidSemiColon
  {
    RRO_MARKED_DEAD_ORIGIN(RrvExternalizationSpec.class, HvmHistory_1_0._History_Rro._MarkedDeadOrigin),
    TXS_XSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Txs._XsId),
    CXS_TXSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Cxs._TxsId),
    CXS_CTPID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Cxs._CtpId),
    LXS_MASTER_TXSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Lxs._MasterTxsId),
    AUX_TXSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Lxs._AuxTxsId),
    TXR_XSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Txr._XsId),
    TXR_TXSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Txr._TxsId),
    RPU_XSID(DmsExternalizationSpec.class, DmsMappingDefinition_1_0._MappingDefinition_Rpu._XsId)
    ;

    private AvoidSemiColon(
      Class <? extends RmExternalizationSpec_LegacyTable> aClass,
      Path aPath)
    {
      this.specClass = aClass;
      this.path = aPath;
    }
    private final Class <? extends RmExternalizationSpec_LegacyTable> specClass;
    private final Path path;
  }
}
