package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.ProfilesConstraintsHelper;
import com.valbenia.ui.perspective.internal.PpvSpecs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base class for profile enumerations that may be restricted to administrators.
 * Based on 'getProfileListContext', provides the value list; when restricted, the list only holds
 * the administrator role and the users in that role.
 * 
 * @see #isRestrictedToAdministrator(ValueContext)
 * @see #isDataSetCreationContext(ValueContext)
 */
@EBXReflection
public abstract class AbstractProfileForOwnerConstraintEnumeration extends AbstractProfileConstraintEnumeration 
  { 


  /**
   * Not restricted: the helper list is returned unchanged. Restricted: the administrator role
   * comes first, always, then only user profiles in that role, in their original order. Other
   * roles are dropped.
   */
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
    List<String> profiles = ProfilesConstraintsHelper.getProfileListForConstraintEnumeration(aContext,getProfileListContext());
    DirectoryHandler directoryHandler=getDirectoryHandler(aContext.getHome());
    
    if(!isRestrictedToAdministrator(aContext)) 
      { 
      // Not restricted: display all profiles
      return profiles;
      }
    else 
      { 
      final List<String> administrators=new ArrayList<String>();
      // Always add role 'admin'
      administrators.add(Profile.ADMINISTRATOR.format());
      for(final Iterator<String> iterator=profiles.iterator();iterator.hasNext();)
        { 
        final Profile aProfile = Profile.parse(iterator.next()); 
        if(aProfile.isUserReference() && directoryHandler.isUserInRole((UserReference)aProfile,Profile.ADMINISTRATOR)) 
          { // Add only users in role ADMINISTRATOR
          administrators.add(aProfile.format());
          } 
        }
      return administrators;
      }  
    }
    
  /**
   * Checks run in order: a home not reserved for administration is never restricted. No dataset
   * means restricted. Tables of the data spaces dataset are not restricted. Otherwise only
   * advanced perspectives restrict.
   */
  protected final boolean isRestrictedToAdministrator(ValueContext aContext) 
    { 
    if(!HomeSpecs.SINGLETON.isReservedForAdministration(aContext.getHome()))
      { 
      return false;
      }

    Adaptation dataset=aContext.getAdaptationInstance();
    if(null==dataset) return true;
    
    if(RtaDataSpacesHomeSpec.INSTANCE.equals(dataset.getAdaptationName()) 
    && null!=aContext.getAdaptationTable())
      { 
      // Tables of the data spaces data set are not restricted
      return false; 
      }  
    if(PpvSpecs.isAdvancedPerspective(dataset)) 
      { // For PPV perspective
      // With the default isDataSetCreationContext, advanced perspectives are always restricted.
      return !isDataSetCreationContext(aContext) ;
      }
    else 
      { // Do not apply restricted-to-admin policy in genuine perspective (not PPV)
      return false;
      }
    } 
  
  /**
   * Provides a hook to customize the evaluation of the context of data set creation.
   * @param aContext  value context evaluated
   * @return true if context is evaluated as the creation context, false other wise. 
   */
  protected boolean isDataSetCreationContext(ValueContext aContext)
    {
    return false;
    }

  /**
   * Provide hook to customize the {@link DirectoryHandler} instance used by this enumeration.
   * @param aHome home of the requested value list 
   * @return instance of DirectoryHandler to use for the given home
   */
  protected DirectoryHandler getDirectoryHandler(AdaptationHome aHome)
    {
    return DirectoryHandler.getInstance(aHome.getRepository());
    }

  /**
   * Takes a list of profiles and returns the ones included in the built-in administrator role,
   * using the DirectoryHandler of the given home.
   * @param aHome home used to get the DirectoryHandler
   * @param profiles collection of profiles evaluated
   * @return filtered list of profiles given in input parameter according the criterion of builtin admin role
   */
  protected List<String> findBuiltInAdministratorProfiles(
    AdaptationHome aHome,
    List<String> profiles)
    { 
    final DirectoryHandler directoryHandler=getDirectoryHandler(aHome);
    return profiles.stream().filter(
    profile -> directoryHandler.isProfileIncluded(Profile.parse(profile),Profile.ADMINISTRATOR))
     .collect(Collectors.toList());
    }

  }
