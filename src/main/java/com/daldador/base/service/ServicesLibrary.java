package com.daldador.base.service;

import com.daldador.base.rule.Rule;
import com.daldador.base.rule.RuleName;
import com.daldador.core.fsm.FSMCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@EBXInternalAPI
public final class ServicesLibrary {

    /**
     * Keyed by interned ServiceName, so lookups depend on forName returning the same instance.
     */
    protected final Map<ServiceName, ServiceContainer> services = new HashMap<ServiceName, ServiceContainer>();

    /**
     * For each rule using server operations, Map a set of its operations.
     * <p>
     * Map < RuleName, Map <String, OperationName> >
     */
    protected final Map<RuleName, Map<String, OperationName>> rulesUsingOperations = new HashMap<RuleName, Map<String, OperationName>>();

    public final void addDeclarationOfRuleUsingOperation(Rule aRule, OperationName operationUsedByRule) {
        Map<String, OperationName> ruleOperationUsedMap = this.rulesUsingOperations.get(aRule.getRuleName());
        if (ruleOperationUsedMap == null) {
            ruleOperationUsedMap = new HashMap<String, OperationName>();
            this.rulesUsingOperations.put(aRule.getRuleName(), ruleOperationUsedMap);
        }
        // Keyed by the full operation string, so declaring the same operation again for a rule
        // keeps one entry.
        ruleOperationUsedMap.put(operationUsedByRule.getFullString(),
                operationUsedByRule);

    }

    public final void addService(ServiceName aName, Service aService) {
        // A service added under an existing name replaces the earlier container.
        this.services.put(aName, new ServiceContainer(aName, aService));
    }

    public final boolean doesRuleUseOperation(Rule aRule, OperationName operationUsedByRule) {
        Map<String, OperationName> ruleOperationUsedMap = this.rulesUsingOperations.get(aRule.getRuleName());
        if (ruleOperationUsedMap == null) {
            return false;
        } else {
            return ruleOperationUsedMap.get(operationUsedByRule.getFullString()) != null;
        }
    }

    /**
     * Return a service using its name.
     *
     * @param aServiceName A service name.
     * @return The service.
     */
    public final Service getService(ServiceName aServiceName) {
        return this.services.get(aServiceName).service;
    }

    /**
     * Returns null when no service is registered under the name.
     */
    public final ServiceContainer getServiceContainer(ServiceName aServiceName) {
        return this.services.get(aServiceName);
    }

    public final Iterable<ServiceName> getServiceNameIterable() {
        return this.services.keySet();
    }

    public final int getServiceQuantity() {
        return this.services.size();
    }

    /**
     * Test if a service operation exists.
     */
    public final boolean isOperationDefined(OperationName operationName) {
        // An unknown service counts as an undefined operation rather than as an error.
        ServiceContainer serviceContainer = getServiceContainer(operationName.getServiceName());
        if (serviceContainer == null) {
            return false;
        }
        return serviceContainer.isOperationDefined(operationName);
    }

    /**
     * Do post-loading setup of the services library: each service is configured and then set up.
     */
    public final void setup(FSMCompiler compiler) {
        // Configure services and prepare a cache
        final ServiceConfigurationContext cc = new ServiceConfigurationContext(compiler);
        final Iterator<ServiceContainer> it = this.services.values().iterator();
        while (it.hasNext()) {
            final ServiceContainer container = it.next();
            // For each service, configure runs first, then the methods cache is built and the
            // resources are declared.
            try {
                container.configure(cc);
                // Setting up the container builds the methods cache and registers the service resources
                container.setupServiceContainer(compiler);
            }
            catch (Throwable t) {
                // Any throwable, errors included, becomes a compilation message so the remaining
                // services are still set up. A failing service may keep a partly built methods
                // cache.
                compiler.addMessage(CompilationMessages.get_Service_Failure(t, container.service, container.getName()));
            }
        }
    }

    @Override
    public final String toString() {
        return this.getClass().getName() + "(" + this.services + ")";
    }
}
