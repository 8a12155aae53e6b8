/*
 * Static entry points that expose internal validation operations. Most methods either cast a
 * public type to its internal implementation (VcvOnTableFacet, RtcFacet) or delegate to a
 * validation object reached from a table or content. The class holds no state of its own, but
 * allowClosingOfRootValidationDataspace writes the static field PvrRootHomeSpec.ALLOW_CLOSING.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacet;

/**
 *  Bridge used by EBX.
 *
 */
@EBXInternalAPI
public final class ValidationBridge
{
  /**
   * Bridge to add message on table. For internal use only.
   * 
   * @param aRecord
   *          Record concerned by the message.
   * @param aPath
   *          Path concerned by the message.
   * @param aMessage
   *          Message to add.
   * @param aContext
   *          ValueContextForValidationOnTable.
   */
  public static void addMessage(final Adaptation aRecord, final Path aPath, final UserMessage aMessage,
                  final ValueContextForValidationOnTable aContext)
  {
    ((VcvOnTableFacet)aContext).addMessage(aRecord, aPath, aMessage);
  }

  public static boolean hasObsoleteElements(final AdaptationTable aTable)
  {
    // Delegates to the table's validation manager obtained through AdaptationTableBridge.
    return AdaptationTableBridge.getTableValidationManager(aTable).hasObsoleteElementsInTable();
  }

  public static Severity getHigherSeverityOnNode(final boolean waitForConcurrentValidationEnding, final TNode aNode,
                  final CfContent aContent,
                  final boolean includeDescendants)
  {
    // Note the argument order: the waiting flag comes first here but is passed last to
    // getHigherSeverityOnNode.
    return aContent.vfrGetValidation().getHigherSeverityOnNode(aNode, aContent, includeDescendants,
                    waitForConcurrentValidationEnding);
  }

  public static void allowClosingOfRootValidationDataspace(final boolean allow)
  {
    // Writes a static field, so the setting applies to every caller and stays until it is set
    // again.
    PvrRootHomeSpec.ALLOW_CLOSING = allow;
  }

  public static boolean isLocalDependency(final SchemaFacet aSchemaFacet)
  {
    // The facet must be an RtcFacet; any other implementation makes the cast throw
    // ClassCastException.
    return ((RtcFacet)aSchemaFacet).getDependencyType().isLocalDependency();
  }

  public static ConstraintEnumeration<?> getConstraintEnumeration(final SchemaFacet aSchemaFacet)
  {
    // The enumeration constraint is read from the facet's node, not from the facet itself.
    return ((RtcFacet)aSchemaFacet).getTNode().getFacetEnumerationConstraint();
  }
}
