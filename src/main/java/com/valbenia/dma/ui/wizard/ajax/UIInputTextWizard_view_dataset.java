/*
 * Builds a tree of published custom table views for a dataset, grouped by each schema it is given.
 * init reads the schemas and the dataset name after the base checks, so it must run before
 * getTree. getTree makes one branch per schema, and addTreeLines fills that branch with leaves
 * from getViewsForSchema. A view becomes a leaf only when its schema key resolves to the same
 * schema and the optional target table path allows it. Branches without leaves are dropped, and
 * getTree returns null when nothing remains.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The UIInputTextWizard for views applicable to the same dataset
 */
public final class UIInputTextWizard_view_dataset extends UIInputTextWizard_view_abstract
{
    /**
     * Left null when the parameter is absent, in which case getTree returns null.
     */
    private Iterable<Schema> schemas;
    private String container;

    @Override
    public void init(WizardParametersMap parameters)
    {
        // Must come first: it checks the display policy and repository that getTree and
        // getViewsForSchema rely on, and it sets the target table path.
        super.init(parameters);

        this.schemas = (Iterable<Schema>) parameters.getParameterValue(WizardParameterName.SCHEMAS_DATASETS);
        this.container = (String) parameters.getParameterValue(WizardParameterName.DATASET);
    }

    @Override
    public DisplayMode getDisplayMode()
    {
        return DisplayMode.TREE;
    }

    @Override
    public TreeElement getTree()
    {
        // A null or empty dataset name yields no tree at all, rather than an empty root.
        if ( StringUtils.isEmpty(this.container) )
        {
            return null;
        }

        // Only the first element is probed to detect an empty collection.
        if ( this.schemas == null || !this.schemas.iterator().hasNext())
        {
            return null;
        }

        // Construct the tree
        // ------------------

        TreeElement root = new TreeElement(this.getDisplayPolicy().formatUserMessage(CoreMessages.get_Wizard_DataSets_Label()), null, null, "ebx_Branch", false);

        // List all data models for all included data spaces.
        Iterable<SchemaName> registeredSchemas = this.getRepository().getDependenciesRegistry().getUsedSchemas();

        // The registered schemas read above are shared by every per-schema lookup in this loop.
        for (Schema aSchema : this.schemas)
        {
            // For dataset "D1" and a schema with canonical name "S", the branch reads "D1 (S)".
            TreeElement instanceTree = new TreeElement(this.container + " (" + aSchema.getCanonicalUniqueName() + ")", null, null, "ebx_DataSelector_Instance", false);

            this.addTreeLines(instanceTree, aSchema, registeredSchemas);

            // A schema with no matching views leaves its branch empty, so the branch is not
            // attached.
            if ( instanceTree.hasChildren() )
            {
                root.addChild(instanceTree);
            }
        }

        if ( root.hasChildren() )
        {
            return root;
        }

        return null;
    }

    /**
     * Each leaf has the view's publication name as its value and the HTML label from
     * getLabelForView as its text, and every leaf gets the same CSS class.
     */
    private void addTreeLines(TreeElement instanceTree, Schema aSchema, Iterable<SchemaName> registeredSchemas)
    {
        Nomenclature<String> viewsForSchema = this.getViewsForSchema(aSchema, registeredSchemas);

        String css = " ebx_TreeNodeWithIcon";

        Iterator<NomenclatureItem<String>> it = viewsForSchema.getItemsIterator();
        while (it.hasNext())
        {
            NomenclatureItem<String> item = it.next();

            String itemValue = item.getValue().toString();
            String itemLabel = item.getDefaultLabel();

            TreeElement newTreeNode = new TreeElement(itemLabel, itemValue, null, css, true);

            instanceTree.addChild(newTreeNode);
        }
    }

    public Nomenclature<String> getViewsForSchema(Schema aSchema, Iterable<SchemaName> registeredSchemas)
    {
        SchemaName schemaName = aSchema.getSchemaName();
        // Maps each view's schema key to its resolved SchemaName for this call. findSchemaName
        // then runs once per distinct key, and a null result is stored too.
        Map<String, SchemaName> schemas = new HashMap<String, SchemaName>();

        TableViewFactory viewFactory = this.getRepository().getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
        // Without a table view factory in the cache resources, the result is an empty list.
        if (viewFactory == null)
        {
            return new Nomenclature<String>();
        }
        List<PersistedTableViewDefinition> customViews = viewFactory.getAllPublishedCustomViews();

        Nomenclature<String> nomenclature = new Nomenclature<String>();
        for (PersistedTableViewDefinition tableViewDefinition : customViews)
        {
            String canonicalUniqueName = tableViewDefinition.getSchemaKey();

            SchemaName tableViewDefinitionSchemaName = null;
            if ( schemas.containsKey(canonicalUniqueName) )
            {
                tableViewDefinitionSchemaName = schemas.get(canonicalUniqueName);
            }
            else
            {
                tableViewDefinitionSchemaName = this.findSchemaName(canonicalUniqueName, registeredSchemas);
                schemas.put(canonicalUniqueName, tableViewDefinitionSchemaName);
            }

            // A null target table path excludes every view. A relative path accepts any table of
            // the matching schema, while an absolute path must equal the view's table path; for
            // example, target "/root/T" keeps only views on "/root/T".
            if ( schemaName.isSameAs(tableViewDefinitionSchemaName)
                    && this.getTargetTablePath() != null && (this.getTargetTablePath().isRelative()
                            || this.getTargetTablePath().equals(tableViewDefinition.getTablePath())) )
            {
                nomenclature.addItemValue(tableViewDefinition.getPublicationName(), this.getLabelForView(tableViewDefinition, tableViewDefinitionSchemaName));
                tableViewDefinition.getSchemaKey();
            }
        }

        return nomenclature;
    }

}
