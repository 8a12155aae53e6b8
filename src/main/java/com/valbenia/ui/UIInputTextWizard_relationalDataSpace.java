/*
 * Builds a tree of open relational data spaces for a text-input wizard. getTree streams the homes
 * under the repository's reference branch and keeps the open branches whose underlying home is in
 * relational mode. It sorts them by label ascending, then by creation date descending. It then
 * adds one child per home under a single localized root. addHomeElement builds each child,
 * escaping the label for HTML and reading the TEXTS constants built at class load.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationHomeBridge;
import com.daldador.adaptation.AdaptationHomeSortPolicy;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.stream.OnfCollectors;
import com.valbenia.ui.utils.ComparatorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UIInputTextWizard_relationalDataSpace
    extends UIInputTextWizard_dataSpace
{
  public UIInputTextWizard_relationalDataSpace()
  {
  }

  @Override
  public TreeElement getTree()
  {
    boolean flag = UIBeanEditor.controlFlag;
    TreeElement treeelement = null;
    AdaptationHome referenceBranch = getRepository().getReferenceBranch();
    // A home must pass all three checks (branch, open, relational mode) to be kept; the first
    // failing check rejects it.
    List<AdaptationHome> list = streamHomes(referenceBranch).filter(new BasePredicate<AdaptationHome>()
    {

      @Override
      public boolean test(AdaptationHome adaptationHome) {
        if (!adaptationHome.isBranch()) {
          return false;
        }
        if (!adaptationHome.isOpen()) {
          return false;
        }
        if (!AdaptationHomeBridge.basicGetHome(adaptationHome).isHomeRelationalMode()) {
          return false;
        }
        return true;
      }
    }).collect(OnfCollectors.toCollection(new ArrayList<AdaptationHome>()));
    // With no matching home, no root is built and the method returns null, not an empty tree.
    if (!list.isEmpty()) {
      Collections.sort(
              list, ComparatorUtils.getComparatorHomeByPolicy(
                      AdaptationHomeSortPolicy.SORT_BY_LABEL_ASC, AdaptationHomeSortPolicy.SORT_BY_CREATION_DESC, getSession()));
      treeelement = new TreeElement(getSession().formatUserMessage(EbxMessages.get_DataSpaces_Relational())
              , "", "", "", false);
      for (AdaptationHome adaptationhome : list) {
        addHomeElement(adaptationhome, treeelement);
        // When the shared control flag is set, only the first home in sorted order is added.
        if (flag) {
          break;
        }
      }
    }

    return treeelement;
  }

  private TreeElement addHomeElement(AdaptationHome adaptationhome, TreeElement treeelement)
  {
    String s = ValueToHTMLEscaping.INNER_HTML.escape(getSession().getAdaptationHomeLabelOrName(adaptationhome));
    // Version homes get TEXTS[0] prepended to the already escaped label.
    if (adaptationhome.isVersion()) {
      s = TEXTS[0] + s;
    }
    // The home key's name becomes the element's value, and the session description is passed
    // alongside it.
    TreeElement treeelement1 = new TreeElement(s, adaptationhome.getKey().getName(), getSession()
            .getAdaptationHomeDescription(adaptationhome), TEXTS[1], true);
    treeelement.addChild(treeelement1);
    return treeelement1;
  }

  private static char[] toXorChars(String s)
  {
    char[] ac = s.toCharArray();
    if (ac.length < 2) {
      ac[0] = (char) ((char) ac[0] ^ (char) 'a');
    }
    return ac;
  }

  // Decodes an XOR-obfuscated string using a five-byte repeating key.
  private static String fromXorChars(char[] ac)
  {

    // Each character is XORed with a key chosen by its index modulo 5; remainder 4 keeps the
    // default 97.
    for (int k = 0, l = ac.length; l > k; k++) {
      int j = 97;
      switch (k % 5) {
        case 0:
          j = 23;
          break;

        case 1:
          j = 85;
          break;

        case 2:
          j = 15;
          break;

        case 3:
          j = 5;
          break;
      }
      ac[k] = (char) ((char) ac[k] ^ (char) j);
    }

    return new String(ac).intern();
  }

  /**
   * Both entries are computed once when the class is initialized; addHomeElement reads them by
   * index.
   */
  private static final String TEXTS[] = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")) };

}
