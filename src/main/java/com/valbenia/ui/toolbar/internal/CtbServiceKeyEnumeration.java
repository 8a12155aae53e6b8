/*
 * Lists the service keys that a toolbar service entry may reference, drawn from the services
 * declared in the service manager plus those of the current data model. getValues filters them by
 * toolbar availability, with a stricter filter for web-component targets. It sorts them with
 * ServiceComparator when the context exposes a locale. getDataModelServices chooses where the
 * data-model services come from, based on the dataset's home and the context type.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

@EBXReflection
public final class CtbServiceKeyEnumeration extends CtbServiceAbstractConstraintEnumeration
{
  public CtbServiceKeyEnumeration()
  {
  }

  @SuppressWarnings("null")
	@Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<String> services = new ArrayList<>();
    UsdServiceManager usdManager = UsdServiceManager.get(aContext.getHome().getRepository());
    
    String targetString = (String)aContext.getValue(Path.PARENT.add(CtbBeanService.Attributes.target));
    CtbBeanServiceTarget target = CtbBeanServiceTarget.parse(targetString);
    
    // Every service must be available as a toolbar action; a WEB_COMPONENT target also requires
    // web-component availability.
    Predicate<UsdService> serviceFilter = UsdService::isAvailableAsToolbarAction;
    if(target == CtbBeanServiceTarget.WEB_COMPONENT)
    	serviceFilter = serviceFilter.and(UsdService::isAvailableAsToolbarWebComponentAction);
    
    List<UsdService> usdServices = new ArrayList<>();
    
    usdServices.addAll(usdManager.getAllDeclaredServices(null));
    usdServices.addAll(getDataModelServices(aContext, usdManager));
    // Without a locale the services keep the order in which they were added, declared ones first.
    if(aContext instanceof LocaleGetter)
    {
    	Locale locale = ((LocaleGetter)aContext).getLocale();
    	usdServices.sort(new ServiceComparator(locale));
    }
    for (UsdService service : usdServices)
		{
    	if(serviceFilter.test(service))
    		services.add(service.getServiceKey().getName());
		}
    return services;
  }
  
  
  public List<UsdService> getDataModelServices(ValueContext aContext, UsdServiceManager aServiceManager)
  {
		Adaptation dataset = aContext.getAdaptationInstance();
		// Outside a DMA home, or when the context is not a validation context, all schema-declared
		// services are used.
		if(!DmaHomeSpec.isDMAHome(dataset.getHome()))
			return new ArrayList<>(aServiceManager.getAllSchemaDeclaredServices());
		
		if (!(aContext instanceof ValidationContext))
			return new ArrayList<>(aServiceManager.getAllSchemaDeclaredServices());
		
		ValidationContext validationContext = (ValidationContext) aContext;
		AbstractDataModelStructureContext abstractDataModelStructureContext = validationContext.getManagerContext().getAbstractDataModelContext().getDataModelStructureContext();
		Schema aSchema = abstractDataModelStructureContext.getSchemaForMinimalUse();

		// When validating in a DMA home, the services come from the minimal-use schema of the data
		// model being edited, and there are none when no such schema exists.
		if (aSchema == null)
			return Collections.emptyList();			
			
		return new ArrayList<>(aSchema.getServiceRegistry().getAllServiceDefinitions());
  }

	protected UserMessage getValidationMessage()
	{
		return null;
	}
}
