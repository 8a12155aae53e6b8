/*
 * Creates dataset selector widgets for fields of the osd dataset name type. At schema compilation
 * setupWidget accepts only such nodes and reports an error for others; isAvailableForType offers
 * the widget for that type alone. The widget takes no extra settings beyond the context path and
 * common initialization.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
Dataset name are displayed as a reference to a dataset.
  
Used with: fields of the dataset name type

 */
@EBXInternalAPI
public final class UIDatasetSelectorFactory extends UIAtomicWidgetFactory<MdwDatasetSelector>
{
	// no bean accessors
	
  @Override
  protected void setupWidget(TNode aNode,SchemaCompiler aCompiler)
  {
    if(aNode.getType().isSimpleType_DatasetName()) {
      return;
    }
    // The type name in the message comes from OSD_DATASET_NAME without its prefix.
    aCompiler.addSpecificCompilationError(aNode,
        "UIDatasetSelectorFactory widget can only be defined on fields of types osd:"
            +SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix()+".");
  }	

  /**
   * No factory settings exist, so nothing is copied onto the widget.
   */
  @Override
  protected void initialize_atomicWidget(MdwDatasetSelector aWidget)
  {
    // nothing more
  }

  @Override
  public MdwDatasetSelector newInstance(WidgetFactoryContext aContext)
  {
    final MdwDatasetSelector selector = MdwDatasetSelector.newInstance(aContext.getPath());
    this.initialize(selector);
    return selector;
  }

  @Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec)
  {
    final SchemaTypeName aTypeName=aSpec.getSchemaTypeName();
    return aTypeName==SchemaTypeName.OSD_DATASET_NAME;
  }
}
