/*
 * Holds the typed bound shared by the min/max, inclusive/exclusive boundary facets. The raw bound
 * text is parsed once in the constructor against the node's type. Subclasses then compare
 * occurrences with getBound and build their display text starting from toDisplayStringPrefix.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetBoundary;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.info.SchemaFacetBoundary;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMaxInclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinExclusive;
import com.valbenia.schema.info.SchemaFacetBoundaryMinInclusive;

public abstract class RtcFacetBoundary extends RtcFacetDynamic
  implements
  SchemaFacetBoundary,
  SchemaFacetBoundaryMaxExclusive,
  SchemaFacetBoundaryMinExclusive,
  SchemaFacetBoundaryMaxInclusive,
  SchemaFacetBoundaryMinInclusive
{
  private Object bound;

  protected RtcFacetBoundary(FacetBoundary aFacet,TNode aTNode,SchemaCompiler aCompiler)
  {
    super(aFacet,aTNode);
    String rawBound=aFacet.getRawBound();
    try
    {
      // Text that does not fit the node's type throws ConversionException.
      bound=XsFormats.SINGLETON.parseOccurrence(rawBound,aTNode.getType());
    }
    catch (ConversionException ex)
    {
      // A bad bound does not abort compilation: it is recorded as a compilation error and the
      // facet keeps a null bound, which callers of getBound must tolerate.
      bound=null;
      aCompiler.addSpecificCompilationError(aTNode,"Value ["+rawBound+"] must be of type "+aTNode.getXsTypeName().getBuiltInTypeLabel()+".");
    }
  }

  /**
   * Return the bound.
   * This method may return <code>null</code> if the bound definition (or type) is invalid.
   */
  @Override public final Object getBound()
  { return bound; }

  protected final String toDisplayStringPrefix(DisplayPolicyImpl aDisplayPolicy)
  { return aDisplayPolicy.formatUserMessage(EbxMessages.get_Facet_Value()); }

  @Override public final boolean isWorkingOnInternalIccValue()
  { return true; }

  /**
   * The parsed bound, null included, feeds the digest, so facets with equal bounds digest alike.
   */
  @Override public final void digestFacet_core(Digester aDigester)
  { aDigester.digest(bound); }

}
