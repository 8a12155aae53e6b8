package com.daldador.base.schema.instance;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Collections;
import java.util.List;

/**
  Base class to represent accesses context to read/write into simple typed objects
  and static typed objects and so on.
  <br>
  This class is inherited by :
  <ul>
  <li>{@link SimpleContext} used to read/write into simple typed objects
  </ul>

@see RofContext

*/
@EBXInternalAPI
public abstract class Context extends RofContext {
  //*****************************************************************************
  //* Methods to be overridden
  //*****************************************************************************

  public abstract void set(Path aPath, Object aValue) ;

  /**
   * Stores a string parameter under the alias. Each subclass decides where the parameters are
   * kept.
   */
  public abstract void setLocal(ParameterName alias, String value) ;

  //*****************************************************************************
  //* Basic Primitive Accesses
  //*****************************************************************************

  public final void set_boolean(Path aPath, boolean newValue) {
    set(aPath, newValue);
  }

  public final void set_int(Path aPath, int value) {
    set(aPath, value);
  }

  public final void setList(Path aPath, List<?> newList) {
    // A null list is stored as an empty list, so this method never writes null at the path.
    // getList also turns a stored null into an empty list.
    if (newList == null) {
      set(aPath, Collections.emptyList());
    } else {
      set(aPath, newList);
    }
  }


}
