/*
 * Base of the enumeration facets: its defaults describe a dynamic enumeration with no values,
 * path, node or nomenclature, and subclasses override what they provide. Value lookups go through
 * getValues, which swaps in the linked field's target record context for linked nodes before
 * calling the subclass's getValues_core. containsValue and isInValues scan that list linearly
 * using the node's instance equality. Cloning for a linked field requires a linked node and passes
 * the work to the subclass.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a super class of, among others:
 * {@link com.valbenia.cce.validation.constraint.RtcFacetEnumOnNomenclatureConstant} when
 * enumeration is a nomenclature
 * {@link com.valbenia.cce.validation.constraint.RtcFacetEnumOnNomenclaturePath} when
 * enumeration is a nomenclature's path
 * 
 */
public abstract class RtcFacetEnumeration extends RtcFacet implements SchemaFacetEnumeration
{
  
  protected RtcFacetEnumeration(FacetEnumeration facet, TNode tnode)
  {
    super(facet,tnode);
  }
  
  
  public int getSize(ValueContext aContext)
  {
    // Counts the values seen from aContext, including the switch to the linked record made in
    // getValues.
    return getValues(aContext).size();
  }
  
  
  
  @Override
  public boolean isEnumerationStatic()
  {
    return false;
  }
  
  
  @Override
  public boolean isConstraintEnumeration()
  {
    return false;
  }
  
  
  @SuppressWarnings("unchecked")
  protected final <T> List<T> getValues(ValueContext aContext)
  {
    // Passing false asks for external values, not internal ones.
    return (List<T>) getValues(false,aContext);
  }
  
  
  
  protected final List<?> getValues(boolean isInternalIccValues, ValueContext aContext)
  {
    // For a linked node the values come from the target record, so getValues_core sees that
    // record's context instead of aContext.
    if (getTNode().isLinkedNode())
    {
      ValueContext targetRecordContext=LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(),aContext);
      return getValues_core(isInternalIccValues,targetRecordContext);
    }
    return getValues_core(isInternalIccValues,aContext);
  }
  
  
  protected abstract List<?> getValues_core(boolean isInternalIccValues, ValueContext aContext);
  
  
  /**
   * A null list gives null; otherwise the result has one internal value per input, in the same
   * order.
   */
  public final List<?> convertListOfExternalValuesToListOfIccInternalValues(List<?> externalValues) 
  {
    if (externalValues==null)
    {
      return null;
    }
    List<Object> internalValues=new ArrayList<>(externalValues.size());
    IccAdapter iccAdapter=getIccAdapter();
    for (Object val:externalValues)
    {
      Object iv=iccAdapter.convertToInternalIccValue(val);
      internalValues.add(iv);
    }
    return internalValues;
  }


  protected final FacetEnumeration getFacetEnumeration()
  {
    return (FacetEnumeration)getFacetDefinition();
  }
  
  
  @Override
  public Path getPathToValues()
  {
    return null;
  }
  
  
  @Override
  public SchemaNode getEnumerationNode()
  {
    return null;
  }
  

  @Override
  public <T> List<T> getValues()
  {
    return null;
  }
  

  @Override
  public <T> Nomenclature<T> getNomenclature()
  {
    return null;
  }

  public <T> Nomenclature<T> getNomenclature(ValueContext aContext)
  {
    return null;
  }

  @Override
  public Path getPathToNomenclature()
  {
    return null;
  }
  

  @Override
  public boolean containsValue(Object aValue, ValueContext aValueContext)
  {
    return isInValues(getTNode(),aValue,aValueContext);
  }

  
  
  public final boolean isInValues(TNode aNode, Object aValue, ValueContext aContext)
  {
    // Compares external values one by one with the node's isInstanceEqual, so the cost grows with
    // the list length.
    List<?> values=getValues(aContext);
    for (Object v:values)
    {
      if (aNode.isInstanceEqual(aValue,v))
      {
        return true;
      }
    }
    return false;
  }
  
  
  public boolean isHierarchyEnumerable()
  {
    return true;
  }
  
  @Override
  protected boolean hasDynamicValidationMessage()
  {
    return true;
  }
  
  
  protected final RtcFacetEnumeration cloneForLinkedField(TNode aNode, SchemaCompiler aCompiler)
  {
    // Only linked nodes can take the clone, because subclasses resolve it through the linked
    // field's target.
    if ( ! aNode.isLinkedNode())
    {
      throw new IllegalArgumentException("Specified node must be a linked node.");
    }
    return cloneForLinkedField_core(aNode,aCompiler);
  }
  
  abstract RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler);
  
  
}
