/*
 * Static test utilities for the staging module, grouped into a few jobs: opening sessions on a
 * repository, reading classpath test resources as text, streams, zips or attachments with `${key}`
 * placeholders replaced, checking dependency lists and put results, and building a staging
 * configuration, registry and domain archive. Resource reading goes through `getResourceFile`,
 * which turns a classpath URL into a `File`, so the resources must exist as plain files on disk.
 * `loadArchiveFileFromFileSystem` ties the pieces together: it maps a namespace to a folder, reads
 * its `_package.json`, gathers each component as attachments, builds a domain and writes it as a
 * zip using `createEmptyConf`.
 */
package com.valbenia.staging.test;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot._ProductInfo;
import com.daldador.org.apache.commons.text.StringSubstitutor;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.service.Session;
import com.valbenia.staging.StagingRegistry;
import com.valbenia.staging.StagingRegistryImpl;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.StgMediaTypeHelper;
import com.valbenia.staging.archive.StgArchiveReader;
import com.valbenia.staging.archive.StgArchiveWriter;
import com.valbenia.staging.dependency.AddonStagingDependency;
import com.valbenia.staging.dependency.ElementStagingDependency;
import com.valbenia.staging.dependency.JavaStagingDependency;
import com.valbenia.staging.dependency.ServiceSelectionStagingDependency;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.UrlStagingDependency;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.domain.StgDomain;
import com.valbenia.staging.domain.StgDomainBuilder;
import com.valbenia.staging.domain.StgDomainDefinition;
import com.valbenia.staging.domain.StgDomainDefinitionBuilder;
import com.valbenia.staging.domain.StgMessageBean;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgHashFunction;
import com.valbenia.staging.element.StgHashFunctionSHA256WithSandP;
import com.valbenia.staging.exception.InvalidDomainException;
import com.valbenia.staging.temporary.StgTemporaryFolderHandlerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.MediaType;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
@EBXInternalAPI
public final class StgTestHelper {

    private StgTestHelper() {
    }

    public static Session createAdminSession(final Repository repository) {
        // Logs in with a fixed admin login and password, so the repository under test must already
        // know that account.
        return repository.createSessionFromLoginPassword("fadmin", "password");
    }

    public static Session createAdminSession(final Repository repository, final Locale locale) {
        // The cast below requires the repository to hand back a `SessionImpl`; any other session
        // type throws `ClassCastException`.
        final Session session = repository.createSessionFromLoginPassword("fadmin", "password");
        ((SessionImpl) session).setSpecificLocale(locale);
        return session;
    }

    public static Session createUserSession(final Repository repository) {
        // Same as the admin variant but with a fixed non-admin login, which the repository must
        // also know.
        return repository.createSessionFromLoginPassword("fuser", "password");
    }

    /**
     * Applies the string `filter` to every value and copies the keys unchanged into a new
     * `HashMap`, so the input map is not modified.
     */
    public static Map<String, String> filter(final Map<String, String> contents, final Map<String, String> filters) {
        final Map<String, String> result = new HashMap<>();
        contents.forEach((key, value) -> result.put(key, filter(value, filters)));
        return result;
    }

    /**
     * Replaces every `${key}` occurrence with its value, one filter entry at a time, so a value
     * that itself contains `${other}` may be replaced again by a later entry. The key is spliced
     * into a regex unescaped and the value is a regex replacement string, so both follow
     * `java.util.regex` syntax. With `{name=Foo}`, `"${name}.xml"` becomes `"Foo.xml"`. A null or
     * empty filter map returns the content unchanged.
     */
    public static String filter(final String content, final Map<String, String> filters) {
        String result = content;
        if (filters != null && !filters.isEmpty()) {
            for (final Map.Entry<String, String> entry : filters.entrySet()) {
                result = result.replaceAll("\\$\\{" + entry.getKey() + "}", entry.getValue());
            }
        }
        return result;
    }
   

    static Map<DataModelExtensionKey, String> findExtensionResources(final Map<String, String> filesContent) {
        final Map<DataModelExtensionKey, String> extensions = new HashMap<>();
        for (final Map.Entry<String, String> entry : filesContent.entrySet()) {
            final String fileName = entry.getKey();
            final int index = fileName.indexOf("_@");
            if (index == -1) {
                continue;
            }
            final String key = fileName.substring(index + 1, fileName.lastIndexOf('.'));
            extensions.put(DataModelExtensionKey.parse(key), entry.getValue());
        }
        return extensions;

    }

