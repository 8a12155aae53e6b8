/*
 * Offers every service group name except the workflow launchers group, but only once a valid menu
 * builder is chosen in a sibling field. The builder key must parse and CtbMenuBuilderManager must
 * find a builder for it; otherwise the list is empty and the inherited validation rejects any
 * value.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyInternal;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilder;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderManager;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class CtbServiceGroupsInSpecificMenuBuilderConstraintEnumeration extends CtbServiceGroupsConstraintEnumeration
{
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<String> aGroups = new ArrayList<String>();

    // The builder key comes from the sibling field named by the last step of the menu-builder key
    // path, resolved from the parent node.
    String selectedBuilder = (String) aContext.getValue(
    		Path.PARENT.add(
					MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_MenuBuilderKey.getLastStep()));
    if(StringUtils.isEmpty(selectedBuilder))
    {
      return aGroups;
    }
    
    CtbMenuBuilderKey builderKey = CtbMenuBuilderKey.parse(selectedBuilder);
    
    if(builderKey == null)
    	return aGroups;
    
    // An unknown builder key yields an empty list, just as a missing or unparsable one does.
    CtbMenuBuilder builder = CtbMenuBuilderManager.getMenuBuilder(builderKey);
    if(builder == null)
    	return aGroups;
    
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
    Iterable<UsdGroup> allGroups = serviceManager.getAllGroups(true);
    for (UsdGroup usdGroup : allGroups)
    {
    	ServiceGroupKey usdGroupKey = usdGroup.getKey();
    	String currentGroup = usdGroupKey.getName();
    	// Groups are compared by name here, so a second group with the same name is listed only
    	// once.
    	if(ServiceGroupKeyInternal.EBX_WORKFLOW_LAUNCHERS.equals(usdGroupKey) // skip workflow launchers group
    			|| aGroups.contains(currentGroup)) // skip already added group
    		continue;

    	aGroups.add(currentGroup);
    }
    return aGroups;
  }
}
