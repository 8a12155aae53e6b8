/*
 * Turns errors reported for a node at runtime into an IllegalArgumentException, which ends the
 * current call; info, warning and plain user messages are dropped.
 */
package com.valbenia.schema;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;

/**
 * Schema node context used at runtime. Errors are thrown as exceptions;
 * other messages are ignored.
 */
public final class SchemaNodeContextAtRuntimeImpl implements SchemaNodeContext
{

  public SchemaNodeContextAtRuntimeImpl(TNode tnode)
  {
    this.tnode=tnode;
  }

  @Override
  public void addError(String aMessage)
  {
    throw new IllegalArgumentException(aMessage);
  }

  @Override
  public void addError(String aMessage, Exception ex)
  {
    // Only the string form of ex is kept, appended in brackets to the message text.
    throw new IllegalArgumentException(aMessage+" [Exception: "+ex+"]");
  }

  @Override
  public void addInfo(String aMessage)
  {
  }

  @Override
  public void addMessage(UserMessage aMessage)
  {
  }

  @Override
  public void addWarning(String aMessage)
  {
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return this.tnode;
  }

  private final TNode tnode;

}
