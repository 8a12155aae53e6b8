/*
 * Mutable holder for the values an installation wizard collects: the repository id and label, a
 * license key, the login, password and identity of an administrator, a second login and password,
 * and two flags. Getters return whatever was last set. Nothing is validated, so null or empty
 * strings are kept as given.
 */
package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

/**
 * Stores properties for installation wizard
 *
 */
@EBXInternalAPI
public final class WizardProperties
{

  public String getAdminLogin()
  {
    return adminLogin;
  }

  public void setAdminLogin(String adminLogin)
  {
    this.adminLogin = adminLogin;
  }

  public String getAdminPassword()
  {
    return adminPassword;
  }

  /**
   * @param adminPassword
   *          The adminPassword to set.
   */
  public void setAdminPassword(String adminPassword)
  {
    this.adminPassword = adminPassword;
  }

  /**
   * @return Returns the firstName.
   */
  public String getAdminFirstName()
  {
    return adminFirstName;
  }

  /**
   * @param firstName
   *          The firstName to set.
   */
  public void setAdminFirstName(String firstName)
  {
    this.adminFirstName = firstName;
  }

  /**
   * @return Returns the lastName.
   */
  public String getAdminLastName()
  {
    return adminLastName;
  }

  /**
   * @param lastName
   *          The lastName to set.
   */
  public void setAdminLastName(String lastName)
  {
    this.adminLastName = lastName;
  }

  /**
   * @return Returns the email.
   */
  public String getAdminEmail()
  {
    return adminEmail;
  }

  /**
   * @param email
   *          The email to set.
   */
  public void setAdminEmail(String email)
  {
    this.adminEmail = email;
  }

  public String getLicenseKey()
  {
    return licenseKey;
  }

  public void setLicenseKey(String licenseKey)
  {
    this.licenseKey = licenseKey;
  }

  public String getUserLogin()
  {
    return userLogin;
  }

  public void setUserLogin(String userLogin)
  {
    this.userLogin = userLogin;
  }

  public String getUserPassword()
  {
    return userPassword;
  }

  public void setUserPassword(String userPassword)
  {
    this.userPassword = userPassword;
  }

  public String getRepositoryId()
  {
    return repositoryId;
  }

  public void setRepositoryId(String repositoryId)
  {
    this.repositoryId = repositoryId;
  }

  public String getRepositoryLabel()
  {
    return repositoryLabel;
  }

  public void setRepositoryLabel(String repositoryLabel)
  {
    this.repositoryLabel = repositoryLabel;
  }

  /**
   * Record that the repository already exists in case of link to existing repository
   */
  public boolean isRepositoryAlreadyDefined()
  {
    return repositoryAlreadyDefined;
  }

  /**
   * Pairs with isRepositoryAlreadyDefined. Nothing here ties the flag to repositoryId or
   * repositoryLabel, so callers must keep them consistent.
   */
  public void setRepositoryAlreadyDefined(boolean repositoryAlreadyDefined)
  {
    this.repositoryAlreadyDefined = repositoryAlreadyDefined;
  }
  
  public boolean isInstallSample()
  {
    return installSample;
  }

  public void setInstallSample(boolean installSample)
  {
    this.installSample = installSample;
  }

  /**
   * All String fields stay null until their setter is called.
   */
  private String repositoryId;
  private String repositoryLabel;
  /**
   * This class does not write the key anywhere. WizardProperties_LicenseWriter.saveLicenseKey
   * takes the key as a plain argument.
   */
  private String licenseKey;
  /**
   * The admin fields and the user fields are independent, so setting one group never changes the
   * other.
   */
  private String adminLogin;
  private String adminPassword;
  private String adminFirstName;
  private String adminLastName;
  private String adminEmail;
  private String userLogin;
  private String userPassword;
  /**
   * Both flags start false. Unless they are set, the sample is not installed and the repository is
   * not marked as already defined.
   */
  private boolean installSample = false;
  private boolean repositoryAlreadyDefined = false; 
}
