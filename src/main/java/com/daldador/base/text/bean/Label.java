/*
 * Keeps one text per locale, stored in a set ordered by the locale's string form, so each locale
 * has at most one entry. getLocalizedDocumentation creates and stores an empty entry for an
 * unknown locale, and the setters and the preferred lookup rely on it. displayValue goes through
 * getPreferredLocalizedDocumentation, which falls back to less specific locales and then to any
 * locale with text. osdDefineType registers the type and its per-locale subtype with a schema, and
 * the lookups and setters synchronize on the instance.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;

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
public class Label implements DisplayableBean
{

	/******** Attributes ********/
	private final Set<LabelForLocale> localizedDocumentationsSet = new TreeSet<>(COMPARATOR);

	/******** Operations ********/

	@Override
	public boolean equals(final Object x)
	{
		if (x != this)
		{
			return false;
		}
		if (!super.equals(x))
		{
			return false;
		}
		if (!(x instanceof Label))
		{
			return false;
		}
		final Label xx = (Label) x;
		return this.localizedDocumentationsSet.equals(xx.localizedDocumentationsSet);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.localizedDocumentationsSet == null ? 0 : this.localizedDocumentationsSet.hashCode());
		return result;
	}

	/**
	 * Compares texts locale by locale, treating a missing entry and an empty text alike, so two
	 * labels holding no text at all are equal whatever locales they list. Example: {en:"A"} and
	 * {en:"A", fr:empty} are equal, while {en:"A"} and {en:"B"} differ in the first loop.
	 */
	public boolean equalsToLabel(final Label otherLabel)
	{
		if (otherLabel == null)
		{
			return false;
		}
		if (!this.hasLocalizedDocumentationDefined() && !otherLabel.hasLocalizedDocumentationDefined())
		{
			return true;
		}

		// Every non-empty text of the other label must also be held by this label for the same
		// locale, since the loop below only walks this label's locales.
		for (final LabelForLocale otherDocumentation : otherLabel.getLocalizedDocumentations())
		{
			if (!StringUtils.isEmpty(otherDocumentation.getLabel()) && !otherDocumentation.getLabel()
					.equals(findDocumentation(this, otherDocumentation.getLocale()).getLabel()))
			{
				return false;
			}
		}

		// This second pass covers locales present only here: a text here must equal the other's,
		// and an empty text here requires an empty one there.
		for (final LabelForLocale documentationForLocale : this.localizedDocumentationsSet)
		{
			final Locale currentLocal = documentationForLocale.getLocale();
			final String currentLabel = documentationForLocale.getLabel();
			// findDocumentation never returns null: it returns an empty entry for a missing
			// locale without adding it to the other label.
			final LabelForLocale otherDocumentationForLocale = findDocumentation(otherLabel, currentLocal);
			if (otherDocumentationForLocale == null)
			{
				return false;
			}

			if (!StringUtils.isEmpty(currentLabel))
			{
				if (!currentLabel.equals(otherDocumentationForLocale.getLabel()))
				{
					return false;
				}
			}
			else if (!StringUtils.isEmpty(otherDocumentationForLocale.getLabel()))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks up an entry without altering the label: an unknown locale yields a fresh entry holding
	 * only the locale, which is not added to the set, unlike getLocalizedDocumentation.
	 */
	private static LabelForLocale findDocumentation(final Label label, final Locale aLocale)
	{
		for (final LabelForLocale documentation : label.getLocalizedDocumentations())
		{
			if (documentation.getLocale().equals(aLocale))
			{
				return documentation;
			}
		}
		final LabelForLocale emptyDocumentation = new LabelForLocale();
		emptyDocumentation.setLocale(aLocale);
		return emptyDocumentation;
	}

	/**
	 * Rebuilds each entry through setLocalizedDocumentations(Locale, String), so the copy gets its
	 * own LabelForLocale objects instead of sharing this label's entries.
	 */
	public synchronized Label copyDocumentation()
	{
		final Label newDocumentation = new Label();
		for (final LabelForLocale documentationForLocale : this.localizedDocumentationsSet)
		{
			newDocumentation
					.setLocalizedDocumentations(documentationForLocale.getLocale(), documentationForLocale.getLabel());
		}
		return newDocumentation;
	}

	/**
	 * Orders and deduplicates the set by Locale.toString(): an entry whose locale string is
	 * already present is not added, and a null locale throws here, which is why
	 * setLocalizedDocumentations(List) skips such entries. Example order: de, en, en_US, fr.
	 */
	private static final Comparator<LabelForLocale> COMPARATOR = new Comparator<LabelForLocale>()
	{
		@Override
		public int compare(final LabelForLocale d1, final LabelForLocale d2)
		{
			final Locale l1 = d1.getLocale();
			final Locale l2 = d2.getLocale();
			return l1.toString().compareTo(l2.toString());
		}
	};

	/**
	 * Names the per-locale subtype declared in osdDefineType.
	 */
	public static final AspectKey _localizedDocumentationsKey = AspectKey.forName("localizedDocumentations");

	/**
	 * Returns a snapshot, so callers can iterate while the set changes and edits to the list don't
	 * reach the set; the entries themselves are shared.
	 */
	public synchronized List<LabelForLocale> getLocalizedDocumentations()
	{
		return new ArrayList<>(this.localizedDocumentationsSet);
	}

	/**
	 * Create a message String from localized documentations
	 */
	public synchronized UserMessage getLabelAsUserMessage()
	{
		final UserMessageString msg = new UserMessageString();
		boolean nothingDefined = true;

		final List<LabelForLocale> docs = this.getLocalizedDocumentations();
		for (final Iterator<LabelForLocale> ite = docs.iterator(); ite.hasNext();)
		{
			final LabelForLocale doc = ite.next();
			final String label = doc.getLabel();
			// Entries with a null text are left out; if all are, the method returns null rather
			// than an empty message.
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
	 * Returns the existing entry or, if none, creates one holding only the locale and adds it to
	 * the set, so even a read leaves an entry behind for that locale.
	 */
	public synchronized LabelForLocale getLocalizedDocumentation(final Locale aLocale)
	{
		final Iterator<LabelForLocale> iter = this.getLocalizedDocumentations().iterator();
		while (iter.hasNext())
		{
			final LabelForLocale localizedDocumentation = iter.next();
			if (localizedDocumentation.getLocale().equals(aLocale))
			{
				return localizedDocumentation;
			}
		}
		final LabelForLocale newDocumentation = new LabelForLocale();
		newDocumentation.setLocale(aLocale);
		this.localizedDocumentationsSet.add(newDocumentation);
		return newDocumentation;
	}

	/**
	 * @param aList
	 *            The new localizedDocumentations value
	 */
	public synchronized void setLocalizedDocumentations(final List<LabelForLocale> aList)
	{
		// Replaces the whole content: a null list leaves the label empty, entries with a null
		// locale are dropped because the comparator needs one, and for a repeated locale the first
		// entry is kept.
		this.localizedDocumentationsSet.clear();
		if (aList == null)
		{
			return;
		}
		for (final LabelForLocale aLabelForLocale : aList)
		{
			if (aLabelForLocale.getLocale() == null)
			{
				continue;
			}
			this.localizedDocumentationsSet.add(aLabelForLocale);
		}
	}

	/**
	 * Goes through getLocalizedDocumentation, so the locale's entry is created when missing and
	 * its text is then replaced in place.
	 */
	public synchronized void setLocalizedDocumentations(final Locale aLocale, final String aLabel)
	{
		final LabelForLocale documentation = this.getLocalizedDocumentation(aLocale);
		documentation.setLabel(aLabel);
	}

	public void setLocalizedDocumentationsForEBXLocales(final UserMessage aUserMessage)
	{
		this.setLocalizedDocumentations(VM.getLocalization().getLocales(), aUserMessage);
	}

	public synchronized void setLocalizedDocumentations(final List<Locale> locales, final UserMessage userMessage)
	{
		// Null locales are skipped; each other locale gets an entry whose text is the message
		// formatted for that locale.
		for (final Locale aLocale : locales)
		{
			if (aLocale == null)
			{
				continue;
			}
			final LabelForLocale label = this.getLocalizedDocumentation(aLocale);
			label.setLabel(userMessage.formatMessage(aLocale));
		}
	}

	/**
	 * Tries to look up the best possible localized documentation for a given
	 * Locale. First checks Documentation directly associated with the Locale
	 * <code>aLocale</code>. If not available, looks for a Documentation
	 * associated with a less specific Locale (without variant, then without
	 * country). If not available, returns the localizedDocumentation for any
	 * existing Locales. <br>
	 * If there is none, we return the (possibly empty) documentation
	 * associated with <code>aLocale</code>.
	 */
	public synchronized LabelForLocale getPreferredLocalizedDocumentation(final Locale aLocale)
	{
		// This first lookup adds an empty entry for aLocale when it is missing. Example with
		// {en:"A", fr:"B"}: asking for fr_CA finds no text there, the near lookup finds fr and
		// returns "B"; with only {en:"A"} the loop below returns en.
		LabelForLocale documentation = this.getLocalizedDocumentation(aLocale);
		if (!StringUtils.isEmpty(documentation.getLabel()))
		{
			return documentation;
		}
		documentation = this.lookupNearDocumentation(aLocale);
		if (!StringUtils.isEmpty(documentation.getLabel()))
		{
			return documentation;
		}

		// Takes the first entry with text in comparator order, so de wins over en.
		final Iterator<LabelForLocale> iter = this.getLocalizedDocumentations().iterator();
		while (iter.hasNext())
		{
			final LabelForLocale localizedDocumentation = iter.next();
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
	private LabelForLocale lookupNearDocumentation(final Locale aLocale)
	{
		// Strips one level per call, the variant first, then the country, and stops once no
		// country is left. Example: fr_FR_X searches fr_FR, then fr, then returns an entry with no
		// locale and no text.
		if (StringUtils.isEmpty(aLocale.getCountry()))
		{
			// no near is possible. return an empty Documentation.
			return new LabelForLocale();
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
		final Iterator<LabelForLocale> iter = this.getLocalizedDocumentations().iterator();
		while (iter.hasNext())
		{
			final LabelForLocale nearDocumentation = iter.next();
			// Only an entry with text counts; an empty entry for the nearer locale does not stop
			// the climb.
			if (nearDocumentation.getLocale().equals(nearLocale)
					&& !StringUtils.isEmpty(nearDocumentation.getLabel()))
			{
				return nearDocumentation;
			}
		}
		return this.lookupNearDocumentation(nearLocale);
	}

	public boolean hasLocalizedDocumentationDefined()
	{
		// An entry only counts when its text has non-blank characters, so the empty entries left
		// by lookups never make this true.
		final Iterator<LabelForLocale> iter = this.getLocalizedDocumentations().iterator();
		while (iter.hasNext())
		{
			final LabelForLocale localizedDocumentation = iter.next();
			if (localizedDocumentation.getLabel() != null
					&& !localizedDocumentation.getLabel().trim().equals(""))
			{
				return true;
			}
		}
		return false;
	}

	public static void osdDefineType(final Schema aSchema)
	{
		// Registers Label with UILabel as its UI bean, declares the per-locale list as an
		// optional, unbounded subtype hidden in search, then registers LabelForLocale itself.
		final TypeFacade facade = aSchema.createTypeFacade(Label.class);
		facade.setUIBean(UILabel.class.getName());
		facade.createSubType(_localizedDocumentationsKey, LabelForLocale.class);
		facade.setIsOptionalValue(true);
		facade.setMaxOccursAsUnbounded();
		facade.setHiddenInSearch();
		LabelForLocale.osdDefineType(aSchema);
	}

	@Override
	public synchronized String displayValue(final DisplayableBeanContext context)
	{
		// The preferred lookup may take the text from a nearer or any other locale and may find
		// none; it can also add an empty entry for this locale.
		final Locale locale = context.getLocale();
		final LabelForLocale documentation = this.getPreferredLocalizedDocumentation(locale);
		return documentation.getLabel();
	}

}
