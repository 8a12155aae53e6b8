package com.valbenia.models.publication;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * Editor for the large XML content fields of a version.
 */
@EBXReflection
public final class DmvVersionXMLContentUIBean extends UIBeanEditor
{
    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext) */
    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        // we use expand collapse block because the xml field is very heavy and will spoil the screen
        aResponse.startExpandCollapseBlock(UserMessage.createInfo(" "), false);
        // The field widget sits inside an expand/collapse block whose title is a single blank.
        aResponse.addWidget(Path.SELF);
        aResponse.endExpandCollapseBlock();
    }
    
    /* (non-Javadoc)
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext) */
    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        // Edit mode reuses the same collapsible layout as display.
        this.addForDisplay(aResponse);
    }
    
    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        // Table cells never render the XML itself, only an italic "see details" placeholder, which
        // keeps rows small.
        aResponse.add("[<i>").add(EbxMessages.get__general_SeeDetails()).add("</i>]");
    }
}
