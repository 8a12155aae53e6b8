/*
 * Keeps a process-wide registry of REST application descriptions, grouped under a module or webapp
 * name, and makes sure an OpenAPI activation request reaches its application in either call order.
 * If activation is asked for before the application is registered, the class name is parked in a
 * pending map and applied by registerApplication; if the application is already known, it is
 * activated at once. The public methods that read or change the maps synchronize on the single
 * instance. Registration also logs an info line and a debug summary of the application's
 * resources, providers and properties.
 */
package com.valbenia.rest.internal.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.rest.internal.RESTRegistrationServlet;
import com.valbenia.rest.internal.administration.RtkApplicationDesc;
import com.valbenia.rest.internal.administration.RtkCommonDesc;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

public final class RegistrationServletUtility
{
    public static final RegistrationServletUtility SINGLETON = new RegistrationServletUtility();
    /**
     * Registered applications per module or webapp name; a set is created on the first
     * registration under a name, and entries are never removed here.
     */
    private final ConcurrentMap<String, Set<RtkApplicationDesc>> applications = new ConcurrentHashMap<>();
    /**
     * Class names whose OpenAPI description was requested before their application was registered,
     * keyed the same way; names are removed as they are applied.
     */
    private final ConcurrentMap<String, Set<String>> activateOpenApiOnApplication = new ConcurrentHashMap<>();

    private RegistrationServletUtility()
    {
        // Singleton
    }

    public static String normalizeServletMapping(String anApplicationPath)
    {
        if (StringUtils.isEmpty(anApplicationPath)) {
            return "";
        }

        if (anApplicationPath.endsWith("/*")) {
            return anApplicationPath;
        }

        if (anApplicationPath.endsWith("/")) {
            return anApplicationPath + "*";
        }

        return anApplicationPath + "/*";
    }

    public synchronized void activateOpenApiOnApplication(String aModuleNameOrWebappName,
                                                          String anAppClassCanonicalName)
    {
        // Requests without a module name or class name are ignored without any message.
        if (StringUtils.isEmpty(aModuleNameOrWebappName) || StringUtils.isEmpty(anAppClassCanonicalName)) {
            return;
        }
        RtkApplicationDesc application = getApplication(aModuleNameOrWebappName, anAppClassCanonicalName);
        if (application == null) {
            // The pending set for the name is created on demand; adding the same class twice has
            // no extra effect because it is a set.
            activateOpenApiOnApplication.compute(aModuleNameOrWebappName, (key, value) -> {
                if (value == null) {
                    return new HashSet<String>() {
                        {
                            add(anAppClassCanonicalName);
                        }
                    };
                }
                value.add(anAppClassCanonicalName);
                return value;
            });
        } else {
            application.activateOpenApiDesc();
        }
    }

    public synchronized RtkApplicationDesc getApplication(String aModuleNameOrWebappName, String anAppClassCanonicalName)
    {
        // Matches on the canonical class name and returns the first hit, or null when nothing
        // under that name matches.
        return getApplications(aModuleNameOrWebappName).stream()
                                              .filter(app -> app.getClassCanonicalName().equals(anAppClassCanonicalName)) //
                                              .findFirst() //
                                              .orElse(null);
    }

    public Set<RtkApplicationDesc> getApplications(ModuleName aModuleName)
    {
        return getApplications(aModuleName.getStringName());
    }

    private synchronized Set<RtkApplicationDesc> getApplications(String aModuleNameOrWebappName)
    {
        Set<RtkApplicationDesc> applications =
            this.applications.getOrDefault(aModuleNameOrWebappName, Collections.emptySet());
        // The returned set is a read-only view of the live set, so later registrations under the
        // same name show through it; an unknown name gives an empty set.
        return Collections.unmodifiableSet(applications);
    }

    public synchronized void registerApplication(String aModuleNameOrWebappName,
                                                 RtkApplicationDesc aRESTApplication)
    {
        if (aRESTApplication == null) {
            return;
        }
        Set<RtkApplicationDesc> applicationsDesc =
            applications.computeIfAbsent(aModuleNameOrWebappName, key -> new HashSet<>());
        applicationsDesc.add(aRESTApplication);
        // remove returns true only when a pending request existed, so a parked activation is
        // applied once and then consumed.
        Set<String> openApiToActivate = activateOpenApiOnApplication.get(aModuleNameOrWebappName);
        if (openApiToActivate != null && openApiToActivate.remove(aRESTApplication.getClassCanonicalName())) {
            aRESTApplication.activateOpenApiDesc();
        }

        VM.log.restServicesInfo("The REST application [" + aRESTApplication.getClassCanonicalName()
                + "] has been registered for module [" + aModuleNameOrWebappName + "].");
        StringBuilder messageDebug = new StringBuilder();
        messageDebug.append("The REST application [").append(aRESTApplication.getClassCanonicalName())
                .append("] configuration:").append(TextUtils.LINE_SEPARATOR);
        messageDebug.append(
                        "----------------------------------------------------------------------------------------------------")
                .append(TextUtils.LINE_SEPARATOR);
        messageDebug.append("Resource class(es):").append(TextUtils.LINE_SEPARATOR);

        // Avoid showing internal classes informations
        Predicate<RtkCommonDesc> notInternalDescPredicate =
            desc -> !desc.getClassCanonicalName().startsWith(RESTRegistrationServlet.class.getPackage().getName());

        // Descriptions whose class name starts with the package name of RESTRegistrationServlet,
        // subpackages included, are left out of the resource and provider lists; all properties
        // are listed.
        aRESTApplication.getResourcesDescription().stream().filter(notInternalDescPredicate)
                        .forEach(desc -> messageDebug.append("\t").append(desc).append(TextUtils.LINE_SEPARATOR));

        messageDebug.append(TextUtils.LINE_SEPARATOR);
        messageDebug.append("Custom provider(s):").append(TextUtils.LINE_SEPARATOR);
        aRESTApplication.getProvidersDescription().stream().filter(notInternalDescPredicate)
                        .forEach(desc -> messageDebug.append("\t").append(desc).append(TextUtils.LINE_SEPARATOR));

        messageDebug.append(TextUtils.LINE_SEPARATOR);
        messageDebug.append("Property(ies):").append(TextUtils.LINE_SEPARATOR);
        aRESTApplication.getProperties().forEach((key, value) -> messageDebug.append("\t").append(key).append(": ")
                                                                     .append(value).append(TextUtils.LINE_SEPARATOR));
        messageDebug
            .append("----------------------------------------------------------------------------------------------------");
        VM.log.restServicesDebug(messageDebug.toString());
    }
}
