package com.daldador.base.repository;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path._PathServices;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * A helper class to get normalized paths. The normalized string path has the following properties:
 * - leading and trailing white spaces are removed - '\\' are replaced with '/' - duplicated '/'
 * (two or plus) are replaced with (one '/') - no leading '/'
 * 
 */
@EBXInternalAPI
public final class PathUtils {

  /** The web directory */
  public static final String WEB_INF = "/WEB-INF/";

  /** The path of the Web deployment description file. */
  public final static String WEB_DESCRIPTION_FILE_PATH = WEB_INF + "web.xml";

  /** The path of the Ebx modules directory. */
  public final static String MODULE_INTERNAL_PATH = WEB_INF + "ebx/";

  /** The path of the Java bytecode directory. */
  public final static String WEB_INF_CLASSES = WEB_INF + "classes/";

  /** The name of the external resources directory witin a module */
  protected final static String RESOURCE_EXTERNAL_NAME = "www";

  /** The path of the external resources directory witin a module */
  public final static String RESOURCE_EXTERNAL_PATH = '/' + RESOURCE_EXTERNAL_NAME + '/';

  /** The name of the common resources directory */
  public final static String COMMON_LOCALE_FOLDER_NAME = "common";

  /** The path of the module description file. */
  public final static String MODULE_DESCRIPTION_FILE_PATH = MODULE_INTERNAL_PATH + "module.xml";

  /** The path of the properties module update file */
  public final static String MODULE_PROPERTIES_PATH = MODULE_INTERNAL_PATH + "module.properties";

  private static final String ERROR_TO_MANY_PARENT_STEPS = "Path contains too many '..' steps";

  /**
   * Build a normalized path :
   * 
   * - a normalized path does not start with '/'. Thus, any occurrence of a '/' as first element is
   * suppressed.
   * 
   * Example: 
   * /foo, //foo => foo
   * 
   * 
   * @param relativePath
   *          a path string to normalize
   * @return the normalized path
   */
  public static String getNormalizedPath(final String relativePath) {
    // Order matters: backslashes become '/' before runs of '/' are collapsed. Example: " \\\\a//b/
    // " gives "//a//b/", then "/a/b/", then "a/b/". A trailing '/' is kept. A null argument
    // throws.
    String result = relativePath.trim();
    result = result.replace('\\','/');
    result = result.replaceAll("/+", "/");
    // After collapsing, at most one leading '/' can remain.
    if (result.startsWith("/")) result = result.substring(1); // strip the first '/' if any
    return result;
  }

