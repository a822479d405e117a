package com.drateno.sdkManager;

import com.drateno.gsdk.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Does Unity's part, and no more: starts the app, creates Yodo1SdkManager, calls Initialize(),
 * then each call of the system property unity.calls (";"-separated, method name then arguments),
 * and prints what each call sent to Unity. It answers no screen, so no purchase is paid.
 * mvn -q test -Dtest=UnityExample -Dunity.calls="checkCanPlayAd;playAd;GooglePayPurchase 001"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws Exception {
		AppHarness.launch();
		Yodo1SdkManager manager = new Yodo1SdkManager();
		manager.Initialize();
		int printed = 0;
		for (String call : System.getProperty("unity.calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			Method method = find(words[0], words.length - 1);
			Object[] args = new Object[words.length - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(words[i + 1]) : words[i + 1];
			}
			Object answer = method.invoke(manager, args);
			AppHarness.idle();
			System.out.println("> " + call.trim() + (method.getReturnType() == void.class ? "" : " = " + answer));
			List<String> sent = AppHarness.unity();
			for (; printed < sent.size(); printed++) {
				System.out.println("  UnitySendMessage " + sent.get(printed));
			}
		}
	}

	/** Unity finds a Java method by its name and argument count. */
	private static Method find(String name, int argCount) throws NoSuchMethodException {
		for (Method method : Yodo1SdkManager.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
				return method;
			}
		}
		throw new NoSuchMethodException(name + " with " + argCount + " arguments");
	}
}
