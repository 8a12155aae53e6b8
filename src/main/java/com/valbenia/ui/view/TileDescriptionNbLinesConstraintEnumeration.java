/*
 * Restricts a tile description's line count to the closed range 3 to 6. getValues offers exactly
 * those values in ascending order, checkOccurrence reports any other value as an error on the
 * validation context, and displayOccurrence formats a value with the display policy of the
 * requested locale. setup and toUserDocumentation do nothing; the latter returns null.
 */
package com.valbenia.ui.view;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
* Enumeration {@code ConstraintEnumeration} that specifies the number of lines that can be displayed in a {@link TileDefinition}.
* <p>
* This {@code ConstraintEnumeration} allows a number of lines between 3 and 6 inclusive.
*/

@EBXReflection
public final class TileDescriptionNbLinesConstraintEnumeration implements ConstraintEnumeration<Integer>
{
	/**
	 * Both bounds are inclusive and shared by getValues and checkOccurrence, so changing either
	 * bound changes the offered values and the validation together.
	 */
	public static final int MIN_INCL_VALUE = 3;
	public static final int MAX_INCL_VALUE = 6;

	@Override
	public void setup(final ConstraintContext context)
	{
		// Nothing to do
	}

	@Override
	public String toUserDocumentation(final Locale locale, final ValueContext context) throws InvalidSchemaException
	{
		// Nothing to do
		return null;
	}

	@Override
	public void checkOccurrence(final Integer occurrence, final ValueContextForValidation context) throws InvalidSchemaException
	{
		// For example, 2 and 7 are rejected, while 3 and 6 pass.
		if (occurrence < MIN_INCL_VALUE || occurrence > MAX_INCL_VALUE)
		{
			// The error is added as a message instead of being thrown, so validation goes on and
			// reports the rejected value.
			context.addMessage(
				CompilationMessages
				.get_TileViews_TileDescriptionNbLines_IncorrectValue(
					Severity.ERROR,
					occurrence));
		}
	}

	@Override
	public List<Integer> getValues(final ValueContext context) throws InvalidSchemaException
	{
		List<Integer> values = new ArrayList<>();
		// Because the bound check is <=, the list comes out as [3, 4, 5, 6].
		for (int i = MIN_INCL_VALUE; i <= MAX_INCL_VALUE; i++)
		{
			values.add(i);
		}
		return values;
	}

	@Override
	public String displayOccurrence(final Integer occurrence, final ValueContext context, final Locale locale)
		throws InvalidSchemaException
	{
		DisplayPolicyImpl displayPolicyForlocale = DisplayPolicyFactory.getPolicyForLocale(locale);
		// The value is widened to long because formatTypeLong takes a long.
		return displayPolicyForlocale.formatTypeLong(occurrence.longValue());
	}
}
