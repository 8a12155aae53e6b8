/*
 * Validates toolbar nodes of the toolbar table at two levels. checkRecord checks one edited
 * record: when it is a toolbar with a non-null bean, it reports an error on the location field if
 * that list is null or empty. checkTable queries every record whose type equals the toolbar flag
 * and repeats the location check on each one. For toolbars placed in the tile view, it also limits
 * them to six children, all of which must be icon-only action buttons. Table-level messages are
 * attached to the offending record.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.List;
import java.util.Locale;

/**
 * Check the integrity of the toolbar nodes.<br>
 * Rules :
 * <ul>
 * <li>Location is mandatory for Toolbar</li>
 * <li>A toolbar displayed in the tile view has at most 6 children, all of them icon-only action buttons</li>
 * </ul>
 */
@EBXReflection
public final class CtbToolbarNodeConstraint implements ConstraintOnTableWithRecordLevelCheck
{
  /**
   * {@inheritDoc}
   */
  @Override
  public void checkTable(ValueContextForValidationOnTable aContext)
  {
    AdaptationTable table = aContext.getTable();
    Request request = table.createRequest();
    SchemaNode toolbarTypeNode = table.getTableNode().getNode(MetaModel_All._Root_ToolbarNode._Type);
    // Filters on the type field so only toolbar records are read; other node types never reach
    // checkToolbar.
    request.setXPathFilter(
            XPathPredicateFactory.createEqual(toolbarTypeNode, CtbNodeType.TOOLBAR.getFlag()).toXPathExpression());
    RequestResult result = request.execute();

    try
    {
      Adaptation toolbarRecord;
      while ((toolbarRecord = result.nextAdaptation()) != null)
      {
        CtbAdapterNode toolbar = new CtbAdapterNode(toolbarRecord);
        checkToolbar(toolbar, aContext);
      }
    }
    finally
    {
      // Closed in finally so the result is released even if a check throws.
      result.close();
    }
  }

  @Override
  public void checkRecord(ValueContextForValidationOnRecord aContext)
  {
    ValueContext record = aContext.getRecord();
    CtbAdapterNode node = new CtbAdapterNode(record);
    if (!node.isToolbar())
    {
      return;
    }

    CtbBeanToolbar toolbar = node.getToolbar();
    // A toolbar node without a toolbar bean is skipped rather than reported.
    if(toolbar == null)
    {
      return; // Node empty
    }
    List<String> locations = toolbar.getLocation();
    if(locations != null && !locations.isEmpty())
    {
      return; // Ok not empty
    }
    UserMessageRef mandatoryErrorMessage = UserToolbarMessages.get_Toolbar_Location_Mandatory();
    mandatoryErrorMessage.setSeverity(Severity.ERROR);
    // The error is attached to the location field of this record.
    aContext.addMessage(record.getNode(MetaModel_All._Root_ToolbarNode._Toolbar_Location), mandatoryErrorMessage);
  }

  private void checkToolbar(CtbAdapterNode aToolbar, ValueContextForValidationOnTable aContext)
  {
    CtbBeanToolbar toolbar = aToolbar.getToolbar();
    if(toolbar == null)
    {
      return; // Incorrect node
    }

    List<String> locations = toolbar.getLocation();
    if(locations == null || locations.isEmpty())
    {
      SchemaNode tableNode = aContext.getTable().getTableNode();
      UserMessageRef mandatoryErrorMessage = UserToolbarMessages.get_Toolbar_Location_Mandatory();
      mandatoryErrorMessage.setSeverity(Severity.ERROR);
      // The message names both the record and the location field, so the error points at the right
      // toolbar.
      aContext.addMessage(aToolbar.mdpAdapter().getAdaptation(), tableNode.getNode(MetaModel_All._Root_ToolbarNode._Toolbar_Location), mandatoryErrorMessage);
    }

    // A null list skips the tile check, and an empty list fails contains, so only an explicit
    // TILE_VIEW entry triggers it.
    if(locations != null && locations.contains(ToolbarLocation.TILE_VIEW.name()))
    {
      checkToolbarForTile(aToolbar, aContext);
    }
  }

  private void checkToolbarForTile(CtbAdapterNode aToolbar, ValueContextForValidationOnTable aContext)
  {
    List<CtbAdapterNode> children = aToolbar.getChildren();
    // Seven or more children give one table-level error; each child is still checked below, so
    // more messages may follow.
    if(children.size() > 6)
    {
      // @formatter:off
      UserMessageRef message = UserToolbarMessages.get_Toolbar_Validation_Tile_TooManyChildren(Integer.toString(6));
      // @formatter:on
      message.setSeverity(Severity.ERROR);
      aContext.addMessage(message);
    }

    for (CtbAdapterNode child : children)
    {
      if (child.isActionButton())
      {
        CtbBeanActionButton actionButton = child.getActionButton();
        String layout = actionButton.getDisplay().getLayout();
        // Compares the stored layout string with the formatted ICON_ONLY value; any other layout,
        // including null, gets the layout error on that child's record.
        if (!UIButtonSpecBridge.format(UIButtonLayout.ICON_ONLY).equals(layout))
        {
          UserMessageRef message = UserToolbarMessages.get_Toolbar_Validation_Tile_LayoutNotIcon();
          message.setSeverity(Severity.ERROR);
          aContext.addMessage(child.mdpAdapter().getAdaptation(), message);
        }
      } else {
        // Every child that is not an action button is reported on its own record.
        UserMessageRef message = UserToolbarMessages.get_Toolbar_Validation_Tile_NotAnAction();
        message.setSeverity(Severity.ERROR);
        aContext.addMessage(child.mdpAdapter().getAdaptation(), message);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup(ConstraintContextOnTable aContext)
  {
    // Nothing to do
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // No user documentation is provided for this constraint.
    return null;
  }
}
