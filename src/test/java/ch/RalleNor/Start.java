/*
 * Builds main, gives the main looper 3 s so the tiles exist, prints the labels and the tile count,
 * then draws the decor view onto a Canvas-backed bitmap. Native graphics mode is what makes that
 * drawing produce real pixels in the PNG.
 */
package ch.RalleNor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The start (README): runs main in Robolectric, prints what the screen shows and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Sends Robolectric's log to standard output, so the app's Log lines appear among the
		// prints.
		ShadowLog.stream = System.out;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Picture: " + activity._labnombre.getObject().getText());
		System.out.println("Grid: " + activity._labgrille.getObject().getText());
		System.out.println("pnlimage holds " + activity._pnlimage.getObject().getChildCount() + " tiles");
		View screen = activity.getWindow().getDecorView();
		// The window has its size only because setup() has laid it out.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
