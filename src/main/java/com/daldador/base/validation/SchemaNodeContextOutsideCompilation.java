/*
 * Lets code expecting a SchemaNodeContext report messages into a RootCompiler's result outside a
 * running compilation. Each add method wraps its text into a UserMessage of the matching severity
 * and passes it to the compiler, and hasErrors asks that same compiler.
 */
package com.daldador.base.validation;

import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;

public final class SchemaNodeContextOutsideCompilation
  implements SchemaNodeContext
{
  private final RootCompiler compiler;
  private final SchemaNode node;

  public SchemaNodeContextOutsideCompilation(RootCompiler aCompiler, SchemaNode aNode)
  {
    this.compiler = aCompiler;
    this.node = aNode;
  }

  /**
   * Builds a TestCompiler with no schema and contextInfo as its log label, so messages gather in a
   * compiler owned by this context.
   */
  public SchemaNodeContextOutsideCompilation(SchemaNode aNode, String contextInfo)
  {
    this(new TestCompiler(contextInfo), aNode);
  }

  public final void addMessage(UserMessage aMessage)
  {
    this.compiler.addMessage(aMessage);
  }

  public final void addError(String aMessage)
  {
    this.compiler.addMessage(UserMessage.createError(aMessage));
  }

  public final void addError(String aMessage, Exception ex)
  {
    this.compiler.addMessage(UserMessage.createError(aMessage, ex));
  }

  public final void addInfo(String aMessage)
  {
    this.compiler.addMessage(UserMessage.createInfo(aMessage));
  }

  public final void addWarning(String aMessage)
  {
    this.compiler.addMessage(UserMessage.createWarning(aMessage));
  }

  public SchemaNode getSchemaNode()
  {
    return this.node;
  }

  public RootCompiler getCompiler()
  {
    return this.compiler;
  }

  public boolean hasErrors()
  {
    return this.compiler.hasErrors();
  }
}
