/*
 * Builds starter script source for a function named getValue whose return type matches a schema
 * node. Two static maps, each filled once when the class loads and then made read-only, key a
 * schema type to a supplier of template text: one for single values and one for lists. The
 * node-based find sends complex nodes and nodes with a table-reference facet to
 * makeComplexTemplate, which assembles the text with a StringBuilder. Every other node goes to the
 * map lookup, where the node's aggregated-list flag picks the map. A type with no entry yields a
 * fixed comment line instead of a template.
 */
package com.valbenia.dsl.script.function;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.definition.TypeName;
import com.valbenia.schema.SchemaTypeName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Provides generation of source code templates for the script function when the return type is a
 * scalar, a collection of scalar values or a complex type.
 * <p>
 * The source of templates for complex type is built from the {@link TNode}.
 */
final class ScriptFunctionTemplates
{
  /**
   * Single-value templates, filled by the first static block; wrapping makes any later put fail
   * with UnsupportedOperationException.
   */
  private static final Map<SchemaTypeName, Supplier<String>> schemaTypeToTemplates;
  /**
   * List-valued templates, filled by the second static block; each entry's text imports core.list
   * and returns a list.of call.
   */
  private static final Map<SchemaTypeName, Supplier<String>> schemaTypeListToTemplates;

  static
  {
    final Map<SchemaTypeName, Supplier<String>> map = new HashMap<>();
    {
      // One supplier is shared by XS_INT and XS_INTEGER, so both types produce identical text.
      final Supplier<String> templateInt = () -> "export function getValue(): int\nbegin\n\treturn 0;\nend\n";
      map.put(SchemaTypeName.XS_INT, templateInt);
      map.put(SchemaTypeName.XS_INTEGER, templateInt);
    }
    {
      map.put(SchemaTypeName.XS_DECIMAL, () -> "export function getValue(): decimal\nbegin\n\treturn 0.0;\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_BOOLEAN, () -> "export function getValue(): boolean\nbegin\n\treturn false;\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_DATETIME,
              () -> "export function getValue(): datetime\nbegin\n\treturn dt(2020-01-01 12:00:00);\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_DATE, () -> "export function getValue(): date\nbegin\n\treturn d(2020-01-01);\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_TIME, () -> "export function getValue(): time\nbegin\n\treturn t(12:00:00);\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_ANY_URI,
              () -> "uses core.uri as uri;\nexport function getValue(): uri\nbegin\n\treturn uri.of('http://www.vendor.example');\nend");
    }
    {
      map.put(SchemaTypeName.OSD_LOCALE, () -> "uses core.locale as locale;"
              + "export function getValue(): locale\nbegin\n\treturn locale.of('en', 'US');\nend");
    }
    {
      final Supplier<String> templateResource = () -> "uses core.resource as resource;\n"
              + "\n"
              + "export function getValue(): resource\n"
              + "begin\n"
              + "  /* Available methods to generate a reference to a resource: \n"
              + "   *  resource.toImage\n"
              + "   *  resource.toIcon\n"
              + "   *  resource.toJavaScript\n"
              + "   *  resource.toStyleSheet */\n"
              + "  return resource.toImage('module-name', 'image-file-name');\n"
              + "end";
      map.put(SchemaTypeName.OSD_RESOURCE, templateResource);
    }
    {
      final Supplier<String> templateEmail = () -> "export function getValue(): string\nbegin\n\treturn 'noreply@vendor.example';\nend";
      map.put(SchemaTypeName.OSD_EMAIL, templateEmail);
    }
    {
      map.put(SchemaTypeName.OSD_COLOR, () -> "export function getValue(): string\nbegin\n\treturn '#54B31D';\nend");
    }
    {
      map.put(SchemaTypeName.OSD_DATASPACE_KEY, () -> "export function getValue(): string\nbegin\n"
              + "\t// The dataspace name must be prefixed by B (for a branch) or V (for a snapshot).\n"
              + "\treturn 'BReference';\n" + "end");
    }
    {
      map.put(SchemaTypeName.OSD_DATASET_NAME,
              () -> "export function getValue(): string\nbegin\n" + "\t//Following statement should return a dataset name.\n"
                      + "\treturn '';\n" + "end");
    }
    // Generic string template for types that have no entry of their own; every such type shares
    // this one supplier.
    final Supplier<String> templateString = () -> "export function getValue(): string\nbegin\n\treturn 'A string value';\nend\n";
    {
      // Walks every type name known to TypeHelper and maps a type only if it has no entry yet, so
      // the explicit entries above win; for example OSD_EMAIL keeps its address template instead
      // of the generic string one.
      for( String name : TypeHelper.getTypeNames() )
      {
        final SchemaTypeName schemaType = TypeName.getTypeName(name);
        if( !map.containsKey(schemaType) )
        {
          final Class<?> javaClass = TypeHelper.getOccurrencesJavaClass(schemaType);
          // Only types whose occurrence Java class is String get the generic template; types with
          // any other class and no explicit entry stay unmapped, and find returns the
          // not-supported line for them.
          if( javaClass.equals(String.class) )
          {
            map.put(schemaType, templateString);
          }
        }
      }
    }
    schemaTypeToTemplates = Collections.unmodifiableMap(map);
  }

