package com.daldador.base.repository;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.ConversionException;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.xml.XmlUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

/**
 * This is the superclass for all the configuration resources that can be compiled. See {@link OModuleResource} for the
 * implementation of a resource contained by a module.
 *
 */
@EBXInternalAPI
public abstract class OResource implements CompilableObject {

    /**
     * The type of this resource.
     *
     * @see OResourceType
     */
    protected OResourceType resourceType;

    /**
     * Optional resource name. If no name is used then '_tmp_resourceFileName' will be used.
     */
    protected String resourceName;

    /**
     * Created lazily and only through the synchronized _getResourceFile.
     */
    private I18nResourceFile _resourceFile; // auto init at first get when needed

    /**
     * Temporary field use to point to a module alias (or an absolute module identifier)
     */
    protected ModuleAlias _tmp_range;

    /**
     * Temporary field use to point to an EBX resource type.
     *
     * @see #_tmp_range
     */
    protected String _tmp_resourceType;
    protected String _tmp_resourceFileName;

    /**
     * True by default, meaning no setup is pending; a subclass must set it false to have
     * setupResource run its one-time initialization.
     */
    protected boolean _tmp_setupDone = true;

    /**
     * A Resource compiler automatically generate if necessary.
     */
    private RootOResourceCompiler compilerAssociated;

    /**
     * Indicate if this resource represents a directory on the disk (ie: a directory of files if the resource is a filesystem
     * resource)
     */
    private boolean isDirectoryResource = false;

    /**
     * COMMON Locale (all locales in a directory).
     */
    public static final Locale COMMON_FLAG = null;

    /**
     * Consant for parsing/formatting of a resource
     *
     * @see OResource#parseResource(String)
     */
    public static final String FormatSeparationChar = ":";

    /**
     * Constructor
     */
    protected OResource() {
        super();
    }

    /**
     * Orders null resources first, then resources with a null name, then by name ignoring case.
     */
    private static final Comparator<OResource> ComparatorResource = (r1,
            r2) -> {
        if (r1 == null) {
            if (r2 == null) {
                return 0;
            } else {
                return -1;
            }
        }
        if (r2 == null) {
            return 1;
        }
        String r1name = r1.getResourceName();
        String r2name = r2.getResourceName();
        if (r1name == null) {
            if (r2name == null) {
                return 0;
            } else {
                return -1;
            }
        }
        if (r2name == null) {
            return 1;
        }
        return r1name.compareToIgnoreCase(r2name);
    };

    /**
     * The default locale associated to the resource.
     */
    public final Locale _getDefaultLocale() {
        return _getResourceFile().getDefaultLocale();
    }

    /**
     * Declare that this locale should be compiled.
     */
    public abstract void declareUseOf(Locale aLocale);

    /**
     * Get the I18n resource file associated.
     */
    public final synchronized I18nResourceFile _getResourceFile() {
        // Synchronized so concurrent first calls create only one resource file for this resource.
        if (_resourceFile == null) {
            _resourceFile = resourceType.createResourceFile(this);
        }
        return _resourceFile;
    }

    /**
     * Add a locale usded to compile this resource.
     */
    public final void addLocaleUsed(Locale aNewLocaleUsed) {
        // Keeps the locales list free of duplicates.
        if (_getResourceFile()._getLocalesUsed().contains(aNewLocaleUsed)) {
            return;
        }
        _getResourceFile()._getLocalesUsed().add(aNewLocaleUsed);
    }

    /**
     * Normalize internal resource name, i.e. replace '\' by '/', remove leading '/' and keep at most one trailing '/'.
     */
    private static String cleanInputResourceName(String aNewResourceName) {
        // Example: "\a\b\\" becomes "/a/b//", then "a/b/". An input made only of slashes becomes
        // "".
        String slashedName = aNewResourceName.replace('\\', '/');

        int beg;
        for (beg = 0; beg < slashedName.length() && slashedName.charAt(beg) == '/'; beg++) {
        }

        int end = slashedName.length() - 1;
        boolean isOneSlash = false;
        for (; end >= beg; end--) {
            if (slashedName.charAt(end) == '/' && isOneSlash == false) {
                isOneSlash = true;
            }
            if (slashedName.charAt(end) != '/') {
                break;
            }
        }
        if (isOneSlash) {
            // end stops at the last non-slash character, so end + 2 keeps exactly one of the
            // trailing slashes.
            return slashedName.substring(beg, end + 2);
        }
        return slashedName.substring(beg, end + 1);
    }

    final void compileStandalone(Module aModule) {
        // The compiler is created on the first call and reused, so later calls only make sure
        // compilation has finished.
        if (compilerAssociated == null) {
            compilerAssociated = new RootOResourceCompiler(this, aModule);
        }
        compilerAssociated.ensureCompilationDone();
    }

