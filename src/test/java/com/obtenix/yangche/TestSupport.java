package com.obtenix.yangche;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtenix.stub.StubServer;

import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server and waiting for the app's background requests. */
public class TestSupport {

	public static void startServer() {
		try {
			StubServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
