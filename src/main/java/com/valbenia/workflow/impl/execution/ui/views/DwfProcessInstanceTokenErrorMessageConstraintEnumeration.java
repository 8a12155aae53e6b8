/*
 * Turns a stored process-instance key into the formatted error message of that instance's token.
 * getErrorMessage is the one path that does this work: it rebuilds the instance through the home's
 * workflow repository. It then follows token, token error, reason label and user message, and
 * returns an empty string as soon as any link is null. displayOccurrence returns the helper's
 * result directly, and the table bean editor calls the same helper.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiTokenError;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DwfProcessInstanceTokenErrorMessageConstraintEnumeration
  implements ConstraintEnumeration_NotHierarchyEnumerable<Object> {

  @Override
  public void setup(final ConstraintContext aContext) {
    // Nothing to do
  }

  @Override
  public List<Object> getValues(final ValueContext aContext) throws InvalidSchemaException {
    // No candidate values are enumerated; this class only formats stored values.
    return null;
  }

  @Override
  public String displayOccurrence(
      final Object aValue,
      final ValueContext valueContext,
      final Locale locale) throws InvalidSchemaException {
    // The stored value must be a String primary key, or the cast fails.
    String value = (String) aValue;
    String errorMessageFormatted;
    {
      errorMessageFormatted = DwfProcessInstanceTokenErrorMessageConstraintEnumeration
          .getErrorMessage(valueContext, locale, value);
    }
    return errorMessageFormatted;
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException {
    return null;
  }

  @Override
  public void checkOccurrence(
    final Object aValue,
    final ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    // NOOP
  }

  /**
   * Static so the bean editor can share it. For example, an instance whose token has an error but
   * no reason label stops at the label check and yields an empty string.
   */
  public static String getErrorMessage(
    final ValueContext valueContext,
    final Locale locale,
    final String value) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(valueContext.getHome().getRepository());
    }
    DisplayPolicy policy;
    {
      // The message language comes from the given locale, not from a session.
      policy = DisplayPolicyFactory.getPolicyForLocale(locale);
    }
    WfiProcessInstance processInstance;
    {
      PrimaryKey processInstanceKey = PrimaryKey.parseString(value);
      processInstance = workflowRepository.getProcessInstanceHelper()
          .newProcessInstanceForKey(processInstanceKey);
    }
    WfiToken token;
    {
      // No token means there can be no token error.
      token = processInstance.getTokenOrNull();
      if (token == null)
        return "";
    }
    WfiTokenError tokenError;
    {
      tokenError = token.getTokenError();
      // A token without an error is the normal case and shows nothing.
      if (tokenError == null)
        return "";
    }
    Label label;
    {
      label = tokenError.getReasonError();
      if (label == null)
        return "";
    }
    UserMessage userMessage;
    {
      userMessage = label.getLabelAsUserMessage();
      // A label with no user-message form cannot be formatted, so nothing is shown.
      if (userMessage == null)
        return "";
    }
    String errorMessageFormatted;
    {
      // The locale-specific policy turns the user message into the displayed string.
      errorMessageFormatted = policy.formatUserMessage(userMessage);
    }
    return errorMessageFormatted;
  }
}
