/*
 * Builds resource paths for one icon image at four square sizes, largest first.
 */
package uk.co.mivotor.utils.ui;

import java.util.ArrayList;
import java.util.List;

public class AppIcons {

	private AppIcons() {}
	
	public static List<String> getAllFilePaths() {
		
		int[] sizes = {128, 64, 32, 16};
		List<String> filepaths = new ArrayList<>(4);
		for (int i = 0; i < 4; i++) {
			// Size 64, for example, gives "META-INF/icons/frog_64x64.png".
			String filepath = "META-INF/icons/frog_" + sizes[i] + "x" + sizes[i] + ".png";
			filepaths.add(filepath);
		}
		
		return filepaths;
	}
	
}
