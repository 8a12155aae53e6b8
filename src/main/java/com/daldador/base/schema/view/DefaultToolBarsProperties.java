package com.daldador.base.schema.view;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * The default toolbars properties of a node.
 * <p>
 * It contains the toolbar names specified for each toolbar location.
 * <p>
 * At schema setup phase, the toolbars are checked for existence and for
 * applicability to the given node (association nodes use the association
 * locations of the toolbar, and the toolbar may also be defined in the data
 * model containing the target table).
 * <p>
 * If a toolbar cannot be found or cannot be used for its location, the empty
 * toolbar is used instead.
 */
@EBXReflection
public final class DefaultToolBarsProperties
{

    /**
     * Toolbar names as declared, one per location; each setter overwrites any earlier name for its
     * location.
     */
    private final Map<ToolbarLocation, String> rawToolbarsDefinitions = new HashMap<>();

    /**
     * Resolved toolbars, filled only during setup and keyed by the same locations as
     * rawToolbarsDefinitions.
     */
    private final Map<ToolbarLocation, CtbBeanToolbar> toolbars = new HashMap<>();

    /**
     * Constructor
     */
    public DefaultToolBarsProperties()
    {

    }

    /**
     * Schema Setup
     */
    protected void setup(final TNode aNode, final SchemaCompiler aCompiler)
    {
        // check existence and relevance of toolbars
        checkToolBarsConsistency(aNode, aCompiler);
    }

    /**
     * Check consistency of toolbars
     *
     */
    private void checkToolBarsConsistency(final TNode aNode, final SchemaCompiler aCompiler)
    {
        // Every declared entry is checked, including those whose name is null or empty.
        final Set<Entry<ToolbarLocation, String>> entrySet = rawToolbarsDefinitions.entrySet();
        for (Entry<ToolbarLocation, String> entry : entrySet)
        {
            final ToolbarLocation location = entry.getKey();
            final String toolbarName = entry.getValue();
            checkToolBarForLocation(location, toolbarName, aNode, aCompiler);
        }
    }

    /**
     * Check consistency of toolbar per location and toolbar name<br>
     * <br>
     * For associations the toolbars can be in :<br>
     * - the same data model<br>
     * - the data model where the target table is defined<br>
     * <br>
     * <pre>
     *  - On an association node, only the TABLE_VIEW_TOP and TABLE_VIEW_ROW locations are allowed,
     *    otherwise a compilation error is set.
     *  - If the toolbar is defined in both data models, the one of the target data model is used (with a warning).
     *  - If the toolbar does not exist -> value set to CtbBeanToolbar.DEFAULT_EMPTY_TOOL_BAR (with a warning).
     *  - On an association node, TABLE_VIEW_TOP and TABLE_VIEW_ROW are replaced by
     *    ASSOCIATION_TOP and ASSOCIATION_ROW before checking the toolbar locations.
     *  - If the location does not exist among locations of the toolbar
     *    -> value set to CtbBeanToolbar.DEFAULT_EMPTY_TOOL_BAR (with a warning).
     *  - Otherwise the toolbar is used.
     * </pre>
     */
    private void checkToolBarForLocation(final ToolbarLocation aLocation, final String aToolbarName, final TNode aNode, final SchemaCompiler aCompiler)
    {
        // schema being processed
        final Schema currentSchema = aCompiler.getSchema();

        // schema where the target table is defined
        Schema targetTableSchema = null;

        // Retrieve the target table node to look if toolbar is
        // also defined in its data model
        final boolean isAssociationNode = aNode.isAssociationNode();
        // For non-association nodes only the current schema is searched and the location is
        // checked unchanged.
        if (isAssociationNode)
        {
            // Association nodes can only contain table view top / row locations
            if (!aLocation.isTableViewTop() && !aLocation.isTableViewRow())
            {
                // Returning here leaves no entry in toolbars for this location, so
                // getToolBarForLocation returns null for it rather than the empty toolbar.
                aCompiler.addSpecificCompilationError(aNode, "Location [" + aLocation.name() + "] cannot be defined on association nodes.");
                return;
            }

            // The cast requires the association link to be a SncAssociationAbstractImpl; any other
            // link type throws ClassCastException here.
            final SncAssociationAbstractImpl associationLink = (SncAssociationAbstractImpl) aNode.getAssociationLink();
            final TNode targetTableNode = associationLink.getTargetTableNode();
            if (targetTableNode != null)
            {
                targetTableSchema = targetTableNode.getSchema();

                // the target and the current schema are the same one, nothing to do
                if (targetTableSchema == currentSchema)
                {
                    // Identity comparison: when the target table lives in this same schema, the
                    // second lookup is skipped, which also stops a "defined in both" warning about
                    // one toolbar.
                    targetTableSchema = null;
                }
            }
        }

        // Searching for the toolbar with defined name
        // in the current schema and in the data model where
        // the target table is defined
        final CtbBeanToolbar toolbarInCurrentSchema = currentSchema.getToolbarHolder().lookupToolBar(aToolbarName);
        CtbBeanToolbar toolbarInTargetSchema = null;
        if (targetTableSchema != null)
        {
            toolbarInTargetSchema = targetTableSchema.getToolbarHolder().lookupToolBar(aToolbarName);
            // The warning is raised only when both schemas define the name; a toolbar found in
            // just one of them is used silently.
            if (toolbarInTargetSchema != null && toolbarInCurrentSchema != null)
            {
                // a warning message is shown if toolbar with same name exists
                // on the current schema and in the schema where the target node
                // is defined
                aCompiler.addSpecificCompilationWarning(aNode, "Toolbar [" + aToolbarName + "] is defined in both current data model and the data model that contains the target table of the association (" + targetTableSchema.getCanonicalUniqueName() + "). The toolbar defined in the target data model will be used.");
            }
        }

        // The toolbar to use (take into account the potential override)
        CtbBeanToolbar toolbar = null;
        // A toolbar found in the target table's schema takes precedence; the current schema is
        // used only when the target lookup found nothing or was skipped.
        if (toolbarInTargetSchema == null)
        {
            toolbar = toolbarInCurrentSchema;
        }
        else
        {
            toolbar = toolbarInTargetSchema;
        }

        // Should we display something ?
        if (toolbar == null)
        {
            // toolbar not found -> Warning and default value [empty toolbar]
            aCompiler.addSpecificCompilationWarning(aNode, "Toolbar [" + aToolbarName + "] does not exist. An empty toolbar will be displayed by default.");
            // Storing the empty toolbar means a missing toolbar still yields a non-null result for
            // this location after setup.
            toolbars.put(aLocation, CtbBeanToolbar.DEFAULT_EMPTY_TOOL_BAR);
            return;
        }

        // If toolbar is defined, we test if location is correct

        // On association nodes, the location is in {TABLE_VIEW_TOP, TABLE_VIEW_ROW}
        // and is converted to its association counterpart

        ToolbarLocation locationToCheck = aLocation;
        // Only the location being checked is converted; the result is still stored under the
        // original TABLE_VIEW_TOP or TABLE_VIEW_ROW key, and the warning reports that original
        // name.
        if (isAssociationNode)
        {
            // need to convert location for association
            if (aLocation.equals(ToolbarLocation.TABLE_VIEW_TOP))
            {
                locationToCheck = ToolbarLocation.ASSOCIATION_TOP;
            }

            if (aLocation.equals(ToolbarLocation.TABLE_VIEW_ROW))
            {
                locationToCheck = ToolbarLocation.ASSOCIATION_ROW;
            }
        }

        // Getting locations defined in the Toolbar
        final List<ToolbarLocation> toolbarLocations = toolbar.getLocationValues();
        // Tested against the converted location, so on an association node the toolbar must
        // declare ASSOCIATION_TOP or ASSOCIATION_ROW.
        if (!toolbarLocations.contains(locationToCheck))
        {
            // Locations do not contain the required location [toolbar cannot be used]
            // As a result the defined toolbar is not used (-> empty toolbar)

            aCompiler.addSpecificCompilationWarning(aNode, "Toolbar [" + aToolbarName + "] exists but cannot be used for location [" + aLocation.name() + "]. An empty toolbar will be displayed by default.");
            toolbars.put(aLocation, CtbBeanToolbar.DEFAULT_EMPTY_TOOL_BAR);
            return;
        }

        toolbars.put(aLocation, toolbar);

    }

