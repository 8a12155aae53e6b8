/*
 * Holds what is known about a module from its /WEB-INF/ebx/module.xml and builds the module itself
 * only on demand. createModuleProxy opens the descriptor from the module's resource repository,
 * parses it and hands the document to the private constructor, which reads the mandatory name
 * element and records the class loader. On first call, getModule and getCompiler, under the object
 * lock, create the compiler, read the XML into a Module and compile it; a reading failure clears
 * both so that a later call retries. A separate volatile state moves from INITIALIZING to
 * INITIALIZED, ENABLED or DISABLED, and once it is DISABLED only setDisabledState is accepted.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.module.ModuleRegistration;

import java.io.IOException;
import java.io.InputStream;

final class ModuleProxy implements ModuleObjectOrProxy
{
    /**
     * Lifecycle of the module registration; a newly constructed proxy is in INITIALIZING.
     */
    static enum State
    {
      INITIALIZING,
      INITIALIZED,
      ENABLED,
      DISABLED;
    }

    private final ModuleName moduleName;
    private final ModuleManifest manifest;

    private final ResourcesRepository internalResourcesRepository;

    private final ClassLoader moduleClassLoader;
    private final Namespace namespace;
    private final Element root;

    // *** module has 2 parts - definition and compilation ***
    private Module          module;
    /**
     * Set together by readAndCompileModule and cleared together by resetModuleAndCompiler; both
     * are read and written only inside synchronized methods.
     */
    private ModuleCompiler  compiler;

    private final ModuleRegistration moduleRegistrationOrNull;

    /**
     * Volatile because getState, isInitializing and the state setters take no lock.
     */
    private volatile State state;

    static ModuleProxy createModuleProxy(
        boolean                _moduleFileMustBeDefined,
        ClassLoader            _moduleClassLoader,
        ResourcesRepository    _internalResourcesRepository)
    {
        // Same as the four-argument form, with no module registration.
        return createModuleProxy(_moduleFileMustBeDefined, _moduleClassLoader, _internalResourcesRepository, null);
    }

    static ModuleProxy createModuleProxy(
        boolean                 _isModuleFileMustBeDefined,
        ClassLoader             _moduleClassLoader,
        ResourcesRepository     _internalResourcesRepository,
        ModuleRegistration      _moduleRegistrationOrNull) throws ModuleDefinitionException
    {
        // Try-with-resources closes the stream after parsing; an IOException raised while it is
        // open or being closed is reported as "File not found.".
        try (InputStream inputStream = _internalResourcesRepository.getResourceInputStreamOrNull("/WEB-INF/ebx/module.xml"))
        {
            if (inputStream == null)
            {
                // When the descriptor is optional, its absence is not an error: it is logged and
                // null is returned, meaning the repository is not a module.
                if (_isModuleFileMustBeDefined)
                {
                    ModuleDefinitionException ex = ModuleDefinitionException.newError( "File not found.",
                                                                                      _internalResourcesRepository );
                    VM.log.kernelError(ex.getMessage());
                    throw ex;
                }
                else
                {
                    VM.log.kernelInfo( "Not registered "                    +
                                       _internalResourcesRepository.toDisplayString() +
                                       " as a "                             +
                                       _ProductInfo.getProductName(For.LOG) +
                                       " module: file /WEB-INF/ebx/module.xml does not exist in it." );
                    return null;
                }
            }

            // OK - we have input stream to module.xml
            final ModuleProxy mp;
            // Any failure here is wrapped as "Unexpected error when reading XML.", including the
            // constructor's own ModuleDefinitionException for a missing name and its BootException
            // for a null class loader.
            try
            {
                mp = new ModuleProxy( XmlFactory.newDocument(inputStream),
                                      _moduleClassLoader,
                                      _internalResourcesRepository,
                                      _moduleRegistrationOrNull );
            }
            catch( Exception anEx )
            {
                // Any way, we wrap it with our exception.
                throw ModuleDefinitionException.newError( "Unexpected error when reading XML.",
                                                          anEx,
                                                          _internalResourcesRepository );
            }

            return mp;
        }
        catch( IOException anEx )
        {
            ModuleDefinitionException ex =
                        ModuleDefinitionException.newError( "File not found.",
                                                            anEx,
                                                            _internalResourcesRepository );
            VM.log.kernelError(ex.getMessage());
            throw ex;
        }
    }

    private ModuleProxy(Document _doc,
                        ClassLoader _moduleClassLoader,
                        ResourcesRepository _internalResourcesRepository,
                        ModuleRegistration _moduleRegistrationOrNull) throws ModuleDefinitionException, BootException
    {
        // The manifest is created first and receives this while moduleName is still unset.
        this.manifest = new ModuleManifest(this);

        this.internalResourcesRepository = _internalResourcesRepository;
        this.moduleRegistrationOrNull = _moduleRegistrationOrNull;

        this.root = _doc.getRootElement();
        // getXmlElementUnderRoot looks up children in the root's namespace, so elements in any
        // other namespace are not found.
        this.namespace = root.getNamespace();

        // module name
        Element moduleNameElt = getXmlElementUnderRoot("name");

        if (moduleNameElt == null)
        {
            throw ModuleDefinitionException.newError("Element name is not defined",
                getInternalResourcesRepository());
        }

        // Example: <name>myModule</name> yields the module name "myModule".
        this.moduleName = ModuleName.forString(moduleNameElt.getText());

        if (_moduleClassLoader == null)
        {
            throw new BootException("The module ["
                    + this.moduleName.getStringName() + "]"
                    + " class loader is null. Please check that 'ebx.jar' is not on bootstrap class loader.");
        }

        this.moduleClassLoader = _moduleClassLoader;

        this.state = State.INITIALIZING;
    }

    Element getXmlElementUnderRoot(String aChildName)
    {
        return root.getChild(aChildName, namespace);
    }

    Element getXmlRootElement()
    {
        return this.root;
    }

    Namespace getXmlNamespace()
    {
        return this.namespace;
    }

    ResourcesRepository getInternalResourcesRepository()
    {
        return internalResourcesRepository;
    }

    @Override
    public ModuleName getModuleName()
    {
        return this.moduleName;
    }

    ClassLoader getModuleClassLoader()
    {
        return this.moduleClassLoader;
    }

    ModuleRegistration getModuleRegistrationOrNull()
    {
        return this.moduleRegistrationOrNull;
    }

    ModuleManifest getManifest()
    {
        return this.manifest;
    }

    boolean isRootModule()
    {
        return VM.moduleHome.isRootModule(this.getModuleName());
    }

    synchronized ModuleCompiler getCompiler()
    {
        // A successful read sets both fields, so whichever of getCompiler or getModule is called
        // first, the other then returns the cached value without reading again.
        if (compiler == null)
        {
            this.readAndCompileModule();
        }
        return compiler;
    }

    synchronized Module getModule()
    {
        if (module == null)
        {
            this.readAndCompileModule();
        }
        return module;
    }

    private void readAndCompileModule()
    {
        // The compiler is assigned before reading, which registers the declarations on it. A read
        // failure clears both: the module counts as not compiled, and the next getModule() or
        // getCompiler() reads it again.
        this.compiler = new ModuleCompiler(this);

        // Compilation starts only after this block, so an exception it throws is not wrapped here
        // and leaves module and compiler set.
        try
        {
            Mapper_Module reader = Mapper_Module.newXmlReader(this);
            this.module = new Module(reader);
            reader.performAdditionalChecks();
        }
        catch (ModuleDefinitionException ex)
        {
            this.resetModuleAndCompiler();
            throw new ModuleDefinitionException("Error when reading 'module.xml' of module '"
                + this.getModuleName().getStringName() + "'.", ex);
        }
        catch (RuntimeException t)
        {
            this.resetModuleAndCompiler();
            throw ModuleDefinitionException.newError("Problem when reading XML document ", t, this);
        }

        // everything was read, we can do compilation
        this.compiler.ensureCompilationDone();
    }

    /**
     * Both checks are synchronized like getModule and getCompiler, so a caller never sees the
     * compiler that a read still in progress has assigned.
     */
    synchronized boolean isNotCompiled()
    {
        return this.compiler == null;
    }

    synchronized boolean isCompiled()
    {
        return this.compiler != null;
    }

    synchronized void resetModuleAndCompiler()
    {
        this.compiler = null;
        this.module = null;
    }

    //**** stuff for integrating list of states into system

    void checkForRegisterModule()
    {
        // Guards the two setters that would move out of DISABLED. setDisabledState does not call
        // it, so disabling is possible from any state, and INITIALIZED to ENABLED is allowed.
        if ( State.DISABLED == state )
        {
            throw new EbxRuntimeException( "Not possible to redefine enabled state of module, it is actually disabled!" );
        }
    }

    State getState()
    {
        return state;
    }

    void setInitializedState()
    {
        this.checkForRegisterModule();
        this.state = State.INITIALIZED;
    }

    void setDisabledState()
    {
        this.state = State.DISABLED;
    }

    void setEnabledState()
    {
        this.checkForRegisterModule();
        this.state = State.ENABLED;
    }

    /**
     * ModuleProxyInitializingImpl relies on this to turn its setters into no-ops once the state
     * has left INITIALIZING.
     */
    public boolean isInitializing()
    {
        return state == State.INITIALIZING;
    }

    @Override
    public String toString()
    {
        OToString oto = new OToString(this);
        oto.appendItem(this.toDisplayString());
        return oto.finishWithHashCode();
    }

    String toDisplayString()
    {
        // Guards a call made before the constructor has assigned moduleName, such as during the
        // manifest's construction.
        if (moduleName == null)
        {
            return "unknown moduleName";
        }

        return moduleName.getStringName();
    }
}
