/*
 * Holds a service group declaration (its key, its declaration body and a list of errors) in the
 * same shape as JBSServiceDeclaration, without the capability flags or the schema check. The copy
 * constructor rebuilds the key by formatting and reparsing it, builds a new JBSDeclaration from
 * the source's, and appends the source's errors in order.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JBSServiceGroupDeclaration
{
	private final JBSServiceGroupDeclarationKey serviceGroupDeclarationKey;

	private final JBSDeclaration declaration;

	private final List<UserMessage> errors;

	public JBSServiceGroupDeclaration(JBSServiceGroupDeclarationKey serviceDeclarationKey, JBSDeclaration aDeclaration)
	{
		this.serviceGroupDeclarationKey = serviceDeclarationKey;
		this.declaration = aDeclaration;
		this.errors = new ArrayList<UserMessage>();
	}

	public JBSServiceGroupDeclaration(JBSServiceGroupDeclaration serviceDeclarationGroupToCopy)
	{
		// Formatting the key and parsing it back gives the copy a key object separate from the
		// source's.
		this(JBSServiceGroupDeclarationKey.parse(serviceDeclarationGroupToCopy.getServiceGroupDeclarationKey().format()),
				new JBSDeclaration(serviceDeclarationGroupToCopy.getDeclaration()));

		if (serviceDeclarationGroupToCopy.getErrors() != null)
		{
			Iterator<UserMessage> it = serviceDeclarationGroupToCopy.getErrors().iterator();
			while (it.hasNext())
			{
				UserMessage errorMsg = it.next();
				addError(errorMsg);
			}
		}
	}

	public final JBSDeclaration getDeclaration()
	{
		return this.declaration;
	}

	public final JBSServiceGroupDeclarationKey getServiceGroupDeclarationKey()
	{
		return this.serviceGroupDeclarationKey;
	}

	public final List<UserMessage> getErrors()
	{
		// Returns the live list, so changes made through it show up in hasErrors.
		return this.errors;
	}

	/**
	 * The class is final, so protected here only widens access to this package.
	 */
	protected final void addError(UserMessage e)
	{
		this.errors.add(e);
	}

	public final boolean hasErrors()
	{
		return !this.errors.isEmpty();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Shows only the group key plus the identity hash, not the declaration or errors.
		return new OToString(this).appendItem(this.serviceGroupDeclarationKey).finishWithHashCode();
	}

}
