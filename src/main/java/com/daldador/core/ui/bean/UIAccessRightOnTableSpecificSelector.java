package com.daldador.core.ui.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Drop-down editor that picks the table of a table-specific right. The options are the node's
 * enumeration values, which are table paths, sorted and labelled by table label.
 */
@EBXReflection
public final class UIAccessRightOnTableSpecificSelector extends UIBeanEditor
{
    /**
     * Built on the first edit and cached. Later changes to the enumeration are not reflected for
     * this editor instance.
     */
    private Nomenclature<String> tableNomenclature;
    private Comparator<String> comparatorTablePermissionByTableLabel;
    private Schema schema;

    /**
     * Returns the tables list as a nomenclature object, after having sorted them
     * @param uiContext
     *            The UIContext
     * @return the tables list as a nomenclature object
     */
    private Nomenclature<String> getTableNomenclature(final com.valbenia.ui.UIContext uiContext)
    {
        if (this.tableNomenclature == null){
            this.tableNomenclature = new Nomenclature<String>();
            // Collect the enumeration list from the schema TNode
            final ValueContextForValidation valueContext = UIContextBridge.getBuilder(uiContext).getValidationContext();

            // Sort the items
            final List<String> tablePaths = uiContext.getNode().getEnumerationList(valueContext);
            // Sorts the enumeration list in place, using a case-sensitive String.compareTo on
            // labels.
            Collections.sort(tablePaths, this.getComparatorByTableLabel(uiContext));

            // Add each ID
            final DisplayPolicy policy = UIContextBridge.getDisplayPolicy(uiContext);
            for( final String path : tablePaths){
                // The stored value stays the path string, and only the visible label comes from
                // the schema.
                this.tableNomenclature.addItem(new NomenclatureItemValue<String>(path, policy.getSchemaNodeLabelOrNameTolerant(this.getSchema(uiContext), Path.parse(path))));
            }
        }
        return this.tableNomenclature;
    }

    /**
     * Returns the comparator by table label
     * @param uiContext
     *            The UIContext
     * @return the comparator by table label
     */
    private Comparator<String> getComparatorByTableLabel(final com.valbenia.ui.UIContext uiContext)
    {
        if (this.comparatorTablePermissionByTableLabel == null){
            this.comparatorTablePermissionByTableLabel = new Comparator<String>()
            {
                private final DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(uiContext);

                // Resolved when the comparator is first created, and shared with
                // getTableNomenclature.
                private final Schema schema = getSchema(uiContext);

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
                 */
                @Override
                public int compare(final String pathAsString1, final String pathAsString2)
                {
                    // Compare on the DisplayPolicy#getSchemaNodeLabelOrNameTolerant()
                    final Path path1 = Path.parse(pathAsString1);
                    final Path path2 = Path.parse(pathAsString2);
                    return this.displayPolicy.getSchemaNodeLabelOrNameTolerant(this.schema, path1).compareTo(this.displayPolicy.getSchemaNodeLabelOrNameTolerant(this.schema, path2));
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
    private Schema getSchema(final com.valbenia.ui.UIContext uiContext)
    {
        if (this.schema == null){
            // DisplayPolicy#getSchemaNodeLabelOrNameTolerant(...) is called with the schema attached to the table
            // Retrieve the table from the root node of the value context
            final ValueContextForValidation valueContext = UIContextBridge.getBuilder(uiContext).getValidationContext();
            // The value at the root node of the validation context is expected to be the table,
            // and the cast relies on that.
            final AdaptationTable table = (AdaptationTable) valueContext.getValue(((TNode) valueContext.getNode()).getTNodeRoot().getPathInSchema());
            final Adaptation container = table.getContainerAdaptation();
            final DstDataset head = AdaptationBridge.getDataset(container);
            this.schema = head.getAdaptation().getSchema();
        }
        return this.schema;
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForDisplay(final com.valbenia.ui.UIResponseContext aResponse)
    {
        aResponse.addUIBestMatchingDisplay(Path.SELF, "");
    }

    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEdit(final com.valbenia.ui.UIResponseContext aResponse)
    {
        // Edit mode replaces the default editor with the label-sorted drop-down, while display
        // keeps the default rendering.
        aResponse.addUIDropDownBox(Path.SELF, " style=\"width: 100%; overflow: visible;\"", this.getTableNomenclature(aResponse));
    }
}
