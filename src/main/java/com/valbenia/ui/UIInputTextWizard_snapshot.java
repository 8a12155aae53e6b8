/*
 * Builds a pickable tree of open, non-technical branches and their snapshots, where the choice
 * replaces the field value. init must provide a display policy and a repository, and getTree
 * recurses from the reference branch through addTreeLines. Each branch node lists its child
 * branches, then its initial version, then its other visible snapshots. getDirectChildrenOfHome
 * reaches child branches through their initial versions. With a DisplayPolicyImpl, the policy's
 * session hides data spaces the user may not see.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.AccessPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard "snapshot".
 */
final public class UIInputTextWizard_snapshot extends UIInputTextWizard
{
  
  /**
   * Default constructor.
   */
  public UIInputTextWizard_snapshot()
  {
  }
  
  private Repository repository;
  private DisplayPolicy displayPolicy;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"snapshot\".");
    }
    
    this.repository = (Repository) parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard \"snapshot\".");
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
    return CoreMessages.get_Wizard_Snapshot_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public TreeElement getTree()
  {
    AdaptationHome referenceBranch = this.repository.getReferenceBranch();
    return addTreeLines(referenceBranch, null);
  }
  
  private TreeElement addTreeLines(AdaptationHome home, TreeElement parentTreeElement)
  {
    // Snapshots, closed branches and technical branches yield null, so neither they nor anything
    // below them enters the tree.
    if(!home.isBranch())
    {
      return null;
    }
    else if(!home.isOpen())
    {
      return null;
    }
    else if(home.isTechnicalBranch())
    {
      return null;
    }
    
    SessionImpl sessionOrNull = null;
    // Permissions are checked only for a DisplayPolicyImpl; for any other policy sessionOrNull
    // stays null and the branch is shown unchecked.
    if(this.displayPolicy instanceof DisplayPolicyImpl)
    {
      sessionOrNull = ((DisplayPolicyImpl)this.displayPolicy).getSessionOrNull();
      if(sessionOrNull == null)
      {
        // A DisplayPolicyImpl without a session drops the branch entirely.
        return null;
      }
      
      AccessPermission dataspaceAccess = sessionOrNull.getPermissionsManager().getDataspacePermissions(home).access();
      if(dataspaceAccess.isHidden())
      {
        return null;
      }
    }
    
    String label = ValueToHTMLEscaping.INNER_HTML.escape(this.displayPolicy.getAdaptationHomeLabelOrName(home));
    if(home.isVersion())
    {
      label = "<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> "+label;
    }
    // Branch nodes use the formatted key as their value, while the snapshot nodes below them use
    // the key name.
    TreeElement newTreeNode = new TreeElement(label, home.getKey().format(),this.displayPolicy.getAdaptationHomeDescription(home),"ebx_Branch", false);
    if(parentTreeElement!=null)
    {
      parentTreeElement.addChild(newTreeNode);
    }
    
    // Recursive results are ignored because each accepted child adds itself to newTreeNode.
    List<AdaptationHome> childrenBranch = getDirectChildrenOfHome(home);
    for (AdaptationHome child : childrenBranch)
    {
      addTreeLines(child, newTreeNode);
    }
    
    /* Number of child branches added, used as insertion index for the initial version */
    int numberOfBranchChildrenAdded = newTreeNode.getChildren().size();
    
    for(AdaptationHome version : home.getVersionChildren())
    {
      // The initial version is skipped here and placed separately further down, ahead of the other
      // snapshots.
      if(version.isInitialVersion())
      {
        continue;
      }
      
      /* Without a session the permissions cannot be checked */
      if(sessionOrNull == null)
      {
        return null;
      }
      
      AccessPermission dataspaceAccess = sessionOrNull.getPermissionsManager().getDataspacePermissions(version).access();
      // Hidden snapshots are skipped one by one, unlike a hidden branch, which drops its whole
      // subtree.
      if(dataspaceAccess.isHidden())
      {
        continue;
      }
      String versionLabel = ValueToHTMLEscaping.INNER_HTML.escape(this.displayPolicy.getAdaptationHomeLabelOrName(version));
      if(home.isVersion())
      {
        versionLabel = "<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> "+versionLabel;
      }
      newTreeNode.addChild(versionLabel, version.getKey().getName(), this.displayPolicy.getAdaptationHomeDescription(version), "ebx_Version", true);
    }
    
    // A branch with no parent gets no initial-version entry.
    AdaptationHome initialVersionOfBranch = home.getParent();
    if(initialVersionOfBranch != null)
    {
      String initialVersionLabel = ValueToHTMLEscaping.INNER_HTML.escape(this.displayPolicy.getAdaptationHomeLabelOrName(initialVersionOfBranch));
      if(home.isVersion())
      {
        initialVersionLabel = "<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> "+initialVersionLabel;
      }
      // Inserting at the recorded index puts the initial version after the child branches and
      // before the other snapshots. With two child branches and three snapshots, the children read
      // b1, b2, initial, s1, s2, s3.
      newTreeNode.getChildren().add(numberOfBranchChildrenAdded, new TreeElement(initialVersionLabel,initialVersionOfBranch.getKey().getName(),null,"ebx_Version", true));
    }
    
    return newTreeNode;
  }

  private List<AdaptationHome> getDirectChildrenOfHome(AdaptationHome home)
  {
    // Only initial versions contribute, so branches created from later snapshots are not collected
    // here.
    List<AdaptationHome> childrenList = new ArrayList<>();
    for(AdaptationHome child : home.getVersionChildren())
    {
      if(child.isInitialVersion())
      {
        childrenList.addAll(child.getBranchChildren());
      }
    }

    return childrenList;
  }
}
