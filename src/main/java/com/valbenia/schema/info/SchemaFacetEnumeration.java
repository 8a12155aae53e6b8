/*
 * Extends SchemaFacet with the values of an enumeration, exposed as a list, as a nomenclature, as
 * paths to either, and as an enumeration node. containsValue checks one value against a value
 * context. UDACatalogDefinition casts this type to its table-reference form.
 */
package com.valbenia.schema.info;

import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

@EBXPublicAPI
public abstract interface SchemaFacetEnumeration
  extends SchemaFacet
{
  public abstract boolean isEnumerationStatic();
  
  public abstract boolean isConstraintEnumeration();
  
  /**
   * The type parameter sits on the method, so the caller picks the element type and nothing here
   * checks it.
   */
  public abstract <T> List<T> getValues();
  
  public abstract Path getPathToValues();
  
  public abstract SchemaNode getEnumerationNode();
  
  public abstract <T> Nomenclature<T> getNomenclature();
  
  public abstract Path getPathToNomenclature();
  
  public abstract boolean containsValue(Object paramObject, ValueContext paramValueContext);
}
