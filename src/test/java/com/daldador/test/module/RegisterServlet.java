/*
 * Sets up the test module on repository start-up. Each start-up registers the event subscribers
 * and resolves the two D3 schema names. On the first start-up only, it creates the catalog
 * dataspace with two datasets of the same model, each filled with categories and products inside
 * one programmatic procedure. It then saves a directory user and asks the other data helpers to
 * create their content with the same system session. The category and product helpers are
 * package-visible so other test code can add records with the same field layout.
 */
package com.daldador.test.module;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.module.ModuleRegistrationServlet;
import com.valbenia.module.ModuleServiceRegistrationContext;
import com.valbenia.module.RepositoryStartContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHelper;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Registration servlet of the tests' module (ebx-test, src/test/webapps/ebx-test). On the first
 * repository start-up it creates the catalog dataspace, its datasets and records (see
 * {@code com.daldador.boot.TestRepository}); the start-up runs in the boot thread, behind the
 * licence check.
 */
public final class RegisterServlet extends ModuleRegistrationServlet
{
  public static final String MODULE_NAME = "ebx-test";

  /**
   * Its presence in the repository is the marker for the run-once check in the start-up method.
   */
  public static final BranchKey CATALOG_DATASPACE = HomeKey.forBranchName("testCatalog");
  public static final AdaptationReference CATALOG_DATASET = AdaptationReference.forPersistentName("catalog");
  public static final AdaptationReference SCRATCH_DATASET = AdaptationReference.forPersistentName("scratch");
  /**
   * Both the catalog and scratch datasets are created from this one model, so they share the
   * category and product paths below.
   */
  public static final SchemaLocation CATALOG_MODEL = TestEnvironment.getSchemaLocationInModuleEbxTest("catalog.xsd");

  public static final Path CATEGORIES = Path.parse("/root/categories");
  /**
   * Paths starting with "./" are relative to a record and are used with a record's update context,
   * while CATEGORIES and PRODUCTS locate the tables from the dataset root.
   */
  public static final Path CATEGORY_ID = Path.parse("./id");
  public static final Path CATEGORY_LABEL = Path.parse("./label");

  public static final Path PRODUCTS = Path.parse("/root/products");
  public static final Path PRODUCT_CODE = Path.parse("./code");
  public static final Path PRODUCT_LABEL = Path.parse("./label");
  public static final Path PRODUCT_PRICE = Path.parse("./price");
  public static final Path PRODUCT_RELEASE_DATE = Path.parse("./releaseDate");
  public static final Path PRODUCT_CATEGORY = Path.parse("./category");

  /** Directory user whose record the event broker tests update. */
  public static final UserReference EVENTS_USER = UserReference.forUser("Bevents");

  /** Registers the user service {@link PriceServiceDeclaration}. */
  @Override
  public void handleServiceRegistration(ModuleServiceRegistrationContext aContext)
  {
    // Registration runs with the service context, apart from the repository start-up that creates
    // the data.
    aContext.registerUserService(new PriceServiceDeclaration());
  }

