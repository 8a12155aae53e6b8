/*
 * Lists, as a flat list, the published custom table views whose schema matches the target XSD
 * schema of a data model. On top of the base checks, init requires a data model and throws
 * IllegalArgumentException without one. getNomenclature resolves each view's schema key against
 * the registered schemas. It keeps views on the same schema whose table fits the target table
 * path.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Nomenclature;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UIInputTextWizard for views applicable to a data model (and support also the internal views)
 */
public final class UIInputTextWizard_view_internalTable extends UIInputTextWizard_view_abstract
{
    /**
     * Non-null once init has returned normally.
     */
    private DmpModel dataModel;

    @Override
    public void init(WizardParametersMap parameters)
    {
        super.init(parameters);

        this.dataModel = (DmpModel) parameters.getParameterValue(WizardParameterName.DATAMODEL);
        if ( this.dataModel == null )
        {
            throw new IllegalArgumentException("A data model is required for the wizard to define a view for advanced selection.");
        }
    }

    @Override
    public DisplayMode getDisplayMode()
    {
        return DisplayMode.LIST;
    }

    @Override
    public Nomenclature<String> getNomenclature()
    {
        // Views are compared with the schema this data model targets, not with a dataset's schema.
        SchemaName targetXsdSchemaName = this.dataModel.getTargetXsdSchemaName();

        // Only keys that resolve are cached, so a key that matches no registered schema is
        // searched again for each view that carries it.
        Map<String, SchemaName> schemas = new HashMap<String, SchemaName>();

        TableViewFactory viewFactory = this.getRepository().getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
        if (viewFactory == null)
        {
            return new Nomenclature<String>();
        }
        List<PersistedTableViewDefinition> customViews = viewFactory.getAllPublishedCustomViews();
        Nomenclature<String> nomenclature = new Nomenclature<String>();
        // List all data models for all included data spaces.
        Iterable<SchemaName> registeredSchemas = this.getRepository().getDependenciesRegistry().getUsedSchemas();
        for (PersistedTableViewDefinition tableViewDefinition : customViews)
        {
            String canonicalUniqueName = tableViewDefinition.getSchemaKey();

            SchemaName schemaName = null;
            if ( schemas.containsKey(canonicalUniqueName) )
            {
                schemaName = schemas.get(canonicalUniqueName);
            }
            else
            {
                schemaName = this.findSchemaName(canonicalUniqueName, registeredSchemas);
                if ( schemaName != null )
                {
                    schemas.put(canonicalUniqueName, schemaName);
                }
            }

            // Views whose schema key matches no registered schema are skipped. A null target table
            // path skips every view, and a relative path accepts any table of the schema.
            if ( schemaName != null && (schemaName.isSameAs(targetXsdSchemaName))
                    && this.getTargetTablePath() != null && (this.getTargetTablePath().isRelative()
                            || this.getTargetTablePath().equals(tableViewDefinition.getTablePath())) )
            {
                nomenclature.addItemValue(tableViewDefinition.getPublicationName(), this.getLabelForView(tableViewDefinition, schemaName));
                tableViewDefinition.getSchemaKey();
            }
        }

        return nomenclature;
    }
}
