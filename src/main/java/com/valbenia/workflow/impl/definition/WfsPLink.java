package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.Locale;

/**
 * Entity for a link between two pNodes of a workflow definition.
 */
public final class WfsPLink extends MdpEntityOnOccurrence
{
  //
  // Constants
  //

  public static final class Role
  {

    /**
     * Closed set of roles: the constructor is private and only three instances exist, so identity
     * comparison is valid.
     */
    private final String code;

    /**
     * The standard role<br>
     * 
     */

    public static final Role OTHER = new Role("other");
    /**
     * The role of the link followed when the condition is true<br>
     * 
     */
    public static final Role IF_TRUE = new Role("ifTrue");
    /**
     * The role of the link followed when the condition is false<br>
     * 
     */
    public static final Role IF_FALSE = new Role("ifFalse");

    private Role(String code)
    {
      this.code = code;
    }

    public boolean isOther()
    {
      return this == OTHER;
    }

    public boolean isIfTrue()
    {
      return this == IF_TRUE;
    }

    public boolean isIfFalse()
    {
      return this == IF_FALSE;
    }

    /**
     * Format the instance value in string.
     * 
     * @return the string format of the value
     */
    public final String format()
    {
      return code;
    }

    /**
     * Parse a string corresponding to one of the Role constants.
     * 
     * @param flag
     * 
     * @return the role computed.
     */
    public static Role parse(String flag)
    {
      // Exact, case-sensitive match on the stored code; null or unknown values throw
      // IllegalArgumentException.
      if (OTHER.format().equals(flag))
        return OTHER;
      if (IF_TRUE.format().equals(flag))
        return IF_TRUE;
      if (IF_FALSE.format().equals(flag))
        return IF_FALSE;

      throw new IllegalArgumentException("Unknown State [ " + flag + " ]");
    }

    @Override
    public String toString()
    {
      return new OToString(this).appendBasic(code).finish();
    }

    /**
     * Returns the role label in the given locale. The final throw is reached only if a role exists
     * without its own branch here.
     */
    public String getLocalizedLabel(Locale aLocale)
    {
      if (this.isIfTrue())
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(WorkflowMessages.get_Workflow_Role_IfTrue());
      }
      else if (this.isIfFalse())
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(WorkflowMessages.get_Workflow_Role_IfFalse());
      }
      else if (this.isOther())
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(WorkflowMessages.get_Workflow_Role_Other());
      }
      throw new IllegalArgumentException("Unknown role [ " + this.code + " ]");
    }

  }

  /** Constructor */
  protected WfsPLink()
  {
    // Binds this entity to the pLink table of the definition schema.
    super(WfsPaths._Plink.getPathInSchema());
  }

  /**
   * Define origin pNode of the link. Needed to initialize the link.
   * 
   * @param fromNode
   *          the origin pNode of the link
   */
  public void setFromNode(WfsPNode fromNode)
  {
    // Stores the formatted primary key of the node, so the node must already have its primary key
    // set.
    PrimaryKey pKey = fromNode.mdpAdapter().getPrimaryKey();
    this.setFromNodeString(pKey.format());
  }

  public String getFromNodeString()
  {
    return this.mdpAdapter().getString(WfsPaths._Plink._FromNode);
  }

  public void setFromNodeString(String fromNode)
  {
    this.mdpAdapter().setValue(fromNode, WfsPaths._Plink._FromNode);
  }

  /**
   * Define final pNode of the link. Needed to initialize the link.
   * 
   * @param toNode
   *          the target pNode of the link
   */
  public void setToNode(WfsPNode toNode)
  {
    PrimaryKey pKey = toNode.mdpAdapter().getPrimaryKey();
    this.setToNodeString(pKey.format());
  }

  public String getToNodeString()
  {
    return this.mdpAdapter().getString(WfsPaths._Plink._ToNode);
  }

  public void setToNodeString(String toNode)
  {
    this.mdpAdapter().setValue(toNode, WfsPaths._Plink._ToNode);
  }

  public Role getRole()
  {
    // Throws IllegalArgumentException when the stored role is empty or unknown.
    return Role.parse(this.getRoleString());
  }

  public void setRole(Role aRole)
  {
    this.setRoleString(aRole.format());
  }

  public String getRoleString()
  {
    return this.mdpAdapter().getString(WfsPaths._Plink._Role);
  }

  public void setRoleString(String aRole)
  {
    this.mdpAdapter().setValue(aRole, WfsPaths._Plink._Role);
  }
}
