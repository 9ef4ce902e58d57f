/*
 * Holds the settings for accepting API client connections and lets the notifier validate and track
 * the authentication realm and secure communication profile that it names. runtimeValidate checks
 * that each named realm and profile can be referenced, and that the page pool passes its own
 * check. addReferences and removeReferences register and drop this configuration as a referencer
 * in the two registries, under a key built from the version's group id and kind. A null name is
 * skipped throughout, so an unset realm or profile adds no check and no reference.
 */
package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.tibco.ep.dtm.configuration.hocon.parser.StartupOnlyProcessedConfiguration;
import com.tibco.ep.dtm.configuration.security.AuthenticationRealmRegistry;
import com.tibco.ep.dtm.configuration.security.SecureCommunicationProfileRegistry;
import com.tibco.ep.dtm.configuration.security.SecureCommunicationServerProfile;

import java.text.MessageFormat;

/**
 * Represents the client API listener configuration group.
 */
public final class ClientAPIListener extends StartupOnlyProcessedConfiguration {

	private static final int DEFAULT_CONNECTION_BACKLOG = 10;
	public int connectionBacklog = DEFAULT_CONNECTION_BACKLOG;

	private static final int DEFAULT_MAX_PERSISTENT_CONNECTIONS = -1;
	public int maxPersistentConnections = DEFAULT_MAX_PERSISTENT_CONNECTIONS;

	private static final int DEFAULT_CLIENT_HEARTBEAT_INTERVAL_MS = 10000;
	public int clientHeartbeatIntervalMilliseconds = DEFAULT_CLIENT_HEARTBEAT_INTERVAL_MS;

	private static final int DEFAULT_IDLE_ENQUEUE_CLIENT_TIMEOUT_MS = -1;
	public int idleEnqueueClientTimeoutMilliseconds = DEFAULT_IDLE_ENQUEUE_CLIENT_TIMEOUT_MS;

	private static final int DEFAULT_IDLE_DEQUEUE_CLIENT_TIMEOUT_MS = -1;
	public int idleDequeueClientTimeoutMilliseconds = DEFAULT_IDLE_DEQUEUE_CLIENT_TIMEOUT_MS;

	private static final int DEFAULT_IDLE_CLIENT_CHECK_INTERVAL_MILLISECONDS = 60000;
	public int idleClientCheckIntervalMilliseconds =
			DEFAULT_IDLE_CLIENT_CHECK_INTERVAL_MILLISECONDS;

	/**
	 * Nested group holding the listen port; PagePool.runtimeValidate is only reached through the
	 * pagePool field below.
	 */
	public APIListenerAddress apiListenerAddress;

	/**
	 * The name of an EventFlow secure communication profile that specifies the security protocol
	 * and security options when accepting API client connections.
	 */
	public String secureCommunicationProfileName;

	/**
	 * The name of the default authentication realm used for authenticating API client connections.
	 */
	public String authenticationRealmName;

	public PagePool pagePool;

	/**
	 * Performs runtime validation checking of the referenced realm, profile and page pool.
	 * @throws ConfigurationException if the configuration is not valid.
	 */
	void runtimeValidate() throws ConfigurationException {
		if (authenticationRealmName != null) {
			// validate password authentication realm
			AuthenticationRealmRegistry.getInstance().checkIsReferenceable(authenticationRealmName);
		}
		if (secureCommunicationProfileName != null) {
			// validate server profile
			SecureCommunicationProfileRegistry.getInstance().
				checkIsReferenceable(secureCommunicationProfileName);
			// The returned profile is discarded, so this call serves only as a check that a server
			// profile of this name can be obtained after the registry check passes.
			SecureCommunicationServerProfile.get(secureCommunicationProfileName);
		}

		// The page pool is optional; when it is null, the check that page size times page count
		// fits in an int is skipped.
		if (pagePool != null) {
			pagePool.runtimeValidate();
		}
	}

	/**
	 * Called once the version is active, so the registries record that this configuration uses the
	 * realm and profile.
	 */
	void addReferences() {
		if (authenticationRealmName != null) {
			AuthenticationRealmRegistry
					.getInstance()
					.addReferenceFrom(
							makeReferencerKey(getVersion().groupId, getVersion().groupKindId),
							getVersion(), authenticationRealmName);
		}
		if (secureCommunicationProfileName != null) {
			SecureCommunicationProfileRegistry
					.getInstance()
					.addReferenceFrom(
							makeReferencerKey(getVersion().groupId, getVersion().groupKindId),
							getVersion(), secureCommunicationProfileName);
		}
	}

	/**
	 * Must build the same key as addReferences, or the registry will not find the reference to
	 * remove.
	 */
	void removeReferences() {
		if (authenticationRealmName != null) {
			AuthenticationRealmRegistry.getInstance().removeReferenceFrom(
					makeReferencerKey(getVersion().groupId, getVersion().groupKindId),
					authenticationRealmName);
		}
		if (secureCommunicationProfileName != null) {
			SecureCommunicationProfileRegistry.getInstance().removeReferenceFrom(
					makeReferencerKey(getVersion().groupId, getVersion().groupKindId),
					secureCommunicationProfileName);
		}
	}

	/**
	 * For group id "g" and kind "k" the key is "EventFlow client API listener in configuration g,
	 * k".
	 */
	private String makeReferencerKey(String configName, String configType) {
		return MessageFormat.format("EventFlow client API listener in configuration {0}, {1}",
				configName, configType);
	}
}
