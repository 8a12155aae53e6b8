/*
 * Renders the documentation field of a launcher definition as three parts written through
 * LabelWidgetHelper: a default documentation built from the sibling publication name, an
 * overwritten documentation taken from the field's own value, and a switch choosing between them.
 * The publication name and the stored default flag are both read through Path.PARENT, so the
 * widget expects to sit directly under the definition record beside those fields.
 * getDefaultDocumentation builds a similar default value, but with a null description and without
 * checking for an empty name.
 */
package com.valbenia.workflowLauncher.definition.documentation.widget;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetValidationContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;
import com.valbenia.workflowLauncher.common.documentation.widget.WorkflowLauncherLabelWidget;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

/**
 * Widget to display the documentation on the record table. <br/>
 *
 * @see WorkflowLauncherLabelWidget
 */
public final class WorkflowLauncherDefinitionLabelWidget extends WorkflowLauncherLabelWidget
{
  /**
   * The record form derives the switch request parameter from this name through
   * LabelWidgetHelper.buildSwitchName, so renaming it changes both the written switch and the
   * parameter read back on validation.
   */
  public static final String WIDGET_NAME = "WorkflowLauncherDefinitionLabelWidget";

  /**
   * Constructor.
   *
   * @param aContext
   *          The widget factory context.
   */
  public WorkflowLauncherDefinitionLabelWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  /** {@inheritDoc} */
  @Override
  protected String getWidgetName(WidgetValidationContext aValidationContext)
  {
    // The context argument is ignored, which is why write can call this with null.
    return WIDGET_NAME;
  }

  /** {@inheritDoc} */
  @Override
  protected LabelDescription getDefaultDocumentation(ValueContext aValueContext)
  {
    LabelDescription defaultDocumentation = new LabelDescription();
    Path publicationNamePath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);
    // With no publication chosen this value can be null, and it is passed on unchanged as the
    // label text.
    String publicationNameValue = (String) aValueContext.getValue(publicationNamePath);
    defaultDocumentation.setLocalizedDocumentations(VM.getLocalization().getDefaultLocale(),
        publicationNameValue, null); // it works with only one language
    return defaultDocumentation;
  }

  /** {@inheritDoc} */
  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    Path publicationNamePath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);
    String publicationNameValue = (String) aContext.getValueContext().getValue(publicationNamePath);

    LabelDescription defaultDocumentation = null;
    // An empty or null publication name leaves defaultDocumentation null, so no default label is
    // handed to the helper.
    if (!StringUtils.isEmpty(publicationNameValue)) {
      defaultDocumentation = new LabelDescription();
      defaultDocumentation.setLocalizedDocumentations(VM.getLocalization().getDefaultLocale(),
          publicationNameValue, ""); // it works with only one language
    }

    LabelDescription documentation = (LabelDescription) aContext.getValueContext().getValue();
    Path isDefaultPath = Path.PARENT.add(WorkflowLaunchers_0_0._Workflow_launchers_Definition._DefaultDocumentation);
    // The switch starts inherited and becomes non-inherited only when a publication name is set
    // and the stored flag is explicitly false. For example, name "P" with flag false shows the
    // stored text with the switch off, while an empty name with flag false, or a null flag, keeps
    // it inherited.
    Boolean isDefault = (Boolean) aContext.getValueContext().getValue(isDefaultPath);
    // if do not have publication_name, switch is ON
    boolean isInherited = true;
    // if isDefault is false, switch is OFF, else it initializes to ON
    if (!StringUtils.isEmpty(publicationNameValue) && (isDefault != null && !isDefault)) {
      isInherited = false;
    }
    LabelWidgetHelper.writeDefaultValue(aWriter, getWidgetName(null), defaultDocumentation, isInherited);
    // While inherited, an empty LabelDescription is written instead of the stored value, so any
    // saved overwritten text is hidden.
    LabelWidgetHelper.writeOverwritten(aWriter, getWidgetName(null),
        isInherited ? new LabelDescription() : documentation, isInherited);
    LabelWidgetHelper.writeSwitchButton(aWriter, getWidgetName(null), isInherited, false);
  }
}
