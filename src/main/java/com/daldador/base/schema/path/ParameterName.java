package com.daldador.base.schema.path;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 
 * Name of a parameter attached to an AspectPath, with processing on this string.
 * <ul>
 * <li>A pattern is defined at initialization to check that the name string is syntactly correct.</li>
 * <li>This name may refer to the name of an AspectPath. In this case, we must allow the reference to
 * use the <i>value</i> of this target aspectPath</li>.
 * </ul>
 */
@EBXInternalAPI
public final class ParameterName {

  private final String name;

  /**
   * Set that the parameter name refers to a local siblings aspectPath.
   */
  private boolean local = false;

  /**
   * Set that the parameter name uses directly the <b>value</b> of the local siblings aspectPath.
   */
  private boolean valueOf = false;

  /**
   * Set the name of the referenced AspectPath using syntax $val(name).
   */
  private ParameterName pNameValueOf = null;

  /**
   * Interning cache. forName returns one shared instance per name string, so equal names give the
   * same object.
   */
  private static final ConcurrentHashMap<String, ParameterName> INSTANCES = new ConcurrentHashMap<String, ParameterName>();

  private static final String ESCAPE_CHARACTER = "_";

  /**
   * Caracter beginning a local ParameterName (meaning: <code>this.local==true</code>)
   */
  public static final char LocalId = '$';

  private static final String ValueOfBegin = "val" + '(';

  /**
   * Length of the "$val(" prefix: 1 + 4 = 5 characters.
   */
  private static final int valueBegLen = (LocalId + "").length() + ValueOfBegin.length();

  private static final String ValueOfEnd = ")";

  /**
   * Common caracters used in parameter names (NB: "$" a the beginning)
   */
  private static final String CommonPatternString = new Character('[') + "a-zA-Z0-9_.-]+";

  /**
   * Patter to check local Parameter names.
   */
  private static final String ParameterNameLocalPatternString = "^" + "\\" + LocalId
      + CommonPatternString + "$";

  /**
   * Example: "$max-1" matches, while "max" and "$" alone do not.
   */
  private static final Pattern ParameterNameLocalPattern = Pattern
      .compile(ParameterNameLocalPatternString);

  private static final String ParameterNameNotLocalPatternString = "^" + CommonPatternString + "$";

  /**
   * Example: "max.value" matches, while "$max" does not, since '$' is outside the allowed
   * characters.
   */
  private static final Pattern ParameterNameNotLocalPattern = Pattern
      .compile(ParameterNameNotLocalPatternString);

  /**
   * Built during class initialization, so INSTANCES and the patterns above must be initialized
   * first. Moving these lines above them would break class loading.
   */
  public static final ParameterName nameOfResourceInPane = ParameterName
      .forName("$nameOfResourceInPane");

  public static final ParameterName typeOfResourceInPane = ParameterName
      .forName("$typeOfResourceInPane");

  /**
   * The string to use as input name must match the local or the not local name pattern, or the
   * <code>$val(name)</code> syntax.
   * 
   * @param aName
   *          the name to set for the Parameter.
   */
  private ParameterName(String aName) {
    // An empty name is rejected before any pattern check.
    if (StringUtils.isEmpty(aName)) {
      throw new InvalidModelException("ParameterName must be set with a non void string.");
    } else {
      // Check the syntax of the parameter name (according to local / not local).
      // In case of valueOf pattern '$val(name)', the content of
      // the () is checked against the not local pattern.
      boolean result1, result2 = false;
      String actualName = aName;
      // Example: "$val(price)" yields "price", which is checked only against the non-local
      // pattern, so "$val($price)" is rejected.
      if (aName.startsWith(LocalId + ValueOfBegin) && aName.endsWith(ValueOfEnd)) {
        actualName = aName.substring(valueBegLen, aName.length() - 1);
        result1 = ParameterNameNotLocalPattern.matcher(actualName).matches();
      } else {
        result1 = ParameterNameLocalPattern.matcher(actualName).matches();
        result2 = ParameterNameNotLocalPattern.matcher(actualName).matches();
      }

      if (!result1 && !result2) {
        throw new InvalidModelException("ParameterName has invalid syntax (value="
            + aName + ").");
      } else {
        this.name = aName;
        // A name is local when it starts with '$', and "$val(...)" names count as local too.
        if (isLocalParameter(aName)) {
          this.local = true;
        }
        if (aName.startsWith(LocalId + ValueOfBegin) && aName.endsWith(ValueOfEnd)) {
          this.valueOf = true;
          // Example: "$val(price)" links to the interned "$price", which is created and cached
          // before this instance is.
          this.pNameValueOf = ParameterName.forName(LocalId
              + aName.substring(valueBegLen, aName.length() - 1));

        }
      }
    }
  }

  /**
   * For a "$val(x)" name this returns the "$x" name. Any other name returns itself.
   */
  public ParameterName extractValue() {
    if (this.valueOf) {
      return this.pNameValueOf;
    }
    return this;
  }

  /**
   * Two threads may both build an instance for a new name. putIfAbsent keeps the first one, so
   * every caller gets the instance stored in the map.
   */
  public static ParameterName forName(String name) {
    ParameterName pn = INSTANCES.get(name);
    if (null != pn) {
      return pn;
    }
    pn = new ParameterName(name);
    ParameterName pnInMap = INSTANCES.putIfAbsent(name, pn);
    if (null != pnInMap) {
      return pnInMap;
    }
    return pn;
  }

  /**
   * Tells whether the given name starts with the {@link #LocalId} character.
   */
  private static boolean isLocalParameter(String aString) {
    // Precondition: the string is non-empty. The constructor has already rejected empty names.
    return aString.charAt(0) == LocalId;
  }

  /**
   * Transform a {@link Path} into a {@link ParameterName}.
   * <p>
   * Basically, create path's {@link Path#format() format} and replace all non-alphanumerical chars:
   * <ul>
   * <li>surrounds them with <code>_</code> chars.</li>
   * <li>replace <code>/</code> by nothing</li>
   * <li>replace other non-alphanumerical chars by their hexadecimal representation</li>
   * </ul>
   * </p>
   * 
   */
  public static ParameterName forPath(Path aPath) {
    // The output holds only letters, digits and '_', so it is always a non-local name. Example:
    // "/a-b" gives "__a_2d_b", and '_' itself becomes "_5f_".
    String format = aPath.format();
    StringBuilder sb = new StringBuilder();
    int len = format.length();
    for (int i = 0; i < len; i++) {
      char c = format.charAt(i);
      if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
        sb.append(c);
      } else {
        sb.append(ESCAPE_CHARACTER);
        if (c != '/') {
          sb.append(Integer.toHexString(c));
        }
        sb.append(ESCAPE_CHARACTER);
      }
    }
    return forName(sb.toString());
  }

  /**
   * @return Returns the name of the path parameter.
   */
  public String getName() {
    return this.name;
  }

  /**
   * @return Returns the flag that this aspectPath contains a local parameter name.
   */
  public boolean isLocal() {
    return this.local;
  }

  public boolean isValueOf() {
    return this.valueOf;
  }

  /**
   * Transform the value of this ParamterName into an Aspect Path. Attention it has not existence
   * guarantee.
   * 
   * @return the parsed path
   */
  public Path toAspectPath() {
    return Path.parse(this.name);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return new OToString(this).appendBasic(getName()).finish();
  }

}
