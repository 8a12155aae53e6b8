package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.form.internal.MdwComboBox;
import com.valbenia.ui.form.widget.UIComboBox;

/**
 * An abstract wizard to select a Java resource : Ebx API, JAVA Source, so and so.
 */

public abstract class JavaResourcesAbstractWizard extends UIInputTextWizard {

  private Path pathToWidget;

  /**
   * {@inheritDoc}
   */
  @Override
  public final DisplayMode getDisplayMode() {
    return DisplayMode.COMBO_BOX;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final InsertionMode getInsertionMode() {
    return InsertionMode.REPLACE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void init(final WizardParametersMap parameters) {

    // Subclasses supply the node path. It is read once here and used by getComboBox.
    this.pathToWidget = this.init_core(parameters);
  }

  /**
   * To be implemented by the concrete class.
   *
   * @param parameters
   *          The parameters to be read.
   * @return the path to the combo box to be displayed.
   */
  protected abstract Path init_core(final WizardParametersMap parameters);

  /**
   * {@inheritDoc}
   */
  @Override
  public final UIComboBox getComboBox(final UIBuilder builder) {

    final ValueWrapper valueWrapper = builder.getValueWrapper(this.pathToWidget);
    // No combo box is shown when the builder holds no value wrapper for that path.
    if (valueWrapper == null) {
      return null;
    }

    // The widget is bound to the same path that was checked just above.
    final MdwComboBox widget = MdwComboBox.newInstance(this.pathToWidget);
    // The width is fixed at 500 pixels.
    widget.setWidth(new Size(500, Size.Unit.PIXEL));

    return widget;
  }
}
