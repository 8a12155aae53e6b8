/*
 * Child compiler bound to one OResource. setupResource passes this compiler to the resource's own
 * setupResource, and the resource is exposed to the compilation context for lookups and log
 * strings.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;

/**
 * A compiler for a single resource.
 */
public final class OResourceCompiler extends ChildCompiler {

    protected final OResource resource;

    public OResourceCompiler(CompilationContext aCompilationRequester, OResource aResource) {
        super(aCompilationRequester);

        resource = aResource;
    }

    @Override
    public OResource getCurrentResource() {
        return resource;
    }

    /**
     * Calls {@link OResource#setupResource} for the resource with this compiler.
     */
    public final void setupResource() throws OCompilationError {
        // The resource can read context from this compiler; for example, OModuleResource calls
        // getModule() to resolve its module alias.
        resource.setupResource(this);
    }

    @Override
    public void toStringDetail(OToString anOToString) {
        anOToString.appendItem(resource);
    }
}
