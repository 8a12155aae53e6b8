/*
 * Declares the @resource-url builtin, whose function type takes the string parameters type, module
 * and path and returns a string. The type parameter has two listed values, jscript and image,
 * given as plain strings. getInstance turns the caller's type string into a literal expression. It
 * then passes the name and each argument, paired with its declaration, to BuiltinUtils.newBuiltin
 * in the declared order.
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
public interface ResourceURLCall
{
  /**
   * name 
   */
  String NAME = "@resource-url";
  
  /**
   * type parameter
   */
  ParameterDeclaration PARAM_TYPE  = new ParameterDeclaration(
                              "type",
                              Type.StringType.getInstance(),
                              true,
                              null)
  ;
  
  /**
   * type parameter values : jscript
   */
  String PARAM_TYPE_JSCRIPT  = "jscript";
  
  /**
   * type parameter values : image
   */
  String PARAM_TYPE_IMAGE   = "image";
  
  /**
   * Module parameter
   */
  ParameterDeclaration PARAM_MODULE  = new ParameterDeclaration(
                              "module",
                              Type.StringType.getInstance(),
                              false,
                              null)
  ;
  
  /**
   * Path parameter
   */
  ParameterDeclaration PARAM_PATH  = new ParameterDeclaration(
                              "path",
                              Type.StringType.getInstance(),
                              true,
                              null)
  ;
  
  /**
   * Type for ResourceURL 
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                        Arrays.asList(
                          PARAM_TYPE,
                          PARAM_MODULE,
                          PARAM_PATH),
                        Type.StringType.getInstance())
  ;
  
  /**
   * Get an instance of ResourceURLCall with the given parameter values
   * @param type type
   * @param module module
   * @param path path
   * @return ResourceURLCall
   */
  static Expression.CallExpression getInstance(
                              String type,
                              Expression module,
                              Expression path)
  {
    // Only type arrives as a raw String, so it is lifted into a LiteralExpression here. A null
    // type stays null instead of becoming a literal: getInstance(null, m, p) passes null alongside
    // PARAM_TYPE.
    Expression typeExpression = (type != null) ? 
                                  new Expression.LiteralExpression(type) : 
                                  null;
    
    // The argument order type, module, path mirrors TYPE. The module and path expressions built by
    // the caller are passed through unchanged.
    return BuiltinUtils.newBuiltin(
                          NAME,
                          BuiltinUtils.nonNullArgument(
                                          PARAM_TYPE, 
                                          typeExpression),
                          BuiltinUtils.nonNullArgument(
                                          PARAM_MODULE, 
                                          module),
                          BuiltinUtils.nonNullArgument(
                                          PARAM_PATH,
                                          path));
  }
}
