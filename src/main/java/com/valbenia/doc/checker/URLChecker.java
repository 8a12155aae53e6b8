/*
 * Runs as an Ant task that checks every link in the HTML files under a base directory. Each file
 * is checked by its own task on a pool of ten threads. Local links must point to an existing file
 * inside the base directory. Remote http links are fetched once and their result is cached. An
 * anchor after '#' must exist as a name or id attribute in the target page. The shared caches are
 * plain HashMaps that are only read or written while holding this object's monitor. setBaseDir
 * must run before execute, which submits the tasks, waits until they finish, and then logs the
 * report.
 */
package com.valbenia.doc.checker;

import com.daldador.au.id.jericho.lib.html.Attributes;
import com.daldador.au.id.jericho.lib.html.Config;
import com.daldador.au.id.jericho.lib.html.Element;
import com.daldador.au.id.jericho.lib.html.LoggerProvider;
import com.daldador.au.id.jericho.lib.html.Source;
import com.daldador.au.id.jericho.lib.html.Tag;
import com.daldador.base.misc.HttpUtils;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.io.scan.fastclasspathscanner.FastClasspathScanner;
import com.daldador.io.scan.fastclasspathscanner.matchprocessor.FilenameMatchProcessor;
import com.daldador.org.apache.commons.io.FilenameUtils;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.doc.utilities.CommonAntTask;
import com.valbenia.doc.utilities.WorkReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

@EBXAddonBuild
public final class URLChecker extends CommonAntTask {

  /**
   * Applied to both the connect and read timeouts, so one slow URL can hold a pool thread for up
   * to two minutes.
   */
  private static final int URL_CONNECTION_TIMEOUT_MS = 60000;

  /**
   * execute shuts this pool down at the end, so an instance can run only one check pass.
   */
  private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
  /**
   * Counts file tasks that are queued or running. It is incremented before each submit and
   * decremented in URLCheckerTask's finally block, and execute polls it until it reaches zero.
   */
  private final AtomicInteger taskCount = new AtomicInteger(0);
  /**
   * Together with JAVA_API_SERIALIZED_TAG, this allows one anchor name to be defined more than
   * once in the serialized-form page without a failure.
   */
  private static final String JAVA_API_SERIALIZED_FILENAME = "serialized-form.html";
  private static final String JAVA_API_SERIALIZED_TAG = "serializedForm";
  /**
   * URL prefixes whose anchors are left unchecked. The array is empty, so the anchor loop in the
   * URL overload of checkTagRef never returns early.
   */
  private static final String[] IGNORED_URL_ANCHORS_PROTECTED = new String[]{};
  /**
   * Matched by startsWith against the lowercased URL, so every entry must be lowercase. A matching
   * URL is logged as ignored and never fetched.
   */
  private static final String[] IGNORED_URL_PATTERNS = new String[]{ //
      "https://www.ibm.com/developerworks/java/jdk/security", //
      "https://www.ietf.org/", //
      "https://tools.ietf.org/html", //
      "https://jcp.org/", "https://www.jcp.org/", //
      "https://host_name", //
      "https://terms.tibco.com" //
  };
  /**
   * The pattern must match the whole canonical path of the referring file. Below RC release state,
   * addFailed turns failures from matching files into warnings.
   */
  private static final Pattern[] IGNORED_URL_REFERRED_BY_FILENAME_PATTERN = new Pattern[]{ //
      Pattern.compile(".*releasenotes.*-newJavaAPI\\.html.*") //
  };
  /**
   * Any scanned HTML file whose relative path contains one of these substrings is skipped.
   */
  private static final String[] IGNORED_DIRECTORIES = new String[]{ //
      "/node_modules/" //
  };
  /**
   * Each pair is applied with replaceAll before an anchor lookup. For example, "m(int%5B%5D)"
   * becomes "m(int[])", which matches the id found in the page.
   */
  private static final String[][] JAVADOC_ANCHOR_UNESCAPES = new String[][]{//
      new String[]{"%5B", "["}, //
      new String[]{"%5D", "]"} //
  };

  private boolean ignoreRemoteFile;
  private boolean ignoreJavaAPI;
  private File baseDir;
  private File outputReport;

  /**
   * The canonical form of baseDir, computed in setBaseDir. It is used to reject targets outside
   * the base directory and to make the paths in the link report relative.
   */
  private String baseDirPath;

