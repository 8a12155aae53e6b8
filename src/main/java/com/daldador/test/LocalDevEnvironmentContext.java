package com.daldador.test;

import com.daldador.base.misc.StringUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Optional;

/**
 * Settings that LocalDevEnvironment.setup fills in. Unset values keep the defaults below.
 */
final class LocalDevEnvironmentContext {

	private String commonRootForTemporaryFiles;

	private TestExecutionMode executionMode;

	/**
	 * H2 unless setup changes it, and the setter rejects null.
	 */
	private TestEnvironment_LocalDB localDB = TestEnvironment_LocalDB.H2;

	private String localStorageForRepositoryMigrationFiles;

	/**
	 * Default migration version used unless setup changes it. The setter rejects null.
	 */
	private String interDatabaseMigrationVersion = "5.9.14";

	/**
	 * Hint on where to set temp files.
	 */
	public void setCommonRootForTemporaryFiles(String aDirectory) {
		this.commonRootForTemporaryFiles = aDirectory;
	}

	public String getCommonRootForTemporaryFiles() {
		return this.commonRootForTemporaryFiles;
	}

	/**
	 * Null until one of the setExecutionMode methods is called.
	 */
	protected TestExecutionMode getExecutionMode() {
		return this.executionMode;
	}

	/**
	 * Uses the NM execution mode.
	 */
	public void setExecutionModeNM() {
		this.setExecutionMode(TestExecutionMode.NM);
	}

	private void setExecutionMode(TestExecutionMode aMode) {
		// The mode may be set only once. A second call prints a message and exits the JVM with
		// status 1, so the run ends as failed.
		if (this.executionMode != null) {
			System.err.println("Running in multi-modes is currently disallowed, "
					+ "because of the optimizations made by RepositoryReuseForTests. "
					+ "Please check your LocalDevEnvironment_xxx.");
			System.exit(1);
		}
		this.executionMode = aMode;
	}

	/**
	 * Uses the HV execution mode.
	 */
	public void setExecutionModeHV() {
		this.setExecutionMode(TestExecutionMode.HV);
	}

	public String getInterDatabaseMigrationVersion() {
		return this.interDatabaseMigrationVersion;
	}

	public void setInterDatabaseMigrationVersion(String aVersion) {
		this.interDatabaseMigrationVersion = Objects.requireNonNull(aVersion);
	}

	public void setLocalDBForRepositoryMigrationTest(TestEnvironment_LocalDB aLocalDB) {
		this.localDB = Objects.requireNonNull(aLocalDB);
	}


	public TestEnvironment_LocalDB getLocalDBForRepositoryMigrationTest() {
		return this.localDB;
	}

	/**
	 * Sets the "root" directory for the storage of local files produced by the repository
	 * migration test.<br>
	 * 
	 * If not set, these files are stored under 'repository-migration' in the common root
	 * for temporary files, or in the system temporary directory if that root is not set.
	 */
	public void setLocalStorageForRepositoryMigrationFiles(String aLocalStorageForRepositoryMigrationFiles) {
		this.localStorageForRepositoryMigrationFiles = aLocalStorageForRepositoryMigrationFiles;
	}

	public Path getLocalStoragePathForRepositoryMigrationFiles() {
		try {
			// An explicit location is created along with any missing parents. The fallback path is
			// returned without being created. Example: a common root "/tmp/t" gives
			// "/tmp/t/repository-migration".
			if (StringUtils.isNotEmpty(this.localStorageForRepositoryMigrationFiles)) {
				return Files.createDirectories(Paths.get(this.localStorageForRepositoryMigrationFiles));
			} else {
				return Paths.get(
						Optional.ofNullable(this.commonRootForTemporaryFiles)
						.orElse(System.getProperty("java.io.tmpdir")),
						"repository-migration");
			}
		} catch (IOException ex) {
			// An IOException from directory creation is rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
}
