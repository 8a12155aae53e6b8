/*
 * Gives the setup phase of a dataset-set node the one schema node it works on, so the base class
 * can attach compilation messages to that node.
 */
package com.valbenia.schema.types.dataset;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

final class DatasetSetFilterSetupContextImpl extends SchemaNodeContextAbstract implements
    DatasetSetFilterSetupContext
{
  private final TNode node;

  protected DatasetSetFilterSetupContextImpl(SchemaNode aNode, SchemaCompiler aCompiler)
  {
    super(aCompiler);
    // The argument must be a TNode. The same object also serves as the report subject.
    node = (TNode) aNode;
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return node;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return node;
  }
}
