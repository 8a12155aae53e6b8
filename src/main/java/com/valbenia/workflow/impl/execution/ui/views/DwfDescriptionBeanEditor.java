package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;

/**
 *
 * Base class for workflow description field.
 *
 */
@EBXReflection
public abstract class DwfDescriptionBeanEditor extends DwfBeanEditor
{
    /**
     * Returns the description to be displayed.
     *
     * @param aResponse
     *            the response context
     * @return the description to be displayed
     */
    public abstract String getDescription(final UIResponseContext aResponse);

    /**
     * Display the description (or the not defined label when not available)
     *
     * If the description is displayed in a <strong>table</strong>, it is converted to safe HTML with
     * HTML line separators, and only the text before the first HTML tag is displayed.<br>
     * When such a tag exists, a button opens a pane showing the full description.
     *
     * @param aResponse
     *            the response context (Write-only)
     * @param isDisplayedInTable
     *            <code>true</code> if the description is displayed in a table
     */
    @Override
    protected void display(final UIResponseContext aResponse,
                           final boolean isDisplayedInTable)
    {
        final String description = getDescription(aResponse);
        // For an empty description, the not-defined label appears outside tables and nothing
        // appears in table cells.
        if (StringUtils.isEmpty(description))
        {
            addNotDefinedLabel(aResponse, isDisplayedInTable);
            return;
        }
        // Only display the description panel if in table mode
        if (!isDisplayedInTable)
        {
            // Outside a table the full description is added as inner HTML, without the escaping
            // and line formatting applied below.
            aResponse.addSafeInnerHTML(getDescription(aResponse));
            return;
        }

        // The text is escaped first and line separators are added afterwards. Any '<' left in the
        // result is therefore a generated separator tag. For example, "a", a newline, then "b"
        // becomes "a", a separator tag, then "b", and the cell shows "a".
        final String descriptionForDisplay = TextUtils.formatWithHtmlLineSeparator(TextUtils.formatToSafeHTML(description));
        final int firstHTMLTagMarker = descriptionForDisplay.indexOf("<");
        if (firstHTMLTagMarker == -1)
        {
            // With no tag the description fits on one line and is shown in full, with no button.
            aResponse.add(descriptionForDisplay);
            return;
        }
        final String buttonId = UIContextBridge.getBuilder(aResponse).getNewUniqueId();
        // The full formatted text is embedded in a JavaScript string literal, so it is escaped for
        // ECMAScript. The button id is passed so the script can attach the pane to this button.
        final UIButtonSpecJSAction seeMore = new UIButtonSpecJSAction(CommonMessages.get__general_SeeMore(),
                "EBX_SeeMore.displayPane(\"" + StringEscapeUtils.escapeEcmaScript(descriptionForDisplay) + "\", \"" + buttonId + "\")");
        seeMore.setButtonIcon(UIButtonIcon.MENU);
        seeMore.setId(buttonId);
        // Only the text before the first tag, trimmed, is shown in the cell.
        final String truncatedDescriptionToDisplay = descriptionForDisplay.substring(0, firstHTMLTagMarker).trim();
        aResponse.setCellContentWithButtonOnRight(truncatedDescriptionToDisplay, seeMore);
    }
}
