package com.valbenia.scheduler.repository;

import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * A null-check constraint on the user name, which is mandatory unless the task is a system task.
 *
 */
@SuppressWarnings("serial")
public final class TaskSpecUserConstraint implements
    Constraint<String>, ConstraintOnNull
{

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    // nothing to check on value itself
  }

  /**
   * Called when the user name is empty. Without a spec nothing is reported. A system task may run
   * without a user, and any other task gets the node's standard mandatory message.
   */
  @Override
  public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // The user name node's direct parent is the spec itself.
    TaskSpec spec = (TaskSpec) aValidationContext.getValue(Path.PARENT);
    if (spec == null)
      return;
    if (spec.isSystemTask())
      return; // system task, no mandatory requirement on user name 
    // mandatory message of standard user name
    aValidationContext.addMessage(aValidationContext.getNode().getMandatoryUserMessage());
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // nothing to setup
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    return null;
  }

}
