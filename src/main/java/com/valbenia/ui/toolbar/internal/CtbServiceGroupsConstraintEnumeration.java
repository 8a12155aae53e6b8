/*
 * Offers the keys of the service groups known to the repository's service manager as the allowed
 * values, labels each one for display, and rejects values outside that list during validation.
 * getValues and checkOccurrence share the same lookup, so a subclass that overrides getValues also
 * changes what checkOccurrence accepts. setup, toUserDocumentation and checkOccurrence are final,
 * so subclasses can change only the list and its display.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceGroupKeyInternal;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public class CtbServiceGroupsConstraintEnumeration implements ConstraintEnumeration<String>
{
  @Override
  public final void setup(ConstraintContext aContext)
  {
    
  }

  @Override
  public final String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
    Iterable<UsdGroup> allGroups = serviceManager.getAllGroups(true);
    List<String> groupsKey = new ArrayList<>();
    for (UsdGroup aGroup : allGroups)
    {
    	// The workflow launchers group is left out, so its key is never offered and
    	// checkOccurrence reports it as unknown.
    	if(!ServiceGroupKeyInternal.EBX_WORKFLOW_LAUNCHERS.equals(aGroup.getKey()))
      	groupsKey.add(aGroup.getKey().format());
    }
    return groupsKey;
  }

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
	{
    final CfRepository repository = (CfRepository) aContext.getHome().getRepository();
    final UsdServiceManager serviceManager = repository.getServiceManager();
		// A key that matches no group is displayed as the raw stored string.
		UsdGroup serviceGroup = serviceManager.findGroup(ServiceGroupKey.parse(aValue));
		if (serviceGroup == null)
			return aValue;
		
		// Built-in groups get a bracketed, localized prefix; for other groups the empty prefix
		// leaves the label as is.
		String typeLabel = "";
		if (serviceGroup.isBuiltIn())
			typeLabel = "[" + CoreMessages.get_Service_Type_Builtin_Label().formatMessage(aLocale) + "] ";
		
		UserMessage label = serviceGroup.getLabel();
		if (label == null)
		{
			// Without a label the formatted group key stands in, still after any built-in prefix.
			return typeLabel + serviceGroup.getKey().format();
		}
		
		return typeLabel + label.formatMessage(aLocale);
	}
  
  @Override
  public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // The allowed list is rebuilt on every check, from the possibly overridden getValues.
    List<String> values = getValues(aValidationContext);
    if(values.contains(aValue))
      return;
    UserMessageRef message = UserToolbarMessages.get_Toolbar_ServiceGroup_UnknownGroup(aValue);
    message.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(message);
  }
}
