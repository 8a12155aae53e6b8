/*
 * Compiles one schema into a tree of TNodes in stages, collecting messages and tracking links to
 * other schemas. The static factories create a compiler and run basicCompile under a loading
 * context. basicCompile sets up the module, the builder, modifiers, and the included, imported and
 * redefined schemas, then defines the roots and runs step A. It runs every later step at once only
 * for one-shot schemas or virtual compilations; otherwise later steps come through the
 * synchronized ensureCompilationForStep. Inter-instance and inter-home links found while compiling
 * are stored per target schema, and each target records this schema as dependent, so errors on a
 * target are pushed recursively to the schemas that use it. A thread-local flag marks
 * virtual-compilation envelopes, which affect only log levels.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemSubjectForSchemaWithTNode;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.VM;
import com.daldador.core.session.SessionConstants;
import com.daldador.core.session.UserSession;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.lucene.TodoLuceneException;
import com.valbenia.cce.rdb.ddl.execution.SseRuntimeExceptionForTests;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Triggers the compilation of an ebx schema
 *
*/
@EBXAddonAPI
public final class SchemaCompiler extends RootThreadSafeCompiler
{

    // true while running inside invokeInVirtualCompilationEnvelop (per thread)
    private static final ThreadLocal<Boolean> VIRTUAL_COMPILATION_ENVELOP_STATE = ThreadLocal.withInitial(() -> Boolean.FALSE);

    //instance variables

    private final SchemaName schemaName;
    /**
     * Created in the constructor with this compiler as its owner; getRootObject and getSchema both
     * return it.
     */
    private final Schema schema;

    // we delay the instantiation until main definition
    private SchemaBuilder builder;

    // state of the compilation: if null, it represents the initial state
    private SchemaCompilationStep compilationStep;

    /**
     * Only stored and returned by its accessors; nothing else in this class reads it.
     */
    private SchemaWatchdog schemaWatchdog;

    /**
     * counterInTree_reset sets it to 0 and counterInTree_next post-increments it, so after a reset
     * the calls return 0, 1, 2 and so on.
     */
    private int tnodeCounterInTree;
    /**
     * Filled by storedTerminalValueNodes_add, whose return value is the node's index in this list;
     * storedTerminalValueNodes_toArray copies it out and then empties it.
     */
    private final List<TNode> tnodeStoredTerminalValueNodes = new ArrayList<>();
    /**
     * Keyed by target schema name; each set holds the links that getRootNodeForInterInstanceLink
     * created with no container home, so equal links to one target collapse into one entry.
     */
    private final Map<SchemaName, Set<SchemaUseLink>> usedSchemasForInterInstanceLinks = new HashMap<>();
    /**
     * Same layout as the map above, but for links that name a container home;
     * ensureCompilationOfUsedSchemasForStep compiles only one link per distinct home.
     */
    private final Map<SchemaName, Set<SchemaUseLink>> usedSchemasForInterHomeLinks = new HashMap<>();
    /**
     * Names of schemas that link to this one, added by their compilers in
     * getRootNodeForInterInstanceLink (non-virtual only) or through addDependentSchema;
     * addErrorOnDependentSchemas walks it under its own monitor.
     */
    private final Set<SchemaName> dependentSchemas = new HashSet<>();

    /**
     * Set when defineRoots yields no root, when basicCompile ran every step, or when a final step
     * ends; once set, ensureCompilationForStep returns before compiling anything.
     */
    private boolean isFullyCompiled = false;
    /**
     * When true, ensureCompilationForStep_core skips STEP_C and every later step, so only steps A
     * and B run.
     */
    private final boolean isMinimalCompilation;

    /**
     * The step now being compiled, or null between steps; assertCompilationStepEqual compares
     * callers' expectations against it.
     */
    private SchemaCompilationStep currentStep;

    /**
     * Non-null only while ensureBasicCompilation or ensureCompilationForStep runs; both methods
     * treat a non-null value as a reentrant call and return at once.
     */
    private SchemaCompilationContext loadingContext;
    /**
     * The last non-null home found by a loading context; unlike loadingContext it is not cleared,
     * so getCompiledSchema can still look up dependent schemas in that home's repository after
     * compilation.
     */
    private DspDataspace targetHome;
    /**
     * A non-null value marks a virtual compilation; getCompilationContext then builds a repository
     * context from it whenever no loading context is set.
     */
    private final Repository virtualCompilationRepository;
    /**
     * One message per constraint key, so a repeated key replaces the earlier message; its size
     * compared with countErrors tells whether all errors come from links.
     */
    private final Map<ConstraintKey, UserMessage> errorsDueToInterInstanceLinks = new HashMap<>();

    //constructors

    /**
     * Compile only the basic definition (roots).
     * Any more advanced compilation phase needs to be done in  {@link #ensureCompilationForStep(SchemaCompilationStep, SchemaCompilationContext)}
     * @param aSchemaName the name of the schema
     * @param aLoadingContext the context for the compilation
     */
    public static SchemaCompiler createAndCompile_basic(
            SchemaName aSchemaName,
            SchemaCompilationContext aLoadingContext)
    {
        // A standard, non-minimal, non-virtual compiler; the caller's context is used only for the
        // length of this call.
        SchemaCompiler sc = new SchemaCompiler(false, aSchemaName, null);
        // Only the basic definition is compiled here; later steps must be requested through
        // ensureCompilationForStep with a context.
        sc.ensureBasicCompilation(aLoadingContext);
        return sc;
    }

    /**
     * Compile the entire tree of schemas of an ebx schema in full version and in inherited repository
     * This method can be used to validate data model data and will be most of the compilation issues
     *
     * @param aSchemaProxy
     * @param aVirtualCompilationRepository
     * @return
     */
    protected static SchemaCompiler createAndPerformFullVirtualCompilation(SchemaProxy aSchemaProxy, Repository aVirtualCompilationRepository)
    {
        // Because the repository is non-null, isVirtualCompilation is true, so basicCompile runs
        // every step at once instead of waiting for step requests.
        SchemaCompiler sc = new SchemaCompiler(false, aSchemaProxy.getCanonicalLocation(), aVirtualCompilationRepository);
        // Running inside the envelope sets the thread-local flag during compilation, which
        // isValidationResultDebugLogLevel reads to pick the log level.
        invokeInVirtualCompilationEnvelop(sc,aCompiler -> aCompiler.ensureBasicCompilation(new SchemaCompilationContextInRepository(aVirtualCompilationRepository)));
        return sc;
    }

