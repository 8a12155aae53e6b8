/*
 * Builds a flat, ordered list of per-node validators for a dataset's schema tree and runs them in
 * that order over a content. The constructor walks the tree depth-first from the root node. It
 * adds one validator for each table, select, association or other terminal node that needs
 * checking in the current validation mode, and stores them in an array. performFullCheck then
 * calls check on each validator with the same content and context, and isEmpty tells when the walk
 * found nothing to check.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeBridge;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;

import java.util.ArrayList;
import java.util.List;

public final class VFrValidator_Sequence extends VFrValidator
{
  /**
   * Fixed at construction; its order is the depth-first order of the schema nodes that needed a
   * validator.
   */
  private final VFrValidator_TerminalAbstract[] validators;

  /**
   * Construction of a validation plan for the specified dataset
   */
  protected VFrValidator_Sequence(
    final TNodeRoot tnode,
    final SchemaCompiler aCompiler,
    final VFrValidatorMode aValidationMode)
  {
    super(tnode, aValidationMode);

    final List<VFrValidator> vals_static = new ArrayList<>();
    setupValidationPlan(tnode, vals_static, aCompiler);

    final List<VFrValidator> result = new ArrayList<>(vals_static.size());
    result.addAll(vals_static);

    // The array has the terminal validator type, so every validator collected must be a
    // VFrValidator_TerminalAbstract, or toArray throws ArrayStoreException.
    validators = new VFrValidator_TerminalAbstract[result.size()];
    result.toArray(validators);
  }

  /**
   * Establish recursively the validation plan for the specified node.
   * 
   * @param aNode the structural node being considered.
   * 
   * @param vals_static the list collecting the validators of the nodes to be checked.
   * Nodes that do not need a validator for the current validation mode are skipped.
   */
  private final void setupValidationPlan(
    final TNode aNode,
    final List<VFrValidator> vals_static,
    final SchemaCompiler aCompiler)
  {
    // terminal value node
    if (aNode.isTerminalValue())
    {
      // table node
      if (aNode.isTableNode())
      {
        // A table node gets one validator of its own, and its children are not visited by this
        // walk.
        final VFrValidator validator = new VFrValidator_Table(aNode, aCompiler, getValidationMode());
        vals_static.add(validator);
        return;
      }

      // select
      if (aNode.isSelectNode())
      {
        final SncCfSelectFunction selector = aNode.getSelector();
        // Select nodes, like association nodes below, are kept only when their link function asks
        // for a per-value validator in this mode.
        if (!selector.needsPerValueValidator(getValidationMode())) return;

        final VFrValidator validator = new VFrValidator_LogicalLink(selector, aNode, aCompiler, getValidationMode());
        vals_static.add(validator);
        return;
      }

      // association
      if (aNode.isAssociationNode())
      {
        final SncCfAssociationFunction association = TNodeBridge.getAssociation(aNode);
        if (!association.needsPerValueValidator(getValidationMode())) return;

        final VFrValidator validator = new VFrValidator_LogicalLink(association, aNode, aCompiler, getValidationMode());
        vals_static.add(validator);
        return;
      }

      // other terminal value
      if (!needValidator(aNode))
      {
        return;
      }
      // Any other terminal node is kept only when needValidator, through the node's facets
      // validation plan, says it needs checking.
      final VFrValidator validator = new VFrValidator_TerminalValue(aNode, aCompiler, getValidationMode());
      vals_static.add(validator);
      return;
    }

    // complex structure
    if (!needValidator(aNode))
    {
      return;
    }

    final TNodeChild[] children = aNode.getChildren();
    // Children are visited in their declared order, which fixes the order in which the checks
    // later run.
    for (int i = 0; i < children.length; i++)
    {
      final TNode child = children[i];
      setupValidationPlan(child, vals_static, aCompiler);
    }
  }

  private boolean needValidator(
    final TNode aNode)
  {
    // Terminal or non-complex nodes defer to their facets plan; complex nodes always return true,
    // so their children are always walked.
    if (aNode.isTerminalValue() || !aNode.isComplex())
    {
      return aNode.getFacetsValidationPlan().needsPerValueValidator(this.getValidationMode());
    }
    return true;
  }

  public void performFullCheck(
    final CfContent aContent,
    final VciContext.VciForContent aContext)
  throws UnavailableContentError
  {
    final VFrValidator_TerminalAbstract[] fastArray = validators;
    // Each validator receives the same content and context; an exception thrown by one check stops
    // the loop, and the validators after it are not run.
    for (int i = 0; i < fastArray.length; i++)
    {
      final VFrValidator_TerminalAbstract validator = fastArray[i];
      validator.check(aContent, aContext);
    }
  }

  protected boolean isEmpty()
  {
    // True when no node in the tree needed a validator in this mode.
    return (validators.length == 0);
  }
}
