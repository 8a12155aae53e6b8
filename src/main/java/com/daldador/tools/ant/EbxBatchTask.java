/*
 * Ant task that runs a fixed sequence of build steps in one JVM. It applies declared system
 * properties, registers modules found by scanning the module file sets and runs the nested module
 * containers. When schema containers exist, it opens the default repository and runs them, then
 * runs whichever generation jobs were declared as nested elements. The message-class jobs are
 * bracketed by message checks, and any check error fails the build. Configuration comes either
 * from Ant through the add and create methods or from code through initForModulesPath.
 */
package com.daldador.tools.ant;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.base.repository.ModulesRegister;
import com.daldador.boot.Dev;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.i18n.AllMessagesChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.CommandlineJava;
import org.apache.tools.ant.types.Environment;
import org.apache.tools.ant.types.FileSet;

@EBXAddonBuild
public class EbxBatchTask extends CommonAntTask
{
    public static EbxBatchTask initForModulesPath(String modulesPath) {
        final EbxBatchTask task = new EbxBatchTask(AntUtils.createDefaultProject(modulesPath));
        task.setTaskName("Ant EbxBatchTask");
        VM.log.setAntTask(task);
        File file = new File(modulesPath != null ? modulesPath : "..");
        FileSet fs = new FileSet();
        fs.setDir(file);
        if (Dev.INTERNAL_DEV) {
            fs.createInclude().setName("_ebx-dataservices/src-dataservices/main/webapp");
            fs.createInclude().setName("_ebx-dma/webapps/ebx-dma");
            fs.createInclude().setName("_ebx-tools/ebx/src/main/webapp");
            fs.createInclude().setName("_ebx-tools/ebx-manager/src/main/webapp");
            fs.createInclude().setName("_ebx-tools/ebx-root/src/main/webapp");
            fs.createInclude().setName("_ebx-ui/webapps/ebx-ui");
            fs.createInclude().setName("_ebx-test/webapps/ebx-test");
            fs.createInclude().setName("_ebx-staging/server/src/main/webapp");
        }
        else {
            fs.createInclude().setName("*/webapps/*");
        }
        task.addModuleSet(fs);
        return task;
    }

    /**
     * Variables added through addSysproperty; they are applied to the JVM's system properties
     * before any other step.
     */
    private final CommandlineJava.SysProperties systemProperties = new CommandlineJava.SysProperties();
    private final List<FileSet> moduleSets = new ArrayList<FileSet>();
    private final List<SchemaContainer> schemaContainers = new ArrayList<SchemaContainer>();
    private final List<ModuleContainer> moduleContainers = new ArrayList<ModuleContainer>();

    /**
     * Each job stays null unless its create method was called, and execute skips a null job.
     */
    private Job_GenerateAllClassMessages job_generateAllClassMessages;
    private Job_GenerateNewUiMessages job_generateNewUiMessages;
    private Job_GenerateClassSDGMessages job_generateClassSDGMessages;
    private Job_GenerateConstants job_generateConstants;
    private Job_GenerateRestClients job_generateRestClients;
    private Job_GenerateCustomMessages job_generateCustomMessages;

    public EbxBatchTask()
    {
        // for ant
    }
    public EbxBatchTask(final Project aProject)
    {
        // for code
        project = aProject;
    }

    @Override
    public void execute() throws BuildException
    {
        try
        {
            // Log output is routed to this task before any step runs, so VM logging during the
            // steps goes through it.
            VM.log.setAntTask(this);
            // A build runs outside a servlet container: the program's serverless mode, where the
            // modules are the ones registered here and no container boot is waited for. A test mode
            // set by the test environment stays.
            if (VM.getMode().isServletContainer())
            {
                VM.setMode(VM.Mode.SERVERLESS);
            }

            TestEnvironment.testsConfigurationForLog();

            // Order matters: system properties are in place before modules are registered, and
            // modules are registered before the module and schema containers run against them.
            executeSetSystemProperties();
            executeRegisterModules();
            executeModules();
            executeSchemas();

            // Bundles are checked before the message classes are generated, and the generated
            // classes are checked after. Either check throws a BuildException on errors, which
            // stops the remaining jobs.
            if (job_generateAllClassMessages != null || job_generateNewUiMessages != null)
            {
                checkMessagesBeforeClassGeneration();
            }
            if (job_generateAllClassMessages != null)
            {
                job_generateAllClassMessages.executeIn(this);
            }
            if (job_generateNewUiMessages != null)
            {
                job_generateNewUiMessages.executeIn(this);
            }
            if (job_generateAllClassMessages != null || job_generateNewUiMessages != null)
            {
                checkMessagesAfterClassGeneration();
            }
            if (job_generateClassSDGMessages != null)
            {
                job_generateClassSDGMessages.executeIn(this);
            }
            if (job_generateCustomMessages != null)
            {
                job_generateCustomMessages.executeIn(this);
            }
            if (job_generateConstants != null)
            {
                job_generateConstants.executeIn(this);
            }
            if (job_generateRestClients != null)
            {
                job_generateRestClients.executeIn(this);
            }
        }
        catch (final BuildException ex)
        {
            // Rethrown as is, so the handler below does not wrap it a second time.
            throw ex;
        }
        catch (final Throwable ex)
        {
            // Other failures, errors included, are logged through VM and wrapped in a
            // BuildException for Ant.
            VM.log.kernelError("Error in " + this.getClass().getName(), ex);
            throw new BuildException(ex);
        }
    }

