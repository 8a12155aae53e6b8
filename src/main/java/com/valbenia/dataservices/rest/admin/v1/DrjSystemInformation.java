/*
 * Writes the system information report as JSON through a JSONSerializer, in one of two layouts.
 * writeFlat emits an outer object whose "content" holds the three sections "bootInfoEBX",
 * "repositoryInfo" and "bootInfoVM", each with a localized "label" and a "content" object of items
 * keyed by the printer's keys. writeHierarchical instead gets a key tree from
 * DrvHierarchicalKeyBuilder and recurses into it, nesting one "content" object per level. Every
 * leaf item ends up as an object {"label": ..., "content": value}, written by writeItemValue and
 * writeValue.
 */
package com.valbenia.dataservices.rest.admin.v1;

import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.manager.AdminMessages;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class DrjSystemInformation
{
  static void writeFlat(Locale aLocale, JSONSerializer aSerializer, DrvConfigurationsPrinter aRepositoryInfosPrinter) throws IOException
  {
    aSerializer.beginObject();
    
    aSerializer.writeKey("content");
    aSerializer.beginObject();
    // The section order here (boot info, repository info, VM info) sets the order of keys in the
    // JSON output.
    writeFlat(aLocale, aSerializer, "bootInfoEBX", AdminMessages.get_Admin_SystemInformation_Configuration(_ProductInfo.getProductName(For.LABEL)), 
        DrvConfigurationsPrinter.getBootInfoEBXPrinter("", true, aLocale));
    writeFlat(aLocale, aSerializer, "repositoryInfo", AdminMessages.get_Admin_SystemInformation_Repository_Infos(), aRepositoryInfosPrinter);
    writeFlat(aLocale, aSerializer, "bootInfoVM", AdminMessages.get_Admin_SystemInformation(), 
        DrvConfigurationsPrinter.getBootInfoVMPrinter("", true, aLocale));
    aSerializer.endObject();
    
    aSerializer.endObject();
  }
  
  private static void writeFlat(
    Locale aLocale, JSONSerializer aSerializer, String aCategoryName, UserMessage aLabel, DrvConfigurationsPrinter aPrinter) throws IOException
  {
    // The keys are computed once, before anything is written, so a failure in computeKeys leaves
    // the serializer untouched for this section.
    List<CodeLabel> keys = aPrinter.computeKeys(aLocale, aCategoryName + "\\.", "");
    
    aSerializer.writeKey(aCategoryName);
    aSerializer.beginObject();
    
    aSerializer.writeKey("label");
    aSerializer.writeStringValue(aLabel.formatMessage(aLocale));

    aSerializer.writeKey("content");
    aSerializer.beginObject();
    for (CodeLabel key : keys)
    {
      // Entries without a key are skipped, because writing a value into a JSON object needs a key
      // first.
      if (key.getKey() == null)
      {
        continue;
      }
      
      aSerializer.writeKey(key.getKey());
      writeItemValue(key, aSerializer);
    }
    aSerializer.endObject();
    
    aSerializer.endObject();
  }
  
  static void writeHierarchical(Locale aLocale, JSONSerializer aSerializer, DrvConfigurationsPrinter aRepositoryInfosPrinter) throws IOException
  {
    // The tree is built in full before the opening brace is written, so its whole shape is known
    // before serialization starts.
    List<DrvHierarchicalKey> rootKeys = DrvHierarchicalKeyBuilder.build(aRepositoryInfosPrinter, aLocale);
    
    aSerializer.beginObject();
    writeHierarchical(aLocale, aSerializer, rootKeys);
    aSerializer.endObject();
  }
  
  private static void writeHierarchical(Locale aLocale, JSONSerializer aSerializer, List<DrvHierarchicalKey> aList) throws IOException
  {
    aSerializer.writeKey("content");
    aSerializer.beginObject();
    for (DrvHierarchicalKey key : aList)
    {
      aSerializer.writeKey(key.getKey());
      CodeLabel codeLabel = key.getCodeLabel();
      // A node without a CodeLabel is only a shared path segment, so it becomes an object holding
      // nothing but its children's "content".
      if (codeLabel == null)
      {
        aSerializer.beginObject();
        writeHierarchical(aLocale, aSerializer, key.getChildren());
        aSerializer.endObject();
      }
      else if (codeLabel.getValue() == null)
      {
        // A labelled node whose value is null is a grouping node: it writes its own "label" next
        // to the nested "content" of its children.
        aSerializer.beginObject();
        writeLabel(codeLabel, aSerializer);
        writeHierarchical(aLocale, aSerializer, key.getChildren());
        aSerializer.endObject();
      }
      else
      {
        // A node with a value is a leaf; its children, if any, are not written.
        writeItemValue(codeLabel, aSerializer);
      }
    }
    aSerializer.endObject();
  }
  
  private static void writeItemValue(CodeLabel anItem, JSONSerializer aSerializer) throws IOException
  {
    aSerializer.beginObject();
    writeLabel(anItem, aSerializer);
    aSerializer.writeKey("content");
    writeValue(anItem.getValue(), aSerializer);
    aSerializer.endObject();
  }
  
  private static void writeLabel(CodeLabel anItem, JSONSerializer aSerializer) throws IOException
  {
    aSerializer.writeKey("label");
    aSerializer.writeStringValue(anItem.getLabel());
  }
  
  private static void writeValue(Object aValue, JSONSerializer aSerializer) throws IOException
  {
    if (aValue == null)
    {
      aSerializer.writeNullValue();
    }
    else if (aValue instanceof String || aValue instanceof Integer || aValue instanceof Boolean || aValue instanceof Long|| aValue instanceof Double)
    {
      // Scalars are written as JSON strings, not numbers or booleans; for example, Integer 42
      // becomes "42" and Boolean true becomes "true".
      aSerializer.writeStringValue(String.valueOf(aValue));
    }
    else if (aValue instanceof List)
    {
      aSerializer.beginArray();
      for (Object item : (List<?>) aValue)
      {
        // List elements are handled by this same method, so nested lists become nested JSON
        // arrays.
        writeValue(item, aSerializer);
      }
      aSerializer.endArray();
    }
    else
    {
      // Values of any other type, such as a Float or a Map, are replaced by the placeholder "n/a"
      // instead of being serialized.
      aSerializer.writeStringValue("n/a");
    }
  }    
}
