/*
 * Gives a form factory for association records the schema node it works on. The same TNode backs
 * both the schema node and the validation report subject, while the base class keeps the schema
 * compiler.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactoryContext;

public final class UserServiceAssociationRecordFormFactoryContextImpl extends SchemaNodeContextAbstract implements UserServiceAssociationRecordFormFactoryContext
{

  private final TNode tnode;
  
  public UserServiceAssociationRecordFormFactoryContextImpl(TNode aNode, SchemaCompiler aCompiler)
  {
    super(aCompiler);
    this.tnode = aNode;
  }
  
  @Override
  public SchemaNode getSchemaNode()
  {
    // The TNode is returned directly, so the type must itself be a SchemaNode.
    return this.tnode;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return this.tnode;
  }
}