    @Override
    public final boolean equals(Object aX) {
        // equals and hashCode are final, while equalsToResource can be overridden. hashCode uses
        // the same fields as the base comparison, so overrides that only add checks keep equal
        // objects hashing equally.
        if (aX == this) {
            return true;
        }

        if ((aX instanceof OResource) == false) {
            return false;
        }

        return this.equalsToResource((OResource) aX);
    }

    public boolean equalsToResource(OResource anOther) {
        // Compares the raw resourceName field, not getResourceName, so the _tmp_resourceFileName
        // fallback is matched separately below.
        return ((anOther.getResourceType() == null ? this.getResourceType() == null
                : anOther.getResourceType().equals(this.getResourceType())) && Objects.equals(anOther.resourceName, this.resourceName)
                && Objects.equals(anOther._tmp_range, this._tmp_range)
                && Objects.equals(anOther._tmp_resourceFileName, this._tmp_resourceFileName)
                && Objects.equals(anOther._tmp_resourceType, this._tmp_resourceType));
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (resourceType == null ? 0 : resourceType.hashCode());
        result = prime * result + (resourceName == null ? 0 : resourceName.hashCode());
        result = prime * result + (_tmp_range == null ? 0 : _tmp_range.hashCode());
        result = prime * result + (_tmp_resourceFileName == null ? 0 : _tmp_resourceFileName.hashCode());
        result = prime * result + (_tmp_resourceType == null ? 0 : _tmp_resourceType.hashCode());
        return result;
    }

    /**
     * Returns a string containing the id that can be used to identify this resources in the Ebx Modules model.
     *
     * The string looks like {@linkplain OResource#parseResource(String)} and looks like <br>
     * <code>&lt;moduleId&gt;:&lt;resourceType&gt;:&lt;fileName&gt;</code>
     */
    public abstract String formatResource();

    /**
     * Calculate a I18nLocale to use
     */
    public final Locale getLocaleToUse(Locale aSessionLocale, Module aModule) {
        return _getResourceFile().getLocaleToUse(aSessionLocale, aModule);
    }

    /**
     * Key is the container display string, ":", then the type's path for the locale and name.
     */
    final String getResourceKey(Locale aLocale) {
        StringBuilder sb = new StringBuilder();

        sb.append(this.getContainerDisplayString());
        sb.append(OResource.FormatSeparationChar);
        resourceType.collectPathInModule(aLocale, this.getResourceName(), sb);
        return sb.toString();
    }

    /**
     * Return the resource file ONLY if it is properly tagged.
     */
    public final I18nResourceFileTagged getResourceFile() {
        try {
            // A resource file that is not tagged is reported as a model error instead of a
            // ClassCastException.
            return (I18nResourceFileTagged) _getResourceFile();
        } catch (ClassCastException anEx) {
            throw new InvalidModelException(toStringForLog() + ": " + "has not a tagged file resource.");
        }
    }

    /**
     * Return the unique name of the resource if any, or else return the path of the file(s) associated.
     */
    public final String getResourceName() {
        if (resourceName != null) {
            return resourceName;
        }
        return _tmp_resourceFileName;
    }

    /**
     * Return the resource path for the Locale "COMMON".
     */
    public final String getResourcePathForCommonInModule(Module aModule) {
        return getResourceType().getResourcePathInModule(COMMON_FLAG, resourceName);
    }

    /**
     * Return the resource path for the current locale inside the Module.
     */
    public final String getResourcePathInModule(Locale aCurrentLocale) {
        return getResourceType().getResourcePathInModule(aCurrentLocale, resourceName);
    }

    /**
     * Return the resource path for the current locale and the module.
     */
    public final String getResourcePathWithModule(Locale aCurrentLocale) {
        return getContainerDisplayString() + OResource.FormatSeparationChar + getResourceType().getResourcePathInModule(aCurrentLocale, resourceName);
    }

    /**
     * Return the resource type associated.
     */
    public final OResourceType getResourceType() {
        return resourceType;
    }

    /**
     * Get the resource repository for this resource
     */
    public abstract ResourcesRepository getResourcesRepository();

    public final boolean isDirectoryResource() {
        return isDirectoryResource;
    }

    /**
     * If the compilation is done.
     */
    public final boolean isCompilationDone() {
        // False until compileStandalone has run at least once.
        if (compilerAssociated == null) {
            return false;
        }
        return compilerAssociated.isCompilationDone();
    }

    public final boolean isInternal() {
        return resourceType.isInternal();
    }

    /**
     * If this resource could be compiled twice or not for the same parameters.
     */
    protected abstract boolean isResourceReloadable();

