/*
 * Produces a shortened session id for log output, so a full id is not written to logs. The session
 * and session-info overloads each hand off to the next and end in the string version. That version
 * keeps only the tail of the id, and the tail gets longer as the id gets longer.
 */
package com.daldador.core.session;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

import java.security.SecureRandom;

@SuppressWarnings("deprecation")
@EBXInternalAPI
public final class UserSessionUtils {

    private static final SecureRandom RANDOM_GENERATOR = new SecureRandom();

    private UserSessionUtils() {
    }

    /**
     * A null session yields null rather than a shortened id.
     */
    public static String buildSessionIdForLog(UserSession aUserSession) {
        if (aUserSession == null) {
            return null;
        }
        return buildSessionIdForLog(aUserSession.getSessionInfo());
    }

    public static String buildSessionIdForLog(UserSession_sessionInfo aUserSession) {
        return buildSessionIdForLog(aUserSession.getSessionId());
    }

    public static String buildSessionIdForLog(String aSessionId) {
        // Both null and empty ids yield null.
        if (StringUtils.isEmpty(aSessionId)) {
            return null;
        }
        // A 12-character id keeps the characters from index 10 on, so the log gets "..." plus its
        // last 2. A 30-character id keeps its last 15.
        int len = aSessionId.length();
        if (len <= 5) {
            // Very short ids get a random prefix instead of being truncated
            int i = RANDOM_GENERATOR.nextInt() % 100000;
            // The id itself is kept whole, after "..." and the random number.
            return  "..." + String.valueOf(i + 1) + aSessionId;
        } else if (len <= 10) {
            return "..." + aSessionId.substring(5);
        } else if (len <= 20) {
            return "..." + aSessionId.substring(10);
        } else {
            return "..." + aSessionId.substring(15);
        }
    }

}
