/*
 * Offers as allowed values the formatted keys of the services available for the current dataspace,
 * and displays each value as its localized service label. Setup, occurrence checking and user
 * documentation add nothing.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class HomeServiceConstraintEnumeration implements ConstraintEnumeration<String>
{
	@Override
	public void setup(ConstraintContext aContext)
	{
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		return null;
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
	}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
	{

		// The stored string is parsed back into a ServiceKey. The raw service name is shown when
		// no service matches in the instance's schema, when the service has no label, or when the
		// label formats to null for the locale.
		ServiceKey key = ServiceKey.forName(aValue);
		// The adaptation instance must be a CfContent, or the cast throws ClassCastException.
		final CfContent instance = (CfContent) aContext.getAdaptationInstance();
		Schema schema = instance.getSchema();
		CfRepository repository = instance.getHome().getRepository();

		UsdService service = repository.getServiceManager().findService(schema, key);
		if (service == null)
		{
			return key.getServiceName();
		}
		if(service.getLabel() == null)
		{
			return key.getServiceName();
		}
		String label = service.getLabel().formatMessage(aLocale);
		if (label != null)
		{
			return label;
		}
		else
		{
			return key.getServiceName();
		}
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		UsdServiceManager serviceManager = UsdServiceManager.get(aContext.getHome().getRepository());
		List<UsdService> services = serviceManager.getAllServicesForDataspacePermission(aContext.getHome(), null);
		List<String> servicesNames = new ArrayList<>();
		for(UsdService service : services)
		{
			// Each value is the key's formatted form, the same string that displayOccurrence later
			// parses with ServiceKey.forName.
			servicesNames.add(service.getServiceKey().format());
		}
		return servicesNames;
	}

}
