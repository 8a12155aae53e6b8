/*
 * Builds check box widgets and limits them to Boolean fields, both when compiling a schema node
 * and when listing compatible widgets.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
 * @internal
 */
@EBXInternalAPI
public final class UICheckBoxFactory extends UIAtomicWithEnumerationItemFactory<MdwCheckBox>
  {
  @Override
  public MdwCheckBox newInstance(WidgetFactoryContext aContext)
    {
    final MdwCheckBox checkBox = MdwCheckBox.newInstance(aContext.getPath());
    initialize(checkBox);
    return checkBox;
    }

  @Override
  protected void setupWidget(TNode aNode,  SchemaCompiler aCompiler)
    {
    if (!aNode.getType().isSimpleType_Boolean())
      {
      // Recording an error here makes the inherited setup return before compiling any
      // after-value-changed action.
      aCompiler.addSpecificCompilationError(aNode, "UICheckBox widget can only be used on fields of type "+"Boolean"+".");
      }
    }

  @Override
  protected void initialize_atomicWidgetWithEnumerationItem(MdwCheckBox aWidget)
    {
    }
  
  @Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec)
    {
    SchemaTypeName aTypeName = aSpec.getSchemaTypeName();
    // Compared by identity with the XS_BOOLEAN constant; a node spec without a type name gives
    // false.
    return aTypeName == SchemaTypeName.XS_BOOLEAN;
    }

  }
