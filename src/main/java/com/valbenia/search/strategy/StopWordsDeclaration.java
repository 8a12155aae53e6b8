package com.valbenia.search.strategy;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 *
 * Interface used to declare a custom list of stop words to be used in the search engine.
 */
@EBXPublicAPI
public interface StopWordsDeclaration {

    /**
     * Creates an {@link StopWordsDeclaration} with the specified key, label and description.
     *
     * @param aKey
     *            the <code>StopWordsDeclaration</code> key.
     * @param aUserLabel
     *            user label, can be <code>null</code>.
     * @param aUserDescription
     *            user description, can be <code>null</code>.
     *
     * @return newly created instance.
     */
    static StopWordsDeclaration of(StopWordsKey aKey, UserMessage aUserLabel, UserMessage aUserDescription) {
        // Each call returns a new instance; the key is not checked here, and the label and
        // description may be null.
        return new StopWordsDeclarationImpl(aKey, aUserLabel, aUserDescription);
    }

    /**
     * Returns the user label of this object, if it exists.
     *
     * @return user label if exists, <code>null</code> if not.
     */
    UserMessage getUserLabel();

    /**
     * Returns the user description of this object, if it exists.
     *
     * @return user description if exists, <code>null</code> if not.
     */
    UserMessage getUserDescription();

    /**
     * Returns the key of the list of stop words.
     *
     * @return key of the list of stop words.
     */
    StopWordsKey getStopWordsKey();
}
