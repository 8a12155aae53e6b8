/*
 * Declares what table-permission evaluation needs from its caller: the table and its root node, a
 * permissions manager, the selected node and its category, a check for named specific filters, and
 * node permissions either for one record or with optional parent checks.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.AccessPermission;

@EBXInternalAPI
public abstract class SPRAbstractTablePermissionsContext {

  public abstract Object getTable();

  public abstract TNode getRootTNode();

  public abstract AcfPermissionsManager getPermissionsManager();

  public abstract TNode getSelectedNode();

  public abstract String getSelectedNodeCategory();

  public abstract boolean isSpecificFiltered(String specificName);

  public abstract AccessPermission getOccurrenceNodePermission(TNode node, Adaptation record);

  public abstract AccessPermission getNodePermission(TNode node, boolean checkParents);

}
