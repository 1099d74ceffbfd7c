package com.soltano.licencing.test;

import java.io.File;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Runs the tests inside one real Equinox a JVM, made of every bundle jar of the test class path.
 * With osgi.parentClassloader=app and bootdelegation=* the bundles load their classes from the
 * class path, so the tests and the bundles share one copy of each class. FrameworkUtil cannot
 * tell such a class's bundle, so this class, registered in META-INF/services, tells it from the
 * location the bundle was installed from.
 */
public class Equinox implements FrameworkUtilHelper {

	private static final String[] FIRST_BUNDLES = { "org.eclipse.equinox.common", "org.apache.felix.scr",
			"org.eclipse.equinox.event", "org.eclipse.core.runtime" };

	private static BundleContext context;

	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		CodeSource source = classFromBundle.getProtectionDomain().getCodeSource();
		if (context == null || source == null) {
			return Optional.empty();
		}
		return Optional.ofNullable(context.getBundle("reference:" + source.getLocation()));
	}

	/**
	 * Starts the framework and every bundle on first use, after the Display of this thread, which
	 * com.soltano.licencing needs for its images.
	 */
	public static synchronized Display start() throws Exception {
		if (context != null) {
			return Display.getCurrent();
		}
		String area = new File("target/equinox").getAbsolutePath();
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.install.area", area);
		properties.put("osgi.configuration.area", area + "/configuration");
		properties.put("osgi.instance.area", area + "/workspace");
		properties.put("osgi.clean", "true");
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		EclipseStarter.setInitialProperties(properties);
		BundleContext framework = EclipseStarter.startup(new String[0], null);
		File frameworkJar = new File(EclipseStarter.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<Bundle> bundles = new ArrayList<Bundle>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File file = new File(entry);
			if (file.isFile() && !file.equals(frameworkJar) && isBundle(file)) {
				bundles.add(framework.installBundle("reference:" + file.toURI().toURL()));
			}
		}
		context = framework;
		// A failure in a dialog's event loop reaches the test instead of being printed and lost.
		Window.setExceptionHandler(t -> {
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new RuntimeException(t);
		});
		Display display = new Display();
		for (String name : FIRST_BUNDLES) {
			for (Bundle bundle : bundles) {
				if (name.equals(bundle.getSymbolicName())) {
					bundle.start();
				}
			}
		}
		for (Bundle bundle : bundles) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				try {
					bundle.start();
				} catch (BundleException e) {
					System.err.println(e.getMessage());
				}
			}
		}
		return display;
	}

	private static boolean isBundle(File file) throws Exception {
		try (JarFile jar = new JarFile(file)) {
			return jar.getManifest() != null
					&& jar.getManifest().getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME) != null;
		}
	}

	/**
	 * The first control of the given type in the visible shells, or among them the button with
	 * the given text.
	 */
	public static <T extends Control> T find(Class<T> type, String buttonText) {
		for (Shell shell : Display.getCurrent().getShells()) {
			if (shell.isVisible()) {
				T found = find(shell, type, buttonText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Control> T find(Control control, Class<T> type, String buttonText) {
		if (type.isInstance(control)
				&& (buttonText == null || buttonText.equals(((Button) control).getText()))) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, buttonText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Presses the button with the given text as the user does, selecting it alone among its
	 * siblings if it is a radio button.
	 */
	public static void click(String buttonText) {
		Button button = find(Button.class, buttonText);
		if ((button.getStyle() & SWT.RADIO) != 0) {
			for (Control sibling : button.getParent().getChildren()) {
				if (sibling instanceof Button) {
					((Button) sibling).setSelection(sibling == button);
				}
			}
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Closes the shells that a test left open.
	 */
	public static void closeShells() {
		for (Shell shell : Display.getCurrent().getShells()) {
			shell.dispose();
		}
	}
}
