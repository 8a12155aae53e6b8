package com.daldador.base.service;

import com.daldador.base.validation.CompilationContext;
import com.daldador.core.fsm.FSMCompiler;
import com.daldador.core.service.AbstractConfigurationFacade;

/**
 * Configuration context handed to each service; messages added here go to the FSM compiler that
 * created it.
 */
public final class ServiceConfigurationContext extends AbstractConfigurationFacade {

    protected final FSMCompiler compiler;

    protected ServiceConfigurationContext(FSMCompiler aCompiler) {
        // The facade's module is taken from the compiler, so both refer to the same module.
        super(aCompiler.getModule());
        compiler = aCompiler;
    }

    /**
     * Add an error message to the compiler object.
     *
     * @param message the message which must be added.
     */
    public void addErrorMessage(String message) {
        compiler.addSpecificCompilationError(message);
    }

    /**
     * Add an info message to the compiler object.
     *
     * @param aMessage the message which must be added.
     */
    public void addInfoMessage(String aMessage) {
        compiler.addSpecificCompilationInfo(aMessage);
    }

    /**
     * Add a warning message to the compiler object.
     *
     * @param message the message which must be added.
     */
    public void addWarningMessage(String message) {
        compiler.addSpecificCompilationWarning(message);
    }

    /**
     * Exposes the compiler only through its CompilationContext view.
     */
    protected final CompilationContext basicGetCompiler() {
        return this.compiler;
    }
}
