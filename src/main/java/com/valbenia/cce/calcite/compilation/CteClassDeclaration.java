/*
 * Pairs a class declaration with its Java source, rendered once in the constructor by
 * Expressions.toString. CteBindableGenerator uses that string both as the cache key and as the
 * compiler input.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;

import java.util.Collections;

/**
 * A generated class ready to be compiled: its declaration and the Java code of its compilation
 * unit.
 */
final class CteClassDeclaration
{
  private final ClassDeclaration declaration;
  private final String code;

  CteClassDeclaration(final ClassDeclaration aDeclaration)
  {
    declaration = aDeclaration;
    // The source is fixed at construction, so later changes to the declaration do not show in
    // getCode.
    code = Expressions.toString(Collections.singletonList(aDeclaration), "\n", false);
  }

  String getName()
  {
    return declaration.name;
  }

  /**
   * @return the Java code of the class, a whole compilation unit
   */
  String getCode()
  {
    return code;
  }

  @Override
  public String toString()
  {
    return code;
  }
}
