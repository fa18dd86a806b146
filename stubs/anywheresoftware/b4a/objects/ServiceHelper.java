// Stand-in for the B4A runtime's ServiceHelper: this app has no starter service, so an activity always goes on
// with its start at once (true: the caller posts the runnable itself).
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean isMain) {
			return true;
		}
	}
}
