/*
 * Restricts a filtering-policy field to the names of the DEFAULT_FILTERING and SMART_FILTERING
 * constants, shows each one through its localized label, and decides when a toolbar node must
 * supply the field. isMandatory asks for a value only on menu groups whose parsed type is not
 * local. It also asks only at the filtering-policy path that belongs to that type, whether service
 * group or menu builder. A node that is not a menu group, or that has no group or an unparsable
 * type, is left optional.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("serial")
@EBXReflection
public final class CtbServiceGroupFilteringPolicyConstraintEnumeration extends CtbMandatoryPropertyConstraintOnNull<String> implements ConstraintEnumeration<String>
{
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
		List<String> values = new ArrayList<>();
		values.add(CtbServiceGroupFilteringPolicy.DEFAULT_FILTERING.name());
		values.add(CtbServiceGroupFilteringPolicy.SMART_FILTERING.name());
		return values;
  }
  
  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException
  {
		CtbServiceGroupFilteringPolicy valueToShow = null;
		try
		{
			valueToShow = CtbServiceGroupFilteringPolicy.valueOf(aValue);
		}
		catch (IllegalArgumentException | NullPointerException e)
		{
			// not a constant name; handled by the fallback below
		}
		if(valueToShow == null)
		{
			// fallback for unknown value
			return aValue;
		}
		// For example, SMART_FILTERING resolves to its constant and shows that constant's label in
		// aLocale, while null or an unknown name reaches the fallback and is returned unchanged.
		return valueToShow.getLabel().formatMessage(aLocale);
  }

	@Override
	public boolean isMandatory(CtbAdapterNode aNode, Path aPath)
	{
		if (!aNode.isMenuGroup())
			return false;
		
		CtbBeanMenuGroup aMenuGroup = aNode.getMenuGroup();
		if (aMenuGroup == null)
			return false;
		
		String strType = aMenuGroup.getType();
		CtbMenuGroupType type = CtbMenuGroupType.parse(strType);
		if (type == null)
			return false;
		
		if (type.isLocal())
			return false;

		if (MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_FilteringPolicy.equals(aPath))
			return type.isServiceGroup();
		
		if (MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_FilteringPolicy.equals(aPath))
			return type.isMenuBuilder();
		
		// Any other path stays optional, even for a matching group type.
		return false;
	}
}
