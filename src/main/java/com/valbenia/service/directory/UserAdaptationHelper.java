/*
 * Static accessors read directory user record fields, such as login, password data, email and
 * names, by their directory paths. They also go from a user reference to its record through a
 * DirectoryDefault. getUserName combines these: it returns null when there is no directory, a
 * localized unknown-user message when no record is found, and otherwise the first and last names
 * joined by a space.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;

import java.util.Date;
import java.util.Locale;

/**
 * Helper for User adaptation in the directory
 *
 */
@EBXInternalAPI
public final class UserAdaptationHelper {

    public static String getLogin(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._Login);
    }

    public static String getPassword(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._Password);
    }

    public static boolean getPasswordMustChange(Adaptation userAdaptation){
	return  userAdaptation.get_boolean(DirectoryPaths._Directory_Users._PasswordMustChange);
    }
    
    public static Date getPasswordLastUpdate(Adaptation userAdaptation){
    	return  userAdaptation.getDate(DirectoryPaths._Directory_Users._PasswordLastUpdate);
    }
    
    public static String getEmail(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._Email);
    }

    @EBXInternalAPI
    public static String getFirstName(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._FirstName);
    }

    @EBXInternalAPI
    public static String getLastName(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._LastName);
    }

    @EBXInternalAPI
    public static String getSalutation(Adaptation userAdaptation){
	return  userAdaptation.getString(DirectoryPaths._Directory_Users._Salutation);
    }

    public static UserReference createUserReference(Adaptation userAdaptation) {
		// The reference is built from the stored login through Profile.forUser and returned as a
		// UserReference.
		return Profile.forUser(userAdaptation.getString(DirectoryPaths._Directory_Users._Login));
	}
    
    public static Adaptation lookupUserAdaptation(UserReference currentUser, DirectoryDefault directory){
    	 
    	return directory.lookupUserAdaptation(currentUser);
    }
    
    public static String getUserName(UserReference aUserReference, DirectoryDefault aDirectory, Locale aLocale){

		//--- Checks ---------------------------------------------------------
		if (aDirectory == null)
		{
		    // A missing directory gives null, whereas a missing user record gives a displayable
		    // message.
		    return null;
		}

		//--- Do ------------------------------------------------------------------------
		Adaptation userAdaptation = UserAdaptationHelper.lookupUserAdaptation(aUserReference, aDirectory);
		if (userAdaptation == null)
		{
		    // The unknown-user label is built from the reference's user id and then formatted with
		    // the display policy for the requested locale.
		    return DisplayPolicyFactory.getPolicyForLocale(aLocale).formatUserMessage(
			    EbxMessages.get_Directory_UserUnknown_Label(aUserReference.getUserId()));
		}

		// String concatenation turns a null name into the text "null", so a first name "Ana" with
		// no last name gives "Ana null".
		return UserAdaptationHelper.getFirstName(userAdaptation) + " " + UserAdaptationHelper.getLastName(userAdaptation);
	}
}
