/*
 * Builds the list of node category filters shown for a dataset. The list opens with an All entry
 * whose code is empty, then one entry per schema category, then a Hidden entry when
 * hidden-category nodes exist. Labels for CSS, Constraint, Hidden and All come from messages
 * formatted with the session's display policy, and other codes are shown as they are. An empty
 * result means no filter applies.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Nomenclature;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.ComponentsMessages;
import com.valbenia.service.Session;

/**
 * Some methods to help build the categories nomenclature of a DataSet, to use in the display of
 * this DataSet.
 *
 */
@EBXInternalAPI
public class NodeCategoryUtils
{
  public static Nomenclature<String> getNodeCategoryNomenclature(
      final Adaptation dataset,
      final Session session)
  {
    final Nomenclature<String> fullyResolvedCategoriesNomenclature = new Nomenclature<>();

    // A null dataset or one with a severe error gets the empty list.
    if ((dataset == null) || dataset.hasSevereError())
    {
      return fullyResolvedCategoriesNomenclature;
    }

    final DisplayPolicy displayPolicy = DisplayPolicyFactory.getPolicyForSession(session);
    final CfContentHolder contentHolder = new CfContentHolderForUpdate((CfContent) dataset,
        (SessionImpl) session);
    // One category and no hidden nodes leaves nothing to filter by, so the empty list is returned.
    if ((contentHolder.getCategoriesQty() == 1) && !(contentHolder.hasNodesOfHiddenCategory()))
    {
      return fullyResolvedCategoriesNomenclature;
    }

    final Nomenclature<String> schemaDefinedCategories = new Nomenclature<>();
    // Schema categories are listed only when there are at least two; with one category plus hidden
    // nodes, the result is just All and Hidden.
    if (contentHolder.getCategoriesQty() > 1)
    {
      for (final String code : contentHolder.getAllCategories())
      {
        // Empty codes are skipped because the empty code is used below for the All entry.
        if (StringUtils.isEmpty(code))
        {
          continue;
        }
        final String label;
        if ("CSS".equals(code))
        {
          label = displayPolicy.formatUserMessage(ComponentsMessages.get_Node_Category_Filter_Css());
        }
        else if ("Constraint".equals(code))
        {
          label = displayPolicy.formatUserMessage(ComponentsMessages.get_Node_Category_Filter_Constraints());
        }
        else
        {
          label = code;
        }
        schemaDefinedCategories.addItemValue(code, label);
      }
    }

    if (contentHolder.hasNodesOfHiddenCategory())
    {
      final String code = "Hidden";
      final String label = displayPolicy
          .formatUserMessage(ComponentsMessages.get_Node_Category_Filter_Hidden());
      schemaDefinedCategories.addItemValue(code, label);
    }

    // All is added first and the collected entries follow, so a non-empty result always starts
    // with All; for example, categories CSS and A give All, CSS, A.
    if (schemaDefinedCategories.getSize() > 0)
    {
      final String code = "";
      final String label = displayPolicy.formatUserMessage(ComponentsMessages.get_Node_Category_All());
      fullyResolvedCategoriesNomenclature.addItemValue(code, label);
      fullyResolvedCategoriesNomenclature.addNomenclature(schemaDefinedCategories);
    }

    return fullyResolvedCategoriesNomenclature;
  }
}
