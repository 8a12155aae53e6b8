/*
 * Turns one schema facet definition into its runtime check bound to a fixed node, acting as a
 * visitor so that the facet's own type picks the visit method. A caller builds the factory with
 * the node and the compiler, has a facet accept it, then reads getRtcFacet; each visit replaces
 * the single stored result, so reusing the factory keeps only the last facet. Some visits pick
 * between two variants: boundary facets on whether an original value path is set, length facets on
 * whether a path is set, and occurrence facets on whether the node is a table node.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetAgeMax;
import com.daldador.base.schema.definition.FacetAgeMin;
import com.daldador.base.schema.definition.FacetBoundaryMaxExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMaxInclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinInclusive;
import com.daldador.base.schema.definition.FacetDelayMax;
import com.daldador.base.schema.definition.FacetDelayMin;
import com.daldador.base.schema.definition.FacetEnumOnListConstant;
import com.daldador.base.schema.definition.FacetEnumOnListPath;
import com.daldador.base.schema.definition.FacetEnumOnNomenclatureConstant;
import com.daldador.base.schema.definition.FacetEnumOnNomenclaturePath;
import com.daldador.base.schema.definition.FacetExcludeSegment;
import com.daldador.base.schema.definition.FacetExcludeValue;
import com.daldador.base.schema.definition.FacetFractionDigits;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.FacetGenericOnNomenclature;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.FacetMaxOccurs;
import com.daldador.base.schema.definition.FacetMinLength;
import com.daldador.base.schema.definition.FacetMinOccurs;
import com.daldador.base.schema.definition.FacetOResource;
import com.daldador.base.schema.definition.FacetOnMandatoryField;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.FacetPatternEmail;
import com.daldador.base.schema.definition.FacetTotalDigits;
import com.daldador.base.schema.definition.FacetUniqueOnList;
import com.daldador.base.schema.definition.FacetVisitor;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;

/**
 * This factory creates facets on TNode instances.<br>
 *
 */
