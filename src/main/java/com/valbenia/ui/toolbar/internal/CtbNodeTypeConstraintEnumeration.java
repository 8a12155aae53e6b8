/*
 * Supplies the node types a user may pick for a toolbar node, narrowed by the node's parent. All
 * seven types are offered when the schema has no Parent field next to this one, which is treated
 * as a search. Only TOOLBAR is offered when the parent is unset. Otherwise the list holds the
 * types whose CtbAdapterNode create check passes for the parent record, looked up in the current
 * table. checkOccurrence reports nothing, so the list only suggests values.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint for {@link CtbBeanToolbarNode#getItemType()}
 * 
 */
@EBXReflection
public final class CtbNodeTypeConstraintEnumeration implements ConstraintEnumeration<String> {

  /**
   * Relative path from the type field up one level and down to the node's Parent field. It is
   * resolved both as a schema node and as a record value.
   */
  private static final Path PARENT_PATH = Path.PARENT.add(MetaModel_All._Root_ToolbarNode._Parent);

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    List<String> types = new ArrayList<>();

    // With no such schema node, the context is not a toolbar node record, so every type is
    // offered.
    SchemaNode parentSchemaNode = aContext.getNode().getNode(PARENT_PATH);
    boolean isForSearch = parentSchemaNode == null;
    if (isForSearch) {
      types.add(CtbNodeType.TOOLBAR.getFlag());
      types.add(CtbNodeType.ACTION_BUTTON.getFlag());
      types.add(CtbNodeType.MENU_BUTTON.getFlag());
      types.add(CtbNodeType.SEPARATOR.getFlag());
      types.add(CtbNodeType.ACTION_MENU_ITEM.getFlag());
      types.add(CtbNodeType.GROUP_MENU_ITEM.getFlag());
      types.add(CtbNodeType.SUB_MENU_ITEM.getFlag());
      return types;
    }

    // The Parent field holds the parent's primary key as a string.
    String parentId = (String) aContext.getValue(PARENT_PATH);
    if (parentId == null) {
      // TOOLBAR nodes (without parent)
      types.add(CtbNodeType.TOOLBAR.getFlag());
      return types;
    }

    // getParentNode returns null when the key matches no record, and that null is passed unchanged
    // to each create check below.
    CtbAdapterNode parentNode = this.getParentNode(parentId, aContext);
    // The checks are independent and each can add one type, in this fixed order. For example, if
    // only the menu-button and separator checks pass, the result is [MENU_BUTTON, SEPARATOR].
    if (CtbAdapterNode.isActionButtonCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.ACTION_BUTTON.getFlag());
    }

    if (CtbAdapterNode.isMenuButtonCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.MENU_BUTTON.getFlag());
    }

    if (CtbAdapterNode.isSeparatorCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.SEPARATOR.getFlag());
    }

    if (CtbAdapterNode.isActionMenuItemCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.ACTION_MENU_ITEM.getFlag());
    }

    if (CtbAdapterNode.isGroupMenuItemCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.GROUP_MENU_ITEM.getFlag());
    }

    if (CtbAdapterNode.isSubMenuItemCreateAuthorized(parentNode)) {
      types.add(CtbNodeType.SUB_MENU_ITEM.getFlag());
    }

    return types;
  }

  private CtbAdapterNode getParentNode(String aParentId, ValueContext aContext) {
    AdaptationTable toolbarsTable = aContext.getAdaptationTable();
    // The lookup uses the table of the current context, so the parent is searched in the same
    // table as the node. PrimaryKey.parseString converts the stored id into a key.
    Adaptation parentRecord = toolbarsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aParentId));
    if (parentRecord == null) {
      return null;
    }
    return new CtbAdapterNode(parentRecord);
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    // never throws error, just suggests the allowed subnode types
  }

  @Override
  public void setup(ConstraintContext aContext) {
    // Declares a dependency on the local record, since the offered types are derived from that
    // record's Parent value.
    aContext.setDependencyToLocalNode();
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
    return null;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    CtbNodeType type = CtbNodeType.parse(aValue);
    if(type == null) {
      // Unknown or empty flags are displayed as stored.
      return aValue;
    }
    return type.getLabel().formatMessage(aLocale);
  }

}
