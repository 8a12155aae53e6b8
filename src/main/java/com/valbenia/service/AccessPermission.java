package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Defines access to UI data item.
 * <p>
 * These permissions are used after evaluation of the profile and roles access rules.
 * <p>
 * These permissions handle the consequences of process constraints.
 * {@link AccessRule Access rules} should not consider process constraints.
 * <p>
 * Reference to static fields are defined after loading this class.
 * Therefore, these instances must not be used into static initializers
 * and instance intializers of classes not depending on this class
 * (see class initialization algorithm of Java specification for details).
 * 
 * @see AccessRule
 * @see Session
 * @see com.valbenia.schema.Path 
 * 
 *
 */
@EBXPublicAPI
public final class AccessPermission
{
	/**
	 * Retrieves an access permission using a flag.
	 * 
	 * @param accessFlag
	 *           Flag one 1 character ('W', 'R' or 'H').
	 * 
	 * @throws IllegalArgumentException Unknown flag.
	 * 
	 * @return An instance of {@link AccessPermission} matching the flag.
	 * 
	 */
	public static AccessPermission parseFlag(final String accessFlag)
	{
		// Null and empty strings are both rejected with IllegalArgumentException before any
		// character is read.
		if (accessFlag == null)
		{
			throw new IllegalArgumentException("Undefined flag.");
		}
		if (accessFlag.length() < 1)
		{
			throw new IllegalArgumentException("Invalid flag " + accessFlag + " (incorrect size).");
		}
		// Only the first character counts: "RW" parses as read-only and "Write" as read-write.
		final char flagChar = accessFlag.charAt(0);
		return parseFlag(flagChar);
	}

	/**
	 * Retrieves an access permission using a flag.
	 * 
	 * @param accessFlag
	 *           Flag one 1 character.
	 * 
	 * @throws IllegalArgumentException
	 *            Unknown flag.
	 * 
	 * @return An instance of {@link AccessPermission} matching the flag.
	 * 
	 * @see #getFlag()
	 * 
	 */
	public static AccessPermission parseFlag(final char accessFlag)
	{
		// Matching is case-sensitive, so 'w' is rejected. The result is always one of the shared
		// instances without a reason.
		switch (accessFlag)
		{
			case HIDDEN_FLAG:
				return HIDDEN;
			case READ_ONLY_FLAG:
				return READ_ONLY;
			case READ_WRITE_FLAG:
				return READ_WRITE;
			default:
				throw new IllegalArgumentException("Invalid flag " + accessFlag + ".");
		}
	}

	/**
	 * Returns an {@link AccessPermission} which allows read-write access. 
	 * 
	 * @return An {@link AccessPermission} which allows read-write access. 
	 */
	public static AccessPermission getReadWrite()
	{
		return READ_WRITE;
	}

	/**
	 * Returns an {@link AccessPermission} which allows read-only access. 
	 * 
	 * @return An {@link AccessPermission} which allows read-only access. 
	 */
	public static AccessPermission getReadOnly()
	{
		return READ_ONLY;
	}

	/**
	 * Returns an {@link AccessPermission} which allows read-only access for 
	 * a particular reason. 
	 * 
	 * @param aReason
	 * 		Reason for permission.
	 * 
	 * @return An {@link AccessPermission} which allows read-only access for 
	 * a particular reason. 
	 */
	public static AccessPermission getReadOnly(final UserMessage aReason)
	{
		// A new instance is built on each call, so identity checks against getReadOnly() fail;
		// test with isReadOnly instead. A null reason gives an instance that behaves like the
		// plain one.
		return new AccessPermission(READ_ONLY_FLAG, "read-only", aReason);
	}

	/**
	 * Returns an {@link AccessPermission} which prohibits access.
	 * <p>
	 * There is no reason for this permission. 
	 * <p>
	 * <i>Note:</i> in this case, the get-reason method returns null.
	 * 
	 * @return An {@link AccessPermission} which prohibits access. 
	 */
	public static AccessPermission getHidden()
	{
		return HIDDEN;
	}

	/**
	 * Returns an {@link AccessPermission} which prohibits access
	 * for the given reason.
	 * 
	 * @param aReason
	 * 		Reason for permission.
	 * 
	 * @return An {@link AccessPermission} which prohibits access
	 * for the given reason. 
	 */
	public static AccessPermission getHidden(final UserMessage aReason)
	{
		// A new instance is built on each call, so compare with isHidden rather than by identity
		// with getHidden().
		return new AccessPermission(HIDDEN_FLAG, "hidden", aReason);
	}

