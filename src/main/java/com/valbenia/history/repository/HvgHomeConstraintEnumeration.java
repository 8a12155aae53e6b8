/*
 * Offers as allowed values the formatted keys of open data spaces reachable from the repository's
 * reference branch, and renders and validates such keys. getValues walks the branch and version
 * tree depth-first through collectHomes. displayOccurrence turns a stored key into a localized
 * string, adding the data space label when the key resolves. checkOccurrence adds an informational
 * message when a non-blank key matches no known branch or version, and blank values raise no
 * message.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class HvgHomeConstraintEnumeration implements ConstraintEnumeration<String>
{

  /**
   * Nothing to prepare, since every lookup goes through the value context passed to each call.
   */
  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  @Override
  public List<String> getValues(
      ValueContext aContext)
      throws InvalidSchemaException
  {
    List<String> accu = new ArrayList<>();

    Repository repository = aContext.getHome().getRepository();
    AdaptationHome reference = repository.getReferenceBranch();

    // scan starting from reference branch
    collectHomes(
        reference,
        accu);

    // The list order follows the walk: a home's key comes before its branch children's subtrees,
    // which come before its version children's subtrees.
    return accu;
  }

  private void collectHomes(
      AdaptationHome aHome,
      List<String> accu)
  {

    // Stops the walk on a null reference branch or child.
    if (aHome == null)
    {
      return;
    }

    // skip reserved branches
    if (HomeSpecs.SINGLETON.isReservedBranch(aHome))
    {
      // Returning here also drops everything below a reserved branch, including its branch and
      // version children.
      return;
    }

    // only open branches are added
    if (aHome.isOpenBranch())
    {
      // A home that is not open is still descended into, so open descendants of a closed branch
      // are listed.
      accu.add(aHome.getKey().format());
    }

    // recursive scan of children branches
    for (AdaptationHome child : aHome.getBranchChildren())
    {
      collectHomes(
          child,
          accu);
    }

    // recursive scan of children versions
    for (AdaptationHome child : aHome.getVersionChildren())
    {
      collectHomes(
          child,
          accu);
    }
  }

  @Override
  public String displayOccurrence(
      String aValue,
      ValueContext aContext,
      Locale aLocale)
      throws InvalidSchemaException
  {
    String keyString = aValue;
    // Blank or whitespace-only keys, such as "  ", display as empty text without touching the
    // repository.
    if (keyString == null || keyString.trim().length() == 0)
    {
      return "";
    }

    Repository repository = aContext.getHome().getRepository();

    // Parsing branch/version
    HomeKey key;
    // A key that HomeKey.parse rejects is shown verbatim instead of failing the display.
    try
    {
      key = HomeKey.parse(keyString);
    }
    catch (IllegalArgumentException ex)
    {
      // unable to resolve target value
      return keyString;
    }

    // resolve data space
    AdaptationHome currentHome = repository.lookupHome(key);
    // An unresolved key still gets a localized rendering of the key itself, just without a label.
    if (currentHome == null)
    {
      // data space is unknown
      return key.toDisplayString(aLocale);
    }

    // data space is known, display with its label
    String homeLabel = currentHome.getLabel(aLocale);
    if (StringUtils.isEmpty(homeLabel))
    {
      return currentHome.getKey().toDisplayString(aLocale);
    }
    // The result has the shape "<key display> (<label>)", for example a branch labelled Sales
    // shows its key followed by " (Sales)".
    return currentHome.getKey().toDisplayString(aLocale) + " (" + homeLabel
        + ")";
  }

  @Override
  public void checkOccurrence(
      String aValue,
      ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    String keyString = aValue;
    // Blank values pass validation with no message.
    if (keyString == null || keyString.trim().length() == 0)
    {
      return;
    }

    Repository repository = aValidationContext.getHome().getRepository();

    // Parsing branch/version
    HomeKey key = HomeKey.parse(keyString);

    // resolve data space
    AdaptationHome currentHome = repository.lookupHome(key);
    if (currentHome == null)
    {
      // data space is unknown
      boolean isVersion = key.isVersion();
      // An unknown key only yields an INFO message, so the value is not rejected, and the message
      // text differs for versions and branches.
      aValidationContext.addMessage(
          isVersion ? CompilationMessages.get_Repository_Home_Permission_VersionUnknown(
              Severity.INFO,
              key.format())
              : CompilationMessages.get_Repository_Home_Permission_BranchUnknown(
                  Severity.INFO,
                  key.format()));
    }
  }

  @Override
  public String toUserDocumentation(
      Locale userLocale,
      ValueContext aContext)
      throws InvalidSchemaException
  {
    return null;
  }
}
