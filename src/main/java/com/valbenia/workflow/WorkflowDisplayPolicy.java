/*
 * Builds the display strings for workflow publications, process instances, nodes, work items,
 * priorities, notification messages and offered-to profiles, formatting each through a wrapped
 * DisplayPolicyImpl so the text follows that policy's locale. Instance methods return a string for
 * the parent policy's locale. The static *AsUserMessage methods take the locales of the process
 * definition's module, falling back to the root module, build one WorkflowDisplayPolicy per locale
 * through DisplayPolicyFactory, and gather the results into a UserMessageString. Label and
 * description lookups fall back step by step, from instance documentation to publication
 * documentation to a name or generated default. Documented texts pass through evaluateUserMessage,
 * which formats them and then evaluates WorkflowLanguage expressions against a
 * WorkflowLanguageContext.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.repository.Module;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessage;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiPriority;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class WorkflowDisplayPolicy
{
    /**
     * Source of locale, message, date and profile formatting for every instance method, so all
     * strings produced by this object are in this policy's language.
     */
    private final DisplayPolicyImpl parent;

    private WorkflowDisplayPolicy(DisplayPolicyImpl parent)
    {
        this.parent = parent;
    }

    /**
     * Returns a new wrapper on each call; the static per-locale methods call this once per locale.
     */
    public static WorkflowDisplayPolicy getInstance(DisplayPolicyImpl parent)
    {
        return new WorkflowDisplayPolicy(parent);
    }

    /**
     * Without an initial name, returns the documented label, or else the process definition's
     * default label. With an initial name, an undocumented publication shows only the display
     * name. A documented one shows only its label when displayName is false, and "label [ name ]"
     * when it is true. Example: label "Invoice", name "inv", displayName true gives "Invoice [ inv
     * ]".
     */
    public String getProcessPublicationLabel(WfiProcessPublication publishedProcessDefinition,
            WorkflowRepository workflowRepository, boolean displayName)
    {
        String initialName = publishedProcessDefinition.getInitialName();
        UserMessage labelAsUserMessage;

        if(publishedProcessDefinition.getDocumentation() != null)
        {
            labelAsUserMessage = publishedProcessDefinition.getDocumentation().getLabelAsUserMessage();
        } else
        {
            labelAsUserMessage = null;
        }

        if(StringUtils.isEmpty(initialName))
        {
            if(labelAsUserMessage != null)
            {
                return parent.formatUserMessage(labelAsUserMessage);
            } else
            {
                return publishedProcessDefinition.getProcessDefinition().getDefaultLabel(parent);
            }
        } else
        {
            StringBuilder stbLabel = new StringBuilder();
            if(labelAsUserMessage != null)
            {
                stbLabel.append(parent.formatUserMessage(labelAsUserMessage));
                if(displayName)
                    stbLabel.append(" [ ");

            }
            // The name is also appended when there is no label, so the result is never empty in
            // this branch.
            if(displayName || labelAsUserMessage == null)
            {
                stbLabel.append(getPublicationNameToDisplay(publishedProcessDefinition));
            }
            if(labelAsUserMessage != null && displayName)
                stbLabel.append(" ]");

            return stbLabel.toString();
        }
    }

    /**
     * Collects the label for each locale of the module. Locales whose label is empty are skipped,
     * so the method returns null, not an empty message, when no locale produces text or the module
     * has no locales.
     */
    public static UserMessage getProcessPublicationLabelAsUserMessage(
            WfiProcessPublication publishedProcessDefinition, WorkflowRepository workflowRepository,
            boolean displayName)
    {
        Module module = publishedProcessDefinition.getProcessDefinition().getModule();
        // A definition with no module borrows the root module's locales.
        if(module == null)
        {
            module = VM.moduleHome.getModuleRoot();
        }

        List<Locale> locales = module.getLocales();
        UserMessageString result = null;
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
            WorkflowDisplayPolicy workflowPolicyForLocale = WorkflowDisplayPolicy
                    .getInstance(policy);
            String labelForLocale = workflowPolicyForLocale.getProcessPublicationLabel(
                    publishedProcessDefinition, workflowRepository, displayName);
            if (StringUtils.isEmpty(labelForLocale))
            {
                continue;
            }
            if (result == null)
            {
                result = new UserMessageString();
            }
            result.setString(locale, labelForLocale);
        }
        return result;
    }

    /**
     * Returns the evaluated publication description, or "" when there is none or it evaluates to
     * empty; it never returns null.
     */
    public String getProcessPublicationDescription(WfiProcessPublication aPublication)
    {
        // No process instance is passed, so expressions in the description are evaluated against
        // the definition only.
        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(aPublication
                .getProcessDefinition(), parent, null);
        LabelDescription publicationDocumentation = aPublication.getDocumentation();
        if(publicationDocumentation != null
                && publicationDocumentation.getDescriptionAsUserMessage() != null)
        {
            String evaluatedProcessInstanceEvaluatedDescription = evaluateUserMessage(
                    publicationDocumentation.getDescriptionAsUserMessage(),
                    workflowLanguageContext);
            if(!StringUtils.isEmpty(evaluatedProcessInstanceEvaluatedDescription))
                return evaluatedProcessInstanceEvaluatedDescription;
        }
        return "";
    }

    /**
     * Uses the initial name, or the adaptation name when that is empty. For an unavailable
     * publication it appends ":" and the formatted creation date, giving for example "inv:"
     * followed by the date, so the displayed name carries the creation date.
     */
    public String getPublicationNameToDisplay(
            WfiProcessPublication publication)
    {
        StringBuilder stbPublicationNameToDisplay = new StringBuilder();
        String initialName = publication.getInitialName();
        if(StringUtils.isEmpty(initialName))
            initialName = publication.getAdaptationName().getStringName();
        stbPublicationNameToDisplay.append(initialName);
        if(publication.getState() != null && publication.getState().isUnavailable())
        {
            publication.getCreationDate();
            stbPublicationNameToDisplay.append(":");
            stbPublicationNameToDisplay.append(parent.formatTypeDate(publication.getCreationDate()));
        }
        return stbPublicationNameToDisplay.toString();
    }

    /**
     * Returns "" for null. Otherwise it tries, in order: the instance's own evaluated label,
     * returned as is; the publication's evaluated label plus " #" and the instance id; and finally
     * the publication display name plus " #" and the id. Example: publication label "Invoice" and
     * id 42 give "Invoice #42".
     */
    public String getProcessInstanceLabel(WfiProcessInstance processInstance)
    {
        if(processInstance == null)
        {
            return "";
        } else
        {
            WfiProcessPublication publishedProcessDefinition = processInstance
                    .getProcessPublication();
            // The context includes the instance, so expressions in either label can refer to
            // instance data.
            WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                    publishedProcessDefinition.getProcessDefinition(), parent, processInstance);
            LabelDescription processInstanceDocumentation = processInstance
                    .getUserDocumentation();
            if(processInstanceDocumentation != null)
            {
                String evaluatedProcessInstanceLabel = evaluateUserMessage(
                        processInstanceDocumentation.getLabelAsUserMessage(),
                        workflowLanguageContext);
                if(!StringUtils.isEmpty(evaluatedProcessInstanceLabel))
                    return evaluatedProcessInstanceLabel;
            }
            LabelDescription publicationDocumentation = publishedProcessDefinition
                    .getDocumentation();
            if(publicationDocumentation != null)
            {
                String evaluatePublicationLabel = evaluateUserMessage(
                        publicationDocumentation.getLabelAsUserMessage(), workflowLanguageContext);

                if(!StringUtils.isEmpty(evaluatePublicationLabel))
                {
                    return evaluatePublicationLabel + " #" + processInstance.getId();
                }
            }
            String publicationNameToDisplay = getPublicationNameToDisplay(publishedProcessDefinition);
            return publicationNameToDisplay + " #" + processInstance.getId();
        }
    }

    /**
     * processInstance must be non-null, since it is dereferenced before the loop. The method
     * returns null when every locale yields an empty label.
     */
    public static UserMessage getProcessInstanceLabelAsUserMessage(
            WfiProcessInstance processInstance)
    {

        Module module = processInstance.getProcessPublication().getProcessDefinition().getModule();
        if(module == null)
        {
            module = VM.moduleHome.getModuleRoot();
        }

        List<Locale> locales = module.getLocales();
        UserMessageString result = null;
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
            WorkflowDisplayPolicy workflowPolicyForLocale = WorkflowDisplayPolicy
                    .getInstance(policy);
            String labelForLocale = workflowPolicyForLocale.getProcessInstanceLabel(processInstance);
            if (StringUtils.isEmpty(labelForLocale))
            {
                continue;
            }
            if (result == null)
            {
                result = new UserMessageString();
            }
            result.setString(locale, labelForLocale);
        }
        return result;
    }

    /**
     * Uses the instance's evaluated description, or else the publication description, so the
     * result may be "" but is never null. processInstance must not be null.
     */
    public String getProcessInstanceDescription(WfiProcessInstance processInstance)
    {
        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                processInstance.getProcessPublication().getProcessDefinition(), parent,
                processInstance);
        LabelDescription processInstanceDocumentation = processInstance.getUserDocumentation();
        if(processInstanceDocumentation != null)
        {
            String evaluatedProcessInstanceEvaluatedDescription = evaluateUserMessage(
                    processInstanceDocumentation.getDescriptionAsUserMessage(),
                    workflowLanguageContext);
            if(!StringUtils.isEmpty(evaluatedProcessInstanceEvaluatedDescription))
                return evaluatedProcessInstanceEvaluatedDescription;
        }
        return getProcessPublicationDescription(processInstance.getProcessPublication());
    }

    /**
     * Follows the same per-locale pattern as the label variant and returns null when no locale
     * yields a description.
     */
    public static UserMessage getProcessInstanceDescriptionAsUserMessage(
            WfiProcessInstance processInstance)
    {

        Module module = processInstance.getProcessPublication().getProcessDefinition().getModule();
        if(module == null)
        {
            module = VM.moduleHome.getModuleRoot();
        }

        List<Locale> locales = module.getLocales();
        UserMessageString result = null;
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
            WorkflowDisplayPolicy workflowPolicyForLocale = WorkflowDisplayPolicy
                    .getInstance(policy);
            String descriptionForLocale = workflowPolicyForLocale
                    .getProcessInstanceDescription(processInstance);
            if (StringUtils.isEmpty(descriptionForLocale))
            {
                continue;
            }
            if (result == null)
            {
                result = new UserMessageString();
            }
            result.setString(locale, descriptionForLocale);
        }
        return result;
    }

    /**
     * Returns null when the work item has no specific label. For each locale, the label is
     * formatted and empty results are skipped. The rest are evaluated with a context built on that
     * locale's policy and dataContext. If evaluation fails, the error is logged and the
     * unevaluated text is stored for that locale.
     */
    public static UserMessage getSpecificLabelAsUserMessage(WfiWorkItem workItem, DataContext dataContext)
    {
        Module module = workItem.getProcessDefinitionPublished()
                .getProcessDefinition().getModule();
        if (module == null)
        {
            module = VM.moduleHome.getModuleRoot();
        }
        List<Locale> locales = module.getLocales();
        UserMessageString result = null;
        UserMessage specificLabel = workItem.getSpecificLabelAsUserMessage();

        if (specificLabel == null)
        {
            return result;
        }
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory
                    .getPolicyForLocale(locale);
            // The context is rebuilt inside the loop so that expression results are formatted with
            // the current locale's policy.
            WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(workItem
                    .getProcessDefinitionPublished().getProcessDefinition(), displayPolicy,
                    dataContext);
            String specificLabelForLocale = displayPolicy.formatUserMessage(specificLabel);
            if (StringUtils.isEmpty(specificLabelForLocale))
            {
                continue;
            }
            if (result == null)
            {
                result = new UserMessageString();
            }
            // Holds the formatted text, so that it is stored unchanged when evaluation throws.
            String evaluatedSpecificLabel = specificLabelForLocale;
            try
            {
                evaluatedSpecificLabel = WorkflowLanguage.evaluate(specificLabelForLocale,
                        workflowLanguageContext);
            } catch (WorkflowLanguage.EvaluationException ex)
            {
                WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TextEvaluation(specificLabelForLocale), "Unable to interprete label", ex);
                error.log();
            }
            result.setString(locale, evaluatedSpecificLabel);
        }
        return result;
    }

    /**
     * Returns null for a null priority. The documented label is formatted without expression
     * evaluation. Missing documentation, a missing label or an empty formatted label all give the
     * level as text, for example "3" for level 3.
     */
    public String getProcessInstancePriorityLabel(WfiPriority priority)
    {
        if(priority == null)
            return null;
        String defaultLabel = String.valueOf(priority.getLevel());
        LabelDescription labelDescription = priority.getDocumentation();
        if(labelDescription == null)
            return defaultLabel;
        UserMessage label = labelDescription.getLabelAsUserMessage();
        if(label == null)
            return defaultLabel;
        String evaluatedLabel = parent.formatUserMessage(label);
        if(StringUtils.isEmpty(evaluatedLabel))
            return defaultLabel;
        else
            return evaluatedLabel;
    }

    /**
     * Builds a context from the definition and dataContext, then applies the default-label
     * fallback.
     */
    public String getNodeLabel(WfsPNode node, DataContext dataContext, WfsProcessDefinition processDefinition)
    {
        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                processDefinition, parent, dataContext);
        return getNodeLabelOrDefaultValue(node, workflowLanguageContext);
    }

    /**
     * When the node has no label or it evaluates to empty, returns the generated task message
     * built from the node's id in the process, so the result is not empty.
     */
    public String getNodeLabelOrDefaultValue(WfsPNode node, WorkflowLanguageContext workflowLanguageContext)
    {
        String label = getWfsPNodeLabel(node, workflowLanguageContext);
        if (StringUtils.isEmpty(label))
        {
            label = parent.formatUserMessage(WorkflowMessages.get_Workflow_Type_Task(node.getIdInProcess()));
        }
        return label;
    }

    /**
     * Normalizes a missing or empty evaluated label to "", so callers only need an emptiness
     * check.
     */
    private String getWfsPNodeLabel(WfsPNode node, WorkflowLanguageContext workflowLanguageContext)
    {
        String label = null;
        LabelDescription documentation = node.getDocumentation();

        if (documentation != null)
        {
            label = evaluateUserMessage(documentation.getLabelAsUserMessage(),
                    workflowLanguageContext);
        }

        if (StringUtils.isEmpty(label))
        {
            return "";
        } else
        {
            return label;
        }
    }

    /**
     * Builds a context from the work item's published definition, its process instance (possibly
     * null) and its token, then delegates.
     */
    public String getWorkItemDescription(WfiWorkItem workItem)
    {
        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                workItem.getProcessDefinitionPublished().getProcessDefinition(), null, parent,
                workItem.getProcessInstanceOrNull(), workItem.getToken());
        return getWorkItemDescription(workItem, workflowLanguageContext);
    }

    /**
     * A record-access failure while reading the node is rethrown, wrapped in a RuntimeException,
     * in internal serverless test mode. Otherwise it is logged and the placeholder "{unexpected
     * error}" is returned instead of a description.
     */
    public String getWorkItemDescription(WfiWorkItem workItem, WorkflowLanguageContext workflowLanguageContext)
    {
        try
        {
            return getNodeDescription(workItem.getPNode(), workflowLanguageContext);
        } catch (MdpRecordAccessException ex)
        {
            if(VM.getMode().isServerless_TestInternal())
                throw new RuntimeException("Could not get work item description.", ex);
            VM.log.kernelError("Could not get the work item description: ", ex);
            return "{unexpected error}";
        }
    }

    /**
     * Evaluates the node's documented description and returns "" when there is none or it
     * evaluates to empty.
     */
    public String getNodeDescription(WfsPNode node,
            WorkflowLanguageContext workflowLanguageContext)
    {

        String description = null;
        LabelDescription documentation = node.getDocumentation();

        if (documentation != null)
        {
            description = evaluateUserMessage(
                    documentation.getDescriptionAsUserMessage(), workflowLanguageContext);
        }

        if (StringUtils.isEmpty(description))
        {
            return "";
        } else
        {
            return description;
        }
    }

    public String getNodeDescription(WfsPNode node, DataContext dataContext, WfsProcessDefinition processDefinition)
    {
        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
                processDefinition, parent, dataContext);
        return getNodeDescription(node, workflowLanguageContext);
    }

    /**
     * Reads the raw localized label for the parent's default locale, with no expression
     * evaluation. Initial transitions return it as is, even when empty. Other nodes with no label
     * get the generated element-without-documentation message built from the id. If
     * parentOccurrence is a condition node linked to this node by a role other than "other", the
     * result is prefixed with that role's label, so role label R and label L give "{R} L".
     */
    public String getNodeLabel(WfsPNode node, Adaptation parentOccurrence, WorkflowRepository wrep)
    {
        boolean isInitialTransition = node.isInitialTransition();
        String elementLabel = "";
        Locale locale = parent.getDefaultLocale();
        if (node.getDocumentation() != null)
        {
            LabelDescription doc = node.getDocumentation();
            // If any step in the localized-documentation chain is null, the label stays "".
            if ((doc != null) && (doc.getLocalizedDocumentation(locale) != null)
                    && (doc.getLocalizedDocumentation(locale).getLabel() != null))
            {
                elementLabel = doc.getLocalizedDocumentation(locale).getLabel();
            }
        }
        if (isInitialTransition)
        {
            return elementLabel;
        }
        if (StringUtils.isEmpty(elementLabel))
        {
            elementLabel = parent.formatUserMessage(WorkflowMessages
                    .get_Workflow_ProcessDefinition_ElementWithoutDoc_Label(String.valueOf(node.getIdInProcess())));
        }
        WfsPLink link;

        if (parentOccurrence != null)
        {

            // The parent node is rebuilt from its record only to test whether it is a condition
            // and to look up the link to this node.
            WfsPNode parentNode = wrep.getPNodeHelper().newPNodeForAdaptation(parentOccurrence);
            if (parentNode.isCondition())
            {
                link = wrep.getPLinkHelper().newPLinkOrNull(parentNode, node);
                if (link != null)
                {
                    WfsPLink.Role role = link.getRole();
                    if (!role.isOther())
                    {
                        elementLabel = "{" + role.getLocalizedLabel(locale) + "} " + elementLabel;
                    }
                }
            }
        }

        return elementLabel;
    }

    /**
     * Always returns a non-null UserMessageString and stores a value for each locale, because
     * getNodeLabel falls back to a generated default instead of returning empty. The module is
     * derived from the node's own record, not from the processDefinition argument.
     */
    public static UserMessage getNodeLabelAsUserMessage(WfsPNode node, DataContext dataContext, WfsProcessDefinition processDefinition)
    {

        Module module = getDefinitionModule(node);

        List<Locale> locales = module.getLocales();
        UserMessageString result = new UserMessageString();
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
            WorkflowDisplayPolicy workflowPolicyForLocale = WorkflowDisplayPolicy
                    .getInstance(policy);
            String labelForLocale = workflowPolicyForLocale.getNodeLabel(node, dataContext, processDefinition);
            result.setString(locale, labelForLocale);
        }
        return result;
    }

    /**
     * Unlike the label variant, skips empty descriptions and returns null when no locale has one.
     */
    public static UserMessage getNodeDescriptionAsUserMessage(WfsPNode node,
            DataContext dataContext, WfsProcessDefinition processDefinition)
    {

        Module module = getDefinitionModule(node);

        List<Locale> locales = module.getLocales();
        UserMessageString result = null;
        for (Locale locale : locales)
        {
            final DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(locale);
            WorkflowDisplayPolicy workflowPolicyForLocale = WorkflowDisplayPolicy
                    .getInstance(policy);
            String descriptionForLocale = workflowPolicyForLocale.getNodeDescription(node,
                    dataContext, processDefinition);
            if (StringUtils.isEmpty(descriptionForLocale))
            {
                continue;
            }
            if (result == null)
            {
                result = new UserMessageString();
            }
            result.setString(locale, descriptionForLocale);
        }
        return result;
    }

    /**
     * A non-empty evaluated specific label wins. Otherwise the label comes from the token's node,
     * with the generated default as fallback, and "undefined token" is returned when the work item
     * has no token. Record-access failures are handled as in getWorkItemDescription.
     */
    public String getWorkItemLabel(WfiWorkItem workItem, WorkflowLanguageContext workflowLanguageContext)
    {
        try
        {
            String specificLabel = evaluateUserMessage(workItem.getSpecificLabelAsUserMessage(), workflowLanguageContext);
            // The token is read before the specific-label check, so its read also falls under the
            // record-access catch.
            WfiToken token = workItem.getToken();
            if (!StringUtils.isEmpty(specificLabel))
            {
                return specificLabel;
            }
            if (token == null)
            {
                return "undefined token";
            }
            return getNodeLabelOrDefaultValue(token.getPNode(), workflowLanguageContext);
        } catch (MdpRecordAccessException ex)
        {
            if (VM.getMode().isServerless_TestInternal())
            {
                throw new RuntimeException("Could not get work item label.", ex);
            }
            VM.log.kernelError("Could not get the work item label: ", ex);
            return "{unexpected error}";
        }
    }

    /**
     * Resolves the publication from the repository's publication cache using the work item's
     * published-definition key string. The lookup result is dereferenced without a check, so the
     * publication must be present in the cache.
     */
    public String getWorkItemLabel(WfiWorkItem workItem)
    {
        WorkflowRepository repository = WorkflowRepository.getRepositoryForHome(workItem.mdpAdapter().getHome());
        WfiProcessPublication publication = repository.getPublicationCache().seek(PrimaryKey.parseString(workItem.getProcessDefinitionPublishedString()));

        WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(publication.getProcessDefinition(),
                workItem.getProcessInstanceOrNull(), null, parent, null, workItem,
                workItem.getToken());
        return getWorkItemLabel(workItem, workflowLanguageContext);
    }

    /**
     * Falls back to the message id as text when there is no documentation, no label, or an empty
     * formatted label. The label is not evaluated as an expression.
     */
    public String getNotificationMessageLabel(WfcNotificationMessage notificationMessage)
    {
        LabelDescription documentation = notificationMessage.getDocumentation();
        String idMessage = String.valueOf(notificationMessage.getId());
        if(documentation == null)
            return idMessage;
        UserMessage userMessage = documentation.getLabelAsUserMessage();
        if(userMessage == null)
            return idMessage;
        String label = parent.formatUserMessage(userMessage);
        if(StringUtils.isEmpty(label))
            return idMessage;
        else
            return label;
    }

    /**
     * Returns "" for a null message or empty formatted text. Otherwise it evaluates the text as a
     * WorkflowLanguage expression. On an EvaluationException it logs a WorkflowError and returns
     * the unevaluated text, so a bad expression is shown raw instead of failing the display.
     */
    private String evaluateUserMessage(UserMessage userMessage, WorkflowLanguageContext workflowLanguageContext)
    {
        if(userMessage == null)
            return "";
        String localizedText = parent.formatUserMessage(userMessage);
        if(StringUtils.isEmpty(localizedText))
            return "";
        else
            try
            {
                return WorkflowLanguage.evaluate(localizedText, workflowLanguageContext);
            } catch (WorkflowLanguage.EvaluationException ex)
            {
                WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TextEvaluation(localizedText), "Unable to interprete label", ex);
                error.log();
                return localizedText;
            }
    }

    public String getOfferedToLabel(UserTask.WorkItem aWorkItem)
    {
        return getOfferedToLabel(aWorkItem.getOfferedToProfiles());
    }

    public String getOfferedToLabel(WfiWorkItem aWorkItem, DirectoryHandler aDirectory)
    {
        return getOfferedToLabel(aWorkItem.getOfferedToProfiles(), aDirectory);
    }

    public String getOfferedToLabel(UserTask.WorkItem aWorkItem, DirectoryHandler directory)
    {
        return getOfferedToLabel(aWorkItem.getOfferedToProfiles(), directory);
    }

    /**
     * Uses the parent policy's directory handler, which may be null, to format profiles.
     */
    public String getOfferedToLabel(Collection<Profile> offeredToProfiles)
    {
        return getOfferedToLabel(offeredToProfiles, parent.getDirectoryHandlerOrNull());
    }

    /**
     * Joins the formatted profiles with ", ", escaping each one for inner HTML, so profiles A and
     * B give "A, B". An empty collection gives "".
     */
    public String getOfferedToLabel(Collection<Profile> offeredToProfiles,
                                    DirectoryHandler directoy)
    {
        StringBuilder label = new StringBuilder();
        for (final Profile profile : offeredToProfiles)
        {
            if (label.length() > 0)
            {
                label.append(", ");
            }
            label.append(ValueToHTMLEscaping.INNER_HTML.escape(parent.formatProfile(profile,
                    directoy)));
        }

        return label.toString();
    }

    /**
     * Finds the process definition from the container of the node's record, through the repository
     * of that record's home. It returns the definition's module, or the root module when the
     * definition has none.
     */
    private static Module getDefinitionModule(WfsPNode node)
    {
        Adaptation processDefinitionAdaptation = node.mdpAdapter().getAdaptation().getContainer();
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(processDefinitionAdaptation.getHome().getRepository());
        WfsProcessDefinition processDefinition = workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(processDefinitionAdaptation);
        Module module = processDefinition.getModule();
        if (module == null)
        {
            module = VM.moduleHome.getModuleRoot();
        }
        return module;
    }

}