	private AccessPermission(final char aFlag, final String aLabel)
	{
		this(aFlag, aLabel, null);
	}

	/**
	 * Only the read-only and hidden factories pass a reason, so a read-write permission never
	 * carries one.
	 */
	private AccessPermission(final char aFlag, final String aLabel, final UserMessage aReason)
	{
		this.flag = aFlag;
		this.label = aLabel;
		this.reason = aReason;
	}

	@Override
	public String toString()
	{
		// Only the label is printed; the reason does not appear.
		return new OToString(this).appendBasic(this.label).finish();
	}

	/**
	 * Indicates if the permission allows read-write access.
	 * 
	 * @return <code>true</code> if the permission allows read-write access,
	 *         <code>false</code> otherwise.
	 */
	public boolean isReadWrite()
	{
		return this.flag == READ_WRITE_FLAG;
	}

	/**
	 * Indicates if the permission allows read-only access.
	 * 
	 * @return <code>true</code> if the permission allows read-only access,
	 *         <code>false</code> otherwise.
	 */
	public boolean isReadOnly()
	{
		return this.flag == READ_ONLY_FLAG;
	}

	/**
	 * Indicates if the permission prohibits access.
	 * 
	 * @return <code>true</code> if the permission prohibits access,
	 *         <code>false</code> otherwise.
	 */
	public boolean isHidden()
	{
		return this.flag == HIDDEN_FLAG;
	}

	/**
	 * Returns the reason for this permission, same as {@link #getReason}.
	 * <p>
	 * If the permission to allow only read-only access but without a particular 
	 * reason, then this method returns null. Callers have to call the 
	 * {@link #isReadOnly} method to detect if the permission is <i>really</i>
	 * read-only, that is, without reason.
	 * 
	 * @return The reason for this permission.
	 * 
	 * @see #getReason
	 */
	public UserMessage getReadOnlyReason()
	{
        return getReason();
	}
	
	/**
	 * Returns the reason for this permission.
	 * <p>
	 * If there is no reason for this permission, then the method
	 * returns <code>null</code>.
	 * 
	 * @return The reason of this permission.
	 * 
	 */
	UserMessage getReason()
	{
		return this.reason;
	}

	/**
	 * Return the minimum access permission between this permission and the given one.
	 * This method can be used to force access to become more restrictive.
	 * <p>
	 * If both permissions allow same access,
	 * the one having a non null reason is chosen.
	 * <p>
	 * Restrictions are applied in the following priority: hidden, read-only, or read-write.
	 * 
	 * @param anotherPermission
	 *           Permission used in the <code>min</code> computation.
	 * 
	 * @return An {@link AccessPermission} computed from the two given permissions.
	 * 
	 */
	public AccessPermission min(final AccessPermission anotherPermission)
	{
		// A null argument leaves this permission unchanged, reason included.
		if(anotherPermission == null)
		{
			return this;
		}
		// A hidden permission with a reason wins outright. When both sides have one, this side
		// wins because it is checked first.
		if(this.isHidden() && this.getReason() != null)
		{
			return this;
		}
		if(anotherPermission.isHidden() && anotherPermission.getReason() != null)
		{
			return anotherPermission;
		}
		// Neither side is hidden here. A read-only permission with a reason beats any reasonless
		// one, again with this side checked first.
		if(!this.isHidden() && !anotherPermission.isHidden())
		{
			if(this.isReadOnly() && this.getReason() != null)
			{
				return this;
			}
			if(anotherPermission.isReadOnly() && anotherPermission.getReason() != null)
			{
				return anotherPermission;
			}
			if(!this.isReadOnly() && !anotherPermission.isReadOnly())
			{
				return getReadWrite();
			}
			// At least one side is read-only without a reason, so the shared reasonless read-only
			// is returned.
			return getReadOnly();
		}

		// At least one side is hidden without a reason, so any read-only reason is dropped.
		// Example: getReadOnly(r).min(getHidden()) returns HIDDEN without r.
		return getHidden();
	}

