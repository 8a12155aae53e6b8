/*
 * Holds a named Java bean specification for an Ajax component and builds the component on demand.
 * Each call to getAjaxComponent creates and initializes a fresh bean from the spec. A creation
 * failure or a bean of the wrong type becomes an error-message component rather than an exception,
 * so callers always receive a component to display.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.JavaBeanCompiler;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootCompiler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIAjaxBeanErrorMessage;
import com.valbenia.ui.UIAjaxComponent;

@EBXInternalAPI
public final class JBSAjaxComponentDeclaration
{
    private final String name;
    private final JavaBeanSpecification spec;

    public JBSAjaxComponentDeclaration(final String name, final JavaBeanSpecification spec)
    {
        this.name = name;
        this.spec = spec;
    }

    public String getName()
    {
        return name;
    }

    public JavaBeanSpecification getSpec()
    {
        return spec;
    }

    /**
     * Hook called for each declaration by JBSAjaxComponentDeclarations.setup. It does nothing
     * here.
     */
    protected void setup(final ModuleCompiler aCompiler)
    {
        // DO NOTHING
    }

    public final UIAjaxComponent getAjaxComponent()
    {
        // The compiler is labeled with the spec's string form and collects creation problems.
        // Those problems are logged only when no bean comes back.
        final RootCompiler compiler = new JavaBeanCompiler(this.spec.toString());
        final Object bean = this.spec.createBeanAndInitializeIt(compiler);
        if (bean == null)
        {
            VM.log.logValidationResult("Creation of a Ajax component:", compiler, true);
            return new UIAjaxBeanErrorMessage(UserMessage.createError("Could not create Ajax component. See error log."));
        }

        try
        {
            // A bean of any other class fails this cast. The catch below then logs the class names
            // and returns an error component carrying the same text.
            return (UIAjaxComponent) bean;
        }
        catch (final ClassCastException ex)
        {
            final String msg = "Cannot cast " + " " + bean.getClass().getName() + " to " + UIAjaxComponent.class.getName() + ".";
            VM.log.kernelError(msg);
            return new UIAjaxBeanErrorMessage(UserMessage.createError(msg));
        }
    }

}
