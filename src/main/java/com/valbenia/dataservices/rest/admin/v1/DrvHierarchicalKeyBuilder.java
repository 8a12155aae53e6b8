/*
 * Turns the flat, dot-separated system information keys into a tree for hierarchical JSON output.
 * assembly collects the three sections into one list, each preceded by a labelled entry. build
 * then splits every key on dots and walks down from the root list, creating missing nodes or
 * reusing existing ones found by getItem. Nodes keep the order in which they first appear.
 */
package com.valbenia.dataservices.rest.admin.v1;

import com.daldador.base.text.CodeLabel;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.manager.AdminMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DrvHierarchicalKeyBuilder
{
  private DrvHierarchicalKeyBuilder()
  {
  }

  static List<DrvHierarchicalKey> build(DrvConfigurationsPrinter repositoryInfosPrinter, Locale aLocale)
  {
    List<CodeLabel> codeLabels = assembly(repositoryInfosPrinter, aLocale);
    
    List<DrvHierarchicalKey> result = new ArrayList<>();
    for (CodeLabel codeLabel : codeLabels)
    {
      String key = codeLabel.getKey();
      if (key == null)
      {
        continue;
      }
      
      // Example: "repositoryInfo.db.name" splits into three segments, so depth is 3. The nodes
      // "repositoryInfo" and "db" are found or created, and the CodeLabel is attached to "name".
      String[] splitedKey = key.split("\\.");
      int depth = splitedKey.length;
      List<DrvHierarchicalKey> currentLevel = result;
      int currentDepth = 1;
      for (String itemKey : splitedKey)
      {
        DrvHierarchicalKey hKey = getItem(currentLevel, itemKey);
        if (hKey == null)
        {
          hKey = addItem(currentLevel, itemKey);
        }
        
        // Only the last segment gets the CodeLabel, so a key that is also a prefix of a later key
        // keeps its own label and gains children. If a full key repeats, the later entry is the
        // one set last on that node.
        if (currentDepth == depth)
        {
          hKey.setCodeLabel(codeLabel);
        }
        else
        {
          // Descending into the node's children list makes the next segment get looked up and
          // added at the next level down.
          currentLevel = hKey.getChildren();
        }
        
        currentDepth++;
      }
    }
    return result;
  }

  
  private static List<CodeLabel> assembly(DrvConfigurationsPrinter repositoryInfosPrinter, Locale aLocale)
  {
    List<CodeLabel> categories = new ArrayList<>();
    categories.add(new CodeLabel(null, AdminMessages.get_Admin_SystemInformation_Configuration(_ProductInfo.getProductName(For.LABEL)).formatMessage(aLocale), "bootInfoEBX"));
    categories.addAll(DrvConfigurationsPrinter.getBootInfoEBXPrinter("", true, aLocale).computeKeys(aLocale));
    categories.add(new CodeLabel(null, AdminMessages.get_Admin_SystemInformation_Repository_Infos().formatMessage(aLocale), "repositoryInfo"));
    categories.addAll(repositoryInfosPrinter.computeKeys(aLocale));
    categories.add(new CodeLabel(null, AdminMessages.get_Admin_SystemInformation().formatMessage(aLocale), "bootInfoVM"));
    categories.addAll(DrvConfigurationsPrinter.getBootInfoVMPrinter("", true, aLocale).computeKeys(aLocale));
    return categories;
  }
  
  private static DrvHierarchicalKey addItem(List<DrvHierarchicalKey> keys, String itemKey)
  {
    DrvHierarchicalKey hKey = new DrvHierarchicalKey(itemKey);
    keys.add(hKey);
    return hKey;
  }

  private static DrvHierarchicalKey getItem(List<DrvHierarchicalKey> keys, String itemKey)
  {
    // The lookup is a linear scan that compares segment names exactly, so the cost grows with the
    // number of siblings.
    for (DrvHierarchicalKey key : keys)
    {
      if (itemKey.equals(key.getKey()))
      {
        return key;
      }
    }
    return null;
  }
}