    /**
     * Returns null before setup has run and for locations that were never given a name or were
     * rejected on an association node.
     */
    public CtbBeanToolbar getToolBarForLocation(final ToolbarLocation aLocation)
    {
        return toolbars.get(aLocation);
    }

    public final String getTabularViewTop()
    {
        return rawToolbarsDefinitions.get(ToolbarLocation.TABLE_VIEW_TOP);
    }

    public final void setTabularViewTop(final String aToolBarName)
    {
        rawToolbarsDefinitions.put(ToolbarLocation.TABLE_VIEW_TOP, aToolBarName);
    }

    public final String getTabularViewRow()
    {
        return rawToolbarsDefinitions.get(ToolbarLocation.TABLE_VIEW_ROW);
    }

    public final void setTabularViewRow(final String aToolBarName)
    {
        rawToolbarsDefinitions.put(ToolbarLocation.TABLE_VIEW_ROW, aToolBarName);
    }

    public final String getTileViewRow()
    {
        return rawToolbarsDefinitions.get(ToolbarLocation.TILE_VIEW);
    }

    public final void setTileViewRow(final String aToolBarName)
    {
        rawToolbarsDefinitions.put(ToolbarLocation.TILE_VIEW, aToolBarName);
    }

    public final String getRecordTop()
    {
        return rawToolbarsDefinitions.get(ToolbarLocation.RECORD_VIEW_TOP);
    }

    public final void setRecordTop(final String aToolBarName)
    {
        rawToolbarsDefinitions.put(ToolbarLocation.RECORD_VIEW_TOP, aToolBarName);
    }

    public final String getHierarchyViewTop()
    {
        return rawToolbarsDefinitions.get(ToolbarLocation.HIERARCHICAL_VIEW_TOP);
    }

    public final void setHierarchyViewTop(final String aToolBarName)
    {
        rawToolbarsDefinitions.put(ToolbarLocation.HIERARCHICAL_VIEW_TOP, aToolBarName);
    }

    /**
     * Returns true if at least one non-empty toolbar name is given
     */
    public final boolean hasToolbarsDefined()
    {
        if (rawToolbarsDefinitions == null)
        {
            return false;
        }
        if (rawToolbarsDefinitions.isEmpty())
        {
            return false;
        }
        // Null and empty names do not count; the first non-empty name returns true.
        for (Entry<ToolbarLocation, String> e : rawToolbarsDefinitions.entrySet())
        {
            if (StringUtils.isNotEmpty(e.getValue()))
            {
                return true;
            }
        }
        return false;
    }
}
