package com.valbenia.staging;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootProcess;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.repository.ModulesRegister;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.rdbms.RdpH2;
import com.valbenia.cce.rdb.resource.DbrConnectionSupplier;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHelper;
import com.valbenia.service.directory.DirectoryFactory;
import com.valbenia.service.directory.DirectoryHandler;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Builder to create a unit test repository (H2 database, internal test mode). */
@EBXAddonAPI
public class RepositoryBuilder {
    /**
     * Defaults to "db" when the one-argument constructor is used; build() passes it unchanged as
     * the first argument of CfpRdbStoreFactory.
     */
    private final String methodName;
    private final String id;
    private final List<Path> modules = new ArrayList<>();
    private final Map<String, String> administrators = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private File repositoryFolder;
    private boolean isWorkflowEnabled;
    private Class<? extends DirectoryFactory> directoryFactoryClass;
    private Path propertyFile;
    private String dbUrl;
    private String dbLogin;
    private String dbPassword;
    private final List<Consumer<Repository>> postConstructTasks = new ArrayList<>();

    public RepositoryBuilder(String aMethodName) {
        this(aMethodName, "db");
    }

    public RepositoryBuilder(String aMethodName, String anId) {
        // This check runs only when the JVM has assertions enabled, so a null or empty method name
        // can otherwise reach the boot process.
        assert aMethodName != null && !aMethodName.isEmpty();
        id = anId;
        methodName = aMethodName;
    }

    /**
     * Adds a post construct task to execute after constructing the repository.<br>
     * Tasks are executed at the end of {@link #build()}, after users have been created.
     *
     * @param aPostConstructTasks task to execute after construction
     * @return current builder
     */
    public RepositoryBuilder withPostConstructTask(Consumer<Repository> aPostConstructTasks) {
        postConstructTasks.add(aPostConstructTasks);
        return this;
    }

    /**
     * The folder to create repository in.<br>
     * By default resource locator repository directory is used.
     *
     * @param aRepositoryFolder the repository folder
     * @return current builder
     */
    public RepositoryBuilder in(File aRepositoryFolder) {
        repositoryFolder = aRepositoryFolder;
        return this;
    }

    /**
     * Indicates if workflows are enabled or not on the created repository.
     *
     * @param isEnabled {@code true} to enable workflow, {@code false} otherwise
     * @return current builder
     */
    public RepositoryBuilder withWorkflows(boolean isEnabled) {
        isWorkflowEnabled = isEnabled;
        return this;
    }

    /**
     * Indicates the property file to use for the EBX properties
     *
     * @param aPropertyFile property file
     * @return current builder
     */
    public RepositoryBuilder withPropertiesFile(Path aPropertyFile) {
        propertyFile = aPropertyFile;
        return this;
    }

    /**
     * Indicates module to register in the repository
     *
     * @param aWebappPath path to the webapp directory of the module
     * @return current builder
     */
    public RepositoryBuilder withModule(Path aWebappPath) {
        modules.add(aWebappPath);
        return this;
    }

    /**
     * Registers a directory in the repository.
     *
     * @param aDirectoryFactory factory to register
     * @return current builder
     */
    public RepositoryBuilder withDirectory(Class<? extends DirectoryFactory> aDirectoryFactory) {
        directoryFactoryClass = aDirectoryFactory;
        return this;
    }

    /**
     * Adds a new administrator on the repository (indicated by {@link #withDirectory(Class)})
     *
     * @param aLogin the login of the administrator to create
     * @param aPassword the password of the administrator to create
     * @return current builder
     */
    public RepositoryBuilder withAdministrator(String aLogin, String aPassword) {
        administrators.put(aLogin, aPassword);
        return this;
    }

    /**
     * Adds a new user on the repository (indicated by {@link #withDirectory(Class)})
     *
     * @param aLogin the login of the user to create
     * @param aPassword the password of the user to create
     * @return current builder
     */
    public RepositoryBuilder withUser(String aLogin, String aPassword) {
        users.put(aLogin, aPassword);
        return this;
    }

