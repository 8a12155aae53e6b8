/*
 * Shows the included schema's name in tables and the standard widget in forms, disabled when only
 * displaying. Table editing delegates to table display, so the value is not editable inside a
 * table. The name comes from reading the record through DmpFactory and loading the schema name
 * from its properties. Missing properties or a failed load both leave the cell empty.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class SchemaIncludedPropertiesUIBean extends UIBeanEditor
{
    /**
     * @see UIBeanEditor#addForDisplay(UIResponseContext)
     */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    /**
     * @see UIBeanEditor#addForEdit(UIResponseContext)
     */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        aResponse.addWidget(Path.SELF);
    }
    
    /**
     * @see UIBeanEditor#addForEditInTable(UIResponseContext)
     */
    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        addForDisplayInTable(aResponse);
    }

    /**
     * @see UIBeanEditor#addForDisplayInTable(UIResponseContext)
     */
    @Override
    public final void addForDisplayInTable(UIResponseContext aResponse)
    {
        // The schema record is built for reading from the current value context, so the cell
        // reflects the row being rendered.
        ValueContextForValidation valueContext = aResponse.getValueContext();
        DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(valueContext);
        
        SchemaBean schemaProperties = schema.getSchemaProperties();
        // Without schema properties there is no name to load, so the cell is left empty.
        if (schemaProperties == null) {
            return;
        }
        try
        {
            SchemaName loadSchemaName = schemaProperties.loadSchemaName();
            // The loaded name is rendered as text for the response locale.
            aResponse.add(loadSchemaName.toStringInfo(aResponse.getLocale()));
        } catch (Exception e)
        {
            // the schema name cannot be loaded: nothing is displayed
        }
    }

}
