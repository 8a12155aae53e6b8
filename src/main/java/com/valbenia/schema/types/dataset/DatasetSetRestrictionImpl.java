/*
 * Holds one rule of a dataset set: a name pattern plus a children policy that decides whether
 * descendants of a matching dataset also count. Schema values arrive as raw strings. setup
 * compiles them and reports errors to the schema context. Other callers pass a compiled pattern
 * through setDirectPattern and a policy through includingChildren.
 */
package com.valbenia.schema.types.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNodeContext;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@EBXReflection
public final class DatasetSetRestrictionImpl implements DatasetSetRestriction
{

  /**
   * Stays NONE when setup finds no includeDescendants value.
   */
  private DatasetSet.DatasetChildrenPolicy childrenPolicy = DatasetSet.DatasetChildrenPolicy.NONE;

  /**
   * Null until setup compiles rawPattern or setDirectPattern sets it. matchPattern dereferences
   * it, so one of the two must come before accept.
   */
  private Pattern pattern = null;

  /**
   * Only selects the tag used in error paths, for example 'osd:datasetSet/exclude/pattern'.
   * Matching is the same either way.
   */
  private boolean isExcludeRestriction = false;

  private String rawPattern;
  private String rawIncludeDescendants;

  public void setDirectPattern(Pattern pattern)
  {
    this.pattern = pattern;
  }

  public final void setup(SchemaNodeContext aContext)
  {
    setupPattern(aContext);

    if (!StringUtils.isEmpty(rawIncludeDescendants))
    {
      childrenPolicy = DatasetSet.DatasetChildrenPolicy.parsePolicy(rawIncludeDescendants);
      // parsePolicy returns null for an unrecognized value, which is reported as an invalid
      // includeDescendants property.
      if (childrenPolicy == null)
      {
        aContext.addMessage(CompilationMessages.get_Schema_Property_Value_Invalid(Severity.ERROR,
            rawIncludeDescendants, "osd:datasetSet/" + this.getXSDTagName() + "/includeDescendants"));
        return;
      }
    }
  }

  private void setupPattern(SchemaNodeContext aContext)
  {
    if (StringUtils.isEmpty(rawPattern))
    {
      // A null or empty pattern is reported as a missing mandatory property, and no pattern is
      // compiled.
      aContext.addMessage(CompilationMessages.get_Schema_Property_Mandatory(Severity.ERROR,
          "osd:datasetSet/" + this.getXSDTagName() + "/pattern"));
      return;
    }

    try
    {
      this.pattern = Pattern.compile(rawPattern);
    }
    catch (PatternSyntaxException ex)
    {
      UserMessageRef message = CompilationMessages.get_Schema_Property_Value_Invalid(Severity.ERROR,
          rawPattern, "osd:datasetSet/" + this.getXSDTagName() + "/pattern");
      // A syntax error is logged with its stack trace in the default locale and also added to the
      // context. The method then returns normally with no pattern set.
      VM.log.kernelError(message.formatMessage(VM.getLocalization().getDefaultLocale()), ex);
      aContext.addMessage(message);
    }
  }

  protected boolean accept(Adaptation aDataset)
  {
    if (matchPattern(aDataset))
    {
      return true;
    }
    // Take pattern 'A' and dataset 'C' whose parent is 'B' and grandparent 'A'. NONE rejects C.
    // Direct children checks only B and rejects. All descendants walks B, then A, and accepts.
    if (childrenPolicy.equals(DatasetSet.DatasetChildrenPolicy.NONE))
    {
      return false;
    }
    if (childrenPolicy.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_DIRECT_CHILDREN))
    {
      return matchPattern(aDataset.getParent());
    }
    if (childrenPolicy.equals(DatasetSet.DatasetChildrenPolicy.INCLUDE_ALL_DESCENDANTS))
    {
      return checkPatternOnAncestors(aDataset.getParent());
    }
    return false;
  }

  private boolean checkPatternOnAncestors(Adaptation aDataset)
  {
    // Recursion stops at the first matching ancestor or when the parent chain reaches null.
    if (aDataset == null)
    {
      return false;
    }
    if (matchPattern(aDataset))
    {
      return true;
    }
    return checkPatternOnAncestors(aDataset.getParent());
  }

  private boolean matchPattern(Adaptation aDataset)
  {
    if (aDataset == null)
    {
      return false;
    }

    AdaptationName adaptationName = aDataset.getAdaptationName();

    String datasetName = adaptationName.getStringName();
    // matches() requires the whole name to fit, so pattern 'A' does not match a dataset named
    // 'AB'.
    return pattern.matcher(datasetName).matches();
  }

  protected String getXSDTagName()
  {
    if (isExcludeRestriction)
    {
      return "exclude";
    }
    return "include";
  }

  protected boolean isExcludeRestriction()
  {
    return isExcludeRestriction;
  }

  public void setIsExcludeRestriction(boolean isExcludeRestriction)
  {
    this.isExcludeRestriction = isExcludeRestriction;
  }

  public DatasetSetRestrictionImpl includingChildren(DatasetSet.DatasetChildrenPolicy aPolicy)
  {
    childrenPolicy = aPolicy;
    return this;
  }

  @Override
  public DatasetSet.DatasetChildrenPolicy getEnumChildrenPolicy()
  {
    return childrenPolicy;
  }

  @Override
  public Pattern getCompiledPattern()
  {
    return this.pattern;
  }

  public String getPattern()
  {
    return rawPattern;
  }

  public void setPattern(String aPattern)
  {
    this.rawPattern = aPattern;
  }

  public String getIncludeDescendants()
  {
    return rawIncludeDescendants;
  }

  public void setIncludeDescendants(String includeDescendants)
  {
    this.rawIncludeDescendants = includeDescendants;
  }

}
