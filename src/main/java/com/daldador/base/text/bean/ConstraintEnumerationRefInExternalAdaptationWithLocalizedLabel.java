/*
 * Supplies the allowed values of a string field from the primary keys of a table in another
 * dataset, and renders each key as a label read from a documentation field of the matching record.
 * The dataset name, table path and documentation path are held as collapsed strings and parsed
 * again on each call. Both getValues and displayOccurrence resolve the dataset through
 * getSourceAdaptation, so the adaptation and tablePath setters need to have been called before
 * either is used.
 */
package com.daldador.base.text.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Contrainte d'enumeration qui indique une adaptationName et un path dans cette adaptationName pour identifier
 * les valeurs possibles de la liste de valeurs.
 */
@EBXReflection
public final class ConstraintEnumerationRefInExternalAdaptationWithLocalizedLabel implements ConstraintEnumeration<String>
{
  private String adaptation;
  private String pathToDocumentation;
  private String tablePath;
  private boolean displayKey;

  public boolean isDisplayKey()
  {
    return this.displayKey;
  }

  @EBXInternalAPI
  public void setDisplayKey(boolean displayKey)
  {
    this.displayKey = displayKey;
  }

  public String getTablePath()
  {
    return this.tablePath;
  }

  @EBXInternalAPI
  public void setTablePath(String tablePath)
  {
    this.tablePath = StringUtils.collapse(tablePath);
  }

  public String getLabelForOccurrence(String key,
                                      Adaptation occ,
                                      DisplayPolicy displayPolicy)
    throws InvalidSchemaException
  {
    // The documentation path is parsed on every call, and a record without a LabelDescription at
    // that path shows its raw key instead.
    LabelDescription labelDescription =(LabelDescription)occ.get(Path.parse(this.pathToDocumentation));
    if (labelDescription == null)
    {
      return key;
    }
    // The policy is cast to DisplayPolicyImpl, so only that implementation is accepted here; it
    // picks the label for its locale from the record's node and the description.
    String label = ((DisplayPolicyImpl)displayPolicy).getDocumentationLabel(occ
                                                                            .getSchemaNode(),
                                                                            labelDescription);
    // A null or whitespace-only label also falls back to the key; otherwise the label is returned
    // trimmed, so " Paris " gives "Paris".
    if (((label == null)) || (label.trim().length() == 0))
    {
      return key;
    }
    return label.trim();
  }

  public String getPathToDocumentation()
  {
    return this.pathToDocumentation;
  }

  @EBXInternalAPI
  public void setPathToDocumentation(String pathToDocumentation)
  {
    this.pathToDocumentation = StringUtils.collapse(pathToDocumentation);
  }

  public String getAdaptation()
  {
    return this.adaptation;
  }

  @EBXInternalAPI
  public void setAdaptation(String adaptation)
  {
    this.adaptation = StringUtils.collapse(adaptation);
  }

  public String displayOccurrence(String key,
                                  ValueContext context,
                                  Locale locale)
    throws InvalidSchemaException
  {
    Adaptation source = getSourceAdaptation(context);
    AdaptationTable table = source.getTable(Path.parse(this.tablePath));
    // The key text is parsed as a primary key of the target table; when no record matches, null is
    // returned rather than the key.
    Adaptation record = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(key));
    if (record == null)
    {
      return null;
    }
    String labelForOccurrence = getLabelForOccurrence(key, record, DisplayPolicyFactory.getPolicyForLocale(locale));
    if (!this.displayKey)
    {
      return labelForOccurrence;
    }
    // With displayKey set, the key follows the label, so label "France" and key "FR" give "France
    // - [ FR ] ", including the trailing space.
    return labelForOccurrence+" - [ "+key+" ] ";
  }

  public List<String> getValues(ValueContext context)
    throws InvalidSchemaException
  {
    Adaptation source = getSourceAdaptation(context);
    AdaptationTable table = source.getTable(Path.parse(this.tablePath));
    // No conditions are set on the request, and the formatted primary key of each returned record
    // is added in result order.
    Request request = table.createRequest();
    RequestResult requestResult = request.execute();
    List<String> result = new ArrayList<String>();
    try
    {
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null)
      {
        result.add(record.getOccurrencePrimaryKey().format());
      }
    }
    finally
    {
      // Closing in finally releases the result even when reading a record throws.
      requestResult.close();
    }
    return result;
  }

  public void checkOccurrence(String key,
                              ValueContextForValidation validationContext)
    throws InvalidSchemaException
  {    
  }
  
  public void setup(ConstraintContext context)
  {
  }

  public String toUserDocumentation(Locale userLocale,
                                    ValueContext context)
    throws InvalidSchemaException
  {
    return null;
  }
  
  private Adaptation getSourceAdaptation(ValueContext context)
  {
    // The dataset is found by name in the home of the dataset that holds the value in the context,
    // so the referenced dataset has to live in that same home.
    return context.getAdaptationInstance().getHome().findAdaptationOrNull(AdaptationName.forName(this.adaptation));
  }
}
