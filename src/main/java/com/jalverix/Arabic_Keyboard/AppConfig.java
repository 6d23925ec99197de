package com.jalverix.Arabic_Keyboard;

/**
 * Eagerly created singleton. The private constructor blocks other instances. The label fields are
 * static and shared.
 */
public class AppConfig {
	private static AppConfig instance = new AppConfig();
	public static String secondaryLabel;
	public static String primaryLabel;
	public static String tertiaryLabel;
	/**
	 * Singleton instance.
	 * 
	 * @return A single instance of this class.
	 */
	public static AppConfig getInstance() {
		return instance;
	}

	
	private AppConfig() {

		
	}

}
