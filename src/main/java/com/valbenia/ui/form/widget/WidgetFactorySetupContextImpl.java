/*
 * Exposes a compiled schema node, as both the schema node and the validation report subject, to a
 * widget factory's setup step.
 */
package com.valbenia.ui.form.widget;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.service.ValidationReportItemSubject;

public final class WidgetFactorySetupContextImpl extends SchemaNodeContextAbstract implements
    WidgetFactorySetupContext
{
  private final TNode node;

  /**
   * The compiler goes to the base context; the node is kept for both getters.
   */
  public WidgetFactorySetupContextImpl(TNode aNode, SchemaCompiler aCompiler)
  {
    super(aCompiler);
    this.node = aNode;
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return this.node;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    return this.node;
  }

}
