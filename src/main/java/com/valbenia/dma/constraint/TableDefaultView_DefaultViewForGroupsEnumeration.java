/*
 * Restricts the default display of groups in a table view to two modes, expanded and collapsed,
 * stored as their flag strings. For display, the stored flag is parsed back into a
 * NodeDisplayMode, and that mode's label is formatted in the user's locale. No extra check is made
 * on a chosen value.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class TableDefaultView_DefaultViewForGroupsEnumeration implements ConstraintEnumeration<String> {
	
	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException{
		List<String> values = new ArrayList<String>();
		values.add(NodeDisplayMode.EXPANDED_MODE.getFlagString());
		values.add(NodeDisplayMode.COLLAPSED_MODE.getFlagString());
		return values;
	}
	
	@Override
	public void checkOccurrence(String aValue,ValueContextForValidation aValidationContext) throws InvalidSchemaException{	
		
	}
	
	@Override
	public void setup(ConstraintContext aContext){
		// Declares a dependency on the node this enumeration is attached to.
		aContext.setDependencyToLocalNode();
	}
	
	@Override
	public String displayOccurrence(String aValue,ValueContext aContext,Locale aLocale) throws InvalidSchemaException{
		String rawMode = aValue;
		// The stored string is the flag produced by getFlagString, so parseString turns it back
		// into the same mode.
		NodeDisplayMode displayMode = NodeDisplayMode.parseString(rawMode);
		return displayMode.getLabel().formatMessage(aLocale);
	}
	
	@Override
	public String toUserDocumentation(Locale userLocale,ValueContext aContext) throws InvalidSchemaException{
		return "";
	}
	
}
