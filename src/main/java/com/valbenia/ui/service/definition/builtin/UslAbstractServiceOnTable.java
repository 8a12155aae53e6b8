package com.valbenia.ui.service.definition.builtin;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** 
 * Abstract builtin service on a table.
*/
@EBXInternalAPI
abstract class UslAbstractServiceOnTable
extends UsdAbstractBuiltInService
{

  /**
   * Builds an instance with links as toolbar actions.
   */
  UslAbstractServiceOnTable(
    ServiceKey aKey,
    ServiceGroupKey aGroupKey,
    UserServicePermission userServicePermission,
    Set<UsdReservedDisplayContext> someReservedDisplayContext,
    Set<EntitySelectionType> someEntitySelectionType)
  {
      // Package-private shortcut that enables the toolbar action and passes a null service
      // declaration.
      this(aKey, aGroupKey, userServicePermission, someReservedDisplayContext, someEntitySelectionType, true, null);
  }

  /**
   * Builds an instance.
   */
  protected UslAbstractServiceOnTable(
    ServiceKey aKey,
    ServiceGroupKey aGroupKey,
    UserServicePermission userServicePermission,
    Set<UsdReservedDisplayContext> someReservedDisplayContext,
    Set<EntitySelectionType> someEntitySelectionType,
    boolean isAvailableAsToolbarAction,
    JBSServiceDeclaration aDeclaration)
  {
    super(aKey, aGroupKey, userServicePermission, someReservedDisplayContext, someEntitySelectionType, isAvailableAsToolbarAction, aDeclaration);
  }

  /**
   * Returns the selection mode -1.
   * @see UsdAbstractService#getAllSelectionModeForTableView(TNode)
   */
  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode dataSetTableNode) 
  {
    // Only mode -1. UslAbstractImportExport overrides this to add 0. The list is fixed-size.
    return Arrays.asList(new Integer[] {-1});
  }
 
  
  /**
   * Returns the table containing this node:
   * <ul>
   * <li>If this node is {@link SchemaNode#isTableNode() a table node}, returns <code>aNode</code>.</li>
   * <li>If this node is the root of an occurrence of a table, returns its table node.</li>
   * <li>If this node is {@link SchemaNode#isTableOccurrenceNode() a table occurrence node}, returns its table node.</li>
   * </ul>
   * Raises a <code>PreconditionFailure</code> exception in all other cases.
   */
  protected final SchemaNode getTableNode(SchemaNode aNode)
  {
    // A table node is returned unchanged. The checks below handle occurrence nodes.
    if (aNode.isTableNode())
    {
      return aNode;
    }

    // An occurrence node whose path in the adaptation is the root maps to its table node.
    if (isTableOccurrenceRootNode(aNode))
    {
      return aNode.getTableNode();
    }

    if (aNode.isTableOccurrenceNode())
    {
      return aNode.getTableNode();
    }
    // Any node that is neither a table node nor a table occurrence node fails here, and the
    // message includes its schema path. A null aNode throws NullPointerException at the first
    // check instead.
    throw new PreconditionFailure("Schema node ["+aNode.getPathInSchema().format()+"] must be a table node.");
  }
  
  /**
   * True only for occurrence nodes whose path in the adaptation is the root path.
   */
  private boolean isTableOccurrenceRootNode(SchemaNode aNode)
  {
    return aNode.isTableOccurrenceNode() && aNode.getPathInAdaptation().isRoot();
  }
  
}
