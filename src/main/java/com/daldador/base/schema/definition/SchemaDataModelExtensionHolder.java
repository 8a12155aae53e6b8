/*
 * Keeps the data model extensions of one data model through three compilation phases that must run
 * in order. handleDataModelCompilationStart reads each declared extension's content against a
 * temporary virtual repository and stores it in extensionContents. setup turns each stored content
 * into an extension instance in extensions. setupDataModelExtensions then calls setup on every
 * instance and closes the virtual repository. Built-in declarations always run before custom ones,
 * and custom ones are skipped once the compiler holds errors. Messages raised by extensions
 * through the setup contexts are kept per extension key in extensionsReports for later logging.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.misc.Clock;
import com.daldador.base.schema.extensions.DmeDataModelContextOnCompilationStart;
import com.daldador.base.schema.extensions.DmeExtensionContentFactory;
import com.daldador.base.schema.extensions.DmeReportItemSubject;
import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionContent;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.modeling.extensions.DataModelExtensionContextThreadLocalHelper;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.DataModelContext;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.service.LoggingCategory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds data model extensions specific to a data model.
 */
@EBXInternalAPI
public final class SchemaDataModelExtensionHolder
{
    /** The data model hosting the holder. */
    private final Schema schema;

    /**
     * Extensions in the data model.
     *
     * <p>Note that invalid extensions are not referenced.</p>
     */
    private final Map<DataModelExtensionKey, DataModelExtension> extensions = new HashMap<>();

    /** Validation reports of the extensions in the data model. */
    private final Map<DataModelExtensionKey, ValidationResult> extensionsReports = new HashMap<>();

    /**
     * Extensions content used by the data model setup factory method.
     * <p>
     * This hash map is cleared each time Setup phase work is done.
     * </p>
     */
    private final Map<DataModelExtensionKey, DataModelExtensionContent> extensionContents =
        new HashMap<>();

    /**
     * Class-wide clock whose next id names each virtual home branch, so every holder draws its
     * branch names from one shared sequence.
     */
    private static final Clock virtualDspClk = Clock.newClockWithDefaultResolution();

    /**
     * Virtual repository used for creating and setting up data model extension. It is initialized
     * lazily when handling data model compilation start.
     */
    private CfRepository virtualRepository;

    /**
     * The maps start empty and virtualRepository stays null until the first content is read or the
     * first extension is set up.
     */
    SchemaDataModelExtensionHolder(Schema aSchema)
    {
        super();
        schema = aSchema;
    }

    /**
     * First phase: reads the content of every declared extension before the data model is set up;
     * nothing is done for minimal or installation wizard compilations.
     */
    void handleDataModelCompilationStart(final SchemaCompiler aCompiler)
    {
        if (isSchemaCompilationWithoutExtensions(aCompiler))
            return;

        // The lambda gets this holder back from the envelope; closeResources shuts the virtual
        // repository down through the same wrapper.
        SchemaCompiler.invokeInVirtualCompilationEnvelop(
            this,
            holder -> {
                Iterable<DataModelExtensionDeclaration> builtInExtensions =
                    DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
                for (DataModelExtensionDeclaration builtInExtension : builtInExtensions)
                {
                    holder.handleDataModelCompilationStart(builtInExtension, aCompiler);
                }

                // Custom extensions are read only when no built-in one left an error; the
                // per-declaration method checks the same condition again before each declaration.
                if (aCompiler.hasErrors())
                    return;

                Iterable<DataModelExtensionDeclaration> customExtensions =
                    DataModelExtensionsManager.SINGLETON.getCustomExtensions();
                for (DataModelExtensionDeclaration customExtension : customExtensions)
                {
                    holder.handleDataModelCompilationStart(customExtension, aCompiler);
                }
            });
    }

