/*
 * Renders a Comment button for a work item when the workflow it belongs to has comments, and
 * otherwise shows the not-defined label. display reads the work item's token reference and keeps
 * everything before its last '|' as the process reference. It then asks the repository whether
 * that process has comments. The public static entry points all pass through one private overload.
 * That overload builds an Ajax menu button whose URL carries the workflow table reference under
 * the parameter "key", then places the button on a given toolbar or on the builder's default
 * bottom toolbar.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.repository.ModuleName;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecMenuAjax;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.toolbar.internal.CtbUIToolbar;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessComment;

import java.util.HashMap;
import java.util.Map;

@EBXReflection
public final class DwfWorkItemCommentsBeanEditor extends DwfBeanEditor
{
    /**
     * Ajax component identifier, formed as the root module name, "@", and the simple class name of
     * DwfWorkItemCommentsAjaxComponent; every button URL built below points at it.
     */
    private static final String AJAX_COMPONENT_NAME = ModuleName.ROOT_NAME.getStringName() + "@" + DwfWorkItemCommentsAjaxComponent.class.getSimpleName();
    private static final String AJAX_COMPONENT_PROCESS_INSTANCE_PARAMETER_NAME = "key";
    /**
     * Path from the current node up to its parent and down to the token field, so display can read
     * the token of the enclosing work item record.
     */
    private static final Path PATH_TOKEN = Path.PARENT.add(WfiPaths._Execution_WorkItem._Token);

    @Override
    protected void display(UIResponseContext aResponse, boolean isDisplayedInTable)
    {
        ValueContextForValidation valueContext = aResponse.getValueContext();

        // A null token means the work item has no token, and control falls through to the
        // not-defined label.
        String tokenTableRef = (String) valueContext.getValue(PATH_TOKEN);
        if (tokenTableRef != null)
        {
            // The process reference is the text before the last '|'; for "A|B" pos is 1 and the
            // prefix is "A". The check pos > 0 rejects a token with no '|' and a token that starts
            // with '|', which would leave an empty prefix.
            int pos = tokenTableRef.lastIndexOf('|');
            if (pos > 0)
            {
                String processTableRef = tokenTableRef.substring(0, pos);
                // The button is rendered only when this repository lookup reports comments for the
                // parsed process key.
                if (WfiProcessComment.hasProcessInstanceComments(valueContext.getHome().getRepository(), PrimaryKey.parseString(processTableRef)))
                {
                    // In a table cell the button is centered inside a div, which must be closed
                    // after the button is written.
                    if (isDisplayedInTable)
                    {
                        aResponse.add("<div style=\"text-align: center;\">");
                    }
                    // Icon-only layout with no toolbar, so the button goes to the builder's
                    // default toolbar.
                    addButtonHTML(processTableRef, true, UIContextBridge.getBuilder(aResponse));
                    if (isDisplayedInTable)
                    {
                        aResponse.add("</div>");
                    }
                    // Returning here skips the not-defined label below.
                    return;
                }
            }
        }

        // Reached when the token is null, has no usable '|', or its process has no comments.
        addNotDefinedLabel(aResponse, isDisplayedInTable);
    }

    /**
     * Add the HTML of the button "Comment".<br>
     * The HTML is added to the default bottom toolbar (<i>aBuilder.addButton</i>).
     */
    public static final void addButtonHTML(String aWorkflowTableRef, boolean isIconOnly, UIBuilder aBuilder)
    {
        addButtonHTML(aWorkflowTableRef, isIconOnly, false, null, aBuilder);
    }

    /**
     * Add the HTML for the Comment button at the right of the toolbar and with icon/text layout
     */
    public static final void addButtonHTMLTextOnRight(ProcessInstanceKey processInstanceKey, CtbUIToolbar cornerToolbar, UIBuilder aBuilder)
    {
        // Converts the process instance key to the workflow table reference and requests
        // text-and-icon layout on the right side of the given toolbar.
        addButtonHTML(ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(processInstanceKey), false, true, cornerToolbar, aBuilder);
    }

    /**
     * Add the HTML of the button "Comment".<br>
     * The HTML is added to the toolbar (<i>aToolbar.addToolToTheLeft</i>).
     */
    public static final void addButtonHTML(ProcessInstanceKey processInstanceKey, boolean isIconOnly, CtbUIToolbar cornerToolbar, UIBuilder aBuilder)
    {
        // Same conversion as above, but the button is added on the left of the toolbar and the
        // caller chooses the layout.
        addButtonHTML(ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(processInstanceKey), isIconOnly, false, cornerToolbar, aBuilder);
    }

    /**
     * Shared builder behind all public overloads; addButtonToTheRight matters only when toolbar is
     * non-null.
     */
    private static final void addButtonHTML(String aWorkflowTableRef, boolean isIconOnly, boolean addButtonToTheRight, CtbUIToolbar toolbar, UIBuilder aBuilder)
    {
        Map<String, String> ajaxComponentParameters = new HashMap<>();
        // The workflow reference is the only parameter sent to the Ajax component, under the name
        // "key".
        ajaxComponentParameters.put(AJAX_COMPONENT_PROCESS_INSTANCE_PARAMETER_NAME, aWorkflowTableRef);

        HesLinkFactory linkFactory = aBuilder.getLinkFactory();
        // format() turns the link into the URL string that the button stores.
        String ajaxMenuUrl = linkFactory.getLinkToAjaxComponent(AJAX_COMPONENT_NAME, ajaxComponentParameters).format();

        // Pairs the localized Comment title with the Ajax URL built above.
        UIButtonSpecMenuAjax button = new UIButtonSpecMenuAjax(WorkflowMessages.get_Workflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_Title(), ajaxMenuUrl);

        button.setButtonIcon(UIButtonIcon.COMMENTS);
        button.setRelief(UIButtonRelief.FLAT);

        // The caller's isIconOnly flag chooses between icon only and text with the icon on the
        // left.
        if (isIconOnly)
        {
            button.setButtonLayout(UIButtonLayout.ICON_ONLY);
        }
        else
        {
            button.setButtonLayout(UIButtonLayout.TEXT_AND_ICON_LEFT);
        }

        // A null toolbar sends the button to the builder's own addButton; otherwise the side flag
        // picks left or right.
        if (toolbar != null)
        {
            if (addButtonToTheRight)
            {
                toolbar.addToolToTheRight(button);
            }
            else
            {
                toolbar.addToolToTheLeft(button);
            }
        }
        else
        {
            aBuilder.addButton(button);
        }
    }
}
