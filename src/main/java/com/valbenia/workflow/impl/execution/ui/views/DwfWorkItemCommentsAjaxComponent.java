/*
 * Answers an Ajax request with the comments of one process instance, as a JSON array of disabled
 * entries whose text is pre-rendered HTML. The key request parameter is parsed as a primary key,
 * converted to a process instance key, and passed to the workflow engine of the default repository
 * for the session. formatComment renders each comment with avatar, author, optional date and
 * escaped content. JavaScript produced while rendering is gathered and sent after the JSON.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.UIRichComponentAppenderLocalized;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.UIUserAvatar;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIAjaxContextBridge;
import com.valbenia.workflow.ProcessInstanceComment;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.WorkflowEngine;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

@EBXReflection
public final class DwfWorkItemCommentsAjaxComponent extends UIAjaxComponent
{
    /**
     * Token inside EMPTY_RESPONSE that is replaced by a localized message; the response is a
     * one-entry array shaped like the normal comment entries.
     */
    private static final String EMPTY_RESPONSE_PLACEHOLDER = "{0}";
    private static final String EMPTY_RESPONSE = "[{\"text\":\"<span class='ebx_ValueND'>"
            + EMPTY_RESPONSE_PLACEHOLDER
            + "</span>\", \"disabled\":true}]";

    @Override
    public void doAjaxResponse(UIAjaxContext aResponse)
    {
        final String key = aResponse.getOptionalRequestParameterValue("key");

        if (key == null)
        { 
            // A missing key is logged and answered with the single disabled entry, so the client
            // still receives a well-formed array.
            VM.log.kernelWarn("Process instance key parameter is missing");
            aResponse.add(EMPTY_RESPONSE);
            return;
        }
        final PrimaryKey parseString = PrimaryKey.parseString(key);
        final WorkflowEngine engine = WorkflowEngine.getFromRepository(Repository.getDefault(), aResponse.getSession());

        // The request carries the key in primary key form, so it goes through
        // ProcessInstanceKeyUtils before the engine lookup.
        final List<ProcessInstanceComment> comments = engine.getProcessInstanceComments(ProcessInstanceKeyUtils.getFromProcessPrimayKey(parseString));

        // No comments gives the same one-entry shape, with its text set to the localized not-found
        // message.
        if (comments.isEmpty())
        {
            final String commentNotFound = WorkflowMessages.get_Workflow_UiBean_WixWorkItemCommentsBeanEditor_Comment_NotFound().formatMessage(aResponse.getLocale());
            aResponse.add(EMPTY_RESPONSE.replace(EMPTY_RESPONSE_PLACEHOLDER, commentNotFound));
            return;
        }

        aResponse.getLocale();

        // Collects the JS of each formatted comment
        final StringBuilder jsBuffer = new StringBuilder();

        // Each comment becomes an object with its HTML as text and disabled set to true, matching
        // the format of the empty case.
        final JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

        for (int index = 0; index < comments.size(); index++)
        {
            final JsonObjectBuilder objectBuilder = Json.createObjectBuilder();

            final UIRichComponentAppender formattedComment = formatComment(comments.get(index), aResponse);
            objectBuilder.add("text", formattedComment.getHTML());
            jsBuffer.append(formattedComment.getJS()); // Append the JS of the
                                                       // UIRichComponentAppender

            objectBuilder.add("disabled", true);

            arrayBuilder.add(objectBuilder);
        }

        aResponse.add(arrayBuilder.build().toString());
        // The collected JS is added once, after all the comment HTML, so the scripts of every
        // rendered component arrive with the array.
        aResponse.addJS(jsBuffer.toString());
    }

    /**
     * Builds one comment as nested spans: an outer container holding the author's avatar, a
     * profile span, a date span only when the comment has a date, and the content span. The
     * display policy and locale come from the session, not from the Ajax request.
     */
    private static UIRichComponentAppender formatComment(ProcessInstanceComment aComment,
            final UIAjaxContext aResponse)
    {
        final Session aSession = aResponse.getSession();
        final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForSession(aSession);
        final Locale locale = aSession.getLocale();
        final UIRichComponentAppenderLocalized rca = new UIRichComponentAppenderLocalized(displayPolicy);

        rca.appendHTML("<span");
        rca.appendSafeAttribute("class", "ebx_CommentContainer");
        rca.appendHTML(">");

        UserReference userReference = aComment.getUser();
        final DirectoryHandler directory = DirectoryHandler.getInstance(Repository.getDefault());
        // The avatar component is told whether the servlet request came over a secure connection,
        // together with the directory, locale and builder.
        final boolean isSecured = UIAjaxContextBridge.getServletRequest(aResponse).isSecure();
        final UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);
        final boolean displayFullName = true;
        rca.append(UIUserAvatar.getUserAvatarComponent(userReference,
                directory,
                locale,
                isSecured,
                displayFullName,
                builder));

        rca.appendHTML("<span");
        rca.appendSafeAttribute("class", "ebx_CommentProfile");
        rca.appendHTML(">");
        // A comment with no user is shown as the session's unset user through the directory, while
        // a known user is formatted with salutation by the display policy.
        if (userReference == null)
        {
            userReference = SessionImpl.getUnsetUser();
            rca.appendHTML(directory.displayUser(userReference, locale));
        }
        else
        {
            rca.appendSafeHTML(displayPolicy.formatUserWithSalutation(userReference));
        }
        rca.appendHTML("</span>");

        final Date date = aComment.getDate();
        if (date != null)
        {
            rca.appendHTML("<span");
            rca.appendSafeAttribute("class", "ebx_CommentDate");
            rca.appendHTML(">");
            rca.appendHTML(displayPolicy.formatTypeDateTime(date));
            rca.appendHTML("</span>");
        }

        // The content is escaped before its line separators become HTML breaks, so the inserted
        // break tags are not themselves escaped.
        rca.appendHTML("<span");
        rca.appendSafeAttribute("class", "ebx_CommentContent");
        rca.appendHTML(">");
        // Escape HTML sequences i.e. <, >, &
        String commentContent = ValueToHTMLEscaping.INNER_HTML.escape(aComment.getContent());
        // Format result ( <br> )
        commentContent = TextUtils.formatWithHtmlLineSeparator(commentContent);
        // Surround with comment labels
        rca.appendHTML(UIWorkflowMessages.get_GraphicalWorkflow_WorkItem_Comment_Surround(commentContent));
        rca.appendHTML("</span>");

        rca.appendHTML("</span>");

        return rca;
    }
}
