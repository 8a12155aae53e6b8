package com.daldador.boot;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.test.servlet.ModuleRegistrationOutsideApplicationServer;
import com.valbenia.instance.Repository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The repository shared by the tests of a JVM: booted once, on first use, on a new H2 database in a
 * new folder {@code target/test-repository*}, outside a servlet container (serverless mode), with
 * the administrator {@code admin}/{@code admin} ({@code createSessionFromLoginPassword("admin", "admin")}). The
 * modules are the web apps under {@code src/main/webapps} and {@code src/test/webapps} (the chroot
 * {@code src} is scanned for {@code *}{@code /webapps/*}); the kernel log is {@code logs/kernel.log}
 * of that folder. A test may set a record permissions rule on a table of its own through
 * {@code RecordPermissionsOverrideRepository} ({@code ebx.permission.override.activated}), and
 * removes it at its end.
 * <p>
 * Test data, created by the test module {@code ebx-test} ({@code com.daldador.test.module.RegisterServlet},
 * which names the keys and paths below) at repository start-up, in the boot thread. Outside it the
 * licence check refuses to create records and datasets, and so dataspaces holding datasets;
 * modifying and deleting records is allowed.
 * <ul>
 * <li>dataspace {@code testCatalog} (child of the reference dataspace, owner everyone) with two
 * datasets on the model {@code /WEB-INF/ebx/schema/catalog.xsd} of {@code ebx-test}:
 * table {@code /root/categories} (primary key {@code id}, string; {@code label}, at most 40
 * characters) and table {@code /root/products} (primary key {@code code}, int; {@code label};
 * {@code price}, decimal, greater than zero by the Java constraint {@code PositivePriceConstraint};
 * {@code releaseDate}, date; {@code category}, foreign key to {@code /root/categories});</li>
 * <li>dataset {@code catalog}, read only for the tests: categories {@code BOOK} "Books",
 * {@code FOOD} "Food", {@code TOOL} "Tools"; products 1 "Novel" 12.50 2020-01-15 BOOK,
 * 2 "Atlas" 30.00 2019-06-01 BOOK, 3 "Cheese" 4.20 2021-03-10 FOOD, 4 "Hammer" 15.00 2018-11-20 TOOL;</li>
 * <li>dataset {@code scratch}, for the tests that change data: the same categories, products
 * <i>n</i> = 1 to 8 "Item <i>n</i>", price <i>n</i>, 2020-01-0<i>n</i>, BOOK. A test changes only
 * the records it owns, listed here: products 1 to 4 {@code com.valbenia.service.ProgrammaticServiceTest},
 * products 5 to 7 and category FOOD {@code com.valbenia.schema.ConstraintTest}; product 8 and
 * category TOOL are free.</li>
 * <li>directory user {@code Bevents} (first name "Events", last name "Watcher"), whose record only
 * {@code com.valbenia.eventbroker.EventBrokerTest} changes; and, registered at each start-up, the
 * event subscribers {@code com.daldador.test.module.UserUpdateSubscriber} (directory user updates)
 * and {@code com.daldador.test.module.MergeSubscriber} (dataspace merges).</li>
 * <li>registered by the test module when it compiles, the user service
 * {@code com.daldador.test.module.PriceServiceDeclaration} ({@code ebx-test@UPrice}, on the records of
 * {@code /root/products}).</li>
 * <li>data of the data-feature tests, created by {@code com.daldador.test.module.DataFeatureData}
 * (keys 4000 to 4999, names starting with D), changed only by the test named with each item:
 * dataspace {@code D4000}, empty ({@code com.valbenia.instance.DataspaceTest}); dataspace
 * {@code D4100} with dataset {@code D4100} (catalog model: products 4101 "Pencil" and 4102
 * "Eraser", price -2), its child dataspace {@code D4110} and its snapshot {@code D4120}
 * ({@code DataspaceTest}), its child dataspace {@code D4130} (product 4102;
 * {@code com.valbenia.eventbroker.EventBrokerTest}); dataspace {@code D4200}, with the catalog datasets {@code D4200}
 * (products 4201 "Red pen", 4202 "Blue pen", 4203 "Apple pie" price -4, 4204 "Cookbook"; read only)
 * and {@code D4201} (4201, 4202 "Blue pen, large", 4204, 4205 "Ruler"; read only), {@code D4500}
 * (no records; {@code com.valbenia.service.DatasetTest}), {@code D4800} (products 4801 to 4803;
 * {@code com.valbenia.service.ImportExportTest}), {@code D4900} (product 4901 "Stapler";
 * {@code com.valbenia.service.ArchiveTest}), and {@code D4600} on the model
 * {@code /WEB-INF/ebx/schema/Dnotes.xsd} (table {@code /root/notes}, historized in every
 * dataspace: notes 4601 and 4602; {@code com.daldador.adaptation.TableHistoryTest}), whose history
 * view is compiled at start-up; the hierarchy view {@code D4300} (products of {@code D4200} by
 * category), published, owned by everyone; dataspace {@code D4310} with dataset {@code D4310} on the
 * model {@code /WEB-INF/ebx/schema/Dranked.xsd} (the catalog's categories; products 4311 to 4313
 * TOOL, ranks 2, 3, 1, 4314 BOOK, 4315 without category, by the hidden int field {@code rank}) and
 * its hierarchy view {@code D4320}, ordered by {@code rank} ({@code com.valbenia.hierarchy.HierarchyTest});
 * the directory role {@code D4701}, the user {@code D4700} in that role, with
 * preferences ({@code com.valbenia.service.preferences.UserPreferencesTest}), and the user
 * {@code D4702} ({@code com.valbenia.service.directory.DirectoryDefaultTest}).</li>
 * <li>data of the data model extensions and built-in models, created by
 * {@code com.daldador.test.module.ModelData} (keys 3300 to 3399 and 6000 to 6099, names starting
 * with E or B), read only: dataspace {@code E3300} with the dataset {@code E3300} on the model
 * {@code /WEB-INF/ebx/schema/Escripted.xsd} (table {@code /root/items}: {@code id},
 * {@code quantity}, {@code total} scripted by {@code Escripted_@function.xml} as quantity * 10 + 1;
 * item 3301, quantity 4); dataspace {@code E3320} with the catalog dataset {@code E3320} and its
 * business objects extension dataset, a catalog dataset without documentation
 * ({@code com.valbenia.dma.datamodelextension.DmeUpdateNotifierTest}); the model {@code Ebom.xsd}, compiled at start-up, with the business object
 * model "Order" ({@code Ebom_@businessObjects.xml}); background tasks on
 * ({@code ebx.backgroundTask.enable=true}), with one task of the provider {@code E3310} of
 * {@code ebx-test}, owner {@code admin}; the workflow model {@code B6000} of the workflow
 * definitions dataspace (one step: a user task offered to the administrators), published as
 * {@code B6000}, and one process of it, launched up to the history write that the licence refuses
 * outside the boot thread, so with no work item; the launcher {@code B6010} of that publication, in
 * the workflow launchers dataset, with two associations: one on the catalog model (table
 * {@code /root/products}, the administrators) and one without a data model; the data lineage dataspace and dataset, installed by
 * the data lineage step of the data services' start.</li>
 * </ul>
 */
public final class TestRepository
{
  private static Repository repository;

  /** Why the boot failed; a failed boot is not tried again. */
  private static Throwable failure;

  private TestRepository()
  {
  }

  /** Boots the repository on first call and returns it. */
  public static synchronized Repository get()
  {
    if (repository == null && failure == null)
    {
      try
      {
        repository = boot();
      }
      catch (final Throwable ex)
      {
        failure = ex;
      }
    }
    if (failure != null)
    {
      throw new IllegalStateException("The test repository did not boot.", failure);
    }
    return repository;
  }

  private static Repository boot() throws Exception
  {
    // A new folder under Maven's target folder (the tests run in app/).
    final Path work = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "test-repository");
    final Path properties = work.resolve("ebx.properties");
    Files.write(properties, Arrays.asList(
      "ebx.site.name=test",
      "ebx.repository.directory=" + work.resolve("repository").toString().replace('\\', '/'),
      "ebx.logs.directory=" + work.resolve("logs").toString().replace('\\', '/'),
      "ebx.persistence.factory=h2.standalone",
      "ebx.install.enabled=true",
      "ebx.install.admin.login=admin",
      "ebx.install.admin.password=admin",
      "ebx.backgroundTask.enable=true",
      "ebx.permission.override.activated=true",
      "ebx.log4j.category.log.kernel=INFO, ebxFile:kernel"), StandardCharsets.UTF_8);
    System.setProperty("ebx.properties", properties.toString());
    // Maven runs the tests in app/: the chroot is the project's src folder, whose main/webapps/*
    // and test/webapps/* are the modules.
    final File chroot = new File("../src").getCanonicalFile();
    System.setProperty("ebx.test.chroot", chroot.getPath());

    // Properties and modules first, then the repository: the boot thread resolves the root module
    // at once outside a servlet container.
    VM.setMode(VM.Mode.SERVERLESS);
    VM.initializeWithoutDefaultRepository();
    // The scan registers the modules without initialising their registration servlets: those of
    // the data services module and of the test module are initialised here, as a servlet container
    // does, so that their start-up handlers run in the boot thread.
    for (final String module : new String[] { "main/webapps/ebx-dataservices", "test/webapps/ebx-test" })
    {
      final File folder = new File(chroot, module);
      ModuleRegistrationOutsideApplicationServer.SINGLETON.registerModule(
        ModuleRegistrationOutsideApplicationServer.createModuleRegistrationServletOrNull(null, folder),
        folder);
    }
    VM.getDefaultRepositoryEnvelope().initializeDefaultRepository();
    CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    if (CfRepositoryBootThread.getStatus() != CfRepositoryBootThread.Status.DONE)
    {
      throw new IllegalStateException("Repository boot ended " + CfRepositoryBootThread.getStatus());
    }
    return Repository.getDefault();
  }
}