  private final WorkReport report = new WorkReport(this);

  /**
   * Maps a URL string to its reachability. A present key with a null value means another thread is
   * still fetching that URL.
   */
  private final Map<String, Boolean> checkedRemoteURLs = new HashMap<>();

  /**
   * Anchor names (name or id attributes) keyed by canonical file path or by URL string.
   */
  private final Map<String, Set<String>> namesInCache = new HashMap<>();
  /**
   * The href and src values of each parsed page, keyed by canonical path. Remote pages are never
   * stored here.
   */
  private final Map<String, Set<String>> refsInCache = new HashMap<>();

  /**
   * Lines of the form "relativePath:ref", written to outputReport after the checks finish.
   */
  private final List<String> links = new ArrayList<>();

  /**
   * This is true only on Java 1.4 from a vendor whose name contains "Apple". In that case, https
   * URLs are logged as ignored and not fetched.
   */
  private final boolean ignoreHttps;

  public URLChecker() {
    this._init();
    this.ignoreHttps = (System.getProperty("java.version").startsWith("1.4")
        && System.getProperty("java.vendor").contains("Apple"));
  }

  public void _init() {
    // Sets a static field of the HTML parser library, so parser logging is disabled for every
    // Source in the VM, not only this task's.
    Config.LoggerProvider = LoggerProvider.DISABLED;
  }

  private void addTaskCount() {
    this.taskCount.incrementAndGet();
  }

  private void removeTaskCount() {
    this.taskCount.decrementAndGet();
  }

  private int getTaskCount() {
    return this.taskCount.get();
  }

  private synchronized Set<String> getRefsInCache(String aCanonicalPath) {
    return this.refsInCache.get(aCanonicalPath);
  }

  private synchronized void putRefsInCache(String aCanonicalPath, Set<String> v) {
    this.refsInCache.put(aCanonicalPath, v);
  }

  private synchronized boolean isCheckedRemoteURL(String aCheckRemoteURL) {
    return this.checkedRemoteURLs.containsKey(aCheckRemoteURL);
  }

  private synchronized Boolean getCheckedRemoteURL(String aCheckRemoteURL) {
    return this.checkedRemoteURLs.get(aCheckRemoteURL);
  }

  private synchronized void putCheckedRemoteURL(String aCheckRemoteURL, Boolean aResult) {
    this.checkedRemoteURLs.put(aCheckRemoteURL, aResult);
  }

  /**
   * This is the work of one pool task. It parses the file, caches its anchors and references, then
   * checks each distinct reference. A null Source is logged and the file is skipped.
   */
  private void checkLinksOfFile(File aFile) throws IOException {
    String canonicalPath = aFile.getCanonicalPath();
    boolean isAPI = canonicalPath.contains("Java_API");
    if (isAPI && this.isIgnoreJavaAPI()) return;
    Source source = this.getSafeSource(aFile);
    if (source == null) {
      this.logUnableToOpenSource(canonicalPath,
          new NullPointerException(
              "Getting source of [" + aFile.getAbsolutePath() + "] returns null !"));
      return;
    }
    if (!canonicalPath.contains(".xsd")) {
      // The file may already have been parsed as the target of another file's link. feedCache
      // stores each path only once.
      this.feedCache(canonicalPath, source);
    }
    Set<String> tagRefs = this.getRefsInCache(canonicalPath);
    for (final String ref : tagRefs) {
      this.checkTagRef(ref, aFile);
    }
  }

  private synchronized void addLink(String aLink) {
    this.links.add(aLink);
  }

  private static boolean isIgnoreFileByMatcher(final String aFileName) {
    return Arrays.stream(IGNORED_URL_REFERRED_BY_FILENAME_PATTERN).map(pattern -> pattern.matcher(aFileName))
        .anyMatch(Matcher::matches);
  }

