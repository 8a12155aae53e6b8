/*
 * Creates the default directory dataset when the repository is installed, then fills it with an
 * administrator account, an optional ordinary user account and the self-edition policy. The
 * constructor fixes every credential once, either from wizard properties or from built-in
 * defaults. execute delegates to createDirectory, which does nothing when the directory already
 * exists. Otherwise it creates and labels the root dataset, activates it, adds the users and
 * writes the policy last. addDefaultAdmin and addDefaultUser each look the dataset up again, blank
 * every writable field of a new users-table record through initializeOccurrence, and then set
 * login, password, names and built-in roles.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureImpl;
import com.valbenia.service.Profile;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.BuiltInRoles;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;
import com.valbenia.service.directory.SelfEditionFieldsEnumeration;

final class CfRepositoryInstallDirectoryAdaptation extends ProcedureImpl {
    private final String adminLogin;
    private final String adminPassword;
    private final String adminFirstName;
    private final String adminLastName;
    private final String adminEmail;
    private final String userLogin;
    private final String userPassword;
    /**
     * Chooses how passwords are written: true stores the wizard password unchanged, false stores
     * DirectoryDefault.hashPassword(login, password) computed here.
     */
    private final boolean installFromWizard;

    /**
     * A null argument means no wizard, so fixed credentials are used. The admin first and last
     * names then both equal the login "admin", and no email is set.
     */
    public CfRepositoryInstallDirectoryAdaptation(WizardProperties wizardProperties) {
        if (wizardProperties == null) {
            this.adminLogin = "admin";
            this.adminPassword = "admin";
            this.adminFirstName = this.adminLogin;
            this.adminLastName = this.adminLogin;
            this.adminEmail = null;
            this.userLogin = "user";
            this.userPassword = "user";
            this.installFromWizard = false;
        } else {
            this.adminLogin = wizardProperties.getAdminLogin();
            this.adminPassword = wizardProperties.getAdminPassword();
            String lastName = wizardProperties.getAdminLastName();
            // An empty wizard last name falls back to the admin login; for example "" with login
            // "root" gives last name "root". The first name on the next lines follows the same
            // rule.
            this.adminLastName = StringUtils.isEmpty(lastName) ? this.adminLogin : lastName;
            String fistName = wizardProperties.getAdminFirstName();
            this.adminFirstName = StringUtils.isEmpty(fistName) ? this.adminLogin : fistName;
            String adminEmail = wizardProperties.getAdminEmail();
            // An empty email becomes null, and addDefaultAdmin then leaves the email field
            // untouched.
            this.adminEmail = StringUtils.isEmpty(adminEmail) ? null : adminEmail;
            // The user login may be empty; createDirectory then skips addDefaultUser and no
            // ordinary user is created.
            this.userLogin = wizardProperties.getUserLogin();
            this.userPassword = wizardProperties.getUserPassword();
            this.installFromWizard = true;
        }
    }

    protected void execute(ProcedureContextImpl aContext) throws Exception {
        this.createDirectory(aContext);
    }

    /**
     * Idempotent: if the directory dataset is found, it only logs and returns, so existing users
     * and policy are never overwritten.
     */
    private void createDirectory(ProcedureContextImpl aContext) throws OperationException {
        Adaptation adaptation = aContext.getAdaptationHome().findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
        if (adaptation != null) {
            VM.log.persistenceInfo(DirectoryDefaultHomeSpec.INSTANCE.getStringName() + " already exists");
        } else {
            // History is switched on before the root is created, so the creation and every later
            // write in this procedure run with it enabled.
            aContext.setHistoryActivation(true);
            Adaptation directory = aContext.doCreateRoot(DirectoryDefaultHomeSpec.SCHEMA_NAME, DirectoryDefaultHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
            // A null root means creation failed, and the procedure aborts with a BootException
            // before any user is written.
            if (directory == null) {
                throw new BootException("Error during the installation of the directory");
            } else {
                LabelDescription labelDescription = new LabelDescription();
                labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Directory_Label(), null);
                aContext.setLocalizedDocumentation(directory, labelDescription);
                // The dataset is activated before the users are added. The admin is always added;
                // the ordinary user is added only when its login is not empty.
                aContext.setInstanceActivation(directory, true);
                this.addDefaultAdmin(aContext);
                if (StringUtils.isNotEmpty(this.userLogin)) {
                    this.addDefaultUser(aContext);
                }

                // The self-edition flag and its default field list are written in one update after
                // both users exist, and doModifyContent applies them to the new dataset.
                ValueContextForUpdate update = aContext.getContext(DirectoryDefaultHomeSpec.INSTANCE);
                update.setValue(Boolean.TRUE, DirectoryPaths._Directory_Policy_SelfEdition);
                update.setValue(SelfEditionFieldsEnumeration.DEFAULT_VALUES, DirectoryPaths._Directory_Policy_SelfEditionFields);
                aContext.doModifyContent(directory, update);
            }
        }
    }

    /**
     * Throws OperationException if the directory dataset cannot be found, which createDirectory's
     * earlier creation should prevent.
     */
    private void addDefaultAdmin(ProcedureContextImpl aContext) throws OperationException {
        DstDataset adaptation = aContext.getAdaptationHome().lookupDataset(DirectoryDefaultHomeSpec.INSTANCE);
        if (adaptation == null) {
            throw OperationException.createError("Directory adaptation not found");
        } else {
            TblTableInTransaction table = adaptation.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
            ValueContextForUpdate occurrence = aContext.getContextForNewOccurrence(table.getAdaptationTable());
            // Sets every writable terminal field to null first; the setValue calls below then
            // overwrite only the fields this account needs.
            this.initializeOccurrence(occurrence);
            occurrence.setValue(this.adminLogin, DirectoryPaths._Directory_Users._Login);
            // Wizard installs store the password as given; default installs store the hash of
            // login plus password, for example hashPassword("admin", "admin").
            if (this.installFromWizard) {
                occurrence.setValue(this.adminPassword, DirectoryPaths._Directory_Users._Password);
            } else {
                occurrence.setValue(DirectoryDefault.hashPassword(this.adminLogin, this.adminPassword), DirectoryPaths._Directory_Users._Password);
            }

            occurrence.setValue(this.adminLastName, DirectoryPaths._Directory_Users._LastName);
            occurrence.setValue(this.adminFirstName, DirectoryPaths._Directory_Users._FirstName);
            // The email field keeps the null set by initializeOccurrence when no email was
            // supplied.
            if (this.adminEmail != null) {
                occurrence.setValue(this.adminEmail, DirectoryPaths._Directory_Users._Email);
            }

            // Marks this record with the administrator built-in role, the only difference in roles
            // from addDefaultUser.
            BuiltInRoles builtInRolesBean = new BuiltInRoles();
            builtInRolesBean.setAdministrator(true);
            occurrence.setValue(builtInRolesBean, DirectoryPaths._Directory_Users._BuiltInRoles);
            aContext.doCreateOccurrence(occurrence, table.getAdaptationTable(), false, true);
        }
    }

    /**
     * Starts the recursive reset at the record's root schema node.
     */
    private void initializeOccurrence(ValueContextForUpdate anOccurrence) {
        SchemaNode rootNode = anOccurrence.getNode();
        this.initializeOccurrenceNode(rootNode, anOccurrence);
    }

    /**
     * Depth-first walk: a terminal node that is writable in the dataset is set to null, and any
     * other node has its children visited, so nested groups are reset down to their leaves.
     */
    private void initializeOccurrenceNode(SchemaNode aNode, ValueContextForUpdate anOccurrence) {
        if (aNode.isTerminalValue() && ((TNode)aNode).isAdaptationWrite()) {
            anOccurrence.setValue(null, aNode.getPathInAdaptation());
        } else {
            SchemaNode[] children = aNode.getNodeChildren();

            for(int i = 0; i < children.length; ++i) {
                SchemaNode aChild = children[i];
                this.initializeOccurrenceNode(aChild, anOccurrence);
            }
        }

    }

    /**
     * Mirrors addDefaultAdmin for the ordinary account, but writes no email and leaves the
     * administrator role off.
     */
    private void addDefaultUser(ProcedureContextImpl aContext) throws OperationException {
        DstDataset adaptation = aContext.getAdaptationHome().lookupDataset(DirectoryDefaultHomeSpec.INSTANCE);
        if (adaptation == null) {
            throw OperationException.createError("Directory adaptation not found");
        } else {
            TblTableInTransaction userTable = adaptation.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
            ValueContextForUpdate occurrence = aContext.getContextForNewOccurrence(userTable.getAdaptationTable());
            this.initializeOccurrence(occurrence);
            occurrence.setValue(this.userLogin, DirectoryPaths._Directory_Users._Login);
            if (this.installFromWizard) {
                occurrence.setValue(this.userPassword, DirectoryPaths._Directory_Users._Password);
            } else {
                // The same password rule as for the admin: hashed here only when not installing
                // from the wizard.
                occurrence.setValue(DirectoryDefault.hashPassword(this.userLogin, this.userPassword), DirectoryPaths._Directory_Users._Password);
            }

            // Both name fields take the login, so the default login "user" gives first and last
            // name "user".
            occurrence.setValue(this.userLogin, DirectoryPaths._Directory_Users._LastName);
            occurrence.setValue(this.userLogin, DirectoryPaths._Directory_Users._FirstName);
            BuiltInRoles builtInRolesBean = new BuiltInRoles();
            builtInRolesBean.setAdministrator(false);
            occurrence.setValue(builtInRolesBean, DirectoryPaths._Directory_Users._BuiltInRoles);
            aContext.doCreateOccurrence(occurrence, userTable.getAdaptationTable(), false, true);
        }
    }
}
