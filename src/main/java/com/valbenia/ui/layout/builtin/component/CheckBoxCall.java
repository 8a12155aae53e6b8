package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;
import java.util.List;

/**
 * Call built-in {@code CheckBoxCall}.
 * 
 *
 */
@EBXInternalAPI
public interface CheckBoxCall {

  /** Name of the built-in call. */
  public static final String NAME = "@checkbox";

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = UIWidgetWithEnumerationItemCall.createType(
      Collections.emptyList());

  /**
   * Return an instance of this built-in call.
   *
   * @param node value for parameter {@code node}.
   * @param editorDisabled value for parameter {@code editorDisabled}.
   * @param label value for parameter {@code label}.
   * @param index value for parameter {@code index}.
   * @param specificNomenclature value for parameter {@code specificNomenclature}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node,
      Expression editorDisabled,
      Expression label,
      Expression index,
      Expression specificNomenclature) {
    // All five arguments come from the shared enumeration-item helper, because TYPE adds no
    // parameters of its own (createType receives an empty list). The argument order is therefore
    // the helper's.
    List<Argument> params = UIWidgetWithEnumerationItemCall.getInstanceParameters(node,
        editorDisabled,
        label,
        index,
        specificNomenclature);
    // The array is sized to the list, so the order of the list becomes the argument order.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
