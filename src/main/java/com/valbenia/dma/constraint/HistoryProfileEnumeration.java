/*
 * Lists and labels the history profiles known to the repository's history engine and validates a
 * chosen profile name. Both getValues and displayOccurrence look up the engine from the repository
 * reached through the value context. When no engine exists they return an empty list or a null
 * label. checkOccurrence warns on four deprecated profile names and reports any other name missing
 * from the engine's list as unknown.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.history.repository.HvmHistoryEngine;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Constraint that retrieves the history profiles defined in the repository's history engine.
 * </p>
 */
@EBXReflection
public final class HistoryProfileEnumeration implements ConstraintEnumeration<String> {

  @Override
  public String displayOccurrence(final String aKey, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException {
    final Repository repository = aContext.getHome().getRepository();
    final HvmHistoryEngine engine = HvmHistoryEngine.getEngine(repository);
    if (engine == null) {
      return null;
    }
    return engine.getProfileLabelOrName(aKey, aLocale);
  }

  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException {
    final Repository repository = aContext.getHome().getRepository();
    final HvmHistoryEngine engine = HvmHistoryEngine.getEngine(repository);
    if (engine == null) {
      return Collections.emptyList();
    }
    return engine.getProfilesDefined();
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    
    // Without an engine this list is empty, so every non-deprecated value is reported as unknown.
    List<String> values = this.getValues(aValidationContext);
    
    // Handle the deprecated profiles
    if("ebx-referenceBranch-strict".equals(aValue) || "ebx-referenceBranch-lax".equals(aValue)) {
      // The second argument names the profile that replaces the deprecated one, and the severity
      // is set to warning before the message is added.
      UserMessageRef msg = CoreMessages.get_History_Warn_Deprecated(aValue, "ebx-referenceBranch");
      msg.setSeverity(Severity.WARNING);
      aValidationContext.addMessage(msg);
    }
    // Handle the deprecated profiles
    else if("ebx-allBranches-strict".equals(aValue) || "ebx-allBranches-lax".equals(aValue)) {
      UserMessageRef msg = CoreMessages.get_History_Warn_Deprecated(aValue, "ebx-allBranches");
      msg.setSeverity(Severity.WARNING);
      aValidationContext.addMessage(msg);
    } else {
      // Handle unknown profiles
      if(!values.contains(aValue)) {
        aValidationContext.addMessage(DMAErrorMessages.get_Dma_History_Profile_Unknown(aValue));
      }
    }    
  }

  @Override
  public void setup(final ConstraintContext aContext) {}

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException {
    return "";
  }

  public HistoryProfileEnumeration() {}
}
