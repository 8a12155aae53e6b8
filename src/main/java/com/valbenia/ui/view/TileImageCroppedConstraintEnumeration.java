package com.valbenia.ui.view;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.ManagerSchemaMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
* Enumeration {@code ConstraintEnumeration} that specifies a cropped value that can be displayed in a {@link TileDefinition}.
* <p>
* This {@code ConstraintEnumeration} allows boolean values {@code true} or {@code false}.
*/

@EBXReflection
public final class TileImageCroppedConstraintEnumeration implements ConstraintEnumeration<Boolean>
{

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

	/**
	 * Any Boolean is accepted, since getValues lists both possible values.
	 */
	@Override
	public void checkOccurrence(final Boolean occurrence, final ValueContextForValidation context) throws InvalidSchemaException
	{
		// Nothing to do
	}

	@Override
	public List<Boolean> getValues(final ValueContext context) throws InvalidSchemaException
	{
		// Lists true before false; this is the order the values are offered in.
		return Arrays.asList(Boolean.TRUE, Boolean.FALSE);
	}

	@Override
	public String displayOccurrence(final Boolean occurrence, final ValueContext context, final Locale locale)
		throws InvalidSchemaException
	{
		// true maps to the "Full" label and false to the "Fit" label; a null occurrence throws
		// NullPointerException when unboxed.
		return occurrence ? ManagerSchemaMessages.get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFull_Label()
			.formatMessage(locale) : ManagerSchemaMessages.get_ViewsConfigurationContext_Tile_TileImage_TileImageCroppedFit_Label()
			.formatMessage(locale);
	}
}
