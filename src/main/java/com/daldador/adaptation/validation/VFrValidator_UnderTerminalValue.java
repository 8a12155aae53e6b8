/*
 * Validates a value nested beneath a terminal node, through one of two entry points. checkDirectly
 * reads the external value at the node's path from the content and converts it to the internal
 * representation. checkFromContainer extracts the child's value from the internal value array
 * already read for the enclosing terminal. Both finish in checkInstance with the node's context
 * from the given validation context.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;

/**
 * <p>
 * Validator for nodes located under a terminal node.
 * </p>
 * 
 *
 */
final class VFrValidator_UnderTerminalValue extends VFrValidator_TNode
{
  /**
   * The same child node handed to super, kept with its TNodeChild type so checkFromContainer can
   * call executeReadOnInternalIccValue without a cast.
   */
  private final TNodeChild tnodeChild;

  protected VFrValidator_UnderTerminalValue(final TNodeChild tnode, final TNode tnodeTerminal, final SchemaCompiler aCompiler,
                  final VFrValidatorMode aValidationMode)
  {
    // Both the nested child and its enclosing terminal node go to the parent constructor.
    super(tnode, tnodeTerminal, aCompiler, aValidationMode);
    this.tnodeChild = tnode;
  }

  @Override
  public void checkDirectly(final CfContent aContent, final VciContext.VciForContent contentContext)
                                                                                                    throws UnavailableContentError
  {
    final TNode tnode = this.getTNode();
    // Get context.
    final VcvOnTNode tnodeContext = contentContext.getContextForTNode(tnode);
    // Get value.
    final Object externalValue = aContent.get(tnode.getPathInAdaptation());
    // Convert to internal value.
    final Object internalIccValue = tnode.getIccAdapter().convertExternalValueOrNullToInternalIccValue(externalValue);
    // The value checked here is the converted internal value, not the external one read by path.
    this.checkInstance(aContent, internalIccValue, tnodeContext);
  }

  protected void checkFromContainer(final CfContent aContent, final Object[] anInternalValue,
                  final VciContext.VciContextTNodeAware contentContext) throws UnavailableContentError
  {
    final TNodeChild tnode = this.tnodeChild;
    final VcvOnTNode tnodeContext = contentContext.getContextForTNode(tnode);
    // The child reads its part out of the container's internal value array, so no second lookup by
    // path is made on aContent.
    this.checkInstance(aContent, tnode.executeReadOnInternalIccValue(anInternalValue), tnodeContext);
  }
}
