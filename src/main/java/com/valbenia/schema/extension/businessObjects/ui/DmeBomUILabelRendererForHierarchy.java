/*
 * Renders the hierarchy label of a business object model record. It reads the record's localized
 * label, its main-table path and its documentation, and builds a documentation pane from them. It
 * wraps that pane in a label spec and hands it to the UI policy, which draws it into the current
 * line's appender. Every line also gets the same fixed pair of CSS classes.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.extension.businessObjects.DmeBomPaths;
import com.valbenia.ui.UIExtendedLabelRendererForHierarchy;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UILabelRendererContextBridge;
import com.valbenia.ui.UILabelRendererContextImpl_WithUIBuilder;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.ui.UIPolicy;

@EBXReflection
public final class DmeBomUILabelRendererForHierarchy implements UIExtendedLabelRendererForHierarchy
{
    @Override
    public void displayLabel(UILabelRendererForHierarchyContext aContext)
    {
        // Retrieving the context
        final Adaptation record = aContext.getOccurrence();
        // The localized label is used twice: as the pane title and as the visible label text.
        final String bomLabel   = record.getLabel(aContext.getLocale());
        // The main-table field is read as a String. A null or empty value only means that no table
        // block is added to the pane.
        final String tablePath  = (String)record.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);

        // bomLabel is used at the main level
        final UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane (bomLabel);

        // Add description with the table
        final LabelDescription documentation = (LabelDescription)record.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Documentation);
        // Documentation is optional. Without it, the pane carries only its title and possibly the
        // table block.
        if (documentation != null)
        {
            docPane.setDescription(documentation.getDescriptionAsUserMessage());
        }

        if (StringUtils.isNotEmpty(tablePath))
        {
            // The block pairs the main-table caption with the raw path text, shown exactly as it
            // was stored on the record.
            docPane.addBlock(UiMessages.get_Model_Extensions_Bom_MaintTable(), tablePath );
        }

        // Rendering the label with the previous label and description
        final UIFormLabelSpec labelSpec = new UIFormLabelSpec( docPane, bomLabel);

        // The bridge calls need the UIBuilder-backed context implementation. Any other
        // implementation makes these casts throw ClassCastException.
        final UIBuilder builder = UILabelRendererContextBridge.getBuilder((UILabelRendererContextImpl_WithUIBuilder) aContext);
        final UIRichComponentAppender lineContent = UILabelRendererContextBridge.getRichComponentAppender((UILabelRendererContextImpl_WithUIBuilder) aContext);

        final UIPolicy uiPolicy = builder.getManagerContext().getUIPolicy();
        uiPolicy.addLabelFromLabelSpec( labelSpec, builder, lineContent);
    }

    @Override
    public String getLineCSSClasses(UILabelRendererForHierarchyContext context)
    {
        // The classes are constant and do not depend on the context passed in.
        return "ebx_TreeNodeWithIcon ebx_Table";
    }
}
