package com.valbenia.staging.domain;

import com.valbenia.build.EBXAddonAPI;

/**
 * Implementation of {@link StagingImportHandler}.
 */
@EBXAddonAPI
public final class ImportHandlerImpl implements StagingImportHandler {

	private final String pushId;
	private final StagingProceduresExecutor proceduresExecutor;
	private final StagingImportStep step;

	/**
	 * Instantiates a {@link StagingImportHandler} without push id
	 *
	 * @param proceduresExecutor the procedures executor
	 * @param cr a component ref
	 */
	public ImportHandlerImpl(StagingProceduresExecutor proceduresExecutor,
			StagingComponentRef cr) {
		// Handlers built this way have a null push id, and their step wraps the given component
		// ref.
		this(proceduresExecutor, null, new StgImportStepImpl(cr));
	}

	/**
	 * Instantiates a {@link StagingImportHandler}
	 *
	 * @param proceduresExecutor the procedures executor
	 * @param pushId the push id
	 * @param step the import step of the {@link StagingComponentRef}
	 */
	public ImportHandlerImpl(StagingProceduresExecutor proceduresExecutor,
							 String pushId,
							 StagingImportStep step) {
		this.pushId = pushId;
    this.proceduresExecutor = proceduresExecutor;
    this.step = step;
	}

  @Override
  public StagingProceduresExecutor getProceduresExecutor() {
    return this.proceduresExecutor;
  }

	@Override
	public String getPushId(){
  	return this.pushId;
	}

	@Override
	public StagingImportStep getStep() {
		return this.step;
	}

	@Override
	public StagingImportOptions getStepImportOptions() {
		// The options come from the step's component ref, so the step and its ref must be
		// non-null.
		return this.getStep().getComponentRef().getImportOptions();
	}

	@Override
	public void close() throws Exception {
		// Closing the handler also closes the procedures executor it was given.
		this.proceduresExecutor.close();
	}
}
