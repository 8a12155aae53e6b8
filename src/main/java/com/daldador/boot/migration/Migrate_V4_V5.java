/*
 * Moves the repository's technical datasets from the older layout to the newer one at boot.
 * shallMigrate decides whether the migration applies, getInstance builds a migrator bound to a
 * system session, and migrate runs every step in a fixed order and wraps OperationException in
 * BootException. Each step makes sure its home exists, creates its dataset when absent and runs a
 * Procedure through executeProcedure, which rethrows the procedure's exception if the run failed.
 * Copying steps read old data from the reference branch and pass path lists to
 * CopyTablesProcedure; the static interruptFlag is shared by the loops across the package.
 */
package com.daldador.boot.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepositoryInstallation;
import com.daldador.adaptation.RtaAutoIncrementHomeSpec;
import com.daldador.adaptation.RtaDataSpacesHomeSpec;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.path.PathHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_sessionInfo;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.permissions.SPRGlobalPermissionsHomeSpec;
import com.valbenia.permissions.SPRGlobalPermissionsInstallation;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.service.preferences.UserPreferencesPaths_1_0;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.perspective.internal.PpvPathGlobal;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Migrate_V4_V5 {

   /**
    * ViewsMigrationProcedure reads this through its stronger field to get the repository id for
    * new UUIDs.
    */
   final Repository repository;
   /**
    * System session created in the constructor; every procedure runs under it, and copy sources
    * are read from its reference branch.
    */
   private final SessionImpl session;
   /**
    * Read once at the start of each loop-running method in this package; when true, those loops
    * end after their first element. configurePerspective can change it.
    */
   public static boolean interruptFlag;
   /**
    * Three messages decoded at class load: 2 is the tracking suffix after the product name, 1 the
    * log text for cleaning failures, 0 the perspective type value.
    */
   private static final String[] strings;


   /**
    * Returns true only when migration is enabled and the content repository holds the old
    * data-spaces instance with a V4 repository schema; a disabled flag or missing content returns
    * false before the schema is checked.
    */
   public static boolean shallMigrate(boolean enabled, CfCache cache) {
      try {
         if(!enabled) {
            return false;
         }
      } catch(BootException e) {
         throw e;
      }

      CfContent content = cache.getContentRepository().findContentOrNull(RtaDataSpacesHomeSpec.INSTANCE_V4);

      try {
         if(content == null) {
            return false;
         }
      } catch(BootException e) {
         throw e;
      }

      return RepositoryConstants.isV4RepositorySchema(content.toInstance().getRNode().getSchemaName());
   }

   /**
    * Each call builds a new migrator with its own system session; nothing is cached.
    */
   public static Migrate_V4_V5 getInstance(Repository repository) {
      return new Migrate_V4_V5(repository);
   }

   private Migrate_V4_V5(Repository repository) {
      this.session = SessionImpl.createSessionForSystem(repository);
      // Tracking info is the product name followed by strings[2].
      this.session.setTrackingInfo(_ProductInfo.getProductName() + strings[2]);
      this.repository = repository;
   }

   /**
    * Starts the walk at the reference branch; an OperationException becomes a BootException, the
    * same type migrate throws.
    */
   public void cleanTechnicalInstances() {
      try {
         this.cleanBranches(this.repository.getReferenceBranch());
      } catch(OperationException e) {
         throw new BootException(e);
      }
   }

   // Walks the open, non-reserved branches depth first, then cleans the given home itself.
   private void cleanBranches(AdaptationHome home) throws OperationException {
      // Reserved branches are never visited and closed ones are skipped; when interruptFlag was
      // set at entry, the walk stops inside the first version after at most one branch.
      boolean interrupted = interruptFlag;
      Iterator versions = home.getVersionChildren().iterator();

      versionLoop:
      while(versions.hasNext()) {
         AdaptationHome version = (AdaptationHome)versions.next();
         Iterator branches = version.getBranchChildren().iterator();

         while(true) {
            if(branches.hasNext()) {
               AdaptationHome branch = (AdaptationHome)branches.next();
               if(HomeSpecs.SINGLETON.isReservedBranch(branch)) {
                  continue;
               }

               try {
                  if(!branch.isOpen() && !interrupted) {
                     continue;
                  }
               } catch(Throwable e) {
                  throw e;
               }

               this.cleanBranches(branch);
               if(!interrupted) {
                  continue;
               }
            }

            if(interrupted) {
               break versionLoop;
            }

            continue versionLoop;
         }
      }

      // Children are cleaned before their parent because the recursion comes first; any failure is
      // logged with strings[1] and swallowed, so one failing home does not stop the others or the
      // boot.
      CleanTechnicalInstancesProcedure procedure = new CleanTechnicalInstancesProcedure(this);

      try {
         this.executeProcedure(home, procedure);
      } catch(Throwable e) {
         VM.log.kernelError(strings[1], e);
      }

   }

   /**
    * The three helpers below each wrap one procedure and run it against the given home through
    * executeProcedure.
    */
   private void deleteReferencedInstance(AdaptationHome home, AdaptationReference reference) throws OperationException {
      this.executeProcedure(home, new DeleteInstanceProcedure(this, reference, home));
   }

   private void createInstance(AdaptationHome home, SchemaName schemaName, AdaptationReference reference, UserMessage labels, UserMessage descriptions) throws OperationException {
      this.executeProcedure(home, new CreateRootInstanceProcedure(this, home, schemaName, reference, labels, descriptions));
   }

   private void createManagerInstance(AdaptationHome home) throws OperationException {
      this.executeProcedure(home, new CreateManagerInstanceProcedure(this));
   }

   /**
    * Resets the dataset's session inactivity interval and locale to their schema defaults,
    * activates its perspective with the strings[0] type, opens it to Profile.EVERYONE and writes
    * all of it in one doModifyContent. It must run inside a procedure that can modify the dataset;
    * CreateManagerInstanceProcedure calls it right after creating the manager instance.
    */
   protected static void configurePerspective(Adaptation adaptation, ProcedureContext context) throws OperationException {
      boolean interrupted = interruptFlag;
      ValueContextForUpdate valueContext = context.getContext(adaptation.getAdaptationName());
      // Each node is found by appending the field's self path to the sessionInfo group path.
      SchemaNode inactiveIntervalNode = adaptation.getSchemaNode().getNode(UserSession._sessionInfo.addPath(UserSession_sessionInfo._maxInactiveInterval.toSelfPath()));
      SchemaNode localeNode = adaptation.getSchemaNode().getNode(UserSession._sessionInfo.addPath(UserSession_sessionInfo._locale.toSelfPath()));
      Object defaultInterval = inactiveIntervalNode.getDefaultValue();
      valueContext.setValue(defaultInterval, inactiveIntervalNode.getPathInSchema());
      valueContext.setValue(localeNode.getDefaultValue(), localeNode.getPathInSchema());
      ArrayList allowedProfiles = new ArrayList();

      try {
         allowedProfiles.add(Profile.EVERYONE.format());
         valueContext.setValue(Boolean.TRUE, PpvPathGlobal._Properties_Activated);
         valueContext.setValue(strings[0], PpvPathGlobal._Properties_PerspectiveType);
         valueContext.setValue(allowedProfiles, PpvPathGlobal._Properties_AllowedProfiles);
         context.doModifyContent(adaptation, valueContext);
         // When MdpEntityOnOccurrence.flowCounter is zero the method ends here; otherwise it sets
         // interruptFlag to the inverse of the value read at entry, which changes every later loop
         // in the package.
         if(MdpEntityOnOccurrence.flowCounter == 0) {
            return;
         }
      } catch(OperationException e) {
         try {
            throw e;
         } catch(OperationException rethrown) {
            throw rethrown;
         }
      }

      interruptFlag = !interrupted;
   }

   /**
    * Each call creates a fresh ProgrammaticService for the system session and the given home; a
    * failed result rethrows its stored exception, so a failing step stops migrateAll.
    */
   private void executeProcedure(AdaptationHome home, Procedure procedure) throws OperationException {
      ProcedureResult result = ProgrammaticService.createForSession(this.session, home).execute(procedure);

      try {
         if(result.hasFailed()) {
            throw result.getException();
         }
      } catch(OperationException e) {
         throw e;
      }
   }

   /**
    * Selects every table node below the schema root with the // path and the table filter, and
    * returns their schema paths in selection order; the list is presized to the node count.
    */
   private List<Path> collectTableNodes(Adaptation adaptation) {
      boolean interrupted = interruptFlag;
      List tableNodes = ((TNode)adaptation.getSchemaNode()).selectNodes(PathHelper.SLASH_SLASH_PATH, TNodeFilter.TABLE_NODE);
      ArrayList paths = new ArrayList(tableNodes.size());
      Iterator iterator = tableNodes.iterator();

      while(iterator.hasNext()) {
         TNode node = (TNode)iterator.next();
         paths.add(node.getPathInSchema());
         if(interrupted) {
            break;
         }
      }

      return paths;
   }

   /**
    * Returns the paths of the stored terminal value nodes in array order; CopyTablesProcedure
    * writes these values in its first loop, before any table.
    */
   private List<Path> collectTerminalNodes(Adaptation adaptation) {
      boolean interrupted = interruptFlag;
      TNode[] terminalNodes = AdaptationBridge.toCfInstance(adaptation).getTNodeOrNull().getStoredTerminalValueNodes();
      ArrayList paths = new ArrayList();
      int index = 0;

      while(index < terminalNodes.length) {
         TNode node = terminalNodes[index];
         paths.add(node.getPathInSchema());
         ++index;
         if(interrupted) {
            break;
         }
      }

      return paths;
   }

   /**
    * The only public entry for the migration steps; OperationException from any step becomes a
    * BootException.
    */
   public void migrate() throws BootException {
      try {
         this.migrateAll();
      } catch(OperationException e) {
         throw new BootException(e);
      }
   }

   /**
    * Every home is fetched or created under the administrator profile before any step runs. The
    * steps then run in a fixed order: views, preferences, directory, auto-increment, data spaces,
    * manager, permissions, workflow executions, interactions and cleaning, and an
    * OperationException stops the remaining ones.
    */
   private void migrateAll() throws OperationException {
      AdaptationHome dataSpacesHome = CfRepositoryInstallation.getOrCreateHome(this.repository, RtaDataSpacesHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome autoIncrementHome = CfRepositoryInstallation.getOrCreateHome(this.repository, RtaAutoIncrementHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome permissionsHome = CfRepositoryInstallation.getOrCreateHome(this.repository, SPRGlobalPermissionsHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome directoryHome = CfRepositoryInstallation.getOrCreateHome(this.repository, DirectoryDefaultHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome viewsHome = CfRepositoryInstallation.getOrCreateHome(this.repository, ViewsHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome preferencesHome = CfRepositoryInstallation.getOrCreateHome(this.repository, UserPreferencesHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      AdaptationHome managerHome = CfRepositoryInstallation.getOrCreateHome(this.repository, ManagerHomeSpec.BRANCH, Profile.ADMINISTRATOR, null, null, this.session);
      // Each instanceMissing flag is computed just before its step, so a step sees datasets
      // created by earlier steps; views and preferences both read the old preferences dataset from
      // the reference branch.
      this.migrateViews(viewsHome, viewsHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE) == null);
      this.migratePreferences(preferencesHome, preferencesHome.findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE) == null);
      this.migrateDirectory(directoryHome, directoryHome.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE) == null);
      this.migrateAutoIncrement(autoIncrementHome, autoIncrementHome.findAdaptationOrNull(RtaAutoIncrementHomeSpec.INSTANCE) == null);
      this.migrateDataSpaces(dataSpacesHome, dataSpacesHome.findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE) == null);
      Adaptation managerInstance = managerHome.findAdaptationOrNull(ManagerHomeSpec.INSTANCE);

      try {
         if(managerInstance == null) {
            // Also requires servlet container mode, checked inside createManagerInstanceIfNeeded.
            this.createManagerInstanceIfNeeded(managerHome, true);
         }
      } catch(OperationException e) {
         throw e;
      }

      Adaptation managerInstanceV4 = managerHome.findAdaptationOrNull(ManagerHomeSpec.INSTANCE_V4);

      try {
         if(managerInstanceV4 == null) {
            // Runs only when the manager home lacks INSTANCE_V4; the method then deletes
            // INSTANCE_V4 from the reference branch if that branch holds it.
            this.migrateManagerV4(managerHome, true);
         }
      } catch(OperationException e) {
         throw e;
      }

      this.installSprGlobalPermissions(permissionsHome);
      this.migrateWorkflowExecutions();
      this.migrateInteractions();
      // Cleaning runs last, after every dataset has been created and filled.
      this.cleanTechnicalInstances();
   }

   /**
    * Runs only when the reference branch still holds the old data-spaces instance; that instance
    * is the copy source here and in migrateDataSpaces, and each copy keeps only what the target
    * schema declares.
    */
   private void migrateAutoIncrement(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(this.repository.getReferenceBranch().findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE_V4) == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(instanceMissing) {
            this.createInstance(home, RtaAutoIncrementHomeSpec.SCHEMA_NAME, RtaAutoIncrementHomeSpec.INSTANCE, CoreMessages.get_DataSet_Autoincrement_Label(), (UserMessage)null);
         }
      } catch(OperationException e) {
         throw e;
      }

      AdaptationHome sourceHome = this.session.getReferenceBranch().getAdaptationHome();
      this.copyTables(sourceHome, RtaDataSpacesHomeSpec.INSTANCE_V4, home, RtaAutoIncrementHomeSpec.INSTANCE, (DefaultValues)null);
   }

   /**
    * A missing directory dataset is created with
    * Migrate_V570_DefaultDirectory.SCHEMA_NAME_BEFORE_570, not with a schema name from
    * DirectoryDefaultHomeSpec.
    */
   private void migrateDirectory(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(this.repository.getReferenceBranch().findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE) == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(instanceMissing) {
            this.createInstance(home, Migrate_V570_DefaultDirectory.SCHEMA_NAME_BEFORE_570, DirectoryDefaultHomeSpec.INSTANCE, CoreMessages.get_DataSet_Directory_Label(), (UserMessage)null);
         }
      } catch(OperationException e) {
         throw e;
      }

      AdaptationHome sourceHome = this.session.getReferenceBranch().getAdaptationHome();
      this.copyTables(sourceHome, DirectoryDefaultHomeSpec.INSTANCE, home, DirectoryDefaultHomeSpec.INSTANCE, (DefaultValues)null);
      // The policy comes after the copy so its two values are not replaced by copied ones.
      this.applyDirectoryPolicy(home);
   }

   private void applyDirectoryPolicy(AdaptationHome home) throws OperationException {
      this.executeProcedure(home, new DirectoryPolicyProcedure(this, home));
   }

   /**
    * Installs global permissions only when the permissions dataset is absent, so a later boot does
    * not install them again.
    */
   private void installSprGlobalPermissions(AdaptationHome home) throws OperationException {
      Adaptation permissions = home.findAdaptationOrNull(SPRGlobalPermissionsHomeSpec.INSTANCE);

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(permissions != null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      SPRGlobalPermissionsInstallation installation = new SPRGlobalPermissionsInstallation();
      this.executeProcedure(home, new SPRGlobalPermissionsProcedure(this, installation));
   }

   /**
    * The interactions home is only looked up, never created; a missing home skips the step.
    */
   private void migrateInteractions() throws OperationException {
      AdaptationHome interactionsHome = this.repository.lookupHome(InteractionHomeSpec.BRANCH);

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(interactionsHome == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      this.executeProcedure(interactionsHome, new InteractionsDocumentationProcedure(this, interactionsHome));
   }

   /**
    * Creates the manager instance only in servlet container mode and only when instanceMissing is
    * true.
    */
   private void createManagerInstanceIfNeeded(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(!VM.getMode().isServletContainer()) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(instanceMissing) {
            this.createManagerInstance(home);
         }

      } catch(OperationException e) {
         throw e;
      }
   }

   /**
    * Only in servlet container mode; the deletion targets the reference branch, not the home
    * passed in, and happens only when that branch holds INSTANCE_V4.
    */
   private void migrateManagerV4(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(!VM.getMode().isServletContainer()) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      AdaptationHome referenceBranch = this.repository.getReferenceBranch();
      Adaptation managerInstanceV4 = referenceBranch.findAdaptationOrNull(ManagerHomeSpec.INSTANCE_V4);

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(managerInstanceV4 == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      this.deleteReferencedInstance(referenceBranch, ManagerHomeSpec.INSTANCE_V4);
   }

   private void migratePreferences(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(this.repository.getReferenceBranch().findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE) == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(instanceMissing) {
            this.createInstance(home, UserPreferencesHomeSpec.SCHEMA_NAME, UserPreferencesHomeSpec.INSTANCE, CoreMessages.get_DataSet_Preferences_Label(), (UserMessage)null);
         }
      } catch(OperationException e) {
         throw e;
      }

      // Two-level defaults: the outer map is keyed by the user-preferences table path and holds an
      // inner map that forces LastWorkingHome to null; hasDefault checks keys, so the null value
      // is still applied.
      DefaultValues tableDefaults = new DefaultValues();
      DefaultValues userPreferencesDefaults = new DefaultValues();
      userPreferencesDefaults.addDefaultValue(UserPreferencesPaths_1_0._Preferences_UserPreferences._LastWorkingHome, (Object)null);
      tableDefaults.addDefaultValue(UserPreferencesPaths_1_0._Preferences_UserPreferences.getPathInSchema(), userPreferencesDefaults);
      AdaptationHome sourceHome = this.session.getReferenceBranch().getAdaptationHome();
      this.copyTables(sourceHome, UserPreferencesHomeSpec.INSTANCE, home, UserPreferencesHomeSpec.INSTANCE, tableDefaults);
   }

   private void migrateDataSpaces(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(false) {
            throw (OperationException)null;
         }

         if(this.repository.getReferenceBranch().findAdaptationOrNull(RtaDataSpacesHomeSpec.INSTANCE_V4) == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(instanceMissing) {
            this.createInstance(home, RtaDataSpacesHomeSpec.SCHEMA_NAME, RtaDataSpacesHomeSpec.INSTANCE, CoreMessages.get_DataSet_DataSpaces_Label(), (UserMessage)null);
         }
      } catch(OperationException e) {
         throw e;
      }

      AdaptationHome sourceHome = this.session.getReferenceBranch().getAdaptationHome();
      this.copyTables(sourceHome, RtaDataSpacesHomeSpec.INSTANCE_V4, home, RtaDataSpacesHomeSpec.INSTANCE, (DefaultValues)null);
   }

   /**
    * Returns without work when the source dataset is missing; both path lists come from the source
    * schema, and CopyTablesProcedure skips what the target lacks.
    */
   private void copyTables(AdaptationHome sourceHome, AdaptationReference sourceReference, AdaptationHome targetHome, AdaptationReference targetReference, DefaultValues defaultValues) throws OperationException {
      Adaptation source = sourceHome.findAdaptationOrNull(sourceReference);
      Adaptation target = targetHome.findAdaptationOrNull(targetReference);

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(source == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      List terminalNodes = this.collectTerminalNodes(sourceHome.findAdaptationOrNull(sourceReference));
      List tableNodes = this.collectTableNodes(sourceHome.findAdaptationOrNull(sourceReference));
      this.executeProcedure(targetHome, new CopyTablesProcedure(this, targetReference, target, terminalNodes, source, tableNodes, defaultValues));
   }

   /**
    * Unlike the other steps, the views dataset is created before the guard, so it exists even when
    * the reference branch has no old preferences dataset; the conversion runs only when that
    * dataset is present.
    */
   private void migrateViews(AdaptationHome home, boolean instanceMissing) throws OperationException {
      try {
         if(instanceMissing) {
            this.createInstance(home, ViewsHomeSpec.SCHEMA_NAME, ViewsHomeSpec.INSTANCE, CoreMessages.get_DataSet_Views_Label(), (UserMessage)null);
         }
      } catch(OperationException e) {
         throw e;
      }

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(this.repository.getReferenceBranch().findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE) == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      Adaptation source = this.session.getReferenceBranch().getAdaptationHome().findAdaptationOrNull(UserPreferencesHomeSpec.INSTANCE);
      Adaptation target = home.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
      this.executeProcedure(home, new ViewsMigrationProcedure(this, target, source));
   }

   /**
    * The workflow executions home is only looked up; a missing home skips the step.
    */
   private void migrateWorkflowExecutions() throws OperationException {
      AdaptationHome workflowExecutionsHome = this.repository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);

      try {
         if(false) {
            throw (OperationException)null;
         }

         if(workflowExecutionsHome == null) {
            return;
         }
      } catch(OperationException e) {
         throw e;
      }

      this.executeProcedure(workflowExecutionsHome, new WorkflowExecutionsDocumentationProcedure(this, workflowExecutionsHome));
   }

   static {
      // Decoded once at class load, before any instance can use the strings.
      strings = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare(""))};
   }

   /**
    * Builds the char array decode works on; fewer than two characters means the first one is XORed
    * with a fixed constant first.
    */
   private static char[] prepare(String value) {
      char[] chars = value.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x60;
      }
      return chars;
   }

   // XOR with a five-key cycle
   private static String decode(char[] chars) {
      // Index 13 gives 13 % 5 = 3, the case 3 key; the array is overwritten in place and the
      // result interned.
      for(int i = 0; i < chars.length; i++) {
         int key;
         switch(i % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 106;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 96;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Path-to-value map used at two levels by copyTables; a repeated path replaces the earlier
    * value, and getDefault returns null both for a stored null and for an absent path, so callers
    * test hasDefault first.
    */
   static class DefaultValues {

   private final Map<Path, Object> defaults = new HashMap();


   public DefaultValues() {}

   public void addDefaultValue(Path path, Object value) {
      this.defaults.put(path, value);
   }

   public Object getDefault(Path path) {
      return this.defaults.get(path);
   }

   public boolean hasDefault(Path path) {
      return this.defaults.containsKey(path);
   }

   /**
    * Returns the HashMap's key set view, so iteration order is unspecified.
    */
   public Set<Path> keys() {
      return this.defaults.keySet();
   }}

   /**
    * Maps an old primary key string to the new UUID; a repeated key keeps the last UUID, and
    * getUUID returns null for an unknown key.
    */
   static class UuidMapping {

   private final Map<String, String> mappings = new HashMap();


   public UuidMapping() {}

   // Maps the old key to the newly created UUID.
   public void addMapping(String uuid, String key) {
      this.mappings.put(key, uuid);
   }

   public String getUUID(String key) {
      return (String)this.mappings.get(key);
   }}
}