    /**
     *
     * Compile the entire tree of schemas of an ebx schema in minimal version and in inherited repository
     * This method can be used to validate data model data and will be most of the compilation issues
     *
     * @param aSchemaProxy
     * @param aVirtualCompilationRepository
     * @return
     */
    protected static SchemaCompiler createAndPerformMinimalCompilation(SchemaProxy aSchemaProxy, Repository aVirtualCompilationRepository)
    {
        // Passing true selects minimal compilation: every step is still requested on the virtual
        // path, but ensureCompilationForStep_core skips STEP_C and later.
        SchemaCompiler sc = new SchemaCompiler(true, aSchemaProxy.getCanonicalLocation(), aVirtualCompilationRepository);
        invokeInVirtualCompilationEnvelop(sc,aCompiler -> aCompiler.ensureBasicCompilation(new SchemaCompilationContextInRepository(aVirtualCompilationRepository)));
        return sc;
    }

    private SchemaCompiler(boolean isMinimalCompilation, SchemaName aSchemaName, Repository aVirtualCompilationRepository)
    {
        this.isMinimalCompilation=isMinimalCompilation;
        schemaName = aSchemaName;
        virtualCompilationRepository = aVirtualCompilationRepository;
        // The schema is given this compiler, so schema.getSchemaCompiler() leads back here; other
        // compilers use that path when they record links and dependents.
        schema = new Schema(schemaName, this);
    }

    protected SchemaBuilder getBuilder()
    {
        return builder;
    }

    boolean isBuilderStandardFileLoader()
    {
        // Gates feedTypeSchemaInfo in basicCompile; before basicCompile assigns the builder it is
        // null, and instanceof on null gives false.
        return getBuilder() instanceof SchemaBuilder_FileLoader;
    }

    //protected methods

    @Override
    protected void basicCompile() throws Throwable
    {
        schema.setupModule(schemaName, this);
        // Stops when module setup failed, because the steps below use the module and its compiler.
        if(hasErrors())
        {
            // avoid NPE when using module.compiler
            return;
        }

        // The builder is created only after module setup succeeded, as the field comment says.
        builder = schema.getSchemaName().createSchemaBuilder();
        builder.buildSchema(schema, this);
        // Adds an INFO message listing the module locales, unless there is no module or it is a
        // core or add-on module.
        reportLocales();

        // setup extension
        SchemaExtensionsHolder extensions = schema.getExtensions();
        extensions.setup_createBeanAndInitializeIt(this);

        schema.getSchemaDataModelExtensionHolder().handleDataModelCompilationStart(this);
        // Modifiers are set up and applied before the included, imported and redefined schemas are
        // checked.
        setupDataModelModifiers();

        // These three calls add an error for each source schema that has errors; the check below
        // then stops before any roots are defined.
        setupIncludedSchemas();
        setupImportedSchemas();
        setupRedefinedSchemas();

        if(hasErrors()) return; // handle schemas first

        // Type schema info is filled only when the builder is the standard file loader.
        if (isBuilderStandardFileLoader())
        {
            feedTypeSchemaInfo();
        }

        // setup validation properties extension
        schema.setupValidationProperties(this);

        // sets the list of unit schemas to replicate
        schema.getReplicationHolder().setup_populateUnitBeans(this);

        //the relational mode holder must be initialized before the root node compilation
        getSchema().getRelationalModeHolder().setup_basic(this);

        // defining root types
        Type typeToCompile = defineRoots();

        // A null type comes from a reserved schema, no eligible global elements, or a default
        // schema missing its session type. Marking it fully compiled makes later step requests
        // return without compiling, after their error check.
        if (typeToCompile == null)
        {
            // nothing more to do
            isFullyCompiled=true;
            return;
        }

        // Set before step A so assertCompilationStepEqual(STEP_A) holds while the root node is set
        // up.
        currentStep = SchemaCompilationStep.STEP_A;
        schema.setupRootNode_stepA(typeToCompile, this);
        // A null root after step A means its setup reported errors; the remaining setup is
        // skipped.
        if (schema.getRootTNode() == null)
        {
            // errors during setup rootNode
            // nothing more to do
            return;
        }

        // Gives the module's default locale as default value to the node at the session-locale
        // path, if the tree has one.
        defineDefaultLocalisationValues(schema.getRootTNode());

        // Extensions, services, toolbars and Ajax components are skipped while the target
        // repository migrates from V5 to V6; entity mapping below still runs.
        if (!this.skipSetupDuringMigrationV5ToV6())
        {
            schema.setupExtensions(this);
            // services setup
            schema.getServiceRegistry().setupServices(this);
            // toolbars setup
            schema.getToolbarHolder().setup(this);
            schema.setupAjaxComponents(this);
        }

        schema.getDataModelBundle().getEntityRegistry().setupEntityMapping(this);

        try
        {
            schema.getSchemaDataModelExtensionHolder().setup(this);

            // One-shot schemas and virtual compilations run every step after A here; other schemas
            // stop after step A and wait for ensureCompilationForStep.
            if (RepositoryConstants.isSchemaToCompileInOneShot(schema) || this.isVirtualCompilation())
            {

                for (SchemaCompilationStep step : SchemaCompilationStep.getAllStepsWithoutFirst())
                {
                    // step A has been already computed above
                    ensureCompilationForStep_core(step);
                }
                // Set only after the loop ends, so an exception from a step leaves it false.
                isFullyCompiled = true;
            }
        }
        finally
        {
            // In finally so a schema with errors releases its resources even when an exception
            // escapes basicCompile.
            if (this.hasErrors())
            {
                schema.releaseResources();
            }
        }
    }

    private void setupDataModelModifiers()
    {
        // Setup must come before modifyDataModel so that the modifiers exist when they are
        // applied.
        schema.getSchemaDataModelModifierHolder().setup(this);
        schema.getSchemaDataModelModifierHolder().modifyDataModel(this);
    }

    /**
     * Compilation step done during Schema definition
     *
     * @param aLoadingContext context of compilation
     */
    private synchronized void ensureBasicCompilation(SchemaCompilationContext aLoadingContext)
    {
        // The method is synchronized, so a non-null context here means the same thread is already
        // compiling this schema and the nested call returns.
        if (loadingContext != null)
        {
            // reentrant case
            return;
        }

        try
        {
            setLoadingContext(aLoadingContext);
            // The context is set first because getCompilationContext, and so the link lookups
            // during compilation, read it.
            ensureCompilationDone();
        }
        finally
        {
            // Cleared even on failure so that later calls are not taken as reentrant; targetHome
            // keeps the home it found.
            loadingContext = null;
        }
    }

