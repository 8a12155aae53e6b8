package com.daldador.base.schema.definition;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Set;

/**
 *
 * <i>SimpleType</i> is the base class hierarchy for all simple types : AnyURI, String, Date, etc...
 *
 *
 */

@EBXInternalAPI
public abstract class SimpleType extends Type
  {   
  protected SimpleType()
    {
    }

  
  @Override
  public void accept(SchemaVisitor visitor)
    {
    visitor.visitSimpleType(this);    
    }

  
  /**
   * Subclasses return an independent copy of the value. createNewOccurrence uses it so the default
   * value is never shared.
   */
  protected abstract Object cloneRecursivelyObject(Object aValue);

  
  /**
   *
   * {@inheritDoc}
   * <p>
   * A decimal type without a total digits facet gets a built-in one with 15 digits.
   * </p>
   *
   */

  @Override
  protected final Type createAssembledType(Schema aContextSchema,SchemaCompiler aCompiler,Set<Type> visitedNamedTypes)
    {
    // Says from now that the assembledType is the type itself
    Type newType = cloneTypeWithDefaultValue(aCompiler);
    
    // !!!!!!!!! The method 'getFacetTotalDigits' must be called after 'cloneTypeWithDefaultValue' !!!!!!!!!!!!!!
    if (newType.isSimpleType_BigDecimal() && newType.getFacetTotalDigits() == null)
    {
      FacetTotalDigits facet = new FacetTotalDigits(15);
      // Flags the facet as built in, as opposed to declared in the schema.
      facet.setBuiltInFacetOnType();
      newType.addFacet(facet, null);
    }
    
    return newType;
    }


  /**
   *
   * Clone the default value
   *
   */

  protected final Object createNewOccurrence(Object aDefaultValue)
    {
    // A null default yields a null occurrence.
    if(aDefaultValue == null)
      {
      return null;
      }

    // Arbitrarily, if it is a list, we use the first occurrence as the default value
    Object defaultValueToClone = null;

    if(aDefaultValue instanceof List<?>)
      {
      List<Object> defaultList = (List<Object>) aDefaultValue;
      // An empty list default yields null. Otherwise only element 0 is cloned: a default of [a, b]
      // gives a copy of a.
      if(defaultList.isEmpty())
        {
        return null;
        }
      else
        {
        defaultValueToClone = defaultList.get(0);
        }
      }
    else
      {
      defaultValueToClone = aDefaultValue;
      }

    return this.cloneRecursivelyObject(defaultValueToClone);
    }


  public abstract UserMessage getUserLabel();


  /**
   *
   * Throws BasicAccessException.
   * @see com.daldador.base.schema.definition.ComplexType#getSubType(AspectKey)
   *
   */

  @Override
  public Type getSubType(AspectKey key)
  throws BasicAccessException
    {
    // Simple types have no sub-types, so every key fails.
    throw BasicAccessException.noPropertyOnSimpleType(key,this);
    }


  /**
   *
   * This information is useful when assembling a schema.
   *
   */

  @Override
  protected boolean isToBeClonedForAssembling()
    {
    // Unlike SimpleTypeDefinition, simple types are not cloned for assembling.
    return false;
    }


  /**
   *
   * Default is <i>true</i>.
   *
   */

  @Override
  public boolean isXSDefined()
    {
    return true;
    }


  /**
   *
   * Indicate that this type is a restriction on other type (i.e. a restriction on a builtin type which has facets).
   *
   */

  public boolean isXSRestriction()
    {
    // Any facet counts, including the built-in 15-digit total digits facet added during assembly.
    if (getFacetsQuantity() > 0)
      {
      return true;
      }
    return false;
    }


  /**
   *
   * Default behaviour: do not modify the value
   *
   */

  protected Object normalizeValue(Object aValue)
    {
    return aValue;
    }


  /** Default implementation for simple value. */
  @Override
  protected boolean isValueEqual(Object aFirstValue, Object aSecondValue)
    {
    // Identity covers two nulls. A single null is unequal. Otherwise the first value's equals
    // decides.
    if (aFirstValue == aSecondValue) return true;
    if (aFirstValue == null || aSecondValue == null) return false;
    return aFirstValue.equals(aSecondValue);
    }

  /**
   * Dispatch by concrete simple type, separate from accept(SchemaVisitor), which only calls
   * visitSimpleType.
   */
  public abstract void accept(SimpleTypeVisitor visitor);
  }
