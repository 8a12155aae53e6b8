package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@EBXPublicAPI
public class DirectoryDefault  extends Directory
{  
  /**
   * Built lazily and replaced when obsolete, only through the synchronized getRoleInclusionCache.
   */
  private DdeRoleInclusionCache roleInclusionCache;


  /**
   * The interface represents a role
   */
  @EBXPublicAPI
  public interface RoleEntity
  {
    /**
     * Returns the role name.
     * 
     * @return The role name
     */
    public String getName();

    /**
     * Returns the role label.
     * 
     * @return The label
     */
    public UserMessage getLabel();

    /**
     * Sets the role label.
     * 
     * @param label The label to set
     */
    public void setLabel(UserMessage label);
 
    /**
     * Returns the role description.
     * 
     * @return The description
     */
    public UserMessage getDescription();

    /**
     * Sets the role description.
     * 
     * @param description The description to set
     */
    public void setDescription(UserMessage description);

    /**
     * Returns the role email.
     * 
     * @return The email
     */
    public String getEmail();

    /**
     * Sets the role email.
     * 
     * @param email The email to set
     */
    public void setEmail(String email);

    /**
     * Returns the list of the included roles.
     * 
     * @return The list of the included roles
     */
    public List<Role> getIncludedRoles();

    /**
     * Sets the included roles.
     * 
     * @param includedRoles The list of included roles
     */
    public void setIncludedRoles(List<Role> includedRoles);
  }

  /**
   * The interface represents a user.
   * 
   * @see DirectoryDefaultHelper#findUser(UserReference, DirectoryDefault)
   */
  @EBXPublicAPI
  public interface UserEntity
  {
    /**
     * Returns the user login.
     * 
     * @return The user login
     */
    public String getLogin();

    public String getLastName();

    public void setLastName(String lastName);

    public String getFirstName();

    public void setFirstName(String firstName);

    public String getSalutation();

    public void setSalutation(String salutation);

    public boolean isBuiltInAdministrator();

    public void setBuiltInAdministrator(boolean builtInAdministrator);

    public boolean isReadOnly();
    
    public void setReadOnly( boolean readOnly );

    public List<Role> getSpecificRoles();

    public void setSpecificRoles(List<Role> specificRoles);

    public String getEmail();

    public void setEmail(String email);
    
    public void setPassword(String password);
    public boolean isPasswordChangeRequired();
    public void setPasswordChangeRequired(boolean passwordChangeRequired);
    public Date getPasswordLastUpdate();
    
    
    public String getMobilePhoneNumber();

    public void setMobilePhoneNumber(String mobilePhoneNumber);

    public String getOfficePhoneNumber();

    public void setOfficePhoneNumber(String OfficePhoneNumber);

    public String getFaxNumber();

    public void setFaxNumber(String faxNumber);

    public String getJobTitle();

    public void setJobTitle(String jobTitle);
    
    public String getComments();

    public void setComments(String comments);

    public Map<String,String> getAttributes();
    
    public void setAttributes(Map<String,String> attributes);
  }

