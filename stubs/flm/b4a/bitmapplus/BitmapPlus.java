// Stand-in for the B4A BitmapPlus library: cuts a rectangle out of a bitmap.
package flm.b4a.bitmapplus;

import android.graphics.Bitmap;

public class BitmapPlus {
	public Bitmap Crop(Bitmap bitmap, int left, int top, int width, int height) {
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}
}
