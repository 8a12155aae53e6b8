package com.valbenia.ui.layout.builtin.component;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Argument;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Call built-in {@code ComboBoxCall}.
 * 
 *
 */
@EBXInternalAPI
public interface ComboBoxCall {

  /** Name of the built-in call. */
  public static final String NAME = "@combo-box";

  /** Declaration of parameter {@code createButtonDisplayable}. */
  public static final ParameterDeclaration CREATE_BUTTON_DISPLAYABLE =
      new ParameterDeclaration("createButtonDisplayable",
          Type.BooleanType.getInstance(),
          false,
          null);

  /** Declaration of parameter {@code previewButtonDisplayable}. */
  public static final ParameterDeclaration PREVIEW_BUTTON_DISPLAYABLE =
      new ParameterDeclaration("previewButtonDisplayable",
          Type.BooleanType.getInstance(),
          false,
          null);

  /** Declaration of parameter {@code pageSize}. */
  public static final ParameterDeclaration PAGE_SIZE =
      new ParameterDeclaration("pageSize", Type.NumberType.getInstance(), false, null);

  /** Declaration of parameter {@code width}. */
  public static final ParameterDeclaration WIDTH =
      new ParameterDeclaration("width", Type.NumberType.getInstance(), false, null);

  /** Declaration of parameter {@code advancedSelectorAvailable}. */
  public static final ParameterDeclaration ADVANCED_SELECTOR_AVAILABLE =
      new ParameterDeclaration("advancedSelectorAvailable",
          Type.BooleanType.getInstance(),
          false,
          null);

  /** Declaration of parameter {@code viewForAdvancedSelection}. */
  public static final ParameterDeclaration VIEW_FOR_ADVANCED_SELECTION =
      new ParameterDeclaration("viewForAdvancedSelection",
          Type.StringType.getInstance(),
          false,
          null);

  /** Type of the built-in call. */
  public static final Type.FunctionType TYPE = UIWidgetWithEnumerationCall.createType(
      Arrays.asList(CREATE_BUTTON_DISPLAYABLE,
          PREVIEW_BUTTON_DISPLAYABLE,
          PAGE_SIZE,
          WIDTH,
          ADVANCED_SELECTOR_AVAILABLE,
          VIEW_FOR_ADVANCED_SELECTION));

  /**
   * Return an instance of this built-in call.
   * 
   * @param node value for parameter {@code node}.
   * @param editorDisabled value for parameter {@code editorDisabled}.
   * @param specificNomenclature value for parameter {@code specificNomenclature}.
   * @param createButtonDisplayable value for parameter {@code createButtonDisplayable}.
   * @param previewButtonDisplayable value for parameter {@code previewButtonDisplayable}.
   * @param pageSize value for parameter {@code pageSize}.
   * @param width value for parameter {@code width}.
   * @param advancedSelectorAvailable value for parameter {@code advancedSelectorAvailable}.
   * @param viewForAdvancedSelection value for parameter {@code viewForAdvancedSelection}.
   * 
   * @return the instance of the built-in call.
   */
  public static Expression.CallExpression getInstance(Expression node,
      Expression editorDisabled,
      Expression specificNomenclature,
      Expression createButtonDisplayable,
      Expression previewButtonDisplayable,
      Expression pageSize,
      Expression width,
      Expression advancedSelectorAvailable,
      Expression viewForAdvancedSelection) {
    // The shared widget arguments (node, editorDisabled, specificNomenclature) are copied into a
    // new modifiable list, so the helper's list is never changed. The combo-box arguments are
    // appended after them, even though specificNomenclature is the third parameter of this method.
    ArrayList<Argument> params = new ArrayList<>(
        UIWidgetWithEnumerationCall.getInstanceParameters(node,
            editorDisabled,
            specificNomenclature));
    // The six appends below follow the order of the list given to createType for TYPE. Keep the
    // two orders in step when adding or moving a parameter. Three of these parameters are
    // boolean-typed, pageSize and width are number-typed, and viewForAdvancedSelection is
    // string-typed.
    params.add(BuiltinUtils.nonNullArgument(CREATE_BUTTON_DISPLAYABLE, createButtonDisplayable));
    params.add(BuiltinUtils.nonNullArgument(PREVIEW_BUTTON_DISPLAYABLE, previewButtonDisplayable));
    params.add(BuiltinUtils.nonNullArgument(PAGE_SIZE, pageSize));
    params.add(BuiltinUtils.nonNullArgument(WIDTH, width));
    // advancedSelectorAvailable and viewForAdvancedSelection are appended one after the other, in
    // the same order as in TYPE.
    params.add(BuiltinUtils.nonNullArgument(ADVANCED_SELECTOR_AVAILABLE, advancedSelectorAvailable));
    params.add(BuiltinUtils.nonNullArgument(VIEW_FOR_ADVANCED_SELECTION, viewForAdvancedSelection));
    // The array is sized to the list: three shared arguments plus six combo-box ones, nine in all.
    return BuiltinUtils.newBuiltin(NAME, params.toArray(new Argument[params.size()]));
  }

}
