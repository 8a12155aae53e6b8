/*
 * Declares a single no-argument, no-result operation for implementations to perform.
 */
package com.valbenia.cce.rm;

public interface Icj_DatabaseTransactions {

    void updateCases();

}
