/*
 * Visitor over eight layout definition type kinds, from arrays and functions to primitives such as
 * boolean, number and string. It takes a caller-chosen parameter P and returns R.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.definition.Type;

/**
 * 
 * @param <P> parameter
 * @param <R> return type
 */
@EBXInternalAPI
public interface TypeVisitor<P, R> {
  /**
   * Overloads are chosen at compile time from the argument's static type, so the caller needs the
   * concrete Type subclass.
   */
  public R visit(Type.ArrayType arrayType, P parameter);

  public R visit(Type.BooleanType booleanType, P parameter);

  public R visit(Type.ComponentType componentType, P parameter);

  public R visit(Type.FunctionType functionType, P parameter);

  public R visit(Type.NodeType nodeType, P parameter);

  public R visit(Type.NumberType numberType, P parameter);

  public R visit(Type.ObjectType objectType, P parameter);

  public R visit(Type.StringType stringType, P parameter);

}
