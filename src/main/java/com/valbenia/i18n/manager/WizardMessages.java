/*
 * Builds message references for a setup wizard's buttons, screen titles, instructions and license
 * steps from fixed keys. Each key is a String constant. Each static getter pairs one constant with
 * the shared base name and class loader, wraps its own parameters in a fresh Object array, and
 * returns a new UserMessageRefXML at Severity.INFO. The only statics are final, and every call
 * builds new objects, so getters can be called in any order and any number of times without
 * affecting one another.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Declared final and made only of static members, so callers use the class name directly, for
 * example WizardMessages.get_Button_Next(), and no subclass can add keys of its own.
 */
@EBXInternalAPI
public final class WizardMessages
{
	/**
	 * Every getter passes this same string as the base name, so it is the single place to change
	 * if the name changes. Its dotted prefix repeats this class's package,
	 * com.valbenia.i18n.manager.
	 */
	public static final String BASE_NAME = "com.valbenia.i18n.manager.wizardMessages";

	/**
	 * Read once, during class initialisation, from the loader that loaded this class, and passed
	 * to every reference built here, so all of them share one loader. Class.getClassLoader returns
	 * null for a class loaded by the bootstrap loader, and that null would be passed on unchanged.
	 */
	public static final ClassLoader CLASS_LOADER = WizardMessages.class.getClassLoader();

	// button.key
	public static final String PButton_Agree = "button.agree";
	/**
	 * Getters refer to these constants rather than repeating the literals, so editing a key string
	 * here changes the key carried by the matching getter. Each constant name is its key with a
	 * leading P, dots turned into underscores and each segment capitalised, so "button.back"
	 * becomes PButton_Back.
	 */
	public static final String PButton_Back = "button.back";
	public static final String PButton_Next = "button.next";
	public static final String PButton_Start = "button.start";

	// directory.key
	public static final String PDirectory_Instructions = "directory.instructions";
	public static final String PDirectory_MoreInfoLink = "directory.moreInfoLink";
	public static final String PDirectory_Specific_ExtraInfoLink = "directory.specific.extraInfoLink";
	public static final String PDirectory_Specific_Instructions = "directory.specific.instructions";
	public static final String PDirectory_Title = "directory.title";
	/**
	 * Keys with more dotted levels, such as directory.users.admin.instructions, still map to
	 * exactly one constant and one getter. The dots only group keys by name.
	 */
	public static final String PDirectory_Users_Admin_Instructions = "directory.users.admin.instructions";
	public static final String PDirectory_Users_Documentation = "directory.users.documentation";
	public static final String PDirectory_Users_Instructions = "directory.users.instructions";
	public static final String PDirectory_Users_Titles = "directory.users.titles";
	/**
	 * The word error appears only in the key. The matching getter below still passes
	 * Severity.INFO.
	 */
	public static final String PDirectory_Users_UserOptional_Error = "directory.users.userOptional.error";
	public static final String PDirectory_Users_UserOptional_Instructions = "directory.users.userOptional.instructions";

	// end.key
	public static final String PEnd_Instructions = "end.instructions";
	/**
	 * end.title and end.instructions each get a one-argument getter below. The value travels with
	 * the reference as element 0 of its array.
	 */
	public static final String PEnd_Title = "end.title";

	// instructions.key
	public static final String PInstructions_Properties = "instructions.properties";
	/**
	 * The step keys are five separate constants, not one key built from a number at run time.
	 * Adding a step therefore means adding both a constant here and a getter below.
	 */
	public static final String PInstructions_Step1 = "instructions.step1";
	public static final String PInstructions_Step2 = "instructions.step2";
	public static final String PInstructions_Step3 = "instructions.step3";
	public static final String PInstructions_Step4 = "instructions.step4";
	public static final String PInstructions_Step5 = "instructions.step5";
	public static final String PInstructions_Warning = "instructions.warning";

	// licenseAgreement.key
	public static final String PLicenseAgreement_Title = "licenseAgreement.title";

	// licenseKey.key
	public static final String PLicenseKey_Title = "licenseKey.title";

	// licenseUpdate.key
	public static final String PLicenseUpdate_Confirm = "licenseUpdate.confirm";
	/**
	 * licenseUpdate.instruction is one of the keys whose getter takes two values, while confirm,
	 * key.expired and key.invalid take none.
	 */
	public static final String PLicenseUpdate_Instruction = "licenseUpdate.instruction";
	public static final String PLicenseUpdate_Key_Expired = "licenseUpdate.key.expired";
	public static final String PLicenseUpdate_Key_Invalid = "licenseUpdate.key.invalid";
	public static final String PLicenseUpdate_Title = "licenseUpdate.title";

	// licenseUpdateEnd.key
	public static final String PLicenseUpdateEnd_Instruction = "licenseUpdateEnd.instruction";
	/**
	 * The licenseUpdateEnd keys are a separate group from licenseUpdate, with their own constants
	 * and getters, even though their names share a prefix.
	 */
	public static final String PLicenseUpdateEnd_Title = "licenseUpdateEnd.title";

