/*
 * Keeps a label and a description per locale, stored in a set ordered by the locale's string form
 * so each locale has at most one entry, plus a free osdId. Entries are created on demand by
 * getLocalizedDocumentation, which the setters, the copy and the preferred lookup go through.
 * displayValue picks a label by exact locale, then a less specific locale, then any locale with a
 * label. The same set feeds the UserMessage builders, toString and both equality checks, while
 * osdDefineType and setDefaultStrategy describe the type and its search strategies to the schema.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * @see DisplayableBean
 */
@EBXAddonAPI
public final class LabelDescription implements DisplayableBean
{

	/******** Attributes ********/
	private final Set<LabelDescriptionForLocale> localizedDocumentationsSet = new TreeSet<>(COMPARATOR);

	/**
	 * Carried along by copyDocumentation but left out of equals, hashCode and toString.
	 */
	private String osdId;

	/******** Operations ********/

	/**
	 * Constructor.
	 */
	public LabelDescription()
	{
		/* default */
	}

	/**
	 * Construct a doc with a given set of Locale. <br>
	 * A LocalizedDoc is created for each locale, with <code>null</code> Description and Label fields.
	 */
	public LabelDescription(final List<Locale> locales)
	{
		// One entry per listed locale with label and description unset; a repeated locale adds
		// nothing, since an entry with the same locale string is already held.
		for (final Locale aLocale : locales)
		{
			final LabelDescriptionForLocale newDocumentation = new LabelDescriptionForLocale();
			newDocumentation.setLocale(aLocale);
			this.localizedDocumentationsSet.add(newDocumentation);
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The set's hash sums its entries' hashes, which cover locale, label and description, in
		// line with equals below.
		result = prime * result + this.localizedDocumentationsSet.hashCode();
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		final LabelDescription other = (LabelDescription) obj;
		// Compares the ordered snapshots element by element, so equality needs the same locales
		// with the same label and description each; osdId plays no part.
		if (!this.getLocalizedDocumentations().equals(other.getLocalizedDocumentations()))
		{
			return false;
		}
		return true;
	}

	public synchronized LabelDescription copyDocumentation()
	{
		final LabelDescription newDocumentation = new LabelDescription();
		// Carries osdId over and rebuilds each entry through setLocalizedDocumentations, so the
		// copy owns fresh entries whose label and description pass again through their setters,
		// which drop blank text and trim the label.
		newDocumentation.setOsdId(this.osdId);
		for (final LabelDescriptionForLocale documentationForLocale : this.localizedDocumentationsSet)
		{
			newDocumentation.setLocalizedDocumentations(
					documentationForLocale.getLocale(),
					documentationForLocale.getLabel(),
					documentationForLocale.getDescription());
		}
		return newDocumentation;
	}

	public static void osdDefineType(final Schema aSchema)
	{
		// Registers the type, declares the per-locale list as an optional, unbounded subtype with
		// its own label and hidden in search, then registers LabelDescriptionForLocale.
		final TypeFacade facade = aSchema.createTypeFacade(LabelDescription.class);
		facade.createSubType(_localizedDocumentationsKey, LabelDescriptionForLocale.class);
		facade.setMinOccurs(0);
		facade.setMaxOccursAsUnbounded();
		facade.setLabel(CoreSchemasMessages.get_LabelDescription_LocalizedDocumentation_Label());
		facade.setHiddenInSearch();
		LabelDescriptionForLocale.osdDefineType(aSchema);
	}

	public static void setDefaultStrategy(
			final SchemaBuilderAdvancedFeaturesContext aBuilder,
			final Path aBasePath,
			final SearchStrategySpec<String> aLabel,
			final SearchStrategySpec<String> aDescription)
	{
		// Without a builder or base path nothing is set; otherwise the path is extended with the
		// per-locale list key and LabelDescriptionForLocale sets the label and description
		// strategies below it.
		if ((aBuilder == null) || (aBasePath == null))
		{
			// nothing to set
		}
		else
		{
			LabelDescriptionForLocale.setDefaultStrategy(
					aBuilder,
					aBasePath.add(_localizedDocumentationsKey),
					aLabel,
					aDescription);
		}
	}

	/**
	 * Same ordering as in Label: entries sort by Locale.toString() (de, en, en_US), entries with
	 * an equal locale string count as one, and a null locale throws NullPointerException here.
	 */
	private static final Comparator<LabelDescriptionForLocale> COMPARATOR =
			new Comparator<LabelDescriptionForLocale>()
			{
				@Override
				public int compare(final LabelDescriptionForLocale d1, final LabelDescriptionForLocale d2)
				{
					final Locale l1 = d1.getLocale();
					final Locale l2 = d2.getLocale();
					return l1.toString().compareTo(l2.toString());
				}
			};

	public static final AspectKey _localizedDocumentationsKey = AspectKey.forName("localizedDocumentations");

	public synchronized List<LabelDescriptionForLocale> getLocalizedDocumentations()
	{
		return new ArrayList<>(this.localizedDocumentationsSet);
	}

	/**
	 * Walks the set itself rather than a copy; the new entry is added only after the loop ends, so
	 * the walk is not disturbed. Like Label's version, a read for an unknown locale leaves an
	 * entry behind.
	 */
	public synchronized LabelDescriptionForLocale getLocalizedDocumentation(final Locale aLocale)
	{
		for (final LabelDescriptionForLocale localizedDocumentation : this.localizedDocumentationsSet)
		{
			if (localizedDocumentation.getLocale().equals(aLocale))
			{
				return localizedDocumentation;
			}
		}
		final LabelDescriptionForLocale newDocumentation = new LabelDescriptionForLocale();
		newDocumentation.setLocale(aLocale);
		this.localizedDocumentationsSet.add(newDocumentation);
		return newDocumentation;
	}

	/**
	 * @param aList
	 *            The new localizedDocumentations value
	 */
	public synchronized void setLocalizedDocumentations(final List<LabelDescriptionForLocale> aList)
	{
		// Clears first, so a null list empties the documentation; null-locale entries are skipped
		// and the first entry for a repeated locale string is kept.
		this.localizedDocumentationsSet.clear();
		if (aList == null)
		{
			return;
		}
		for (final LabelDescriptionForLocale aLabelDescriptionForLocale : aList)
		{
			if (aLabelDescriptionForLocale.getLocale() == null)
			{
				continue;
			}
			this.localizedDocumentationsSet.add(aLabelDescriptionForLocale);
		}
	}

	public synchronized void setLocalizedDocumentations(final Locale aLocale, final String aLabel, final String
			aDescription)
	{
		// Creates the locale's entry when missing and overwrites both fields, so passing null for
		// one clears it.
		final LabelDescriptionForLocale documentation = this.getLocalizedDocumentation(aLocale);
		documentation.setLabel(aLabel);
		documentation.setDescription(aDescription);
	}

	public synchronized void setLocalizedDocumentationsForEBXLocales(final UserMessage aLabel,
			final UserMessage aDescription)
	{
		// Applies the messages to each locale from VM.getLocalization().getLocales().
		this.setLocalizedDocumentations(VM.getLocalization().getLocales(), aLabel, aDescription);
	}

	public synchronized void setLocalizedDocumentations(final List<Locale> locales,
			final UserMessage aLabel,
			final UserMessage aDescription)
	{
		for (final Locale aLocale : locales)
		{
			if (aLocale == null)
			{
				return;
			}

			final LabelDescriptionForLocale documentation = this.getLocalizedDocumentation(aLocale);
			// A null message clears the matching field instead of keeping its old text; otherwise
			// the message is formatted for this locale.
			if (aLabel != null)
			{
				documentation.setLabel(aLabel.formatMessage(aLocale));
			}
			else
			{
				documentation.setLabel(null);
			}
			if (aDescription != null)
			{
				documentation.setDescription(aDescription.formatMessage(aLocale));
			}
			else
			{
				documentation.setDescription(null);
			}
		}
	}

	/**
	 * Tries to look up the best possible localized documentation for a given
	 * <code>Locale</code>. First checks Documentation directly associated with the <code>Locale
	 * aLocale</code>. If not available, looks for a Documentation
	 * associated with a less specific Locale (without variant, then without
	 * country). If not available, returns the localizedDocumentation for any
	 * existing Locale. <br>
	 * If there is none, we return the (possibly empty) documentation
	 * associated with <code>aLocale</code>.
	 */
	public synchronized LabelDescriptionForLocale getPreferredLocalizedDocumentation(final Locale aLocale)
	{
		// Choice is by label only, so an entry holding just a description is passed over at every
		// step, and this lookup adds an empty entry for aLocale when missing. Example with {en:
		// label "A", fr: description only}: asking for fr finds no label, fr has no country to
		// drop, so en is returned.
		LabelDescriptionForLocale documentation = this.getLocalizedDocumentation(aLocale);
		if (!StringUtils.isEmpty(documentation.getLabel()))
		{
			return documentation;
		}
		documentation = this.lookupNearDocumentation(aLocale);
		if (!StringUtils.isEmpty(documentation.getLabel()))
		{
			return documentation;
		}

		final Iterator<LabelDescriptionForLocale> iter = this.localizedDocumentationsSet.iterator();
		while (iter.hasNext())
		{
			final LabelDescriptionForLocale localizedDocumentation = iter.next();
			if (!StringUtils.isEmpty(localizedDocumentation.getLabel()))
			{
				return localizedDocumentation;
			}
		}

		// by default return the doc corresponding to aLocale, even if it is not
		// defined.
		return this.getLocalizedDocumentation(aLocale);
	}

	/**
	 * look for the best near Documentation For the given Locale. <br>
	 * Used a recursive call.
	 */
	private LabelDescriptionForLocale lookupNearDocumentation(final Locale aLocale)
	{
		// Each call drops the variant, else the country; an empty country ends the climb with an
		// entry that has no locale, label or description.
		if (StringUtils.isEmpty(aLocale.getCountry()))
		{
			// no near is possible. return an empty Documentation.
			return new LabelDescriptionForLocale();
		}

		final Locale nearLocale;
		if (!StringUtils.isEmpty(aLocale.getVariant()))
		{
			nearLocale = new Locale(aLocale.getLanguage(), aLocale.getCountry());
		}
		else
		{
			nearLocale = new Locale(aLocale.getLanguage());
		}
		// Scans a snapshot and accepts the nearer locale only if its entry has a label.
		for (final LabelDescriptionForLocale nearDocumentation : this.getLocalizedDocumentations())
		{

			if (nearDocumentation.getLocale().equals(nearLocale)
					&& !StringUtils.isEmpty(nearDocumentation.getLabel()))
			{
				return nearDocumentation;
			}
		}
		return this.lookupNearDocumentation(nearLocale);
	}

	/**
	 * Create a message String from localized documentations
	 */
	public synchronized UserMessage getLabelAsUserMessage()
	{
		final UserMessageString msg = new UserMessageString();
		boolean nothingDefined = true;
		// Walks the set in locale order; null labels are skipped, and null is returned if every
		// label is null.
		for (final LabelDescriptionForLocale doc : this.localizedDocumentationsSet)
		{
			final String label = doc.getLabel();
			if (label == null)
			{
				continue;
			}
			nothingDefined = false;
			msg.setString(doc.getLocale(), label);
		}

		if (nothingDefined)
		{
			return null;
		}
		return msg;
	}

	/**
	 * Create a message String from localized documentations, without escaping.
	 */
	public synchronized UserMessage getDescriptionAsUserMessage()
	{
		// ValueToHTMLEscaping.NONE passes the descriptions through unescaped.
		return this.getDescriptionAsUserMessage(ValueToHTMLEscaping.NONE);
	}

	/**
	 * Create a message String from localized documentations, using the given escaping.
	 */
	public synchronized UserMessage getDescriptionAsUserMessage(final ValueToHTMLEscaping escaping)
	{
		final UserMessageString msg = new UserMessageString();
		boolean nothingDefined = true;
		for (final LabelDescriptionForLocale doc : this.localizedDocumentationsSet)
		{
			final String descr = doc.getDescription();
			// Each non-null description is escaped with the given mode before being stored for its
			// locale; null is returned when none is set.
			if (descr == null)
			{
				continue;
			}
			nothingDefined = false;
			msg.setString(doc.getLocale(), escaping.escape(descr));
		}

		if (nothingDefined)
		{
			return null;
		}
		return msg;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		for (final LabelDescriptionForLocale localizedDocumentation : this.getLocalizedDocumentations())
		{
			// One line per entry, such as "[en] Name / Some text", with "null" printed for an
			// unset field; OToString then wraps the text with the hash code.
			sb.append("[").append(localizedDocumentation.getLocale()).append("]").append(" ").append(
					localizedDocumentation.getLabel()).append(" / ").append(localizedDocumentation.getDescription());
			sb.append("\n");
		}
		return new OToString(this).appendItem(sb.toString()).finishWithHashCode();
	}

	public boolean equalsToLabelDescription(final LabelDescription documentation)
	{

		if (documentation == null)
		{
			return false;
		}

		// Unlike equals, empty and null texts compare alike here, but the entry count must match,
		// so {en} and {en, fr with nothing set} differ.
		if (this.localizedDocumentationsSet.size() != documentation.localizedDocumentationsSet.size())
		{
			return false;
		}
		for (final LabelDescriptionForLocale localizedDocumentation : this.getLocalizedDocumentations())
		{
			final Locale currentLocale = localizedDocumentation.getLocale();
			// The presence check comes first because getLocalizedDocumentation would otherwise add
			// an entry to the other object; a locale missing there ends the comparison.
			final LabelDescriptionForLocale otherDocumentation =
					documentation.hasLocalizedDocumentationDefined(currentLocale)
							? documentation.getLocalizedDocumentation(currentLocale) : null;
			if (otherDocumentation == null)
			{
				return false;
			}

			// Description, then label: an empty value here needs an empty one there, and a
			// non-empty one must be equal.
			final String currentDescription = localizedDocumentation.getDescription();
			if (StringUtils.isEmpty(currentDescription))
			{
				if (!StringUtils.isEmpty(otherDocumentation.getDescription()))
				{
					return false;
				}
			}
			else if (!currentDescription.equals(otherDocumentation.getDescription()))
			{
				return false;
			}

			final String currentLabel = localizedDocumentation.getLabel();

			if (StringUtils.isEmpty(currentLabel))
			{
				if (!StringUtils.isEmpty(otherDocumentation.getLabel()))
				{
					return false;
				}
			}
			else if (!currentLabel.equals(otherDocumentation.getLabel()))
			{
				return false;
			}

		}
		return true;
	}

	/**
	 * True when an entry for the locale exists, whatever its label or description.
	 */
	public synchronized boolean hasLocalizedDocumentationDefined(final Locale aLocale)
	{
		for (final LabelDescriptionForLocale documentationForLocale : this.localizedDocumentationsSet)
		{
			if (documentationForLocale.getLocale().equals(aLocale))
			{
				return true;
			}
		}
		return false;
	}

	public synchronized boolean hasLocalizedDocumentationDefined()
	{
		// True as soon as any entry has a non-empty label or description; entries created by
		// lookups have neither.
		for (final LabelDescriptionForLocale documentationForLocale : this.localizedDocumentationsSet)
		{
			if (!StringUtils.isEmpty(documentationForLocale.getLabel()))
			{
				return true;
			}
			if (!StringUtils.isEmpty(documentationForLocale.getDescription()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized String displayValue(final DisplayableBeanContext context)
	{
		// May return a label from another locale, or null when no entry has a label; the lookup
		// can also add an empty entry for this locale.
		final Locale locale = context.getLocale();
		final LabelDescriptionForLocale documentation = this.getPreferredLocalizedDocumentation(locale);
		return documentation.getLabel();
	}

	public void setOsdId(String anId)
	{
		this.osdId = anId;
	}

	public String getOsdId()
	{
		return this.osdId;
	}
}