    /**
     * Reads one extension's content and records it only if parsing and the declaration's start
     * callback both succeed; every failure path returns without touching extensionContents.
     */
    private void handleDataModelCompilationStart(
        DataModelExtensionDeclaration aDeclaration,
        SchemaCompiler aCompiler)
    {
        if (aCompiler.hasErrors())
            return;

        SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
        if (compilationContext == null)
            return;

        DataModelExtensionKey extensionKey = aDeclaration.getExtensionKey();
        // During a V5 to V6 migration only the search extension goes on; every other key is
        // skipped silently.
        if (aCompiler.skipSetupDuringMigrationV5ToV6())
        {
            if (!DmeSearchExtension.KEY.equals(extensionKey))
            {
                return;
            }
        }

        SchemaLocation dataModel = aDeclaration.getDataModel();
        // A declaration without a data model location is reported as an error for its key and
        // nothing is read.
        if (dataModel == null)
        {
            aCompiler.addMessage(
                CompilationMessages.get_Schema_Property_DataModelExtension_SchemaLocation_Undefined(
                    Severity.ERROR,
                    extensionKey.format()));

            return;
        }
        else
        {
            // The stream comes from the schema name for this key and the target repository;
            // try-with-resources closes it on every path.
            try (InputStream extensionInputStream =
                schema
                    .getSchemaName()
                    .getExtensionInputStream(
                        extensionKey,
                        compilationContext.getTargetRepository()))
            {
                // A null stream means this data model has no content for the extension, so it is
                // skipped with no message.
                if (extensionInputStream == null)
                {
                    return;
                }
                else
                {
                    DataModelExtensionContent extensionContent;
                    try
                    {
                        // virtualRepository is initialised during the 1st handleDataModelCompilationStart call.
                        if (virtualRepository == null)
                        {
                            createVirtualRepository(aCompiler);
                        }

                        // createExtensionAdapter throws an exception when the extension xml content is invalid.
                        extensionContent =
                            DmeExtensionContentFactory.createExtensionAdapter(
                                extensionInputStream,
                                aDeclaration,
                                virtualRepository);

                        // The declaration is told about compilation start only after its content
                        // parsed, and sees the same virtual repository the content was built
                        // against.
                        aDeclaration.handleDataModelCompilationStart(
                            new DmeDataModelContextOnCompilationStart(
                                schema,
                                extensionKey,
                                extensionContent,
                                virtualRepository));
                    }
                    catch (Exception anEx)
                    {
                        // Any parse or callback failure becomes a compilation message and the
                        // content is not stored, so setupExtension later finds nothing for this
                        // key.
                        aCompiler.addMessage(
                            CompilationMessages
                                .get_Schema_Property_DataModelExtension_Factory_NewInstance_Exception(
                                    anEx,
                                    extensionKey.format()));

                        // Stop
                        return;
                    }
                    // Stored content is what setupExtension looks up by key in the second phase.
                    extensionContents.put(extensionKey, extensionContent);
                }
            }
            catch (Exception e)
            {
                // Failures to open or close the stream are ignored
            }
        }
    }

    /**
     * Sets up additional extended data model elements linked to data model extensions defined in the
     * data model.
     * @param aCompiler The data model compiler.
     */
    public void setup(final SchemaCompiler aCompiler)
    {
        // Uses the same skip rule as the first phase, in which case extensionContents is empty and
        // no extension could be created anyway.
        if (isSchemaCompilationWithoutExtensions(aCompiler))
        {
            return;
        }

        Iterable<DataModelExtensionDeclaration> builtInExtensions =
            DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
        for (DataModelExtensionDeclaration builtInExtension : builtInExtensions)
        {
            setupExtension(builtInExtension, aCompiler);
        }

        // Same ordering rule as the first phase: custom extensions only run when the built-in ones
        // left no error.
        if (aCompiler.hasErrors())
            return;

        Iterable<DataModelExtensionDeclaration> customExtensions =
            DataModelExtensionsManager.SINGLETON.getCustomExtensions();
        for (DataModelExtensionDeclaration customExtension : customExtensions)
        {
            setupExtension(customExtension, aCompiler);
        }
    }

    /**
     * True for minimal compilations and for an installation wizard target repository; with no
     * target repository at all the check is false and extensions are processed.
     */
    private static boolean isSchemaCompilationWithoutExtensions(SchemaCompiler aCompiler)
    {
        if (aCompiler.isMinimalCompilation())
            return true;

        CfRepository targetRepository = aCompiler.getTargetRepository();
        return targetRepository != null && targetRepository.isInstallationWizard();
    }

