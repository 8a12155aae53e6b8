package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.ui.UIInputTextWizard;

import java.io.File;

/**
 * The base UIInputTextWizard for views used in advanced selection. This class contains methods used by all view-related wizards.
 */
abstract class UIInputTextWizard_view_abstract extends UIInputTextWizard
{
    private CfRepository repository;
    private DisplayPolicy displayPolicy;
    private Path targetTablePath;

    @Override
    public void init(WizardParametersMap parameters)
    {
        // The display policy is checked before the repository, so when both are missing the error
        // reported is the one about the display policy.
        this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
        if ( this.displayPolicy == null )
        {
            throw new IllegalArgumentException("The display policy is required for the wizard to define a view for advanced selection.");
        }

        this.repository = (CfRepository) parameters.getParameterValue(WizardParameterName.REPOSITORY);
        if ( this.repository == null )
        {
            throw new IllegalArgumentException("The repository is required for the wizard to define a view for advanced selection.");
        }

        // This value is optional; we do not raise an error if it is missing
        String targetTable = (String) parameters.getParameterValue(WizardParameterName.TABLE);
        // When no table is given, targetTablePath stays null, and the subclasses then offer no
        // views at all because their filters require a non-null target path.
        if ( targetTable != null )
        {
            this.targetTablePath = Path.parse(targetTable);
        }
    }

    @Override
    public final InsertionMode getInsertionMode()
    {
        return InsertionMode.REPLACE;
    }

    @Override
    public final UserMessage getLabel()
    {
        return CoreMessages.get_Wizard_View_Label();
    }

    protected final CfRepository getRepository()
    {
        return this.repository;
    }

    protected final DisplayPolicy getDisplayPolicy()
    {
        return this.displayPolicy;
    }

    protected final Path getTargetTablePath()
    {
        return this.targetTablePath;
    }

    /**
     * Find the schema name in the provided collection that matches the provided string which contains the canonical unique name of
     * the schema.
     * 
     * @param schemaKeyAsString
     *            A string representation of the canonical unique name of the schema
     * @param registeredSchemas
     *            The collection of registered data models
     * @return The corresponding schema name or null if no match was found.
     */
    protected final SchemaName findSchemaName(String schemaKeyAsString, Iterable<SchemaName> registeredSchemas)
    {
        // Linear scan with exact, case-sensitive equals on the canonical unique name; the first
        // match wins, and an empty collection or no match gives null.
        for (SchemaName schemaName : registeredSchemas)
        {
            if ( schemaName.getCanonicalUniqueName().equals(schemaKeyAsString) )
            {
                return schemaName;
            }
        }
        return null;
    }

    /**
     * <p>
     * Construct a label for the provided view.
     * </p>
     * <p>
     * If the applicable data model does not exist, we show the schema unique identifier.
     * </p>
     * 
     * @param view
     *            A persisted table view definition
     * @param schemaName
     *            The applicable data model
     * @return The label for the view.
     */
    protected final String getLabelForView(PersistedTableViewDefinition view, SchemaName schemaName)
    {
        // The label is HTML with two non-breaking spaces before the bracket. For example, view
        // "myView" on local file "model.xsd" and table "/root/T" gives "myView
        // &nbsp;&nbsp;[model.xsd, /root/T]".
        StringBuilder label = new StringBuilder();
        label.append(ValueToHTMLEscaping.INNER_HTML.escape(view.getPublicationName()));

        label.append(" &nbsp;&nbsp;[");
        // Order of fallbacks: an unresolved model shows the raw schema key, a publication shows
        // its publication name, and a local file shows its file name.
        if ( schemaName == null )
        {
            label.append(view.getSchemaKey());
        }
        else if ( schemaName.isPublication() )
        {
            label.append(((SchemaPublicationName) schemaName).getPublicationName());
        }
        else if ( schemaName.isLocalFile() )
        {
            label.append(((SchemaLocalFile) schemaName).getFileName());
        }
        else
        {
            // For any other kind of model, the file name is used if a file exists; otherwise this
            // falls back to the raw schema key, as for an unresolved model.
            File file = schemaName.getFileOrNull();
            if (file != null)
            {
                label.append(file.getName());
            }
            else {
                label.append(view.getSchemaKey());
            }
        }

        label.append(", ");
        label.append(view.getTablePathAsString());
        label.append("]");

        return label.toString();
    }
}
