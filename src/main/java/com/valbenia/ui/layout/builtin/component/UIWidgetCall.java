/*
 * Holds the node and editorDisabled parameters that widget builtins share. One helper extends a
 * widget's own parameter list into a component-returning function type. The other starts an
 * argument list with those two arguments. TextInputCall and the enumeration interfaces build on
 * both helpers.
 */
package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.List;

/** @exclude */
@EBXInternalAPI
public interface UIWidgetCall {

  ParameterDeclaration NODE =
      new ParameterDeclaration("node", Type.NodeType.getInstance(), false, null);
  ParameterDeclaration EDITOR_DISABLED =
      new ParameterDeclaration("editorDisabled", Type.BooleanType.getInstance(), false, null);

  static Type.FunctionType createType(List<ParameterDeclaration> parameters) {
    // Copying first leaves the caller's list untouched, and a fixed-size list such as one from
    // Arrays.asList would reject add.
    List<ParameterDeclaration> allParameters = new ArrayList<>(parameters);
    allParameters.add(NODE);
    allParameters.add(EDITOR_DISABLED);

    return new Type.FunctionType(allParameters, Type.ComponentType.getInstance());
  }

  static List<Argument> getInstanceParameters(Expression node, Expression editorDisabled) {
    // Node comes first and editorDisabled second, the reverse of where createType places them
    // relative to the widget's own parameters.
    ArrayList<Argument> params = new ArrayList<>();
    params.add(BuiltinUtils.nonNullArgument(NODE, node));
    params.add(BuiltinUtils.nonNullArgument(EDITOR_DISABLED, editorDisabled));
    return params;
  }

}
