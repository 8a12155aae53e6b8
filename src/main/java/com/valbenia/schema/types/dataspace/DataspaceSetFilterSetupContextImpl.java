/*
 * Schema node context passed to a dataspace filter's setup. It ties the compiler to the
 * constrained node, which serves both as the exposed schema node and as the subject that reports
 * are filed against.
 */
package com.valbenia.schema.types.dataspace;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

final class DataspaceSetFilterSetupContextImpl extends SchemaNodeContextAbstract
    implements
      DataspaceSetFilterSetupContext
{
  private final TNode node;

  /**
   * Meta Node compilation context.
   * 
   * @param aNode
   *          The schema node.
   * @param aCompiler
   *          The schema compiler.
   * 
   */
  protected DataspaceSetFilterSetupContextImpl(DataspaceSetConstraint aConstraint,
      SchemaNode aNode, SchemaCompiler aCompiler)
  {

    super(aCompiler);
    // The cast requires a TNode, which getSubject also returns as the subject for validation
    // reports.
    this.node = (TNode) aNode;
  }

  // -------------------------------------------------------------------------
  @Override
  public SchemaNode getSchemaNode()
  {
    return this.node;
  }

  // -------------------------------------------------------------------------
  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return this.node;
  }

}
