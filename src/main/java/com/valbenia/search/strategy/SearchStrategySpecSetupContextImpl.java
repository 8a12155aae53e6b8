/*
 * Setup context pairing one TNode with a SchemaCompiler: the compiler goes to the superclass, and
 * the node serves as both schema node and validation subject.
 */
package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

public final class SearchStrategySpecSetupContextImpl extends SchemaNodeContextAbstract implements SearchStrategySpecSetupContext {
  private final TNode node;
  public SearchStrategySpecSetupContextImpl(TNode aNode, SchemaCompiler aCompiler){
    super(aCompiler);
    this.node = aNode;
  }

  @Override
  public SchemaNode getSchemaNode() {
    return node;
  }

  @Override
  protected ValidationReportItemSubject getSubject() {
    // Works because a TNode is also a ValidationReportItemSubject.
    return node;
  }
}
