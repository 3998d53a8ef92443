package com.wm.artextdc;

import com.wm.app.b2b.server.ACLManager;
import com.wm.app.b2b.server.Server;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;
import com.wm.isextdc.ISExtLogging;
import com.wm.util.Config;

import java.io.File;
import java.io.IOException;

public final class config {
	final static String VERSION_PROPERTY = "watt.com.wm.artextdc.configVersion";

	// Installed configuration version; setup() installs when the stored
	// version is lower.
	final static double CONFIG_VERSION = 1.0;

	/**
	 * Installs the plugin.
	 * 
	 */
	public final static void install(IData pipeline) throws ServiceException {
		ACLManager.setBrowseAclGroup("com.wm.artextdc", "Administrators");
		ACLManager.setReadAclGroup("com.wm.artextdc", "Administrators");
		ACLManager.setWriteAclGroup("com.wm.artextdc", "Administrators");
		ACLManager.setAclGroup("com.wm.artextdc", "Administrators");

		// If saving the ACL map fails, the version property is never written, so setup() installs
		// again on the next init.
		try {
			// Save ACLs
			ACLManager.saveAclMap(new File(Server.getConfDir(),
					"aclmap_sm.cnf"));
		} catch (IOException ex) {

			ISExtLogging.logError(AdapterManager.getResourceMsg("60"), new Object[]{ex.toString()});
			throw new ServiceException(ex);
		}
		
		// Set the Version property so the plugin is marked as 'installed'
		Config.setProperty(VERSION_PROPERTY, Double.toString(CONFIG_VERSION));
		saveConfiguration();
	}

	/**
	 * Uninstalls this plugin.
	 */
	public final static void uninstall(IData pipeline) throws ServiceException {
		// remove the Version property, so it is marked as uninstalled.
		Config.setProperty(VERSION_PROPERTY, null);
		saveConfiguration();
	}

	/**
	 * Saves the server configuration.
	 * 
	 */
	private static void saveConfiguration() throws ServiceException {
		try {
			Server.saveConfiguration();
		} catch (IOException ex) {
			ISExtLogging.logError(AdapterManager.getResourceMsg("61"), new Object[]{ex.toString()});
			
			throw new ServiceException(ex);
		}
	}

	/**
	 * Sets up the initial config state for ARTExtDC.
	 * 
	 */
	static void setup() throws ServiceException {
		String versionString = Config.getProperty(VERSION_PROPERTY);
		double version = 0;
		if (versionString != null) {
			try {
				// An unparseable value leaves version at 0 and triggers an install. For example, a
				// stored "1.0" skips the install, while a missing value, "0.5" or "abc" all
				// install. Raising CONFIG_VERSION forces a reinstall on the next init.
				version = Double.valueOf(versionString);
			} catch (NumberFormatException ex) {
			}
		}
		if (version < CONFIG_VERSION) {
			// install ignores its pipeline, so null is passed.
			install(null);
		}
	}
}
