// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.security;

/**
 * The secure communication profiles, server and client, that the node defines.
 */
public final class SecureCommunicationProfileRegistry extends ReferenceRegistry {
	private static final SecureCommunicationProfileRegistry INSTANCE =
			new SecureCommunicationProfileRegistry();

	private SecureCommunicationProfileRegistry() {
		super("secure communication profile");
	}

	public static SecureCommunicationProfileRegistry getInstance() {
		return INSTANCE;
	}
}
