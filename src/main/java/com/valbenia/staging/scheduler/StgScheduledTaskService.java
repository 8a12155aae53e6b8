/*
 * Stages scheduler cron entries as flat elements; each cron row refers to a task record and a
 * schedule record by key. An element id carries the cron's task key as its id and the schedule key
 * under a CRON context entry. lookup joins the two with "|" to rebuild the cron table's primary
 * key. Export writes the cron, task and schedule records as three attachments, and import hands
 * the matching .xml attachments to asynchronous imports on the same three tables. Dependencies
 * come from the class named in the task's spec.
 */
package com.valbenia.staging.scheduler;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.scheduler.repository.SchedulerAdaptationPaths;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.scheduler.repository.TaskSpec;
import com.valbenia.schema.Path;
import com.valbenia.staging.StgCoreElementTypes;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.domain.PutElementResult;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingImportHandler;
import com.valbenia.staging.element.FlatStagingService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingElementSummary;
import com.valbenia.staging.element.StagingElementSummaryBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class StgScheduledTaskService implements FlatStagingService<Adaptation> {
	/**
	 * Context key under which an element id carries the schedule key.
	 */
	private static final String CRON_DELIMITER = "CRON";
	/**
	 * put finds imported attachments by these three names followed by .xml.
	 */
	public static final String CRON_FILE = "cron";
	public static final String TASK_FILE = "task";
	public static final String SCHEDULE_FILE = "schedule";

	private final StagingFactory stagingFactory;

	public StgScheduledTaskService(StagingFactory aStagingFactory) {
		this.stagingFactory = aStagingFactory;
	}

	/**
	 * Resolves the scheduler home, its instance and the table anew on each call, so no table
	 * handle is kept between calls.
	 */
	private AdaptationTable getTable(Path aPath) {
		return stagingFactory.getRepository()
				.lookupHome(SchedulerHomeSpec.BRANCH)
				.findAdaptationOrNull(SchedulerHomeSpec.INSTANCE)
				.getTable(aPath);
	}

	private AdaptationTable getCronTable() {
		return getTable(SchedulerAdaptationPaths._cronTablePath);
	}

	@Override
	public List<StagingElementSummary> getList() {
		// Every row of the cron table becomes one summary, built from this service and the current
		// session.
		final Request request = getCronTable().createRequest();
		List<StagingElementSummary> crons = new ArrayList<>();
		for (Adaptation record : request.execute()) {
			crons.add(StagingElementSummaryBuilder.buildForInstance(this, stagingFactory.getSession(), record));
		}
		return crons;
	}

	@Override
	public StagingElementId getId(Adaptation aRecord) {
		// For a cron row with task key T1 and schedule key S1, the id is T1 with context CRON=S1.
		return StagingElementIdBuilder
				.create(StgCoreElementTypes.SCHEDULED_TASK.getName(),
						aRecord.getString(SchedulerAdaptationPaths._cronTaskKey.toSelfPath()))
				.putContext(CRON_DELIMITER,
						aRecord.getString(SchedulerAdaptationPaths._cronScheduleKey.toSelfPath()))
				.build();
	}

	@Override
	public Adaptation lookup(StagingElementId aStagingElementId) {
		// Rebuilds the key from the id and its CRON context, for example T1|S1, so the id must
		// carry both parts the way getId sets them.
		return getCronTable().lookupAdaptationByPrimaryKey(
				PrimaryKey.parseString(
						aStagingElementId.getId() + "|" + aStagingElementId.getContext().get(CRON_DELIMITER)));
	}

	@Override
	public String getLabel(Adaptation instance, Locale locale) {
		return instance.getLabel(locale);
	}

	@Override
	public StagingAttachments get(String aComponentRefName, Adaptation aRecord) {
		String cronTaskKey = aRecord.getString(SchedulerAdaptationPaths._cronTaskKey.toSelfPath());
		String cronScheduleKey = aRecord.getString(SchedulerAdaptationPaths._cronScheduleKey.toSelfPath());

		// Task and schedule records are fetched with the keys stored on the cron row, so all three
		// records are exported together.
		Adaptation task = getTable(SchedulerAdaptationPaths._taskTablePath).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(cronTaskKey));
		Adaptation schedule = getTable(SchedulerAdaptationPaths._scheduleTablePath).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(cronScheduleKey));

		// Each record is written through its own temporary folder, requested with FileSize._100KB.
		return StagingAttachments.of(
				// cron line
				StagingAttachment.fromRecord(stagingFactory.getTemporaryFolder(FileSize._100KB),
						stagingFactory.getSession(), Paths.get(CRON_FILE), aRecord),
				StagingAttachment.fromRecord(stagingFactory.getTemporaryFolder(FileSize._100KB),
						stagingFactory.getSession(), Paths.get(TASK_FILE), task),
				StagingAttachment.fromRecord(stagingFactory.getTemporaryFolder(FileSize._100KB),
						stagingFactory.getSession(), Paths.get(SCHEDULE_FILE), schedule)
		);
	}

	@Override
	public PutElementResult put(StagingImportHandler anImportHandler, StagingAttachments attachments)
			throws InvalidArchiveException, DependencyNotFoundException {
		// The three imports are started through the handler's procedures executor and are not
		// awaited here. Each uses the attachment whose path ends in cron.xml, task.xml or
		// schedule.xml.
		anImportHandler.getProceduresExecutor()
				.asyncImport(attachments.getAnyMatch(attachment -> attachment.getPath().endsWith(CRON_FILE + ".xml")),
						getCronTable());
		anImportHandler.getProceduresExecutor()
				.asyncImport(attachments.getAnyMatch(attachment -> attachment.getPath().endsWith(TASK_FILE + ".xml")),
						getTable(SchedulerAdaptationPaths._taskTablePath));
		anImportHandler.getProceduresExecutor()
				.asyncImport(attachments.getAnyMatch(attachment -> attachment.getPath().endsWith(SCHEDULE_FILE + ".xml")),
						getTable(SchedulerAdaptationPaths._scheduleTablePath));

		return null;
	}

	@Override
	public List<StagingDependency> getDependencies(Adaptation aRecord) {

		// The task record is found through the cron row's task key, and its spec field holds a
		// class name and an optional module.
		String cronTaskKey = aRecord.getString(SchedulerAdaptationPaths._cronTaskKey.toSelfPath());
		Adaptation taskRecord = getTable(SchedulerAdaptationPaths._taskTablePath).lookupAdaptationByPrimaryKey(PrimaryKey.parseString(cronTaskKey));

		TaskSpec spec = (TaskSpec) taskRecord.get(SchedulerAdaptationPaths._specPath);

		// With no spec or an empty class name, null is returned instead of a list.
		if (spec == null || StringUtils.isEmpty(spec.getClassName())) {
			return null;
		}
		// A spec without a module leaves moduleName null, and it is passed on to fromJava as it
		// is.
		ModuleName moduleName = Optional.ofNullable(spec.getModule())
				.map(ModuleName::forString)
				.orElse(null);

		if (moduleName == null && spec.getClassName() == null) {
			return null;
		}

		// A single dependency: the spec's class in its module, tagged with the literal Module.
		return Collections.singletonList(
				StagingDependencyFactory.fromJava(moduleName, spec.getClassName(), "Module"));
	}
}
