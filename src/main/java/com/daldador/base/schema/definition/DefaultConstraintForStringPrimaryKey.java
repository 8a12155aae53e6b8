/*
 * Validates string primary key values against a collapsed-whitespace format. Each value is
 * classified by StringUtils.getCollapseState, and every state other than 0 adds one error message
 * to the validation context. toUserDocumentation gives the matching format rule in the user's
 * locale. setup declares a dependency on the local node only, so the check needs only the field's
 * own value.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * The default constraint added in a String primary key.
 */
@EBXReflection
public final class DefaultConstraintForStringPrimaryKey implements Constraint<Object>
{

  /** {@inheritDoc} */
  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // A null value adds no message; presence of a value is left to other constraints.
    if (aValue == null)
    {
      return;
    }
    // The check runs on the toString form, so a non-String value is checked through its text.
    String value = aValue.toString();
    // Collapse states: 0 collapsed, 1 empty, 2 consecutive spaces, 3 non-space whitespace, 4 not trimmed
    switch (StringUtils.getCollapseState(value))
    {
      case 0:
        // A collapsed value is valid, and any state outside 0 to 4 also adds no message.
        break;
      case 1:
        aValidationContext.addMessage(CompilationMessages.get_Uow_Update_StringPrimaryKeyDefaultFormatEmpty(Severity.ERROR));
        break;
      case 2:
        aValidationContext.addMessage(CompilationMessages.get_Uow_Update_StringPrimaryKeyDefaultFormatConsecutiveSpaces(Severity.ERROR));
        break;
      case 3:
        aValidationContext.addMessage(CompilationMessages.get_Uow_Update_StringPrimaryKeyDefaultFormatNotSpaceChar(Severity.ERROR));
        break;
      case 4:
        aValidationContext.addMessage(CompilationMessages.get_Uow_Update_StringPrimaryKeyDefaultFormatNotTrimmed(Severity.ERROR));
        break;
    }
  }

  /** {@inheritDoc} */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return DisplayPolicyFactory.getPolicyForLocale(userLocale).formatUserMessage(EbxMessages.get_Occurrence_StringPrimaryKeyDefaultFormat());
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // Declares that validation depends only on the value of the node itself.
    aContext.setDependencyToLocalNode();
  }

}
