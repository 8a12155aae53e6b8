/*
 * Supplies, as a field's allowed values, the parameter names of the class configured on the rule
 * record being edited. getValues builds the rule from the value context, introspects its
 * configured class and returns the parameter names in the order the introspector gives them. The
 * localized flag is set from a string through setLocalized and passed to that introspection. Each
 * value is displayed as the raw name.
 */
package com.valbenia.dma.constraint;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.RuleConfigurationBean;
import com.valbenia.dma.javabean.introspection.BeanIntrospector;
import com.valbenia.dma.javabean.introspection.BeanParameter;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * Enumeration for rule parameter. Can be localized.
 * 
 */
@EBXReflection
public final class RuleParameterEnumeration implements ConstraintEnumeration<String>
{

	/**
	 * False until setLocalized is called.
	 */
	private boolean localized;

	@Override
	public void checkOccurrence(String aValueOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException
	{
		//ignore
	}



	@Override
	public String displayOccurrence(String anOccurrenceValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
	{
		// The stored name is shown unchanged, whatever the locale.
		return anOccurrenceValue;
	}



	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		// get configuration of this rule
		DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(aContext);
		RuleConfigurationBean configuration = rule.getConfiguration();
		// A rule without configuration yields null rather than an empty list.
		if (configuration == null) return null;
		
		// Compute parameter of this rule
		List<BeanParameter> parameters = BeanIntrospector.computeBeanParameters(configuration.getOsdClass(), localized, rule.getDataModel());
		
		// Create list of parameter name to display
		List<String> parametersNames = new ArrayList<String>();
		for (BeanParameter beanParameter : parameters)
		{
			parametersNames.add(beanParameter.getParameterName());
		}
		return parametersNames;
	}



	@Override
	public void setup(ConstraintContext aContext)
	{
		//ignore
	}



	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		//ignore
		return "";
	}
	
    public void setLocalized(String localized)
    {
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        this.localized = Boolean.valueOf(localized);
    }

}
