/*
 * Lists the user references among branch profiles. getProfileListContext selects the owning
 * branch's profile list, and getValues filters the superclass's profile strings down to those that
 * parse as user references.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.directory.ProfileListContext;
import com.valbenia.service.directory.ProfileListContextBridge;

import java.util.ArrayList;
import java.util.List;

@EBXReflection
public final class UserReferenceConstraintEnumeration extends AbstractProfileConstraintEnumeration
  {

  @Override
  protected ProfileListContext getProfileListContext()
    {
    return ProfileListContextBridge.getForOwningBranch();
    }

  /**
   * Returns the list of all existing user in the current branch.
   * 
   * @param aContext
   *          the current value context
   * @throws InvalidSchemaException
   * 
   *           {@inheritDoc}
   */
  @Override
  public List<String> getValues( ValueContext aContext ) throws InvalidSchemaException
    {
    List<String> profiles = super.getValues(aContext);
    List<String> userList = new ArrayList<String>(profiles.size());
    for (int i = 0; i < profiles.size(); i++)
      {
      // Each kept entry is written back through format, and the superclass's order is kept;
      // entries that are not user references are dropped.
      final Profile aProfile = Profile.parse(profiles.get(i));
      if (aProfile.isUserReference())
        {
        userList.add(aProfile.format());
        }
      }
    
    return userList;
    }
  }
