/*
 * Sorts every EntitySelectionType constant into two unmodifiable sets, one for dataspace-level
 * targets and one for node-level targets, and gives each constant a localized label. The sets are
 * built once, when the class loads.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.selection.EntitySelectionType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class EntitySelectionTypeUtils
{
  /**
   * Target scopes of dataspace kinds
   */
  public static final Set<EntitySelectionType> _DATASPACE_TARGETS;

  /**
   * Each constant goes into exactly one set, chosen by isOnDataspace. The two sets therefore never
   * overlap and together hold all values. Both are wrapped as unmodifiable because they are shared
   * static state.
   */
  static
  {
    EnumSet<EntitySelectionType> dataspaceScopes = EnumSet.noneOf(EntitySelectionType.class);
    EnumSet<EntitySelectionType> nodeScopes = EnumSet.noneOf(EntitySelectionType.class);
    for (EntitySelectionType target : EntitySelectionType.values())
    {
      if (target.isOnDataspace()) dataspaceScopes.add(target);
      else nodeScopes.add(target);
    }
    _DATASPACE_TARGETS = Collections.unmodifiableSet(dataspaceScopes);
    _NODE_TARGETS = Collections.unmodifiableSet(nodeScopes);
  }



  /**
   * Target scopes of node kinds
   */
  public static final Set<EntitySelectionType> _NODE_TARGETS;

  public static UserMessage getLabel(EntitySelectionType entitySelectionType)
  {
    // Switching on a null argument throws NullPointerException, so callers must pass a non-null
    // type.
    switch (entitySelectionType)
    {
      case DATASPACE:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataspace();

      case DATASET:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataset();

      case TABLE_VIEW:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_TableView();

      case RECORD:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_SingleRecord();

      case DATASET_NODE:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_DatasetNode();

      case HIERARCHY:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Hierarchy();

      case HIERARCHY_NODE:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_HierarchyNode();

      case ASSOCIATION:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Association();

      case ASSOCIATION_RECORD:
        return UiMessages.get_UIAccessRightsForm_Pane_Services_EntitySelectionType_AssociationRecord();

      // Constants without their own case, such as DATASET_NODE's siblings added later, get an info
      // message holding the constant's toString text instead of a localized label.
      default:
        return UserMessage.createInfo(entitySelectionType.toString());
    }
  }

}
