// Stand-in for the host runtime.
package com.tibco.ep.dtm.configuration.security;

/**
 * The authentication realms that the node defines.
 */
public final class AuthenticationRealmRegistry extends ReferenceRegistry {
	private static final AuthenticationRealmRegistry INSTANCE = new AuthenticationRealmRegistry();

	private AuthenticationRealmRegistry() {
		super("authentication realm");
	}

	public static AuthenticationRealmRegistry getInstance() {
		return INSTANCE;
	}
}
