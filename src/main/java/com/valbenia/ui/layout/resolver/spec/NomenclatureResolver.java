/*
 * Builds a Nomenclature from the specific nomenclature parameter of an enumeration widget, using a
 * schema type name to parse each item's raw value. getWidgetEnumerationNomenclatureSpec fetches
 * that parameter. resolve turns its ResolvedNomenclatureItem children into items. resolveOnNode
 * runs resolve with a node's schema type name and keeps only the value.
 */
package com.valbenia.ui.layout.resolver.spec;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.resolved.ResolvedNomenclatureItem;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NomenclatureResolver
{
  public static ResolutionResult<?> getWidgetEnumerationNomenclatureSpec(Map<String, Lazy<ResolutionResult<?>>> parameterMap)
  {
    return ResolverUtils.getParameter(parameterMap, UIWidgetWithEnumerationCall.SPECIFIC_NOMENCLATURE).get();
  }

  public static <T> Nomenclature<T> resolveOnNode(ResolutionResult<?> specificNomenclatureSpec,
      Node nomenclatureNode)
  {
    // A null node gives a null nomenclature without touching the spec.
    Nomenclature<T> nomenclature = null;
    if (nomenclatureNode != null)
    {
      ResolutionResult<Nomenclature<T>> nomenclatureResult = resolve(
          specificNomenclatureSpec,
          nomenclatureNode.getTNode().getXsTypeName());
      nomenclature = nomenclatureResult.getValue();
    }
    return nomenclature;
  }

  public static <T> ResolutionResult<Nomenclature<T>> resolve(ResolutionResult<?> specificNomenclatureSpec,
      SchemaTypeName xsTypeName)
  {
    // If the spec has no value, a null-valued result is returned before any child is visited.
    if (specificNomenclatureSpec.getValue() == null)
    {
      return ResolutionResult.getInstance(null);
    }

    List<NomenclatureItemValue<T>> items = new ArrayList<>();
    ResolverUtils.forEachChild(specificNomenclatureSpec, child ->
    {
      Object value = child.getValue();
      // Children whose value is of any other type are skipped without error.
      if (value instanceof ResolvedNomenclatureItem)
      {
        ResolvedNomenclatureItem nomenclatureItemSpec = (ResolvedNomenclatureItem) value;
        String[] labels =

        {
            nomenclatureItemSpec.getLabel()
        };
        Locale[] locales =

        {
            nomenclatureItemSpec.getLabelLocale()
        };
        // The cast to T is unchecked: the parsed value's class follows from the type name, so T
        // has to match it, for example Integer for xs:int.
        @SuppressWarnings("unchecked")
        NomenclatureItemValue<T> newItem = new NomenclatureItemValue<>(
            (T) getParsedValue(nomenclatureItemSpec.getRawValue(), xsTypeName),
        labels,
        locales);
        items.add(newItem);
      }
    });

    // A spec with no item children yields a null value rather than an empty Nomenclature;
    // otherwise the Nomenclature is sized to exactly the item count.
    if (items.size() > 0)
    {
      Nomenclature<T> nomenclature = new Nomenclature<>(items.size());
      items.forEach(nomenclature::addItem);
      return ResolutionResult.getInstance(nomenclature);
    }

    return ResolutionResult.getInstance(null);
  }

  private static Object getParsedValue(String value, SchemaTypeName xsTypeName)
  {
    if (SchemaTypeName.XS_BOOLEAN.equals(xsTypeName))
    {
      // Boolean.valueOf gives true only for "true" in any letter case; "yes", "1" or null give
      // false.
      return Boolean.valueOf(value);
    }
    else if (SchemaTypeName.XS_INTEGER.equals(xsTypeName) || SchemaTypeName.XS_INT.equals(xsTypeName))
    {
      // Integer.valueOf throws NumberFormatException on text such as "1.5" or "abc", and no
      // handler here catches it.
      return Integer.valueOf(value);
    }
    else if (SchemaTypeName.XS_DECIMAL.equals(xsTypeName))
    {
      return Double.valueOf(value);
    }
    else
    {
      return value;
    }
  }

}
