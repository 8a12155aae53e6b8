/*
 * Represents a session path as an ordered list of keys, kept together with its dash-joined text
 * form. parseString splits text into keys, while forKey and concatenate build paths one key at a
 * time and produce the same text that parseString would read back for dash-free keys. Instances
 * never change after construction. Equality and hashing use only the key list.
 */
package com.daldador.core.session;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class UserSessionPath {

    public final static UserSessionPath parseString(String aString) {

        List<UserSessionKey> keys;
        keys = new ArrayList<>();

        // Rejects both null and "" with the same message, before any splitting.
        if (aString == null || aString.length() == 0) {
            throw new IllegalArgumentException("Argument is null.");
        }

        int pos = 0;

        while (true) {
            // Each dash ends a key, so "a-b" gives "a" and "b", and "a-" gives "a" and an empty
            // key.
            int nextPos = aString.indexOf("-", pos);

            if (nextPos == -1) {
                String key = aString.substring(pos);
                keys.add(UserSessionKey.forString(key));
                return new UserSessionPath(aString, keys);
            }

            String key = aString.substring(pos, nextPos);
            keys.add(UserSessionKey.forString(key));
            pos = nextPos + 1;
            continue;

        }

    }

    public final static UserSessionPath forKey(UserSessionKey aKey) {
        List<UserSessionKey> keys = new ArrayList<>();
        keys.add(aKey);
        return new UserSessionPath(aKey.format(), keys);
    }

    public final static UserSessionPath concatenate(UserSessionPath aPath,
            UserSessionKey aKey) {

        List<UserSessionKey> keys;
        // Copies the list, so the source path keeps its own keys unchanged.
        keys = new ArrayList<>(aPath.keys);
        keys.add(aKey);

        // Appending "3" to path "1-2" gives text "1-2-3" and keys 1, 2, 3.
        String representation = aPath.format() + "-" + aKey.format();

        return new UserSessionPath(representation, keys);

    }

    private final String formatted;
    private final List<UserSessionKey> keys;

    private UserSessionPath(String formatted, List<UserSessionKey> keys) {
        this.formatted = formatted;
        this.keys = keys;
    }

    public String format() {
        return this.formatted;
    }

    public UserSessionKey getLastKey() {
        // Every factory adds at least one key, so this index is never below zero.
        int index = this.keys.size() - 1;
        return getKeyAt(index);
    }

    /**
     * An index outside 0 to getSize()-1 makes the list throw IndexOutOfBoundsException.
     */
    public UserSessionKey getKeyAt(int index) {
        return this.keys.get(index);
    }

    @Override
    public String toString() {
        return new OToString(this).appendItem(format()).finish();
    }

    public int getSize() {
        return keys.size();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only keys feed the hash, matching equals, which also ignores the formatted text.
        result = prime * result + ((keys == null) ? 0 : keys.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserSessionPath other = (UserSessionPath) obj;
        if (keys == null) {
            if (other.keys != null)
                return false;
        } else if (!keys.equals(other.keys))
            return false;
        return true;
    }

}
