package com.daldador.base.schema.instance;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

/**
 * Super-class of all statically typed objects.
 *
 */
@EBXInternalAPI
public abstract class StaticallyTypedObject {
  /** 
   * Returns a generic description including the hash code.
   */
  @Override
  public final String toString() {
    // The method is final, so subclasses cannot replace this generic, hash-code-based description.
    OToString oto = new OToString(this);
    return oto.finishWithHashCode();
  }
  
}