    private void executeSetSystemProperties() throws BuildException
    {
        // With no declared properties, nothing is logged or set.
        if (systemProperties.size() == 0)
        {
            return;
        }

        log("Setting System properties:");

        for (final String var : systemProperties.getVariables())
        {
            log("\t\t" + var);
        }
        // Ant's SysProperties.setSystem copies the logged variables into the JVM system
        // properties.
        systemProperties.setSystem();
    }

    private void executeRegisterModules()
    {
        if (moduleSets.size() == 0)
        {
            return;
        }

        log("Registering " + _ProductInfo.getProductName(For.LOG) + " modules...");

        moduleSets.forEach(ds -> {
            final File baseDir = ds.getDir(getProject());
            log("\tScanning " + baseDir + " for " + _ProductInfo.getProductName(For.LOG) + " modules.");
            final DirectoryScanner dsc = ds.getDirectoryScanner(getProject());
            // The scanner returns only directories matched by the set's include patterns, relative
            // to the set's base directory, so each path is rebuilt against baseDir.
            for (final String dir : dsc.getIncludedDirectories())
            {
                registerIfRequired(new File(baseDir, dir));
            }
        });
    }

    /**
     * Skips plain files; ModulesRegister then decides whether the directory is a module and
     * registers it.
     */
    private static void registerIfRequired(final File aCandidate)
    {
        if (!aCandidate.isDirectory())
        {
            return;
        }
        ModulesRegister.registerDirectoryIfModule(aCandidate);
    }

    private void executeModules()
    {
        // Runs each container in the order it was added and hands it this task.
        moduleContainers.forEach(x -> x.executeIn(this));
    }

    private void executeSchemas() throws Exception
    {
        // Returns before opening the repository when no schema is declared, so a build without
        // schemas never initializes it.
        if (schemaContainers.isEmpty())
        {
            return;
        }
        // The schema jobs work in the default repository: as a batch does, it is opened here, once
        // the modules are registered, and its boot is waited for.
        VM.initializeWithoutDefaultRepository();
        // The default repository is created only when none exists yet, so one already set up in
        // this VM is reused.
        if (VM.getDefaultRepositoryOrNull() == null)
        {
            VM.getDefaultRepositoryEnvelope().initializeDefaultRepository();
        }
        CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
        for (final SchemaContainer x : schemaContainers)
        {
            x.executeIn(this);
        }
    }

    public void addSysproperty(final Environment.Variable sysp)
    {
        systemProperties.addVariable(sysp);
    }

    public
    void addModuleSet(final FileSet aDirSet)
    {
        moduleSets.add(aDirSet);
    }

    public void addModule(final ModuleContainer aModuleContainer)
    {
        moduleContainers.add(aModuleContainer);
    }

    public void addSchema(final SchemaContainer aSchemaContainer)
    {
        schemaContainers.add(aSchemaContainer);
    }

    /**
     * Ant calls create methods for nested elements; declaring the same element twice keeps only
     * the last job.
     */
    public Job_GenerateClassSDGMessages createGenerateSDGMessages()
    {
        job_generateClassSDGMessages = new Job_GenerateClassSDGMessages();
        return job_generateClassSDGMessages;
    }

    public Job_GenerateAllClassMessages createGenerateAllClassMessages()
    {
        job_generateAllClassMessages = new Job_GenerateAllClassMessages();
        return job_generateAllClassMessages;
    }

    public Job_GenerateCustomMessages createGenerateCustomMessages()
    {
        job_generateCustomMessages = new Job_GenerateCustomMessages();
        return job_generateCustomMessages;
    }

    public Job_GenerateNewUiMessages createGenerateNewUiMessages()
    {
        job_generateNewUiMessages = new Job_GenerateNewUiMessages();
        return job_generateNewUiMessages;
    }

    public Job_GenerateConstants createGenerateConstants()
    {
        job_generateConstants = new Job_GenerateConstants();
        return job_generateConstants;
    }

    public Job_GenerateRestClients createGenerateRestClients()
    {
        job_generateRestClients = new Job_GenerateRestClients();
        return job_generateRestClients;
    }

    private void checkMessagesBeforeClassGeneration() throws Exception
    {
        // A fresh checker is used for each phase, so errors from the earlier check are not
        // reported again.
        final AllMessagesChecker checker = new AllMessagesChecker();
        checker.checkMessageBundlesWithoutClasses();
        handleErrors(checker);
    }

    private void checkMessagesAfterClassGeneration() throws Exception
    {
        final AllMessagesChecker checker = new AllMessagesChecker();
        checker.checkMessageClasses();

        handleErrors(checker);
    }

    /**
     * Logs every collected error, then fails the build with one summary message; an empty list
     * lets the build go on.
     */
    private void handleErrors(AllMessagesChecker aChecker)
    {
        final List<String> errors = aChecker.getErrors();
        if (errors.isEmpty())
        {
            return;
        }

        errors.forEach(this::logError);

        throw new BuildException("Error(s) detected in messages, see log.");
    }

}
