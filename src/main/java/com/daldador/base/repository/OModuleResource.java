/*
 * Adds an owning Module to OResource and resolves that owner during compilation. Before setup,
 * _tmp_range holds the module alias. When _tmp_setupDone is false, setupResource resolves that
 * alias against the compiling module and asks the subclass for the resource type. It stores both,
 * with the file name, through _initialize, then runs the superclass setup. Repository lookup,
 * reloadability, formatting and equality all depend on the owner afterwards.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

/**
 * A default implementation for a resource which is contained by a {@link Module module}.
 *
 */
@EBXInternalAPI
public abstract class OModuleResource extends OResource {

    /**
     * The module which owns this resource
     */
    protected Module moduleOwner;

    protected OModuleResource() {
        super();
    }

    /**
     * Initializes the owner module, the resource type and the resource name.
     */
    protected final void _initialize(Module aModuleOwner, OResourceType aResourceType, String aResourceName) {
        // setResourceName ignores null, so a null name leaves resourceName as it was and
        // getResourceName falls back to _tmp_resourceFileName.
        moduleOwner = aModuleOwner;
        resourceType = aResourceType;
        setResourceName(aResourceName);
    }

    protected abstract OResourceType _setup_tmp_resourceType(OResourceCompiler aRComp) throws OCompilationError;

    protected final Module _setup_tmp_range(OResourceCompiler rComp) throws OCompilationError {

        // The alias is resolved relative to the module being compiled. If it is unknown, an
        // ERROR-severity OCompilationError names the alias, that module and the descriptor path.
        Module result = rComp.getModule().resolveAliasOrNull(_tmp_range);
        if (result == null) {

            throw new OCompilationError(
                    CompilationMessages.get_Resource_ModuleUnknown(Severity.ERROR, _tmp_range,
                            rComp.getModule(), "/WEB-INF/ebx/module.xml"));
        }
        return result;
    }

    @Override
    public final OResource createResource(String aResourceName) {
        // The new resource keeps this resource's type and owner; only its name differs.
        return resourceType.createResource(moduleOwner, aResourceName);
    }

    @Override
    public boolean equalsToResource(OResource otherResource) {

        if (otherResource == this) {
            return true;
        }

        // The base comparison covers type, name and the temporary fields. The owner must then be
        // the very same Module instance.
        if (super.equalsToResource(otherResource) == false) {
            return false;
        }

        if ((otherResource instanceof OModuleResource) == false) {
            return false;
        }
        OModuleResource other = (OModuleResource) otherResource;

        if (other.moduleOwner != this.moduleOwner) {
            return false;
        }

        return true;
    }

    public final Module getModuleOwner() {
        return moduleOwner;
    }

    @Override
    public final ResourcesRepository getResourcesRepository() {
        ResourcesRepository rep = resourceType.getResourcesRepository(moduleOwner);
        // Raises InvalidModelException instead of returning null when the type has no repository
        // for this module.
        if (rep == null) {
            throw new InvalidModelException(toStringForLog() + ": " + "module has no the repository needed for this type of resource.");
        }
        return rep;
    }

    @Override
    protected final boolean isResourceReloadable() {
        // Requires moduleOwner to be set, that is, setup must have already run.
        return moduleOwner.getModuleProperties().isResourcesReloadable();
    }

    @Override
    protected void setupResource(OResourceCompiler rComp) throws OCompilationError {
        // _tmp_setupDone starts true in OResource, so this block runs only where a resource
        // cleared it, and then only once. The range is resolved before the type. If either step
        // fails, the flag stays false.
        if (_tmp_setupDone == false) {
            _initialize(_setup_tmp_range(rComp), _setup_tmp_resourceType(rComp), _tmp_resourceFileName);
            _tmp_setupDone = true;
        }

        super.setupResource(rComp);
    }

    @Override
    public final String formatResource() {
        // Builds the three-token form that parseResource reads: owner "core", type key "model" and
        // name "a.xsd" give "core:model:a.xsd".
        return moduleOwner.getModuleName().getStringName() + OResource.FormatSeparationChar + resourceType.getResourceTypeKey()
                + OResource.FormatSeparationChar + this.getResourceName();
    }

    @Override
    public final String getContainerDisplayString() {
        // Before setup the owner is null, so the alias name is shown instead.
        return moduleOwner == null ? _tmp_range.getStringName() : this.getModuleOwner().getModuleName().getStringName();
    }
}
