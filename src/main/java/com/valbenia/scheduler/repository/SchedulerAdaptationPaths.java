/*
 * Declares the node keys and paths of the scheduler data model as shared constants, following the
 * tree sketched in the comment below. One root node holds four tables: schedule, task, cron and
 * result. Each table path is absolute, built from AspectPath.ROOT through _schedulerPath. Most
 * field paths start from Path.SELF, so they name a field within a record rather than a schema
 * location. Callers such as the schema builder add a key to a table path to reach a field
 * absolutely.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface SchedulerAdaptationPaths {
	
	/*
	 * <ul>
	 * <li><code>scheduler</code></li>
	 * <ul>
	 * <li><code>schedule</code></li>
	 * <ul>
	 * <li><code>name</code></li>
	 * <li><code>pattern</code></li>
	 * <li><code>documentation</code></li>
	 * <li><code>nextRun</code></li>
	 * </ul>
	 * <li><code>task</code></li>
	 * <ul>
	 * <li><code>spec</code></li>
	 * <ul>
	 * <li><code>module</code></li>
	 * <li><code>className</code></li>
	 * <li><code>parameters</code></li>
	 * <ul>
	 * <li><code>key</code></li>
	 * <li><code>value</code></li>
	 * </ul>
	 * <li><code>userName</code></li>
	 * </ul>
	 * <li><code>documentation</code></li>
	 * </ul>
	 * <li><code>cron</code></li>
	 * <ul>
	 * <li><code>cronTask</code></li>
	 * <li><code>cronSchedule</code></li>
	 * <li><code>cronActivated</code></li>
	 * </ul>
	 * <li><code>result</code></li>
	 * <ul>
	 * <li><code>start</code></li>
	 * <li><code>cron</code></li>
	 * <li><code>status</code></li>
	 * <li><code>end</code></li>
	 * <li><code>duration</code></li>
	 * <li><code>runId</code></li>
	 * <li><code>thread</code></li>
	 * <li><code>report</code></li>
	 * </ul>
	 * </ul>
	 * </ul> 
	 */
	
	public static final AspectKey _schedulerKey = AspectKey.forName("scheduler");
	/**
	 * Every table path below is appended to this one, so renaming the root key moves all four
	 * tables.
	 */
	public static final Path _schedulerPath = AspectPath.ROOT.add(_schedulerKey);

	public static final AspectKey _scheduleTableKey = AspectKey.forName("schedule");
	/**
	 * Absolute path scheduler/schedule; the SELF-relative field paths that follow, up to the task
	 * table, belong to its records.
	 */
	public static final Path _scheduleTablePath = _schedulerPath.add(_scheduleTableKey);

	public static final AspectKey _nameKey = AspectKey.forName("name");
	/**
	 * Built on Path.SELF, so it holds one step and does not include its table; for an absolute
	 * path, add _nameKey to _scheduleTablePath.
	 */
	public static final Path _namePath = Path.SELF.add(_nameKey);

	public static final AspectKey _schedulePatternKey = AspectKey.forName("pattern");
	public static final Path _schedulePatternPath = Path.SELF.add(_schedulePatternKey);
	
	public static final AspectKey _documentationKey = AspectKey.forName("documentation");
	/**
	 * _documentationPath is also appended to the task table path by the schema builder, since the
	 * same relative step works under either table.
	 */
	public static final Path _documentationPath = Path.SELF.add(_documentationKey);
	
	public static final AspectKey _nextRunKey = AspectKey.forName("nextRun");
	public static final Path _nextRunPath = Path.SELF.add(_nextRunKey);


	public static final AspectKey _taskTableKey = AspectKey.forName("task");
	public static final Path _taskTablePath = _schedulerPath.add(_taskTableKey);
	
	public static final AspectKey _specKey = AspectKey.forName("spec");
	/**
	 * The spec group's fields below extend _specPath rather than Path.SELF, so each carries both
	 * steps; for example, _modulePath is spec/module relative to a task record.
	 */
	public static final Path _specPath = Path.SELF.add(_specKey);
	
	public static final AspectKey _moduleKey = AspectKey.forName("module");
	public static final Path _modulePath = _specPath.add(_moduleKey);

	public static final AspectKey _classNameKey = AspectKey.forName("className");
	public static final Path _classNamePath = _specPath.add(_classNameKey);

	public static final AspectKey _parametersKey = AspectKey.forName("parameters");
	public static final Path _parametersPath = _specPath.add(_parametersKey);

	public static final AspectKey _parameterKeyKey = AspectKey.forName("key");
	/**
	 * Three steps deep, spec/parameters/key; the value path is its sibling under the same
	 * parameters node.
	 */
	public static final Path _parameterKeyPath = _parametersPath.add(_parameterKeyKey);

	public static final AspectKey _parameterValueKey = AspectKey.forName("value");
	public static final Path _parameterValuePath = _parametersPath.add(_parameterValueKey);

	public static final AspectKey _userNameKey = AspectKey.forName("userName");
	public static final Path _userNamePath = _specPath.add(_userNameKey);


	public static final AspectKey _cronTableKey = AspectKey.forName("cron");
	public static final Path _cronTablePath = _schedulerPath.add(_cronTableKey);

	public static final AspectKey _cronTaskKey = AspectKey.forName("cronTask");
	public static final Path _cronTaskPath = Path.SELF.add(_cronTaskKey);

	public static final AspectKey _cronScheduleKey = AspectKey.forName("cronSchedule");
	public static final Path _cronSchedulePath = Path.SELF.add(_cronScheduleKey);

	public static final AspectKey _cronActivatedKey = AspectKey.forName("cronActivated");
	public static final Path _cronActivatedPath = Path.SELF.add(_cronActivatedKey);
	

	public static final AspectKey _resultTableKey = AspectKey.forName("result");
	/**
	 * Absolute path scheduler/result; the fields from _startKey to _reportKey are relative to one
	 * of its records.
	 */
	public static final Path _resultTablePath = _schedulerPath.add(_resultTableKey);

	public static final AspectKey _startKey = AspectKey.forName("start");
	public static final Path _startPath = Path.SELF.add(_startKey);

	/**
	 * Same name as _cronTableKey, yet a separate constant: this one is a field relative to a
	 * result record, whereas the table key is appended to _schedulerPath.
	 */
	public static final AspectKey _cronKey = AspectKey.forName("cron");
	public static final Path _cronPath = Path.SELF.add(_cronKey);


	public static final AspectKey _statusKey = AspectKey.forName("status");
	public static final Path _statusPath = Path.SELF.add(_statusKey);

	public static final AspectKey _endKey = AspectKey.forName("end");
	public static final Path _endPath = Path.SELF.add(_endKey);

	public static final AspectKey _durationKey = AspectKey.forName("duration");
	public static final Path _durationPath = Path.SELF.add(_durationKey);

	public static final AspectKey _runIdKey = AspectKey.forName("runId");
	public static final Path _runIdPath = Path.SELF.add(_runIdKey);

	public static final AspectKey _threadKey = AspectKey.forName("thread");
	public static final Path _threadPath = Path.SELF.add(_threadKey);

	public static final AspectKey _reportKey = AspectKey.forName("report");
	public static final Path _reportPath = Path.SELF.add(_reportKey);

}
