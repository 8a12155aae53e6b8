/*
 * Supplies the selectable values of a toolbar location field and their localized labels. getValues
 * returns the names of seven ToolbarLocation constants. displayOccurrence turns a stored name back
 * into the constant with valueOf and maps it to a UserToolbarMessages message formatted in the
 * requested locale. The check and setup hooks do nothing, and toUserDocumentation returns null.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration of all locations allowed for a {#link Toolbar}.
 * 
 *
 */
@EBXReflection
public final class CtbLocationEnumeration implements ConstraintEnumeration<String>
  {

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
      {
      }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setup(ConstraintContext aContext)
      {
      }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
      {
        return null;
      }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
      {
        // A new list is built on each call, in this fixed order, so changing a returned list does
        // not affect later calls.
        List<String> values = new ArrayList<>() ;

        //Add here each new location used.
        values.add(ToolbarLocation.TABLE_VIEW_TOP.name());
        values.add(ToolbarLocation.TABLE_VIEW_ROW.name());
        values.add(ToolbarLocation.TILE_VIEW.name());
        values.add(ToolbarLocation.RECORD_VIEW_TOP.name());
        values.add(ToolbarLocation.HIERARCHICAL_VIEW_TOP.name());
        values.add(ToolbarLocation.ASSOCIATION_TOP.name());
        values.add(ToolbarLocation.ASSOCIATION_ROW.name());
        return values;
      }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
      {
        // valueOf throws IllegalArgumentException for a string that names no constant and
        // NullPointerException for null, so only stored location names should reach here.
        ToolbarLocation location = ToolbarLocation.valueOf(aValue) ;

        // The switch labels more locations than getValues lists, for example DATASET_VIEW_TOP and
        // DATASET_NODE, so values stored under those names still get a translated label.
        switch (location)
          {
            // Add here each label of new location.
            case TABLE_VIEW_TOP:
            	return UserToolbarMessages.get_Toolbar_Location_TableViewTop().formatMessage(aLocale);
            case ASSOCIATION_TOP:
            	return UserToolbarMessages.get_Toolbar_Location_AssociationTop().formatMessage(aLocale);
            case ASSOCIATION_ROW:
            	return UserToolbarMessages.get_Toolbar_Location_AssociationRow().formatMessage(aLocale);
            case HIERARCHICAL_VIEW_TOP:
            	return UserToolbarMessages.get_Toolbar_Location_HierarchicalViewTop().formatMessage(aLocale);
            case RECORD_VIEW_TOP:
            	return UserToolbarMessages.get_Toolbar_Location_RecordViewTop().formatMessage(aLocale);
            case TABLE_VIEW_ROW:
            	return UserToolbarMessages.get_Toolbar_Location_TableViewRow().formatMessage(aLocale);
            case TILE_VIEW:
            	return UserToolbarMessages.get_Toolbar_Location_TileView().formatMessage(aLocale);
            case DATASET_VIEW_TOP:
            	return UserToolbarMessages.get_Toolbar_Location_DatasetViewWorkspace().formatMessage(aLocale);
             case DATASET_VIEW_NAVIGATION_PANE:
                return UserToolbarMessages.get_Toolbar_Location_DatasetViewNavigationPane().formatMessage(aLocale);
            case DATASPACE_VIEW_WORKSPACE:
               return UserToolbarMessages.get_Toolbar_Location_DataspaceViewWorkspace().formatMessage(aLocale);
            case HIERARCHICAL_VIEW_NODE:
                return UserToolbarMessages.get_Toolbar_Location_HierarchicalViewNode().formatMessage(aLocale);
            case DATASET_NODE:
                return UserToolbarMessages.get_Toolbar_Location_DatasetNode().formatMessage(aLocale);
            // Any constant without its own case shows its raw name, for example a location added
            // to the enum but not to this switch.
            default:
            	return aValue;
          }
      }
  }
