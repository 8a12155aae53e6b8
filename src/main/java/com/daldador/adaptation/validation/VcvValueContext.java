/*
 * Serves as a value context over one dataset content during validation, passing every message it
 * receives to the dataset validation context. It is built from a content reference, which fixes
 * the current adaptation, node and positions, and creation fails unless the content is present and
 * its version status matches the snapshot status of the dataset context. The error, info and
 * warning helpers wrap the text in a message and go through addMessage.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;

final class VcvValueContext extends ValueContextOnCfContent implements VcvValueContextForValidation, ValueContextForPvrValidation
{
  private final VciForDataset contextForDataset;
  /**
   * Package-visible and set by the creator after construction; while null, addMessage derives a
   * key from the current node.
   */
  ConstraintKey constraintKey = null;
  /**
   * Throws IllegalStateException when the reference has no content, or when the content's home is
   * a version but the dataset context is not on a snapshot, or the reverse; with no dataset
   * context isOnSnapshot is false, so a version home then throws.
   */
  public VcvValueContext(VciForDataset contextForDataset, VcvContextAbstract.CurrentContentReference ref)
  {
    super(false, ref.positions);
    if (ref.content == null)
    {
      throw new IllegalStateException();
    }
    this.contextForDataset = contextForDataset;
    this.setCurrentAdaptation(ref.content);
    this.setCurrentNode(ref.tnode);
    CfContent currentContent = getCurrentContent();
    boolean isVersion = currentContent.getHome().isVersion();
    if (isVersion!=this.isOnSnapshot())
    {
      throw new IllegalStateException();
    }
  }

  @Override
  public boolean isOnSnapshot()
  {
    return this.contextForDataset == null ? false : this.contextForDataset.isOnSnapshot();
  }

  @Override
  public void addError(String aMessage)
  {
    this.addMessage(UserMessage.createError(aMessage));
  }

  @Override
  public void addInfo(String aMessage)
  {
    this.addMessage(UserMessage.createInfo(aMessage));
  }

  @Override
  public void addWarning(String aMessage)
  {
    this.addMessage(UserMessage.createWarning(aMessage));
  }

  @Override
  public DspDataspace getHome(HomeKey aHomeKey)
  {
    return contextForDataset.getHome(aHomeKey);
  }

  /**
   * The reference and path both come from the current path, node and content, so the message is
   * attached to the node being evaluated.
   */
  @Override
  public void addMessage(UserMessage msg) {
    ConstraintKey aConstraint = constraintKey;
    CfNodeRef ref = new CfNodeRef(this.getCurrentPath(), this.getCurrentTNode(), this.getCurrentContent());
    if (aConstraint == null)
    {
      aConstraint = ConstraintKey.createKey(this.getCurrentTNode(), null);
    }
    this.contextForDataset.addMessage(ref, msg, this.getCurrentPath(), aConstraint, null);
  }

  @Override
  public boolean hasErrorsOnNode()
  {
    // True when the dataset context already holds validation items for the current path within the
    // current content.
    return this.contextForDataset.hasValidationItems(this.getCurrentPath(), this.getCurrentContent());
  }

  public VciForDataset getContextForDataset()
  {
    return this.contextForDataset;
  }

  /**
   * Returns null when no adaptation instance is set; otherwise a dataspace whose key name starts
   * with the tested prefix is replaced by its parent.
   */
  @Override
  public AdaptationHome getFunctionalDataspace()
  {
    Adaptation instance = this.getAdaptationInstance();
    if (instance==null)
    {
      return null;
    }

    AdaptationHome dsp = instance.getHome();
    if (dsp.getKey().getName().startsWith("ebx-pvr_"))
    {
      return dsp.getParent();
    }
    return dsp;
  }


}
