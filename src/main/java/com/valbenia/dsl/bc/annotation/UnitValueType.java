package com.valbenia.dsl.bc.annotation;

/**
 * Used with {@link UnitValue} to specify explicitly wavelength internal types.
 *
 */
public enum UnitValueType
{
  /**
   * To specify expected SDK type datetime.
   */
  DATETIME,
  /**
   * To specify expected SDK type date.
   */
  DATE,
  /**
   * To specify expected SDK type time.
   */
  TIME,
  /**
   * To specify a method type, represented by binding code.
   */
  METHOD_TYPE,
  /**
   * To specify a non-mutable list
   */
  UNMODIFIABLE_LIST,
  /**
   * To specify a current line number
   */
  SOURCE_LINE_NUMBER
}
