package com.daldador.base.validation;

import com.valbenia.build.EBXPublicAddition;

/**
 * Object that can be compiled.
 */
@EBXPublicAddition
public interface CompilableObject {

  /**
   * Get a string to identify this object before and during validation.
   * 
   * @return String
   */
  String toStringForLog();

}
