package com.valbenia.schema;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
A <code>SchemaNodeContext</code> allows adding messages of different levels
for a processing related to a schema node.
*/
@EBXPublicAPI
public interface SchemaNodeContext
{

  /**
  Adds a user message to the current context.

  @see #addError(String)
  @see #addError(String, Exception)
  @see #addInfo(String)
  @see #addWarning(String)
  */
  public void addMessage(UserMessage aMessage);


/**
Adds an error message to the current context.

@see #addMessage(UserMessage)
@see #addError(String, Exception)
@see #addInfo(String)
@see #addWarning(String)
*/
  public void addError(String aMessage);



/**
Adds an error message to the current context.

@see #addMessage(UserMessage)
@see #addError(String)
@see #addInfo(String)
@see #addWarning(String)
*/
  public void addError(String aMessage, Exception ex);


  /**
  Adds a message of "information" level to the current context.

@see #addMessage(UserMessage)
@see #addError(String)
@see #addError(String, Exception)
@see #addWarning(String)
  */
  public void addInfo(String aMessage);


/**
Adds a message of "warning" level to the current context.

@see #addMessage(UserMessage)
@see #addError(String)
@see #addError(String, Exception)
@see #addInfo(String)
*/
  public void addWarning(String aMessage);


  /**
  Returns the <code>SchemaNode</code> on which the processing is carried out.
  */
  public SchemaNode getSchemaNode();


}
