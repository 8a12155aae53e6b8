/*
 * Builds color picker widgets for string fields. During schema compilation setupWidget reports an
 * error for any node that is not a string; otherwise, when a value-change spec is set, it compiles
 * that spec into a JavaScript function call kept on the factory. newInstance then creates a widget
 * for the context path, and initialize_atomicWidget copies the panel context and that function
 * call onto it. Because the function call is only built in setupWidget, widgets created before it
 * runs get a null action.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.base.JsFunctionCallBridge;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
Displays of color picker subform, allowing the user to choose a color.

Used with:
xs:string + osd:color
 
 */
@EBXInternalAPI
public final class UIColorPickerFactory extends UIAtomicWidgetFactory<MdwColorPicker>
{
	
  // BEAN NOTATION
  private String panelContext;
  /**
   * Assigned only in setupWidget; stays null when no spec is set and is then passed to every
   * widget as null.
   */
  private JsFunctionCall whileValueChange;
  private JavaBeanSpecification whileValueChangeSpec;

	public final String getPanelContext() {
		return this.panelContext;
	}
	
	/**
	Sets the context of the panel, where the color picker is located.
	 */
	public final void setPanelContext(String panelContext) {
		this.panelContext=panelContext;
	}

	// END OF BEAN NOTATION
  
	@Override
  public MdwColorPicker newInstance(WidgetFactoryContext aContext) 
  {
		MdwColorPicker colorPicker=MdwColorPicker.newInstance(aContext.getPath());
    this.initialize(colorPicker);
    return colorPicker;
  }	
	
	
  @Override
  protected void setupWidget(TNode aNode,SchemaCompiler aCompiler)
  {
    if(!aNode.getType().isSimpleType_String()) 
    {
    	aCompiler.addSpecificCompilationError(aNode,"UIColorPicker widget can only be used on fields of type String.");
    	return;
    }
    // With no spec, no value-change action is compiled.
    if(this.whileValueChangeSpec!=null) {
    	this.whileValueChange=JsFunctionCallBridge.createFunctionFromJavaBeanSpec(this.whileValueChangeSpec,aNode,aCompiler);
    }
  }

	@Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec) 
	{
    final SchemaTypeName aTypeName=aSpec.getSchemaTypeName();
    // Foreign keys are excluded even when their type is a string.
    if(aSpec.isForeignKey()) {
    	return false;
    }
    if(aTypeName==SchemaTypeName.XS_STRING) {
    	return true;
    } 
    // Also offered for the osd:color type, not only xs:string.
    if(aTypeName==SchemaTypeName.OSD_COLOR) {
    	return true;
    }
    
    return false;
	}


	@Override
  protected void initialize_atomicWidget(MdwColorPicker aWidget)
	{
		aWidget.setPanelContext(this.getPanelContext());
		aWidget.setActionWhileValueChange(this.whileValueChange);
	}
}
