/*
 * Error raised to abort model generation, built from a message plus an optional cause and, with
 * the three-argument constructor, the schema that failed.
 */
package com.valbenia.dma.exceptions;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;

/**
 * An exception thrown to abort the model generation operation.
 *
 */
@EBXInternalAPI
public final class ModelGenerationException extends UowErrorWithUserMessage
{
  /**
   * Stays null unless the three-argument constructor is used, so callers of getSchemaInError must
   * handle null.
   */
  private SchemaName schemaInError;

  public ModelGenerationException(String aMessage)
  {
    super(aMessage);
    
  }
  
  public ModelGenerationException(String aMessage, SchemaName aSchemaInError, Throwable aCause) {
	  super(aMessage, aCause);
	  this.schemaInError=aSchemaInError;
  }
  

  public ModelGenerationException(String aMessage, Throwable aCause) {
	  super(aMessage, aCause);
  }
  
  public SchemaName getSchemaInError(){
	  return this.schemaInError;
  }
}
