package com.valbenia.workflow.impl.ui;

import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.selection.TableViewEntitySelection;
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

import java.util.Date;

/**
 * Two-pane user service: a single date form, then an info message once onSubmit returns RESULT.
 */
public abstract class WfServiceSelectDateDisplayContent implements UserService<TableViewEntitySelection>, UserServicePane
{
  /**
   * Outcome of the user service.
   */
  public static enum SelectDateEventOutcome implements UserServiceEventOutcome
  {
    SELECT_DATE, RESULT
  } 
  
  /** Object key of the bean that contains the date */
  private static final ObjectKey DATE_OBJECT_KEY = ObjectKey.forName("date");
  /** Path of the date within the bean that contains the date */
  private static final Path DATE_PATH = Path.parse("./date");

  /** Label of the submit button */
  private UserMessage submitButtonLabel = WorkflowMessages.get_Workflow_Services_Button_Submit();
  /** Info message shown in the result pane */
  private UserMessage resultInfoMessage;
  
  private SelectDateEventOutcome currentEvent;
  
  public WfServiceSelectDateDisplayContent()
  {
    // Runs before any subclass field initializers, so initLabels must not rely on subclass fields.
    // It runs after this class's field initializers, so a label set here replaces the default
    // submit label.
    initLabels();
  }
  
  /**
   * Initialize labels
   */
  protected abstract void initLabels();

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
  {
    // The bean and the starting pane are set up only once. Later rounds keep the entered date and
    // the current pane.
    if (aContext.isInitialDisplay())
    {
      // Create bean definition with an element of type date
      BeanDefinition def = aBuilder.createBeanDefinition();
      // The same key is read back by writePane and getSelectedDate.
      aBuilder.registerBean(DATE_OBJECT_KEY, def);
      BeanElement date = def.createElement(DATE_PATH, SchemaTypeName.XS_DATE);
      date.setLabel(WorkflowMessages.get_Workflow_Services_FromDate());
      date.setMinOccurs(1);
      // The upper bound is the current time when the bean is first set up. It is not recomputed on
      // later displays.
      date.addFacetMax(new Date(), false);
      // currentEvent stays null until this point. setupDisplay and writePane both choose the pane
      // from this value.
      this.currentEvent = SelectDateEventOutcome.SELECT_DATE;
    }
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setContent(this);
    if (this.currentEvent == SelectDateEventOutcome.RESULT)
    {
      // Result shown, only a close button
      aConfigurator.setLeftButtons(aConfigurator.newCloseButton());
    }
    else
    {
      aConfigurator.setLeftButtons(aConfigurator.newCancelButton());
      aConfigurator.setRightButtons(aConfigurator.newSubmitButton(this.submitButtonLabel, new UserServiceEvent()
      {
        @Override
        public UserServiceEventOutcome processEvent(UserServiceEventContext aContext)
        {
          // Whatever onSubmit returns passes through processEventOutcome. RESULT switches to the
          // result pane with only a close button, and SELECT_DATE keeps the form.
          return WfServiceSelectDateDisplayContent.this.onSubmit(aContext);
        }
      }));
    }
  }
  
  @Override
  public void validate(UserServiceValidateContext<TableViewEntitySelection> aContext)
  {
    // No validation
  }
  
  @Override
  public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    if (this.currentEvent == SelectDateEventOutcome.SELECT_DATE)
    {
      // Simple form with path DATE_PATH within object DATE_OBJECT_KEY
      WfUserServiceUtils.buildSimpleForm(aWriter, DATE_OBJECT_KEY, DATE_PATH);
    }
    else
    {
      // resultInfoMessage is null unless a subclass set it, typically in onSubmit before returning
      // RESULT.
      WfUserServiceUtils.buildSimpleInfoResultPanel(aWriter, this.resultInfoMessage);
    }
  }
  
  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext,
    UserServiceEventOutcome anEventOutcome)
  {
    // Only SelectDateEventOutcome values change the pane. Any other outcome leaves currentEvent as
    // it was.
    if (anEventOutcome instanceof SelectDateEventOutcome)
    {
      // Instead of using the regular event outcome mechanism, we are using a custom attribute of the class
      // to decide which pane is displayed.
      this.currentEvent = (SelectDateEventOutcome) anEventOutcome;
    }
    // The outcome is returned unchanged so the framework still acts on it.
    return anEventOutcome;
  }
  
  /**
   * Called when form is submitted in {@link #setupDisplay(UserServiceSetupDisplayContext, UserServiceDisplayConfigurator)}.
   * @param aContext Context of the event
   * @return Event outcome to returns (see {@link #writePane(UserServicePaneContext, UserServicePaneWriter)} for possible values)
   */
  protected abstract UserServiceEventOutcome onSubmit(UserServiceEventContext aContext);
  
  /**
   * Returns selected date in the form displayed in pane.
   * @param aContext Context of the event
   * @return Selected date
   */
  protected final Date getSelectedDate(UserServiceEventContext aContext)
  {
    // The cast matches the XS_DATE element declared in setupObjectContext.
    return (Date) aContext.getValueContext(DATE_OBJECT_KEY).getValue(DATE_PATH);
  }
  
  /**
   * @return The info message to display when the result pane is shown.
   * @see #writePane(UserServicePaneContext, UserServicePaneWriter)
   */
  protected UserMessage getResultInfoMessage()
  {
    return this.resultInfoMessage;
  }

  /**
   * Set the info message to display when the result pane is shown.
   * @param anInfoMessage Message set.
   * @see #writePane(UserServicePaneContext, UserServicePaneWriter)
   */
  protected final void setResultInfoMessage(UserMessage anInfoMessage)
  {
    this.resultInfoMessage = anInfoMessage;
  }
  
  /**
   * Set the submit button label.
   * @param anUserMessage New label.
   */
  protected final void setSubmitButtonLabel(UserMessage anUserMessage)
  {
    this.submitButtonLabel = anUserMessage;
  }

}
