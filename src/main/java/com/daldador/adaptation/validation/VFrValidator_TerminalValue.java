package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.instance.ValueAccessException;

/**
 * <p>
 * Validator for terminal nodes (attribute or field).
 * </p>
 * 
 *
 */
final class VFrValidator_TerminalValue extends VFrValidator_TerminalAbstract
{
  /**
   * <p>
   * Constructor.
   * </p>
   * 
   * @param tnode
   *          TNode of the data structure being validated.
   * @param aCompiler
   *          Compiler of validators.
   * @param aValidationMode
   *          General mode that should be used for this validation.
   */
  protected VFrValidator_TerminalValue(final TNode tnode, final SchemaCompiler aCompiler, final VFrValidatorMode aValidationMode)
  {
    super(tnode, aCompiler, aValidationMode);
  }

  /**
   * <p>
   * Redefinition of the abstract method.
   * </p>
   * 
   */
  @Override
  protected void check(final CfContent aContent, final VciContext.VciForContent aContext)
                                                                                        throws UnavailableContentError
  {
    // Check terminal node.
    final TNode tnode = this.getTNode();
    final VcvOnTNode tnodeContext = aContext.getContextForTNode(tnode);
    // In structural validation (or when blocking only because of the database mapped mode),
    // an inherited value of a node flagged INA is not checked.
    if ((this.getValidationMode().isStructuralValidation() || this.isBlockingOnlyBecauseOfDatabaseMappedMode())
        && tnode.isINA())
    {
      // Read the node's own value, without resolving inheritance, so the INHERIT_VALUE marker is
      // still visible. The marker is compared by identity.
      final Object localValue = aContent.getOwnValueForTerminalNode(tnode);
      if (AdaptationValue.INHERIT_VALUE == localValue)
      {
        return;
      }
    }
    try
    {
      // This value is resolved, unlike the own value read above. A failure to access it is
      // reported as a message on the node, not as an exception.
      final Object internaIccValue = aContent.getValueForTerminalNode(true, tnode);
      this.checkInstance(aContent, internaIccValue, tnodeContext);
    }
    catch (final ValueAccessException ex)
    {
      // The exception is not notified here: it is reported as a message on the node.
      final UserMessage msg = ex.getUserMessage();
      // Adding the message can itself fail once the message limit is reached. That case is dropped
      // so validation goes on. Any other failure propagates.
      try
      {
        tnodeContext.addMessage(msg, ex);
      }
      catch (final RuntimeException ex2)
      {
        if (!PvrBridge.isTooManyMessagesException(ex2))
        {
          ExceptionUtils.rethrowException(ex2);
        }
      }
    }
    catch (final Exception ex)
    {
      // For any other exception, the dataset context is notified for this node before the node
      // context handles it.
      aContext.getContextForDataset().notifyException(this.getTNode());
      tnodeContext.handleExceptionInNodeCheck(aContent, ex);
    }
  }
}
