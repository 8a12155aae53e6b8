/*
 * Finds a schema's table nodes by entity name and checks those names for data services. Lookups
 * try the schema's entity registry first and fall back to a descendant-path query filtered to
 * table nodes. The checks count, across every table of the schema of the first given node, how
 * often each entity name occurs. They then report invalid names, names repeated in the given list
 * and names shared by several schema tables to a consumer. The association helpers resolve the
 * occurrence root node of a link's target table, either from the link itself or from the dataset.
 */
package com.valbenia.dataservices.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLChar;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.path.PathHelper;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@EBXInternalAPI
public final class DsvTableHelper
{
  private DsvTableHelper()
  {
  }

  /**
   * Entity names must be valid XML NCNames, so a name that contains a colon or starts with a digit
   * is reported through the consumer.
   */
  private static void checkEntityName(TNode aTableNode, Consumer<? super UserMessage> anOnError)
  {
    String entityName = aTableNode.getTableEntityName();
    if (!XMLChar.isValidNCName(entityName))
    {
      anOnError.accept(DataServicesMessages.get_Dataservices_EntityName_NotValid(entityName, aTableNode));
    }
  }

  public static String getTableName(AdaptationTable aTable)
  {
    TNode node = (TNode) aTable.getTableNode();
    return node.getTableEntityName();
  }

  /**
   * A name known to the entity registry yields a one-element list. Otherwise the result holds
   * every table node matched by the path query, which can be empty or hold several nodes.
   */
  public static List<TNode> lookupTableFrom(TNodeRoot aNodeRoot, String aTableName)
  {
    TNode node = lookupTableFromEntity(aNodeRoot, aTableName);
    if (node != null)
    {
      List<TNode> nodes = new ArrayList<>();
      nodes.add(node);
      return nodes;
    }
    return lookupTableFromStructure(aNodeRoot, aTableName);
  }

  private static TNode lookupTableFromEntity(TNodeRoot aNodeRoot, String aTableName)
  {
    return (TNode) aNodeRoot.getSchema().getEntityRegistry().getTableNode(aTableName);
  }

  /**
   * Returns the root node of the association target table, or null if the node is not an
   * association. If you want to get the real association target table node, please use
   * {@link AssociationLink#getTableNode()} or {@link AssociationLink#getTargetTable(Adaptation)}.
   */
  public static TNode getAssociationTargetNode(SchemaNode aNode, Adaptation aDataset) throws OperationException
  {
    if (!aNode.isAssociationNode())
      return null;

    return getAssociationTargetNode(aNode.getAssociationLink(), aDataset);
  }

  /**
   * Returns the root node of the association target table. If you want to get the real
   * association target table node, please use {@link AssociationLink#getTableNode()} or
   * {@link AssociationLink#getTargetTable(Adaptation)}.
   */
  public static TNode getAssociationTargetNode(AssociationLink anAssociationLink, Adaptation aDataset) throws OperationException
  {
    SchemaNode assoLinkTableNode = anAssociationLink.getTableNode();
    if (assoLinkTableNode == null)
    {
      // No table node on the link: resolve the target table in the dataset instead
      AdaptationTable targetTable = anAssociationLink.getTargetTable(aDataset);
      if (targetTable == null)
        throw OperationException.createError("Association link for path '" + anAssociationLink.getOwnerNode().getPathInSchema() + "' has no " + "target table.");
      // The link has no table node, so the target comes from the dataset, and a missing target
      // table becomes an OperationException instead of a null result.
      return (TNode) targetTable.getTableNode().getTableOccurrenceRootNode();
    }
    // Both branches return the table occurrence root node rather than the table node itself, as
    // the Javadoc warns.
    return (TNode) assoLinkTableNode.getTableOccurrenceRootNode();
  }

  /**
   * The query is the PathHelper descendant prefix followed by the name. A null or empty name
   * parses only the prefix, which buildTableNamesRefCount uses to select table nodes with no name
   * restriction.
   */
  private static List<TNode> lookupTableFromStructure(TNodeRoot aNodeRoot, String aTableName)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(PathHelper.SLASH_SLASH_PATH.format());
    if(StringUtils.isNotEmpty(aTableName))
      sb.append(aTableName);
    Path path = Path.parse(sb.toString());
    return aNodeRoot.selectNodes(path, TNodeFilter.TABLE_NODE);
  }

  /**
   * Maps each entity name to the number of schema tables that carry it. For example, two tables
   * both named Item and one named Order give {Item=2, Order=1}.
   */
  private static Map<String, Integer> buildTableNamesRefCount(Schema aSchema)
  {
    Map<String, Integer> allTableNames = new HashMap<String, Integer>();
    for (TNode tableNode : lookupTableFromStructure(aSchema.getRootTNode(), null))
    {
      String tableName = tableNode.getTableEntityName();
      Integer count = allTableNames.get(tableName);
      if (count == null)
      {
        allTableNames.put(tableName, 1);
        continue;
      }
      allTableNames.put(tableName, count + 1);
    }
    return allTableNames;
  }

  public static void checkTables(List<? extends TNode> tableNodes, Session aSession) throws IllegalArgumentException
  {
    // The lambda throws on the first reported message, so checking stops at the first problem. The
    // cast requires the session to be a SessionImpl.
    checkTables(tableNodes, msg -> {
      throw new IllegalArgumentException(((SessionImpl)aSession).getDisplayPolicy().formatUserMessage(msg));
    });
  }

  /**
   * Reports to the given consumer a message for each table with problems.
   */
  public static void checkTables(List<? extends TNode> tableNodes, Consumer<? super UserMessage> anOnError)
  {
    // The early return matters because the schema is read from the first node of the list.
    if (tableNodes.isEmpty())
      return;
    // The counts cover the whole schema, not only the given list, so a clash with a table outside
    // the list is still found.
    Map<String, Integer> tableNamesRefCount = buildTableNamesRefCount(tableNodes.get(0).getSchema());

    // Check the case where two tables have the same name.
    Map<String, TNode> checkTableNames = new HashMap<String, TNode>();
    for (TNode tableNode : tableNodes)
    {
      checkEntityName(tableNode, anOnError);

      String name = tableNode.getTableEntityName();
      // A duplicate is paired with the last earlier node of that name. Because put then overwrites
      // the entry, a third node named A is reported against the second, not the first.
      if (checkTableNames.containsKey(name))
      {
        UserMessage msg = DataServicesMessages.get_Dataservices_TableName_NotUnique_AlreadyExists(name, tableNode, checkTableNames.get(name));
        anOnError.accept(msg);
      }
      checkTableNames.put(name, tableNode);
    }

    for (TNode tableNode : tableNodes)
    {
      String name = tableNode.getTableEntityName();
      Integer refCount = tableNamesRefCount.get(name);
      // Any name used by more than one schema table is reported once per listed node. A listed
      // duplicate therefore also receives the message from the loop above.
      if (refCount > 1)
      {
        UserMessage msg = DataServicesMessages.get_Dataservices_TableName_NotUnique(name, tableNode);
        anOnError.accept(msg);
      }
    }

  }

}