	// processing.key
	public static final String PProcessing_Instructions = "processing.instructions";
	public static final String PProcessing_Title = "processing.title";

	// repository.configuration.key
	public static final String PRepository_Configuration_ExtraInfoLink = "repository.configuration.extraInfoLink";
	/**
	 * Each repository.configuration key has a no-argument getter, so its references always carry
	 * an empty array.
	 */
	public static final String PRepository_Configuration_Instructions = "repository.configuration.instructions";
	public static final String PRepository_Configuration_Title = "repository.configuration.title";

	// repository.informations.key
	public static final String PRepository_Informations_Database = "repository.informations.database";
	/**
	 * The longest key gets its own constant like any other key. Constants always hold complete
	 * keys and are never joined from fragments at run time.
	 */
	public static final String PRepository_Informations_Database_Datasource_Informations = "repository.informations.database.datasource.informations";
	public static final String PRepository_Informations_Database_Warning = "repository.informations.database.warning";
	public static final String PRepository_Informations_Driver = "repository.informations.driver";
	public static final String PRepository_Informations_Instructions = "repository.informations.instructions";
	public static final String PRepository_Informations_Properties_Path = "repository.informations.properties.path";
	public static final String PRepository_Informations_Pwd = "repository.informations.pwd";
	public static final String PRepository_Informations_Title = "repository.informations.title";
	public static final String PRepository_Informations_Url = "repository.informations.url";
	public static final String PRepository_Informations_User = "repository.informations.user";

	// repository.properties.key
	public static final String PRepository_Properties_GenerateId = "repository.properties.generateId";
	/**
	 * repository.properties.idPattern is the only key in this group whose getter accepts a value.
	 */
	public static final String PRepository_Properties_IdPattern = "repository.properties.idPattern";
	public static final String PRepository_Properties_Instructions = "repository.properties.instructions";
	public static final String PRepository_Properties_Label_Documentation = "repository.properties.label.documentation";
	public static final String PRepository_Properties_RepositoryId_Documentation = "repository.properties.repositoryId.documentation";
	public static final String PRepository_Properties_Title = "repository.properties.title";

	// summary.key
	public static final String PSummary_Install = "summary.install";
	/**
	 * summary.install and summary.install.confirm are distinct keys, even though one is a prefix
	 * of the other. Each has its own constant and getter.
	 */
	public static final String PSummary_Install_Confirm = "summary.install.confirm";
	public static final String PSummary_Instructions = "summary.instructions";
	public static final String PSummary_Title = "summary.title";

	// text.key
	public static final String PText = "text";

	// title.key
	public static final String PTitle_Welcome = "title.welcome";

