// Stand-in for the B4A runtime's CanvasWrapper: only its bitmap wrapper is used here.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Decodes the file and scales it to fit width x height, keeping its aspect ratio when asked. */
		public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio)
				throws IOException {
			Bitmap bitmap;
			try (InputStream in = Common.File.OpenInput(dir, fileName)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
			if (keepAspectRatio) {
				float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
				width = Math.round(bitmap.getWidth() * scale);
				height = Math.round(bitmap.getHeight() * scale);
			}
			setObject(Bitmap.createScaledBitmap(bitmap, width, height, true));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
