/*
 * Supplies the editor for a mail URL definition field. Display mode shows the best-matching
 * default display. Edit mode shows the URL widget plus a button that fills it through client-side
 * JavaScript. The button calls computeWfUrl, which addJavascriptFunctions emits, and passes the
 * field's web name as the element id, so both must agree on that name. The value written into the
 * field is either the current page URL without its query, or a URL computed on the server from the
 * user authentication URL.
 */
package com.valbenia.workflow.impl.configuration.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.URLBuilder;
import com.valbenia.service.URLQuery;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.execution.WfiPaths;

@EBXReflection
public final class WfUIBeanMailUrlDefinition extends UIBeanEditor
{
    @Override
    public void addForDisplay(final UIResponseContext response)
    {
        // In display mode the node is shown with the best-matching display and an empty string
        // argument. No button or script is added.
        response.addUIBestMatchingDisplay(Path.SELF, ""); //$NON-NLS-1$ 
    }

    @Override
    public void addForEdit(final UIResponseContext response)
    {
        final UIBuilder builder = UIContextBridge.getBuilder(response);
        // The action is a JavaScript call whose only argument is the URL field's web name.
        // computeWfUrl passes it to getElementById, so using another path here would make the
        // button fill a different element or none.
        final UIButtonSpecJSAction actionButton = new UIButtonSpecJSAction(
                WorkflowMessages.get_Workflow_Configuration_Mail_Url_ComputeUrl(),
                "computeWfUrl('" + response.getWebNameForPath(WfiPaths._TechnicalConfiguration_Mail_UrlDefinition_Url) + "'); "); //$NON-NLS-1$ //$NON-NLS-2$
        // The widget is addressed relative to the edited node, using only the last step of the URL
        // field's path.
        response.addWidget(Path.SELF.add(WfiPaths._TechnicalConfiguration_Mail_UrlDefinition_Url.getLastStep()));
        builder.addButton(actionButton);
        // The function definition is emitted after the widget and button. It is the only place in
        // this class where computeWfUrl is defined.
        addJavascriptFunctions(response);
    }

    private void addJavascriptFunctions(final UIResponseContext response)
    {
        response.addJS_cr("function computeWfUrl(idElement) {"); //$NON-NLS-1$
        response.addJS_cr("\t\tvar separator = \"?\";"); //$NON-NLS-1$
        response.addJS_cr("\t\tvar element = document.getElementById(idElement);"); //$NON-NLS-1$

        final UIBuilder builder = UIContextBridge.getBuilder(response);
        // The authentication URL decides which of the two function bodies is generated. The choice
        // is made once, on the server, when the page is built.
        final String baseURL = builder.getUserAuthenticationURL();

        if (StringUtils.isEmpty(baseURL))
        { // No authentication URL: use the current page URL without its query
            response.addJS_cr("\t\tvar currentUrl = window.location.href;"); //$NON-NLS-1$
            response.addJS_cr("\t\tvar urlResult = currentUrl;"); //$NON-NLS-1$
            response.addJS_cr("\t\tvar positionOfSeparator = currentUrl.indexOf(separator);"); //$NON-NLS-1$
            response.addJS_cr("\t\tif (positionOfSeparator >= 0) { urlResult = currentUrl.substring(0, positionOfSeparator);}"); //$NON-NLS-1$
            response.addJS_cr("\t\telement.value = urlResult;"); //$NON-NLS-1$
        }
        else
        {
            final URLBuilder url = new URLBuilder(baseURL);
            // Any permalink parameters the directory handler returns for this repository are
            // appended to the query. A null result leaves the base URL unchanged.
            final URLQuery specificParams = DirectoryHandlerBridge.getPermaLinkSpecificParameters(builder.getRepository());
            if (specificParams != null)
            {
                url.addQuery(specificParams);
            }

            // The URL is formatted on the server and embedded as a string literal, so the browser
            // copies it into the field without looking at its own location.
            response.addJS_cr("\t\telement.value = \"" + url.format() + "\";"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        response.addJS_cr("}"); //$NON-NLS-1$
    }
}