    /**
     * Information to create the database instance to use in the repository
     *
     * @param aUrl the URL to use for connection
     * @param aLogin the login of the database
     * @param aPassword the password of the database
     * @return current builder
     */
    public RepositoryBuilder withDatabase(String aUrl, String aLogin, String aPassword) {
        dbUrl = aUrl;
        dbLogin = aLogin;
        dbPassword = aPassword;
        return this;
    }

    /**
     * Builds a repository with all information provided.
     *
     * @return the new repository
     */
    public Repository build() {
        // Each build() creates its own store factory from the values set through withDatabase; if
        // that method was never called, the three values passed are null.
        RdpDatabasePolicy policy = new RdpH2();
        CfpRdbStoreFactory factory =
                new CfpRdbStoreFactory(id, DbrConnectionSupplier.newDbcpSupplier(policy, dbUrl, policy.getDefaultDriver(), dbLogin, dbPassword, 5000L, true), new RdpH2());

        // The test mode is a static, JVM-wide setting, and so are the system properties below. It
        // is set before the modules, properties and boot process are prepared, and it stays set
        // after build() returns.
        VM.setMode(VM.Mode.INTERNAL_TEST);
        // withDirectory must be called before build(), otherwise getName() on the null class
        // throws a NullPointerException.
        System.setProperty("ebx.directory.test", directoryFactoryClass.getName());

        // Modules are registered before the properties are initialized and before the boot process
        // is created.
        for (Path webappPath : modules) {
            ModulesRegister.registerDirectoryIfModule(webappPath.toFile());
        }

        // withPropertiesFile must be called before build(), otherwise toString() on the null path
        // throws a NullPointerException. The property is set just before the properties facade is
        // initialized.
        System.setProperty("ebx.properties", propertyFile.toString());
        VM.properties._initializePropertiesFacade();

        CfRepositoryBootProcess repositoryBootProcess = CfRepositoryBootProcess.getBootForTestStartingOnNewRepository(methodName, isWorkflowEnabled);

        // The default folder is stored back into the field, so a second build() on the same
        // builder reuses it rather than asking the resource locator again.
        File folder = repositoryFolder == null ? (repositoryFolder = new File(VM.resourceLocator.getRepositoryDirectory())) : repositoryFolder;
        CfRepository repository;

        try {
            repository = CfRepository.newRepository(factory, folder, repositoryBootProcess);
        } catch (CfpConnectionException | CfpRepositoryNotInstalledException | CfpInconsistentRepositoryException throwable) {
            // All three checked store failures come out as the same unchecked exception, and the
            // caught exception is not attached as its cause.
            throw new IllegalArgumentException("Unable to load repository");
        }

        repository.getCache();
        DirectoryHandler directoryHandler = RepositoryBridge.getDirectory(repository);
        Directory directory = directoryHandler.getDirectoryImplementation();

        // Administrators and users are created only when the directory is a DirectoryDefault; with
        // any other directory, both maps are skipped without an error.
        if (directory instanceof DirectoryDefault) {
            DirectoryDefault dd = (DirectoryDefault) directory;

            // The maps are HashMaps, so creation order is not defined. Registering the same login
            // twice keeps only the last password.
            for (Map.Entry<String, String> entry : administrators.entrySet()) {
                DirectoryDefault.UserEntity admin = DirectoryDefaultHelper.newUser(UserReference.forUser(entry.getKey()), dd);
                admin.setPassword(entry.getValue());
                admin.setBuiltInAdministrator(true);
                DirectoryDefaultHelper.saveUser(admin, null, dd);
            }

            for(Map.Entry<String, String> entry : users.entrySet()) {
                DirectoryDefault.UserEntity user = DirectoryDefaultHelper.newUser(UserReference.forUser(entry.getKey()), dd);
                user.setPassword(entry.getValue());
                DirectoryDefaultHelper.saveUser(user, null, dd);
            }
        }

        // Tasks run in the order they were added, after every user has been saved.
        for(Consumer<Repository> task : postConstructTasks) {
           task.accept(repository);
        }

        return repository;
    }
}
