/*
 * Base for a three-step table-view service with a selection screen, a confirmation screen and a
 * report screen, all chosen from the single currentEvent field. Subclasses build the initial
 * context, write the selection pane and implement onSelect and onConfirm. Those handlers run from
 * the Submit buttons built here and return a ClearScriptEventOutcome, which processEventOutcome
 * stores in currentEvent. setupDisplay then picks the buttons and writePane the content from that
 * same value. The confirm and report screens both render the messages list, styled by severity and
 * by the current step.
 */
package com.valbenia.dsl.log.service;

import com.daldador.base.text.UserMessage;
import com.valbenia.dsl.log.ScriptLogQueryHelper;
import com.valbenia.dsl.log.ScriptLogQueryHelperImpl;
import com.valbenia.i18n.dsl.ScriptLogMessages;
import com.valbenia.ui.selection.TableViewEntitySelection;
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

import java.util.ArrayList;
import java.util.List;

public abstract class ClearScriptLogService implements UserService<TableViewEntitySelection>, UserServicePane {
  /**
   * Both button labels are resolved once, when the instance is built, and reused on every display.
   */
  private final UserMessage selectButtonLabel = ScriptLogMessages.get_Script_Log_Select_Button_Label();
  private final UserMessage confirmButtonLabel = ScriptLogMessages.get_Script_Log_Confirm_Button_Label();

  /**
   * Returning one of these from onSelect or onConfirm moves the service to that step.
   */
  protected enum ClearScriptEventOutcome implements UserServiceEventOutcome {SELECT, CONFIRM, REPORT}

  protected final ScriptLogQueryHelper scriptLogDao = new ScriptLogQueryHelperImpl();

  /**
   * setupDisplay and writePane both switch on this, so buttons and pane content always belong to
   * the same step.
   */
  protected ClearScriptEventOutcome currentEvent;
  /**
   * Rendered by the confirm and report panes; a null or empty list gives an empty text container.
   */
  protected List<UserMessage> messages = new ArrayList<>();
  /**
   * Decides whether the confirm step offers a Confirm button or only Cancel; this class only reads
   * it.
   */
  protected boolean allowConfirm = false;

