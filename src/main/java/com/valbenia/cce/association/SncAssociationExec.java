/*
 * Contract for running an association at runtime: setup hooks invoked with compiler contexts, then
 * lookups that derive the target table, container dataset, filter, target dataset and dataspace
 * from the value context of the source dataset.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;

public interface SncAssociationExec
{
  /**
   * Implementations in this document do not define this one; its boolean presumably reports
   * whether setup succeeded.
   */
  boolean setup_core(final SchemaNode aNode,
                     final ValueFunctionContext aVfc);

  void setup_stepG(final ValueFunctionContextImpl aVfc);
  
  SncValidatorAbstract getValidator();

  AdaptationTable getTargetTable(ValueContextOnDataset aValueContext);
  
  TNode getTargetTableNode();

  DstDatasetWithContentType getContainerDataset(ValueContextOnDataset aValueContext);
  SncAssociationFilter getFilter(ValueContextOnDataset aValueContext);

  XPpContextualPredicate getFilterPredicate(ValueContextOnDataset aValueContext);

  boolean setupContainer(ValueFunctionContext aCoreContext,
                         SchemaCompiler aStepC);
  
  /**
   * In the shared implementation, returns quietly when the table-reference node has no filter or
   * the filter accepts the new record, and otherwise throws a ConstraintViolationException whose
   * message depends on isAttach.
   */
  void checkTableRefFilter(TNode aTableRefNode, CfContentHolderForCreateStateful aNewRecord, ValueContext aParentRecord, boolean isAttach);
  
  /**
   * The target dataset and dataspace are both read from the container of the table returned by
   * getTargetTable for the same source context.
   */
  AdaptationReference getTargetDataset(ValueContextOnDataset aSourceValueContext);
  HomeKey getTargetDataspace(ValueContextOnDataset aSourceValueContext);
}
