package com.soltavel.stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in servers before the tests run (surefire listener). */
public class IniciarServidor extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		ServidorSimulado.iniciar();
		System.setProperty("java.vm.name", "Dalvik"); // Retrofit (and OkHttp) see Android: callbacks run on the main looper, as on a device
	}
}
