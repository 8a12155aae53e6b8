package com.valbenia.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;

import java.util.Locale;

/**
This interface can be implemented by a user class to filter
dynamically the records that can be selected by a foreign key.
*/
@EBXPublicAPI
public interface TableRefFilter extends JavaBeanVersion
{
  /**
  Sets up this filter.
  */
  public void setup(TableRefFilterContext aContext);


/**
Returns <code>true</code> if the record
<code>anAdaptation</code> can be selected as a foreign key value
in the context <code>aValueContext</code>.
*/
  public boolean accept(Adaptation anAdaptation,ValueContext aValueContext);


/**
Returns the validation user message associated with <code>aRecord</code>,
or <code>null</code> by default.

@param aRecord
  The record of the target table
@param currentContext
  The current context
@return The message to be displayed
*/
default public UserMessage getValidationMessage(Adaptation aRecord, ValueContext currentContext)
{
  // No message by default; implementations override this to attach one to a rejected record.
  return null;
}


/**
Returns a string describing the rule.
*/
  public String toUserDocumentation(Locale aLocale,ValueContext aValueContext)
  throws InvalidSchemaException;




}
