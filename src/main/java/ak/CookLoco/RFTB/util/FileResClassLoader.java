package ak.CookLoco.RFTB.util;

import ak.CookLoco.RFTB.rftb2.RFTB;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds resources in RFTB's data folder first, so that a message file saved (and edited) there
 * overrides the one in the jar.
 */
public class FileResClassLoader extends ClassLoader {

	public FileResClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	public URL getResource(String name) {
		File file = new File(RFTB.getPlugin().getDataFolder(), name);
		if (file.isFile()) {
			try {
				return file.toURI().toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return super.getResource(name);
	}
}