	/**
	 * Each call allocates a new array and a new reference, so two calls to the same getter return
	 * two distinct objects carrying the same key, base name and loader.
	 */
	public static UserMessageRef get_Button_Agree()
	{
		// Getters for keys that take no values pass an empty array, never null, so every reference
		// built here receives a non-null array. The length of that array always equals the
		// getter's parameter count, which is zero, one or two.
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PButton_Agree, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Button_Back()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PButton_Back, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Button_Next()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PButton_Next, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Button_Start()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PButton_Start, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * One-argument form: value becomes the only element, so get_Directory_Instructions("x")
	 * carries {"x"}. A null value still gives a one-element array holding null. An Object[] passed
	 * as value is stored as a single element rather than spread out, because the parameter is a
	 * plain Object and not varargs.
	 */
	public static UserMessageRef get_Directory_Instructions(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_MoreInfoLink()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_MoreInfoLink, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Specific_ExtraInfoLink()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Specific_ExtraInfoLink, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Specific_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Specific_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Same one-element wrapping as above, with the title key. The argument is stored as given,
	 * with no conversion to text at this point.
	 */
	public static UserMessageRef get_Directory_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Users_Admin_Instructions(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_Admin_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Users_Documentation()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_Documentation, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Users_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Users_Titles()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_Titles, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The severity stays Severity.INFO here, as in every getter in this class.
	 */
	public static UserMessageRef get_Directory_Users_UserOptional_Error()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_UserOptional_Error, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Directory_Users_UserOptional_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PDirectory_Users_UserOptional_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * get_End_Instructions and get_End_Title each take one value. A caller that needs both
	 * references passes its value to each call separately, since nothing is shared between calls.
	 */
	public static UserMessageRef get_End_Instructions(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PEnd_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_End_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PEnd_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Two-argument form: objFirst goes to index 0 and objSecond to index 1. For example,
	 * get_Instructions_Properties("a", "b") carries {"a", "b"} with key "instructions.properties",
	 * and swapping the arguments swaps their positions in the array.
	 */
	public static UserMessageRef get_Instructions_Properties(Object objFirst, Object objSecond)
	{
		final Object[] objects = new Object[]{objFirst, objSecond};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Properties, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Instructions_Step1()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Step1, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Instructions_Step2()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Step2, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Step 3 is the only instruction step whose getter takes a value. Steps 1, 2, 4 and 5 pass an
	 * empty array.
	 */
	public static UserMessageRef get_Instructions_Step3(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Step3, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Instructions_Step4()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Step4, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Instructions_Step5()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Step5, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Same two-slot order as get_Instructions_Properties: the first parameter is always placed at
	 * index 0.
	 */
	public static UserMessageRef get_Instructions_Warning(Object objFirst, Object objSecond)
	{
		final Object[] objects = new Object[]{objFirst, objSecond};
		return new UserMessageRefXML(Severity.INFO, PInstructions_Warning, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * License agreement title takes one value, while the license key title below takes none. The
	 * two getters differ only in key and array length.
	 */
	public static UserMessageRef get_LicenseAgreement_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PLicenseAgreement_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_LicenseKey_Title()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PLicenseKey_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_LicenseUpdate_Confirm()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdate_Confirm, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The two values are kept in call order, so get_LicenseUpdate_Instruction(p, q) carries {p,
	 * q}.
	 */
	public static UserMessageRef get_LicenseUpdate_Instruction(Object objFirst, Object objSecond)
	{
		final Object[] objects = new Object[]{objFirst, objSecond};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdate_Instruction, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The expired-key reference is built like any informational text: Severity.INFO, no arguments.
	 */
	public static UserMessageRef get_LicenseUpdate_Key_Expired()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdate_Key_Expired, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The invalid-key reference also uses Severity.INFO and an empty array, just as the
	 * expired-key getter above does.
	 */
	public static UserMessageRef get_LicenseUpdate_Key_Invalid()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdate_Key_Invalid, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_LicenseUpdate_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdate_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * One value, placed at index 0, with the licenseUpdateEnd key. It is independent of the
	 * licenseUpdate getters above.
	 */
	public static UserMessageRef get_LicenseUpdateEnd_Instruction(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdateEnd_Instruction, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_LicenseUpdateEnd_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PLicenseUpdateEnd_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The processing instructions and title each take one value, wrapped the same way as in
	 * get_Directory_Instructions.
	 */
	public static UserMessageRef get_Processing_Instructions(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PProcessing_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Processing_Title(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PProcessing_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Configuration_ExtraInfoLink()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Configuration_ExtraInfoLink, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Configuration_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Configuration_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Configuration_Title()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Configuration_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Database()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Database, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The longest key is passed through the same way as any other, with an empty array.
	 */
	public static UserMessageRef get_Repository_Informations_Database_Datasource_Informations()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Database_Datasource_Informations, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Database_Warning()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Database_Warning, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Driver()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Driver, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Properties_Path()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Properties_Path, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Like every repository.informations getter, this passes no arguments. The reference carries
	 * only the key, base name and loader.
	 */
	public static UserMessageRef get_Repository_Informations_Pwd()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Pwd, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Title()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_Url()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_Url, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Informations_User()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Informations_User, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Properties_GenerateId()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_GenerateId, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Only getter in the repository.properties group that accepts a value.
	 * get_Repository_Properties_IdPattern(v) carries {v}.
	 */
	public static UserMessageRef get_Repository_Properties_IdPattern(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_IdPattern, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Properties_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Properties_Label_Documentation()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_Label_Documentation, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Properties_RepositoryId_Documentation()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_RepositoryId_Documentation, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Repository_Properties_Title()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PRepository_Properties_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Summary_Install()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PSummary_Install, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * summary.install.confirm gets its own getter and reference, separate from
	 * get_Summary_Install.
	 */
	public static UserMessageRef get_Summary_Install_Confirm()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PSummary_Install_Confirm, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Summary_Instructions()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PSummary_Instructions, BASE_NAME, objects, CLASS_LOADER);
	}

	public static UserMessageRef get_Summary_Title()
	{
		final Object[] objects = new Object[]{};
		return new UserMessageRefXML(Severity.INFO, PSummary_Title, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * The key here is the single segment "text", with no dotted group. The two values sit at
	 * indexes 0 and 1 in call order, as in the other two-argument getters.
	 */
	public static UserMessageRef get_Text(Object objFirst, Object objSecond)
	{
		final Object[] objects = new Object[]{objFirst, objSecond};
		return new UserMessageRefXML(Severity.INFO, PText, BASE_NAME, objects, CLASS_LOADER);
	}

	/**
	 * Adding a message follows the same shape: declare a P constant for the key, then add a getter
	 * that wraps its parameters in a new Object array and returns a new UserMessageRefXML with
	 * Severity.INFO, BASE_NAME and CLASS_LOADER.
	 */
	public static UserMessageRef get_Title_Welcome(Object value)
	{
		final Object[] objects = new Object[]{value};
		return new UserMessageRefXML(Severity.INFO, PTitle_Welcome, BASE_NAME, objects, CLASS_LOADER);
	}

}