  static
  {
    final Map<SchemaTypeName, Supplier<String>> map = new HashMap<>();

    {
      String uses = "uses core.list as list;\n\n";
      final Supplier<String> template = () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<int>\nbegin\n" +
              "\treturn list.of<int>(0, 1);\nend\n";

      map.put(SchemaTypeName.XS_INT, template);
      map.put(SchemaTypeName.XS_INTEGER, template);
    }
    {
      map.put(SchemaTypeName.XS_DECIMAL, () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<decimal>\n"
              + "begin\n" + "\treturn list.of(1, 1.1);\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_BOOLEAN, () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<boolean>\n"
              + "begin\n" + "\treturn list.of(false, true);\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_DATETIME,
              () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<datetime>\n"
                      + "begin\n\treturn list.of(dt(2020-01-01 12:00:00), dt(2020-01-02 13:00:00));\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_DATE,
              () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<date>\n"
                      + "begin\n\treturn list.of(d(2020-01-01), d(2020-01-02));\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_TIME,
              () -> "uses core.list as list;\n\nexport function getValue(): unmodifiable list<time>\n"
                      + "begin\n\treturn  list.of(t(12:00:00), t(13:00:00));\nend\n");
    }
    {
      map.put(SchemaTypeName.XS_ANY_URI, () -> "uses core.list as list;\n\n"
              + "uses core.uri as uri;\nexport function getValue(): unmodifiable list<uri>\nbegin\n"
              + "\treturn list.of(uri.of('https://www.vendor.example'), uri.of('https://www.vendor.example/products'));\nend");
    }
    {
      map.put(SchemaTypeName.OSD_LOCALE, () -> "uses core.list as list;\n\n"
              + "uses core.locale as locale;\nexport function getValue(): unmodifiable list<locale>\nbegin\n"
              + "\treturn list.of(locale.of('en', 'US'), locale.of('fr', 'FR'));\nend");
    }
    {
      map.put(SchemaTypeName.OSD_RESOURCE, () -> "uses core.list as list;\n"+ "\nuses core.resource as resource;\n\n"
              + "export function getValue(): unmodifiable list<resource>\nbegin\n"
              + "  /* Available methods to generate a reference to a resource: \n"
              + "   *  resource.toImage\n"
              + "   *  resource.toIcon\n"
              + "   *  resource.toJavaScript\n"
              + "   *  resource.toStyleSheet */\n"
              + "  return list.of(resource.toImage('module-name', 'image-file-name'), resource.toIcon('module-name', 'icon-file-name'));\n"
              + "end");
    }
    {
      map.put(SchemaTypeName.OSD_EMAIL, () -> "uses core.list as list;\n\n"
              + "export function getValue(): unmodifiable list<string>\nbegin\n"
              + "\treturn list.of('noreply@vendor.example', 'noreply@example.com');\nend");
    }
    {
      map.put(SchemaTypeName.OSD_COLOR, () -> "uses core.list as list;\n\n"
              + "export function getValue(): unmodifiable list<string>\nbegin\n" + "\treturn list.of('#FFFFFF', '#000000');\nend");
    }
    {
      map.put(SchemaTypeName.OSD_DATASPACE_KEY,
              () -> "uses core.list as list;\n\n" + "export function getValue(): unmodifiable list<string>\nbegin\n"
                      + "\t// The dataspace name must be prefixed by B (for a branch) or V (for a snapshot).\n"
                      + "\treturn list.of('BReference', 'VDummySnapshot');\n" + "end");

    }
    {
      map.put(SchemaTypeName.OSD_DATASET_NAME,
              () -> "uses core.list as list;\n\n" + "export function getValue(): unmodifiable list<string>\nbegin\n"
                      + "\treturn list.of('dataset-name-1', 'dataset-name-2');\nend");

    }

    // Same fill-in rule as for single values: an unmapped type whose occurrence class is String
    // gets a list of two string literals, built by a fresh lambda per type.
    for( String name : TypeHelper.getTypeNames() )
    {
      final SchemaTypeName schemaType = TypeName.getTypeName(name);
      if( !map.containsKey(schemaType) )
      {
        final Class<?> javaClass = TypeHelper.getOccurrencesJavaClass(schemaType);
        if( javaClass.equals(String.class) )
        {
          map.put(schemaType,
                  () -> "uses core.list as list;\n\n" + "export function getValue(): unmodifiable list<string>\nbegin\n"
                          + "\treturn list.of('A string value', 'An other string value');\nend\n");
        }
      }
    }

    schemaTypeListToTemplates = Collections.unmodifiableMap(map);
  }

