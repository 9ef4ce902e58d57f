/*
 * Ties a ConfigurationNotifier's lifetime to the component's configuration phase: it is created
 * after configuration initializes and deleted as a managed object after configuration terminates.
 */
package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.kabira.platform.ManagedObject;
import com.kabira.platform.component.Notifier;

/**
 * This class implements component notification methods for the sbclientapilistener component.
 */
public class ComponentNotifier extends Notifier {

	private ConfigurationNotifier configurationNotifier;

	@Override
	protected void postConfigurationInitialize() {
		configurationNotifier = new ConfigurationNotifier();
	}

	@Override
	protected void postConfigurationTerminate() {
		ManagedObject.delete(configurationNotifier);
	}
}
