/*
 * Adds a "specificNomenclature" parameter, typed as an array of components, on top of the shared
 * widget layout. createType appends it to the given parameters and delegates to
 * UIWidgetCall.createType. getInstanceParameters appends its argument after node and
 * editorDisabled.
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
public interface UIWidgetWithEnumerationCall {

  ParameterDeclaration SPECIFIC_NOMENCLATURE =
      new ParameterDeclaration("specificNomenclature",
          new Type.ArrayType(Type.ComponentType.getInstance()), false, null);

  static Type.FunctionType createType(List<ParameterDeclaration> parameters) {
    // For a given list p, the final declaration order is p, specificNomenclature, node,
    // editorDisabled.
    List<ParameterDeclaration> enumParams = new ArrayList<>(parameters);
    enumParams.add(SPECIFIC_NOMENCLATURE);

    return UIWidgetCall.createType(enumParams);
  }

  static List<Argument> getInstanceParameters(
      Expression node, Expression editorDisabled, Expression specificNomenclature) {
    // Arguments come out as node, editorDisabled, specificNomenclature, in a list the caller can
    // keep extending.
    ArrayList<Argument> params =
        new ArrayList<>(UIWidgetCall.getInstanceParameters(node, editorDisabled));
    params.add(BuiltinUtils.nonNullArgument(SPECIFIC_NOMENCLATURE, specificNomenclature));
    return params;
  }

}
