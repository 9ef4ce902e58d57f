package com.tibco.ep.streambase.configuration.sbclientapilistener;

import com.kabira.platform.switchconfig.ConfigurationException;
import com.tibco.ep.dtm.configuration.hocon.parser.Configuration;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * Implements the page pool configuration group used by {@link ClientAPIListener}.
 */
public final class PagePool extends Configuration {
	private static final long DEFAULT_PAGE_SIZE = 4096;

	/**
	 * Size of pages to allocate for pooling, in bytes. Defaults to {@value #DEFAULT_PAGE_SIZE}.
	 */
	public long pageSize = DEFAULT_PAGE_SIZE;

	private static final long DEFAULT_MAX_POOLED_BUFFERS = 1024;

	/**
	 * Limits the number of buffers that will remain in the pool. Defaults to
	 * {@value #DEFAULT_MAX_POOLED_BUFFERS}.
	 */
	public long maxPooledBuffers = DEFAULT_MAX_POOLED_BUFFERS;

	private static final int DEFAULT_SLOW_DEQUEUE_CLIENT_WAIT_MILLISECONDS = -1;
	/**
	 * Milliseconds to wait for a slow dequeuing client. Defaults to {@value
	 * #DEFAULT_SLOW_DEQUEUE_CLIENT_WAIT_MILLISECONDS}.
	 */
	public int slowDequeueClientWaitMilliseconds =
			DEFAULT_SLOW_DEQUEUE_CLIENT_WAIT_MILLISECONDS;

	private static final long DEFAULT_MAX_CLIENT_PAGES = 4096;
	/**
	 * Maximum number of pages that a client is allowed to allocate. Defaults to
	 * {@value #DEFAULT_MAX_CLIENT_PAGES}.
	 */
	public long maxClientPages = DEFAULT_MAX_CLIENT_PAGES;

	/**
	 * A maxClientPages of 0 skips the check. Otherwise pageSize times maxClientPages must not
	 * exceed Integer.MAX_VALUE (2147483647).
	 */
	void runtimeValidate() throws ConfigurationException {
		// Insure internal counter does not overflow
		if (maxClientPages != 0) {
			// BigDecimal keeps the product exact where a long multiplication could overflow. The
			// defaults give 4096 × 4096 = 16777216, which passes. A pageSize of 4096 with 524288
			// pages gives 2147483648, one over the limit, and is rejected.
			BigDecimal product = new BigDecimal(maxClientPages).multiply(new BigDecimal(pageSize));

			if (product.compareTo(new BigDecimal(Integer.MAX_VALUE)) > 0) {
				throw new ConfigurationException(MessageFormat.format(
						"Product of page pool page size {0,number,#####} and maximum page count "
								+ "{1,number,###############} exceeds maximum {2,number,##########}",
						pageSize, maxClientPages, Integer.MAX_VALUE));
			}
		}
	}
}
