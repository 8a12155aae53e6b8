package com.valbenia.schema.types.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaNodeContext;
import com.valbenia.schema.types.dataspace.DataspaceSet.DataspaceChildrenPolicy;
import com.valbenia.schema.types.dataspace.DataspaceSet.DataspaceType;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This class defines a restriction on an existing set of dataspaces.<br>
 * A restriction is used to either include or exclude some dataspaces from the overall set.<br>
 * The set of all dataspaces is defined in a dataset definition.<br>
 *<br>
 *
 */
@EBXReflection
public final class DataspaceSetRestrictionImpl implements DataspaceSetRestriction
{
  /**
   * Defaults, kept when the raw type or descendants value is empty: branches only, no descendants.
   */
  private DataspaceType           type             = DataspaceType.BRANCH;
  private DataspaceChildrenPolicy childrenPolicy   = DataspaceChildrenPolicy.NONE;
  private Pattern                 pattern          = null;
  private boolean                 isExcludeRestriction = false;

  /**
   * Raw values as read from the XML binding; setup turns them into the typed fields above.
   */
  private String                  rawPattern;
  private String                  rawType;
  private String                  rawIncludeDescendants;

  /**
   * This method is used to know if a dataspace (<code>aHome</code>)is in the set defined by this restriction.<br>
   * <b>Note</b> : This method considers that the definition of this restriction is correct.<br>
   *
   * @param aHome
   *        the home to analyze.
   * @return <code>true</code> if the home matches the restriction, <code>false</code> otherwise.
   */
  protected boolean accept(AdaptationHome aHome)
  {
    // is type of repository correct ?
    if (!(this.acceptType(aHome) || this.acceptIncludeType(aHome)))
    {
      return false;
    }

    // A home of the restriction type whose name matches is accepted directly, whatever the
    // children policy.
    if (this.acceptType(aHome) && this.matchPattern(aHome.getKey()))
    {
      return true;
    }

    // With NONE only the direct match above can succeed.
    if (this.childrenPolicy.equals(DataspaceChildrenPolicy.NONE))
    {
      return false;
    }

    if (this.acceptIncludeType(aHome))
    {
      if (this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_BRANCH_CHILDREN) ||  // we have to check here if parent of a branch
                                                                                          // has the right type (a version)
          this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN))
      {
        // A child matches when the nearest home of the restriction type above it has a matching
        // name.
        AdaptationHome parent = aHome.getParent();
        boolean result = (parent != null && this.acceptType(parent) && this.matchPattern(parent.getKey()));

        /* aHome.getParent() does not always give the real parent in the home hierarchy,
         * so the parent branch (for branches) or the grand-parent (for versions) is also checked.
         */
        if (!result && aHome.isBranch())
        {
          // For a branch, the parent branch is tried as a second candidate parent.
          parent = aHome.getParentBranch();
          result = (parent != null && this.acceptType(parent) && this.matchPattern(parent.getKey()));
        }
        if (!result && parent != null && aHome.isVersion())
        {
          // For a version, the parent's parent is tried, since a version's direct parent may not
          // be the matching home.
          parent = parent.getParent();
          result = (parent != null && this.acceptType(parent) && this.matchPattern(parent.getKey()));
        }
        return result;
      }
      else if (this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS) ||
               this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS) ||
               this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS))
      {
        // The search starts at the parent, so only a matching ancestor makes the home a
        // descendant.
        return this.checkPatternOnAncestors(aHome.getParent());
      }
    }
    return false;
  }

  private boolean acceptType(AdaptationHome aHome)
  {
    // Any type other than BRANCH or SNAPSHOT accepts every home.
    if (this.type.equals(DataspaceType.BRANCH))
    {
      return aHome.isBranch();
    }
    else if (this.type.equals(DataspaceType.SNAPSHOT))
    {
      return aHome.isVersion();
    }
    return true;
  }

  private boolean acceptIncludeType(AdaptationHome aHome)
  {
    // NONE and INCLUDE_ALL_DESCENDANTS accept homes of either kind.
    if (this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_ALL_BRANCH_DESCENDANTS) ||
        this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_BRANCH_CHILDREN))
    {
      return aHome.isBranch();
    }
    else if (this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS) ||
             this.childrenPolicy.equals(DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN))
    {
      return aHome.isVersion();
    }
    else
    {
      return true;
    }
  }

  /**
   * Walks up one parent per call, so recursion depth equals the home's depth; returns on the first
   * ancestor of the restriction type with a matching name.
   */
  private boolean checkPatternOnAncestors(AdaptationHome aHome)
  {
    if (aHome == null) // reached the root
    {
      return false;
    }
    if (this.acceptType(aHome) && this.matchPattern(aHome.getKey()))
    {
      return true;
    }
    return this.checkPatternOnAncestors(aHome.getParent());
  }

  private boolean matchPattern(HomeKey aHomeKey)
  {
    String homeName = aHomeKey.getName();
    if (this.pattern != null)
    {
      // matches() requires the whole name to match: "Master" accepts "Master" but not "Master2".
      return this.pattern.matcher(homeName).matches();
    }
    // With no compiled pattern, because setup failed or never ran, no home matches.
    return false;
  }

  /**
   * Called internally to build a DataspaceSetRestriction
   */
  protected DataspaceSetRestrictionImpl ofType(DataspaceType aType)
  {
    this.type = aType;
    return this;
  }

  /**
   * Called internally to build a DataspaceSetRestriction
   */
  protected DataspaceSetRestrictionImpl includingChildren(DataspaceChildrenPolicy aPolicy)
  {
    this.childrenPolicy = aPolicy;
    return this;
  }

  protected String getXSDTagName()
  {
    if (this.isExcludeRestriction)
    {
      // The tag name also builds the property path in setup error messages.
      return "exclude";
    }
    return "include";
  }

  protected boolean isExcludeRestriction()
  {
    return this.isExcludeRestriction;
  }

  public void setIsExcludeRestriction(boolean isExcludeRestriction)
  {
    this.isExcludeRestriction = isExcludeRestriction;
  }

  @Override
  public String getPattern()
  {
    // The raw text wins over a pattern set through setCompiledPattern.
    if (this.rawPattern != null)
    {
      return this.rawPattern;
    }
    if (this.pattern != null)
    {
      return this.pattern.pattern();
    }
    // Empty string when neither a raw nor a compiled pattern is present.
    return "";
  }

  /**
   * Sets raw regular expression
   *
   * @param pattern
   *        regular expression
   */
  public void setPattern(String pattern)
  {
    // Only stored; it is compiled by setup.
    this.rawPattern = pattern;
  }

  public String getType()
  {
    return this.rawType;
  }

  /**
   * Sets raw dataspace type
   *
   * @param type
   *        dataspace type
   */
  public void setType(String type)
  {
    this.rawType = type;
  }

  public String getIncludeDescendants()
  {
    return this.rawIncludeDescendants;
  }

  /**
   * Sets raw children policy
   *
   * @param includeDescendants
   *        children policy
   */
  public void setIncludeDescendants(String includeDescendants)
  {
    this.rawIncludeDescendants = includeDescendants;
  }

  /**
   * Finish initializing the XML bindings from the dataspace set definition node context
   * @param aContext context to scan
   * */
  public void setup(SchemaNodeContext aContext)
  {
    // manage the 'pattern' property
    this.setupPattern(aContext);
    // Pattern errors are reported but do not stop the type and descendants parsing below.
    if (! StringUtils.isEmpty(this.rawType))
    {
      this.type = DataspaceType.parseType(this.rawType);
      // A failed parse leaves the type null, replacing the default.
      if (this.type == null)
      {
        aContext.addMessage(CompilationMessages.get_Schema_Property_Value_Invalid(Severity.ERROR, this.rawType, "osd:dataspaceSet/" + this.getXSDTagName() + "/type"));
        // Returning here skips the descendants parsing, so an invalid descendants value is not
        // reported in the same pass.
        return;
      }
    }
    if (! StringUtils.isEmpty(this.rawIncludeDescendants))
    {
      this.childrenPolicy = DataspaceChildrenPolicy.parseType(this.rawIncludeDescendants);
      // A failed parse leaves the policy null, replacing the default.
      if (this.childrenPolicy == null)
      {
        aContext.addMessage(CompilationMessages.get_Schema_Property_Value_Invalid(Severity.ERROR, this.rawIncludeDescendants, "osd:dataspaceSet/" + this.getXSDTagName()
                                                                                                                                + "/includeDescendants"));
        return;
      }
    }
  }

  private void setupPattern(SchemaNodeContext aContext)
  {
    // When the pattern is missing, the compiled pattern is left unchanged.
    if (StringUtils.isEmpty(this.rawPattern))
    {
      // -- Message: The value for property "{0}" is mandatory.
      aContext.addMessage(CompilationMessages.get_Schema_Property_Mandatory(Severity.ERROR, "osd:dataspaceSet/" + this.getXSDTagName() + "/pattern"));
      return;
    }
    try
    {
      this.pattern = Pattern.compile(this.rawPattern);
    }
    catch (PatternSyntaxException ex)
    {
      // -- Message: The value "{0}" for property "{1}" is not valid
      UserMessageRef message = CompilationMessages.get_Schema_Property_Value_Invalid(Severity.ERROR, this.rawPattern, "osd:dataspaceSet/" + this.getXSDTagName() + "/pattern");
      // The error is both logged and reported to the context; the previous compiled pattern is
      // kept.
      VM.log.kernelError(message.formatMessage(VM.getLocalization().getDefaultLocale()), ex);
      aContext.addMessage(message);
    }
  }

  /**
   * Represents the <code>pattern</code> as a compiled regular expression used at runtime
   * @param aPattern a compiled regular expression
   */
  protected void setCompiledPattern(Pattern aPattern)
  {
    // rawPattern is left unchanged, so getPattern still returns the raw text when present.
    this.pattern = aPattern;
  }

  /**
   * Default constructor creates a branch restriction which includes none of the descendants.
   */
  public DataspaceSetRestrictionImpl()
  {
  }

  /*
   * @see com.valbenia.schema.types.dataspace.DataspaceSetRestriction#getEnumChildrenPolicy()
   */
  @Override
  public DataspaceChildrenPolicy getEnumChildrenPolicy()
  {
    return this.childrenPolicy;
  }

  /*
   * @see com.valbenia.schema.types.dataspace.DataspaceSetRestriction#getEnumType()
   */
  @Override
  public DataspaceType getEnumType()
  {
    return this.type;
  }
}