    /**
     * Creates one extension instance from the content stored in the first phase and keeps it in
     * extensions; an extension whose content was never stored is skipped without a message.
     */
    private void setupExtension(
        DataModelExtensionDeclaration aDeclaration,
        SchemaCompiler aCompiler)
    {
        if (aCompiler.hasErrors())
            return;

        SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
        if (compilationContext == null)
            return;

        DataModelExtensionKey extensionKey = aDeclaration.getExtensionKey();
        if (aCompiler.skipSetupDuringMigrationV5ToV6())
        {
            if (!DmeSearchExtension.KEY.equals(extensionKey))
            {
                return;
            }
        }

        DataModelExtension extension;

        // The data model already on the thread-local context is saved so the finally block can put
        // it back, keeping an outer compilation's registration intact.
        DataModel previousRegisteredDataModel =
            DataModelExtensionContext.getContainerDataModelOrNull();

        try
        {
            // Extension code running inside newDataModelExtension finds the compiled data model
            // through the thread-local context.
            DataModelExtensionContextThreadLocalHelper.registerDataModel(aCompiler.getSchema());

            // virtualRepository is initialised during the 1st handleDataModelCompilationStart call.
            if (virtualRepository == null)
            {
                createVirtualRepository(aCompiler);
            }

            DataModelExtensionContent extensionContent = extensionContents.get(extensionKey);

            // extensionContent is only registered when it was properly defined and valid during the 1st part of the compilation.
            if (extensionContent == null)
                return;

            // Messages the extension reports while being created collect in this context's own
            // report, not in the compiler.
            DmeNewDataModelExtensionContext context =
                new DmeNewDataModelExtensionContext(aDeclaration, extensionContent, aCompiler);

            // throws an exception when the the extension creation has got a problem
            extension = aDeclaration.newDataModelExtension(context);

            // Only reports with items are kept, so an extension that reported nothing has no entry
            // in extensionsReports.
            ValidationResult dmeReport = context.getExtensionReport();
            if (dmeReport.hasItems())
            {
                extensionsReports.put(aDeclaration.getExtensionKey(), dmeReport);
            }
        }
        catch (Exception anEx)
        {
            // After reporting the failure, closeResources shuts the virtual repository and clears
            // every stored content, so later declarations in this pass find no content and create
            // nothing.
            aCompiler.addMessage(
                CompilationMessages
                    .get_Schema_Property_DataModelExtension_Factory_NewInstance_Exception(
                        anEx,
                        extensionKey.format()));

            // Stop
            closeResources();
            return;
        }
        finally
        {
            // Runs on every exit, including the early return for missing content, so the
            // thread-local never keeps this data model beyond the call unless it was already
            // there.
            if (previousRegisteredDataModel == null)
            {
                DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
            }
            else
            {
                DataModelExtensionContextThreadLocalHelper.registerDataModel(
                    previousRegisteredDataModel);
            }
        }

        // A factory returning null is reported as an error and nothing is stored for the key.
        if (extension == null)
        {
            // Failed to instantiate content
            aCompiler.addMessage(
                CompilationMessages
                    .get_Schema_Property_DataModelExtension_Factory_NewInstance_Null(
                        Severity.ERROR,
                        extensionKey.format()));
        }
        else
        {
            extensions.put(extensionKey, extension);
        }
    }

    /**
     * Shuts down and forgets the virtual repository, then drops all parsed contents; a second call
     * finds the repository null and only clears the already empty map.
     */
    void closeResources()
    {
        SchemaCompiler.invokeInVirtualCompilationEnvelop(
            this,
            holder -> {
                if (holder.virtualRepository != null)
                {
                    holder.virtualRepository.shutdown();
                    holder.virtualRepository = null;
                }
            });

        extensionContents.clear();
    }

    /**
     * Does nothing when the compiler has errors, no compilation context exists or a repository is
     * already set, so callers can invoke it freely; it may therefore leave virtualRepository null.
     */
    private void createVirtualRepository(SchemaCompiler aCompiler)
    {
        if (aCompiler.hasErrors())
            return;

        SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
        if (compilationContext == null)
            return;

        if (virtualRepository != null)
        {
            return;
        }
        try
        {
            CfRepository repository = compilationContext.getTargetRepository();
            // The branch name is the decimal text of the clock's next id, so each virtual home is
            // created under a fresh name.
            BranchKey homeKey =
                HomeKey.forBranchName(String.valueOf(virtualDspClk.nextId()));
            DspDataspace virtualHome =
                CfpVirtualRepositoryHelper.createVirtualHome(homeKey, repository);
            virtualRepository =
                virtualHome.getRepository();
        }
        catch (Exception ex)
        {
            // Any failure while building the virtual home is rethrown as a compilation error
            // naming the data model.
            throw new SchemaCompilationError(
                "Unable to create virtual repository for loading extensions of data model ["
                    + aCompiler.getSchema().toStringForLog()
                    + "] ");
        }
    }

