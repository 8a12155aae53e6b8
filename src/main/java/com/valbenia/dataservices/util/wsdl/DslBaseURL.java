/*
 * Constraint on a URI value that requires its URL path to end with "/ebx-dataservices". The
 * occurrence check adds one error message when the path does not match or when the URI cannot be
 * converted to a URL. The user documentation describes the same suffix.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;

import java.net.URI;
import java.net.URL;
import java.util.Locale;

@EBXReflection
public final class DslBaseURL implements Constraint<URI>
{
  private static final String URL_PATH_SUFFIX = "/ebx-dataservices";
  
  @Override
  public void checkOccurrence(URI aValue, ValueContextForValidation aValidationContext)
  {
    try
    {
      // toURL throws for a relative URI or an unknown scheme, and a null value throws
      // NullPointerException; each case is caught below and reported as the same error.
      URL url = aValue.toURL();
      if (!url.getPath().endsWith(URL_PATH_SUFFIX)) 
      {
        addConstraintErrorMessage(aValidationContext);
      }            
    }
    catch (Exception anException)
    {
      addConstraintErrorMessage(aValidationContext);
    }
  }
  
  private static void addConstraintErrorMessage(ValueContextForValidation aValidationContext) {
    UserMessage message = DataServicesMessages.get_Dataservices_BaseURLConfiguration_Error(URL_PATH_SUFFIX);
    message.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(message);
  }
  
  @Override
  public void setup(ConstraintContext aContext)
  {
    // Nothing to do
  }
  
  @Override
  public String toUserDocumentation(Locale aLocale, ValueContext aContext)
  {
    return DataServicesMessages.get_Dataservices_BaseURLConfiguration_Description(URL_PATH_SUFFIX).formatMessage(aLocale);
  }
}