    /**
     * `listFiles` returns null when the path is not a directory, and callers iterate the result
     * directly.
     */
    private static  File[] getFilesInResourceFolder(Class<?> testClass, final String folder) {
        return getResourceFile(testClass, folder).listFiles();
    }

    /**
     * Looks up content by file-name suffix with no placeholder replacement.
     */
    static String findResource(final Map<String, String> contentFiles, final String endsWith) {
        return findResource(contentFiles, endsWith, null);
    }

    /**
     * Returns the first entry whose key ends with the suffix, after filtering it. If several keys
     * match, which one wins depends on the map's iteration order. Returns null when nothing
     * matches.
     */
    static String findResource(final Map<String, String> contentFiles, final String endsWith, final Map<String, String> filters) {
        for (final Map.Entry<String, String> entry : contentFiles.entrySet()) {
            if (entry.getKey().endsWith(endsWith)) {
                return filter(entry.getValue(), filters);
            }
        }
        return null;
    }

    /**
     * The assert only fires when assertions are enabled with `-ea`; otherwise a missing resource
     * comes back as null.
     */
    static String getResources(final Map<String, String> contentFiles, final String endsWith) {
        final String value = findResource(contentFiles, endsWith);
        assert value != null;
        return value;
    }

    /**
     * Keys from `readResources` are relative paths, so the prefix test matches top-level files
     * named after the schema, and also subfolders whose name starts with it.
     */
    public static Map<String, String> getResources(final String folder, final String schemaName, Class<?> testClass) throws IOException {
        return readResources(testClass, folder).entrySet().stream()
                .filter(entry -> entry.getKey().startsWith(schemaName))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * The attachment's logical path is the given resource path, and its bytes come from the file
     * that path resolves to on the classpath.
     */
    public static StagingAttachment loadAttachment(Class<?> testClass, final MediaType mediaType, final String path) {
        return StagingAttachment.fromFile(Paths.get(path), mediaType, getResourceFile(testClass,path));
    }

    /**
     * `Class.getResource` resolves a relative path against the test class's package and a leading
     * `/` against the classpath root. Converting the URL to a `File` only works for `file:` URLs,
     * and a malformed URI yields null instead of an exception.
     */
    private static File getResourceFile(Class<?> testClass, final String path) {
        assert testClass != null;
        final URL url = testClass.getResource(path);
        if (url == null) {
            throw new InvalidPathException(path, "File or folder not found.");
        }
        try {
            return new File(url.toURI());
        } catch (final URISyntaxException e) {
            return null;
        }
    }

    /**
     * Reads the file as UTF-8 line by line and filters each line on its own, so a placeholder
     * split across two lines is not replaced. Lines are rejoined with the platform separator,
     * which normalises line endings and drops any trailing newline.
     */
    public static String readResource(final Class<?> testClass, String resourceFilename, Map<String, String> filters) throws IOException {
        final File file = getResourceFile(testClass, resourceFilename);
        final Stream<String> lines = Files.lines(file.toPath()).map(s -> filter(s, filters));
        return lines.collect(Collectors.joining(System.lineSeparator()));
    }

    public static String readResource(final Class<?> testClass, String resourceFilename) throws IOException {
        return readResource(testClass, resourceFilename, null);
    }

    public static InputStream readResourceAsStream(final Class<?> testClass, String resourceFilename, Map<String, String> filters)
            throws IOException {
        // Re-encodes the filtered text as UTF-8 in memory, so the stream's bytes can differ from
        // the file's when the line endings were changed.
        return new ByteArrayInputStream(readResource(testClass, resourceFilename, filters).getBytes(StandardCharsets.UTF_8));
    }

    public static InputStream readResourceAsStream(final Class<?> testClass, String resourceFilename) throws IOException {
        return readResourceAsStream(testClass, resourceFilename, null);
    }

    /**
     * Walks the folder recursively and keys each file's text by its path relative to the starting
     * folder. For `data` holding `a.xml` and `sub/b.xml`, the keys are `a.xml` and `sub/b.xml`,
     * with the separator the platform's `Path.toString` produces. No filters are applied to the
     * content.
     */
    public static Map<String, String> readResources(final Class<?> testClass, String resourceFolderName) throws IOException {
        final Map<String, String> filesContent = new HashMap<>();
        for (final File file : getFilesInResourceFolder(testClass, resourceFolderName)) {
            if (file.isFile()) {
                final String stringContent = readResource(testClass,resourceFolderName + "/" + file.getName());
                filesContent.put(file.getName(), stringContent);
            } else if(file.isDirectory()) {
                // The recursive call returns keys relative to the subfolder, so each key is
                // prefixed with the subfolder name below to stay relative to the top folder.
                final Map<String, String> subMap = readResources(testClass, Paths.get(resourceFolderName).resolve(file.getName()).toString());
                 subMap.forEach((k, v)->{
                     filesContent.put(Paths.get(file.getName()).resolve(k).toString(), v);
                     });
            }
        }
        return filesContent;
    }

    /**
     * Zips every regular file under the resource folder into memory and returns the bytes as a
     * stream. Entry names are paths relative to the folder. Directories are skipped, so empty
     * folders do not appear in the archive.
     */
    public static InputStream getZipInputStream(Class<?> testClass, String resourcePath) throws IOException {
        final File folder = getResourceFile(testClass,resourcePath);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zip stream must be closed before `toByteArray` so the central directory is written;
        // the try block ensures this.
        try (final ZipOutputStream zipStream = new ZipOutputStream(out)) {
            final Path folderPath = folder.toPath();
            final List<Path> paths = Files.walk(folderPath)
                    .filter(candidate -> !Files.isDirectory(candidate))
                    .collect(Collectors.toList());
            for (final Path path : paths) {
                addFileToZip(zipStream, folderPath, path);
            }
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void addFileToZip(final ZipOutputStream zipStream, final Path folderPath, final Path path) throws IOException {
        // Each entry must be closed before the next `putNextEntry`; the copy writes the file's
        // bytes into the currently open entry.
        final ZipEntry zipEntry = new ZipEntry(folderPath.relativize(path).toString());
        zipStream.putNextEntry(zipEntry);
        Files.copy(path, zipStream);
        zipStream.closeEntry();
    }

    /**
     * Gives a registry that has only the core element types registered.
     */
    public static StagingRegistry createRegistry() {
        return new DefaultTestRegistryBuilder().build();
    }

    /**
     * Builds a fresh `StagingRegistryImpl` on each call, so registries built by separate calls
     * share no registrations.
     */
    public static class DefaultTestRegistryBuilder {
        public StagingRegistry build() {
            final StagingRegistry registry = new StagingRegistryImpl();
            StgCoreElementTypes.registerCoreFunctions(registry);
            return registry;
        }
    }

    /**
     * Matches only dependencies that have no module name.
     */
    public static boolean containsJavaDependency(final List<StagingDependency> dependencies,
            final String path,
            final String javaClass) {
        return containsJavaDependency(dependencies, path, javaClass, null);
    }

    /**
     * A dependency matches when its paths include the given path, it is a Java dependency, and its
     * class name equals `javaClass`. When the dependency has no module, it only matches a null
     * `moduleName`. Otherwise its module's string name must equal `moduleName`, so a null
     * `moduleName` never matches a dependency that has a module.
     */
    public static boolean containsJavaDependency(final List<StagingDependency> dependencies,
            final String path,
            final String javaClass,
            final String moduleName) {
        for (final StagingDependency dependency : dependencies) {
            if (!Arrays.asList(dependency.getPaths()).contains(path) || !(dependency instanceof JavaStagingDependency)) {
                continue;
            }
            final JavaStagingDependency javaClassDependency = (JavaStagingDependency) dependency;
            if (javaClassDependency.getModuleName() == null) {
                if (moduleName == null && javaClass.equals(javaClassDependency.getClassName())) {
                    return true;
                }
                continue;
            }
            if (Objects.equals(javaClassDependency.getModuleName().getStringName(), moduleName)
                    && javaClass.equals(javaClassDependency.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the single-path variant, this one needs the dependency's paths to match the list: the
     * counts must be equal and each dependency path must appear in the list, in any order. Module
     * names are not checked.
     */
    public static boolean containsJavaDependency(final List<StagingDependency> dependencies,
            final List<String> paths,
            final String javaClass) {
        // The label lets the inner path loop skip straight to the next dependency once one path is
        // not in the list.
        nextDependency:
        for (final StagingDependency dependency : dependencies) {
            if (dependency.getPaths().length != paths.size()) {
                continue;
            }
            for (final String path : dependency.getPaths()) {
                if (!paths.contains(path)) {
                    continue nextDependency;
                }
            }
            if (!(dependency instanceof JavaStagingDependency)) {
                continue;
            }
            final JavaStagingDependency javaClassDependency = (JavaStagingDependency) dependency;
            if (javaClass.equals(javaClassDependency.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for an add-on dependency on the given path whose add-on name equals `module`.
     */
    public static boolean containsModuleDependency(final List<StagingDependency> dependencies,
            final String path,
            final String module) {
        for (final StagingDependency dependency : dependencies) {
            if (!Arrays.asList(dependency.getPaths()).contains(path) || !(dependency instanceof AddonStagingDependency)) {
                continue;
            }
            final AddonStagingDependency d = (AddonStagingDependency) dependency;
            if (module.equals(d.getAddonName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each argument is compared with one named selection parameter: dataspace with `branch`,
     * dataset with `instance`, table with `xpath` and view with `viewPublication`. Passing null
     * requires that parameter to be null on the dependency.
     */
    public static boolean containsServiceLocatorDependency(final List<StagingDependency> dependencies,
            final String path,
            final String dataspace,
            final String version,
            final String dataset,
            final String table,
            final String view) {
        for (final StagingDependency dependency : dependencies) {
            if (!Arrays.asList(dependency.getPaths()).contains(path) || !(dependency instanceof ServiceSelectionStagingDependency)) {
                continue;
            }
            final ServiceSelectionStagingDependency d = (ServiceSelectionStagingDependency) dependency;
            if (Objects.equals(dataspace, d.getParameter("branch"))
                    && Objects.equals(version, d.getParameter("version"))
                    && Objects.equals(dataset, d.getParameter("instance"))
                    && Objects.equals(table, d.getParameter("xpath"))
                    && Objects.equals(view, d.getParameter("viewPublication"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for a URL dependency on the given path whose URL equals the argument exactly.
     */
    public static boolean containsUrlDependency(final List<StagingDependency> dependencies, final String path, final String url) {
        for (final StagingDependency dependency : dependencies) {
            if (!Arrays.asList(dependency.getPaths()).contains(path) || !(dependency instanceof UrlStagingDependency)) {
                continue;
            }
            final UrlStagingDependency d = (UrlStagingDependency) dependency;
            if (url.equals(d.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for an element dependency on the given path whose target has both the given type name
     * and id.
     */
    public static boolean containsElementDependency(final List<StagingDependency> dependencies,
            final String path,
            final String typeName,
            final String id) {
        for (final StagingDependency dependency : dependencies) {
            if (!Arrays.asList(dependency.getPaths()).contains(path) || !(dependency instanceof ElementStagingDependency)) {
                continue;
            }
            final ElementStagingDependency d = (ElementStagingDependency) dependency;
            if (typeName.equals(d.getTarget().getTypeName()) && id.equals(d.getTarget().getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null result counts as having no error; anything other than `SUCCESS` counts as an error.
     */
    public static boolean resultHasNoError(final PutElementResult result) {
        return result == null || result.getStatus() == PutElementResult.PutElementStatus.SUCCESS;
    }

    /**
     * A warning is reported only for a successful result that carries at least one warning
     * message, so an error status with warnings returns false.
     */
    public static boolean resultHasWarning(final PutElementResult result) {
        return result != null && result.getStatus() == PutElementResult.PutElementStatus.SUCCESS && result.getWarningOrErrorMessages().stream().anyMatch(
                UserMessage::isWarning);
    }

    /**
     * Every file under the folder becomes an XML attachment, whatever its extension. The filters
     * are applied to the relative file names, while the contents are kept as read.
     */
    public static StagingAttachments loadStgAttachments(
            final String folder,
            final Map<String, String> filters,
            Class<?> testClass) throws IOException {

        final StagingAttachments attachments = new StagingAttachments();
        final Map<String, String> contentFiles = StgTestHelper
                .readResources(testClass, folder);
        for (final Map.Entry<String, String> entry : contentFiles.entrySet()) {
            attachments
                    .add(StagingAttachment.fromString(
                            Paths.get(StgTestHelper.filter(entry.getKey(), filters)),
                            MediaType.APPLICATION_XML_TYPE,
                            entry.getValue()));
        }
        return attachments;
    }

    public static boolean checkXMLStgAttachment(final List<StagingAttachment> attachments,
            final String first,
            final String... more) {
        // Joins the path segments the same way the attachments' paths were built, so `Path.equals`
        // can match them.
        final Path expectedStgAttachmentId = Paths.get(first, more);
        final StagingAttachment attachment = attachments
                .stream()
                .filter(a -> a.getPath().equals(expectedStgAttachmentId))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
        // Compares media types by identity, so only the `APPLICATION_XML_TYPE` constant itself
        // counts, not an equal instance.
        return MediaType.APPLICATION_XML_TYPE == attachment.getMediaType();

    }

    /**
     * Builds a configuration with fixed limits for tests. Temporary files go under an
     * `ebx.staging` folder inside the given root.
     */
    public static StgConfiguration createEmptyConf(
            final File temporaryRootFolder) {
        return new StgConfiguration() {
            private StgTemporaryFolderHandlerImpl temporaryFolderHandler;
            {
                // Runs when the anonymous instance is created, so the folder exists before any
                // temporary file is requested. An existing folder is reused, and failing to create
                // it throws.
                final File stagingDir = new File(temporaryRootFolder, "ebx.staging");
                if (!stagingDir.exists() && !stagingDir.mkdirs()) {
                    throw new RuntimeException("Error when creating the staging root folder for temporary files");
                }
                temporaryFolderHandler = new StgTemporaryFolderHandlerImpl(stagingDir.toPath());
            }
            @Override
            public StgTemporaryFolderHandlerImpl getTemporaryFolderHandler() {
                return temporaryFolderHandler;
            }

            @Override
            public long getMaxElementPerList() {
                return 100L;
            }

            @Override
            public List<Pattern> getDataspaceRegexFilters() {
                return Collections.emptyList();
            }

            @Override
            public List<String> getDataspaceParentKeys() {
                return Collections.emptyList();
            }

            @Override
            public StgHashFunction getHashFunction() {
                // Returns a new hash function instance on each call.
                return new StgHashFunctionSHA256WithSandP();
            }

            @Override
            public Long getMaxCanonicalizationSize() {
                // 10_485_760 is 10 × 1024 × 1024 bytes, which is 10 MiB.
                return 10_485_760L;
            }

            @Override
            public Long getMaxAttachmentInMemorySize() {
                return 10_485_760L;
            }
        };
    }

    public static StagingElementId createElementIdForDatamodel(final String name){
        // The id's type is the literal `Datamodel` and its id is the given name.
        return StagingElementIdBuilder.create("Datamodel", name).build();
    }

    public static StagingElementId createElementIdForDatamodelPublication(final String name){
        return StagingElementIdBuilder.create("DatamodelPublication", name).build();
    }

    public static boolean messagesContains(List<StgMessageBean> messages, String message){
        // Matches when any message's content contains the text as a substring, not when it is
        // equal.
        return messages.stream().anyMatch(msg -> msg.getContent().contains(message));
    }

    /**
     * Opens the zip built by `loadArchiveFileFromFileSystem`; the caller owns and must close the
     * returned stream.
     */
    public static FileInputStream loadArchiveFromFileSystem(URL baseFolder, String domainUniqueName, File temporaryFolder){
        try {
            return new FileInputStream(loadArchiveFileFromFileSystem(baseFolder, domainUniqueName, temporaryFolder));
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps the dotted name to a folder, for example `a.b.c` to `a/b/c`, and reads its
     * `_package.json` with `${product_version}` replaced by the running product version. It then
     * collects each component's attachments, builds the domain with a new id, and writes it to
     * `<name>.zip` in the temporary folder. Checked failures are rethrown as `RuntimeException`.
     */
    public static File loadArchiveFileFromFileSystem(URL baseFolder, String domainUniqueName, File temporaryFolder){
        try {
            File dataFolder = new File(baseFolder.toURI());
            Path domainPath = StgTestHelper.findNamespaceFolder(dataFolder.toPath(), domainUniqueName);
            Path domainFilePath = domainPath.resolve("_package.json");
            StringSubstitutor substitutor = new StringSubstitutor(Collections.singletonMap("product_version", _ProductInfo.getProductFullVersion()));
            String domainFileContent = Files.lines(domainFilePath, StandardCharsets.UTF_8).map(substitutor::replace)
                    .collect(Collectors.joining());
            StgDomainDefinition definition = StgDomainDefinitionBuilder.fromInputStream(new ByteArrayInputStream(domainFileContent.getBytes(StandardCharsets.UTF_8))).build();
            List<String> componentNames = definition.getComponentRefs().stream().map(StagingComponentRef::getName).collect(Collectors.toList());
            Map<String, StagingAttachments> componentsAttachments = new HashMap<>();
            for (String componentName : componentNames) {
                // Component names may start with `/`, which is removed so that `resolve` treats
                // them as relative to the domain folder.
                if(componentName.startsWith("/")){
                    componentName = componentName.substring(1);
                }
                String component = getComponentWithExtension(componentName, domainPath);
                if(component == null){
                    throw new IllegalStateException("Unable to find component ["+componentName+"]");
                }
                Path fileOrFolder = domainPath.resolve(component);
                // A folder component becomes every file beneath it; a file component becomes a
                // single attachment.
                if(fileOrFolder.toFile().isDirectory()){
                    componentsAttachments.put(componentName, buildAttachments(domainPath, fileOrFolder));
                } else {
                    componentsAttachments.put(componentName, StagingAttachments.singleton(buildAttachment(domainPath, fileOrFolder)));
                }
            }
            StgDomain domain = StgDomainBuilder.fromAttachments(definition, StagingAttachment.fromString(
                    Paths.get("_package.json"), MediaType.APPLICATION_JSON_TYPE, domainFileContent),
                    componentsAttachments).build(StgConfiguration.IdGenerator.newId());
            // `createFile` fails if the zip already exists, so each domain name can be archived
            // only once per temporary folder.
            File file = Files.createFile(temporaryFolder.toPath().resolve(domainUniqueName + ".zip")).toFile();
            try(ZipOutputStream zipOut = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
                // Creating the configuration also creates the `ebx.staging` folder inside the
                // temporary folder.
                final StgArchiveWriter archiver = new StgArchiveWriter(StgTestHelper.createEmptyConf(temporaryFolder));
                archiver.write(domain, zipOut);
            }
            return file;
        } catch (IOException | InvalidDomainException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tries the archive reader's extensions in order and returns the name with the first one that
     * exists, whether as a file or a folder. Returns null when none exists.
     */
    private static String getComponentWithExtension(String component, Path rootPath) {
        Path componentPath = rootPath.resolve(component);
        for (String extension : StgArchiveReader.EXTENSIONS) {
            Path withExtension = Paths.get(componentPath + extension);
            if(withExtension.toFile().exists()){
                return component + extension;
            }
        }
        return null;
    }

    public static Path findNamespaceFolder(final Path workspaceRootPath, final String namespace) {
        // Only the dots are turned into `/`; other characters are passed to `resolve` as they are.
        return workspaceRootPath.resolve(String.join("/", namespace.split("\\.")));
    }

    /**
     * Recurses into subfolders, so nested files are all added flat. Each file keeps its path
     * relative to the domain folder rather than to the component folder.
     */
    private static StagingAttachments buildAttachments(Path domainPath, Path path) throws IOException {
        StagingAttachments attachments = new StagingAttachments();
        try (final DirectoryStream<Path> stream = Files.newDirectoryStream(domainPath.resolve(path))) {
            for (final Path p : stream) {
                if (Files.isDirectory(p)) {
                    attachments.addAll(buildAttachments(domainPath, p));
                } else {
                    attachments.add(buildAttachment(domainPath,p));
                }
            }
        }

        return attachments;
    }

    /**
     * The media type comes from the file name's extension, and the attachment's path is relative
     * to the domain folder.
     */
    private static StagingAttachment buildAttachment(Path domainPath, Path path) throws UnsupportedEncodingException {
        return StagingAttachment.fromFile(domainPath.relativize(path),
                StgMediaTypeHelper.getMediaTypeFromFileExtension(path.getFileName().toString()), path.toFile());
    }
}
