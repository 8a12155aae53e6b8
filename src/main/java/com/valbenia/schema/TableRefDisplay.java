package com.valbenia.schema;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
This interface allows a user procedure to create dynamically
the label of a foreign key selection.
*/
@EBXPublicAPI
public interface TableRefDisplay
{
  /**
  Sets up this display.

  @param aContext
    The context of the setup.
  */
  public void setup(TableRefDisplayContext aContext);

  /**
  Returns the label of the given record.

  @param anAdaptation
      The record to display.
  @param aLocale
      The locale of the label.
  @return The label.
  @exception InvalidSchemaException
    If the schema is not valid.
  */
  public String displayOccurrence(
    Adaptation anAdaptation,
    Locale aLocale)
  throws InvalidSchemaException;
}
