/*
 * Part of the web-service stand-in: starts RhymeService once when a test run starts, in the test
 * JVM, and stops it when the run ends.
 */
package com.cyvefen.stub;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class RhymeServiceListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		RhymeService.start();
	}

	@Override
	public void testRunFinished(Result result) {
		RhymeService.stop();
	}
}
