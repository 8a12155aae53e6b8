package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.instance.BranchKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

/**
 * This interface provides access to an API to <b>create</b>
 * a delivery dataspace or to <b>force</b> the registration of a local dataspace on a replica node.
 */
@EBXPublicAPI
public interface D3NodeAsSlaveOnStartup extends D3NodeAsSlave {

    /**
     * Creates a delivery dataspace using the provided key.
     * <br>
     * If the dataspace already exists, it is checked to be a valid delivery dataspace for a D3 Replica
     * node. If yes, it is returned, if no an {@link IllegalArgumentException} is thrown.
     * 
     * @param aDataspaceKey
     *            the provided dataspace key
     * @return the created dataspace ({@link AdaptationHome}) or the found dataspace in the repository.
     * @throws OperationException
     *             if there is failure during the creation operation
     */
    AdaptationHome createDeliveryDataspace(BranchKey aDataspaceKey) throws OperationException;

    /**
     * Forces the registration of the given delivery dataspace.
     * 
     * @param aDataspace
     *            the delivery dataspace
     * @throws OperationException
     *             if the operation is not possible
     */
    void registerDeliveryDataspace(AdaptationHome aDataspace) throws OperationException;

    /**
     * Returns the {@link D3ReceiveBroadcastTrigger} class if already registered, null otherwise.
     * 
     * @param aDataspace
     *            the delivery dataspace
     * @return a BroadcastTrigger class or null
     * @throws IllegalArgumentException
     *             if the dataspace is null
     */
    Class<? extends D3ReceiveBroadcastTrigger> getRegisteredBroadcastTrigger(AdaptationHome aDataspace)
        throws OperationException;

    /**
     * Registers a BroadcastTrigger ({@link D3ReceiveBroadcastTrigger}) for this delivery dataspace.
     * 
     * @param aDataspace
     *            the delivery dataspace
     * @param aTriggerOrNull
     *            a {@link D3ReceiveBroadcastTrigger} class, or null
     * @throws IllegalArgumentException
     *             if the aDataspace is null
     */
    void registerBroadcastTrigger(
        AdaptationHome aDataspace,
        Class<? extends D3ReceiveBroadcastTrigger> aTriggerOrNull) throws OperationException;

    /**
     * Creates a {@link Session} for the given user.
     * 
     * @param aLogin
     *            the login of the user
     * @return an instance of {@link Session} for this user
     */
    Session createSystemUserSession(String aLogin);

}
