/*
 * Supplies an input-text wizard that shows open data spaces as a tree, where the chosen value
 * replaces the field value. init must run first; it fails fast when the display policy or the
 * repository is missing. getTree starts at the repository's reference branch and recurses through
 * addTreeLines, which attaches each qualifying branch to its parent node.
 * streamDirectChildrenOfHome finds the next level by going through each branch's initial version.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspSortPolicy;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.ui.utils.ComparatorUtils;

import java.util.stream.Stream;

/**
 * The wizard "dataSpace".
 */
final public class UIInputTextWizard_dataSpace extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_dataSpace()
  {
  }

  private CfRepository repository;
  private DisplayPolicy displayPolicy;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    // The display policy is checked before the repository, so when both are missing the exception
    // names the display policy.
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"dataSpace\".");
    }

    this.repository = (CfRepository) parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard \"dataSpace\".");
    }
  }

  /** {@inheritDoc} **/
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  /** {@inheritDoc} **/
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /** {@inheritDoc} **/
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_DataSpace_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public TreeElement getTree()
  {
    // If addTreeLines rejects the reference branch itself, the whole tree is null.
    DspDataspace referenceBranch = this.repository.getReferenceBranch();
    return addTreeLines(referenceBranch, null);
  }

  /**
   * This method will call recursively itself for all the "top level" of the current branch.
   * The "top level" branch are the branch which are created directly on the current branch.
   */
  private TreeElement addTreeLines(DspDataspace dsp, TreeElement parentTreeElement)
  {
    // Versions, closed data spaces and technical branches are left out together with their
    // subtree, because recursion stops here.
    if (!dsp.isVersion() && dsp.isOpen() && !dsp.isTechnicalBranch())
    {
      if (dsp._getBranchToBeMergedSafely() != null)
      {
        // A branch with a pending merge target is excluded the same way, subtree included.
        return null;
      }

      String label = ValueToHTMLEscaping.INNER_HTML.escape(this.displayPolicy.getAdaptationHomeLabelOrName(dsp));
      TreeElement newTreeNode =
      new TreeElement(label, dsp.getKey().getName(), this.displayPolicy.getAdaptationHomeDescription(dsp), "ebx_Branch", true);
      if (parentTreeElement != null)
      {
        parentTreeElement.addChild(newTreeNode);
      }

      // The return values of the recursive calls are ignored: each accepted child attaches itself
      // to newTreeNode, and a rejected child adds nothing.
      streamDirectChildrenOfHome(dsp).forEach(child -> addTreeLines(child, newTreeNode));

      return newTreeNode;
    }
    return null;
  }

  /**
   * Streams direct children of home.
   *
   * @param home
   *          Home.
   * @return Stream of direct children of particular home.
   */
  final Stream<DspDataspace> streamDirectChildrenOfHome(DspDataspace home)
  {
    // Child branches hang off initial versions. The stream keeps only initial-version children,
    // sorts them by label ascending and then by creation descending, and expands each into its own
    // children, which keep that parent order.
    return home.getChildren().stream()
        .filter(AdaptationHome::isInitialVersion)
        .sorted(ComparatorUtils.getComparatorHomeByPolicy(
             DspSortPolicy.SORT_BY_LABEL_ASC, DspSortPolicy.SORT_BY_CREATION_DESC, getDisplayPolicy()))
        .flatMap(child -> child.getChildren().stream());
  }

  CfRepository getRepository()
  {
    return this.repository;
  }

  final DisplayPolicy getDisplayPolicy()
  {
    return this.displayPolicy;
  }
}
