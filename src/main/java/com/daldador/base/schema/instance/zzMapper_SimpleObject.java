/*
 * Persistence mapper for simple occurrences: the whole value is read in create from a
 * single-valued relation named "value", so load has nothing left to do, and store always throws.
 */
package com.daldador.base.schema.instance;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.persistence.PersistenceMapper;
import com.daldador.base.persistence.PersistenceReader;
import com.daldador.base.persistence.PersistenceWriter;
import com.daldador.base.persistence.StoringException;

/**
 * This persistence mapper is called for simple typed occurrences.
 * If the occurrence value is <code>null</code>, then the <code>NULL_VALUE</code> object is returned.
 *
 */
public final class zzMapper_SimpleObject implements PersistenceMapper
  {
  private static final String _value = "value" ;
  /**
   * Identity sentinel that lets a stored null come back as a non-null object; it equals only
   * itself, so callers compare with ==.
   */
  public static final Object NULL_VALUE = new Object() ;

  @Override
  public Object create(Class<?> c, Object containerObject, PersistenceReader reader) throws LoadingException
    {
    // The value is read during create, so the returned object is the value itself rather than a
    // container for load to fill.
    Object value = reader.loadRelation_01(_value) ;
    if(value == null)
      {
      return NULL_VALUE;
      }
    else
      {
      return value;
      }
    }

  @Override
  public String getVersion()
    {
    return "1.0";
    }

  /**
   * Empty because create already returned the complete value.
   */
  @Override
  public void load(Object anObject, PersistenceReader reader) throws LoadingException
    {
    // do nothing
    }

  @SuppressWarnings("unused")
  @Override
  public void store(Object anObject, PersistenceWriter writer) throws StoringException
    {
    // Always throws, so simple values are only ever read through this mapper.
    throw new ShouldNotBeCalledException("This class should not be stored any more.");
    }

  }
