package com.valbenia.cce.rdb.installation;

/**
 * Some patches might be forbidden from installation; a non-null message aborts the startup.
 */
public interface DbuForbiddenPatchesChecker {
    String getMessageToThrowIfForbiddenPatch(Context context);

    public final class Context {

        private final DbuDatabaseAccess dbuAccess;

        Context(DbuDatabaseAccess aDbuAccess) {
            this.dbuAccess = aDbuAccess;
        }

        /**
         * True as soon as a REL row exists for the id, even if its end time was never written.
         */
        public boolean isPatchPresent(String aPatchId) {
            DbuPatchLevel info = dbuAccess.readPatchLevelInfo(aPatchId);
            return info != null;
        }
    }
}
