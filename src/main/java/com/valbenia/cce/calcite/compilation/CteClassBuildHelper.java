/*
 * Holds two constants used by code generation: the final Object[] parameter, named cteConstants,
 * through which a generated class receives the constants taken out of its code, and the prefix
 * given to the names of generated classes. The class has only static members and cannot be
 * instantiated.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.ParameterExpression;

import java.lang.reflect.Modifier;

/**
 * Names shared by the generated classes.
 */
final class CteClassBuildHelper
{
  /**
   * The constants lifted out of the code of a generated class: a field of the class, set by its
   * constructor, and the parameter of that constructor. The code reads the constant of index i as
   * {@code cteConstants[i]}.
   */
  static final ParameterExpression CTE_CONSTANT_PARAM =
      Expressions.parameter(Modifier.FINAL, Object[].class, "cteConstants");

  /**
   * Prefix of the names of the generated classes; the class loaders of the compilers forget the
   * classes so named between two compilations.
   */
  static final String CLASS_NAME_PREFIX = "Baz";

  private CteClassBuildHelper()
  {
  }
}
