/*
 * Declares the @layout builtin spec, a function type that yields a component. It has four
 * parameters: toolbar, body and actionBar of component type, and helpUrl of string type. TYPE and
 * getInstance share the parameter constants, so renaming or reordering one must be matched in
 * both. getInstance does no checking of its own; it only assembles a call expression through
 * BuiltinUtils.newBuiltin.
 */
package com.valbenia.ui.layout.builtin.spec;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * BuiltIn Spec
 * 
 */
@EBXInternalAPI
public interface LayoutCall
{
  /**
   * Name of the Builtin 
   */
  String NAME = "@layout";
  
  /**
   * toolbar argument 
   */
  ParameterDeclaration PARAM_TOOLBAR  = new ParameterDeclaration(
                                      "toolbar",
                                      Type.ComponentType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * body argument 
   */
  ParameterDeclaration PARAM_BODY   = new ParameterDeclaration(
                                      "body",
                                      Type.ComponentType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * actionBar argument 
   */
  ParameterDeclaration PARAM_ACTION_BAR   = new ParameterDeclaration(
                                      "actionBar",
                                      Type.ComponentType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * helpUrl argument
   */
  ParameterDeclaration PARAM_HELP_URL   = new ParameterDeclaration(
                                      "helpUrl",
                                      Type.StringType.getInstance(),
                                      false,
                                      null)
  ;
  
  /**
   * Type of a LayoutCall
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                        Arrays.asList(
                          PARAM_TOOLBAR,
                          PARAM_BODY,
                          PARAM_ACTION_BAR,
                          PARAM_HELP_URL),
                        Type.ComponentType.getInstance())
  ;
  
  /**
   * Obtain an instance of a LayoutCall 
   * @param toolbar Toolbar
   * @param body Body
   * @param actionBar ActionBar
   * @param helpUrl HelpUrl
   * @return LayoutCall
   */
  static Expression.CallExpression getInstance(
                              Expression toolbar,
                              Expression body,
                              Expression actionBar,
                              Expression helpUrl)
  {
    // The four arguments go in the order toolbar, body, actionBar, helpUrl, the same as in TYPE,
    // each paired with its declaration. helpUrl is an Expression here even though its declared
    // type is string. A caller therefore supplies an expression, for example a literal expression
    // or a ResourceURLCall instance, rather than a raw String.
    return BuiltinUtils.newBuiltin(
                          NAME,
                          BuiltinUtils.nonNullArgument(
                                          PARAM_TOOLBAR, 
                                          toolbar),
                          BuiltinUtils.nonNullArgument(
                                           PARAM_BODY,
                                           body),
                          BuiltinUtils.nonNullArgument(
                                          PARAM_ACTION_BAR, 
                                          actionBar),
                          BuiltinUtils.nonNullArgument(
                                           PARAM_HELP_URL,
                                           helpUrl));
  }
}
