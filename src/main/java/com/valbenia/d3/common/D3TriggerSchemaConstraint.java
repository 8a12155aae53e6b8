package com.valbenia.d3.common;

import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Implements <code>Constraint</code> on a field linked to <code>String</code> type in order to
 * check that the class in this field extends the class returned by <code>getAbstractTriggerClass()</code>.
 * 
 */
@EBXReflection
public abstract class D3TriggerSchemaConstraint implements Constraint<String>
{

  protected abstract Class<?> getAbstractTriggerClass();
  protected abstract UserMessageRef getClassNotAssignableMessage();
  protected abstract UserMessageRef getClassNotFoundMessage(String aClassName);


  /**
   * Checks that the class named by the String value can be found and extends the expected trigger class.
   * 
   * @param aValue
   *          The value to check.
   * @param aValidationContext
   *          Validation report of the value context.
   */
  @Override
  public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    // A class that cannot be loaded is reported as not found, not as not assignable; each case
    // adds its own message and logs an error.
    boolean isAssignable;
    try
    {
      isAssignable = isAssignable(aValue);
      if (!isAssignable)
      {

        aValidationContext.addMessage(getClassNotAssignableMessage());
        VM.log.d3Error(
          "The trigger class '" + aValue + "' must extend the class '" + getAbstractTriggerClass().getName() + "'.");
      }
    }
    catch (ClassNotFoundException ex)
    {
      aValidationContext.addMessage(getClassNotFoundMessage(aValue));
      VM.log.d3Error("Could not find specified class '" + aValue + "' from the classloader of 'ebx.jar'.");
    }
  }

  @Override
  public final void setup(ConstraintContext aContext)
  {
    // The check depends only on the field's own value.
    aContext.setDependencyToLocalNode();
  }

  @Override
  public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // No user documentation is provided for this constraint.
    return null;
  }

  /**
   * Class.forName loads and initializes the named class, so validating can run its static
   * initializers. A null value makes forName throw NullPointerException, which is not caught here.
   */
  private final boolean isAssignable(String aStringValue) throws ClassNotFoundException
  {
    Class<?> aClass = Class.forName(aStringValue);
    return getAbstractTriggerClass().isAssignableFrom(aClass);
  }

}
