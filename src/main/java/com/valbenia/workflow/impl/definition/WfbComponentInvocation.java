/*
 * Describes how a workflow step invokes a component: input and output parameters, the service
 * declaration or interaction it refers to, flags for confirmation, rejection and comments, and
 * optional customized texts. Each customizable text follows one pattern. A Label field may be
 * null, a getter converts it to a UserMessage or returns null, and a resolving getter falls back
 * to a built-in message. The default confirmation messages are built from the resolved button
 * labels. isAssociatedToAutoCompleteUserService reads the input's "service" parameter to decide
 * whether the invoked service completes automatically.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.manager.UIWorkflowMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.Interaction;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceKey;

import java.util.Map;

@EBXReflection
public final class WfbComponentInvocation
{

    private WfbComponentInput input;

    private WfbComponentOutput output;

    private String serviceDeclarationKey = null;

    private String interactionKey;

    /**
     * Defaults: confirmation requests and comments are enabled and rejection is disabled until a
     * setter changes them.
     */
    private boolean enableConfirmationRequest = true;

    private boolean enableReject = false;

    private boolean enableComment = true;

    /**
     * Each customized text stays null unless set. Null makes the matching resolving getter below
     * return its built-in message.
     */
    private Label customizedAcceptLabel = null;

    private Label customizedRejectLabel = null;

    private Label customizedAcceptConfirmationMessage = null;

    private Label customizedRejectConfirmationMessage = null;

    private Label customizedAcceptWaitMessage = null;

    private Label customizedRejectWaitMessage = null;

    private Label customizedAcceptWaitMessageTitle = null;

    private Label customizedRejectWaitMessageTitle = null;

    /**
     * Stored as a raw code and parsed again on every call to getCommentStrategy. Null means no
     * strategy was chosen.
     */
    private String commentStrategyCode;

    /**
     * @return Returns the enableReject.
     */
    public boolean isEnableReject()
    {
        return this.enableReject;
    }

    /**
     * @param enableReject
     *            The enableReject to set.
     */
    public void setEnableReject(final boolean enableReject)
    {
        this.enableReject = enableReject;
    }

    /**
     * @return Returns the enableConfirmationRequest.
     */
    public boolean isEnableConfirmationRequest()
    {
        return this.enableConfirmationRequest;
    }

    /**
     * @param enableConfirmationRequest
     *            The enableConfirmationRequest to set.
     */
    public void setEnableConfirmationRequest(final boolean enableConfirmationRequest)
    {
        this.enableConfirmationRequest = enableConfirmationRequest;
    }

    /**
     * @return Returns the commentStrategyCode.
     */
    public final String getCommentStrategyCode()
    {
        return this.commentStrategyCode;
    }

    /**
     * @param commentStrategyCode
     *            The commentStrategyCode to set.
     */
    public final void setCommentStrategyCode(final String commentStrategyCode)
    {
        this.commentStrategyCode = commentStrategyCode;
    }

    /**
     * Returns null when no code is set. Otherwise it returns whatever
     * Interaction.CommentStrategy.parse yields for the stored code.
     */
    public final Interaction.CommentStrategy getCommentStrategy()
    {
        if (this.commentStrategyCode == null)
        {
            return null;
        }
        return Interaction.CommentStrategy.parse(this.commentStrategyCode);
    }

    /**
     * Resolves to the default strategy both when no code is set and when parse returns null for
     * the stored code.
     */
    public Interaction.CommentStrategy getCommentStrategyOrDefault()
    {
        final Interaction.CommentStrategy commentStrategy = getCommentStrategy();
        if (commentStrategy == null)
        {
            return Interaction.CommentStrategy.getDefaultStrategy();
        }
        return commentStrategy;
    }

    /**
     * @return Returns the enableComment.
     */
    public final boolean isEnableComment()
    {
        return this.enableComment;
    }

    /**
     * @param enableComment
     *            The enableComment to set.
     */
    public final void setEnableComment(final boolean enableComment)
    {
        this.enableComment = enableComment;
    }

    /**
     * @return Returns the input.
     */
    public WfbComponentInput getInput()
    {
        return this.input;
    }

    /**
     * @param input
     *            The input to set.
     */
    public void setInput(final WfbComponentInput input)
    {
        this.input = input;
    }

    /**
     * @return Returns the output.
     */
    public WfbComponentOutput getOutput()
    {
        return this.output;
    }

    /**
     * @param output
     *            The output to set.
     */
    public void setOutput(final WfbComponentOutput output)
    {
        this.output = output;
    }

    /**
     * @return Returns interactionKey.
     */
    public String getInteractionKey()
    {
        return this.interactionKey;
    }

    /**
     * @param interactionKey
     *            The interactionKey to set.
     */
    public void setInteractionKey(final String interactionKey)
    {
        this.interactionKey = interactionKey;
    }

    public String getServiceDeclarationKey()
    {
        return serviceDeclarationKey;
    }

    public void setServiceDeclarationKey(String serviceDeclarationKey)
    {
        this.serviceDeclarationKey = serviceDeclarationKey;
    }

    /**
     * @return Returns the Interaction key.
     */
    public InteractionKey getInteractionAsInteractionKey()
    {
        // The interaction key is kept as a foreign-key string and is converted anew on each call.
        return Interaction.convertForeignKeyToInteractionKey(this.interactionKey);
    }

    public Label getCustomizedRejectLabel()
    {
        return customizedRejectLabel;
    }

    /**
     * A null result means no customized reject label, and getRejectButtonLabel then uses the
     * built-in reject button text.
     */
    public UserMessage getCustomizedRejectAsUserMessage()
    {
        if (customizedRejectLabel == null)
        {
            return null;
        }
        return this.customizedRejectLabel.getLabelAsUserMessage();
    }

    public void setCustomizedRejectLabel(Label customizedRejectLabel)
    {
        this.customizedRejectLabel = customizedRejectLabel;
    }

    /**
     * Order: customized label first, then the built-in reject button message. The reject
     * confirmation default depends on this result.
     */
    public UserMessage getRejectButtonLabel()
    {
        UserMessage customizedRejecttMessage = getCustomizedRejectAsUserMessage();
        if (customizedRejecttMessage != null)
        {
            return customizedRejecttMessage;
        }
        return UiMessages.get_UIMDMComponent_Button_Reject();
    }

    public Label getCustomizedAcceptLabel()
    {
        return customizedAcceptLabel;
    }

    public void setCustomizedAcceptLabel(Label customizedAcceptLabel)
    {
        this.customizedAcceptLabel = customizedAcceptLabel;
    }

    public UserMessage getCustomizedAcceptAsUserMessage()
    {
        if (customizedAcceptLabel == null)
        {
            return null;
        }
        return this.customizedAcceptLabel.getLabelAsUserMessage();
    }

    /**
     * Same order as the reject side. The result also feeds the default accept confirmation
     * message.
     */
    public UserMessage getAcceptButtonLabel()
    {
        UserMessage customizedAcceptMessage = getCustomizedAcceptAsUserMessage();
        if (customizedAcceptMessage != null)
        {
            return customizedAcceptMessage;
        }
        return UiMessages.get_UIMDMComponent_Button_Accept();
    }

    public Label getCustomizedAcceptConfirmationMessage()
    {
        return customizedAcceptConfirmationMessage;
    }

    public void setCustomizedAcceptConfirmationMessage(Label customizedAcceptConfirmationMessage)
    {
        this.customizedAcceptConfirmationMessage = customizedAcceptConfirmationMessage;
    }

    public UserMessage getCustomizedAcceptConfirmationMessageAsUserMessage()
    {
        if (customizedAcceptConfirmationMessage == null)
        {
            return null;
        }
        return customizedAcceptConfirmationMessage.getLabelAsUserMessage();
    }

    /**
     * Without a custom confirmation, the message is formatted from the resolved accept button
     * label. For example, if only the accept label is customized, the default confirmation still
     * shows that custom label.
     */
    public UserMessage getAcceptConfirmationMessage()
    {
        UserMessage customizedAcceptConfirmationMessage = getCustomizedAcceptConfirmationMessageAsUserMessage();
        if (customizedAcceptConfirmationMessage != null)
        {
            return customizedAcceptConfirmationMessage;
        }
        return EbxMessages.get_Service_ConfirmationFromLabel(getAcceptButtonLabel());
    }

    public Label getCustomizedRejectConfirmationMessage()
    {
        return customizedRejectConfirmationMessage;
    }

    public UserMessage getCustomizedRejectConfirmationMessageAsUserMessage()
    {
        if (customizedRejectConfirmationMessage == null)
        {
            return null;
        }
        return customizedRejectConfirmationMessage.getLabelAsUserMessage();
    }

    public UserMessage getRejectConfirmationMessage()
    {
        UserMessage customizedRejectConfirmationMessage = getCustomizedRejectConfirmationMessageAsUserMessage();
        if (customizedRejectConfirmationMessage != null)
        {
            return customizedRejectConfirmationMessage;
        }
        // Same fallback as the accept side, built from the resolved reject button label, whether
        // that label is customized or built in.
        return EbxMessages.get_Service_ConfirmationFromLabel(getRejectButtonLabel());
    }

    public void setCustomizedRejectConfirmationMessage(Label customizedRejectConfirmationMessage)
    {
        this.customizedRejectConfirmationMessage = customizedRejectConfirmationMessage;
    }

    public Label getCustomizedAcceptWaitMessage()
    {
        return customizedAcceptWaitMessage;
    }

    public void setCustomizedAcceptWaitMessage(Label customizedAcceptWaitMessage)
    {
        this.customizedAcceptWaitMessage = customizedAcceptWaitMessage;
    }

    public UserMessage getCustomizedAcceptWaitMessageAsUserMessage()
    {
        if (customizedAcceptWaitMessage == null)
        {
            return null;
        }
        return customizedAcceptWaitMessage.getLabelAsUserMessage();
    }

    /**
     * The wait message and its title are resolved independently, so customizing only the message
     * leaves the title at its built-in value.
     */
    public UserMessage getAcceptWaitMessage()
    {
        UserMessage customizedAcceptWaitMessage = getCustomizedAcceptWaitMessageAsUserMessage();
        if (customizedAcceptWaitMessage != null)
        {
            return customizedAcceptWaitMessage;
        }
        return UIWorkflowMessages.get_WorkItem_Terminate_Accept_Wait();
    }

    public Label getCustomizedRejectWaitMessage()
    {
        return customizedRejectWaitMessage;
    }

    public void setCustomizedRejectWaitMessage(Label customizedRejectWaitMessage)
    {
        this.customizedRejectWaitMessage = customizedRejectWaitMessage;
    }

    public UserMessage getCustomizedRejectWaitMessageAsUserMessage()
    {
        if (customizedRejectWaitMessage == null)
        {
            return null;
        }
        return customizedRejectWaitMessage.getLabelAsUserMessage();
    }

    /**
     * Falls back to the built-in reject wait text when no customized reject wait message is set.
     */
    public UserMessage getRejectWaitMessage()
    {
        UserMessage customizedRejectWaitMessage = getCustomizedRejectWaitMessageAsUserMessage();
        if (customizedRejectWaitMessage != null)
        {
            return customizedRejectWaitMessage;
        }
        return UIWorkflowMessages.get_WorkItem_Terminate_Reject_Wait();
    }

    public Label getCustomizedAcceptWaitMessageTitle()
    {
        return customizedAcceptWaitMessageTitle;
    }

    public void setCustomizedAcceptWaitMessageTitle(Label customizedAcceptWaitMessageTitle)
    {
        this.customizedAcceptWaitMessageTitle = customizedAcceptWaitMessageTitle;
    }

    public UserMessage getCustomizedAcceptWaitMessageAsUserMessageTitle()
    {
        if (customizedAcceptWaitMessageTitle == null)
        {
            return null;
        }
        return customizedAcceptWaitMessageTitle.getLabelAsUserMessage();
    }

    /**
     * Falls back to the built-in accept wait title when
     * getCustomizedAcceptWaitMessageAsUserMessageTitle returns null.
     */
    public UserMessage getAcceptWaitMessageTitle()
    {
        UserMessage customizedAcceptWaitMessageTitle = getCustomizedAcceptWaitMessageAsUserMessageTitle();
        if (customizedAcceptWaitMessageTitle != null)
        {
            return customizedAcceptWaitMessageTitle;
        }
        return UIWorkflowMessages.get_WorkItem_Terminate_Accept_Wait_Title();
    }

    public Label getCustomizedRejectWaitMessageTitle()
    {
        return customizedRejectWaitMessageTitle;
    }

    public void setCustomizedRejectWaitMessageTitle(Label customizedRejectWaitMessageTitle)
    {
        this.customizedRejectWaitMessageTitle = customizedRejectWaitMessageTitle;
    }

    public UserMessage getCustomizedRejectWaitMessageAsUserMessageTitle()
    {
        if (customizedRejectWaitMessageTitle == null)
        {
            return null;
        }
        return customizedRejectWaitMessageTitle.getLabelAsUserMessage();
    }

    /**
     * Falls back to the built-in reject wait title when no customized title is set.
     */
    public UserMessage getRejectWaitMessageTitle()
    {
        UserMessage customizedRejectWaitMessageTitle = getCustomizedRejectWaitMessageAsUserMessageTitle();
        if (customizedRejectWaitMessageTitle != null)
        {
            return customizedRejectWaitMessageTitle;
        }
        return UIWorkflowMessages.get_WorkItem_Terminate_Reject_Wait_Title();
    }

    /**
     * Used to get if the current interaction is associated to a service that supports
     * the autoComplete feature.
     *
     * @param repository
     * @return a boolean
     * <ul>
     * <li><code>true</code> if the interaction is associated to a built-in service that supports
     * the autoComplete feature, for example {@link com.valbenia.service.ServiceKey#SELECT_DATASPACE},
     * or to a declared user service that is auto-complete.
     * <li><code>false</code> otherwise.
     * </ul>
     */
    public boolean isAssociatedToAutoCompleteUserService(final Repository repository)
    {
        // getInput must have been set. Because getParametersMap drops empty values, an empty
        // "service" parameter gives a null serviceName here, the same as an absent one.
        Map<String, String> parametersMap = getInput().getParametersMap();
        if (parametersMap == null)
        {
            // The debug check avoids building the log string when workflow debug logging is off.
            if (VM.log.workflowIsDebug())
            {
                VM.log.workflowDebug("[" + interactionKey + "] Input parameters map is null");
            }
            return false;
        }
        String serviceName = parametersMap.get("service");
        // Only a parsed key reporting isBuiltInService takes the first branch. Anything else,
        // including a null parse result, is handled as a declared user service.
        ServiceKey serviceKey = ServiceKey.parse(serviceName);
        if (serviceKey != null && serviceKey.isBuiltInService())
        {
            if (VM.log.workflowIsDebug())
            {
                VM.log.workflowDebug("[" + interactionKey + "] Service name = " + serviceName);
            }

            // For the default service, auto-completion is on unless disableAutoComplete is present
            // and parses as true. For example, "true" or "TRUE" gives false, while "yes" or
            // "false" gives true, because Boolean.parseBoolean accepts only "true", ignoring case.
            if (serviceKey.equals(ServiceKey.DEFAULT_SERVICE))
            {
                if (parametersMap.containsKey("disableAutoComplete"))
                {
                    return !Boolean.parseBoolean(parametersMap.get("disableAutoComplete"));
                }
                return true;
            }
            else if (ServiceKey.SELECT_DATASPACE.equals(serviceKey))
            {
                // Select dataspace, merge view, compare and validation always auto-complete. Any
                // other built-in service falls through to the final false.
                return true;
            }
            else if (ServiceKey.MERGE_VIEW.equals(serviceKey))
            {
                return true;
            }
            else if (ServiceKey.COMPARE.equals(serviceKey))
            {
                return true;
            }
            else if (ServiceKey.VALIDATION.equals(serviceKey))
            {
                return true;
            }
        }
        else
        {
            // The user service is looked up by declaration key across all modules of the given
            // repository. An unknown name is logged as a warning and yields false. Otherwise the
            // declaration's own auto-complete flag decides.
            JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(serviceName);
            JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(
                    serviceDeclarationKey,
                    repository);
            if (serviceDeclaration == null)
            {
                VM.log.workflowWarn("[" + interactionKey + "] The service name = " + serviceName + " could not be found");
                return false;
            }
            return serviceDeclaration.isAutoComplete();
        }
        // Reached only for built-in services not matched above.
        return false;
    }
}
