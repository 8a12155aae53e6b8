/*
 * Read-only base for contexts: every typed getter goes through the abstract getValue(Path), casts
 * the result, and maps null to a neutral default for booleans, ints and lists. Subclasses decide
 * where values come from and how paths are resolved; this class adds no state of its own.
 * getNode(Path) resolves the path against the subclass's root node.
 */
package com.daldador.base.schema.instance;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This is a super-class for all Contexts of this product. It represents the <em>Read Only Functions</em> of the Context.
 *
 */
@EBXInternalAPI
public abstract class RofContext extends ValueContextAbstract
    {


  protected RofContext() { }

  //*****************************************************************************
  //* Basic Primitive Accesses
  //*****************************************************************************

  public final <T> Nomenclature<T> getNomenclature(Path aPath) {
    // Unchecked cast: the caller's type parameter is not verified, so a mismatch only shows up
    // where elements are used.
    return (Nomenclature<T>)getValue(aPath);
  }

  @Override
  public final Object getValue(){
    // Path.SELF reads the value at the current position, as the subclass resolves it.
    return this.getValue(Path.SELF);
  }

  @Override
  public final SchemaNode getNode(Path aPath) throws PathAccessException {
    return getNode().getNode(aPath);
  }

  public final boolean get_boolean(Path aPath) {
    // A null value reads as false; a value that is not a Boolean throws ClassCastException.
    Boolean result = (Boolean)getValue(aPath);
    if(result!=null){
      return result.booleanValue();
    } else {
      return false;
    }
  }

  public final int get_int(Path aPath) throws PathAccessException {
    Integer result = (Integer)getValue(aPath);
    // A null value reads as 0, so an absent value and a stored zero cannot be told apart here.
    if(result == null) {
      return 0;
    }else{
      return result.intValue();
    }
  }

  public final Date getDate(Path aPath) throws PathAccessException {
    return (Date)getValue(aPath);
  }

  public final <T> List<T> getList(Path aPath) throws PathAccessException {
    List<T> result = (List<T>)getValue(aPath);
    // Returns an immutable empty list for null, so callers never get null but cannot add to that
    // result.
    if(result == null){
      return Collections.emptyList();
    }else{
      return result;
    }
  }

  public final String getString(Path aPath) throws PathAccessException {
    return (String)getValue(aPath);
  }

  //*****************************************************************************
  //* Methods to be Overridden
  //*****************************************************************************

  // Default implementation for Unresolved: returns the resolved value.
  public Object getUnresolved(Path aPath) throws PathAccessException {
    // Overridable hook; by default the unresolved and the resolved read return the same value.
    return getValue(aPath);
  }

  //*****************************************************************************
  //* Methods to be Overridden for Generic Aspects
  //*****************************************************************************

  public boolean trimInputStringBeforeParse(TNode aNode) {
    // Subclasses return true to have input strings trimmed before parsing; by default no string is
    // trimmed.
    return false;
  }


}