	/**
	 * Return the minimum access permission between this permission and the one given by the supplier.
	 * This method can be used to force access to become more restrictive.
	 * <p>
	 * The supplier's <code>get</code> method is invoked only if this permission is not <code>HIDDEN</code>.
	 * <p>
	 * A NullPointerException is thrown if the supplier is null.
	 * 
	 * @param anotherPermissionSupplier
	 *           Permission supplier used in the <code>min</code> computation.
	 * 
	 * @return The minimum access permission between this permission and the one given by the supplier.
	 * 
	 */
	public AccessPermission min(final Supplier<AccessPermission> anotherPermissionSupplier)
	{
		Objects.requireNonNull(anotherPermissionSupplier);
		// A hidden permission cannot become more restrictive, so the supplier is skipped and this
		// instance is kept with its reason. A supplier returning null also yields this.
		if (isHidden())
		{
			return this;
		}
		return min(anotherPermissionSupplier.get());
	}

	/**
	 * Return the maximum access permission between this permission and the given one.
	 * This method can be used to allow access to become more relaxed.
	 * <p>
	 * If both permissions allow the same access,
	 * the one having a non null reason is chosen.
	 * <p>
	 * Permissions are applied in the following priority: read-write, read-only, or hidden.
	 * 
	 * @param anotherPermission
	 *           Permission used in the <code>max</code> computation.
	 * 
	 * @return An {@link AccessPermission} computed from the two given permissions.
	 * 
	 */
	public AccessPermission max(final AccessPermission anotherPermission)
	{
		if(anotherPermission == null)
		{
			return this;
		}
		// Read-write dominates and always comes back as the shared instance, discarding any reason
		// on the other side.
		if(this.isReadWrite() || anotherPermission.isReadWrite()) 
		{
			return getReadWrite();
		}
		// Neither side is read-write from here on. A read-only permission with a reason wins, with
		// this side checked first.
		if(this.isReadOnly() && this.getReason() != null)
		{
			return this;
		}
		if(anotherPermission.isReadOnly() && anotherPermission.getReason() != null)
		{
			return anotherPermission;
		}
		if(this.isReadOnly() || anotherPermission.isReadOnly())
		{
			return getReadOnly();
		}
		// Only reached when both sides are hidden; a reason is kept if either side has one.
		if(this.isHidden() && this.getReason() != null)
		{
			return this;
		}
		if(anotherPermission.isHidden() && anotherPermission.getReason() != null)
		{
			return anotherPermission;
		}

		return getHidden();
	}

	/**
	 * Return the maximum access permission between this permission and the one given by the supplier.
	 * This method can be used to force access to become less restrictive.
	 * <p>
	 * The supplier's <code>get</code> method is invoked only if this permission is not <code>READ-WRITE</code>.
	 * <p>
	 * A NullPointerException is thrown if the supplier is null.
	 * 
	 * @param anotherPermissionSupplier
	 *           Permission supplier used in the <code>max</code> computation.
	 * 
	 * @return The maximum access permission between this permission and the one given by the supplier.
	 * 
	 */
	public AccessPermission max(final Supplier<AccessPermission> anotherPermissionSupplier)
	{
		Objects.requireNonNull(anotherPermissionSupplier);
		if (isReadWrite())
		{
			return this;
		}
		// The supplier is called only when this is not read-write; a null result returns this
		// unchanged.
		return max(anotherPermissionSupplier.get());
	}

	/**
	 * Returns the flag of this instance.
	 * 
	 * @return The flag of this instance.
	 * 
	 * @see #parseFlag(char)
	 */
	public char getFlag()
	{
		return this.flag;
	}

	/**
	 * Returns the flag of this instance.
	 * 
	 * @return The flag of this instance.
	 * 
	 * @see #parseFlag(String)
	 */
	public String getFlagString()
	{
		// Returns a one-character string that parseFlag(String) maps back to the same kind of
		// permission.
		return String.valueOf(this.flag);
	}

	/**
	 * Return the label of this permission.
	 * 
	 * @return The label of this permission.
	 */
	public String getLabel()
	{
		return this.label;
	}


	private static final char READ_WRITE_FLAG = 'W';

	private static final char READ_ONLY_FLAG = 'R';

	private static final char HIDDEN_FLAG = 'H';

	private final char flag;
	private final String label;
	private final UserMessage reason;

	/**
	 * Shared reasonless instances returned by parseFlag and the no-argument getters. The flag
	 * constants are compile-time constants, so they are set before these constructors run.
	 */
	private static final AccessPermission READ_WRITE = new AccessPermission(READ_WRITE_FLAG,"read-write");
	private static final AccessPermission READ_ONLY = new AccessPermission(READ_ONLY_FLAG,"read-only");
	private static final AccessPermission HIDDEN = new AccessPermission(HIDDEN_FLAG,"hidden");
}
