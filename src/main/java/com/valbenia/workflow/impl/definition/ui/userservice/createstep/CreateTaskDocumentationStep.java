/*
 * First page of the task-creation wizard. It shows the node's documentation group from the task
 * object and the step-type selector from the selection object, with only the root breadcrumb. Next
 * reads the selected step type and returns it as an Action outcome, which picks the next wizard
 * page.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.Locale;

final class CreateTaskDocumentationStep implements CreateTaskStep {
    @Override
    public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator) {
        aConfigurator.setContent((UserServicePane) this::writePane);

        final Locale currentLang = aContext.getSession().getLocale();
        aConfigurator.setBreadcrumbs(CreateTaskConstants.ROOT_BREADCRUMB.formatMessage(currentLang));
        aConfigurator.setTitle(CreateTaskConstants.DOC_STEP_1.formatMessage(currentLang));
        final UIButtonSpecSubmit nextButton = aConfigurator.newNextButton(new UserServiceEvent() {
            @Override
            public UserServiceEventOutcome processEvent(UserServiceEventContext aContext) {
                // The stored value must equal an Action constant name such as "CONDITION". With a
                // null or unmatched value, Action.valueOf throws instead of returning an outcome.
                final String step = (String) aContext.getValueContext(CreateTaskConstants._SelectionKey, CreateTaskConstants._Step_Type).getValue();
                return CreateTaskConstants.Action.valueOf(step);
            }
        });
        nextButton.setDefaultButton(true);
        aConfigurator.setLeftButtons(aConfigurator.newCancelButton());
        aConfigurator.setRightButtons(nextButton);
    }

    @Override
    public final void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter) {
        aWriter.startTableFormRow();
        // The bound object is switched before each row: documentation fields belong to the task
        // object, and the step type belongs to the selection object.
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRowOrGroup(WfsPaths._Pnode._Documentation);
        aWriter.setCurrentObject(CreateTaskConstants._SelectionKey);
        aWriter.addFormRow(CreateTaskConstants._Step_Type);
        aWriter.endTableFormRow();
    }
}
