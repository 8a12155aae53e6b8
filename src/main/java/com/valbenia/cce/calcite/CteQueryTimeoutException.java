package com.valbenia.cce.calcite;

/**
 * This unchecked exception is thrown on the exceeded query timeout.
 */
final class CteQueryTimeoutException extends RuntimeException {

    /**
     * Thrown by forEach when waiting for the iteration exceeds the given timeout.
     */
    CteQueryTimeoutException(String aMessage) {
        super(aMessage);
    }

}