    protected synchronized void ensureCompilationForStep(SchemaCompilationStep aStep, SchemaCompilationContext aLoadingContext)
    {
        // Requesting a step before basic compilation is done is refused with an exception.
        if (isCompilationNotDone())
        {
            throw new IllegalStateException();
        }

        // A schema already in error releases its resources and compiles no further steps.
        if (this.hasErrors())
        {
            schema.releaseResources();
            return;
        }

        if (isFullyCompiled())
        {
            return;
        }

        // Example: with STEP_C recorded, a STEP_B request returns here. The step is recorded below
        // before compiling, so a step that throws still counts as reached and is not run again.
        if ((compilationStep != null) && compilationStep.isSameOrAfter(aStep))
        {
            // nothing to do
            return;
        }

        // A nested call from this same thread (the method is synchronized) returns without
        // compiling.
        if (loadingContext != null)
        {
            // reentrant case
            return;
        }

        compilationStep = aStep;

        try
        {
            setLoadingContext(aLoadingContext);
            ensureCompilationForStep_core(aStep);
        }
        catch (Throwable ex)
        {
            // Catches what ensureCompilationForStep_core lets escape, such as an exception
            // rethrown from its catch block or a non-runtime throwable.
            this.handleExceptionInTop(ex);
            return;
        }
        finally
        {
            loadingContext = null;

            // Logging sits in finally so it happens after an exception too; the loading context is
            // already null, so the caller's context is passed to getTargetHomeInfo.
            if (this.hasErrors())
            {
                logResultWithInfo("found errors in step " + aStep + " - " + getTargetHomeInfo(aLoadingContext));
            }
            else
            {
                if (aStep.isFinal())
                {
                    logResultWithInfo(getTargetHomeInfo(aLoadingContext));
                }
            }

            // A final step marks the schema fully compiled even with errors; later requests still
            // hit the error check before the fully-compiled check.
            if (aStep.isFinal())
            {
                isFullyCompiled = true;
            }
        }
    }

    private void ensureCompilationForStep_core(SchemaCompilationStep aStep)
    {

        // The root is reset when any step fails, so later steps stop here.
        TNodeRootForInstance rootTNode = schema.getRootTNode();
        if (rootTNode == null)
        {
            // errors during setup rootNode
            // nothing more to do
            return;
        }

        try
        {
            // Example: in minimal compilation STEP_B compiles while STEP_C returns; the finally
            // block still clears currentStep.
            if(isMinimalCompilation() && aStep.isSameOrAfter(SchemaCompilationStep.STEP_C) )
            {
                // nothing to do in minimal compilation
                return;
            }
            currentStep=aStep;
            aStep.compileRootNode(rootTNode, this);
        }
        catch (RuntimeException ex)
        {

            // Gives the helper the chance to rethrow the exception before it is turned into a
            // compilation error.
            TodoLuceneException.rethrowIfCausedByLuceneException(ex);

            // forward the message of test exceptions as is
            if (ex.getCause() instanceof SseRuntimeExceptionForTests)
            {
                // The test exception's message becomes the error text with no step prefix and no
                // attached exception.
                addSpecificCompilationError(ex.getCause().getMessage());
            }
            else
            {
                addSpecificCompilationError("Unexpected error in compilation step " + aStep + ".", ex);
            }
        }
        finally
        {
            currentStep=null;
        }


        // Errors from this step or any earlier one reach dependent schemas, starting from an empty
        // visited set, and the root tree is dropped.
        if (this.hasErrors())
        {
            addErrorOnDependentSchemas(new HashSet<>());
            schema.resetRootTNode();
        }

        // The final step closes extension resources whether or not errors were found.
        if (aStep.isFinal())
        {
            schema.getSchemaDataModelExtensionHolder().closeResources();
        }
    }

    protected void ensureCompilationOfUsedSchemasForStep(SchemaCompilationStep aStep)
    {
        // Home keys already handled in this call; only the first link per home triggers a
        // compilation there.
        Set<HomeKey> homeCompiled = new HashSet<>();

        Iterator<SchemaUseLink> ite = getUsedSchemas().iterator();
        while (ite.hasNext())
        {
            SchemaUseLink schemaUseLink = ite.next();
            SchemaCompiler schemaCompiler = schemaUseLink.getSchema().getSchemaCompiler();
            HomeKey homeKey = schemaUseLink.getTargetCompilationHome();

            SchemaCompilationContext compilationContext;
            if (homeKey == null)
            {
                // A link with no home compiles the used schema in this compiler's own context.
                compilationContext = this.getCompilationContext();
            }
            else
            {
                if (homeCompiled.contains(homeKey))
                {
                    // we avoid proceeding n inter-home link to a same home
                    continue;
                }
                // Example: links to schemas S1 then S2, both in home H, compile only S1's compiler
                // for H; the S2 link is skipped above.
                compilationContext = this.getCompilationContext().getCompilationContextForHomeKey(homeKey,schemaCompiler.schemaName);
                homeCompiled.add(homeKey);
            }
            // Goes through the target's own guards (errors, recorded step, reentrancy), which stop
            // repeated work and cycles between schemas.
            schemaCompiler.ensureCompilationForStep(aStep, compilationContext);
        }
    }

    public TNodeRootForInstance getRootNodeForInterInstanceLink(Path hintOfSearchedTablePathInTargetSchema, AdaptationReference aReference, HomeKey containerHomeOrNull, SchemaNodeContext aContext, ConstraintHolder aConstraint)
    {
        // Works only during a compilation or for a virtual compiler, since otherwise there is no
        // context.
        SchemaCompilationContext compilationContext = this.getCompilationContext();
        if (compilationContext == null)
        {
            throw new IllegalStateException();
        }

        // A null target means the linked schema was not found; nothing is recorded and null is
        // returned.
        Schema targetSchema = compilationContext.findSchemaForLink(hintOfSearchedTablePathInTargetSchema,aReference, containerHomeOrNull,aContext,aConstraint,this);
        if (targetSchema == null)
        {
            return null;
        }

        // A target in error attaches a message to the constraint's node and pushes errors to
        // dependents. The link is still recorded below and the target's root, which may be null,
        // is still returned.
        if (targetSchema.hasErrors())
        {
            UserMessage msg;
            if (containerHomeOrNull == null)
            {
                msg = CompilationMessages.get_InterInstanceLink_Schema_Container_ExistButHasErrors(Severity.ERROR, aReference.getStringName());
            }
            else
            {
                msg = CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_ExistButHasErrors(Severity.ERROR, aReference.getStringName(), containerHomeOrNull.getName());
            }
            addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);
        }

        SchemaUseLink schemaUseLink = new SchemaUseLink(containerHomeOrNull, aReference, targetSchema, aConstraint);
        // Get-or-create: a new set is not in the map, so it is put back below in both cases.
        Set<SchemaUseLink> links;
        if (containerHomeOrNull == null)
        {
            links = usedSchemasForInterInstanceLinks.get(targetSchema.getSchemaName());
        }
        else
        {
            links = usedSchemasForInterHomeLinks.get(targetSchema.getSchemaName());
        }

