/*
 * Writes the history of one work-item event as one main row and several child rows. The main row
 * holds the event reference, item index, state, interaction, decision and allocated profile. The
 * constructor resolves the interaction and profile commands through the shared factories first, so
 * their table refs can be read when the rows are fed. getAdditionalInserts then yields offered-to
 * rows, one message row per locale, and input and output parameter rows. Each child row is a
 * nested command bound to the same event.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.valbenia.interactions.Interaction;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.impl.definition.WfbComponentInvocation;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class WhcTaskEventWorkItem extends WhcAbstractCommandWithEvent
{
    private static final com.valbenia.schema.Path TABLE_PATH = WfiHPaths._WorkItemEvent.getPathInSchema();

    private final WfiWorkItem workItem;
    private final WhcAbstractCommand interaction;
    private final WhcAbstractCommand allocatedTo;
    private final List<WhcAbstractCommand> offeredTo;

    WhcTaskEventWorkItem(
            final WhcEvent anEvent,
            final WfiWorkItem aWorkItem,
            final WhcCommandFactories factories)
    {
        super(TABLE_PATH, anEvent);
        this.workItem = aWorkItem;
        // The interaction command is looked up with getOrCreate, keyed by the interaction's
        // formatted primary key, and its table ref is read later in feedValueContextForInsert.
        this.interaction = factories.getOrCreateInteractionCommand(aWorkItem.getInteractionKey().primaryKeyFormat());
        final String allocatedToString = aWorkItem.getAllocatedToString();
        // An unallocated work item gives a null string, so no profile command is created and the
        // AllocatedTo column is later set to null.
        this.allocatedTo =
                allocatedToString == null ? null : factories.getOrCreateProfileCommand(allocatedToString);

        // One profile command per offered profile, in the order the work item returns them; an
        // empty offer list gives no offered-to rows.
        this.offeredTo =
                aWorkItem.getOfferedToProfiles().stream()
                        .map(Profile::format)
                        .map(factories::getOrCreateProfileCommand)
                        .collect(Collectors.toList());
    }

    /**
     * Null both when nothing is allocated and when the allocated profile command has no table ref.
     */
    private String getAllocatedToTableRef()
    {
        return this.allocatedTo == null ? null : this.allocatedTo.getTableRefOrNull();
    }

    @Override
    boolean feedValueContextForInsert(final ValueContextForUpdate vc)
    {
        // The Id column holds the parent event's table ref, which links this row to its event.
        vc.setValue(getEvent().getTableRefOrNull(), WfiHPaths._WorkItemEvent._Id);
        vc.setValue(Integer.valueOf(this.workItem.getItemIndex()), WfiHPaths._WorkItemEvent._ItemIndex);
        vc.setValue(this.workItem.getState().format(), WfiHPaths._WorkItemEvent._State);
        vc.setValue(this.interaction.getTableRefOrNull(), WfiHPaths._WorkItemEvent._Interaction);
        // May be null, since getMdmComponentDecision has two null cases.
        vc.setValue(getMdmComponentDecision(), WfiHPaths._WorkItemEvent._MdmComponentDecision);
        vc.setValue(getAllocatedToTableRef(), WfiHPaths._WorkItemEvent._AllocatedTo);
        // Returns true whichever columns are null, unlike the offered-to row, whose result depends
        // on its profile ref.
        return true;
    }

    /**
     * Returns the formatted state of the work item's interaction, or null when there is no
     * interaction or the interaction has no state.
     */
    private String getMdmComponentDecision()
    {
        final Interaction interaction = this.workItem.getWorkItemInteraction();
        if (interaction == null)
            return null;
        final Interaction.State state = interaction.getState();
        if (state == null)
            return null;
        return state.format();
    }

    /**
     * A Label is built only when the display policy gives a user message for this work item in the
     * event's process instance; otherwise null, and no message rows are added.
     */
    private Label getSpecificLabel()
    {
        UserMessage userMessage = WorkflowDisplayPolicy.getSpecificLabelAsUserMessage(workItem, getEvent().getProcessInstance());

        if (null == userMessage) {
            return null;
        }

        Label specificLabel = new Label();
        specificLabel.setLocalizedDocumentationsForEBXLocales(userMessage);
        return specificLabel;
    }

    @Override
    protected Iterable<WhcAbstractCommand> getAdditionalInserts()
    {
        // Children are added in a fixed order: offered-to, messages, input parameters, output
        // parameters. Example: two offered profiles, a label in two locales, three inputs and one
        // output give 2 + 2 + 3 + 1 = 8 commands.
        final List<WhcAbstractCommand> commands = new ArrayList<>();
        final WhcEvent event = getEvent();
        for (final WhcAbstractCommand offered : this.offeredTo)
            commands.add(new WhcEventWorkItemOfferedTo(event, offered));


        Label specificLabel = getSpecificLabel();
        if (null != specificLabel) {

            // Each localized documentation of the label becomes its own message row, so the row
            // count equals the label's locale count.
            for (final LabelForLocale label : specificLabel.getLocalizedDocumentations()) {
                commands.add(new WhcEventWorkItemMessage(getEvent(), label));
            }
        }

        final WfbComponentInvocation workItemInteraction = this.workItem.getInteraction();
        // Inputs are flagged TRUE and outputs FALSE, so both sets can share one parameter table.
        for (final WfbVariableValue parameter : workItemInteraction.getInput().getParameters())
            commands.add(WhcEventWorkItemParameter.inputParameter(event, parameter));
        for (final WfbVariableValue parameter : workItemInteraction.getOutput().getParameters())
            commands.add(WhcEventWorkItemParameter.outputParameter(event, parameter));
        return commands;
    }

    /**
     * Links the event to one profile the work item was offered to.
     */
    private static final class WhcEventWorkItemOfferedTo extends WhcAbstractCommandWithEvent
    {
        private static final com.valbenia.schema.Path TABLE_PATH =
                WfiHPaths._WorkItemEventOfferedTo.getPathInSchema();

        private final WhcAbstractCommand profile;
        private final WhcAbstractCommand event;

        WhcEventWorkItemOfferedTo(
                final WhcEvent anEvent,
                final WhcAbstractCommand aProfile)
        {
            super(TABLE_PATH, anEvent);
            this.profile = aProfile;
            this.event = anEvent;
        }

        @Override
        boolean feedValueContextForInsert(final ValueContextForUpdate vc)
        {
            vc.setValue(this.event.getTableRefOrNull(), WfiHPaths._WorkItemEventOfferedTo._Event);
            vc.setValue(this.profile.getTableRefOrNull(), WfiHPaths._WorkItemEventOfferedTo._Profile);
            // Both columns are set first. The result is false when the profile command has a null
            // or empty table ref.
            return StringUtils.isNotEmpty(this.profile.getTableRefOrNull());
        }
    }

    private static final class WhcEventWorkItemParameter extends WhcAbstractCommandWithEvent
    {

        private static final com.valbenia.schema.Path TABLE_PATH =
                WfiHPaths._WorkItemEventParameter.getPathInSchema();

        private final Boolean isInput;
        private final WfbVariableValue parameter;

        /**
         * Private, so instances come only from inputParameter and outputParameter, which fix the
         * direction flag.
         */
        private WhcEventWorkItemParameter(
                final WhcEvent anEvent,
                final Boolean isInput,
                final WfbVariableValue aParameter)
        {
            super(TABLE_PATH, anEvent);
            this.isInput = isInput;
            this.parameter = aParameter;
        }

        @Override
        boolean feedValueContextForInsert(final ValueContextForUpdate vc)
        {
            vc.setValue(getEvent().getTableRefOrNull(), WfiHPaths._WorkItemEventParameter._Event);
            vc.setValue(this.isInput, WfiHPaths._WorkItemEventParameter._IsInput);
            vc.setValue(this.parameter.getName(), WfiHPaths._WorkItemEventParameter._Name);
            vc.setValue(this.parameter.getValue(), WfiHPaths._WorkItemEventParameter._Value);
            return true;
        }

        static WhcEventWorkItemParameter inputParameter(
                final WhcEvent anEvent,
                final WfbVariableValue aParameter)
        {
            return new WhcEventWorkItemParameter(anEvent, Boolean.TRUE, aParameter);
        }

        static WhcEventWorkItemParameter outputParameter(
                final WhcEvent anEvent,
                final WfbVariableValue aParameter)
        {
            return new WhcEventWorkItemParameter(anEvent, Boolean.FALSE, aParameter);
        }
    }

    /**
     * One row per locale, holding the work item's specific label text in that locale.
     */
    private static final class WhcEventWorkItemMessage extends WhcAbstractCommandWithEvent
    {
        private static final com.valbenia.schema.Path TABLE_PATH =
                WfiHPaths._WorkItemEventMessage.getPathInSchema();
        private final LabelForLocale localizedMessage;

        WhcEventWorkItemMessage(final WhcEvent anEvent, final LabelForLocale aLocalizedMessage)
        {
            super(TABLE_PATH, anEvent);
            this.localizedMessage = aLocalizedMessage;
        }

        @Override
        boolean feedValueContextForInsert(final ValueContextForUpdate vc)
        {
            vc.setValue(getEvent().getTableRefOrNull(), WfiHPaths._WorkItemEventMessage._Event);
            vc.setValue(this.localizedMessage.getLocale(), WfiHPaths._WorkItemEventMessage._Locale);
            vc.setValue(this.localizedMessage.getLabel(), WfiHPaths._WorkItemEventMessage._SpecificLabel);
            return true;
        }
    }
}
