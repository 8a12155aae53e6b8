/*
 * Base class for the steps of the version deletion wizard. handleResponse runs the subclass's
 * handleStep and turns any VersionDeletionException into an error page instead of letting it
 * escape. That page shows the wizard error message and the exception's reason, with a Finish
 * button to the ending service. When the exception allows it, a Back button to the form step is
 * added as well. The session key and clearAttributes hold the wizard context between steps, and
 * getPreviousButtonToForm builds the link back to the form.
 */
package com.valbenia.d3.slave.version;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.ui.service.UIService;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * An utility abstract class that all the steps of the version deletion wizard inherits <br>
 * Basically, it is responsible to display error form, and to manage wizard state in session.
 */
abstract class DeleteVersionUIServiceAbstract extends UIService {

  /**
   * Session key under which the VersionDeletionContext is kept. The execution step reads it and
   * clearAttributes resets it.
   */
  protected static final String SESSION_ATTRIBUTE_CONTEXT = "deleteVersionContext";

  protected DeleteVersionUIServiceAbstract(HttpServletRequest aRequest) {
    super(aRequest);
  }

  @Override
  protected final void handleResponse() throws IOException {
    try {
      handleStep();
    } catch (final VersionDeletionException ex) {
      final UserMessageRef wizardError = CoreMessages.get_D3_Error_Slave_VersionDeletion_WizardError();
      // The log entry uses the VM default locale, while the page shows the same message in the
      // request's locale.
      VM.log.d3Error(wizardError.formatMessage(VM.getLocalization().getDefaultLocale()), ex);
      displayErrorForm(ex, wizardError.formatMessage(this.getContext().getLocale()), ex.isAllowReturnBack());  
    }
  }

  protected abstract void handleStep() throws VersionDeletionException;

  private void displayErrorForm(VersionDeletionException ex, String message, boolean displayBackButton) {
    final UIFormSpec formSpec = new UIFormSpec();

    final UIButtonSpec nextStepButton = new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Finish(),
        "location.href='" + TextUtils.escapeSingleQuoteAndBackslash(getContext().getURLForEndingService()) + "'");
    nextStepButton.setDefaultButton(true);
    formSpec.addActionForwardInBottomBar(nextStepButton, false);

    if (displayBackButton) {
      // Passing null yields a Back link carrying only the form command. The form step then falls
      // back to its default dates.
      final UIButtonSpec previousStepButton = getPreviousButtonToForm(null);
      formSpec.addActionBackInBottomBar(previousStepButton, true);
    }

    this.writer.startForm(formSpec);

    this.writer.startTableFormRow();
    this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_Message()));
    this.writer.add(message);
    this.writer.endFormRow();
    this.writer.startFormRow(new UIFormLabelSpec(UiMessages.get_UIService_D3_Slave_DeleteVersion_Reason()));
    this.writer.add(ex.getReason());
    this.writer.endFormRow();
    this.writer.endTableFormRow();

    this.writer.endForm();
  }

  protected final void clearAttributes() {
    // Setting the attribute to null removes it, so the execution step afterwards finds no context
    // and reports that it no longer exists.
    getRequest().getSession().setAttribute(SESSION_ATTRIBUTE_CONTEXT, null);
  }

  protected final UIButtonSpec getPreviousButtonToForm(Map<String, String> parameters) {
    final StringBuilder previousUrlSb = new StringBuilder()
        .append(URLUtils.encodePathSegments("/d3ServiceDispatcher"))
        .append("?")
        .append(URLUtils.encodeQueryParam("command"))
        .append("=")
        .append(URLUtils.encodeQueryParam(DeleteVersionFormUIService.COMMAND));
    if (parameters != null) {
      // Each extra key and value is encoded and appended after the command. For example, a map
      // holding branch=B1 yields "?command=deleteVersionForm&branch=B1" once the encoded parts are
      // joined.
      parameters.forEach((key, value) -> previousUrlSb.append("&").append(URLUtils.encodeQueryParam(key)).append("=").append(URLUtils.encodeQueryParam(value)));
    }

    return new UIButtonSpecJSAction(UiMessages.get_UICommon_Button_Back(), "location.href='" + TextUtils.escapeSingleQuoteAndBackslash(getContext().getURLForIncludingResource(previousUrlSb.toString())) + "'");
  }
}
