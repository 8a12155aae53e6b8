/*
 * Narrows the inherited service-group list to groups that share at least one service with the
 * group chosen in a sibling field. It reads that sibling key and collects the services in the
 * chosen group for the current data model. It then keeps each other group that contains any of
 * those services. Because the inherited checkOccurrence calls this getValues, validation accepts
 * only these groups.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@EBXReflection
public final class CtbServiceGroupsInSpecificGroupConstraintEnumeration extends CtbServiceGroupsConstraintEnumeration
{
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<String> aGroups = new ArrayList<String>();

    // The chosen group is read from the sibling field named by the last step of the service-group
    // key path, resolved from the parent node.
    String selectedGroup = (String) aContext.getValue(
    		Path.PARENT.add(
					MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ServiceGroupKey.getLastStep()));
    // An empty selection, like an unparsable key below, yields an empty list, which makes any
    // value fail checkOccurrence.
    if(StringUtils.isEmpty(selectedGroup))
    {
      return aGroups;
    }
    
    // calcul des services du groupe sélectionné
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
    ServiceGroupKey selectedGroupKey = ServiceGroupKey.parse(selectedGroup);
    if(selectedGroupKey == null)
    	return aGroups;
    
    Schema dataModel = CtbServiceAbstractConstraintEnumeration.getSchemaForDataModelServices(aContext);
    List<UsdService> allServicesInSelectedGroup = new ArrayList<>();
    Collection<UsdService> allServicesInGroup = serviceManager.getAllServicesInGroup(selectedGroupKey, dataModel);
    if (allServicesInGroup != null)
    	allServicesInSelectedGroup.addAll(allServicesInGroup);
    
    // pour chaque autre groupe, on le retient dès qu'un des services du groupe sélectionné y est inclus
    Iterable<UsdGroup> allGroups = serviceManager.getAllGroups(true);
    for (UsdGroup usdGroup : allGroups)
    {
    	ServiceGroupKey usdGroupKey = usdGroup.getKey();
    	// The chosen group itself is never offered.
    	if(usdGroupKey.equals(selectedGroupKey))
    		continue;
    	
    	// dès qu'un des services du selectedGroup est dans le usdGroupKey
    	for (UsdService usdService : allServicesInSelectedGroup)
    	{
    		Collection<UsdService> servicesInGroup = serviceManager.getAllServicesInGroup(usdGroupKey, dataModel);
    		if (servicesInGroup != null && servicesInGroup.contains(usdService))
    		{
    			// Example: if the chosen group holds services S1 and S2 and another group holds
    			// S2, that group's name is added once and the inner loop stops.
    			aGroups.add(usdGroupKey.getName());
    			break;
    		}
    	}
    }
    return aGroups;
  }
}
