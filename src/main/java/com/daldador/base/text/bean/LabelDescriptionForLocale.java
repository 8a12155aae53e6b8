/*
 * Holds one locale with an optional label and description, the entry type LabelDescription keeps
 * in its locale-ordered set. The public setters turn blank text into null, while the protected
 * EvenNull setters store text as given. equals and hashCode cover all three fields, and
 * osdDefineType and setDefaultStrategy describe the same fields to a schema builder through the
 * key constants.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeLocale;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.Locale;

@EBXAddonAPI
public class LabelDescriptionForLocale
{

	/**
	 * Sort key of LabelDescription's set, so changing it on an entry already held there leaves
	 * that set's order stale.
	 */
	private Locale locale;

	private String label;

	private String description;

	public static final AspectKey _localeKey = AspectKey.forName("locale");

	public static final AspectKey _labelKey = AspectKey.forName("label");

	public static final AspectKey _descriptionKey = AspectKey.forName("description");

	public static void osdDefineType(final Schema aSchema)
	{
		// Each createSubType is followed by that field's settings: the locale occurs exactly once
		// and is hidden in search, label and description occur at most once, and the description
		// gets a max-length facet of 99999.
		TypeFacade facade = aSchema.createTypeFacade(LabelDescriptionForLocale.class);

		facade.createSubType(_localeKey, new TypeLocale());
		facade.setMinOccurs(1);
		facade.setMaxOccurs(1);
		facade.setLabel(CoreSchemasMessages.get_LabelDescriptionForLocale_Locale_Label());
		facade.setHiddenInSearch();

		facade.createSubType(_labelKey, new TypeString());
		facade.setMinOccurs(0);
		facade.setMaxOccurs(1);
		facade.setLabel(CoreSchemasMessages.get_LabelDescriptionForLocale_Label_Label());

		facade.createSubType(_descriptionKey, new TypeString());
		facade.setMinOccurs(0);
		facade.setMaxOccurs(1);
		facade.setLabel(CoreSchemasMessages.get_LabelDescriptionForLocale_Description_Label());
		facade.addFacetMaxLength(99999);
	}

	public static void setDefaultStrategy(
			final SchemaBuilderAdvancedFeaturesContext aBuilder,
			final Path aBasePath,
			final SearchStrategySpec<String> aLabel,
			final SearchStrategySpec<String> aDescription)
	{
		// A null builder or path sets nothing; otherwise each non-null strategy is attached to the
		// label or description path under aBasePath.
		if ((aBuilder == null) || (aBasePath == null))
		{
			// nothing to set
		}
		else
		{
			if (aLabel != null)
			{
				aBuilder.setDefaultStrategy(aBasePath.add(_labelKey), aLabel);
			}
			if (aDescription != null)
			{
				aBuilder.setDefaultStrategy(aBasePath.add(_descriptionKey), aDescription);
			}
		}
	}

	/**
	 * @return The description value
	 */
	public String getDescription()
	{
		return this.description;
	}

	public String getLabel()
	{
		return this.label;
	}

	public Locale getLocale()
	{
		return this.locale;
	}

	public void setDescription(final String aDescription)
	{
		// Blank or null text becomes null; other text is kept untrimmed, unlike setLabel, so "
		// text " stays "  text ".
		if (aDescription == null || aDescription.trim().length() == 0)
		{
			this.description = null;
		}
		else
		{
			this.description = aDescription;
		}
	}

	/**
	 * Stores the value as given, so a blank string can survive here and then count as set in
	 * LabelDescription's message builders, which skip only null.
	 */
	protected void setDescriptionEvenNull(final String aDescription)
	{
		this.description = aDescription;
	}

	protected void setLabelEvenNull(final String aDescription)
	{
		this.label = aDescription;
	}

	public void setLabel(final String aLabel)
	{
		// Blank or null text becomes null and other text is trimmed: "  Name " is stored as
		// "Name".
		if (aLabel == null || aLabel.trim().length() == 0)
		{
			this.label = null;
		}
		else
		{
			this.label = aLabel.trim();
		}
	}

	public void setLocale(final Locale locale)
	{
		this.locale = locale;
	}

	@Override
	public boolean equals(final Object x)
	{
		if (x == this)
		{
			return true;
		}
		if (x == null)
		{
			return false;
		}
		if (!(x instanceof LabelDescriptionForLocale))
		{
			return false;
		}
		final LabelDescriptionForLocale xx = (LabelDescriptionForLocale) x;
		// Null-safe comparison of the same three fields that hashCode combines.
		if (((xx.locale == null) ? this.locale == null : xx.locale.equals(this.locale)) &&
				((xx.label == null) ? this.label == null : xx.label.equals(this.label))
				&&
				((xx.description == null) ? this.description == null : xx.description.equals(this.description)))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.locale == null ? 0 : this.locale.hashCode());
		result = prime * result + (this.label == null ? 0 : this.label.hashCode());
		result = prime * result + (this.description == null ? 0 : this.description.hashCode());
		return result;
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendKeyValue("locale", this.locale)
															.appendKeyValue("description", this.description)
															.appendKeyValue("label", this.label)
															.finishWithHashCode();
	}

}
