/*
 * Renders a reference field as read-only in every mode, because all four entry points call
 * addForDisplay. The referenced type comes from one of two places. For a record in the node table,
 * it is the base type of the current type. Elsewhere, it is looked up in the element's data model
 * by the id held in the field value. An internal type whose localized namespace name is
 * "anonymous" is shown as italic grey text with a localized message. Every other case, including a
 * missing id or an unresolved type, gets a disabled best-matching widget.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Display the node related to the reference
 */
@EBXReflection
public final class UIRefToNode extends UIBeanEditor
{
    // @EBX-Build-Processor

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        final ValueContextForValidation valueContext = aResponse.getValueContext();

        DataModelType type;

        // The branch depends on which table the record lives in, found by comparing the node
        // table's schema path with the edited table's path, not on the field value.
        if (MetaModel_All._Root_Node.getPathInSchema().equals(valueContext.getAdaptationTable().getTablePath()))
        {
            // node table: the referenced type is the base type of the current type
            final DmpType currentType = DmpFactory.newTypeForRead(valueContext);
            // A null base type is not handled here; it falls through to the null check below,
            // which shows the plain disabled widget.
            type = currentType.getBaseType();
        } else
        {
            // the value holds the id of the referenced type
            final String nodeId = (String) aResponse.getValue();
            // A null value means no target was chosen, so the method returns early and
            // lookupTypeFromId is never called with null.
            if (nodeId == null)
            {
                // Target node not defined
                final UIWidget widget = aResponse.newBestMatching(Path.SELF);
                widget.setEditorDisabled(true);
                aResponse.addWidget(widget);
                return;
            }

            final DmpElement element = DmpFactory.newElementForRead(valueContext);
            // An id that matches no type in the data model yields null, which the check below
            // handles.
            type = element.getDataModel().lookupTypeFromId(nodeId);
        }

        if (type == null)
        {
            // Target node not found
            final UIWidget widget = aResponse.newBestMatching(Path.SELF);
            widget.setEditorDisabled(true);
            aResponse.addWidget(widget);
            return;
        }

        if (type.isInternal())
        {
            // The cast relies on every internal type being a DmpType; any other class would throw
            // ClassCastException here.
            final DmpType nodeType = (DmpType) type;

            final String nsName = nodeType.getNsName(aResponse.getLocale());
            // Putting the literal first makes a null namespace name compare as false instead of
            // throwing.
            if ("anonymous".equals(nsName))
            {
                aResponse.add("<span style=\"font-style: italic; color: #777777;\">");
                aResponse.add(DMAMessages.get_Dma_Nsname_UnknownType().formatMessage(aResponse
                        .getLocale()));
                aResponse.add("</span>");
                return;
            }

            final UIWidget widget = aResponse.newBestMatching(Path.SELF);
            widget.setEditorDisabled(true);
            aResponse.addWidget(widget);
            return;
        }

        // Default : display the widget
        final UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    /**
     * Edit mode reuses the display path, so the reference is never editable in a form.
     */
    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        // behavior is the same as for display
        addForDisplay(aResponse);
    }

    @Override
    public void addForDisplayInTable(final UIResponseContext aResponse)
    {
        // behavior is the same as for display
        addForDisplay(aResponse);
    }

    /**
     * This also goes to addForDisplay, not addForEdit, so in-table editing is read-only as well.
     */
    @Override
    public void addForEditInTable(final UIResponseContext aResponse)
    {
        // behavior is the same as for edit
        addForDisplay(aResponse);
    }

}