    /**
     * Sets up the data model extensions associated to the data model.
     * @param aCompiler The data model compiler.
     */
    void setupDataModelExtensions(SchemaCompiler aCompiler)
    {
        // Third phase: lets every created extension add its elements to the data model, then
        // releases the virtual repository and contents in all cases.
        if (isSchemaCompilationWithoutExtensions(aCompiler))
        {
            return;
        }

        DataModel previousRegisteredDataModel =
            DataModelExtensionContext.getContainerDataModelOrNull();
        try // Unload only what you load ...
        {
            DataModelExtensionContextThreadLocalHelper.registerDataModel(aCompiler.getSchema());

            Set<Map.Entry<DataModelExtensionKey, DataModelExtension>> extensions =
                this.extensions.entrySet();
            // Iterates every registered extension, including ones added through addExtension, and
            // looks up its declaration from the manager by key.
            for (Map.Entry<DataModelExtensionKey, DataModelExtension> ext : extensions)
            {
                DataModelExtensionKey extensionKey = ext.getKey();
                DataModelExtensionDeclaration declaration =
                    DataModelExtensionsManager.SINGLETON.getExtension(extensionKey);

                DmeSetupContext context = new DmeSetupContext(declaration, aCompiler);

                DataModelExtension dme = ext.getValue();
                dme.setup(context);

                // Because put replaces, a non-empty setup report overwrites a creation report
                // stored for the same key by setupExtension.
                ValidationResultImpl report = context.getExtensionReport();
                if (report.hasItems())
                {
                    this.extensionsReports.put(extensionKey, report);
                }
            }
        }
        finally
        {
            // Closing resources in finally means the virtual repository is shut even when an
            // extension's setup throws.
            closeResources();
            if (previousRegisteredDataModel == null)
            {
                DataModelExtensionContextThreadLocalHelper.unregisterDataModel();
            }
            else
            {
                DataModelExtensionContextThreadLocalHelper.registerDataModel(
                    previousRegisteredDataModel);
            }
        }
    }

    /**
     * Returns an extension associated to the data model.
     * <p>
     * The following scenario occurs:
     * <ol>
     * <li>The extension does not exist, this method returns <code>null</code>.</li>
     * <li>The extension exists, the instance is returned.</li>
     * </ol>
     * </p>
     * @param aKey The data model extension key.
     * @return The data model extension or <code>null</code>.
     * @see DataModelExtension
     */
    DataModelExtension getDataModelExtension(DataModelExtensionKey aKey)
    {
        // A null key is a caller error; an unknown key simply yields null from the map.
        if (aKey == null)
        {
            throw new IllegalArgumentException("A data model extension key must be specified.");
        }
        return extensions.get(aKey);
    }

    /**
     * The context for startup.
     */
    private static class DmeSetupContext implements DataModelExtension.SetupContext
    {
        /** The data model context. */
        private final DmeDataModelContext datamodelContext;

        /** Report. */
        private final ValidationResultImpl extensionReport;

        /**
         * Constructor.
         * @param aDeclaration The extension declaration.
         * @param aCompiler The compiler.
         */
        private DmeSetupContext(
            DataModelExtensionDeclaration aDeclaration,
            SchemaCompiler aCompiler)
        {
            super();
            // Messages added through this context accumulate in extensionReport, which the holder
            // reads after the call; the nested data model context instead sends messages straight
            // to the compiler.
            this.extensionReport = new ValidationResultImpl();
            datamodelContext = new DmeDataModelContext(aDeclaration, aCompiler);
        }

        @Override
        public final Repository getRepository()
        {
            // Returns null when the compiler has no compilation context, otherwise the target
            // repository.
            SchemaCompilationContext compilationContext =
                this.datamodelContext.compiler.getCompilationContext();
            if (compilationContext == null)
                return null;

            return compilationContext.getTargetRepository();
        }

        @Override
        public DataModelContext getDataModelContext()
        {
            return datamodelContext;
        }

        @Override
        public void addMessage(UserMessage aMessage)
        {
            // Each add method rejects a null message before building a UserMessage, so the report
            // never holds a null entry.
            if (aMessage == null)
            {
                throw new IllegalArgumentException("A message must be specified.");
            }
            extensionReport.addMessage(aMessage);
        }

        @Override
        public void addError(String aMessage)
        {
            if (aMessage == null)
            {
                throw new IllegalArgumentException("A message must be specified.");
            }
            extensionReport.addMessage(UserMessage.createError(aMessage));
        }

        @Override
        public void addError(String aMessage, Exception ex)
        {
            if (aMessage == null)
            {
                throw new IllegalArgumentException("A message must be specified.");
            }
            extensionReport.addMessage(UserMessage.createError(aMessage, ex));
        }

        @Override
        public void addInfo(String aMessage)
        {
            if (aMessage == null)
            {
                throw new IllegalArgumentException("A message must be specified.");
            }
            extensionReport.addMessage(UserMessage.createInfo(aMessage));
        }

        @Override
        public void addWarning(String aMessage)
        {
            if (aMessage == null)
            {
                throw new IllegalArgumentException("A message must be specified.");
            }
            extensionReport.addMessage(UserMessage.createWarning(aMessage));
        }

