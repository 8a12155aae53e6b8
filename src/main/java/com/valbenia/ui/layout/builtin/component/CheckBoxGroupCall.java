package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Call built-in {@code CheckBoxGroupCall}.
 * 
 *
 */
@EBXInternalAPI
public interface CheckBoxGroupCall {

  /** Name of the built-in call. */
  public static final String NAME = "@checkbox-group";

  /** Declaration of parameter {@code columnsNumber}. */
  public static final ParameterDeclaration COLUMNS_NUMBER =
      new ParameterDeclaration("columnsNumber", Type.NumberType.getInstance(), false, null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE =
      UIWidgetWithEnumerationCall.createType(Collections.singletonList(COLUMNS_NUMBER));

  /**
   * Return an instance of this built-in call.
   *
   * @param node value for parameter {@code node}.
   * @param editorDisabled value for parameter {@code editorDisabled}.
   * @param columnsNumber value for parameter {@code columnsNumber}.
   * @param specificNomenclature value for parameter {@code specificNomenclature}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node,
      Expression editorDisabled,
      Expression columnsNumber,
      Expression specificNomenclature) {
    // The shared arguments are copied into a new ArrayList before anything is appended. This way
    // the list returned by the helper is never changed by this method.
    ArrayList<Argument> params = new ArrayList<>(
        UIWidgetWithEnumerationCall.getInstanceParameters(node,
            editorDisabled,
            specificNomenclature));
    // columnsNumber goes last, after node, editorDisabled and specificNomenclature, even though
    // this method takes it as its third parameter. It is the only parameter TYPE adds beyond the
    // shared ones, and it is number-typed.
    params.add(BuiltinUtils.nonNullArgument(COLUMNS_NUMBER, columnsNumber));
    // Four arguments in all: three shared ones and columnsNumber.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
