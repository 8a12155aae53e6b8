/*
 * Makes a field mandatory only when the node holds a menu group whose type parses to a service
 * group; a null node, missing group or unparsable type leaves it optional.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;

@EBXReflection
public final class CtbServiceGroupNameConstraintOnNull<T> extends CtbMandatoryPropertyConstraintOnNull<T>
{
  public CtbServiceGroupNameConstraintOnNull()
  {
  }
  
  @Override
	public boolean isMandatory(CtbAdapterNode aNode, Path aPath)
	{
  	if(aNode == null)
  		return false;
		
		CtbBeanMenuGroup aMenuGroup = aNode.getMenuGroup();
		if (aMenuGroup == null)
			return false;
		
		String strType = aMenuGroup.getType();
		CtbMenuGroupType type = CtbMenuGroupType.parse(strType);
		if (type == null)
			return false;

		return type.isServiceGroup();
	}
}
