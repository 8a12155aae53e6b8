/*
 * Shared base for the length, minLength and maxLength runtime facets, all backed by a
 * FacetLengthBound definition. Its stepB check reports a compilation error when the facet sits on
 * a type other than string or anyURI, and another when the bound is negative; a null bound passes
 * both checks. digestFacet_core feeds the bound to the digester only when it is set.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetLengthBound;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.info.SchemaFacetLength;
import com.valbenia.schema.info.SchemaFacetMaxLength;
import com.valbenia.schema.info.SchemaFacetMinLength;

public abstract class RtcFacetLengthBound extends RtcFacetDynamic implements SchemaFacetLength, SchemaFacetMaxLength, SchemaFacetMinLength
{
  protected RtcFacetLengthBound(FacetLengthBound facet, TNode tnode)
  {
    super(facet, tnode);
  }
  

  protected final FacetLengthBound getFacetLength()
  {
    return (FacetLengthBound)getFacetDefinition(); 
  }
  
  
  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    super.setupLastFeatures_stepB(aCompiler);
    
    // Returning after the type error skips the value check, so a wrongly typed node gets a single
    // error.
    if (!getFacetDefinition().getAssociatedType().isSimpleType_String()
       && !getFacetDefinition().getAssociatedType().isSimpleType_AnyURI())
    {
      aCompiler.addSpecificCompilationError(
        getTNode(), 
        "Facets length, minLength and maxLength are only allowed on string elements.");
      return;
    }
    
    // An unset bound is accepted here; subclasses treat it as nothing to check.
    if (getFacetLength().getLengthBound() == null)
      return;
    
    int facetValue = getFacetLength().getLengthBound().intValue();
    
    // Only values below zero are rejected here, so 0 passes; a bound of -1 produces "Specified
    // value is '-1'".
    if(facetValue < 0)
    {
      aCompiler.addSpecificCompilationError(
        getTNode(), 
        "Facet value must be positive. Specified value is '"+
                getFacetLength().getLengthBound().intValue()+"'.");
    }
  }
  
  @Override
  public final void digestFacet_core(Digester aDigester)
  {
    FacetLengthBound facetLength = getFacetLength();
    // A null bound adds nothing to the digest.
    if (facetLength.getLengthBound() != null)
    {
      aDigester.digest(facetLength.getLengthBound());
    }
  }
}
