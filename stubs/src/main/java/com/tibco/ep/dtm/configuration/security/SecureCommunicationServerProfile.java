// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.security;

import com.kabira.platform.switchconfig.ConfigurationException;

import java.util.HashSet;
import java.util.Set;

/**
 * The secure communication profiles that a server may use.
 */
public final class SecureCommunicationServerProfile {
	private static final Set<String> NAMES = new HashSet<>();

	/** Defines a server profile on the node. */
	public static void define(String name) {
		NAMES.add(name);
		SecureCommunicationProfileRegistry.getInstance().define(name);
	}

	public static void get(String name) throws ConfigurationException {
		if (!NAMES.contains(name)) {
			throw new ConfigurationException("secure communication profile " + name + " is not a server profile");
		}
	}
}
