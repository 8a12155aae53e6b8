/*
 * Checks one link node, either a select or an association, of a content against the link's minimum
 * and maximum occurrence counts and its XPath constraint, and records each violation as a message
 * on the node's validation context. The three check flags are read from the link function once, at
 * construction. check does no work when none of the flags is set, when an association link is not
 * consistent with the content, or when the node context reports that this constraint needs no
 * check. The link's request result is opened once, shared by all three checks, and closed when
 * check ends.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.cache.table.CfOccurrence;

final class VFrValidator_LogicalLink extends VFrValidator_TerminalAbstract
{
  private final SncCfLogicalLinkFunction logicalLink;
  private final boolean shallValidateMinOccurs;
  private final boolean shallValidateMaxOccurs;
  private final boolean shallValidateConstraint;

  protected VFrValidator_LogicalLink(
    final SncCfLogicalLinkFunction selector,
    final TNode tnode,
    final SchemaCompiler aCompiler,
    final VFrValidatorMode aValidationMode)
  {
    super(tnode, aCompiler, aValidationMode);

    logicalLink = selector;
    // The flags are copied into final fields here, so each call of check reads them without asking
    // the link function again.
    shallValidateMinOccurs = logicalLink.shallValidateMinOccurs();
    shallValidateMaxOccurs = logicalLink.shallValidateMaxOccurs();
    shallValidateConstraint = logicalLink.shallValidateConstraint();
  }

  @Override
  protected void check(
    final CfContent aContent,
    final VciContext.VciForContent aContext)
  throws UnavailableContentError
  {
    // With all three checks off nothing could be reported, so the result is never requested.
    if (!shallValidateMinOccurs
    && !shallValidateMaxOccurs
    && !shallValidateConstraint)
    {
      return;
    }

    // An association whose link is inconsistent with this content is not checked at all; a null
    // association link does not skip the check.
    if (logicalLink.isAssociation())
    {
      // The cast relies on isAssociation() being true only for association functions.
      final SncCfAssociationFunction associationFunction = (SncCfAssociationFunction) logicalLink;
      final SncAssociationAbstractImpl associationLink = associationFunction.getAssociationLink();
      if (associationLink != null)
      {
        if (!associationLink.isConsistent(aContent))
        {
          return;
        }
      }
    }

    final TNode tnode = getTNode();
    final ConstraintKey constraint = logicalLink.getConstraintKey();
    final VcvOnTNode tnodeContext = aContext.getContextForTNode(tnode);

    // needToCheck receives this validator together with the dependency type and the constraint
    // key; when it answers false, no message is added and the probe is not counted.
    if (!tnodeContext.needToCheck(logicalLink.getDependencyType(), constraint, this))
    {
      return;
    }

    VFrValidator_LogicalLinkProbeForTest.registerCheckOnNode();

    // Try-with-resources closes the result on every exit, including the early returns taken when
    // the message limit is hit.
    try (RequestResult result = logicalLink.getResult(aContent))
    {
      if (shallValidateMinOccurs)
      {
        final int minOccurs = logicalLink.getMinOccurs();
        // Fewer results than minOccurs is a violation: with minOccurs 2, a single result adds one
        // message.
        if (!result.isSizeGreaterOrEqual(minOccurs))
        {
          final UserMessage message = logicalLink.getMinOccursValidationMessage();
          try
          {
            tnodeContext.addMessage(message, constraint, null);
          }
          catch (final RuntimeException ex)
          {
            // Hitting the message limit ends the whole check, so the max and constraint checks are
            // skipped too; any other runtime exception is passed to rethrowException.
            if (PvrBridge.isTooManyMessagesException(ex))
            {
              return;
            }
            ExceptionUtils.rethrowException(ex);
          }
        }
      }

      if (shallValidateMaxOccurs)
      {
        final int maxOccurs = logicalLink.getMaxOccurs();
        // A size of maxOccurs + 1 or more means more than maxOccurs results: with maxOccurs 3,
        // four results add a message and three do not.
        if (result.isSizeGreaterOrEqual(maxOccurs + 1))
        {
          final UserMessage message = logicalLink.getMaxOccursValidationMessage();
          try
          {
            tnodeContext.addMessage(message, constraint, null);
          }
          catch (final RuntimeException ex)
          {
            if (PvrBridge.isTooManyMessagesException(ex))
            {
              return;
            }
            ExceptionUtils.rethrowException(ex);
          }
        }
      }

      if (shallValidateConstraint)
      {
        // The filter is resolved against the current content, and the loop below walks the same
        // result that the size checks queried.
        final XPathPredicateFilter xpathFilter = logicalLink.getResolvedXPathConstraint(aContent);

        Adaptation occurrence;
        while ((occurrence = result.nextAdaptation()) != null)
        {
          // Each occurrence the filter rejects gets its own message naming the target record by
          // its XPath expression, so one link can add several messages.
          if (!xpathFilter.accept(occurrence))
          {
            final CfOccurrence targetRecord = AdaptationBridge.toCfOccurrence(occurrence);
            final UserMessage msg = logicalLink.computeConstraintPredicateMessage(targetRecord.toXPathExpressionAsString());
            try
            {
              tnodeContext.addMessage(msg, constraint, null);
            }
            catch (final RuntimeException ex)
            {
              if (PvrBridge.isTooManyMessagesException(ex))
              {
                return;
              }
              ExceptionUtils.rethrowException(ex);
            }
          }
        }
      }
    }
    catch (Exception ex)
    {
      // An exception thrown inside the try block ends up here; the dataset context is told which
      // node failed before the node context handles the exception.
      aContext.getContextForDataset().notifyException(getTNode());
      tnodeContext.handleExceptionInNodeCheck(aContent, ex);
    }
  }
}
