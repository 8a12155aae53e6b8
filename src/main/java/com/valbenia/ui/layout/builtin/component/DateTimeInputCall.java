package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;
import java.util.List;

/**
 * Call built-in {@code DateTimeInputCall}.
 * 
 *
 */
@EBXInternalAPI
public interface DateTimeInputCall {

  /** Name of the built-in call. */
  public static final String NAME = "@date-time-input";

  /** Declaration of parameter {@code datePickerButtonDisplayable}. */
  public static final ParameterDeclaration DATE_PICKER_BUTTON_DISPLAYABLE =
      new ParameterDeclaration("datePickerButtonDisplayable",
          Type.BooleanType.getInstance(),
          false,
          null);

  /** Declaration of parameter {@code nowButtonDisplayed}. */
  public static final ParameterDeclaration NOW_BUTTON_DISPLAYED =
      new ParameterDeclaration("nowButtonDisplayed", Type.BooleanType.getInstance(), false, null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = UIWidgetCall.createType(
      Arrays.asList(DATE_PICKER_BUTTON_DISPLAYABLE,
          NOW_BUTTON_DISPLAYED));

  /**
   * Return an instance of this built-in call.
   *
   * @param node value for parameter {@code node}.
   * @param editorDisabled value for parameter {@code editorDisabled}.
   * @param datePickerButtonDisplayable value for parameter {@code datePickerButtonDisplayable}.
   * @param nowButtonDisplayed value for parameter {@code nowButtonDisplayed}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node,
      Expression editorDisabled,
      Expression datePickerButtonDisplayable,
      Expression nowButtonDisplayed) {
    // The list returned by getInstanceParameters is appended to directly, so this relies on that
    // method returning a modifiable list. CheckBoxGroupCall and ComboBoxCall copy it into a new
    // ArrayList first.
    List<Argument> params = UIWidgetCall.getInstanceParameters(node, editorDisabled);
    // This is appended after node and editorDisabled, following the list given to createType: the
    // date-picker flag first, then the now-button flag. Both are boolean-typed.
    params.add(BuiltinUtils.nonNullArgument(DATE_PICKER_BUTTON_DISPLAYABLE,
        datePickerButtonDisplayable));
    params.add(BuiltinUtils.nonNullArgument(NOW_BUTTON_DISPLAYED, nowButtonDisplayed));
    // Four arguments in all: two shared ones and the two date-time flags.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
