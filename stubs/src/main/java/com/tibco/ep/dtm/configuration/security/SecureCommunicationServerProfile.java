// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.security;

import com.kabira.platform.switchconfig.ConfigurationException;

import java.util.HashMap;
import java.util.Map;

/**
 * A secure communication profile that a server may use.
 */
public final class SecureCommunicationServerProfile {
	private static final Map<String, SecureCommunicationServerProfile> PROFILES = new HashMap<>();

	private SecureCommunicationServerProfile() {
	}

	/** Defines a server profile on the node. */
	public static void define(String name) {
		PROFILES.put(name, new SecureCommunicationServerProfile());
		SecureCommunicationProfileRegistry.getInstance().define(name);
	}

	public static SecureCommunicationServerProfile get(String name) throws ConfigurationException {
		SecureCommunicationServerProfile profile = PROFILES.get(name);
		if (profile == null) {
			throw new ConfigurationException("secure communication profile " + name + " is not a server profile");
		}
		return profile;
	}
}
