/*
 * Holds one role of the default directory: its name, label, description, email and included roles.
 * The name-only constructor leaves every other field null. The record constructor reads the email,
 * documentation and included roles from a role record, resolving the inclusions through
 * DdeRoleHelper right away. The setters replace fields freely, while getIncludedRoles never
 * returns null.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Role of the default directory.
 */
final class DdeRoleImpl implements DirectoryDefault.RoleEntity
{

  private final String name;
  private UserMessage label;
  private UserMessage description;
  private String email;
  private List<Role> includedRoles;

  protected DdeRoleImpl(
    final String aRoleName)
  {
    name = aRoleName;
  }

  protected DdeRoleImpl(
    final Adaptation aRoleRecord)
  {
    name = aRoleRecord.getString(DirectoryPaths._Directory_Roles._Name);

    setEmail(aRoleRecord.getString(DirectoryPaths._Directory_Roles._Email));
    // Without documentation on the record, the label and description stay null.
    final LabelDescription documentation = (LabelDescription) aRoleRecord.get(DirectoryPaths._Directory_Roles._Documentation);
    if (null != documentation)
    {
      setLabel(UserMessageBridge.createLocalizedLabelMessage(documentation));
      setDescription(UserMessageBridge.createLocalizedDescriptionMessage(documentation));
    }
    setIncludedRoles(DdeRoleHelper.getIncludedRoles(aRoleRecord));
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public UserMessage getLabel()
  {
    return label;
  }

  @Override
  public UserMessage getDescription()
  {
    return description;
  }

  @Override
  public String getEmail()
  {
    return email;
  }

  @Override
  public List<Role> getIncludedRoles()
  {
    // The list is created on first read, so roles built from a name, or given null through
    // setIncludedRoles, still return an empty modifiable list.
    if (includedRoles == null)
    {
      includedRoles = new ArrayList<Role>();
    }
    return includedRoles;
  }

  @Override
  public void setLabel(
    final UserMessage label)
  {
    this.label = label;
  }

  @Override
  public void setDescription(
    final UserMessage description)
  {
    this.description = description;
  }

  @Override
  public void setEmail(
    final String email)
  {
    this.email = email;
  }

  @Override
  public void setIncludedRoles(
    final List<Role> includedRoles)
  {
    this.includedRoles = includedRoles;
  }
}
