// Stand-in for the B4A runtime's Common keywords, which no registry serves: only those that this app calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	private static final Random random = new Random();

	/** Files in the app's assets (getDirAssets) or in real folders. */
	public static class File {
		private static final String ASSETS = "AssetsDir";

		public String getDirAssets() {
			return ASSETS;
		}

		public String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public InputStream OpenInput(String dir, String fileName) throws IOException {
			if (dir.equals(ASSETS))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public boolean IsDirectory(String dir, String fileName) {
			return new java.io.File(dir, fileName).isDirectory();
		}

		public void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}

		public void WriteString(String dir, String fileName, String text) throws IOException {
			Files.write(new java.io.File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}

		public String ReadString(String dir, String fileName) throws IOException {
			try (InputStream in = OpenInput(dir, fileName)) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
	}

	public static class Regex {
		public String[] Split(String pattern, String text) {
			return text.split(pattern);
		}
	}

	/** A percentage of the activity's width, in pixels. */
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
			boolean keepAspectRatio) throws IOException {
		CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
		bitmap.InitializeResize(dir, fileName, width, height, keepAspectRatio);
		return bitmap;
	}

	/** A random integer from min up to max, max excluded. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** Resumes the sub on the main looper after the delay, unless its activity is paused or gone by then. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				WeakReference<BA> current = ba.sharedProcessBA.activityBA;
				if (ba.isActivityPaused() || current == null || current.get() != ba)
					return;
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	public static void StartActivity(BA ba, Object intent) {
		// This stub accepts only an Intent (the cast fails on anything else), whereas B4A's
		// StartActivity also accepts an activity module.
		ba.sharedProcessBA.activityBA.get().activity.startActivity((Intent) intent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}
}