  @Override
  public void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext) throws OperationException
  {
    // The cast below assumes the start-up context also implements RepositoryStartContext; any
    // other implementation would throw ClassCastException before any data is created.
    final Repository repository = aContext.getRepository();
    // Registered at each start-up, as an add-on does it, in the boot thread.
    ((RepositoryStartContext) aContext).registerSubscriber(new UserUpdateSubscriber());
    ((RepositoryStartContext) aContext).registerSubscriber(new MergeSubscriber());
    // The D3 models, which a single node installs no dataset of, are compiled here for
    // com.valbenia.d3.D3RepositoryTest: outside the boot thread the licence check refuses the
    // virtual repository that their compilation needs.
    D3HomeSpecForConfiguration.MASTER_SCHEMA_NAME.resolve(repository);
    D3HomeSpecForConfiguration.SLAVE_SCHEMA_NAME.resolve(repository);
    // Created once: a later start-up on the same repository finds the dataspace.
    if (repository.lookupHome(CATALOG_DATASPACE) != null)
    {
      // Returning here also skips the directory user and the DataFeatureData, ModelData and
      // D3MasterData calls, so all of them exist only if the first start-up finished; a failure
      // partway leaves the dataspace in place and they are never retried.
      return;
    }
    // This one system session creates the dataspace, runs the procedure, and is handed to the data
    // helpers at the end.
    final Session session = aContext.createSystemUserSession("ebx-test: creates the catalog test data");
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(CATALOG_DATASPACE);
    // The new dataspace is a child of the reference branch and is owned by everyone, so any
    // profile can read and change the test data.
    spec.setParent(repository.getReferenceBranch());
    spec.setOwner(Profile.EVERYONE);
    final AdaptationHome dataspace = repository.createHome(spec, session);

    // Every record creation throws OperationException, which the procedure reports through its
    // result rather than to this method; the failure check below turns it back into an exception.
    final ProcedureResult result = ProgrammaticService.createForSession(session, dataspace).execute(aProcedureContext -> {
      final Adaptation catalog = aProcedureContext.doCreateRoot(CATALOG_MODEL, CATALOG_DATASET, Profile.EVERYONE);
      // Categories are created before products so that each product's category code ("BOOK",
      // "FOOD", "TOOL") names an existing category.
      createCategories(aProcedureContext, catalog.getTable(CATEGORIES));
      final AdaptationTable products = catalog.getTable(PRODUCTS);
      createProduct(aProcedureContext, products, 1, "Novel", "12.50", LocalDate.of(2020, 1, 15), "BOOK");
      createProduct(aProcedureContext, products, 2, "Atlas", "30.00", LocalDate.of(2019, 6, 1), "BOOK");
      createProduct(aProcedureContext, products, 3, "Cheese", "4.20", LocalDate.of(2021, 3, 10), "FOOD");
      createProduct(aProcedureContext, products, 4, "Hammer", "15.00", LocalDate.of(2018, 11, 20), "TOOL");

      // The scratch dataset is a second copy of the model. Tests can change it without touching
      // the four catalog products.
      final Adaptation scratch = aProcedureContext.doCreateRoot(CATALOG_MODEL, SCRATCH_DATASET, Profile.EVERYONE);
      createCategories(aProcedureContext, scratch.getTable(CATEGORIES));
      for (int code = 1; code <= 8; code++)
      {
        // Each product's fields derive from its code: code 3 gets label "Item 3", price "3.00" and
        // release day 3 of the same month, all in category BOOK. The loop stops at 8, so the day
        // never goes past the month's length.
        createProduct(aProcedureContext, scratch.getTable(PRODUCTS), code, "Item " + code, code + ".00", LocalDate.of(2020, 1, code), "BOOK");
      }
    });
    if (result.hasFailed())
    {
      // Rethrowing aborts the start-up, after the dataspace has been created.
      throw result.getException();
    }

    final DirectoryDefault directory = DirectoryDefault.getInstance(repository);
    // The user is keyed by EVENTS_USER, which the event broker tests use to find and update this
    // record.
    final DirectoryDefault.UserEntity user = DirectoryDefaultHelper.newUser(EVENTS_USER, directory);
    user.setFirstName("Events");
    user.setLastName("Watcher");
    // Saving returns a result rather than throwing, so it gets the same check as the catalog
    // procedure.
    final ProcedureResult userResult = DirectoryDefaultHelper.saveUser(user, "ebx-test: creates the event broker test user", directory);
    if (userResult.hasFailed())
    {
      throw userResult.getException();
    }
    DataFeatureData.create(repository, session);
    ModelData.create(repository, session);
    // D3 master data is created only when the node's D3 mode is master; other modes skip it.
    if (VM.properties.getD3Properties().getMode().isMaster())
    {
      D3MasterData.create(repository, session);
    }
  }

  /**
   * Each call adds the same three ids, so it must be called once per table; a second call would
   * create duplicate keys.
   */
  static void createCategories(ProcedureContext aContext, AdaptationTable aTable) throws OperationException
  {
    createCategory(aContext, aTable, "BOOK", "Books");
    createCategory(aContext, aTable, "FOOD", "Food");
    createCategory(aContext, aTable, "TOOL", "Tools");
  }

  private static void createCategory(ProcedureContext aContext, AdaptationTable aTable, String anId, String aLabel)
    throws OperationException
  {
    // The context is bound to the table, and its values only take effect when doCreateOccurrence
    // is called with the same table.
    final ValueContextForUpdate record = aContext.getContextForNewOccurrence(aTable);
    record.setValue(anId, CATEGORY_ID);
    record.setValue(aLabel, CATEGORY_LABEL);
    aContext.doCreateOccurrence(record, aTable);
  }

  static void createProduct(
    ProcedureContext aContext,
    AdaptationTable aTable,
    int aCode,
    String aLabel,
    String aPrice,
    LocalDate aReleaseDate,
    String aCategory) throws OperationException
  {
    final ValueContextForUpdate record = aContext.getContextForNewOccurrence(aTable);
    // The code is boxed to Integer, which fits an integer-typed field.
    record.setValue(Integer.valueOf(aCode), PRODUCT_CODE);
    record.setValue(aLabel, PRODUCT_LABEL);
    // The price string is parsed with BigDecimal, so "12.50" keeps its scale of 2. A malformed
    // string would throw NumberFormatException out of the procedure.
    record.setValue(new BigDecimal(aPrice), PRODUCT_PRICE);
    // The local date becomes midnight in the JVM's default zone, so the stored instant depends on
    // that zone. Readers must convert back with the same zone to get the same day.
    record.setValue(Date.from(aReleaseDate.atStartOfDay(ZoneId.systemDefault()).toInstant()), PRODUCT_RELEASE_DATE);
    record.setValue(aCategory, PRODUCT_CATEGORY);
    aContext.doCreateOccurrence(record, aTable);
  }
}
