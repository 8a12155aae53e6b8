/*
 * Two-step record service that gives a work item to another user. The first step shows a combo of
 * users eligible for allocation, and the second shows a result panel. The framework calls
 * setupObjectContext and setupDisplay, and writePane draws the pane. The submit button's event
 * calls onSubmit, and its outcome reaches processEventOutcome, which moves currentEvent from
 * SELECT_USER to RESULT. The next display then shows a close button and resultInfoMessage. The
 * work item, the message and the current step live in fields across these calls, so one instance
 * serves a single launch.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.ui.WfUserServiceUtils;

import java.util.List;

@EBXReflection
final class WfServiceReallocateWorkItem implements UserService<RecordEntitySelection>, UserServicePane
{
  /**
   * The key names the bean registered in setup. writePane builds the form field from the same key
   * and path, and onSubmit reads the chosen value from them, so the three uses must match.
   */
  private static final ObjectKey USER_OBJECT_KEY = ObjectKey.forName("user");
  private static final Path USER_PATH = Path.parse("./user");

  /**
   * The outcomes also name the step being shown: SELECT_USER draws the user form and RESULT draws
   * the info panel.
   */
  private enum ReallocateOutcome implements UserServiceEventOutcome
  {
    SELECT_USER,
    RESULT
  }

  /**
   * Resolved once on the first display and reused by onSubmit when reallocating.
   */
  private WfiWorkItem currentWorkItem;
  /**
   * Holds the success text from onSubmit or the failure text from loading the user list. It stays
   * null if neither was set.
   */
  private UserMessage resultInfoMessage;
  /**
   * Stays null until the first display, which sets it to SELECT_USER.
   */
  private ReallocateOutcome currentEvent;

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<RecordEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // Only the first display builds the bean and loads users. Later calls keep what that first
    // pass produced.
    if (!aContext.isInitialDisplay())
    {
      return;
    }

    // The step is set before the user list loads, so the form still shows if loading fails. In
    // that case the error waits in resultInfoMessage for the result panel.
    this.currentEvent = ReallocateOutcome.SELECT_USER;
    BeanDefinition def = aBuilder.createBeanDefinition();
    aBuilder.registerBean(USER_OBJECT_KEY, def);

    Adaptation currentAdaptation = aContext.getEntitySelection().getRecord();
    Repository repository = aContext.getRepository();
    Session session = aContext.getSession();
    WorkflowRepository wfRepository = WorkflowRepository.getRepository(repository);
    this.currentWorkItem = wfRepository.getWorkItemHelper().newWorkItemForAdaptation(currentAdaptation);
    try
    {
      BeanElement user = def.createElement(USER_PATH, SchemaTypeName.XS_STRING);
      List<UserReference> usersForReallocation = this.currentWorkItem.getUsersForAllocation(session);
      // Each eligible user becomes one combo entry. The entry's value is the user id and its label
      // is the directory's display name in the session locale, so three eligible users give three
      // entries.
      final Nomenclature<String> usersEnumForCombo = new Nomenclature<String>(usersForReallocation.size());
      DirectoryHandler directory = DirectoryHandler.getInstance(repository);
      for (UserReference userRef : usersForReallocation)
      {
        usersEnumForCombo.addItemValue(userRef.getUserId(), directory.displayUser(userRef, session.getLocale()));
      }
      user.addFacetEnumeration(usersEnumForCombo);
    }
    catch (OperationException ex)
    {
      // The failure text is rendered in the session's locale, unlike the one in onSubmit, which
      // uses getLocalizedMessage.
      this.resultInfoMessage = WorkflowErrorMessages.get_Workflow_Services_Reallocate_Failed(
          ex.getMessageForLocale(session.getLocale()));
    }
  }

  @Override
  public void validate(UserServiceValidateContext<RecordEntitySelection> aContext)
  {
  }

  /**
   * Reallocates the work item to the user picked in the combo and returns RESULT whether or not it
   * succeeds.
   */
  private UserServiceEventOutcome onSubmit(UserServiceEventContext aContext)
  {
    // The cast holds because the bean element was created as xs:string and filled with user ids.
    UserReference user = UserReference.forUser((String) aContext.getValueContext(USER_OBJECT_KEY).getValue(USER_PATH));
    try
    {
      this.currentWorkItem.reallocate(user, aContext.getSession());
      this.resultInfoMessage = WorkflowMessages.get_Workflow_Services_Reallocate_Success();
    }
    catch (OperationException ex)
    {
      // On failure, resultInfoMessage keeps its earlier value, which the result panel shows
      // alongside this context message.
      aContext.addMessage(WorkflowErrorMessages.get_Workflow_Services_Reallocate_Failed(ex.getLocalizedMessage()));
    }
    return ReallocateOutcome.RESULT;
  }

  @Override
  public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    // The pane is chosen by the step processEventOutcome last recorded.
    if (this.currentEvent == ReallocateOutcome.SELECT_USER)
    {
      WfUserServiceUtils.buildSimpleForm(aWriter, USER_OBJECT_KEY, USER_PATH);
    }
    else
    {
      WfUserServiceUtils.buildSimpleInfoResultPanel(aWriter, this.resultInfoMessage);
    }
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<RecordEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setContent(this);
    // The result step offers only Close. The user-selection step offers Cancel on the left and the
    // submit button on the right.
    if (this.currentEvent == ReallocateOutcome.RESULT)
    {
      aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
    }
    else
    {
      aConfigurator.setLeftButtons(aConfigurator.newCancelButton());
      aConfigurator.setRightButtons(aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Reallocate(),
          new UserServiceEvent()
          {
            @Override
            public UserServiceEventOutcome processEvent(UserServiceEventContext aContext)
            {
              // The anonymous event delegates to onSubmit so the submit can use this instance's
              // work item and message fields.
              return onSubmit(aContext);
            }
          }));
    }
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<RecordEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    // Only this service's own outcomes change the step, and any other outcome is returned
    // unchanged.
    if (anEventOutcome instanceof ReallocateOutcome)
    {
      this.currentEvent = (ReallocateOutcome) anEventOutcome;
    }
    return anEventOutcome;
  }
}