  /**
   * Returns true if any step of the path is a relative step.
   */
  public static boolean isRelativePath(final String aPath) {
    // A null or empty path has no steps, so it is not relative.
    if (StringUtils.isEmpty(aPath)) {
      return false;
    }

    final String[] steps = StringUtils.splitByStringSeparator(aPath, "/");
    for (final String rawStep : steps) {
      // Empty segments from leading or doubled '/' are skipped before parsing.
      if (!StringUtils.isEmpty(rawStep) && Step.parse(rawStep).isRelative()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Get the locale folder name. If the locale is null, its implies that the resource to get is a
   * common ressource for all identified locale.
   * 
   * @param aLocale
   * @return the locale folder name
   */
  public static String getLocaleFolderName(Locale aLocale) {
    // Null maps to the shared "common" folder; any other locale uses Locale.toString(), for
    // example "en_US".
    if (aLocale == null) {
      return COMMON_LOCALE_FOLDER_NAME;
    }
    return aLocale.toString();
  }
  
  /**
   * Get the relative path between two schemas.
   * 
   * @param sourceSchema
   *          the source schema
   * @param targetSchema
   *          the target schema
   * @return the relative path which permits to go from the source schemas to the target schema
   */
  public static String getRelativePathBetweenSchemas(Schema sourceSchema, Schema targetSchema) {
    // Both schemas must be named inside a module; any other schema name type throws
    // ClassCastException.
    SchemaInModuleName sourceSchemaName = (SchemaInModuleName) sourceSchema.getSchemaName();
    SchemaInModuleName targetSchemaName = (SchemaInModuleName) targetSchema.getSchemaName();
    return getRelativePathBetweenTwoPathsInModule(sourceSchema.getModule(), sourceSchemaName.getPathInModule(), targetSchema.getModule(), targetSchemaName.getPathInModule());
  }
 
  /**
   * Create a relative path for going from a source path to a targetpath
   * @param aSourceModule
   * @param aSourcePathInModule
   * @param aTargetModule
   * @param aTargetPathInModule
   * @return the relative path
   */
  public static String getRelativePathBetweenTwoPathsInModule(Module aSourceModule, String aSourcePathInModule, Module aTargetModule, String aTargetPathInModule)
  {
    // The module name and the path in module are joined as is. Each joined path must contain a
    // '/', otherwise substring(0, -1) below throws.
    String sourcePath = aSourceModule.getModuleName().getStringName() + aSourcePathInModule;
    String targetPath =  aTargetModule.getModuleName().getStringName() + aTargetPathInModule;
    
    //first let's check if they are in the same Folder
    String sourcePathPrefix = sourcePath.substring(0, sourcePath.lastIndexOf("/"));
    String targetPathPrefix = targetPath.substring(0, targetPath.lastIndexOf("/"));
    
    //they are in the same folder
    if(sourcePathPrefix.equals(targetPathPrefix)) {
      // Same folder, so only the file name is needed: "m/a/x.xsd" to "m/a/y.xsd" gives "y.xsd".
      return targetPath.substring(targetPath.lastIndexOf("/") + 1);
    }
    
    StringTokenizer tokenSource = new StringTokenizer(sourcePath, "/");
    
    //one "../" per step of the source path except the last one
    return IntStream.range(1, tokenSource.countTokens()).mapToObj(i -> "../").collect(Collectors.joining()) +  targetPath;
  }
  
  /**
   * Compute the relative path between two nodes
   * @return The relative path
   */
  public static Path getRelativePathBetweenNode(final TNode sourceNode, final TNode targetNode) {
    Path sourcePathInSchema = sourceNode.getPathInSchema();
    Path targetPathInSchema = targetNode.getPathInSchema();
    return getRelativePathBetweenPathInSchema(sourcePathInSchema, targetPathInSchema);
  }

  /**
   * Compute the relative path between two paths
   * @param sourcePath The source path
   * @param targetPath The target path
   * @return The relative path
   */
  public static Path getRelativePathBetweenPathInSchema(final Path sourcePath, final Path targetPath) {
    // Both paths must be absolute.
    if (sourcePath.isRelative() || targetPath.isRelative()) {
      throw new IllegalArgumentException("Relative paths are not allowed.");
    }
    if (sourcePath.equals(targetPath)) {
      return Path.SELF;
    }
    final int sourcePathSize = sourcePath.getSize();
    final int targetPathSize = targetPath.getSize();
    // Target below source: /a/b to /a/b/c/d gives a relative path of the steps c/d.
    if (targetPath.startsWith(sourcePath)) {
      return Path.SELF.add(targetPath.getSubPath(sourcePathSize));
    }
    Path path = Path.SELF;
    Path commonPath = Path.ROOT;
    boolean isInSameInstance = false;
    // The flag becomes true as soon as the first step matches. Paths that differ from the first
    // step are rejected below.
    for (int i = 0; i < sourcePathSize && i < targetPathSize; i++) {
      final Step step = sourcePath.getStep(i);
      if (!step.equals(targetPath.getStep(i))) {
        break;
      }
      commonPath = commonPath.add(step);
      isInSameInstance = true;
    }
    if (!isInSameInstance) {
      throw new IllegalArgumentException("Paths are not in the same instance.");
    }
    // One parent step for each source step past the common prefix, prepended. Example: /a/b/c to
    // /a/d has common prefix /a, so n is 2 and the result is ../../d.
    final int n = sourcePathSize - commonPath.getSize();
    for (int i = 0; i < n; i++) {
      path = Path.PARENT.add(path);
    }
    final int commonPathSize = commonPath.getSize();
    if (commonPathSize < targetPathSize) {
      path = path.add(targetPath.getSubPath(commonPathSize));
    }
    return path;
  }

  /**
   * Return the path without indexes.
   * example : /planets[id=planete_1]/people[No_Id=2]/visible/value => /planets/people/visible/value
   * 
   * @param path
   *          {@link Path}
   * @return the paths without indexes.
   */
  public static Path toPathWithoutIndex(Path path) {
    // Null gives null; a path without indexes is returned unchanged.
    if (path == null) {
      return null;
    }
    if (!path.isIndexed()) {
      return path;
    }
    Step[] steps = path.getSteps();
    Step[] stepsWithoutIndexes = new Step[steps.length];
    for (int i = 0; i < steps.length; i++) {
      Step step = steps[i];
      if (step.isIndexed()) {
        stepsWithoutIndexes[i] = step.toStepWithoutIndex();
      } else {
        stepsWithoutIndexes[i] = Step.parse(step.format());
      }
    }
    // An indexed path has at least one step, so index 0 exists. The result is always rebuilt from
    // Path.ROOT.
    Path pathWithoutIndexes = Path.ROOT.add(stepsWithoutIndexes[0]);
    for (int i = 1; i < stepsWithoutIndexes.length; i++) {
      pathWithoutIndexes = pathWithoutIndexes.add(stepsWithoutIndexes[i]);
    }
    return pathWithoutIndexes;
  }

  /**
   * Returns a normalized path when composing a reference path with a relative path.
   * Throws a {@link PathAccessException} when the given path is not a relative path or when
   * the number of parent steps is too great (here for example "m/../../x").
   */
  public static Path getNormalizedPath(Path aReferenceAbsolutePath, Path aRelativePath) {
    // Only relative paths can be composed here.
    if (!aRelativePath.isRelative()) {
      throw new PathAccessException(aRelativePath, "Path must be relative");
    }
    Path normalizedPath = aReferenceAbsolutePath.add(aRelativePath);
    // Under a reserved reference path, the result must keep the same first step, so ".." steps may
    // not climb out of it.
    if (_PathServices.isReservedPath(aReferenceAbsolutePath)) {
      if (normalizedPath.getSize() < 1 || !normalizedPath.getFirstStep().equals(
          aReferenceAbsolutePath.getFirstStep())) {
        throw new PathAccessException(aRelativePath, ERROR_TO_MANY_PARENT_STEPS);
      }
    } else {
      // Still relative after composition means the ".." steps went above the root, as in
      // "m/../../x".
      if (normalizedPath.isRelative()) {
        throw new PathAccessException(aRelativePath, ERROR_TO_MANY_PARENT_STEPS);
      }
    }
    return normalizedPath;
  }
  
  /**
   * Rejects null, empty, and any path whose absolute form changes when normalized, that is one
   * holding "." or ".." segments. "a/../b" is rejected, "a/b" passes.
   */
  public static void ensureStrictRelativePath(java.nio.file.Path path) throws IOException {
    if (path == null) {
      throw new IOException("The path can't be null.");
    }
    if (StringUtils.isEmpty(path.toString())) {
      throw new IOException("The path can't be empty.");
    }
    if (!path.toAbsolutePath().normalize().equals(path.toAbsolutePath())) {
      throw new IOException("Navigation is not allowed.");
    }
  }
  
  /**
   * Appends each step of the path in adaptation in double quotes, joined by '.'. Steps a and b
   * give "a"."b". The same builder is returned for chaining.
   */
  public static StringBuilder convertPathToSQLName(StringBuilder sqlQuery , SchemaNode field) {
    Path pathInAdaptation = field.getPathInAdaptation();
    Step[] steps = pathInAdaptation.getSteps();
    for(int i = 0 ; i < steps.length ; i++)
    {
      sqlQuery.append("\"");
      sqlQuery.append(steps[i].format());
      sqlQuery.append("\"");
      if(i < steps.length -1)
      {
        sqlQuery.append(".");
      }
    }
    return sqlQuery;
  }
}
