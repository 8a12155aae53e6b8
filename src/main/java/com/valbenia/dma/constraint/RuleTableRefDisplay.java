/*
 * Renders a reference to a rule record as text. The record is wrapped as a rule, and its
 * getLabelOrName result for the requested locale is returned.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;

import java.util.Locale;

/**
 *
 * Rendering of rule for table ref label
 * 
 */
@EBXReflection
public final class RuleTableRefDisplay implements TableRefDisplay
{

	@Override
	public String displayOccurrence(Adaptation aRecord, Locale aLocale) throws InvalidSchemaException
	{	
		// Display rule name
		DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(aRecord);
		// The user's locale is passed straight through.
		return rule.getLabelOrName(aLocale);
	}



	@Override
	public void setup(TableRefDisplayContext aContext)
	{
		// ignore
	}

}
