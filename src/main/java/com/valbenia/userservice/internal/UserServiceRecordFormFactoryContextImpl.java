/*
 * Gives a record form factory access to one compiled schema node, handing the given compiler to
 * the inherited SchemaNodeContextAbstract.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.userservice.schema.UserServiceRecordFormFactoryContext;

/**
 * Basic implementation of {@link UserServiceRecordFormFactoryContext}. 
 */
public final class UserServiceRecordFormFactoryContextImpl extends SchemaNodeContextAbstract implements UserServiceRecordFormFactoryContext
{

  private final TNode tnode;
  
  public UserServiceRecordFormFactoryContextImpl(TNode aNode, SchemaCompiler aCompiler) {
    super(aCompiler);
    this.tnode = aNode;
  }

  @Override
  public SchemaNode getSchemaNode() {
    return this.tnode;
  }


  /**
   * Reuses the wrapped TNode as the subject of validation report items, so anything reported
   * through this context is attached to that node.
   */
  @Override
  protected ValidationReportItemSubject getSubject() {
    return this.tnode;
  }


}
