/*
 * Lists the service key names of the service group chosen in a sibling field of the current
 * record. The group key is read from the parent's ServiceGroupKey field and parsed. The
 * repository's service manager is then asked for that group's services, together with the data
 * model schema returned by the inherited getSchemaForDataModelServices. When the context exposes a
 * locale, the services are sorted with the inherited comparator. Only their key names are
 * returned.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The enumeration with services contains in group parent of the group child. 
 */
@EBXReflection
public final class CtbServicesInSpecificGroupConstraintEnumeration extends CtbServiceAbstractConstraintEnumeration
{

  /**
   * The constructor.
   */
  public CtbServicesInSpecificGroupConstraintEnumeration()
  {
    super();
  }
  
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> services = new ArrayList<>();
    final String selectedGroup = (String) aContext.getValue(
        Path.PARENT.add(MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ServiceGroupKey.getLastStep()));
    // A null or empty group selection yields an empty list without any repository lookup.
    if (StringUtils.isEmpty(selectedGroup))
    {
      return services;
    }
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
    final ServiceGroupKey groupKey = ServiceGroupKey.parse(selectedGroup);
    final Schema dataModel = getSchemaForDataModelServices(aContext);
    final List<UsdService> allServicesInGroup = new ArrayList<>();
    
    final Collection<UsdService> allServices = serviceManager.getAllServicesInGroup(groupKey, dataModel);
    // A null collection from the service manager is treated as no services.
    if (allServices != null)
    {
        allServicesInGroup.addAll(allServices);  
    }
    
    // Without a locale, the names keep the order returned by the service manager.
    if (aContext instanceof LocaleGetter)
    {
      final Locale locale = ((LocaleGetter) aContext).getLocale();
      Collections.sort(allServicesInGroup, new CtbServiceAbstractConstraintEnumeration.ServiceComparator(locale));
    }
    for (final UsdService usdService : allServicesInGroup)
    {
      services.add(usdService.getServiceKey().getName());
    }
    return services;
  }
}
