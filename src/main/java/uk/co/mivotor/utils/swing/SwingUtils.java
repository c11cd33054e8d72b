/*
 * Static helper that closes the application's splash screen if one is showing and otherwise does
 * nothing.
 */
package uk.co.mivotor.utils.swing;

import java.awt.SplashScreen;

public class SwingUtils {

  private SwingUtils() {
    // No need for an instance
  }

  public static void closeSplashScreen() {
    final SplashScreen splash = SplashScreen.getSplashScreen();

    if (splash != null) {
      splash.close();
    }
  }
}
