package com.daldador.base.schema.definition;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * A simple type which is not a built-in, but declared like a built-in.
 * <br><i>Example : a declaration by a derivation from xs:String with facets.</i>
 *
 *
 */

public final class SimpleTypeDefinition extends Type
  {
  
  protected SimpleTypeDefinition(TypeName aTypeName)
    {
    super(aTypeName);
    }
  
  
  /**
   *
   * Does nothing
   *
   */
  
  @Override
  public void accept(SchemaVisitor visitor)
    {
    // do nothing
    }

  
  /**
   * Returns the assembled base type carrying this definition's properties, not this object.
   * Returns null on a loop, a missing base name or a failed base assembly.
   */
  @Override
  protected Type createAssembledType(Schema aSchema,SchemaCompiler aCompiler,Set<Type> visitedNamedTypes)
    {
    // visitedNamedTypes holds the named types on the current resolution chain. Meeting this one
    // again means a circular definition, reported as an error.
    if (visitedNamedTypes.contains(this))
      {
      // Circular reference to type
      aCompiler.addMessage(CompilationMessages.get_Schema_Type_Error_Loop(Severity.ERROR,this.toDisplayString(),this.toDisplayString()));
      return null;
      }
    
    // Works on a copy, so the caller's set is unchanged and a type reached through two separate
    // branches is not taken for a loop.
    Set<Type> visitedTypes = new HashSet<Type>();
    visitedTypes.addAll(visitedNamedTypes);
    visitedTypes.add(this);
    
    // Without a base type name nothing is assembled and no message is added.
    if(this.baseTypeName == null)
      {
      return null;
      }
    
    Type baseType;
	try {
		// UnsupportedTypeException is not expected at this point and is rethrown unchecked.
		baseType = SchemaDictionnary.SINGLETON.createType(this.baseTypeName);
	} catch (UnsupportedTypeException e) {
		throw new ShouldNotBeThrownException(e);
	}

    Type assembledBaseType;
    // When the dictionary returns no type, the name is resolved through a TypeReference with the
    // same visited set.
    if(baseType != null)
      {
      assembledBaseType = baseType.createAssembledType(aSchema,aCompiler,visitedTypes);
      }
    else
      {
      assembledBaseType = new TypeReference(this.baseTypeName).createAssembledType(aSchema,aCompiler,visitedTypes);
      }
    
    if(assembledBaseType == null)
      {
      return null;
      }
    // The properties are copied onto the assembled base object itself, which is then returned.
    copyPropertiesToType(assembledBaseType,aCompiler);

    return assembledBaseType;
    }
  
  
  /**
   *
   * Caution. As this type is a simple type, a visitor is used to find it.
   *
   */
  
  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
    {
    // Value and format operations always throw, because assembly replaces this definition with its
    // base type.
    throw new ShouldNotBeCalledException("");
    }
  
  
  /**
   *
   * {@inheritDoc}
   * @throws ShouldNotBeCalledException because this type is not instantiable
   *
   */
  
  @Override
  protected Class<?> getOccurrencesJavaClass()
    {
    throw new ShouldNotBeCalledException("");
    }
  
  
  /**
   *
   * {@inheritDoc}
   * @throws ShouldNotBeCalledException because this method should not be reached.
   *
   */
  
  @Override
  public Type getSubType(AspectKey key)
  throws BasicAccessException
    {
    throw new ShouldNotBeCalledException("");
    }
  
  
  @Override
  public SchemaTypeName getXsTypeName()
    {
    return this.getTypeName();
    }

  
  /** {@inheritDoc} */
  
  @Override
  protected boolean isToBeClonedForAssembling()
    {
    /* The clone is always forced, even for final types like built-ins or type definitions. */
    return true;
    }
  
  
  /** {@inheritDoc} */
  
  @Override
  protected boolean isValueEqual(Object aFirstValue, Object aSecondValue)
    {
    throw new ShouldNotBeCalledException("");
    }


  /** {@inheritDoc} */
  
  @Override
  protected boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
    {
    throw new ShouldNotBeCalledException("");
    }
  
  
  /** {@inheritDoc} */
  
  @Override
  public boolean isXSDefined()
    {
    // Unlike SimpleType, a named definition is not XS-defined.
    return false;
    }


  /** {@inheritDoc} */
  
  @Override
  public boolean isSimpleNamedType()
    {
    return true;
    }

  }
