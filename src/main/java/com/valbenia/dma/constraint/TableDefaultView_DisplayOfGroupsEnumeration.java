/*
 * Restricts how groups are displayed in a table view to tab mode only, stored as its flag string.
 * For display, the stored value is parsed back into a NodeDisplayMode. Tab mode is shown with a
 * dedicated enabled-tab message, while any other parsed mode falls back to its own label.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class TableDefaultView_DisplayOfGroupsEnumeration implements ConstraintEnumeration<String> {
	
	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException{
		List<String> values = new ArrayList<String>();
		values.add(NodeDisplayMode.TAB_MODE.getFlagString());
		return values;
	}
	
	@Override
	public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException{	
		
	}
	
	@Override
	public void setup(ConstraintContext aContext){
		// Declares a dependency on the local node, as the default-view enumeration does.
		aContext.setDependencyToLocalNode();
	}
	
	@Override
	public String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException{
		String rawMode = aValue;
		NodeDisplayMode displayMode = NodeDisplayMode.parseString(rawMode);
		// Tab mode uses a DMA message instead of the mode's generic label, so it reads as tabs
		// being enabled.
		if(displayMode.isTabMode())
			return DMAMessages.get_Dma_DisplayMode_Tab_Enable().formatMessage(aLocale);
		return displayMode.getLabel().formatMessage(aLocale);
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException{
		return "";
	}
	
}