  /**
   * Checks a resolved local target. getCanonicalPath resolves ".." segments, so a ref like
   * "../../x.html" that escapes the base directory is caught. When the base path contains
   * "addons", targets outside it are accepted. The target is parsed into the cache so that
   * checkTargetName can look up its anchors.
   */
  private void checkTagRef(File aFile, File aTargetFile, String aName)
      throws MalformedURLException, IOException {
    if (!aTargetFile.exists()) {
      this.logTargetNotFound(aFile, aTargetFile.getAbsolutePath(), null);
      return;
    }
    String canonicalPath = aTargetFile.getCanonicalPath();
    if (!canonicalPath.startsWith(this.baseDirPath) && !this.baseDirPath.contains("addons")) {
      // Tolerate link to files outside base dir if it is for docs generation of add-ons
      this.logTargetFoundInvalid(aFile, canonicalPath);
      return;
    }
    this.logTargetFound();
    if (!canonicalPath.contains(".xsd")) {
      this.feedCache(canonicalPath, new Source(aTargetFile.toURI().toURL()));
    }
    this.checkTargetName(aFile, canonicalPath, aName);
  }

  /**
   * Decides which check a base ref gets. Constructor anchors and javascript or mailto refs are
   * skipped. Remote refs go to the URL overload after normalizeUrl. Anything else is resolved
   * against the directory of the referring file.
   */
  private void checkTagRef(File aFile, String aRef, String aName) throws IOException {

    if (isJavadoc11ReservedName(aName))
      return;

    if (isJavascriptRef(aRef))
      return;

    if (isRemoteHttpRef(aRef)) {
      this.checkTagRef(aFile, new URL(normalizeUrl(aRef)), aName);
      return;
    }

    // The path is taken to be a Windows path when its absolute form contains a drive separator
    // such as "C:\".
    boolean isWindows = aFile.getAbsolutePath().contains(":\\");

    File adjustedFile = aFile;

    if (isWindows) {
      // Each leading "../" moves one directory up, so the length check measures the real location.
      // For example, with aFile C:\d\a\b.html and ref "../x.html", the ref becomes "x.html",
      // adjustedFile becomes C:\d\a, and the target is C:\d\x.html.
      while (aRef.indexOf("../") == 0) {
        aRef = aRef.substring(3);
        adjustedFile = adjustedFile.getParentFile();
      }
      String fileRefPath = adjustedFile.getParentFile().getAbsolutePath() + "/" + aRef;
      // Refs whose joined path exceeds 32700 characters are logged as unchecked rather than
      // resolved.
      if (fileRefPath.length() > 32700) {
        this.logWarn("Unchecked link [" + aRef + "] in file [" + adjustedFile.getCanonicalPath()
            + "]. Path too long (>32700) for Windows!");
        return;
      }
    }

    // On other systems the "../" segments stay in aRef and are resolved by getCanonicalPath in the
    // File overload.
    this.checkTagRef(aFile, new File(adjustedFile.getParentFile(), aRef), aName);

  }

  /**
   * The order of steps matters. Localhost help links are reported as forbidden even when remote
   * files are ignored. Only after the skip rules does the network check run. The anchor is then
   * looked up among the names cached from the fetched page, under the same urlString key.
   */
  private void checkTagRef(File aFile, URL anUrl, String aName) throws IOException {
    String urlString = anUrl.toString();

    if (isHttpRefToDoc(urlString)) {
      this.logTargetForbidden(aFile, urlString);
      return;
    }
    if (this.isIgnoreRemoteFile())
      return;
    if (isSampleHttpRef(urlString))
      return;
    if (isJdkRef(aFile, urlString))
      return;
    String normalizedUrl = urlString.toLowerCase();
    if (this.ignoreHttps && normalizedUrl.startsWith("https")) {
      this.logInfo(urlString + " ignored.");
      return;
    }
    if (checkIgnoredUrl(normalizedUrl)) {
      this.logInfo(urlString + " ignored.");
      return;
    }
    if (!this.checkTargetExists(anUrl)) {
      this.logTargetNotFound(aFile, urlString, null);
      return;
    }
    this.logTargetFound();
    // A remote ref without an anchor is complete once the URL is reachable.
    if (aName == null)
      return;
    for (final String url : IGNORED_URL_ANCHORS_PROTECTED) {
      if (normalizedUrl.startsWith(url)) {
        this.logInfo(anUrl.toString() + "#" + aName + " - anchor unchecked (password protected).");
        return;
      }
    }
    this.checkTargetName(aFile, urlString, aName);
  }

  /**
   * Expects a URL that is already lowercased; the comparison is a prefix match only.
   */
  public static boolean checkIgnoredUrl(final String aNormalizedUrl) {
    for (final String url : IGNORED_URL_PATTERNS) {
      if (aNormalizedUrl.startsWith(url))
        return true;
    }
    return false;
  }

