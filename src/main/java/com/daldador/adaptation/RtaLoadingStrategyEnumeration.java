/*
 * Supplies the loading strategy names for a homes-table record and their localized labels. Both
 * getValues and displayOccurrence read the home key from the sibling field through Path.PARENT and
 * look that home up in the repository of the current home. Homes in relational mode offer
 * RelationalLoadingStrategies.NAMES, while other homes and homes that cannot be found offer
 * StandardLoadingStrategies.NAMES. checkOccurrence accepts every value, and toUserDocumentation
 * supplies no text.
 */
package com.daldador.adaptation;

import com.daldador.base.text.UserMessage;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

public final class RtaLoadingStrategyEnumeration implements ConstraintEnumeration<String>
{

  @Override
public void checkOccurrence(String lsv,
    ValueContextForValidation context)
    throws InvalidSchemaException
  {
  }

  @Override
public String displayOccurrence(String lsv, ValueContext context,
    Locale locale) throws InvalidSchemaException
  {
    AdaptationHome home = context.getAdaptationInstance().getHome();
    Repository rep = home.getRepository();
    Object hkValue =
      context.getValue(Path.PARENT.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
    HomeKey hk = HomeKey.parse((String) hkValue);
    AdaptationHome profHome = rep.lookupHome(hk);

    UserMessage um = messageFor(lsv, profHome);
    if (um == null)
    {
      // Without a found home or a strategy that parses for it, the stored name itself is
      // displayed.
      return lsv;
    }

    return um.formatMessage(locale);
  }

  private UserMessage messageFor(String name, AdaptationHome home)
  {
    if (home == null)
      return null;
    try
    {
      LoadingStrategy f = LoadingStrategy.parse(name,
        AdaptationHomeBridge.basicGetHome(home));
      return f.getLabel();
    }
    catch (IllegalArgumentException ex)
    {
      // A name that LoadingStrategy.parse rejects for this home is treated the same as a missing
      // home.
      return null;
    }
  }

  /**
   * @return the loading strategies available for the home referenced by the record.
   * @param context - context of the record
   */
  @Override
public List<String> getValues(ValueContext context) throws InvalidSchemaException
  {
    AdaptationHome home = context.getAdaptationInstance().getHome();
    Repository rep = home.getRepository();
    Object hkValue =
      context.getValue(Path.PARENT.add(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
    HomeKey hk = HomeKey.parse((String) hkValue);
    AdaptationHome profHome = rep.lookupHome(hk);

    return valuesFor(profHome);
  }

  /**
   * @return the loading strategies available for the given home.
   * @param profHome home
   */
  private List<String> valuesFor(AdaptationHome profHome)
  {
    // A home that cannot be found falls back to the standard list, the same as a non-relational
    // home.
    if (profHome == null)
      return StandardLoadingStrategies.NAMES;
    if (AdaptationHomeBridge.basicGetHome(profHome).isHomeRelationalMode())
      return RelationalLoadingStrategies.NAMES;
    return StandardLoadingStrategies.NAMES;
  }

  @Override
public String toUserDocumentation(Locale locale, ValueContext context)
    throws InvalidSchemaException
  {
    return null;
  }

  @Override
public void setup(ConstraintContext context)
  {
  }
}
