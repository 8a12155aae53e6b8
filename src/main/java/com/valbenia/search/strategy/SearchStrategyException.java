/*
 * Checked exception visible only inside this package, adding no fields or constructors of its own.
 */
package com.valbenia.search.strategy;

final class SearchStrategyException extends Exception {
}
