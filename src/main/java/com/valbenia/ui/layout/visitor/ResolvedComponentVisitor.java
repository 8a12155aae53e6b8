/*
 * Visitor over 25 resolved component kinds, one visit overload each. Each overload takes the
 * component and a caller-chosen parameter P and returns R.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.resolved.ResolvedComponent;

/**
 * 
 * @param <P> parameter
 * @param <R> return type
 */
@EBXInternalAPI
public interface ResolvedComponentVisitor<P, R> {

  /**
   * All methods share the name visit, so Java picks the overload from the static type of the
   * argument. A caller holding only a ResolvedComponent reference needs a separate step that
   * dispatches on the concrete type.
   */
  public R visit(ResolvedComponent.Error errorMessageComponent, P parameter);

  public R visit(ResolvedComponent.Grid grid, P parameter);

  public R visit(ResolvedComponent.GridElement gridElement, P parameter);

  public R visit(ResolvedComponent.Flow flow, P parameter);

  public R visit(ResolvedComponent.Form form, P parameter);

  public R visit(ResolvedComponent.FormGroup formGroup, P parameter);

  public R visit(ResolvedComponent.FormRow formRow, P parameter);

  public R visit(ResolvedComponent.Label label, P parameter);

  public R visit(ResolvedComponent.TabPane tabPane, P parameter);

  public R visit(ResolvedComponent.Tab tab, P parameter);

  public R visit(ResolvedComponent.Widget widget, P parameter);

  public R visit(ResolvedComponent.Data data, P parameter);

  public R visit(ResolvedComponent.HtmlTag htmlTag, P parameter);

  public R visit(ResolvedComponent.ExpandCollapse expandCollapse, P parameter);

  public R visit(ResolvedComponent.TextInput textInput, P parameter);

  public R visit(ResolvedComponent.DateTimeInput dateTimeInput, P parameter);

  public R visit(ResolvedComponent.CheckBox checkBox, P parameter);

  public R visit(ResolvedComponent.CheckBoxGroup checkBoxGroup, P parameter);

  public R visit(ResolvedComponent.RadioButton radioButton, P parameter);

  public R visit(ResolvedComponent.ColorInput colorInput, P parameter);

  public R visit(ResolvedComponent.PasswordInput passwordInput, P parameter);

  public R visit(ResolvedComponent.RadioButtonGroup radioButtonGroup, P parameter);

  public R visit(ResolvedComponent.ContentTitle contentTitle, P parameter);

  public R visit(ResolvedComponent.ParagraphTitle paragraphTitle, P parameter);

  /**
   * Adding a component kind means adding an overload here, and every implementing class must then
   * supply it before it compiles.
   */
  public R visit(ResolvedComponent.ComboBox comboBox, P parameter);

}