final class RtcFacetFactory
  implements FacetVisitor
{

  /**
   * Node that every created facet is attached to; it stays the same for the factory's whole life.
   */
  private final TNode tnode;
  /**
   * Passed only to the constructors that take it, such as the exclude segment and exclude value
   * facets, which parse raw values and record a compilation error on it instead of throwing.
   */
  private final SchemaCompiler compiler;
  /**
   * Result of the latest visit: null until a visit runs, then overwritten by each later visit.
   */
  private RtcFacet rtcFacet;

  /**
   * Nothing is created here; a facet must accept this visitor before getRtcFacet returns anything
   * other than null.
   */
  protected RtcFacetFactory(TNode aNode, SchemaCompiler aCompiler)
  {
    this.tnode = aNode;
    this.compiler = aCompiler;
  }

  /**
   * Returns null if no visit has run yet, so callers must visit before reading.
   */
  protected final RtcFacet getRtcFacet()
  {
    return this.rtcFacet;
  }

  @Override
  public void visitFacetAgeMax(FacetAgeMax facet)
  {
    this.rtcFacet = new RtcFacetAgeMax(facet, this.tnode); 
  }

  @Override
  public void visitFacetAgeMin(FacetAgeMin facet)
  {
    this.rtcFacet = new RtcFacetAgeMin(facet, this.tnode); 
  }

  @Override
  public void visitFacetBoundaryMaxExclusive(FacetBoundaryMaxExclusive facet)
  {
    // A null original value path means the bound is fixed in the schema and the static variant is
    // built; any non-null path selects the dynamic variant.
    if (facet.getValuePathOriginal()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetBoundaryMaxExclusive_static(facet, this.tnode, this.compiler); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetBoundaryMaxExclusive_dynamic(facet, this.tnode, this.compiler); 
    }
  }

  @Override
  public void visitFacetBoundaryMaxInclusive(FacetBoundaryMaxInclusive facet)
  {
    // Same static or dynamic choice as the exclusive maximum, keyed on the original value path.
    if (facet.getValuePathOriginal()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetBoundaryMaxInclusive_static(facet, this.tnode, this.compiler); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetBoundaryMaxInclusive_dynamic(facet, this.tnode, this.compiler); 
    }
  }

  @Override
  public void visitFacetBoundaryMinExclusive(FacetBoundaryMinExclusive facet)
  {
    // Same static or dynamic choice, keyed on the original value path.
    if (facet.getValuePathOriginal()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetBoundaryMinExclusive_static(facet, this.tnode, this.compiler); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetBoundaryMinExclusive_dynamic(facet, this.tnode, this.compiler); 
    }
  }

  @Override
  public void visitFacetBoundaryMinInclusive(FacetBoundaryMinInclusive facet)
  {
    // Same static or dynamic choice, keyed on the original value path.
    if (facet.getValuePathOriginal()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetBoundaryMinInclusive_static(facet, this.tnode, this.compiler); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetBoundaryMinInclusive_dynamic(facet, this.tnode, this.compiler); 
    }
  }

  @Override
  public void visitFacetDelayMax(FacetDelayMax facet)
  {
    this.rtcFacet = new RtcFacetDelayMax(facet, this.tnode); 
  }

  @Override
  public void visitFacetDelayMin(FacetDelayMin facet)
  {
    this.rtcFacet = new RtcFacetDelayMin(facet, this.tnode); 
  }

  @Override
  public void visitFacetEnumOnListConstant(FacetEnumOnListConstant facet)
  {
    // The constant enumeration receives the compiler, while the path-based enumeration below is
    // built without it.
    this.rtcFacet = new RtcFacetEnumOnListConstant(facet, this.tnode, this.compiler); 
  }

  @Override
  public void visitFacetEnumOnListPath(FacetEnumOnListPath facet)
  {
    this.rtcFacet = new RtcFacetEnumOnListPath(facet, this.tnode); 
  }

  @Override
  public void visitFacetEnumOnNomenclatureConstant(FacetEnumOnNomenclatureConstant facet)
  {
    this.rtcFacet = new RtcFacetEnumOnNomenclatureConstant(facet, this.tnode, this.compiler); 
  }

  @Override
  public void visitFacetEnumOnNomenclaturePath(FacetEnumOnNomenclaturePath facet)
  {
    // Like the list path variant, the nomenclature path variant is built without the compiler.
    this.rtcFacet = new RtcFacetEnumOnNomenclaturePath(facet, this.tnode); 
  }

  @Override
  public void visitFacetExcludeSegment(FacetExcludeSegment facet)
  {
    // The constructor parses the raw minimum and maximum against the facet's associated type and
    // returns early after a parse failure, leaving the unparsed bound null. The bounds may come in
    // either order: with minimum 10 and maximum 3, checkOccurrence tests the reversed pair and
    // rejects any value from 3 to 10 inclusive.
    this.rtcFacet = new RtcFacetExcludeSegment(facet, this.tnode, this.compiler); 
  }

  @Override
  public void visitFacetExcludeValue(FacetExcludeValue facet)
  {
    // The constructor parses the raw value against the node's own type; whether an empty string
    // deserves a warning is decided only in a later setup step.
    this.rtcFacet = new RtcFacetExcludeValue(facet, this.tnode, this.compiler); 
  }

  @Override
  public void visitFacetFractionDigits(FacetFractionDigits facet)
  {
    this.rtcFacet = new RtcFacetFractionDigits(facet, this.tnode); 
  }

  @Override
  public void visitFacetGeneric(FacetGeneric facet)
  {
    this.rtcFacet = new RtcFacetGeneric(facet, this.tnode); 
  }

  @Override
  public void visitFacetGenericOnEnumeration(FacetGenericOnEnumeration facet)
  {
    this.rtcFacet = new RtcFacetGenericOnEnumeration(facet, this.tnode); 
  }

  @Override
  public void visitFacetGenericOnNomenclature(FacetGenericOnNomenclature aFacet)
  {
    this.rtcFacet = new RtcFacetGenericOnNomenclature(aFacet, this.tnode); 
  }

  @Override
  public void visitFacetLength(FacetLength facet)
  {
    // Length facets test getPath for null, unlike the boundary facets, which test the original
    // value path.
    if (facet.getPath()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetLength_static(facet, this.tnode); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetLength_dynamic(facet, this.tnode); 
    }
  }

  @Override
  public void visitFacetMaxLength(FacetMaxLength facet)
  {
    // Same static or dynamic choice on getPath as the length facet.
    if (facet.getPath()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetMaxLength_static(facet, this.tnode); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetMaxLength_dynamic(facet, this.tnode); 
    }
  }

  @Override
  public void visitFacetMinLength(FacetMinLength facet)
  {
    // Same static or dynamic choice on getPath as the length facet.
    if (facet.getPath()==null)
    {
      // internal static test
     this.rtcFacet = new RtcFacetMinLength_static(facet, this.tnode); 
    }
    else
    {
      // dynamic test
      this.rtcFacet = new RtcFacetMinLength_dynamic(facet, this.tnode); 
    }
  }

  @Override
  public void visitFacetOResource(FacetOResource facet)
  {
    this.rtcFacet = new RtcFacetOResource(facet, this.tnode); 
  }

  @Override
  public void visitFacetOnTableReference(FacetOnTableReference facet)
  {
    // Table reference facets also receive the compiler.
    this.rtcFacet = new RtcFacetOnTableReference(facet, this.tnode, this.compiler); 
  }

  @Override
  public void visitFacetOnMandatoryField(FacetOnMandatoryField facet)
  {
    this.rtcFacet = new RtcFacetOnMandatoryField(facet, this.tnode); 
  }

  @Override
  public void visitFacetPattern(FacetPattern facet)
  {
    this.rtcFacet = new RtcFacetPattern(facet, this.tnode); 
  }

  @Override
  public void visitFacetPatternEmail(FacetPatternEmail facet)
  {
    this.rtcFacet = new RtcFacetPatternEmail(facet, this.tnode); 
  }

  @Override
  public void visitFacetTotalDigits(FacetTotalDigits facet)
  {
    this.rtcFacet = new RtcFacetTotalDigits(facet, this.tnode); 
  }

  @Override
  public void visitFacetMaxOccurs(FacetMaxOccurs facet)
  {
    // Table nodes get the table-specific occurrence facet.
    if (this.tnode.isTableNode())
    {
      this.rtcFacet = new RtcFacetMaxOccursOnTable(facet, this.tnode); 
      // Returning here keeps the general occurrence facet below from replacing the table variant.
      return ;
    }
    this.rtcFacet = new RtcFacetMaxOccurs(facet, this.tnode); 
  }

  @Override
  public void visitFacetMinOccurs(FacetMinOccurs facet)
  {
    // Same table-node split as the maximum occurrence facet.
    if (this.tnode.isTableNode())
    {
      this.rtcFacet = new RtcFacetMinOccursOnTable(facet, this.tnode); 
      // Without this return the general minimum occurrence facet would replace the table variant.
      return ;
    }
    this.rtcFacet = new RtcFacetMinOccurs(facet, this.tnode); 
  }

  @Override
  public void visitFacetUniqueOnList(FacetUniqueOnList facet)
  {
    // Like most visits here, this one keys on nothing but the facet type and builds a single
    // class.
    this.rtcFacet = new RtcFacetUniqueOnList(facet, this.tnode); 
  }


}