  /**
   * The isList flag chooses between the two maps and the schema type is the key; for example
   * isList true with XS_INT gives the list.of<int>(0, 1) template, while an unmapped type in
   * either map gives the comment line below.
   */
  static String find(boolean isList,
                     SchemaTypeName schemaType)
  {
    final Supplier<String> template = isList ? schemaTypeListToTemplates.get(schemaType) : schemaTypeToTemplates.get(schemaType);
    if( template == null )
    {
      return "// Current field type is not supported.";
    }
    return template.get();
  }

  /**
   * Checks run in order: a complex node always takes the plain "of" path even if it also has a
   * table-reference facet.
   */
  static String find(TNode schemaNode)
  {
    if( schemaNode.isComplex() )
    {
      return makeComplexTemplate(schemaNode, false);
    }
    // A non-null table-reference facet marks a foreign key, so the template calls foreignKeyOf
    // instead of of.
    if( schemaNode.getFacetOnTableReference() != null )
    {
      return makeComplexTemplate(schemaNode, true);
    }
    // Scalar path: the aggregated-list flag picks the list map, and the node's xs type name is the
    // key.
    return find(schemaNode.isAggregatedList(), schemaNode.getXsTypeName());
  }

  private static String makeComplexTemplate(TNode schemaNode,
                                            boolean isForeignKey)
  {
    // Name of the complex-module function called in the generated value constructor.
    final String functionName = isForeignKey ? "foreignKeyOf" : "of";

    // A table occurrence node uses "record" plus its whole path, any other node "root" plus the
    // sub path from index 1; slashes become dots in both, so a path that formats as /a/b would
    // give "typeof record.a.b".
    final String typeOf = "typeof " + (schemaNode.isTableOccurrenceNode() ? "record" + schemaNode.getPathInAdaptation().format()
            .replace('/', '.') : "root" + schemaNode.getPathInAdaptation().getSubPath(1).format().replace('/', '.'));

    final StringBuilder sb = new StringBuilder();
    sb.append("uses core.complex as complex;\n");

    // The list import is added only for aggregated lists, because only that branch emits a list.of
    // call.
    if( schemaNode.isAggregatedList() )
    {
      sb.append("uses core.list as list;\n");
    }

    sb.append("\nexport function getValue(): ");
    sb.append(typeOf);

    sb.append("\nbegin\n\t");

    // For a list, two values are built with the element type written as typeof ...[*] and returned
    // together through list.of; otherwise a single value of the type itself is returned.
    if( schemaNode.isAggregatedList() )
    {
      sb.append("var value1 := complex.");
      sb.append(functionName);
      sb.append("<");
      sb.append(typeOf);
      sb.append("[*]>();\n\t//TODO: Set properties of value1\n\t");

      sb.append("var value2 := complex.");
      sb.append(functionName);
      sb.append("<");
      sb.append(typeOf);
      sb.append("[*]>();\n\t//TODO: Set properties of value2\n");

      sb.append("\treturn list.of(value1, value2);");
    }
    else
    {
      sb.append("var value := complex.");
      sb.append(functionName);
      sb.append("<");
      sb.append(typeOf);
      sb.append(">();\n\t//TODO: Set properties of value\n\treturn value;");
    }

    // Both branches leave the cursor after a return statement, so the closing end is appended once
    // here.
    sb.append("\nend\n");
    return sb.toString();
  }
}
