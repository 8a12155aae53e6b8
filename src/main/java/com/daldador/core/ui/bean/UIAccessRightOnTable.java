/*
 * Renders table access rights in two parts: the default actions and the table-specific actions.
 * Display shows the specific part only when the list is non-empty, sorted by each table's label in
 * the schema of the dataset that contains the table. Edit always shows both editors, without
 * sorting, and comparison reuses display. The comparator and the schema are built lazily and
 * cached in fields, so the first context's display policy and schema serve every later call on
 * this instance.
 */
package com.daldador.core.ui.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightOnTableSpecific;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditorForComparison;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContextForComparison;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@EBXReflection
public final class UIAccessRightOnTable extends UIBeanEditorForComparison
{
    /**
     * Built once on first request; it keeps the display policy and schema from the context of that
     * first call.
     */
    private Comparator<AccessRightOnTableSpecific> comparatorTablePermissionByTableLabel;
    /**
     * Cache filled by getSchema and shared with the comparator.
     */
    private Schema schema;

    /**
     * Returns the comparator sorting the table-specific permissions by table label
     * @param uiContext
     *            The uiContext
     * @return the comparator sorting the table-specific permissions by table label
     */
    protected final Comparator<AccessRightOnTableSpecific> getComparatorTablePermissionByTableLabel(final com.valbenia.ui.UIContext uiContext)
    {
        // The anonymous class's fields are set when it is created, so getSchema runs here, before
        // any comparison.
        if (this.comparatorTablePermissionByTableLabel == null){
            this.comparatorTablePermissionByTableLabel = new Comparator<AccessRightOnTableSpecific>()
            {
                private final DisplayPolicy policy = ((SessionImpl) uiContext.getSession()).getDisplayPolicy();
                private final Schema schema = getSchema(uiContext);

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
                 */
                @Override
                public int compare(final AccessRightOnTableSpecific action1, final AccessRightOnTableSpecific action2)
                {
                    // Compare on the DisplayPolicy#getSchemaNodeLabelOrNameTolerant()
                    final String pathAsString1 = action1.getNodePath();
                    final String pathAsString2 = action2.getNodePath();
                    final Path path1 = Path.parse(pathAsString1);
                    final Path path2 = Path.parse(pathAsString2);
                    // Each comparison parses both node paths again and orders by the compareTo of
                    // their labels, with the name used when there is no label; two tables with the
                    // same label compare equal.
                    return this.policy.getSchemaNodeLabelOrNameTolerant(this.schema, path1).compareTo(this.policy.getSchemaNodeLabelOrNameTolerant(this.schema, path2));
                }
            };
        }
        return this.comparatorTablePermissionByTableLabel;
    }

    /**
     * Returns the schema used by the current service context
     * @param uiContext
     *            The UIContext
     * @return the schema used by the current service context
     */
    private Schema getSchema(com.valbenia.ui.UIContext uiContext)
    {
        // Walks from the value wrapper at the specifics path to its validation context, then to
        // the value at the schema root path, which must be an AdaptationTable. From there it reads
        // the table's container, that container's dataset, and finally the dataset's schema.
        if (this.schema == null){
            // DisplayPolicy#getSchemaNodeLabelOrNameTolerant(...) is called with the schema attached to the table
            // Retrieve the table from the root node of the value context
            final ValueContext valueContext = UIContextBridge.getBuilder(uiContext).getValueWrapper(AccessRightsSchemaDefinition._UItableSpecificsActionsPath)
                .getValidationContext();
            // Assumes the context node is a TNode and the root value is an AdaptationTable;
            // otherwise the casts throw ClassCastException.
            final AdaptationTable table = (AdaptationTable) valueContext.getValue(((TNode) valueContext.getNode()).getTNodeRoot().getPathInSchema());
            final Adaptation container = table.getContainerAdaptation();
            final DstDataset head = AdaptationBridge.getDataset(container);
            this.schema = head.getSchema();
        }
        return this.schema;
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public final void addForDisplay(final com.valbenia.ui.UIResponseContext aResponse)
    {
        // Default
        final Path defaultPath = AccessRightsSchemaDefinition._UItableDefaultActionsPath;
        // The default part is always shown, even when there are no specifics.
        aResponse.addUILabel(defaultPath);
        aResponse.add("<br/>");
        aResponse.addUIBestMatchingDisplay(defaultPath, "");
        // Specifics
        final Path specificPath = AccessRightsSchemaDefinition._UItableSpecificsActionsPath;
        // Unchecked cast; the value at this path is expected to be a list of table-specific
        // entries or null.
        final List<AccessRightOnTableSpecific> specifics = (List<AccessRightOnTableSpecific>) aResponse.getValue(specificPath);
        // Null or empty lists add nothing after the default part, and the comparator and schema
        // are not built.
        if ((specifics == null) || (specifics.size() == 0)){
            // nothing to display
        }
        else{
            // sort the table-specifics permissions by table label
            Collections.sort(specifics, this.getComparatorTablePermissionByTableLabel(aResponse));
            // Specific
            aResponse.add("<br><br>");
            aResponse.addUILabel(specificPath);
            aResponse.add("<br/>");
            aResponse.addUIBestMatchingDisplay(specificPath, "");
        }
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEdit(final com.valbenia.ui.UIResponseContext aResponse)
    {
        // Default
        final Path defaultPath = AccessRightsSchemaDefinition._UItableDefaultActionsPath;
        aResponse.addUILabel(defaultPath);
        aResponse.add("<br/>");
        aResponse.addUIBestMatchingEditor(defaultPath, "");
        // Specifics
        final Path specificPath = AccessRightsSchemaDefinition._UItableSpecificsActionsPath;
        // Unlike display, the specifics editor is always written, even when the list is empty, so
        // entries can be added.
        aResponse.add("<br><br>");
        aResponse.addUILabel(specificPath);
        aResponse.add("<br/>");
        aResponse.addUIBestMatchingEditor(specificPath, "");
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditorForComparison#addForCompare(com.valbenia.ui.UIResponseContextForComparison)
     */
    @Override
    public void addForCompare(final UIResponseContextForComparison aResponse)
    {
        // Comparison renders exactly as display, including the label sort of the specifics.
        this.addForDisplay(aResponse);
    }
}