    /**
     * Retrieve all the resources defined under a folder
     */
    public final List<OResource> listResourcesRecursivelyForCommon() {
        String dirPath = this.resourceType.getResourcePathInModule(null, this.getResourceName());
        List<String> fullPaths = getResourcesRepository().getResourcePathsRecursively(dirPath);
        // The path for an empty name is the common prefix of every full path. Cutting its length
        // turns each path back into a name; a 6-character prefix on a 15-character path leaves a
        // 9-character name.
        final int headToRemoveLength = this.resourceType.getResourcePathInModule(null, "").length();
        // Sorted with ComparatorResource into a list sized to the number of paths found.
        return fullPaths.stream()
                                             .map(fullPath -> createResource(fullPath.substring(headToRemoveLength)))
                                             .sorted(ComparatorResource)
                                             .collect(Collectors.toCollection(() -> new ArrayList<>(fullPaths.size())));
    }

    /**
     * Based on "OResource.formatResource".
     */
    public static OResource parseResource(String aString) throws ConversionException {
        // Invalid XML characters are rejected before any parsing.
        if (XmlUtils.isInvalidXML(aString)) {
            throw new ConversionException("Invalid string: it contains invalid XML characters.");
        }
        // Template resources fail with a runtime exception, not a ConversionException.
        if (aString.startsWith("borderTemplate" + OResource.FormatSeparationChar)) {
            throw new ShouldNotBeCalledException("Template resources are no more supported.");
        }

        // StringTokenizer skips empty tokens, so "a::b:c" counts as three parts, while a file name
        // that contains ":" gives more than three and is rejected.
        StringTokenizer tokenizer = new StringTokenizer(aString, OResource.FormatSeparationChar);
        if (tokenizer.countTokens() != 3) {
            throw new ConversionException("OResource parsing [" + aString + "] should contain 3 elements separated by "
                    + OResource.FormatSeparationChar + " (<moduleId>" + OResource.FormatSeparationChar + "<resourceType>" + OResource.FormatSeparationChar + "<fileName>).");
        }
        String moduleIdString = tokenizer.nextToken();
        String resourceTypeString = tokenizer.nextToken();
        String fileName = tokenizer.nextToken();

        Module module;
        try {
            // Any Throwable from resolving the module, Errors included, is turned into a
            // ConversionException.
            module = ModuleName.forString(moduleIdString).resolve();
        } catch (Throwable anEx) {
            throw new ConversionException("OResource parsing [" + aString + "], exception:" + anEx);
        }
        OResourceType type = OResourceType.forType(resourceTypeString);
        if (type == null) {
            throw new ConversionException("OResource parsing [" + aString + "] contains unknown type '" + resourceTypeString + "'.");
        }

        return type.createResource(module, fileName);
    }

    /**
     * Indicate if this resource represents a directory on the disk (ie: a directory of files if the resource is a filesystem
     * resource)
     */
    public final void setDirectory(boolean isDirectory) {
        isDirectoryResource = isDirectory;
    }

    /**
     * Assign the name of the resource.
     */
    protected final void setResourceName(String aResourceName) {
        // Null is ignored, so an existing name is never cleared by this method.
        if (aResourceName == null) {
            return;
        }
        resourceName = cleanInputResourceName(aResourceName);
    }

    public final void setupCheckFolderIsNotEmpty(CompilationContext aCompiler) {
        _getResourceFile().setupCheckFolderIsNotEmpty(aCompiler);
    }

    /**
     * Compile this resource: build the resource file.
     */
    protected void setupResource(OResourceCompiler aCompiler) throws OCompilationError {
        // The resource file is created on demand if needed, then set up with a compiler tied to
        // this resource compiler.
        I18nResourceFile rFile = _getResourceFile();
        rFile.setupI18n(new I18nResourceFileCompiler(aCompiler, rFile));
    }

    /**
     * Return the resource of the same type and container for the file name relative to the module location.
     *
     * @param aResourceName
     *          an actual name or a pattern
     */
    public abstract OResource createResource(String aResourceName);

    /**
     * Return the display path of the resource in its module. Path like {locale}/model/{aResourceName}
     */
    final String toDisplayStringInModule() {
        return "{locale}/" + getResourceType().getSubPathString() + "/" + resourceName;
    }

    /**
     * Return the display path of the resource with its module. Path looks like:
     * {module}:{locale}/model/{aResourceName}
     */
    public final String toDisplayStringWithModule() {
        return getContainerDisplayString() + OResource.FormatSeparationChar + "{locale}/" + getResourceType().getSubPathString() + "/" + resourceName;
    }

    @Override
    public final String toStringForLog() {
        return toDisplayStringWithModule();
    }

    /**
     * For tracability.
     */
    @Override
    public final String toString() {
        // Before the type is set, the temporary file name stands in for it.
        return new OToString(this).appendItem(getContainerDisplayString())
                .appendItem(getResourceType() == null ? _tmp_resourceFileName : getResourceType().toString())
                .appendKeyValue("name", resourceName == null ? _tmp_resourceFileName : resourceName)
                .finishWithHashCode();
    }

    /**
     * @return the display form of containing module (module name or module alias).
     */
    public abstract String getContainerDisplayString();
}
