/*
 * Renders a documentation field that can inherit its value from a workflow launcher definition. It
 * reads the field's own value and the definition key stored at a path built from the widget's
 * node. It then fetches that definition's documentation from the workflow launchers home. Four
 * LabelWidgetHelper calls then write, in order, the information messages, the inherited default,
 * the overwritten value and the switch button, all under the widget name. Instances come from
 * CtbBeanLabelWidgetFactory.
 */
package com.valbenia.workflowLauncher.customToolbar.documentation.widget;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.form.widget.UICustomWidgetBridge;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetValidationContext;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.workflowLauncher.common.documentation.widget.LabelWidgetHelper;
import com.valbenia.workflowLauncher.common.documentation.widget.WorkflowLauncherLabelWidget;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

/**
 * Widget to display and manage the documentation (so get information from the XPath inheritance).
 */
@EBXReflection
public final class CtbBeanLabelWidget
    extends WorkflowLauncherLabelWidget
{

  /**
   * A relative suffix computed once per widget; write appends it to a prefix of the widget's own
   * node path to reach the definition key.
   */
  private final Path inheritancePath = MetaModel_All._Root_ToolbarNode._ActionButton_Service_LauncherDefinition.getSubPath( 1 );

  /**
   * Default constructor.
   *
   * @param aContext Factory context.
   */
  public CtbBeanLabelWidget( final WidgetFactoryContext aContext )
  {
    super( aContext );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getWidgetName( final WidgetValidationContext aValidationContext )
  {
    // The name is taken as given by the validation context.
    return aValidationContext.getWidgetName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write( final WidgetWriter aWriter,
                     final WidgetDisplayContext aContext )
  {
    LabelDescription documentation = (LabelDescription) aContext.getValueContext().getValue();
    if( documentation == null )
    {
      // An empty LabelDescription replaces a missing value, so getLocalizedDocumentations below
      // can be called without a null check.
      documentation = new LabelDescription();
    }
    // The path keeps getSubPath(0, 1) of the widget's node path and adds inheritancePath, so the
    // key is read relative to the same record.
    final Path workflowDefinitionPath = UICustomWidgetBridge.getNodePath( this ).getSubPath( 0, 1 ).add( inheritancePath );
    final String workflowDefinition = (String) aContext.getValueContext().getValue( workflowDefinitionPath );
    AdaptationHome workflowLaunchersHome = null;
    // The launchers home is looked up only for a non-empty key; for null or "" the home, the
    // definition and the default documentation all stay null.
    if( !StringUtils.isEmpty( workflowDefinition ) )
    {
      final UIBuilder builder = UIComponentWriterBridge.getBuilder( aWriter );
      workflowLaunchersHome = builder.getRepository().lookupHome( WorkflowLaunchersHomeHelper.HOME_KEY );
    }
    Adaptation workflowDefinitionAdaptation = null;
    if( workflowLaunchersHome != null )
    {
      workflowDefinitionAdaptation = workflowLaunchersHome.findAdaptationOrNull( CfKey.parse(workflowDefinition ) );
    }
    LabelDescription defaultDocumentation = null;
    if( workflowDefinitionAdaptation != null )
    {
      // The cast assumes the Documentation field holds a LabelDescription.
      defaultDocumentation = (LabelDescription) workflowDefinitionAdaptation.get( WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation );
    }
    boolean isInherited = true;
    // Example: key "L1" with no localized entries of its own gives isInherited true; one own
    // entry, or a null key, gives false. A key of "" is not null, so isInherited can be true while
    // defaultDocumentation is null.
    if( workflowDefinition == null || !documentation.getLocalizedDocumentations().isEmpty() )
    {
      isInherited = false;
    }
    // Both messages are passed only when a definition key exists; with a null key the helper
    // receives null for each.
    LabelWidgetHelper.writeInformation( aWriter,
                                        aWriter.getWidgetName(),
                                        isInherited,
                                        workflowDefinition != null ? UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Inherited_Documentation()
                                                                   : null,
                                        workflowDefinition != null ? UserToolbarMessages.get_Toolbar_Service_WorkflowLauncher_Overitten_Documentation()
                                                                   : null );
    LabelWidgetHelper.writeDefaultValue( aWriter, aWriter.getWidgetName(), defaultDocumentation, isInherited );
    LabelWidgetHelper.writeOverwritten( aWriter, aWriter.getWidgetName(), documentation, isInherited );
    // The last argument is true exactly when no definition key is present.
    LabelWidgetHelper.writeSwitchButton( aWriter, aWriter.getWidgetName(), isInherited, workflowDefinition == null );
  }
}
