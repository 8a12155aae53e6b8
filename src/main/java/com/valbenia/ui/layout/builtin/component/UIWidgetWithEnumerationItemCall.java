/*
 * Adds labelEnabled and index parameters on top of the enumeration layout. Each helper appends its
 * own pieces and then delegates to UIWidgetWithEnumerationCall, which in turn delegates to
 * UIWidgetCall, so all three layers feed one function type and one argument list.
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
public interface UIWidgetWithEnumerationItemCall {

  ParameterDeclaration INDEX =
      new ParameterDeclaration("index", Type.NumberType.getInstance(), false, null);
  ParameterDeclaration LABEL_ENABLED =
      new ParameterDeclaration("labelEnabled", Type.BooleanType.getInstance(), false, null);

  static Type.FunctionType createType(List<ParameterDeclaration> parameters) {
    // The declaration order comes out as the given parameters, labelEnabled, index,
    // specificNomenclature, node, editorDisabled, because each layer appends its own declarations
    // after what it receives.
    List<ParameterDeclaration> enumerationItemParams = new ArrayList<>(parameters);
    enumerationItemParams.add(LABEL_ENABLED);
    enumerationItemParams.add(INDEX);

    return UIWidgetWithEnumerationCall.createType(enumerationItemParams);
  }

  static List<Argument> getInstanceParameters(
      Expression node,
      Expression editorDisabled,
      Expression labelEnabled,
      Expression index,
      Expression specificNomenclature) {
    // Here specificNomenclature lands third, after node and editorDisabled, even though it is the
    // last method parameter. labelEnabled and index then follow it.
    ArrayList<Argument> params =
        new ArrayList<>(
            UIWidgetWithEnumerationCall.getInstanceParameters(
                node, editorDisabled, specificNomenclature));
    params.add(BuiltinUtils.nonNullArgument(LABEL_ENABLED, labelEnabled));
    params.add(BuiltinUtils.nonNullArgument(INDEX, index));

    return params;
  }

}
