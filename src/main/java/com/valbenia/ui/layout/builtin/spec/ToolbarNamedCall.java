package com.valbenia.ui.layout.builtin.spec;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * BuiltIn Spec
 * 
 */
@EBXInternalAPI
public interface ToolbarNamedCall
{
  /**
   * Name of the Builtin
   */
  String NAME = "@toolbar-named";
  
  /**
   * Name of ToolBar
   */
  ParameterDeclaration PARAM_NAME = new ParameterDeclaration(
                                            "name",
                                            Type.StringType.getInstance(),
                                            true,
                                            null)
  ;
  
  /**
   * Type of ToolbarNamedCall
   */
  Type.FunctionType TYPE = new Type.FunctionType(
                        Collections.singletonList(PARAM_NAME),
                        Type.ComponentType.getInstance())
  ;
  
  /**
   * Obtain an instance of ToolbarNamedCall with the given parameter
   * value
   * @param name ToolBarName
   * @return ToolbarNamedCall
   */
  static Expression.CallExpression getInstance(Expression name)
  {
    // Unlike ResourceURLCall's type, name is taken as an Expression, so callers wrap a literal
    // themselves. It is the only parameter declared in TYPE.
    return BuiltinUtils.newBuiltin(
                          NAME,
                          BuiltinUtils.nonNullArgument(
                                          PARAM_NAME, 
                                          name));
  }
}
