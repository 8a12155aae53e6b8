/*
 * Base for editors that edit their value in a text box of a configured pixel width, falling back
 * to the default widget when no width is set. Display always uses the standard widget, disabled.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Abstract class factorizing width as a property
 */
@EBXReflection
public abstract class SizableEditor extends AbstractUIBeanHandlingInheritance
{
    // width in pixels, set from a string property
    private Integer width;

    public final Size getWidth()
    {
        // A new pixel Size is built on each call from the stored integer; with no width configured
        // the result is null.
        if (width == null)
            return null;
        return new Size(width,Size.Unit.PIXEL);
    }

    @EBXInternalAPI
    public void setWidth(String aWidth)
    {
        // Null or empty input leaves any earlier width unchanged. Otherwise the text must parse as
        // an integer: "250" becomes 250 pixels, and non-numeric text throws NumberFormatException.
        if ( StringUtils.isEmpty(aWidth) )
            return;
        this.width = Integer.valueOf(aWidth);
    }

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
        final Size size = getWidth();
        // Without a width the node's default widget is used instead of a sized text box.
        if (size == null)
        {
            aResponse.addWidget(Path.SELF);
            return;
        }
        final UITextBox box = aResponse.newTextBox(Path.SELF);
        box.setWidth( size );
        aResponse.addWidget( box );
    }
}