  /**
   * Returns null when the repository's directory is a different Directory implementation, so
   * callers must check the result.
   */
  public static DirectoryDefault getInstance(Repository aRepository) 
  {
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aRepository); 
    Directory directory = directoryHandler.getDirectoryImplementation();
    if (DirectoryDefault.class.isInstance(directory))
    {
      return (DirectoryDefault)directory;
    }
    return null;
  }

  /**
   * Returns a Sha 512 encryption of the input String.
   */
  public static String encryptString(String s) {
    // An empty input gives null instead of a hash.
    if (StringUtils.isEmpty(s))
    {
      return null;
    }
    // New encryption method with sha512:
    return new JavaSha512Encryption().encrypt(s);
  }


  public static String hashPassword(String login, String password) {
    if (StringUtils.isEmpty(login))
    {
      return null;
    }
    if (StringUtils.isEmpty(password))
    {
      return null;
    }
    // The login is passed along with the password, so a stored hash verifies only under the login
    // it was computed with. An empty login or password gives null, which hashesMatch never
    // accepts.
    return new JavaSha512Encryption().computeHash(password, login);
  }

  /**
   * Returns a Sha 256 encryption of the input String. Kept for password migration.
   */
  public static String formerEncryptString(String s) {
    if (StringUtils.isEmpty(s))
    {
      return null;
    }
    // Former encryption method with sha256:
    return new Sha256Encryption().encrypt(s);
  }

  /**
   * Executes a procedure through a programmatic service on the given home.
   */ 
  @EBXInternalAPI
  protected static OperationException executeProcedure(final Procedure procedure, final String aDescription, AdaptationHome aHome, Session aSession)
  {
    ProgrammaticService service = ProgrammaticService.createForSession(aSession, aHome);
    // The description is prefixed so that directory changes can be told apart in session tracking.
    service.setSessionTrackingInfo("Directory management: "+aDescription);
    // The failure is returned as a value instead of being thrown, so callers must check it.
    return service.execute(procedure).getException();
  }
  
  
  protected DirectoryDefault(AdaptationHome aHome)
  {
	home = aHome;    
  }

  @EBXInternalAPI
  protected final AdaptationHome getHome()
  {
    return home;
  }


  private final AdaptationHome home;

  @EBXInternalAPI
  protected final Adaptation getAdaptation() 
  {
    // Returns null when the directory dataset is absent. getTable turns that case into an
    // IllegalStateException.
    return home.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
  }
  
  private AdaptationTable getTable(Path tablePath) {
    Adaptation adaptation = getAdaptation();
    if (adaptation == null) {
      throw new IllegalStateException("Adaptation directory ["+DirectoryDefaultHomeSpec.INSTANCE+"] cannot be found.");
    }
    return adaptation.getTable(tablePath);
  }

  @EBXInternalAPI
  protected final AdaptationTable getUserAdaptationTable()
  {
    return getTable(DirectoryPaths._Directory_Users.getPathInSchema());
  }

  @EBXInternalAPI
  protected final AdaptationTable getUserRolesAdaptationTable()
  {
    return getTable(DirectoryPaths._Directory_UsersRoles.getPathInSchema());
  }

  @EBXInternalAPI
  protected final AdaptationTable getRoleAdaptationTable()
  {
    return getTable(DirectoryPaths._Directory_Roles.getPathInSchema());
  }

  @EBXInternalAPI
  protected final AdaptationTable getRoleInclusionsAdaptationTable()
  {
    return getTable(DirectoryPaths._Directory_RolesInclusions.getPathInSchema());
  }

  @EBXInternalAPI
  protected final Adaptation lookupUserAdaptation(UserReference aUserReference)
  {
    AdaptationTable userTable = getUserAdaptationTable();
    // The user table is keyed by the user id, and the role table by the role name.
    PrimaryKey pkey = PrimaryKey.parseString(aUserReference.getUserId());
    return userTable.lookupAdaptationByPrimaryKey(pkey);
  }

  @EBXInternalAPI
  protected final Adaptation lookupSpecificRoleAdaptation(Role aSpecificRole)
  {
    AdaptationTable roleTable = getRoleAdaptationTable();
    PrimaryKey pkey = PrimaryKey.parseString(aSpecificRole.getRoleName());
    return roleTable.lookupAdaptationByPrimaryKey(pkey);
  }  

  /**
   * The built-in roles come first, then every specific role, then every user. Each call reads the
   * whole role and user tables.
   */
  private List<Profile> getProfilesForOwningBranch()
  {
    List<Profile> profiles = new ArrayList<Profile>();
    profiles.add(Role.EVERYONE);
    profiles.add(Role.ADMINISTRATOR);
    appendProfilesDefault(profiles);
    return profiles;
  }
  private List<Profile> getProfilesForOwningAdaptation()
  {
    List<Profile> profiles = new ArrayList<Profile>();
    profiles.add(Role.EVERYONE);
    profiles.add(Role.ADMINISTRATOR);
    appendProfilesDefault(profiles);
    return profiles;

  }
  private List<Profile> getProfilesForWorkflow()
  {
    List<Profile> profiles = new ArrayList<Profile>();
    profiles.add(Role.EVERYONE);
    profiles.add(Role.ADMINISTRATOR);
    appendProfilesDefault(profiles);
    return profiles;

  }
  private List<Profile> getProfilesForDefiningViews()
  {
    List<Profile> profiles = new ArrayList<Profile>();
    profiles.add(Role.EVERYONE);
    profiles.add(Role.ADMINISTRATOR);
    appendProfilesDefault(profiles);
    return profiles;

  }

  /**
   * The permission list offers OWNER in place of ADMINISTRATOR.
   */
  private List<Profile> getProfilesForDefiningPermissions()
  {
    List<Profile> profiles = new ArrayList<Profile>();
    profiles.add(Role.EVERYONE);
    profiles.add(Role.OWNER);

    appendProfilesDefault(profiles);
    return profiles;
  }

  private void appendProfilesDefault(List<Profile> profiles)
  {
    profiles.addAll(this.getAllSpecificRoles());
    profiles.addAll(this.getAllUserReferences());
  }

  public List<Role> getAllSpecificRoles()
  {
    List<Role> roles = new ArrayList<Role>();
    AdaptationTable roleTable = getRoleAdaptationTable();
    Request request = roleTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation adaptation;
      // The result is closed in finally, even when createRole throws partway through the loop.
      while ((adaptation=result.nextAdaptation())!=null)
      {
        Role  role  = RoleAdaptationHelper.createRole(adaptation);
        roles.add(role);           
      }
    }
    finally
    {
      result.close();
    }
    return roles;
  }

  public List<UserReference> getAllUserReferences()
  {
    AdaptationTable userTable = getUserAdaptationTable();
    Request request = userTable.createRequest();

    RequestResult result = request.execute();
    List<UserReference> users = new ArrayList<UserReference>();

    try
    {
      Adaptation adaptation;
      while ((adaptation=result.nextAdaptation())!=null)
      {
        UserReference ref = UserAdaptationHelper.createUserReference(adaptation);
        users.add(ref);          
      }
    }
    finally
    {
      result.close();
    }
    return users;
  }

  /**
   * Returns the description of a specific role.
   * <p>
   * Returns <i>null</i> if the given specific role is not defined.
   * <p>
   * Returns <i>null</i> if the given role is a built-in role (use {@link Role#getLabel(Locale)} instead).
   * 
   * @param aRole The specific role.
   * @param aLocale The current locale.
   * @return The corresponding description (or <i>null</i>).
   */
  public String getRoleDescription(Role aRole, Locale aLocale)
  {
    // Built-in roles have no record in the role table, so they have no description here.
    if (aRole.isBuiltIn())
    {
      return null;
    }
    Adaptation role = lookupSpecificRoleAdaptation(aRole);
    if (role == null) return null;

    return RoleAdaptationHelper.getLocalizedRoleDescription(role, aLocale);
  }

  /**
   * Returns the email associated with a role.
   * <p>
   * 
   * @param aRole The role.
   * @return The email address, or <i>null</i> if no email is defined.
   */
  @Override
  public String getRoleEmail(Role aRole)
  {
    if (null==aRole) return null;

    // Of the built-in roles, only EVERYONE and ADMINISTRATOR map to a mailing list in the
    // directory dataset. Other built-in roles give null, as does an empty value.
    if (aRole.isBuiltIn())
    {
      if (Profile.EVERYONE == aRole)
      {
        String email;
        email = getAdaptation().getString(DirectoryPaths._Directory_MailingList_Everybody); 
        if (StringUtils.isEmpty(email))
        {
          return null;
        }
        return email;
      }
      if (Profile.ADMINISTRATOR == aRole)
      {
        String email;
        email = getAdaptation().getString(DirectoryPaths._Directory_MailingList_Administrator); 
        if (StringUtils.isEmpty(email))
        {
          return null;
        }
        return email;
      }
      return null;
    }
    // For specific roles, an undefined role and an empty email both give null.
    Adaptation roleRecord = lookupSpecificRoleAdaptation(aRole);
    if (null == roleRecord) return null;  
    String email = roleRecord.getString(DirectoryPaths._Directory_Roles._Email);
    if (StringUtils.isEmpty(email))
    {
      return null; 
    }
    return email; 
  }

  /**
   * @param userReference
   * @return the specific roles the user belongs to
   */
  public List<Role> getRolesForUser(UserReference userReference) {
    // Only specific roles are tested, so built-in roles never appear in the result. Roles the user
    // holds through inclusion are listed too.
    List<Role> result = new ArrayList<Role>();
    for(Role role : getAllSpecificRoles())
      if(isUserInRole(userReference, role))
        result.add(role);
    return result;
  }

  /**
   * Indicates if a user is defined or not.
   * 
   * @param aUserReference User reference
   * @return A boolean
   */
  @Override
  public boolean isUserDefined(UserReference aUserReference)
  {
    Adaptation ada = lookupUserAdaptation(aUserReference);
    return ada!=null;
  }
  
  /**
   * Indicates if the specific role is defined in the directory. 
   *
   * @param aRole
   *          The role.
   * @return A boolean.
   */
  @Override
  public boolean isSpecificRoleDefined( Role aRole )
  {
    Adaptation ada = lookupSpecificRoleAdaptation(aRole);
    return ada!=null; 
  }
  
  /**
   * Returns the reference to the authenticated user using the specified credentials combination (login, password).
   * @param aLogin The user login.
   * @param aPassword The user password.
   * @return The reference to the authenticated user or <i>null</i> if the specified credentials combination
   * does not allow to be authenticated correctly.
   */
  @Override
  public UserReference authenticateUserFromLoginPassword(String aLogin,String aPassword)
  {
    // With an empty login, no lookup is made and authentication fails.
    if (StringUtils.isEmpty(aLogin)) return null;
    UserReference ref = Profile.forUser(aLogin);
    Adaptation userAdaptation = lookupUserAdaptation(ref); 
    if (userAdaptation == null) return null;
    
    String storedPasswordHash = UserAdaptationHelper.getPassword(userAdaptation);
    if (StringUtils.isEmpty(storedPasswordHash)) return null;
    
    // A stored hash of exactly SHA256_PASSWD_LENGTH characters is taken to be in the former SHA-256
    // format, the same length hasUserWith256Hash counts. Any other length goes to the SHA-512 check
    // at the end.
    if (storedPasswordHash.length() == SHA256_PASSWD_LENGTH)
    {

      String formerPasswordHash = null;
      // If the former hash cannot be computed, formerPasswordHash stays null and hashesMatch
      // rejects it, so the login fails. The warning logs the login but never the password.
      try {
        formerPasswordHash = formerEncryptString(aPassword);
      } catch (IllegalArgumentException e) {
        VM.log.kernelWarn("Trying to authenticate from login password. login [ "+aLogin+" ] :"+e.getMessage()+" Administrator should reset the password.");
      }

      // Former encryption method.
      if (! hashesMatch(storedPasswordHash, formerPasswordHash)) return null;
      
      // Re-save directory user adaptation with upgraded Sha512 password hash.
      UserEntity userEntity = DdeUserHelper.lookupUser(ref,this);
      userEntity.setPassword(aPassword);
      DdeUserProcedureToSave save = new DdeUserProcedureToSave(userEntity,this);
      Repository repository=getHome().getRepository();
      ProgrammaticService svc =  ProgrammaticService.createForSession(SessionImpl.createSessionForSystem(repository),DirectoryDefaultHomeSpec.getDedicatedBranch(repository)); 
      svc.execute(save);
      return ref;
    }
    // New encryption method.
    return hashesMatch(storedPasswordHash, hashPassword(aLogin,aPassword))?ref:null;
  }

  private static boolean hashesMatch(String storedHash, String candidateHash)
  {
    // A null on either side never matches. This is how an empty password, an empty login or a
    // failed former hash ends in rejection.
    if (storedHash == null || candidateHash == null) return false;
    // MessageDigest.isEqual compares every byte, so the time taken does not depend on how many
    // leading characters match. Both hashes are encoded as UTF-8 before the comparison.
    return MessageDigest.isEqual(storedHash.getBytes(StandardCharsets.UTF_8), candidateHash.getBytes(StandardCharsets.UTF_8));
  }
  
  boolean hasUserWith256Hash() {
    Adaptation  dataset = getUserAdaptationTable().getContainerAdaptation();
    // LIMIT 1 is used because only the existence of one former-format hash matters. The table and
    // field names come from the last step of their schema paths.
    Query<Tuple> q = dataset.createQuery("SELECT * FROM "+USERS_TABLE+" u WHERE CHAR_LENGTH(u."+PASSWD_FIELD+") = "+SHA256_PASSWD_LENGTH+" LIMIT 1");
    return q.getResult().iterator().hasNext();
  }

  /**
   * These names are derived from the schema paths so that the query follows the schema's node
   * names.
   */
  private static final String USERS_TABLE = DirectoryPaths._Directory_Users.getPathInSchema().getLastStep().format();
  private static final String PASSWD_FIELD = DirectoryPaths._Directory_Users._Password.getLastStep().format();
  private static final int SHA256_PASSWD_LENGTH = 64;

  
  /**
   * Indicates if a user reference belongs to the role.
   * <p>
   *
   * @param  aUserReference  User reference.
   * @param  aRole  The role.
   * @return  A boolean.
   */
  @Override
  public boolean isUserInRole(UserReference aUserReference, Role aRole)
  {
    UserEntity user = DirectoryDefaultHelper.findUser(aUserReference, this);
    
    if (user==null) return false;
    
    // Any user found in the directory is in EVERYONE. An unknown user was already rejected above,
    // even for EVERYONE.
    if (Profile.EVERYONE.equals(aRole)) return true;

    if (Profile.ADMINISTRATOR.equals(aRole))
    {
      return user.isBuiltInAdministrator();
    }
    if (Profile.READ_ONLY.equals(aRole))
    {
      return user.isReadOnly();
    }
    
    // Built-in roles other than the three handled above always give false here.
    if (aRole.isBuiltIn()) return false;  
           
    List<Role> userRoles = user.getSpecificRoles();         
    if (userRoles.contains(aRole)) return true;
              
    // The user is in aRole when aRole is strictly included in one of the user's own specific
    // roles, and not only when it is assigned directly.
    for (Role aUserRole : userRoles)
    {
      if (isRoleStrictlyIncluded(aRole,aUserRole)) return true;    
    }
    return false;
  }
  

  /**
   * Returns <i>true</i> if the role aRole is included in anotherRole.
   * <ul>
   * <li>isRoleStrictlyIncluded(Role.ADMINISTRATOR,ROLE_xxxx) returns false</li>
   * <li>isRoleStrictlyIncluded(ROLE_xxxx,Role.ADMINISTRATOR) returns false</li>
   * <li>isRoleStrictlyIncluded(ROLE_xxxx,Role.EVERYONE) returns true</li>
   * <li>isRoleStrictlyIncluded(Role.READ_ONLY,Role.EVERYONE) returns false</li>
   * <li>isRoleStrictlyIncluded(Role.ADMINISTRATOR,Role.EVERYONE) returns false</li>
   * <li>isRoleStrictlyIncluded(Role.EVERYONE,ROLE_xxxx) returns false</li>
   * <li>isRoleStrictlyIncluded(Role.READ_ONLY,ROLE_xxxx) returns false</li>
   * </ul>
   * 
   */
  @Override
  public boolean isRoleStrictlyIncluded(Role aRole,Role anotherRole)
  {
    if ((null==aRole) || (null ==anotherRole)) return false;
     
    // Everyone includes all specific roles
    if ((Profile.EVERYONE.equals(anotherRole) && (aRole.isSpecificRole())))
    {
      return true;
    }
    // Built-in roles include no other role
    if (anotherRole.isBuiltIn()) return false;
    
    // Built-in roles are not included in specific roles
    if (aRole.isBuiltIn()) return false;
    
    // Two equal specific roles : ok this is an inclusion
    if (anotherRole.equals(aRole)) return true;
    
    // reject cycles of role
    if (isRoleIncluded(anotherRole, aRole)) return false;
       
    return isRoleIncluded(aRole, anotherRole);
  }
  
  private boolean isRoleIncluded(Role aRole,Role anotherRole)  
  {
    return getRoleInclusionCache().isRoleIncluded(aRole, anotherRole);
  }
	
  /**
   * Returns email of a user, <i>null</i> if user is not defined or if no email is defined.
   * 
   * @param aUserReference User reference
   * @return email of a user, <i>null</i> if user is not defined or if no email is defined.
   */
  @Override
  public String getUserEmail(UserReference aUserReference)
  {
    Adaptation userAdaptation = lookupUserAdaptation(aUserReference);
    if (userAdaptation == null)
    {
      return null;
    }
    return UserAdaptationHelper.getEmail(userAdaptation);
  }
  
  @Override
  public List<Profile> getProfiles(ProfileListContext aProfileContext)
  {
    // The first matching context wins. A context matching none of them throws an exception.
    if (aProfileContext.isForDefiningPermission())
    {
      return getProfilesForDefiningPermissions();
    }

    if (aProfileContext.isForSelectingInstanceOwner())
    {
      return getProfilesForOwningAdaptation();
    }

    if (aProfileContext.isForSelectingBranchOwner())
    {
      return getProfilesForOwningBranch();
    }

    if (aProfileContext.isForWorkflow())
    {
      return getProfilesForWorkflow();
    }

    if (aProfileContext.isForDefiningViews())
    {
      return getProfilesForDefiningViews();
    }

    throw new IllegalArgumentException("Required type list of profiles not supported");
  }


  /**
   * Returns the (unlocalized) list of the user references belonging to the specified
   * role (specific role or built-in role)
   * For example, with range on built-in Role.ADMINISTRATOR, the method will return 
   * the list of all the users that are administrators.  
   * 
   * @param aRole the role of the users 
   * @return a (un-localized) list of user references. 
   */
  @Override
  public List<UserReference> getUsersInRole(Role aRole)
  {
    AdaptationTable userTable = getUserAdaptationTable();
    Request request = userTable.createRequest();
    List<UserReference> users = new ArrayList<UserReference>();
    // Each user is tested with isUserInRole, so the role-inclusion rules apply and every user is
    // looked up again.
    try( RequestResult result = request.execute() )
    {
      Adaptation adaptation;
      while ((adaptation=result.nextAdaptation())!=null)
      {
        UserReference ref = UserAdaptationHelper.createUserReference(adaptation);
        if (isUserInRole(ref, aRole)) users.add(ref);
      }   
    }
    return users;
  }


  /**
   * Indicates if at least one user belong to the specified role (specific role or built-in role) 
   * 
   * @param aRole the role of the users 
   * @return <i>true</i> if at least one user is in this role
   */
  @Override
  public boolean hasUsersInRole(Role aRole)
  {
    AdaptationTable userTable = getUserAdaptationTable();
    Request request = userTable.createRequest();
    try( RequestResult result = request.execute() )
    {
      Adaptation adaptation;
      while ((adaptation=result.nextAdaptation())!=null)
      {
        UserReference ref = UserAdaptationHelper.createUserReference(adaptation);
        // Stops at the first user found in the role.
        if (isUserInRole(ref, aRole)) return true;; 
      }   
    }
    return false;
  }


  @Override
  public String displaySpecificRole(Role aSpecificRole, Locale aLocale)
  {
    Adaptation role = lookupSpecificRoleAdaptation(aSpecificRole);
    // For a role missing from the table, the role's own label is shown inside the unknown-role
    // message.
    if (role==null) return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_RoleUnknown_Label(aSpecificRole.getLabel()));

    String localizedLabel = RoleAdaptationHelper.getLocalizedRoleLabel(role, aLocale);

    if (localizedLabel!=null) return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_Role_Label(localizedLabel));
    
    // Falls back to the role's own label when there is no localized label for this locale.
    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_Role_Label(aSpecificRole.getLabel()));
        
  }

  @Override
  public String displayUser(UserReference aUserReference, Locale aLocale)
  {
    Adaptation userAdaptation = lookupUserAdaptation(aUserReference);
    if (userAdaptation==null) return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_UserUnknown_Label(aUserReference.getUserId()));

    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_User_Label(
                                                                                aUserReference.getUserId(),
                                                                                UserAdaptationHelper.getFirstName(userAdaptation),
                                                                                UserAdaptationHelper.getLastName(userAdaptation)));
  }
  
  
  @Override
  public String displayUserWithSalutation(UserReference aUserReference, Locale aLocale)
  {
    Adaptation userAdaptation = lookupUserAdaptation(aUserReference);
    
    if (userAdaptation==null) {
      // When VM.isCloudTIBCO() holds, the user id is never shown, neither for an unknown user nor
      // for a user without names.
      if (VM.isCloudTIBCO())
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_UserUnknown_Label_TIBCOCloud());
      }
      else
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_UserUnknown_Label(aUserReference.getUserId()));
      }
    } 

    String salutationValue = UserAdaptationHelper.getSalutation(userAdaptation);
    String lastName = UserAdaptationHelper.getLastName(userAdaptation);
    String firstName = UserAdaptationHelper.getFirstName(userAdaptation);
    
    // Without any name in the directory, fall back to the login (not displayed on TIBCO Cloud).
    if (StringUtils.isEmpty(lastName) && StringUtils.isEmpty(firstName))
    {
      if (VM.isCloudTIBCO())
      {
        return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_UserUnknown_Label_TIBCOCloud());
      }
      else
      {
        return aUserReference.getUserId();
      }
    }

    SchemaNode salutationNode = userAdaptation.getSchemaNode().getNode(DirectoryPaths._Directory_Users._Salutation);     
    // A missing salutation becomes an empty label, and trim removes any blank this leaves at the
    // edges of the formatted text.
    String salutationLabel = StringUtils.isEmpty(salutationValue) ? "" : salutationNode.displayOccurrence(salutationValue, true, userAdaptation.createValueContext(), aLocale);

    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(EbxMessages.get_Directory_User_Label_WithSalutation(
                                                                                salutationLabel,
                                                                                firstName,
                                                                                lastName)).trim();
  }

  @Override
  @EBXInternalAPI
  protected String getUserProfileURL( UIBuilder builder )
  {
    SessionImpl session = builder.getSession();
    if (!session.isUserLoggedIn())
    {
      return null; //Operation not supported for unauthenticated user
    }
    UserReference userRef = session.getUserReference();
    Adaptation userAdaptation = lookupUserAdaptation(userRef);
    if (userAdaptation == null)  
    {
      return null;
    }
    // Only an explicit false disables self-edition. An unset (null) policy leaves it enabled.
    Boolean selfEdition = (Boolean) getAdaptation().get(DirectoryPaths._Directory_Policy_SelfEdition);    
    if (Boolean.FALSE == selfEdition) return null; // Self-edition is deactivated
    UIHttpManagerComponent factory = UIHttpManagerComponentBridge.createWebComponentForProfile(session, builder);
    factory.select(DirectoryDefaultHomeSpec.BRANCH, DirectoryDefaultHomeSpec.INSTANCE,userAdaptation.toXPathExpression());
    factory.setRedirectionURI(UICSSCatalog.getWindowModalRefreshParentUrl(builder));
    factory.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    return UIHttpManagerComponentBridge.getURIToMyProfileWithParameters(factory);
  }

  boolean isSelfEditionAllowed(TNode aNode)
  {
    return isSelfEditionAllowed(aNode, true);
  }
   
  final boolean isSelfEditionAllowed(TNode aNode, boolean doCheckPolicy)
  {
    if (doCheckPolicy)
    {
      Boolean selfEdition = (Boolean) getAdaptation().get(DirectoryPaths._Directory_Policy_SelfEdition);    
      if (Boolean.FALSE == selfEdition) return false; // Self-edition is deactivated    
    }
    // Matching is by prefix, so every node under the avatar is governed by the AVATAR entry. The
    // password's last-update date follows the PASSWORD entry.
    String path = Path.ROOT.add(aNode.getPathInAdaptation()).format();
    if (path.startsWith( SelfEditionFieldsEnumeration.AVATAR ) )
    {
      return getSelfEditableFields().contains( SelfEditionFieldsEnumeration.AVATAR );       
    }
    else if (path.startsWith( SelfEditionFieldsEnumeration.PASSWORD_LAST_UPDATE ) )
    {
      return getSelfEditableFields().contains( SelfEditionFieldsEnumeration.PASSWORD );       
    }
    return getSelfEditableFields().contains( aNode.getPathInAdaptation().format()) ;
  }
  
  
  boolean isPasswordReminderEnabled()
  {
    // An unset policy means reminders are enabled.
    Boolean selfEdition = (Boolean) getAdaptation().get(DirectoryPaths._Directory_Policy_EnablePasswordReminder);
    if(selfEdition == null)
    {
      return true;
    }
    else return selfEdition;
  }

  
     
  final boolean  isSelfReadAllowed(TNode aNode)
  {
    // The set of readable fields depends on whether VM.isCloudTIBCO() holds.
    List<String> readableValues = VM.isCloudTIBCO()?SelfEditionFieldsEnumeration.READABLE_VALUES_CLOUD_TIBCO:SelfEditionFieldsEnumeration.READABLE_VALUES;
    return readableValues.contains(aNode.getPathInAdaptation().format());
  }


  List<String> getSelfEditableFields()
  {
    List<String> values = getAdaptation().getList(DirectoryPaths._Directory_Policy_SelfEditionFields);

    // Both a null list and an empty list fall back to the defaults, so an empty list cannot mean
    // that no field is editable.
    if (values!=null && !values.isEmpty()) return values;
    return SelfEditionFieldsEnumeration.DEFAULT_VALUES;  
  }


  @Override
  public URI getUserAvatarURI(UserReference aUserReference)
  {
    Adaptation userAdaptation = lookupUserAdaptation(aUserReference);
    if (userAdaptation==null) return null;
    
    UserAvatar avatar = (UserAvatar) userAdaptation.get(DirectoryPaths._Directory_Users._Avatar);
    if (avatar == null)  return null;
    
    return avatar.getUrl();
  }


  @Override
  public String getUserInitials(UserReference aUserReference, Locale aLocale)
  {
    Adaptation userRecord =  lookupUserAdaptation(aUserReference);
    if (userRecord==null) return null;

    UserAvatar avatar = (UserAvatar) userRecord.get(DirectoryPaths._Directory_Users._Avatar);
    // Initials are computed from the names when there is no avatar or the avatar has no initials.
    if (avatar == null)  return computeInitials(userRecord);

    String initials = avatar.getInitials();
    if (null == initials ) return computeInitials(userRecord);

    return initials;
  }


  private String computeInitials(Adaptation aUserRecord)
  {
    String firstName = aUserRecord.getString(DirectoryPaths._Directory_Users._FirstName);
    String lastName = aUserRecord.getString(DirectoryPaths._Directory_Users._LastName);
    // Takes the first char of each non-empty name. For example, first name "abc" and last name
    // "xyz" give "ax". With no names the result is "", not null. charAt(0) takes a single UTF-16
    // unit.
    StringBuilder builder = new StringBuilder(2);
    if (StringUtils.isNotEmpty(firstName)) builder.append(firstName.charAt(0));
    if (StringUtils.isNotEmpty(lastName)) builder.append(lastName.charAt(0));
    return builder.toString();
  }


  /**
   * synchronized so that concurrent callers build at most one cache at a time and see a complete
   * instance. An obsolete cache is replaced rather than updated.
   */
  private synchronized DdeRoleInclusionCache getRoleInclusionCache()
  {
    if (roleInclusionCache==null)
    {
      roleInclusionCache = new DdeRoleInclusionCache(this);
    }
    else if (roleInclusionCache.isObsolete())
    {
      roleInclusionCache = new DdeRoleInclusionCache(this);      
    }
    return roleInclusionCache;
  }


  @EBXInternalAPI
  protected boolean hasRoleInclusionCycle()
  {
    // Role inclusion cycles are detected from the directory's validation report. Only ERROR items
    // whose message id matches the inclusion-error message count. The null arguments serve only to
    // obtain that id. try-with-resources closes the iterator on every return path.
    try( ValidationReportItemIterator iterator = getAdaptation().getValidationReport(false, false).getItemsOfSeverity(Severity.ERROR) )
    {
      ValidationReportItem item; 
      while(iterator.hasNext())
      {
        item = iterator.nextItem();
        if (EbxMessages.get_Directory_Role_Inclusion_Error(null, null).getInternalId().equals(item.getMessage().getInternalId())) return true;
      }
      return false;
    }
  }


  @EBXInternalAPI
  protected boolean isCycleDetected(Role encompassingRole, Role includedRole) {
    // Cycle detection works on role names, not Role objects.
    return getRoleInclusionCache().isCycleDetected(encompassingRole.getRoleName(), includedRole.getRoleName());
  }

}
