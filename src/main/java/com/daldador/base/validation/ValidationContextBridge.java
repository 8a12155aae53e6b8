/*
 * Exposes protected operations of ValidationContext as public static calls, each passing its
 * arguments unchanged to the given context, so callers outside this package can move the current
 * wrapper, look up content holders or drop wrappers.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class ValidationContextBridge {

  public static void setCurrentWrapper(final ValidationContext aValidationContext, ValueWrapper aValueWrapper)
  {
    aValidationContext.setCurrentWrapper(aValueWrapper);
  }

  public static CfContentHolder getContentHolderOrNull(final ValidationContext aValidationContext, Path aPathToValue)
  {
    // Yields null when the path carries no content holder id, whereas getContentHolder below
    // throws PathAccessException.
    return aValidationContext.getContentHolderOrNull(aPathToValue);
  }

  public static CfContentHolder getContentHolder(final ValidationContext aValidationContext, Path aPathToValue)
  {
    return aValidationContext.getContentHolder(aPathToValue);
  }

  public static void removeValueWrapper(final ValidationContext aValidationContext, AspectKey aFirstKey)
  {
    // This also moves the context's current wrapper to the root and deletes validation items whose
    // node path starts with the removed key's path.
    aValidationContext.removeValueWrapper(aFirstKey);
  }

  public static ValidationContext getContextFrom(final ValueContextForValidation aValueContextForValidation)
  {
    if (aValueContextForValidation instanceof ValidationContext)
    {
      return (ValidationContext) aValueContextForValidation;
    }
    // Any other implementation, or null, yields null, so callers must check the result.
    return null;
  }
}
