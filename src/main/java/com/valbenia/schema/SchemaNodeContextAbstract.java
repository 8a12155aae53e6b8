/*
 * Forwards each message added through this context to the schema compiler given at construction,
 * tagged with the subject that the subclass returns from getSubject(). The add methods are final,
 * so a subclass supplies only the subject and the schema node, and cannot change how messages are
 * routed.
 */
package com.valbenia.schema;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Schema node context that reports its messages to a schema compiler.
 */
public abstract class SchemaNodeContextAbstract implements SchemaNodeContext
{
    public SchemaNodeContextAbstract(SchemaCompiler aCompiler)
    {
        super();
        this.compiler = aCompiler;
    }

    /**
     * Called again for every added message, so the subject is looked up at the moment each message
     * is reported rather than fixed at construction.
     */
    protected abstract ValidationReportItemSubject getSubject();

    @Override
    public final void addMessage(UserMessage aMessage)
    {
      this.compiler.addMessage(getSubject(),aMessage);
    }

    @Override
    public final void addError(String aMessage)
    {
      this.compiler.addMessage(getSubject(),UserMessage.createError(aMessage));
    }


    @Override
    public final void addError(String aMessage, Exception ex)
    {
      this.compiler.addMessage(getSubject(),UserMessage.createError(aMessage,ex));
    }


    @Override
    public final void addInfo(String aMessage)
    {
      this.compiler.addMessage(getSubject(),UserMessage.createInfo(aMessage));
    }
    @Override
    public final void addWarning(String aMessage)
    {
      this.compiler.addMessage(getSubject(),UserMessage.createWarning(aMessage));
    }

    public final SchemaCompiler getCompiler()
    {
      return this.compiler;
    }

  private final SchemaCompiler compiler;
}
