// Stand-in for the host runtime.
package com.kabira.platform.component;

/**
 * Base of a component's notifier, which the host calls as it starts and stops the component.
 */
public abstract class Notifier {
	protected void postConfigurationInitialize() {
	}

	protected void postConfigurationTerminate() {
	}
}
