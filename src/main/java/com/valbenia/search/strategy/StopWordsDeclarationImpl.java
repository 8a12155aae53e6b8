/*
 * Holds one stop-words declaration: the protected constructor, reached through
 * StopWordsDeclaration.of or from subclasses, stores the key, label and description in final
 * fields, and each getter returns the stored reference as given.
 */
package com.valbenia.search.strategy;

import com.daldador.base.text.UserMessage;

public class StopWordsDeclarationImpl implements StopWordsDeclaration {

    private final StopWordsKey key;
    private final UserMessage userLabel;
    private final UserMessage userDescription;

    /**
     * Constructor.
     *
     * @param aKey
     *            key of the stop words.
     * @param aUserLabel
     *            label.
     * @param aUserDescription
     *            description.
     */
    protected StopWordsDeclarationImpl(StopWordsKey aKey, UserMessage aUserLabel, UserMessage aUserDescription) {
        super();
        // Nothing is checked here, so a null key, label or description is kept and later returned
        // as null.
        key = aKey;
        userLabel = aUserLabel;
        userDescription = aUserDescription;
    }

    @Override
    public UserMessage getUserLabel() {
        return userLabel;
    }

    @Override
    public UserMessage getUserDescription() {
        return userDescription;
    }

    @Override
    public StopWordsKey getStopWordsKey() {
        return key;
    }
}
