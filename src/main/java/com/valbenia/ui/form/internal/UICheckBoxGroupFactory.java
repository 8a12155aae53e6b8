package com.valbenia.ui.form.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.ui.form.widget.WidgetFactoryContext;

/**
If a UICheckBoxGroup is used on a field having a list of possible values,
it is displayed as a group of checkbox, allowing multiple selections.
<p>
You can define the number of columns to display checkboxes.
<p>
Used with: string, decimal or integer fields with enumerated values and maxOccurs>1

 */
@EBXInternalAPI
public final class UICheckBoxGroupFactory extends UIAtomicWithEnumerationFactory<MdwCheckBoxGroup>
{
  // BEAN NOTATION
  private Integer columnsNumber = null;
  
  @Override
  public MdwCheckBoxGroup newInstance(WidgetFactoryContext aContext) {
  	
    MdwCheckBoxGroup checkBox = MdwCheckBoxGroup.newInstance(aContext.getPath());
    initialize(checkBox);
    return checkBox;
  }

  @Override
  protected void initialize_atomicWidgetWithEnumeration(MdwCheckBoxGroup aWidget) {
    // A null value is passed on unchanged, which per the getter's contract leaves the column count
    // to be computed automatically.
    aWidget.setColumnsNumber(this.getColumnsNumber());
  }
  
  /**
  Returns the number of columns in which the list is split.
  <p>
  By default the returned value is <code>null</code>: the number of columns is computed
  automatically.
   */
  public Integer getColumnsNumber() {
    return this.columnsNumber;
  }

  /**
  Sets the number of columns in which the list is split.
  <p>
  By default the returned value is <code>null</code>: the number of columns is computed
  automatically.

  @param columnsNumber The number of columns in which the list is split
   */
  public void setColumnsNumber(Integer columnsNumber) {
    this.columnsNumber = columnsNumber;
  }
  
  // END OF BEAN NOTATION

  @Override
  protected void setupWidget(TNode aNode, SchemaCompiler aCompiler)
  {
  	// Checks run in order and stop at the first failure, so a field that is neither a list nor
  	// enumerated reports only the list error.
  	if(!aNode.isList()) {
    	aCompiler.addSpecificCompilationError(aNode,"UICheckBoxGroup widget can only be used on lists (maxOccurs > 1).");
  		return;
  	}
    	if(aNode.getFacetEnumeration()==null) {
    		aCompiler.addSpecificCompilationError(aNode,"UICheckBoxGroup widget can only be used on fields that define an enumeration.");
    		return;
    	} 

    // Only String, Decimal and Integer pass; every other type falls through to the type error
    // below.
    if(aNode.getType().isSimpleType_String()) {
    	return;
    }
    if(aNode.getType().isSimpleType_BigDecimal()) {
    	return;
    }
    if(aNode.getType().isSimpleType_Integer()) {
    	return;
    }
    aCompiler.addSpecificCompilationError(aNode,"UICheckBoxGroup widget can only be used on fields of type Decimal, Integer or String.");
  }

	@Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec)
	{
    // Mirrors setupWidget, but also rejects foreign keys and matches exact type names: only
    // XS_STRING, XS_DECIMAL and XS_INT qualify, so XS_INTEGER is not accepted here.
    final SchemaTypeName aTypeName=aSpec.getSchemaTypeName();
    if(aSpec.isForeignKey()) {
    	return false;
    }
    if(!aSpec.isList()) {
    	return false;
    }
    if(!aSpec.hasEnumeration()) {
    	return false;
    }
    if(aTypeName==SchemaTypeName.XS_STRING) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_DECIMAL) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_INT) {
    	return true;
    }    
 
    return false;
	}
}