  @Override
  public final void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> context, UserServiceObjectContextBuilder builder) {
    // Later round trips skip the subclass setup, so whatever it builds is done once per service
    // run.
    if(context.isInitialDisplay()) {
      setupInitialContext(context, builder);
    }
  }

  protected abstract void setupInitialContext(UserServiceSetupObjectContext<TableViewEntitySelection> context, UserServiceObjectContextBuilder builder);

  @Override
  public final void setupDisplay(final UserServiceSetupDisplayContext<TableViewEntitySelection> context, final UserServiceDisplayConfigurator configurator) {
    // The service itself is the pane content, which makes the framework call writePane on this
    // instance.
    configurator.setContent(this);
    switch(currentEvent) {
      case SELECT:
        setupDisplaySelect(configurator);
        break;
      case CONFIRM:
        setupDisplayConfirm(configurator);
        break;
      // Covers REPORT, the only remaining enum value.
      default:
        setupDisplayReport(configurator);
    }
  }

  private void setupDisplaySelect(final UserServiceDisplayConfigurator configurator) {
    configurator.setLeftButtons(configurator.newCancelButton());
    // The submit handler delegates to onSelect; the outcome it returns becomes currentEvent
    // through processEventOutcome.
    configurator.setRightButtons(configurator.newSubmitButton(selectButtonLabel, new UserServiceEvent() {
      @Override
      public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext) {
        return onSelect(aContext);
      }
    }));
  }

  private void setupDisplayReport(final UserServiceDisplayConfigurator configurator) {
    // The report step offers only Close, so there is no path back to selection or confirmation.
    configurator.setLeftButtons(configurator.newCloseButton());
  }

  private void setupDisplayConfirm(final UserServiceDisplayConfigurator configurator) {
    configurator.setLeftButtons(configurator.newCancelButton());
    // When allowConfirm is false, the user can only cancel and onConfirm can never run.
    if(allowConfirm) {
      configurator.setRightButtons(configurator.newSubmitButton(confirmButtonLabel, new UserServiceEvent() {
        @Override
        public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext) {
          return onConfirm(aContext);
        }
      }));
    }
  }

  protected abstract UserServiceEventOutcome onSelect(final UserServiceEventContext aContext);

  protected abstract UserServiceEventOutcome onConfirm(final UserServiceEventContext aContext);

  /**
   * No input is checked here, and being final, subclasses cannot add checks through this method.
   */
  @Override
  public final void validate(final UserServiceValidateContext<TableViewEntitySelection> aContext) {
  }

  @Override
  public final UserServiceEventOutcome processEventOutcome(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext, final UserServiceEventOutcome anEventOutcome) {
    // Outcomes of any other type are passed on unchanged and leave currentEvent, and so the
    // current screen, as it was.
    if(anEventOutcome instanceof ClearScriptEventOutcome) {
      currentEvent = (ClearScriptEventOutcome)anEventOutcome;
    }
    return anEventOutcome;
  }

  @Override
  public final void writePane(final UserServicePaneContext context, final UserServicePaneWriter writer) {
    switch(currentEvent) {
      case SELECT:
        writeSelectPane(context, writer);
        break;
      case CONFIRM:
        writeConfirmPane(writer);
        break;
      default:
        writeReportPane(writer);
    }
  }

  /**
   * Only the selection step is drawn by subclasses; confirm and report share writeMessagePane.
   */
  protected abstract void writeSelectPane(final UserServicePaneContext context, final UserServicePaneWriter writer);

  /**
   * Identical to the report pane except for styling: getTextClass and getIconClass turn info
   * messages into warnings while currentEvent is CONFIRM.
   */
  private void writeConfirmPane(final UserServicePaneWriter writer) {
    writeMessagePane(writer);
  }

  private void writeReportPane(final UserServicePaneWriter writer) {
    writeMessagePane(writer);
  }

  protected final void writeMessagePane(final UserServicePaneWriter writer) {
    // The container is opened before the check and closed in both branches, so the markup is
    // balanced even with no messages.
    writer.add("<div ").addSafeAttribute("class", "ebx_ContainerWithText").add(" >");
    if(messages != null && !messages.isEmpty()) {
      for(final UserMessage userMessage : messages) {
        addMessage(userMessage, writer);
      }
      writer.add_cr("</div>");
    } else {
      writer.add("</div>");
    }
  }

  private void addMessage(final UserMessage userMessage, final UserServicePaneWriter writer) {
    final String textClass = this.getTextClass(userMessage);
    final String iconClass = this.getIconClass(userMessage);
    // Icon and text classes share one attribute; for example, an info message on the report step
    // gets "ebx_IconInfo ebx_Info".
    writer.add("<p ").addSafeAttribute("class", iconClass + " " + textClass);
    writer.add(">");
    writer.add(userMessage);
    writer.add("</p>");
  }

  private String getTextClass(final UserMessage userMessage) {
    String textClass = null;

    // Checks run in the order fatal, error, info, warning, and the first match wins.
    if(userMessage.isFatal()) {
      textClass = "ebx_FatalError";
    } else if(userMessage.isError()) {
      textClass = "ebx_Error";
    } else if(userMessage.isInfo()) {
      // On the confirm step, info messages are shown as warnings, so the user sees them with
      // warning styling before committing.
      if(ClearScriptEventOutcome.CONFIRM.equals(currentEvent)) {
        textClass = "ebx_Warning";
      } else {
        textClass = "ebx_Info";
      }
    } else if(userMessage.isWarning()) {
      textClass = "ebx_Warning";
    }
    return textClass;
  }

  private String getIconClass(final UserMessage userMessage) {
    String iconClass = null;
    // Fatal and error messages share one icon, and the info-to-warning switch mirrors getTextClass
    // so icon and text styling agree.
    if(userMessage.isFatal()) {
      iconClass = "ebx_IconError";
    } else if(userMessage.isError()) {
      iconClass = "ebx_IconError";
    } else if(userMessage.isInfo()) {
      if(ClearScriptEventOutcome.CONFIRM.equals(currentEvent)) {
        iconClass = "ebx_IconWarning";
      } else {
        iconClass = "ebx_IconInfo";
      }
    } else if(userMessage.isWarning()) {
      iconClass = "ebx_IconWarning";
    }
    return iconClass;
  }

}
