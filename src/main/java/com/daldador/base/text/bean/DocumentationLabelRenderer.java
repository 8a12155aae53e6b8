/*
 * Renders a record's UI label from a LabelDescription stored in the record's "./documentation"
 * field, choosing the text for the requested locale. When the field is absent from the record,
 * empty, or has no label for that locale, the record's formatted primary key is shown instead.
 * displayLabel adds the computed text straight to the renderer context.
 */
package com.daldador.base.text.bean;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

import java.util.Locale;

public final class DocumentationLabelRenderer
  implements UILabelRenderer
{
  public static final Path _Documentation = Path.parse("./documentation");

  public final void displayLabel(UILabelRendererContext context)
  {
    context.add(computeLabel(context.getOccurrence(),context.getLocale()));
  }

  /**
   * Le libelle localise de l'occurrence, ou sa cle primaire formatee a defaut.
   * @param anOccurrence
   *              L'occurrence a afficher.
   */
  public final String computeLabel(Adaptation anOccurrence,
                                   Locale aLocale)
    throws InvalidSchemaException
  {
    LabelDescription documentation = getDocumentationOrNull(anOccurrence);
    if (documentation == null)
    {
      return getFormatPrimaryKey(anOccurrence);
    }
    // The documentation chosen for the locale may carry an empty label, which also falls back to
    // the primary key.
    String label = documentation.getPreferredLocalizedDocumentation(aLocale).getLabel();
    if (StringUtils.isEmpty(label))
    {
      return getFormatPrimaryKey(anOccurrence);
    }
    return label;
  }

  private LabelDescription getDocumentationOrNull(Adaptation anOccurrence)
  {
    try
    {
      // A record whose structure has no documentation field throws PathAccessException, and that
      // case is treated like an empty field.
      return (LabelDescription)anOccurrence.get(_Documentation);
    }
    catch (PathAccessException ex)
    {
      // No documentation field on this occurrence
    }
    return null;
  }

  private String getFormatPrimaryKey(Adaptation anOccurrence)
    throws InvalidSchemaException
  {
    AdaptationTable table = anOccurrence.getContainerTable();
    // The key is computed by the record's own containing table, not read from a field.
    return table.computePrimaryKey(anOccurrence).format();
  }
}
