/*
 * Supplies a value function with its schema node, and reports validation messages against that
 * same node, on top of the compiler-backed behaviour inherited from SchemaNodeContextAbstract.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.service.ValidationReportItemSubject;

public final class ValueFunctionContextImpl extends SchemaNodeContextAbstract implements ValueFunctionContext
{
  /**
   * One node serves as both the schema node and the validation subject.
   */
  private final TNode tnode;
  
  /**
   * @excludeDoc
   */
  public ValueFunctionContextImpl(TNode tnode, SchemaCompiler aCompiler)
  {
    super(aCompiler);
    this.tnode = tnode;
    
  }
  
  //  ==========================================================================
  @Override
  public String toString()
  {
    // The hash code is appended so that two contexts for the same node can be told apart in logs.
    return new OToString(this)
      .appendItem(tnode.toStringId())
      .finishWithHashCode()
      ;
  }

  //  ==========================================================================
  @Override
  public SchemaNode getSchemaNode()
  {
    return this.tnode;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return this.tnode;
  }

}
