/*
 * Persistence mapper for list containers: create returns an empty ArrayList, and load reads a
 * multi-valued relation named "values" whose elements are appended through ElementsLoader. Storing
 * is not supported and always throws.
 */
package com.daldador.base.schema.instance;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.persistence.PersistenceMapper;
import com.daldador.base.persistence.PersistenceReader;
import com.daldador.base.persistence.PersistenceWriter;
import com.daldador.base.persistence.PersistentRelationLoader;
import com.daldador.base.persistence.StoringException;

import java.util.ArrayList;
import java.util.List;

/**
 * This system class is used to handle containers.
 *
 */
public final class zzMapper_ListObject implements PersistenceMapper {
  /**
   * Shared callback with no state of its own; the container must be a List that accepts additions,
   * such as the ArrayList from create.
   */
  protected static final PersistentRelationLoader ElementsLoader = new PersistentRelationLoader(){
      @SuppressWarnings("unchecked")
      @Override
      public void addObject(Object container, Object element) {
        List<Object> list = (List<Object>) container;
        list.add(element);
      }
    };

  private static final String _values = "values";

  @SuppressWarnings("unused")
  @Override
  public Object create(Class<?> c, Object containerObject, PersistenceReader reader){
    // The class and container arguments are ignored; each call yields a new mutable list.
    return new ArrayList<Object>();
  }

  @Override
  public String getVersion() {
    return "1.0";
  }

  @Override
  public void load(Object object, PersistenceReader reader) throws LoadingException {
    // Elements are added through ElementsLoader, which casts the container to a List and appends
    // each one.
    reader.loadRelation_0n(_values, ElementsLoader);
  }


  @Override
  public void store(Object object, PersistenceWriter writer) throws StoringException {
    // Always throws, so lists are only ever read through this mapper.
    throw new ShouldNotBeCalledException("");
  }


}
