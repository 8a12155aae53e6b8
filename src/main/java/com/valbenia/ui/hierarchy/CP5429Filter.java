/*
 * Filters table references so that only records whose integer at ./int is below 40 are kept; setup
 * does nothing and no user documentation is returned.
 */
package com.valbenia.ui.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;

import java.util.Locale;

/**
 * Sample table ref filter that accepts only records whose "./int" value is below 40.
 */
public final class CP5429Filter implements TableRefFilter{

	

	@Override
	public boolean accept(Adaptation aRecord, ValueContext currentContext) {


		// The path is parsed again on each call; a value of 39 is accepted and 40 is rejected.
		int intValue = aRecord.get_int(Path.parse("./int"));

		if(intValue < 40)
			return true;

		return false;
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {

		return null;
	}

	@Override
	public void setup(TableRefFilterContext context) {

	}
}
