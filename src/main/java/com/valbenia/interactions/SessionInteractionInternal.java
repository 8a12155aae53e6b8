package com.valbenia.interactions;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.lang.reflect.Constructor;

/**
 * The internal, corresponding abstract class for managing interactions related to a session.
 */
@EBXInternalAPI
public abstract class SessionInteractionInternal implements SessionInteraction {

    /**
     * The implementation is loaded by name, so this abstract class has no compile-time reference
     * to it; renaming or moving SessionInteractionImpl only fails at run time.
     */
    private static final String CLASS_NAME = "com.valbenia.interactions.SessionInteractionImpl";


    /**
     * Factory method to instantiate an instance of the internal implementation class `com.valbenia.interactions.SessionInteractionImpl`
     *
     * @param anInteractionKey The key uniquely identifying the interaction
     * @param aSession The session-related context for this interaction
     * @param aRepository The repository associated with the interaction
     *
     * @return A new instance of `SessionInteractionInternal`
     * @throws IllegalStateException if the instantiation of the `SessionInteractionImpl` class fails
     */
    public static SessionInteractionInternal newInstance(InteractionKey anInteractionKey, SessionImpl aSession, Repository aRepository) {
        try {
            // Needs a public constructor taking exactly InteractionKey, SessionImpl and
            // Repository. Any exception, including one thrown by that constructor, becomes
            // IllegalStateException with the cause kept.
            Class<?> implClass = Class.forName(CLASS_NAME);
            Constructor<?> implConstructor = implClass.getConstructor(InteractionKey.class, SessionImpl.class, Repository.class);
            return (SessionInteractionInternal) implConstructor.newInstance(anInteractionKey, aSession, aRepository);
        } catch (Exception ex) {
            throw new IllegalStateException("Failed to instantiate " + CLASS_NAME, ex);
        }
    }

    /**
     * Completes the interaction if auto-completion is enabled, otherwise updates its internal parameters.
     *
     * @param parameters The parameters to be passed when completing or updating the interaction.
     * @throws InteractionException If an error occurs during the processing of the interaction.
     */
    abstract public void completeOrUpdateInteraction(InteractionHelper.ParametersMap parameters);


    /**
     * Retrieves the unique key of the interaction.
     *
     * @return the interaction's unique key.
     */
    public abstract InteractionKey getInteractionKey();

    /**
     * Retrieves the current state of the interaction.
     *
     * @return the state of the interaction.
     */
    public abstract Interaction.State getInteractionState();

    /**
     * Checks if the interaction belongs to the EBX workflow domain.
     *
     * @return true if the interaction is part of the EBX workflow domain, false otherwise.
     */
    public abstract boolean isWorkflowDomain();

    /**
     * Creates the interaction from the interaction key of the session.
     *
     * @throws InteractionException if an error occurs while creating the interaction
     */
    public abstract void createInteractionFromInteractionKey();


    /**
     * Updates the internal parameters of the interaction and sets its state.
     *
     * @param parameters The internal parameters to be updated.
     * @param state The new state to assign to the interaction.
     */
    public abstract void updateInternalParameters(InteractionHelper.ParametersMap parameters, Interaction.State state);

}
