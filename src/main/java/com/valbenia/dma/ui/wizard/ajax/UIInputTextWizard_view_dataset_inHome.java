/*
 * Lists, as a flat list, the published custom table views that apply to one dataset in a given
 * dataspace. init resolves the dataspace from its branch name and then finds the dataset in it. A
 * missing parameter or failed lookup stops init early and leaves the dataset null, and
 * getNomenclature then returns an empty list. Otherwise a view is kept when its schema key
 * resolves to the dataset's schema and its table fits the target table path.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Nomenclature;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.UIInputTextWizard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UIInputTextWizard for views applicable to the same dataset
 */
public final class UIInputTextWizard_view_dataset_inHome extends UIInputTextWizard_view_abstract
{
    private AdaptationHome home;
    private Adaptation instance;

    @Override
    public void init(WizardParametersMap parameters)
    {
        super.init(parameters);

        // The dataspace parameter is a branch name, wrapped in a HomeKey for the lookup.
        String homeKey = (String) parameters.getParameterValue(WizardParameterName.DATASPACE);
        if ( homeKey == null )
        {
            return;
        }
        this.home = this.getRepository().lookupHome(HomeKey.forBranchName(homeKey));
        if ( this.home == null )
        {
            return;
        }

        String instanceName = (String) parameters.getParameterValue(WizardParameterName.DATASET);
        if ( StringUtils.isEmpty(instanceName) )
        {
            return;
        }
        // Looked up by name only within the home found above, so a dataset with the same name in
        // another dataspace is never picked.
        this.instance = this.home.findAdaptationOrNull(AdaptationName.forName(instanceName));
        if ( this.instance == null )
        {
            return;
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
        Nomenclature<String> nomenclature = new Nomenclature<String>();

        // Without a resolved dataset there are no views to offer
        if ( this.instance == null )
        {
            return nomenclature;
        }

        // The dataset's schema location is cast to SchemaName so it can be compared with each
        // view's resolved schema.
        SchemaName instanceSchemaName = (SchemaName) this.instance.getSchemaLocation();

        // Per-call cache from schema key to resolved SchemaName, including null results, so each
        // distinct key is searched only once.
        Map<String, SchemaName> schemas = new HashMap<String, SchemaName>();

        TableViewFactory viewFactory = this.getRepository().getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
        if (viewFactory == null)
        {
            return new Nomenclature<String>();
        }
        List<PersistedTableViewDefinition> customViews = viewFactory.getAllPublishedCustomViews();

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
                schemas.put(canonicalUniqueName, schemaName);
            }

            // A null target table path rejects every view. A relative path accepts any table of
            // the schema, and an absolute path accepts only views whose table path equals it.
            if ( instanceSchemaName.isSameAs(schemaName)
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
