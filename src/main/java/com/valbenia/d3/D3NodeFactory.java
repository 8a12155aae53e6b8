package com.valbenia.d3;

import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

/**
 * Factory class to access a D3 node
 * 
 */@EBXPublicAPI
public final class D3NodeFactory {

    /** The singleton instance */
    private static D3NodeFactory INSTANCE = null;

    /** The repository */
    private final Repository repository;

    /** The current node */
    private final D3NodeCurrent currentNode;

    /**
     * Constructor.
     * 
     * @param aRepository
     *            the repository
     */
    private D3NodeFactory(final Repository aRepository) {
        this.repository = aRepository;

        // In single-node mode there is no current node, so getCurrentD3Node returns null.
        if (VM.properties.getD3Properties().getMode().isSingleNode()) {
            this.currentNode = null;
        } else {
            this.currentNode = new D3NodeReadOnly(aRepository);
        }
    }

    /**
     * Gets an instance.
     * @param aRepository the Repository
     * @return the instance, never {@code null}
     */
    public static D3NodeFactory getInstance(Repository aRepository) {
        if (aRepository == null) {
            throw new NullPointerException("Repository is required.");
        }
        // The first repository passed creates the singleton; later calls get the same instance
        // whatever repository they pass.
        if (D3NodeFactory.INSTANCE == null) {
            D3NodeFactory.INSTANCE = new D3NodeFactory(aRepository);
        }
        return D3NodeFactory.INSTANCE;
    }

    /**
     * Creates a D3NodeAsMaster for the <b>master</b>.
     * 
     * @param aSession
     *            the session
     * @return a D3NodeAsMaster
     * @throws IllegalStateException
     *             if this method is called in batch mode or if the current node is not in master mode
     */
    public D3NodeAsMaster createForMasterFromSession(Session aSession) {
        // Batch mode is rejected before the constructor's own master-mode check runs.
        if (VM.getMode().isServerless()) {
            throw new IllegalStateException("Cannot be called in Batch Mode.");
        }
        return new D3NodeAsMasterImpl(this.repository, aSession);
    }

    /**
     * Creates a D3NodeAsSlave for the <b>replica</b>.
     * 
     * @param aSession
     *            the session
     * @return a D3NodeAsSlave
     * @throws IllegalStateException
     *             if this method is called in batch mode or if the current node is not in slave mode
     */
    public D3NodeAsSlave createForSlaveFromSession(Session aSession) {
        if (VM.getMode().isServerless()) {
            throw new IllegalStateException("Cannot be called in Batch Mode.");
        }
        // The slave node keeps no session, so aSession is not forwarded.
        return new D3NodeAsSlaveImpl(this.repository);
    }

    /**
     * Gets a D3Node instance for the current node.
     * 
     * @return a D3Node instance representing the current node; null in single node mode.
     */
    public D3Node getCurrentD3Node() {
        return this.currentNode;
    }

    /**
     * Indicates if the current node is in master mode.
     * 
     * @return true if the node is in master mode, false otherwise
     * 
     * @see #getCurrentD3Node()
     */
    public boolean isMasterNode() {
        // The mode is read from the VM properties on every call, not from the current node.
        return VM.properties.getD3Properties().getMode().isMaster();
    }

    /**
     * Indicates if the current node is in slave mode.
     * 
     * @return true if the node is in slave mode, false otherwise
     * 
     * @see #getCurrentD3Node()
     */
    public boolean isSlaveNode() {
        return VM.properties.getD3Properties().getMode().isSlave();
    }
}
