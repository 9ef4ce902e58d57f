/*
 * Each test writes listener configurations to numbered temporary files, runs the host over them in
 * order and checks the printed output. write turns "NAME: settings" into a file of the listener's
 * type, and run writes every file before handing all of them to Host.run. Host.run starts the
 * components, delivers each file and finally deactivates everything. assertInOrder then looks for
 * each expected fragment from where the previous one was found, so other text may lie between
 * fragments.
 */
package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.kabira.platform.component.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/**
 * Runs the host stand-in on listener configurations, as the start command does.
 */
public class ClientAPIListenerTest {
	private static final String TYPE = "com.tibco.ep.streambase.configuration.sbclientapilistener";
	/**
	 * The referencer key that the listener is expected to record in the registries' reference
	 * maps.
	 */
	private static final String KEY = "EventFlow client API listener in configuration a, " + TYPE;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void activatesReplacesAndMovesReferences() throws Exception {
		// File 0 activates a and references local and tls-server. File 1, named b, would be a
		// second listener, so the limit of one rejects it. File 2 replaces a without the profile,
		// which empties tls-server's set. Stopping the host then clears local.
		assertInOrder(run("a: authenticationRealmName = local, secureCommunicationProfileName = tls-server,"
						+ " apiListenerAddress.portNumber = 10000", "b:", "a: authenticationRealmName = local"),
				"0: activated", "connectionBacklog = 10", "portNumber = 10000",
				"{local=[" + KEY + "]}", "tls-server=[" + KEY + "]}",
				"1: rejected: At most 1 ClientAPIListener", "2: replaced", "{local=[" + KEY + "]}",
				"tls-server=[]}", "deactivated all", "{local=[]}");
	}

	@Test
	public void pagePoolMayNotOverflow() throws Exception {
		// 4096 × 524288 = 2^31, one past the int maximum; 524287 pages gives 2147479552. The third
		// size only fits a long, but with zero pages the product is zero.
		assertInOrder(run("a: pagePool { pageSize = 4096, maxClientPages = 524288 }",
						"a: pagePool { pageSize = 4096, maxClientPages = 524287 }",
						"a: pagePool { pageSize = 9999999999, maxClientPages = 0 }"),
				"0: rejected: Product of page pool page size 4096 and maximum page count 524288 exceeds "
						+ "maximum 2147483647", "1: activated", "maxPooledBuffers = 1024", "2: replaced");
	}

	@Test
	public void securityNamesMustBeDefined() throws Exception {
		assertInOrder(run("a: authenticationRealmName = nope", "a: secureCommunicationProfileName = nope",
						"a: secureCommunicationProfileName = tls-client", "a:"),
				"0: rejected: authentication realm nope is not defined",
				"1: rejected: secure communication profile nope is not defined",
				"2: rejected: secure communication profile tls-client is not a server profile",
				"3: activated", "{local=[]}", "tls-server=[]}");
	}

	@Test
	public void schemaRejectsWhatItDoesNotDeclare() throws Exception {
		// "x" is a string, which the int-like kind of portNumber rejects.
		assertInOrder(run("a: bogus = 1", "a: apiListenerAddress.portNumber = x"),
				"0: rejected: the schema declares no property ClientAPIListener.bogus",
				"1: rejected: ClientAPIListener.apiListenerAddress.portNumber has a value of the wrong kind");
	}

	@Test
	public void noEventsAfterTerminate() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bytes, true);
		// The components are stopped before delivery, and the test expects no live notifier to
		// remain for the type.
		Host.stop(out, Host.start());
		Host.deliver(out, write(0, "a:"));
		assertInOrder(bytes.toString(), "0: rejected: no component is started for type " + TYPE);
	}

	/** Each configuration is "NAME: listener settings", written to a file named by its place. */
	private String run(String... configurations) throws Exception {
		String[] files = new String[configurations.length];
		for (int i = 0; i < files.length; i++) {
			files[i] = write(i, configurations[i]);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Host.run(new PrintStream(out, true), files);
		return out.toString();
	}

	private String write(int place, String configuration) throws Exception {
		// A limit of 2 keeps any colons in the settings; "b:" yields empty settings.
		String[] parts = configuration.split(":", 2);
		// The file is named by its index, so its path ends in that number and output such as "0:
		// activated" matches.
		File file = folder.newFile(String.valueOf(place));
		Files.writeString(file.toPath(), "name = " + parts[0] + ", type = " + TYPE
				+ ", configuration.ClientAPIListener {" + parts[1] + "}");
		return file.getPath();
	}

	private static void assertInOrder(String out, String... parts) {
		int at = 0;
		for (String part : parts) {
			// The search restarts at the previous match's start, so two equal fragments in a row
			// can match the same occurrence.
			at = out.indexOf(part, at);
			assertTrue(part + " in " + out, at >= 0);
		}
	}
}
