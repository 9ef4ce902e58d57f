// Stand-in for the host runtime.
package com.kabira.platform.switchconfig;

/**
 * Rejects a configuration, with a message that says why.
 */
public class ConfigurationException extends Exception {
	public ConfigurationException(String message) {
		super(message);
	}
}
