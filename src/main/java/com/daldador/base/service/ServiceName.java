/*
 * Service names are interned: forName returns one shared instance per string, creating it on the
 * first request under the class lock. Equality stays object identity because equals is not
 * overridden. Identity works as equality for map keys because each string maps to a single
 * instance. The hash is the string's hash, computed once.
 */
package com.daldador.base.service;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public final class ServiceName {

    private final String name;

    /**
     * Equals name.hashCode(), fixed at construction.
     */
    private final int _hashCache;

    // Map <String, ServiceName>
    private final static Map<String, ServiceName> instances = new HashMap<>();

    private ServiceName(final String name) {
        this.name = name;
        this._hashCache = name.hashCode();
    }

    /**
     * Returns the service name for the specified String, creating it if needed.
     */
    @EBXInternalAPI
    public static synchronized ServiceName forName(final String name) {
        // Synchronized so two threads asking for a new name cannot create two instances. A null
        // name reaches the constructor and fails on name.hashCode().
        ServiceName pn = instances.get(name);
        if (pn == null) {
            pn = new ServiceName(name);
            instances.put(name, pn);
        }
        return pn;
    }

    public final OperationName getOperation(final String anOperationName) {
        return OperationName.forName(this, anOperationName);
    }

    public final String getString() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        return this._hashCache;
    }

    @Override
    public final String toString() {
        return new OToString(this).appendItem(getString()).finish();
    }

}