        if (links == null)
        {
            links=new HashSet<>();
        }

        links.add(schemaUseLink);

        if (containerHomeOrNull == null)
        {
            usedSchemasForInterInstanceLinks.put(targetSchema.getSchemaName(), links);
        }
        else
        {
            usedSchemasForInterHomeLinks.put(targetSchema.getSchemaName(), links);
        }


        // Registers this schema on the target's compiler so that later errors on the target reach
        // here through addErrorOnDependentSchemas.
        if (!this.isVirtualCompilation())
        {
            // the virtual compilation is not accurate compilation regarding the constraints
            // not useful and even wrong in that case to add dependent schema+report error.
            targetSchema.getSchemaCompiler().dependentSchemas.add(schemaName);
        }

        // May be null when the target's root tree was reset after errors.
        return targetSchema.getRootTNode();
    }

    /**
     * Beware! can be null outside of a compilation when the compilation is not virtual
     */
    public SchemaCompilationContext getCompilationContext()
    {
        // A virtual compiler always yields a context, a new one per call outside compilation; a
        // non-virtual one returns null outside compilation.
        if ((loadingContext==null) && this.isVirtualCompilation())
        {
            return new SchemaCompilationContextInRepository(this.virtualCompilationRepository);
        }
        else
        {
            return loadingContext;
        }
    }

    private void setLoadingContext(SchemaCompilationContext aLoadingContext)
    {
        loadingContext = aLoadingContext;
        if (loadingContext == null)
        {
            return;
        }
        // targetHome is overwritten only with a non-null home, so a context without a home keeps
        // the previous value.
        DspDataspace home = loadingContext.findTargetHome();
        if (home != null)
        {
            // kept after the loading context is cleared
            targetHome = home;
        }
    }

    public DspDataspace getTargetHome()
    {
        return targetHome;
    }

    private String getTargetHomeInfo(SchemaCompilationContext aLoadingContext)
    {

        // Text for log lines only: the home id, else "repository" when the context has a target
        // repository, else an empty string.
        if (targetHome != null)
        {
            return targetHome._toStringId();
        }
        else if (aLoadingContext.getTargetRepository() != null)
        {
            return "repository";
        }
        else
        {
            return "";
        }
    }

    public CfRepository getTargetRepository()
    {
        // Null outside compilation for a non-virtual compiler, since it has no context then.
        SchemaCompilationContext compilationContext = this.getCompilationContext();
        if (compilationContext == null)
        {
            return null;
        }
        else
        {
            return compilationContext.getTargetRepository();
        }
    }

    public void assertCompilationStepEqual(SchemaCompilationStep anExpectedStep)
    {
        // Compares by reference; a null expected step matches only when no step is running.
        if (anExpectedStep != currentStep)
        {
            throw new IllegalStateException("Expected state is " + anExpectedStep + ", but actual state is " + currentStep + ".");
        }
    }

    void addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(ConstraintHolder aConstraint, SchemaNode aNode, UserMessage aMessage)
    {
        // Records the message first so that dependents, visited from a fresh set, see this schema
        // with errors.
        this.addErrorMessageDueToInterInstanceLink(aConstraint,aNode,aMessage);
        this.addErrorOnDependentSchemas(new HashSet<>());
    }

    protected void addErrorMessageDueToInterInstanceLink(ConstraintHolder aConstraint, SchemaNode aNode, UserMessage aMessage)
    {
        // The node must be a TNode; the cast fails otherwise.
        addMessage((TNode)aNode, aMessage);
        synchronized (errorsDueToInterInstanceLinks)
        {
            // A repeated constraint key replaces its message, so the count stays one per
            // constraint.
            errorsDueToInterInstanceLinks.put(aConstraint.getConstraintKey(),aMessage);
        }
        // After full compilation the root tree is reset, as happens when a step reports errors.
        if(isFullyCompiled)
        {
            schema.resetRootTNode();
        }
    }

    private void addErrorOnDependentSchemas(Set<Schema> visitedSchemas)
    {
        // The visited set stops cycles, such as A depending on B while B depends on A.
        if (visitedSchemas.contains(this.getSchema()))
        {
            return;
        }
        visitedSchemas.add(this.getSchema());

        synchronized (dependentSchemas)
        {
            Iterator<SchemaName> iterator = dependentSchemas.iterator();
            while (iterator.hasNext())
            {
                SchemaName dependentSchemaName = iterator.next();
                // Looked up in targetHome's repository if a home was seen, else outside any
                // repository.
                Schema schema = this.getCompiledSchema(dependentSchemaName);
                if ((schema == null) || schema.hasErrors())
                {
                    // not compiled or already in error: nothing to propagate
                    continue;
                }
                SchemaCompiler dependentSchemaCompiler = schema.getSchemaCompiler();
                // Adds the constraint errors of each link the dependent holds to this schema, both
                // kinds, before recursing from the dependent.
                addSchemaUseLinksErrorMessages(dependentSchemaCompiler, dependentSchemaCompiler.usedSchemasForInterHomeLinks.get(this.getSchema().getSchemaName()));
                addSchemaUseLinksErrorMessages(dependentSchemaCompiler, dependentSchemaCompiler.usedSchemasForInterInstanceLinks.get(this.getSchema().getSchemaName()));

                // we propagate recursively
                dependentSchemaCompiler.addErrorOnDependentSchemas(visitedSchemas);
            }
        }
    }

    private void addSchemaUseLinksErrorMessages(SchemaCompiler dependentSchemaCompiler, Set<SchemaUseLink> links)
    {
        if (links == null)
        {
            return;
        }
        for (SchemaUseLink interInstanceLink : links)
        {
            // Null entries in a link set are skipped.
            if (interInstanceLink != null)
            {
                interInstanceLink.addConstraintErrorMessage(dependentSchemaCompiler);
            }
        }
    }

    private Schema getCompiledSchema(SchemaName aSchemaName)
    {
        if (targetHome==null)
        {
            return  aSchemaName.lookupSchemaOutsideRepository();
        }
        return  aSchemaName.lookupSchemaInRepository(targetHome.getRepository());
    }

    public boolean hasErrorsOnlyBecauseOfInterInstanceLinks()
    {
        // Example: 2 link errors and countErrors 2 gives true; countErrors 3 gives false; no link
        // errors gives false.
        int size;
        synchronized (errorsDueToInterInstanceLinks)
        {
            size = errorsDueToInterInstanceLinks.size();
        }
        if (size == 0)
        {
            return false;
        }
        return this.countErrors() == size;
    }

    protected boolean hasUsedSchemasLinks()
    {
        // True when either map holds at least one target.
        return hasInterInstanceLinks() || hasInterHomeLinks();
    }

    private boolean hasInterInstanceLinks()
    {
        synchronized (usedSchemasForInterInstanceLinks)
        {
            return !usedSchemasForInterInstanceLinks.isEmpty();
        }

    }

    private boolean hasInterHomeLinks()
    {
        synchronized (usedSchemasForInterHomeLinks)
        {
            return !usedSchemasForInterHomeLinks.isEmpty();
        }
    }

    protected List<SchemaUseLink> getUsedSchemas()
    {
        // Flattens both maps into one list, inter-instance links first, then inter-home links.
        List<SchemaUseLink> usedSchemas = new ArrayList<>();

        Collection<Set<SchemaUseLink>> intraHomeLinks = usedSchemasForInterInstanceLinks.values();
        if (intraHomeLinks != null)
        {
            for (Set<SchemaUseLink> list : intraHomeLinks)
            {
                usedSchemas.addAll(list);
            }
        }

        Collection<Set<SchemaUseLink>> interHomeLinks = usedSchemasForInterHomeLinks.values();
        if (interHomeLinks != null)
        {
            for (Set<SchemaUseLink> list : interHomeLinks)
            {
                usedSchemas.addAll(list);
            }
        }


        return usedSchemas;
    }

    protected boolean hasErrorsBecauseOfInterInstanceLinks(DspDataspace aHome, Map<HomeKey, Set<SchemaName>> visitedSchemas)
    {
        // This schema's own link errors answer at once without walking used schemas.
        if (!errorsDueToInterInstanceLinks.isEmpty())
        {
            return true;
        }


        if (!this.hasUsedSchemasLinks())
        {
            return false;
        }

        // Visited names are kept per home key, so one schema is visited separately for each home.
        HomeKey homeKey = aHome.getKey();
        Set<SchemaName> visitedSchemasInHome = visitedSchemas.get(homeKey);
        if (visitedSchemasInHome == null)
        {
            visitedSchemasInHome = new HashSet<>();
        }

        if (visitedSchemasInHome.contains(schemaName))
        {
            // to avoid "cyclic" links
            return false;
        }
        visitedSchemasInHome.add(schemaName);
        // The put is needed when the set was just created.
        visitedSchemas.put(homeKey, visitedSchemasInHome);

        Iterator<Set<SchemaUseLink>> ite = usedSchemasForInterInstanceLinks.values().iterator();
        while (ite.hasNext())
        {
            Set<SchemaUseLink> links = ite.next();
            if (links == null)
            {
                continue;
            }

            for (SchemaUseLink schemaUseLink : links)
            {
                // The first link reporting an error ends the search; the same visited map is
                // passed on through every level.
                if (schemaUseLink.hasInterInstanceLinkError(aHome, visitedSchemas))
                {
                    return true;
                }
            }
        }

        Iterator<Set<SchemaUseLink>> ite1  = usedSchemasForInterHomeLinks.values().iterator();
        while (ite1.hasNext())
        {
            Set<SchemaUseLink> links = ite1.next();
            if (links == null)
            {
                continue;
            }

            for (SchemaUseLink schemaUseLink : links)
            {
                if (schemaUseLink.hasInterInstanceLinkError(aHome,visitedSchemas))
                {
                    return true;
                }
            }
        }

        return false;
    }

    protected ValidationResultImpl getErrorsBecauseOfInterInstanceLinks(DspDataspace aHome, Map<HomeKey, Set<SchemaName>> visitedSchemas)
    {

        // Returned empty when no links are recorded.
        ValidationResultImpl validationResult = new ValidationResultImpl();

        if (!this.hasUsedSchemasLinks())
        {
            return validationResult;
        }

        // This schema's own link errors go into the result first.
        addOwnInterInstanceLinkErrors(validationResult);


        HomeKey homeKey = aHome.getKey();
        Set<SchemaName> visitedSchemasInHome = visitedSchemas.get(homeKey);
        if (visitedSchemasInHome == null)
        {
            visitedSchemasInHome = new HashSet<>();
        }
        // Already visited: only this schema's own errors are returned.
        if (visitedSchemasInHome.contains(schemaName))
        {
            // to avoid "cyclic" links
            return validationResult;
        }
        visitedSchemasInHome.add(schemaName);
        visitedSchemas.put(homeKey, visitedSchemasInHome);

        Iterator<Set<SchemaUseLink>> ite = usedSchemasForInterInstanceLinks.values().iterator();

        ValidationResultImpl errors = getErrorFromInterInstanceLinks(aHome, visitedSchemas, ite);
        // The first non-empty link result is returned with this schema's own errors added to it;
        // the result built above is then not used.
        if (errors != null) return addOwnInterInstanceLinkErrors(errors);

        Iterator<Set<SchemaUseLink>> ite1 = usedSchemasForInterHomeLinks.values().iterator();

        errors = getErrorFromInterInstanceLinks(aHome, visitedSchemas, ite1);
        if (errors != null) return addOwnInterInstanceLinkErrors(errors);

        return validationResult;
    }

    /**
     * Adds the link errors collected by this schema to aResult and returns it.
     */
    private ValidationResultImpl addOwnInterInstanceLinkErrors(ValidationResultImpl aResult)
    {
        synchronized (errorsDueToInterInstanceLinks)
        {
            for (Map.Entry<ConstraintKey, UserMessage> entry : errorsDueToInterInstanceLinks.entrySet())
            {
                ConstraintKey constraintKey = entry.getKey();
                // Each item's subject pairs this schema's name with the node held in the
                // constraint key.
                ValidationReportItemSubject subject = new ValidationItemSubjectForSchemaWithTNode(schemaName, constraintKey.getNode());
                aResult.addItem(new ValidationItem(subject, entry.getValue(), constraintKey));
            }
        }
        return aResult;
    }

    private ValidationResultImpl getErrorFromInterInstanceLinks(DspDataspace aHome, Map<HomeKey, Set<SchemaName>> visitedSchemas, Iterator<Set<SchemaUseLink>> ite)
    {
        while (ite.hasNext())
        {
            Set<SchemaUseLink> links = ite.next();
            if (links == null)
            {
                continue;
            }
            for (SchemaUseLink schemaUseLink : links)
            {
                // The first link with a non-empty result wins; null from this method means none
                // found, unlike an empty result.
                ValidationResultImpl validationResultInHome = schemaUseLink.checkInterInstanceLink(aHome, visitedSchemas);
                if (validationResultInHome.isEmpty())
                {
                    continue;
                }
                return validationResultInHome;
            }

        }
        return null;
    }

    @Override
    protected void setToErrorState()
    {
        // Entering the error state drops the root tree, so later steps stop at their null-root
        // check.
        schema.resetRootTNode();
    }

    public void resolvePathAndCheckTypeCompatibility(TNode tnode, Path targetPath)
    {
        // A null path means there is no dynamic value to check.
        if (targetPath == null)
        {
            // nothing to resolve
            return;
        }

        // Resolves the path from tnode and checks that the target's type is compatible with
        // tnode's type; the error message is added without a node.
        TNode targetNode = tnode.getTNode(targetPath);
        Type targetType = targetNode.getType();

        if (!targetType.isCompatibleType(tnode.getType()))
        {
            addMessage(CompilationMessages.get_Facet_Dynamic_Value_InvalidType(Severity.ERROR, targetType.toStringForLog(), targetPath));
        }

    }

    //private methods

    private void defineDefaultLocalisationValues(TNode aRootType)
    {
        defineDefaultValue(aRootType, getModule().getLocaleDefault(), SessionConstants._SessionInfo_Locale);
    }

    private void defineDefaultValue(TNode aRootType, Object aValue, Path aPath)
    {
        // A path that does not resolve is skipped without a message.
        TNode type = aRootType.getTNodeOrNull(aPath);
        if (type == null)
        {
            return;
        }
        type.getType().setDefaultValue(aValue);
    }

    // returns null when no root can be created
    private Type defineRoots()
    {

        // A reserved schema gets info messages only, with the builder class and type names added
        // in the internal development environment, and no roots.
        if (schema.isReserved())
        {
            String msg = "Reserved schema, internal build.";
            if(VM.dev.isInternalDevelopmentEnvironment())
            {
                msg+=" Actual builder is: "+getBuilder().getClass().getName()+".";
            }
            addSpecificCompilationInfo(msg);
            if(VM.dev.isInternalDevelopmentEnvironment())
            {
                StringBuilder sb=new StringBuilder();
                Iterator<Type> ite = schema.getTypesIterator();
                while(ite.hasNext())
                {
                    Type type=ite.next();
                    sb.append(type.getTypeName().getName());
                    sb.append(" ");
                }
                addSpecificCompilationInfo("Types: "+sb.toString());
            }
            return null;
        }

        // An empty list comes from having no global elements or from every one being skipped in
        // selectRootDeclarations.
        List<Type> rootDeclarations = selectRootDeclarations();

        if (rootDeclarations.isEmpty())
        {

            // Only the module's default schema falls back to the session type; any other schema
            // gets no roots.
            if (schemaName.isDefaultSchemaInModule(getModule()))
            {
                return defineRootsForDefaultSchemaWithNoGlobalElements();
            }
            addSpecificCompilationInfo("No adaptation roots since there is no global element declarations.");
            return null;
        }

        // A new complex type collects every selected global element as a child and receives the
        // schema's root node labels.
        ComplexType typeToCompile = new ComplexType();
        this.getSchema().defineRootNodeLabels(typeToCompile);

        for (Type element : rootDeclarations)
        {
            typeToCompile.addElement(element);
        }

        return typeToCompile;
    }

    private void reportLocales()
    {
        com.daldador.base.repository.Module module = this.getModule();
        if (module == null)
        {
            return;
        }
        // Core and add-on modules report no locales.
        if (module.getModuleName().isCoreOrAddonModule())
        {
            return;
        }

        StringBuilder localeBuffer = new StringBuilder();
        // Joins locale strings with ", ", so en_US and fr give "en_US, fr".
        Iterator<Locale> iter = this.getModule().getLocalesIterator();
        while (iter.hasNext())
        {
            localeBuffer.append(iter.next().toString());
            if (iter.hasNext())
            {
                localeBuffer.append(", ");
            }
        }
        addMessage(CompilationMessages.get_GeneralInfo_Schema_Locales(Severity.INFO, localeBuffer.toString()));
    }

    private List<Type> selectRootDeclarations()
    {
        List<Type> roots = new ArrayList<>();

        Iterator<Type> ite = schema.getGlobalElementDeclarations().iterator();
        while (ite.hasNext())
        {
            Type root = ite.next();
            // Every global element is flagged as global, including those skipped below.
            root.setGlobalElement(true);
            ValueAccessSpec spec = ValueAccessSpec.createOnElement(null, root, this);
            // Skips elements that are adaptation cuts and are neither context-read nor
            // context-write.
            if (spec.isAdaptationCut() && !spec.isContextRead() && !spec.isContextWrite())
            {
                continue;
            }
            roots.add(root);
        }
        return roots;
    }

    private void setupIncludedSchemas()
    {
        Iterator<Schema> iter = schema.getIncludedSchemas().iterator();
        while (iter.hasNext())
        {
            Schema otherSchema = iter.next();


            // Only the included schema's error state is checked; no step is requested from its
            // compiler.
            SchemaCompiler compiler = otherSchema.getSchemaCompiler();
            if (compiler.hasErrors())
            {
                addMessage(CompilationMessages.get_Schema_IncludedSchemaHasError(Severity.ERROR, otherSchema));
            }
        }

    }

    private void setupImportedSchemas()
    {
        Iterator<SchemaImport> iter = schema.getSchemaImports().iterator();
        while (iter.hasNext())
        {
            SchemaImport schemaImport = iter.next();
            // Each import sets itself up against this compiler, which collects its messages.
            schemaImport.setup(this);
        }
    }

    private void setupRedefinedSchemas()
    {
        Iterator<Schema> iter = schema.getRedefinedSchemas().iterator();
        while (iter.hasNext())
        {
            Schema otherSchema = iter.next();
            if (otherSchema.getSchemaCompiler().hasErrors())
            {
                addMessage(CompilationMessages.get_Schema_RedefinedSchemaHasError(Severity.ERROR, otherSchema));
            }
            // A redefined schema must come from a module declared as a dependency, unless it comes
            // from the root module. A schema whose module is not registered has no module, and its
            // own error is reported above.
            if ((otherSchema.getModule() != null) && (getModule().findDependencyAliasFromModule(otherSchema.getModule()) == null) && !otherSchema.getModule().isRootModule())
            {
                addMessage(CompilationMessages.get_Schema_RedefineSchema_Error(
                        Severity.ERROR,
                        otherSchema,
                        getModule(),
                        otherSchema.getModule(),
                        "/WEB-INF/ebx/module.xml"));
            }
        }
    }

    private Type defineRootsForDefaultSchemaWithNoGlobalElements()
    {
        // The expected type name is derived from the UserSession class.
        TypeName rootTypeName = TypeName.forClass(UserSession.class);
        Type userSessionType = schema.getTypeOrNull(rootTypeName);
        if (userSessionType == null)
        {
            // Adds an error and returns null, so basicCompile marks the schema as fully compiled
            // and stops.
            addSpecificCompilationError("Default schema, no global elements are declared and type named " + schema.getTypeNameWithPrefix(rootTypeName) + " does not exist.");
            return null;
        }
        addSpecificCompilationInfo("Default schema, since no global elements are declared, elements of type " + schema.getTypeNameWithPrefix(rootTypeName) + " are used as adaptation roots.");

        return userSessionType;
    }

    //implemented ToStringForLog

    @Override
    protected String getCompiledObjectStringForLog()
    {
        return schema.toStringForLog();
    }

    //implemented CompilableObject

    @Override
    public CompilableObject getRootObject()
    {
        return schema;
    }

    //implement ModuleCompiler

    @Override
    public com.daldador.base.repository.Module getModule()
    {
        return schema.getModule();
    }

    @Override
    public ModuleName getModuleName()
    {
        // Null when the schema has no module.
        com.daldador.base.repository.Module module = getModule();
        if (module == null)
        {
            return null;
        }
        return module.getModuleName();
    }

    //implement OToString

    @Override
    public void toStringDetail(OToString anOToString)
    {
        anOToString.appendItem(schema);
    }

    public Schema getSchema()
    {
        return schema;
    }

    @Override
    public TNode getTNode(Path aPath)
    {
        // Resolves against the current root tree, which is null before step A and after a reset.
        return getSchema().getRootTNode().getTNode(aPath);
    }

    @Override
    public boolean isSchemaCompiler()
    {
        return true;
    }

    public boolean isVirtualCompilation()
    {
        // Virtual exactly when the factories were given a repository.
        return virtualCompilationRepository != null;
    }

    /*
       Defines if part of the schema setup should be skipped (true) or not (false)
       while the target repository is migrating from V5 to V6.
    */
    public boolean skipSetupDuringMigrationV5ToV6() {
        // Without a context or a target repository there is nothing migrating, so nothing is
        // skipped.
        final SchemaCompilationContext compilationContext = this.getCompilationContext();
        if (compilationContext == null)
        {
            return false;
        }
        final CfRepository targetRepository = compilationContext.getTargetRepository();
        if (targetRepository == null) {
            return false;
        }

        // reserved or built-in schemas excluded from refresh are never skipped
        if(SchemaCacheSynchronizer.isReservedOrBuiltInSchemaToBeExcludedFromRefresh(schema, false, targetRepository)) 
        {
            return false;
        }

        // Skips only when the target repository reports a V5 to V6 migration.
        return CfRepositoryBridge.isMigratingV5ToV6(targetRepository);
    }

    boolean isMinimalCompilation()
    {
        return isMinimalCompilation;
    }

    //implements RootThreadSafeCompiler

    @Override
    protected void logResultAfterDoCompile()
    {
        // Logs after basicCompile: a plain header when fully compiled, a step A note when there
        // are errors, and nothing otherwise, since later steps log in ensureCompilationForStep.
        if (this.isFullyCompiled())
        {
            logResultWithInfo(null);
        }
        else
        {
            if (this.hasErrors())
            {
                logResultWithInfo("found errors in step A");
            }
        }
    }

    /**
     * Override the defaut behaviour to have different log
     * @return
     */
    @Override
    protected LoggingCategory getLoggingCategory()
    {
        // Uses the kernel logging category.
        return VM.log.getKernelCategory();
    }

    private boolean isFullyCompiled()
    {
        return isFullyCompiled;
    }

    @Override
    public boolean isValidationResultDebugLogLevel()
    {
        // Virtual schema names and builder-based names always log at debug level; otherwise the
        // envelope flag defers to the configured property.
        if(schemaName.isVirtual())
        {
            return true;
        }
        if (schemaName instanceof SchemaOnBuilderName)
        {
            return true;
        }
        // withInitial makes the value FALSE on a thread that never entered an envelope, so
        // unboxing here gets a value.
        if(VIRTUAL_COMPILATION_ENVELOP_STATE.get())
        {
            return VM.properties.getDataModelingProperties().isVirtualCompilationDebugLogLevel();
        }
        return false;

    }


    protected SchemaWatchdog getSchemaWatchdog()
    {
        return schemaWatchdog;
    }

    protected void setSchemaWatchdog(SchemaWatchdog watchdog)
    {
        schemaWatchdog = watchdog;
    }

    @Override
    public List<RootThreadSafeCompiler> getRootCompilersUsed()
    {
        // Order is included, redefined, imported (skipping imports with no schema), then the
        // module's compiler when there is a module.
        List<RootThreadSafeCompiler> compilers = new ArrayList<>();

        Iterator<Schema> ite = this.getSchema().getIncludedSchemas().iterator();
        while (ite.hasNext())
        {
            Schema s = ite.next();
            compilers.add(s.getSchemaCompiler());
        }

        Iterator<Schema> ite2 = this.getSchema().getRedefinedSchemas().iterator();
        while (ite2.hasNext())
        {
            Schema s = ite2.next();
            compilers.add(s.getSchemaCompiler());
        }

        Iterator<SchemaImport> ite3 = this.getSchema().getSchemaImports().iterator();
        while (ite3.hasNext())
        {
            Schema s = ite3.next().getSchema();
            if (s == null)
            {
                continue;
            }
            compilers.add(s.getSchemaCompiler());
        }

        if (this.getModule() != null)
        {
            compilers.add(this.getModule().getCompiler());
        }

        return compilers;
    }

    // public methods called by compilers

    public void addSpecificCompilationMessage(TNode tnode, UserMessage aMessage)
    {
        addMessage(tnode, aMessage);
    }

    public void addSpecificCompilationError(TNode tnode, String msg)
    {
        // The string is wrapped as an ERROR message with no further arguments.
        addMessage(tnode, new UserMessageString(Severity.ERROR, msg, null, null));
    }

    public void addSpecificCompilationError(TNode tnode, UserMessage msg)
    {
        addMessage(tnode, msg);
    }

    public void addSpecificCompilationWarning(TNode tnode, String msg)
    {
        addMessage(tnode, new UserMessageString(Severity.WARNING, msg, null, null));
    }

    public void addMessage(TNode tnode, RtcFacet facet, UserMessage msg)
    {
        // An error message marks the facet as having errors before the message is attached to the
        // node and facet pair.
        if((msg!=null) && msg.isError())
        {
            RtcFacetBridge.setHasErrors(facet);
        }
        addMessage(TNodeFacet.on(tnode,facet), msg);
    }

    // protected (package visible) access and method

    protected void counterInTree_reset()
    {
        tnodeCounterInTree = 0;
    }

    protected int counterInTree_next()
    {
        return tnodeCounterInTree++;
    }

    protected int storedTerminalValueNodes_add(TNode aNode)
    {
        // Returns -1 for nodes whose terminal value is not stored; otherwise the index, so the
        // first stored node gets 0.
        if (!aNode.isTerminalValueStored())
        {
            return -1;
        }
        tnodeStoredTerminalValueNodes.add(aNode);
        return tnodeStoredTerminalValueNodes.size() - 1;
    }

    protected TNode[] storedTerminalValueNodes_toArray()
    {
        // Drains the list: a second call straight after returns an empty array.
        TNode[] tnodes = new TNode[tnodeStoredTerminalValueNodes.size()];
        tnodeStoredTerminalValueNodes.toArray(tnodes);
        tnodeStoredTerminalValueNodes.clear();
        return tnodes;
    }

    Iterator<SchemaName> getDependentSchemasIterator()
    {
        // Returns an iterator over the live set rather than a copy.
        return dependentSchemas.iterator();
    }

    /**
     * Mark a schema (represented by its name) as a dependent schema.
     * Errors of this schema are propagated to its dependent schemas.
     * @param aDependentSchema
     */
    public void addDependentSchema(SchemaName aDependentSchema)
    {
        // A name added twice is kept once, since this is a set.
        dependentSchemas.add(aDependentSchema);
    }

    private void feedTypeSchemaInfo()
    {
        // Global elements are tagged "element" and root, with their element name as DOM name; then
        // every named type is tagged by its class.
        Iterator<Type> iterator = schema.getGlobalElementDeclarations().iterator();
        while (iterator.hasNext())
        {
            Type typeToVisit = iterator.next();
            typeToVisit.getTypeSchemaInfo().setType("element");
            typeToVisit.getTypeSchemaInfo().setRoot(true);
            typeToVisit.getTypeSchemaInfo().setTypeDomName(typeToVisit.getElementName().format());
            feedTypeSchemaInfo(typeToVisit, null);
        }
        Iterator<Type> iterator1 = schema.getTypesIterator();
        while (iterator1.hasNext())
        {
            Type typeToVisit = iterator1.next();
            // SimpleTypeDefinition types become "simpleType"; every other type becomes
            // "complexType".
            if (typeToVisit instanceof SimpleTypeDefinition)
            {
                typeToVisit.getTypeSchemaInfo().setType("simpleType");
            }
            else
            {
                typeToVisit.getTypeSchemaInfo().setType("complexType");
            }
            typeToVisit.getTypeSchemaInfo().setRoot(true);
            typeToVisit.getTypeSchemaInfo().setTypeDomName(typeToVisit.getTypeName().getName());
            feedTypeSchemaInfo(typeToVisit, null);
        }
    }

    private void feedTypeSchemaInfo(Type type, TypeSchemaInfo parent)
    {
        // Parent, resource bundle and schema name are set on every visited type before any early
        // return.
        type.getTypeSchemaInfo().setParent(parent);
        type.getTypeSchemaInfo().setResourceBundleHolder(schema.getResourceBundleHolder());
        type.getTypeSchemaInfo().setSchemaName(schemaName);

        // References and simple types end the recursion here.
        if (type instanceof TypeReference)
        {
            // references are not visited further
            type.getTypeSchemaInfo().setTypeDomName(type.getElementName().format());
            return;
        }
        if (type instanceof SimpleType)
        {
            type.getTypeSchemaInfo().setType("simpleType");
            type.getTypeSchemaInfo().setTypeDomName(type.getElementName().format());
            return;
        }
        // DOM name comes from the element name, else the type name, else the type is marked
        // anonymous.
        if (type.getElementName() != null)
        {
            type.getTypeSchemaInfo().setTypeDomName(type.getElementName().format());
        }
        else if (type.getTypeName() != null)
        {
            type.getTypeSchemaInfo().setTypeDomName(type.getTypeName().getName());
        }
        else
        {
            // should never happen...
            type.getTypeSchemaInfo().setAnonymous(true);
        }

        SubTypesIterator iterator = type.getAspectsIterator();
        while (iterator.hasNext())
        {
            // next() advances the iterator, and getCurrentSubType then gives the aspect's type,
            // visited with this type's info as parent.
            iterator.next();
            Type subType = iterator.getCurrentSubType();
            feedTypeSchemaInfo(subType, type.getTypeSchemaInfo());
        }
    }

    @Override
    protected void logResultWithInfo(String additionalInfo)
    {
        // Example: "Compilation done in 12 ms:" with no info, or "Compilation done in 12 ms
        // (repository):" with info.
        String header = "Compilation done in " + this.getLastCompilationDuration() + " ms";
        if (StringUtils.isEmpty(additionalInfo))
        {
            header+=":";
        }
        else
        {
            header+=" (" + additionalInfo + "):";
        }

        // One debug flag drives both the validation result log and the extension reports.
        boolean isDebugLevel = this.isValidationResultDebugLogLevel();
        VM.log.logValidationResult(header, this, isDebugLevel);
        this.getSchema().getSchemaDataModelExtensionHolder().logExtensionReports(isDebugLevel);

    }

    /**
     * Runs aConsumer with the virtual compilation envelop activated for the current thread.
     * @param aConsumerParameter the parameter to use for aConsumer
     * @param aConsumer a consumer in which the virtual compilation is activated
     * @param <T> parameter type of aConsumerParameter
     */
    public static <T> void invokeInVirtualCompilationEnvelop(T aConsumerParameter, Consumer<T> aConsumer)
    {
        // The previous state is restored afterwards, so nested envelopes work: an inner call
        // restores TRUE and the outer one restores FALSE.
        Boolean previousState = VIRTUAL_COMPILATION_ENVELOP_STATE.get();
        VIRTUAL_COMPILATION_ENVELOP_STATE.set(Boolean.TRUE);
        try
        {
            aConsumer.accept(aConsumerParameter);
        }
        finally
        {
            VIRTUAL_COMPILATION_ENVELOP_STATE.set(previousState);
        }
    }

    /**
     * @return true if virtual compilation must be done at a debug level
     */
    public static boolean isVirtualCompilationDebugLogLevel()
    {
        // Both the configured property and the current thread's envelope must hold.
        if (!VM.properties.getDataModelingProperties().isVirtualCompilationDebugLogLevel())
        {
            return false;
        }
        return isVirtualCompilationEnvelop();
    }

    /**
     * @return true if the current thread runs inside invokeInVirtualCompilationEnvelop
     */
    public static boolean isVirtualCompilationEnvelop()
    {
        Boolean state = VIRTUAL_COMPILATION_ENVELOP_STATE.get();
        // Null is treated as outside an envelope.
        if (state == null)
        {
            return false;
        }
        return state;
    }

}
