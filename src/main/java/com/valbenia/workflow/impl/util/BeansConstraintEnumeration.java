/*
 * Restricts a field to the keys of bean declarations that modules register for the type a subclass
 * returns from getBeanClass. getValues collects each declaration's formatted key.
 * displayOccurrence turns a stored key back into that bean's label for the locale. checkOccurrence
 * rebuilds the same list on each check and reports any value outside it. getValues is final, so a
 * subclass can change only the type, not which keys are offered or accepted.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.extensions.JBSBeanDeclaration;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public abstract class BeansConstraintEnumeration implements ConstraintEnumeration<Object>
{
	
	/**
	 * The type the listed bean declarations must belong to; getValues calls it each time, so both
	 * the listing and the check follow it.
	 */
	public abstract Class<?> getBeanClass();

	@Override
	public String displayOccurrence(Object aValue, ValueContext aContext,
			Locale aLocale) throws InvalidSchemaException
	{
		DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);

		String classNameFormat = (String) aValue;
		JBSBeanKey beanKeyForLookup = JBSBeanKey.parse(classNameFormat);
		// When no module declares the key, the raw stored string is shown instead of a label.
		JBSBeanDeclaration	beanDeclaration = JBSHelper.lookUpBeanDeclarationInAllModules(beanKeyForLookup);
		if (null != beanDeclaration )
		{
			return policy.getBeanLabel(beanDeclaration);
		}
			
		return classNameFormat;
	}

	
	@Override
	public final List<Object> getValues(ValueContext aContext)
			throws InvalidSchemaException
	{
		List<Object> items = new ArrayList<Object>();
		List<JBSBeanDeclaration> listBeanDeclarationOfType = new ArrayList<JBSBeanDeclaration>();
		
		JBSHelper.addAllBeanDeclarationsFromModulesOfType(getBeanClass(), listBeanDeclarationOfType);
		
		if (listBeanDeclarationOfType.isEmpty())
		{
			return items;
		}

		Iterator<JBSBeanDeclaration> itBeanDeclaration = listBeanDeclarationOfType.iterator();
		while (itBeanDeclaration.hasNext())
		{
			JBSBeanDeclaration beanDeclaration = itBeanDeclaration.next();
			JBSBeanKey beanKey = beanDeclaration.getBeanKey();
			// Declarations without a key are skipped, since there is nothing to store or compare.
			if (null == beanKey)
			{
				continue;
			}
			items.add(beanKey.format());
		}
		
		return items;
	}
	
	
	
	
	@Override
	public void checkOccurrence(Object aValue,
			ValueContextForValidation aValidationContext)
			throws InvalidSchemaException
	{
		if (aValue == null)
		{
			return;
		}
		
		String sValue = aValue.toString();
		// Null, empty and whitespace-only values are accepted here without looking up any bean.
		if (StringUtils.isEmpty(sValue.trim())) {
			return;
		}

		List<Object> values = this.getValues(aValidationContext);
		// The value itself is compared, not its trimmed form, so a key with surrounding spaces is
		// reported as not in the enumeration.
		if (!values.contains(aValue)) 
		{
			aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_Class_NotInEnumeration(aValue));
		}
	}

	@Override
	public void setup(ConstraintContext aContext)
	{
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException
	{
		return null;
	}

}
