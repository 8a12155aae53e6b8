/*
 * Declares the @toolbar-default builtin spec, a function type with no parameters that yields a
 * component, and a factory for its call expression.
 */
package com.valbenia.ui.layout.builtin.spec;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * BuiltIn Spec
 * 
 */
@EBXInternalAPI
public interface ToolbarDefaultCall
{
  /**
   * Name of the Builtin
   */
  String NAME = "@toolbar-default";
  
  /**
   * Type for ToolbarDefaultCall
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                                Collections.emptyList(),
                                Type.ComponentType.getInstance())
  ;
  
  /**
   * Obtain instance of ToolbarDefaultCall
   * @return ToolbarDefaultCall
   */
  static Expression.CallExpression getInstance()
  {
    // No arguments are passed, matching the empty parameter list in TYPE.
    return BuiltinUtils.newBuiltin(NAME);
  }
}
