package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class that returns existing users.
 *
 */
@EBXInternalAPI
public final class DdeUserHelper {

    private DdeUserHelper() {
        // utility class, not supposed to be instantiated
    }

    /**
     * Returns all existing users from the EBX repository.
     * 
     * @param aDirectory
     * @return the whole set of existing user
     */
    @Deprecated
    private static List<DirectoryDefault.UserEntity> getAllUsers(DirectoryDefault aDirectory) {

        List<DirectoryDefault.UserEntity> users = new ArrayList<>();
        AdaptationTable userTable = aDirectory.getUserAdaptationTable();
        Request request = userTable.createRequest();
        RequestResult result = request.execute();
        try {
            Adaptation adaptation;
            while ((adaptation = result.nextAdaptation()) != null) {
                users.add(new DdeUserImpl(adaptation, aDirectory));
            }
        } finally {
            result.close();
        }

        return users;
    }

    /**
     * Lookup users by email, excluding built-in administrators. <br>
     */
    public static List<DirectoryDefault.UserEntity> lookupUsersWithEmail(String email, DirectoryDefault aDirectory) {
        List<DirectoryDefault.UserEntity> users = new ArrayList<>();
        // Scans the full user table on every call.
        Iterator<DirectoryDefault.UserEntity> iter = getAllUsers(aDirectory).iterator();

        while (iter.hasNext()) {
            DirectoryDefault.UserEntity u = iter.next();
            // Matching ignores case and surrounding whitespace on both sides. Users with no email
            // never match. A null email argument throws here.
            if (u.getEmail() != null && u.getEmail().trim().equalsIgnoreCase(email.trim()) && !u.isBuiltInAdministrator()) {
                users.add(u);
            }
        }
        return users;
    }

    /**
     * Returns user objects holding information for all built-in administrators of the directory.
     * 
     * @param aDirectory the directory
     * @return information for all built-in administrators of the directory.
     */
    public static List<DirectoryDefault.UserEntity> getAllAdministratorUsers(DirectoryDefault aDirectory) {
        List<DirectoryDefault.UserEntity> admins = new ArrayList<>();
        Iterator<DirectoryDefault.UserEntity> it = getAllUsers(aDirectory).iterator();
        while (it.hasNext()) {
            DirectoryDefault.UserEntity user = it.next();
            if (user.isBuiltInAdministrator()) {
                admins.add(user);
            }
        }
        // At least one built-in administrator is expected. If there is none, this throws instead
        // of returning an empty list.
        if (admins.size() > 0) {
            return admins;
        }
        throw new ShouldNotBeCalledException("No admin defined in the directory");
    }

    /**
     * Returns the user corresponding to the given user reference, or null if there is no such user in the EBX repository.
     *
     * @param aUserReference
     * @return the user corresponding to the given user reference <br>
     */
    public static DirectoryDefault.UserEntity lookupUser(UserReference aUserReference, DirectoryDefault aDirectory) {
        // Returns null rather than throwing when no record matches the reference.
        Adaptation userAdaptation = aDirectory.lookupUserAdaptation(aUserReference);
        if (userAdaptation == null) {
            return null;
        }
        return new DdeUserImpl(userAdaptation, aDirectory);
    }
}
