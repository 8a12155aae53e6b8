/*
 * Signals an unsupported type, keeping its TypeName for callers and using its toString as the
 * message; a null name throws NullPointerException in the constructor.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.EbxDeclaredException;

/**
 * Exception thrown when a type is not supported.
 */
public final class UnsupportedTypeException extends EbxDeclaredException
  {

  private final TypeName typeName;

  public UnsupportedTypeException( TypeName aTypeName )
    {
    super( aTypeName.toString() );
    typeName = aTypeName;
    }

  public final TypeName getTypeName()
    {
    return this.typeName;
    }

  }
