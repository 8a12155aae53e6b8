package com.valbenia.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A <i>profile</i> represents a security principal which could be either:
 * <ul>
 *   <li>A built-in security role such as {@link #ADMINISTRATOR}, {@link #READ_ONLY},
 *       or {@link #OWNER}. {@link #OWNER} is not actually a built-in security role per se,
 *       but rather a special value to denote the user session login.</li>
 *   <li>A specific security role, which is a security role defined by application developers
 *       for application-specific security management. An example of a specific security role
 *       is "product-manager".</li>
 *   <li>A user reference denoting an EBX internal user, uniquely identified by a user login.</li>
 * </ul>
 * <p>
 * Application developers may use or not use these various security principals to implement and
 * declare security policies.
 */
@EBXPublicAPI
public abstract class Profile {

	/**
	 * First character of the formatted form; one of the three prefix constants below for every
	 * instance built in this file.
	 */
	private final char      prefix;
	/**
	 * Name without the prefix; the constructor rejects null and empty, so getLabel never returns
	 * either.
	 */
	private final String    remain;
	/**
	 * Prefix followed by the name, e.g. "Bread-only"; format returns it and parse reads it back.
	 */
	private final String    fullFormattedString;

	/**
	 * These characters are the first character of every formatted profile, so changing one makes
	 * parse reject or misread strings produced earlier. Example: "Rproduct-manager" parses to the
	 * specific role named product-manager.
	 */
	private static final char                              BUILT_IN_ROLE_PREFIX = 'B';
	private static final char                              SPECIFIC_ROLE_PREFIX = 'R';
	private static final char                              USER_REFERENCE_PREFIX = 'U';


	/**
	 * The built-in role denoting the administrator role.
	 */
	public static final Role ADMINISTRATOR = new Role(BUILT_IN_ROLE_PREFIX, "administrator");

	/**
	 * Provider role.
	 * @deprecated No longer used.
	 */
	@Deprecated
	private static final Role PROVIDER = new Role(BUILT_IN_ROLE_PREFIX, "provider");

	/**
	 * The built-in role denoting the read-only role.
	 */
	public static final Role READ_ONLY = new Role(BUILT_IN_ROLE_PREFIX, "read-only");

	/**
	 * The built-in "role" denoting the matching of the login of the user session.
	 */
	public static final Role OWNER = new Role(BUILT_IN_ROLE_PREFIX, "owner");

	/**
	 * A role denoting all people capable of connecting to EBX
	 */
	public static final Role EVERYONE = new Role(BUILT_IN_ROLE_PREFIX, "everyone");


	/**
	 * Cached user references carry no service privileges; the privileged factories below bypass
	 * this map. ConcurrentHashMap rejects null keys, so forUser(null) throws NullPointerException
	 * rather than IllegalArgumentException.
	 */
	private static final ConcurrentMap<String, UserReference> USER_CACHE = new ConcurrentHashMap<>();

	/**
	 * Filled only by forSpecificRole; parse builds uncached roles.
	 */
	private static final ConcurrentMap<String, Role> ROLE_CACHE = new ConcurrentHashMap<>();

	/**
	 * Return the built-in profile corresponding to the specified name.
	 *
	 * @param aRoleName
	 *            built-in role name; this name must be one and only one of the following
	 *            names:<br>
	 *            <ul>
	 *            <li><code>administrator</code></li>
	 *            <li><code>read-only</code></li>
	 *            <li><code>everyone</code></li>
	 *            <li><code>owner</code></li>
	 *            </ul>
	 *            The performed comparison is case-sensitive (all names are in lowercase).
	 * @return the built-in profile corresponding to the specified name.
	 * @throws IllegalArgumentException if there is no built-in role corresponding to the specified name.
	 */
	public static Role forBuiltInRole(final String aRoleName) throws IllegalArgumentException {
		// Exact, case-sensitive match on the label; a null name throws NullPointerException here.
		if (aRoleName.equals(ADMINISTRATOR.getLabel()))
		{
			return ADMINISTRATOR;
		}
		// The deprecated provider role is still recognised, so "Bprovider" parses even though the
		// constant is private.
		if (aRoleName.equals(PROVIDER.getLabel()))
		{
			return PROVIDER;
		}
		if (aRoleName.equals(READ_ONLY.getLabel()))
		{
			return READ_ONLY;
		}
	
		if (aRoleName.equals(EVERYONE.getLabel()))
		{
			return EVERYONE;
		}
		if (aRoleName.equals(OWNER.getLabel()))
		{
			return OWNER;
		}

		throw new IllegalArgumentException(
		  "Role specified is not a built-in role: " + aRoleName + ".");
	}

	/**
	 * Return the specific role corresponding to the specified name. Roles are cached, so the
	 * same instance is returned for the same name.
	 *
	 * @param aRoleName
	 *            specific role name.
	 * @return the specific security role corresponding to the specified name.
	 * @throws IllegalArgumentException if the specified name is invalid.
	 */
	public static Role forSpecificRole(final String aRoleName)
			throws IllegalArgumentException {
		// computeIfAbsent is atomic, so concurrent callers with the same name share one instance.
		// An empty name makes the Role constructor throw and nothing is cached.
		return ROLE_CACHE.computeIfAbsent(aRoleName, rn -> new Role(SPECIFIC_ROLE_PREFIX, rn));
	}

	/**
	 * Returns a UserReference for the specified user {@code id}.
	 * <br><br>
	 * By default, the returned UserReference does not include any service-related privilege
	 * (see {@link ServiceKey} concept). It means that if access to services are controlled using
	 * {@code ServiceKey} constraints (i.e. {@link IsGranted#forServiceKey(ServiceKey)}), and if
	 * a {@code ServiceKey} does not list any profile as restrictions (i.e. <code>
	 * ServiceKey.forPackage("your.package").withLabel("yourServiceLabel")</code>), the
	 * UserReference will <i>not</i> get access to this service.
	 *
	 * @param aUserId String representing the user id (i.e. user login).
	 * @return The user reference profile for the specified user id
	 */
	public static UserReference forUser(final String aUserId) {
		// Every caller with this login receives the same instance, which is why it holds no
		// privileges.
		return USER_CACHE.computeIfAbsent(aUserId, Profile::newUserReference);
	}

	private static UserReference newUserReference(final String aUserId) {
		return new UserReference(USER_REFERENCE_PREFIX, aUserId, null);
	}

	/**
	 * Similar to {@link #forUser(String)}, plus attach the specified grant to the user reference.
	 * The grant applies to the services matching the specified service key.
	 * <p>
	 * @param userId the user
	 * @param servicePrivilegeGranted A service key matching the services
	 * @return a new user reference holding the specified privilege
	 */
	public static UserReference forUserWithSpecificPrivilege(
			final String userId,
			final ServiceKey servicePrivilegeGranted) {
		// A fresh set and a fresh reference on each call, never the cached one from forUser.
		final Set<ServiceKey> privileges = new HashSet<>();
		privileges.add(servicePrivilegeGranted);
		return new UserReference(USER_REFERENCE_PREFIX, userId, privileges);
	}

	/**
	 * Similar to {@link #forUser(String)}, plus attach the specified grant to the user reference.
	 * The specified grant will be granted to users {@code id}, but only on EBX services matching
	 * at least one of the specified {@code ServiceKey}.
	 * <p>
	 * @param userId the user
	 * @param servicePrivileges A set of service keys matching the services
	 * @return a new user reference holding the specified privileges
	 */
	public static UserReference forUserWithSpecificPrivileges(
			final String userId,
			final Set<ServiceKey> servicePrivileges) {
		// Not cached; the result still equals forUser(userId) because equals ignores privileges.
		return new UserReference(USER_REFERENCE_PREFIX, userId, servicePrivileges);
	}

	/**
	 * The first character selects the type and the rest is the name. Examples: "Badministrator"
	 * returns ADMINISTRATOR, "Uuser1" returns the cached reference for user1.
	 */
	public static Profile parse(final String aString) throws IllegalArgumentException {
		if (aString == null) {
			throw new IllegalArgumentException("Invalid null argument.");
		}
		// Length 2 is the minimum that leaves a non-empty name, so "" and "B" fail here.
		if (aString.length() < 2) {
			throw new IllegalArgumentException("Invalid format, string is too short: "
					+ aString + ".");
		}
		final char prefix = aString.charAt(0);
		final String remain = aString.substring(1);
		switch (prefix) {
			case BUILT_IN_ROLE_PREFIX :
				// Unknown built-in names throw IllegalArgumentException from forBuiltInRole.
				return forBuiltInRole(remain);
			case SPECIFIC_ROLE_PREFIX :
				// Keeps aString as the formatted form and bypasses ROLE_CACHE, so the result
				// equals forSpecificRole(remain) but is a different instance.
				return new Role(prefix, remain, aString);
			case USER_REFERENCE_PREFIX :
				return forUser(remain);
			default :
				throw new IllegalArgumentException("Invalid format, unknown prefix char: "
						+ aString + ".");
		}
	}

	/**
	 * The formatted form is prefix then name, e.g. 'U' and "user1" give "Uuser1".
	 */
	protected Profile(char prefix, String remain) {
		this(prefix, remain, prefix + remain);
	}

	/**
	 * Only remain is checked. formattedString must equal prefix + remain, because hashCode uses it
	 * while equals does not; parse satisfies this by splitting aString at its first character.
	 */
	protected Profile(char prefix, String remain, String formattedString) throws IllegalArgumentException {

		if (remain == null) {
			throw new IllegalArgumentException("Invalid null argument.");
		}
		if (remain.length() < 1) {
			throw new IllegalArgumentException("Invalid format, string is too short: "
					+ remain + ".");
		}
		this.prefix = prefix;
		this.remain = remain;
		this.fullFormattedString = formattedString;
	}

	/**
	 * Compares this profile to the specified object. The result is <code>true</code> if and
	 * only if the argument is not <code>null</code> and is a <code>Profile</code> object
	 * that represents the same profile key as this object.
	 * <p>
	 * <b>Note</b> that two UserReference having the same {@code user.login} but different
	 * {@code ServiceKey} targetting this user will return {@code true}. In other words, the
	 * {@code ServiceKey} are not taken into account while checking for equality.
	 *
	 * @param anObject
	 *                 The object to compare this <code>Profile</code> against.
	 * @return <code>true</code> if the given object represents a <code>Profile</code>
	 *         equivalent to this profile, <code>false</code> otherwise.
	 */
	@Override
	public boolean equals(final Object anObject) {

		if (anObject == this) {
			return true;
		}
		if (anObject == null) {
			return false;
		}
		// Compares type prefix and name only; the formatted string and any service privileges are
		// ignored.
		if (anObject instanceof Profile) {
			final Profile obj = (Profile) anObject;
			if (prefix == obj.prefix) {
				if (remain.equals(obj.remain)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns a hash code value for this profile.
	 *
	 * @return a hash code value for this object.
	 */
	@Override
	public int hashCode() {
		// Agrees with equals only because fullFormattedString is prefix + remain for every
		// constructor call in this file.
		return fullFormattedString.hashCode();
	}

	/**
	 * Checks if this profile is a built-in security role, that is a role which corresponds
	 * to a profile for which a constant value is defined in {@link Profile} (
	 * {@link #ADMINISTRATOR}, {@link #EVERYONE}, {@link #READ_ONLY} or {@link #OWNER}).
	 * <p>
	 * Notice the difference with {@link #isBuiltInAdministrator}, which will only return
	 * <code>true</code> for profile {@link #ADMINISTRATOR}, not for other built-in
	 * profiles.
	 *
	 * @return <code>true</code> if this profile is a built-in profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isBuiltIn() {
		// True for every 'B' profile, including the private provider role.
		return prefix == BUILT_IN_ROLE_PREFIX;
	}

	/**
	 * Checks if this profile is the built-in {@link #ADMINISTRATOR} profile.
	 *
	 * @return <code>true</code> if this profile is the built-in {@link #ADMINISTRATOR}
	 *         profile; <code>false</code> otherwise.
	 */
	public boolean isBuiltInAdministrator() {
		return equals(ADMINISTRATOR);
	}

	/**
	 * Checks if this profile is the built-in {@link #READ_ONLY} profile.
	 *
	 * @return <code>true</code> if this profile is the built-in {@link #READ_ONLY} profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isBuiltInReadOnly() {
		return equals(READ_ONLY);
	}

	/**
	 * Checks if this profile is the built-in {@link #EVERYONE} profile.
	 *
	 * @return <code>true</code> if this profile is the built-in {@link #EVERYONE} profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isBuiltInEveryone() {
		return equals(EVERYONE);
	}

	/**
	 * Checks if this profile is the built-in {@link #OWNER} profile.
	 *
	 * @return <code>true</code> if this profile is the built-in {@link #OWNER} profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isBuiltInOwner() {
		return equals(OWNER);
	}

	/**
	 * Checks if this profile is a specific role profile, that is a profile of a
	 * security role declared for EBX internal users.
	 *
	 * @return <code>true</code> if this profile is a specific role profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isSpecificRole() {
		return prefix == SPECIFIC_ROLE_PREFIX;
	}

	/**
	 * Returns the name of this profile, without its type prefix.
	 */
	public String getLabel() {
		return remain;
	}

	/**
	 * Checks if this profile is a user reference profile.
	 *
	 * @return <code>true</code> if this profile is a user reference profile;
	 *         <code>false</code> otherwise.
	 */
	public boolean isUserReference() {
		return prefix == USER_REFERENCE_PREFIX;
	}

	/**
	* Generate a user friendly, and often lengthy description of the profile, suited for
	* trace, error message or other non parseable display.
	*
	* @return a human-readable description of the profile.
	*/
	@Override
	public String toString() {

		// Not meant for parsing; use format for round trips.
		return new OToString(this).appendBasic(fullFormattedString).finish();
	}


	/**
	 * Returns a string representation of this object, suitable to be parsed by
	 * {@link #parse}.
	 */
	public String format() {
		// parse(p.format()) returns a profile equal to p.
		return fullFormattedString;
	}

}
