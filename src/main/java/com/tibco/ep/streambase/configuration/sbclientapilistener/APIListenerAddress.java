package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.tibco.ep.dtm.configuration.hocon.parser.Configuration;

/**
 * Implements the API listener address configuration group.
 */
public final class APIListenerAddress extends Configuration {
	/**
	 * Default used when the configuration leaves portNumber unset.
	 */
	public static final int DEFAULT_LISTEN_PORT = 0;

	/** Defaults to {@value #DEFAULT_LISTEN_PORT}. */
	public int portNumber = DEFAULT_LISTEN_PORT;
}
