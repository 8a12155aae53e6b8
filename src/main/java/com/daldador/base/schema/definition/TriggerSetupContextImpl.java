/*
 * Trigger setup context bound to one TNode. It passes the compiler to the superclass and returns
 * the node both as the schema node and as the subject of validation report items. toString shows
 * the node id followed by the hash code.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.ValidationReportItemSubject;

public final class TriggerSetupContextImpl extends SchemaNodeContextAbstract implements TriggerSetupContext
{
  private final TNode tnode;

  public TriggerSetupContextImpl(TNode tnode, SchemaCompiler aCompiler)
  {
	super(aCompiler);
    this.tnode = tnode;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.tnode.toStringId()).finishWithHashCode();
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return tnode;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return tnode;
  }
}
