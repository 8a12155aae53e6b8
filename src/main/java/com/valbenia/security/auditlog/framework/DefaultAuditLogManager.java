package com.valbenia.security.auditlog.framework;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import java.util.Optional;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * Base {@link AuditLogManager} implementation. This implementation writes every event to the EBX<sup>&reg;</sup>
 * Audit Category.
 */
@EBXInternalAPI
public class DefaultAuditLogManager implements AuditLogManager {

	/**
	 * Does nothing because this implementation has no state to prepare.
	 */
	@Override
	public void setup(AuditLogManagerSetupContext aSetupContext) {
		//Nothing to setup
	}

	@Override
	public boolean isLogEnabled() {

		// Logging counts as enabled only when the audit category is at info level.
		return VM.log.getAuditCategory().isInfo();
	}

	@Override
	public void logDataAccess(DataAccessAuditContext aContext) {

		rawLog(aContext);
	}

	@Override
	public void logDataAction(DataActionAuditContext aContext) {

		rawLog(aContext);
	}

	@Override
	public void logPermissionAccess(PermissionAccessAuditContext aContext) {

		rawLog(aContext);

	}

	@Override
	public void logPermissionAction(PermissionActionAuditContext aContext) {

		rawLog(aContext);
	}

	@Override
	public void logDataServiceCall(DataServiceCallAuditContext aContext) {

		rawLog(aContext);
	}

	/**
	 * @param aContext
	 *            the context to log
	 */
	private static <C extends DataAuditContext<?, ?>> void rawLog(C aContext) {

		// The order matters: header first, then event, then content. A later add with an existing
		// name replaces the earlier value, so content can override a header entry.
		final JsonObjectBuilder builder = initJsonBuilderWithHeader(aContext.getSession());

		builder.add(DataAuditContext.HeaderKey.EVENT.toString(), aContext.getEvent().toString());
		aContext.getContentAsJson().forEach(builder::add);

		logFormattedJsonObject(builder.build());
	}

	/**
	 * Writes the entries of <code>jsonObject</code> as <code>key=value</code> pairs to the audit log.
	 *
	 * @param jsonObject
	 *            the object to log
	 */
	private static void logFormattedJsonObject(final JsonObject jsonObject) {

		final StringBuilder writer = new StringBuilder();

		// Each entry is written as key=value plus a space, following the object's iteration order.
		// String values keep their JSON quotes, for example event="SOAP_SERVICE". A trailing space
		// always remains.
		jsonObject.forEach((key, jsonValue) -> writer.append(String.format("%s=%s ", key, jsonValue.toString())));

		VM.log.auditLog(writer.toString());
	}

	/**
	 * Base JSON object initialization, using the information related to the <code>aSession</code> object, current EBX<sup>&reg;</sup>
	 * server-side secure call context
	 *
	 * @param aSession
	 *            the server-side EBX<sup>&reg;</sup> session
	 */
	private static JsonObjectBuilder initJsonBuilderWithHeader(Session aSession) {

		final JsonObjectBuilder builder = Json.createObjectBuilder();

		builder.add(DataAuditContext.HeaderKey.USER_LOGIN.toString(), aSession.getUserReference().getUserId());

		final String ip = aSession.getIpAddress();
		// A missing IP is logged as an empty string, because JsonObjectBuilder.add rejects null
		// values.
		builder.add(DataAuditContext.HeaderKey.USER_IP.toString(), Optional.ofNullable(ip).orElse(""));
		return builder;
	}

}
