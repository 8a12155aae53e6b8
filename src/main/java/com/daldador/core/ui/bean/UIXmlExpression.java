package com.daldador.core.ui.bean;

import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * Read-only viewer for an XML expression. Edit renders the same as display, so no input is
 * produced. Subclasses supply the text.
 */
@EBXReflection
public abstract class UIXmlExpression extends UIBeanEditor
{
    /**
     * Returns the xml expression to display for this UIXmlExpression.
     * 
     * @param response
     *            The response
     * @return the xml expression to display for this UIXmlExpression.
     */
    protected abstract String getXmlExpression(UIResponseContext response);

    /**
     * The addForDisplay(...) and addForEdit(...) are the same.
     * 
     * @param response
     *            The response
     */
    @Override
    public final void addForDisplay(final UIResponseContext response)
    {
        final String expression = this.getXmlExpression(response);
        // A null or blank expression writes a non-breaking space so the cell is not empty.
        if ((expression == null) || (expression.trim().length() == 0)){
            // Empty expression
            response.add("&nbsp;");
        }
        else{
            response.add("<div style=\"overflow:'auto'; overflow-x: auto; overflow-y: auto; width: 750px;; height: 350px; background: #F5F5FF; position: relative; top: 3px; border: 1px solid silver; padding: 5px;\">");
            // Order matters. Carriage returns are removed first, and tabs become four spaces. Then
            // the angle brackets are escaped, and "<!--" at a line start and every "-->" are
            // restored afterwards. Newlines are converted last. Example: "a\n<!-- c -->" renders
            // as "a<!-- c -->", with the newline before the comment consumed.
            response.add(expression.replaceAll("\r", "").replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                .replaceAll("\n&lt;!--", "<!--").replaceAll("--&gt;", "-->").replaceAll("\n", "<br/>"));
            response.add("</div>");
        }
    }

    /**
     * The addForDisplay(...) and addForEdit(...) are the same.
     * 
     * @param response
     *            The response
     */
    @Override
    public void addForEdit(final UIResponseContext response)
    {
        this.addForDisplay(response);
    }
}
