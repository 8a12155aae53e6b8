/*
 * Stores the users, the registered specific roles and each role's member set for DirectoryForTest,
 * which reads them through the getters. addUserInRole requires the user, and any specific role, to
 * be added first; otherwise it throws IllegalArgumentException.
 */
package com.daldador.test;

import com.valbenia.service.Role;
import com.valbenia.service.UserReference;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Contains data on which {@link DirectoryForTest} can rely to implement its hook methods.
 */
public final class DirectoryForTestCache {

	private final Set<UserReference> users = new HashSet<UserReference>();
	private final Set<Role> roles = new HashSet<Role>();
	/**
	 * A role's member set is created on first assignment and stays in place, possibly empty, after
	 * removals.
	 */
	private final Map<Role, Set<UserReference>> usersInRoles = new HashMap<Role, Set<UserReference>>();

	DirectoryForTestCache() {
		super();
	}

	public void addUser(UserReference aUserToAdd) {
		// A null user throws NullPointerException, while addRole silently ignores a null role.
		Objects.requireNonNull(aUserToAdd);
		this.users.add(aUserToAdd);
	}

	public void addRole(Role aRoleToAdd) {
		if (aRoleToAdd == null) {
			return;
		}
		this.roles.add(aRoleToAdd);
	}

	public void addUserInRole(UserReference aUser, Role aRole) {
		if (this.users.contains(aUser) == false) {
			throw new IllegalArgumentException(aUser.format()+ "is not a known user.");
		}
		// Built-in roles skip this check, so they need no addRole.
		if (aRole.isSpecificRole() && (this.roles.contains(aRole) == false)) {
			throw new IllegalArgumentException(aRole.format()+ "is not a known role.");
		}

		Set<UserReference> usersInRole = this.usersInRoles.computeIfAbsent(
			aRole,
			r -> new HashSet<UserReference>());
		usersInRole.add(aUser);
	}

	public boolean removeUserInRole(UserReference aUserReference, Role aRole) {
		Set<UserReference> usersInRole = this.usersInRoles.get(aRole);
		if (usersInRole == null) {
			return false;
		}
		return usersInRole.remove(aUserReference);
	}

	public Set<UserReference> getUsers() {
		// Returns the live set; changes made through it alter the directory.
		return this.users;
	}

	public Set<Role> getRoles() {
		return this.roles;
	}

	public Map<Role, Set<UserReference>> getUsersInRoles() {
		return this.usersInRoles;
	}
}