  /**
   * Splits a raw ref into a base ref and an anchor name. The first of '?' or '#' ends the base.
   * Only when '#' comes first does the rest become the anchor. For example, "a.html?x=1#s" gives
   * base "a.html" with no anchor, while "a.html#s?x" gives anchor "s?x".
   */
  private void checkTagRef(final String aRef, final File aFile) throws IOException {
    if (aRef.equals("#") || aRef.endsWith("resources/icons/brand.ico")
        || aRef.endsWith("stylesheet.css"))
      return;
    // The link is recorded before it is validated. The substring assumes the file's canonical path
    // lies under baseDirPath.
    this.addLink(aFile.getCanonicalPath().substring(this.baseDirPath.length() + 1) + ":" + aRef);
    if (aRef.contains(".html/#")) {
      this.addFailed(aFile.getCanonicalPath(),
          "Link to [" + aRef + "] is invalid: found \".html/#\" in link!");
      return;
    }
    String name;
    String baseRef;
    // this is an internal anchor
    if (aRef.startsWith("#")) {
      name = aRef.substring(1);
      // Giving just the file's own name makes the next overload resolve it in the same directory,
      // so an internal anchor is checked against this file.
      baseRef = aFile.getName();
    } else {
      int paramIndex = aRef.indexOf('?');
      int nameIndex = aRef.indexOf('#');
      int indexOf;
      if (paramIndex > -1 && nameIndex > -1) {
        indexOf = Math.min(nameIndex, paramIndex);
      } else if (nameIndex > -1) {
        indexOf = nameIndex;
      } else {
        indexOf = paramIndex;
      }
      if (indexOf > -1) {
        baseRef = aRef.substring(0, indexOf);
        if (indexOf == nameIndex) {
          name = aRef.substring(indexOf + 1);
        } else {
          name = null;
        }
      } else {
        baseRef = aRef;
        name = null;
      }
    }
    this.checkTagRef(aFile, baseRef, name);
  }

  /**
   * Each URL is fetched at most once per instance. The first caller stores null as an in-progress
   * marker and fetches outside the monitor. Later callers wait(250) in a loop, which releases the
   * monitor, until a result appears. An interrupt during the wait is rethrown as a
   * RuntimeException.
   */
  private boolean checkTargetExists(URL anUrl) {
    String urlString = anUrl.toString();
    synchronized (this) {
      if (this.isCheckedRemoteURL(urlString)) {
        Boolean result;
        while ((result = this.getCheckedRemoteURL(urlString)) == null) {
          try {
            this.wait(250);
          } catch (InterruptedException anException) {
            throw new RuntimeException(anException);
          }
        }
        return result;
      }
    }
    this.putCheckedRemoteURL(urlString, null);
    Boolean result = this.checkTargetReallyExists(anUrl);
    this.putCheckedRemoteURL(urlString, result);
    return result;
  }

