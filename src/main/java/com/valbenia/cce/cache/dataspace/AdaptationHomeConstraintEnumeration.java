/*
 * Supplies the enumeration of dataspace keys for a field. getValues walks the repository's home
 * tree from the reference branch and collects the formatted keys of open branches,
 * displayOccurrence renders a key with its label, and checkOccurrence reports unknown keys.
 * Listing and display both go through displayHome, which hides the homes the session may not see
 * only when the context is a ValidationContext; any other context sees every home.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.permissions.internal.AcfDataspacePermissions;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class AdaptationHomeConstraintEnumeration implements ConstraintEnumeration<String>
{
	/**
	 * Gets the keys of all open branches visible in the context, walking the home tree
	 * from the reference branch through branch and version children.
	 */
	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		final List<String> accu = new ArrayList<>();
		final AdaptationHome reference = aContext.getHome().getRepository().getReferenceBranch();
		collectHomes(reference, accu, aContext);
		return accu;
	}

	/**
	 * Walks depth-first, parent before children and branch children before version children, so
	 * the list keeps that order; recursion goes on below homes that are not open branches or are
	 * hidden, so their open descendants can still appear.
	 */
	private void collectHomes(AdaptationHome aHome, List<String> accu, ValueContext aContext)
	{
		if (aHome == null)
		{
			return;
		}
		if (aHome.isOpenBranch() && displayHome(aHome, aContext))
		{
			accu.add(aHome.getKey().format());
		}
		for (final AdaptationHome child : aHome.getBranchChildren())
		{
			collectHomes(child, accu, aContext);
		}
		for (final AdaptationHome child : aHome.getVersionChildren())
		{
			collectHomes(child, accu, aContext);
		}
	}

	private boolean displayHome(AdaptationHome aHome, ValueContext aValueContext)
	{
		if (aValueContext instanceof ValidationContext)
		{
			// Permissions are only checked when a validation context provides a session
			final ValidationContext validationCtx = (ValidationContext) aValueContext;
			final SessionImpl session = validationCtx.getSessionContext()
					.getSession();
			final AcfDataspacePermissions dataspacePermissions = session
					.getPermissionsManager().getDataspacePermissions(aHome);
			return !dataspacePermissions.access().isHidden();
		}
		return true;
	}

	/**
	 * Displays the home key, followed by the home label if it exists.
	 */
	@Override
	public String displayOccurrence(String keyString, ValueContext aContext, Locale aLocale)
			throws InvalidSchemaException
	{
		// Null, empty or blank keys display as an empty string.
		if (keyString == null || keyString.trim().length() == 0)
		{
			return "";
		}

		final Repository repository = aContext.getHome().getRepository();
		HomeKey key;
		try
		{
			key = HomeKey.parse(keyString);
		}
		catch (final IllegalArgumentException ex)
		{
			// Invalid key: displayed as is
			return keyString;
		}

		// For example, a home labelled L displays as its key's display string followed by " (L)";
		// a blank or missing label leaves just the key's display string.
		String display = key.toDisplayString(aLocale);
		final AdaptationHome currentHome = repository.lookupHome(key);
		// Returns null for a home the session may not see, before any label is looked up.
		if (!displayHome(currentHome, aContext))
		{
			return null;
		}
		if (currentHome != null)
		{
			final String homeLabel = currentHome.getLabel(aLocale);
			if (homeLabel != null && homeLabel.trim().length() > 0)
			{
				display = display + " (" + homeLabel + ")";
			}
		}

		return display;
	}

	@Override
	public void checkOccurrence(String keyString, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException
	{
		// Blank values pass without a message.
		if (keyString == null || keyString.trim().length() == 0)
		{
			return;
		}

		final Repository repository = aValidationContext.getHome().getRepository();
		final HomeKey key = HomeKey.parse(keyString);
		final AdaptationHome currentHome = repository.lookupHome(key);
		// An unknown key adds a message of INFO severity, worded for a version or for a branch
		// depending on the key.
		if (currentHome == null)
		{
			aValidationContext.addMessage(key.isVersion()
					? CompilationMessages.get_Repository_Home_Permission_VersionUnknown(
							Severity.INFO, key.format())
					: CompilationMessages.get_Repository_Home_Permission_BranchUnknown(
							Severity.INFO, key.format()));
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
