/*
 * Declares the $or builtin function for layout expressions: its name, two boolean parameters named
 * left and right, and a function type built from those parameters in that order that returns a
 * boolean. getInstance pairs each supplied expression with its parameter declaration and hands the
 * name and both arguments to BuiltinUtils.newBuiltin. The type and the factory use the same
 * parameter constants.
 */
package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * BuiltIn Function.
 * 
 */
@EBXInternalAPI
public interface OrCall
{
  /**
   * Name of the function
   */
  String NAME = "$or";

  /**
   * Left argument
   */
  ParameterDeclaration PARAM_LEFT  = new ParameterDeclaration(
                                      "left",
                                      Type.BooleanType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * Right argument
   */
  ParameterDeclaration PARAM_RIGHT  = new ParameterDeclaration(
                                      "right",
                                      Type.BooleanType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * Type for OrCall
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                        Arrays.asList(PARAM_LEFT,
                                      PARAM_RIGHT),
                        Type.BooleanType.getInstance());
  
  /**
   * Get an instance of OrCall with the given parameter values
   * @param left left argument
   * @param right right argument
   * @return OrCall
   */
  static Expression.CallExpression getInstance(
                                    Expression left,
                                    Expression right)
  {
                      
    // Arguments are passed left then right, the same order as in TYPE, and each is paired with its
    // own declaration. Swapping them would attach the left expression to the right parameter.
    return BuiltinUtils.newBuiltin(
                          NAME,
                          BuiltinUtils.nonNullArgument(
                                          PARAM_LEFT, 
                                          left),
                          BuiltinUtils.nonNullArgument(
                                           PARAM_RIGHT,
                                           right));
  }
}