  /**
   * Returns TRUE only for a 2xx response whose body parses. Archive extensions use HEAD, so their
   * bodies are not downloaded. Other pages use GET so their anchors can be cached for
   * checkTargetName. Any failure returns FALSE, and the connection is always disconnected in
   * finally.
   */
  private Boolean checkTargetReallyExists(URL anUrl) {
    String urlString = anUrl.toString();
    HttpURLConnection urlConnection = null;
    Boolean result;
    try {
      urlConnection = (HttpURLConnection) anUrl.openConnection();
      urlConnection.setConnectTimeout(URL_CONNECTION_TIMEOUT_MS);
      urlConnection.setReadTimeout(URL_CONNECTION_TIMEOUT_MS);

      String extension = FilenameUtils.getExtension(anUrl.getPath());
      extension = (extension == null ? null : extension.toLowerCase());

      if ("zip".equals(extension) || "jar".equals(extension) || "gz".equals(extension)
          || "tar".equals(extension)) {
        urlConnection.setRequestMethod("HEAD");
      } else {
        urlConnection.setRequestMethod("GET");
      }

      urlConnection.setRequestProperty("Accept",
          "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
      urlConnection.setRequestProperty("Accept-Language", "fr,fr-FR;q=0.8,en-US;q=0.5,en;q=0.3");
      urlConnection.setRequestProperty("User-Agent", "Chrome/110.0.0.0");
      urlConnection.connect();
      int status = urlConnection.getResponseCode();
      // The prefix only changes the log text. Every outcome is still logged at info level and
      // returns FALSE.
      String logMessagePrefix = _ProductInfo.getReleaseState().isRTMorAbove() ? "[ERROR] "
          : "[WARNING] ";
      // HttpURLConnection follows redirects by default. A 3xx therefore arrives here only when it
      // is not followed, for example when it switches between http and https.
      if (HttpUtils.isRedirectionStatus(status)) {
        String location = urlConnection.getHeaderField("Location");
        this.logInfo(logMessagePrefix + "URL [" + urlString + "] should be redirect to the location ["
            + location + "].");
        return Boolean.FALSE;
      } else if (HttpUtils.isClientErrorStatus(status)) {
        this.logInfo(
            logMessagePrefix + "URL [" + urlString + "] aborts for [" + status + "] HTTP client status code.");
        return Boolean.FALSE;
      } else if (HttpUtils.isServerErrorStatus(status)) {
        this.logInfo(
            logMessagePrefix + "URL [" + urlString + "] aborts for [" + status + "] HTTP server status code.");
        return Boolean.FALSE;
      } else if (!HttpUtils.isSuccessStatus(status)) {
        this.logInfo(logMessagePrefix + "URL [" + urlString + "] aborts for [" + status + "] HTTP other status code.");
        return Boolean.FALSE;
      }
      try (InputStream inputStream = urlConnection.getInputStream()) {
        if (inputStream == null) {
          throw new NullPointerException();
        }
        Source source = new Source(inputStream);
        if (!urlString.contains(".xsd"))
          this.feedCache(urlString, source);
        // Drops the parser's internal cache once the anchors have been extracted, since only the
        // extracted sets are kept.
        source.clearCache();
        result = Boolean.TRUE;
      }
    } catch (IOException anException) {
      this.logUnableToOpenSource(urlString, anException);
      return Boolean.FALSE;
    } catch (Exception ex) {
      this.logInfo("Check URL [" + urlString + "] has abort for reason.\n" + printStackTrace(ex));
      return Boolean.FALSE;
    } finally {
      if (urlConnection != null)
        urlConnection.disconnect();
    }
    return result;
  }

  private synchronized Set<String> getNamesInCache(String aPath) {
    return this.namesInCache.get(aPath);
  }

  private synchronized void putNamesInCache(String aPath, Set<String> names) {
    this.namesInCache.put(aPath, names);
  }

  /**
   * A null name means the ref had no anchor. If the path has no cache entry, for example an .xsd
   * target or a page that failed to parse, the anchor is reported as not found.
   */
  private void checkTargetName(File aFile, String aPath, String aName) throws IOException {
    if (aName == null) return;
    Set<String> namesInCache = this.getNamesInCache(aPath);
    String unescapedName = aName;
    for (final String[] pair : JAVADOC_ANCHOR_UNESCAPES) {
      unescapedName = unescapedName.replaceAll(pair[0], pair[1]);
    }
    if (namesInCache != null && namesInCache.contains(unescapedName)) return;
    this.logTargetNotFound(aFile, aPath, aName);
  }

  @Override
  public void execute() throws BuildException {
    long start = System.currentTimeMillis();
    try {
      final Set<File> filesToCheck = new HashSet<>();
      // The class loader covers only baseDir, and parent loaders are ignored, so only HTML files
      // under the base directory reach the callback.
      new FastClasspathScanner()
          .overrideClassLoaders(new URLClassLoader(new URL[]{this.baseDir.toURI().toURL()}))//
          .ignoreParentClassLoaders(true)//
          .matchFilenameExtension("html", (FilenameMatchProcessor) (final File baseDir, final String relativePath) -> {
            File resolvedFile = baseDir.toPath().resolve(relativePath).toFile();
            // The callback can see the same file more than once, and each file is added only once.
            if (!resolvedFile.exists() || filesToCheck.contains(resolvedFile))
              return;

            for (final String ignoredDirectory : IGNORED_DIRECTORIES) {
              if (relativePath.contains(ignoredDirectory)) {
                this.log(resolvedFile + " ignored because under an ignored directory.", Project.MSG_VERBOSE);
                return;
              }

              filesToCheck.add(resolvedFile);
            }
          })//
          .scan();

      // Sorting by path makes the submission order deterministic, even though files are processed
      // in parallel.
      ArrayList<File> sortableFilesToCheck = new ArrayList<>(filesToCheck);
      Collections.sort(sortableFilesToCheck);
      this.logInfo("Checks URLs in HTML files under " + this.baseDirPath);
      this.logInfo("Number of files to check: " + sortableFilesToCheck.size());
      if (this.isIgnoreJavaAPI()) {
        this.logWarn("(!) Javadoc is not checked !");
      }
      if (this.isIgnoreRemoteFile()) {
        this.logWarn("(!) Remote urls are ignored !");
      }
      this.logInfo("Checking...");
      sortableFilesToCheck.forEach(f -> {
        this.addTaskCount();
        this.executor.execute(new URLCheckerTask(this, f));
      });
      // Because the counter is raised before each submit, it cannot reach zero while tasks are
      // still pending.
      while (this.getTaskCount() > 0) {
        Thread.sleep(200);
      }
      this.executor.shutdown();
      this.executor.awaitTermination(60, TimeUnit.SECONDS);

      this.report.logReport();
      if (this.getOutputReport() != null) {
        try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(
            new FileOutputStream(this.getOutputReport()), VM.ENCODING_CHARSET))) {
          // Holds the same monitor as addLink while writing the list.
          synchronized (this) {
            this.links.forEach(pw::println);
          }
          pw.flush();
        }
      }
    } catch (NullPointerException | StringIndexOutOfBoundsException anException) {
      this.logError(printStackTrace(anException));
      throw new BuildException(anException);
    } catch (Throwable aThrowable) {
      aThrowable.printStackTrace();
      if (aThrowable instanceof BuildException)
        throw (BuildException) aThrowable;
      throw new BuildException(aThrowable);
    } finally {
      this.logInfo("Duration: " + (System.currentTimeMillis() - start) + " ms.");
    }
  }

  /**
   * Renders the stack trace to a String so it can be passed to the task's log methods.
   */
  private static String printStackTrace(Throwable aThrowable) {
    StringWriter traceWriter = new StringWriter();
    try (PrintWriter printWriter = new PrintWriter(traceWriter, false)) {
      aThrowable.printStackTrace(printWriter);
      return traceWriter.toString();
    }
  }

  /**
   * Each element contributes at most one name: the name attribute if present, otherwise the id. A
   * name seen a second time is reported through logAnchorDefinedTwice.
   */
  private Set<String> extractAnchors(String aPath, Source aSource) {
    List<Element> linkElements = aSource.findAllElements();
    Set<String> names = new HashSet<>();
    for (Element linkElement : linkElements) {
      String name = linkElement.getAttributeValue("name");
      if (name == null) {
        name = linkElement.getAttributeValue("id");
      }
      if (name == null) {
        continue;
      }
      if (names.contains(name)) {
        this.logAnchorDefinedTwice(aPath, name);
      } else {
        names.add(name);
      }
    }
    return names;
  }

  /**
   * Collecting into a Set means a ref repeated within one page is checked only once.
   */
  private static Set<String> extractRefs(final Source aSource) {
    return Arrays.stream(aSource.fullSequentialParse()).map(URLChecker::getTagRefTargetValue)
        .filter(Objects::nonNull).collect(Collectors.toSet());
  }

  /**
   * Names are cached for local files and remote pages. Refs are cached only for local files, and
   * the synchronized block makes the read and write of the refs entry a single step.
   */
  private void feedCache(String aPath, Source aSource) throws IOException {
    Set<String> namesInCache = this.getNamesInCache(aPath);
    if (namesInCache == null)
      this.putNamesInCache(aPath, this.extractAnchors(aPath, aSource));
    if (!isRemoteHttpRef(aPath))
      synchronized (this) {
        Set<String> refsInCache = this.getRefsInCache(aPath);
        if (refsInCache == null)
          this.putRefsInCache(aPath, URLChecker.extractRefs(aSource));
      }
  }

  public File getBaseDir() {
    return this.baseDir;
  }

  /**
   * For example, "p.html#a" gives "p.html", and a ref without '#' is returned unchanged.
   */
  private static String getMainUrl(final String aFileRef) {
    int idx = aFileRef.indexOf('#');
    if (idx < 0)
      return aFileRef;
    return aFileRef.substring(0, idx);
  }

  public File getOutputReport() {
    return this.outputReport;
  }

  /**
   * Returns null after logging at debug level when the file cannot be opened.
   */
  private Source getSafeSource(File aFile) {
    try {
      return this.getSafeSource(aFile.toURI().toURL());
    } catch (MalformedURLException anException) {
      this.logUnableToOpenSource(aFile.getAbsolutePath(), anException);
      return null;
    }
  }

  private Source getSafeSource(URL anUrl) {
    try {
      return new Source(anUrl);
    } catch (IOException anException) {
      this.logUnableToOpenSource(anUrl.toString(), anException);
      return null;
    }
  }

  /**
   * When a tag has both src and href, the src value wins.
   */
  private static String getTagRefTargetValue(Tag aTag) {
    Attributes attributes = aTag.parseAttributes();
    if (attributes == null)
      return null;
    String src = attributes.getValue("src");
    if (src != null)
      return src;

    return attributes.getValue("href");
  }

  /**
   * Only localhost URLs under "/html/onHelp" count as forbidden documentation links.
   */
  private static boolean isHttpRefToDoc(final String aRef) {
    return isSampleHttpRef(aRef) && aRef.contains("/html/onHelp");
  }

  public boolean isIgnoreJavaAPI() {
    return this.ignoreJavaAPI;
  }

  public boolean isIgnoreRemoteFile() {
    return this.ignoreRemoteFile;
  }

  /**
   * Anchors beginning with the percent-encoded form of <init> are skipped, so constructor anchors
   * are never looked up.
   */
  private static boolean isJavadoc11ReservedName(String aName) {
    if (aName == null) {
      return false;
    }
    return aName.startsWith("%3Cinit%3E");
  }

  private static boolean isJavascriptRef(final String aRef) {
    final String refLowerCase = aRef.toLowerCase();
    return refLowerCase.startsWith("javascript:") || refLowerCase.startsWith("mailto:");
  }

  private static boolean isRemoteHttpRef(final String aRef) {
    return aRef.startsWith("http") || aRef.startsWith("https");
  }

  private static boolean isSampleHttpRef(final String aRef) {
    return aRef.startsWith("http://localhost") || aRef.startsWith("https://localhost");
  }

  /**
   * Applies only to refs from files whose path contains "Java_API". The version has any '_' suffix
   * removed, so "1.8.0_202" becomes "1.8.0", and the ref is then matched against the listed JDK
   * API prefixes.
   */
  private static boolean isJdkRef(File aFile, String aRef) throws IOException {
    if (!aFile.getCanonicalPath().contains("Java_API")) {
      return false;
    }
    String javaVersion = System.getProperty("java.version");
    int javaVersionFixIndex = javaVersion.indexOf('_');
    if (javaVersionFixIndex > 0) {
      javaVersion = javaVersion.substring(0, javaVersion.indexOf('_'));
    }
    if (!aRef.startsWith("https://docs.oracle.com/javase")) {
      return false;
    }
    return aRef.startsWith("https://docs.oracle.com/javase/" + javaVersion + "/docs/api/")
        || aRef.startsWith("https://docs.oracle.com/javase/1.5.0/docs/api/")
        || aRef.startsWith("https://docs.oracle.com/javase/6/docs/api/")
        || aRef.startsWith("https://docs.oracle.com/javase/7/docs/api/")
        || aRef.startsWith("https://docs.oracle.com/javase/8/docs/api/");
  }

  /**
   * Duplicate anchors are ignored in remote pages and for the one tag allowed in the
   * serialized-form page.
   */
  private void logAnchorDefinedTwice(String aPath, String aName) {
    if (isRemoteHttpRef(aPath)) {
      return;
    }
    if (JAVA_API_SERIALIZED_TAG.equals(aName) && aPath.endsWith(JAVA_API_SERIALIZED_FILENAME)) {
      return;
    }
    this.addFailed(aPath, "Anchor [" + aName + "] is defined more than once in [" + aPath + "] !");
  }

  private void logTargetForbidden(File aSourceFile, String aTargetFile) throws IOException {
    this.addFailed(aSourceFile.getCanonicalPath(), "File [" + aSourceFile.getCanonicalPath()
        + "] refers to a forbidden target [" + aTargetFile + "] !");
  }

  private void logTargetFound() {
    this.report.succeeded();
  }

  /**
   * From RC release state onward, every problem fails the file. Before that, only files matching
   * IGNORED_URL_REFERRED_BY_FILENAME_PATTERN are downgraded to warnings.
   */
  private void addFailed(final String aCanonicalFilePath, final String aMessage) {
    if (_ProductInfo.getReleaseState().isRCorAbove()) {
      this.report.fileFailed(aCanonicalFilePath, aMessage);
    } else {
      if (URLChecker.isIgnoreFileByMatcher(aCanonicalFilePath)) {
        this.report.urlWarned(aCanonicalFilePath, aMessage);
      } else {
        this.report.fileFailed(aCanonicalFilePath, aMessage);
      }
    }
  }

  private void logTargetFoundInvalid(File aSourceFile, String aTargetFile) throws IOException {
    this.addFailed(aSourceFile.getCanonicalPath(),
        "File [" + aTargetFile + "] found linked from " + "[" + aSourceFile.getCanonicalPath()
        + "]. This refers to a resource outside base directory [" + this.baseDirPath + "] !");
  }

  /**
   * A missing anchor or a missing local file counts as a failure against the source file. An
   * unreachable remote URL is only a warning, recorded under the URL itself.
   */
  private void logTargetNotFound(File aSourceFile, String aTargetFile, String anAnchorName)
      throws IOException {

    String sourceFileCanonical = aSourceFile.getCanonicalPath();
    if (anAnchorName != null) {
      this.addFailed(sourceFileCanonical, "Anchor name [" + anAnchorName + "] not found in file " + aTargetFile
          + " linked from " + sourceFileCanonical + "!");
      return;
    }
    if (!isRemoteHttpRef(aTargetFile))
      this.addFailed(sourceFileCanonical, "File [" + aTargetFile + "] not found, referred by " + sourceFileCanonical);
    else {
      this.report.urlWarned(aTargetFile,
          "Unreached url [" + aTargetFile + "], referred by " + sourceFileCanonical);
    }
  }

  private void logUnableToOpenSource(String aSource, Throwable aThrowable) {
    this.logDebug(
        "Unable to open source file [" + aSource + "] for reason:\n" + URLChecker.printStackTrace(aThrowable));
  }

  private static String normalizeUrl(String aRef) {
    String mainUrl = getMainUrl(aRef).trim();
    if (mainUrl.endsWith("/")) {
      return mainUrl.substring(0, mainUrl.length() - 1);
    }
    return mainUrl;
  }

  /**
   * The canonical path is computed here, so execute and every check depend on this setter having
   * run first.
   */
  public void setBaseDir(File aBaseDir) throws IOException {
    this.baseDir = aBaseDir;
    this.baseDirPath = this.baseDir.getCanonicalPath();
  }

  public void setIgnoreJavaAPI(boolean isIgnoreJavaAPI) {
    this.ignoreJavaAPI = isIgnoreJavaAPI;
  }

  public void setIgnoreRemoteFile(boolean isIgnoreRemoteFile) {
    this.ignoreRemoteFile = isIgnoreRemoteFile;
  }

  public void setOutputReport(File anOutputReport) {
    this.outputReport = anOutputReport;
  }

  /**
   * Runs one file check. Exceptions are swallowed so other files continue, and the finally block
   * always decrements the counter that execute waits on.
   */
  private static final class URLCheckerTask implements Runnable {
    private final File file;
    private final URLChecker urlChecker;

    private URLCheckerTask(URLChecker anURLChecker, File aFile) {
      this.urlChecker = anURLChecker;
      this.file = aFile;
    }

    @Override
    public void run() {
      try {
        this.urlChecker.checkLinksOfFile(this.file);
      } catch (Exception e) {
        // a failing file does not stop the other checks
      } finally {
        this.urlChecker.removeTaskCount();
      }
    }
  }

  /**
   * Checks whether the given URL can be reached, using a standalone task.
   */
  public static boolean checkHttpTargetExistsTest(URL anUrl) {
    // Uses a fresh instance with its own Project, so the check runs outside an Ant build and
    // starts with an empty URL cache.
    Project p = new Project();
    URLChecker task = new URLChecker();
    task.setProject(p);
    return task.checkTargetExists(anUrl);
  }

}
