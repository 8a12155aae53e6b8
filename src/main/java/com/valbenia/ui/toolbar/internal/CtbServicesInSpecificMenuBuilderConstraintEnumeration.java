/*
 * Lists the service key names offered once a menu builder is chosen in a sibling field. An empty
 * list is returned when the builder key is blank, cannot be parsed, or has no registered builder.
 * Otherwise every service declared for the data model from getSchemaForDataModelServices is
 * listed, except the workflow launcher. Each name appears once, in the order of the service
 * manager's list. The builder found is used only as a presence check, and its content does not
 * filter the services.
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
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilder;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The enumeration service key of toolbar button available in one group.
 */
@EBXReflection
public final class CtbServicesInSpecificMenuBuilderConstraintEnumeration extends CtbServiceAbstractConstraintEnumeration
{

  /**
   * The constructor.
   */
  public CtbServicesInSpecificMenuBuilderConstraintEnumeration()
  {
    super();
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> services = new ArrayList<String>();
    final String selectedBuilder = (String) aContext.getValue(
        Path.PARENT.add(MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder_MenuBuilderKey.getLastStep()));
    if (StringUtils.isEmpty(selectedBuilder))
    {
      return services;
    }
    
    final CtbMenuBuilderKey builderKey = CtbMenuBuilderKey.parse(selectedBuilder);

    // parse returns null for text it does not recognise, which would otherwise reach the builder
    // lookup.
    if (builderKey == null)
    {
      return services;
    }

    
    final CtbMenuBuilder menuBuilder = CtbMenuBuilderManager.getMenuBuilder(builderKey);
    // A key that parses but has no registered builder also yields no choices.
    if (menuBuilder == null)
    {
      return services;
    }
    
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
    final Schema dataModel = getSchemaForDataModelServices(aContext);
    
    final List<UsdService> allDeclaredServices = serviceManager.getAllDeclaredServices(dataModel);
    
    for (final UsdService service : allDeclaredServices)
    {
      final ServiceKey serviceKey = service.getServiceKey();
      final String name = serviceKey.getName();
      // The workflow launcher key is never offered, whatever the builder.
      if (!ServiceKeyInternal.WORKFLOW_LAUNCHER.equals(serviceKey))
      {
        // Several declared services can share a key name. The first occurrence is kept, so the
        // list holds no duplicates.
        if (!services.contains(name)) 
        {
          services.add(name);
        }
      }
    }
    return services;
  }
}
