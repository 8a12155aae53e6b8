/*
 * Validation constraint for a string field that checks the entered value as a product license key
 * through ProductLicenseFunction and adds an error when the key is expired or otherwise invalid.
 * setup does nothing, and the user documentation is a fixed string.
 */
package com.daldador.boot;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Constraint of wizard, used to force user to input a valid license key.
 */
@EBXInternalAPI
public final class WizardLicenseConstraint implements Constraint<String>
{
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    // Expiry is tested first, so an expired key yields only the expired message even if it is also
    // invalid.
    _ProductLicense license = ProductLicenseFunction.checkLicenseKey( aValue);
    if( license.isExpired()) aValidationContext.addMessage( CompilationMessages.get_License_Key_Expired(Severity.ERROR));
    else if( !license.isValid()) aValidationContext.addMessage( CompilationMessages.get_License_Key_Invalid(Severity.ERROR));

  }
  
  @Override
  public void setup( ConstraintContext aContext) {}
  
  
  @Override
  public String toUserDocumentation( Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return "License key constraint";
  }
}
