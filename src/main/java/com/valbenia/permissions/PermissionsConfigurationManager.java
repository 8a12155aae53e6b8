/*
 * Decides whether a schema node is confidential, using a permissions configuration dataset
 * attached to a data model. The dataset-based constructor loads two maps keyed by formatted schema
 * path: explicit per-node flags and per-table defaults. It also loads one data-model-wide default.
 * getNodeConfidentiality checks the node entry first, then its enclosing table's entry, then that
 * default. The static get returns the manager held by the schema's permissions extension; without
 * one, it returns a manager whose only setting is the repository-wide default from the VM
 * properties.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class PermissionsConfigurationManager
{
  private static final Path CONFIDENTIALITY_CONFIG = Path.parse("/root/confidentiality");
  public static final Path NODES_CONFIDENTIALITY_TABLE = CONFIDENTIALITY_CONFIG.add("/nodesConfidentiality");

  public static final Path TABLES_DEFAULT_CONFIDENTIALITY_TABLE = CONFIDENTIALITY_CONFIG.add("/tablesDefaultConfidentiality");
  static final Path DATA_MODEL_DEFAULT_CONFIDENTIALITY = CONFIDENTIALITY_CONFIG.add("/dataModelDefaultConfidentiality");

  /**
   * Field paths read inside each record of the nodes table (node path and flag); TABLE_PATH and
   * CONFIDENTIALITY below play the same role for the table-defaults table.
   */
  public static final Path NODE_PATH = Path.parse("/nodePath");
  static final Path IS_CONFIDENTIAL = Path.parse("/isConfidential");

  public static final Path TABLE_PATH = Path.parse("/tablePath");
  static final Path CONFIDENTIALITY = Path.parse("/confidentiality");

  /**
   * Keys match what getNodeConfidentiality builds with getPathInSchema().format(); a record whose
   * flag is null stores null, which a lookup treats the same as no entry.
   */
  private final Map<String,Boolean> nodeExplicitConfidentiality = new HashMap<>();
  private final Map<String,Boolean> tablesDefaultConfidentiality = new HashMap<>();
  private final boolean defaultConfidentiality;

  /**
   * Used when a schema has no permissions extension outside serverless test mode; its default is
   * read once, when the class is initialized.
   */
  private static final PermissionsConfigurationManager SINGLETON_FOR_DEFAULT_MANAGER = new PermissionsConfigurationManager();

  /**
   * Private constructor that allow to instantiate this class only in this file.
   */
  private PermissionsConfigurationManager()
  {
    this.defaultConfidentiality = VM.properties
      .getPermissionsProperties().getRepositoryDefaultConfidentiality();
  }

  PermissionsConfigurationManager(Adaptation permissionsExtensionDataset)
  {
    AdaptationTable nodesConfidentialityConfigTable = permissionsExtensionDataset.getTable(NODES_CONFIDENTIALITY_TABLE);

    // If two records share a node path, the later one overwrites the earlier, since put replaces
    // the value.
    RequestBridge.forEach(nodesConfidentialityConfigTable.createRequest(), record -> {
      String nodePath = record.getString(NODE_PATH);
      this.nodeExplicitConfidentiality.put(nodePath, (Boolean)record.get(IS_CONFIDENTIAL));
    });

    AdaptationTable tablesConfidentialityConfigTable = permissionsExtensionDataset.getTable(TABLES_DEFAULT_CONFIDENTIALITY_TABLE);
    RequestBridge.forEach(tablesConfidentialityConfigTable.createRequest(), record -> {
      String tablePath = record.getString(TABLE_PATH);
      this.tablesDefaultConfidentiality.put(tablePath, (Boolean)record.get(CONFIDENTIALITY));
    });

    // An unset field falls back to the repository default, so the final field is assigned on both
    // branches.
    Boolean datamodelDefaultConfidentiality = (Boolean)permissionsExtensionDataset.get(DATA_MODEL_DEFAULT_CONFIDENTIALITY);
    if (datamodelDefaultConfidentiality != null)
    {
      this.defaultConfidentiality = datamodelDefaultConfidentiality;
    }
    else
    {
      this.defaultConfidentiality = VM.properties
        .getPermissionsProperties().getRepositoryDefaultConfidentiality();
    }

  }

  public boolean getNodeConfidentiality(TNode aNode)
  {
    // Only terminal, non-table nodes can have a node or table-level setting; groups and tables get
    // the data-model default directly. Example: a field in table /root/T with no node entry and a
    // T entry of false returns false; with neither entry it returns the default.
    if (aNode.isTerminalValue() && !aNode.isTableNode())
    {
      String nodePath = aNode.getPathInSchema().format();
      Boolean nodeConfidentiality = this.nodeExplicitConfidentiality.get(nodePath);

      if (nodeConfidentiality != null)
        return nodeConfidentiality.booleanValue();

      // A field outside any table has no table node, which skips the table lookup.
      TNode tableNode = aNode.getTableNode();
      if (tableNode != null)
      {
        String tableNodePath = tableNode.getPathInSchema().format();
        Boolean parentTableConfidentiality = this.tablesDefaultConfidentiality.get(tableNodePath);
        if(parentTableConfidentiality != null)
        {
          return parentTableConfidentiality.booleanValue();
        }
      }
    }
    return this.defaultConfidentiality;
  }

  public static PermissionsConfigurationManager get(Schema aSchema)
  {
    PermissionsDataModelExtension extension = (PermissionsDataModelExtension)aSchema.getDataModelExtension(PermissionsDataModelExtension.KEY);
    if (extension != null)
    {
      return extension.getPermissionsConfigurationManager();
    }
    // In serverless test mode each call builds a new manager, so the repository default is read at
    // call time instead of reusing the value captured in the singleton.
    if (VM.getMode().isServerless_Test())
    {
      return new PermissionsConfigurationManager();
    }

    return SINGLETON_FOR_DEFAULT_MANAGER;
  }
}