        final ValidationResultImpl getExtensionReport()
        {
            // Returns the live report, so the holder sees every message added during the extension
            // call.
            return this.extensionReport;
        }
    }

    /**
     * Hold some information tied to a data model extension, used in the underlying context.
     *
     */
    private static final class DmeDataModelContext implements DataModelContext
    {
        /** Compiler. */
        private final SchemaCompiler compiler;

        /** Report subject. */
        private final DmeReportItemSubject subject;

        /**
         * The subject built from the declaration is attached to every message this context
         * forwards to the compiler.
         */
        private DmeDataModelContext(
            DataModelExtensionDeclaration aDeclaration,
            SchemaCompiler aCompiler)
        {
            super();
            compiler = aCompiler;
            subject = new DmeReportItemSubject(aDeclaration);
        }

        @Override
        public void addMessage(UserMessage aMessage)
        {
            compiler.addMessage(subject, aMessage);
        }

        @Override
        public void addError(String aMessage)
        {
            compiler.addMessage(subject, UserMessage.createError(aMessage));
        }

        @Override
        public void addError(String aMessage, Exception ex)
        {
            compiler.addMessage(subject, UserMessage.createError(aMessage, ex));
        }

        @Override
        public void addInfo(String aMessage)
        {
            compiler.addMessage(subject, UserMessage.createInfo(aMessage));
        }

        @Override
        public void addWarning(String aMessage)
        {
            compiler.addMessage(subject, UserMessage.createWarning(aMessage));
        }

        @Override
        public DataModel getDataModel()
        {
            // The data model exposed to extensions is the schema the compiler is compiling.
            return compiler.getSchema();
        }
    }

    /**
     * The context marker for compilation.
     */
    private static final class DmeNewDataModelExtensionContext extends DmeSetupContext implements NewDataModelExtensionContext
    {
        /** The content. */
        private final DataModelExtensionContent configuration;

        /**
         * Constructor.
         * @param aDeclaration The extension declaration.
         * @param aConfiguration The extension content.
         * @param aCompiler The compiler.
         */
        private DmeNewDataModelExtensionContext(
            DataModelExtensionDeclaration aDeclaration,
            DataModelExtensionContent aConfiguration,
            SchemaCompiler aCompiler)
        {
            super(aDeclaration, aCompiler);
            // This content is what getExtensionContent hands to the extension factory during
            // setupExtension.
            configuration = aConfiguration;
        }

        @Override
        public DataModelExtensionContent getExtensionContent()
        {
            return configuration;
        }
    }

    /**
     * Register an extension.
     * @param aKey The extension key.
     * @param anExtension The extension.
     */
    void addExtension(DataModelExtensionKey aKey, DataModelExtension anExtension)
    {
        // Both arguments are required; an existing entry under the same key is replaced, and
        // nothing is validated or reported.
        if (aKey == null)
        {
            throw new IllegalArgumentException("A data model extension key must be defined.");
        }

        if (anExtension == null)
        {
            throw new IllegalArgumentException("A data model extension must be defined.");
        }

        this.extensions.put(aKey, anExtension);
    }

    /**
     * Log extensions reports.
     * @param isDebugLevel If <code>true</code> is level debug, else level info .
     */
    void logExtensionReports(boolean isDebugLevel)
    {
        // Each log entry names the extension key and this data model's log string.
        String stringForLog = this.schema.toStringForLog();

        Set<Map.Entry<DataModelExtensionKey, ValidationResult>> items =
            this.extensionsReports.entrySet();
        for (Map.Entry<DataModelExtensionKey, ValidationResult> entry : items)
        {
            ValidationResult rep = entry.getValue();
            if (!rep.hasItems())
            {
                return;
            }
            // Logs each report at debug level when isDebugLevel is true, otherwise at info level,
            // in the kernel category.
            VM.log.logValidationResult(
                "",
                "Data model extension[" + entry.getKey().format() + "] used by " + stringForLog,
                isDebugLevel,
                true,
                rep,
                LoggingCategory.getKernel());
        }
    }

    /**
     * The extension validation report.
     * <p>
     * The following behaviors are possible:
     * <ul>
     * <li>The returned map is empty.
     * <li>The returned map contains one or more items, indicating the extension key (item key) and the
     * report (item value) that was created in some step of data model compilation.
     * </ul>
     * </p>
     * @return The extensions reports.
     */
    public Map<DataModelExtensionKey, ValidationResult> getExtensionsReports()
    {
        // Returns the holder's own map, so entries added by later phases appear in it.
        return extensionsReports;
    }

}
