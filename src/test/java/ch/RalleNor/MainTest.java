/*
 * Runs the puzzle activity main in Robolectric and checks what it shows and saves. start builds a
 * new activity, and idle moves the paused main looper's clock forward, so delayed steps such as
 * cutting the picture into tiles run only when a test asks for them. The touch helpers send motion
 * events straight to a tile's view, always through main.mostCurrent, so after a restart they reach
 * the newest activity. Assertions read main's public fields (labels, panel, tile wrappers, and
 * each tile's home spot in _posx and _posy) and the files it writes under SavedPuzzle. controller
 * keeps the last activity's lifecycle for the save-and-restore test.
 */
package ch.RalleNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPowerManager;

import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<main> controller;

	/**
	 * Creates, starts and resumes a new main, then lets the given seconds of looper time pass.
	 * After 1 s the whole picture is shown but the panel has no tiles yet; the tiles appear only
	 * after 2 more seconds, so tests that move tiles start with 3.
	 */
	private main start(int seconds) {
		controller = Robolectric.buildActivity(main.class).setup();
		idle(seconds);
		return controller.get();
	}

	private static void idle(int seconds) {
		// Runs every task that falls due within that time, so delays posted to the main looper
		// fire here and nowhere else.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static ImageViewWrapper tile(int i) {
		return main.mostCurrent._tiles[i];
	}

	private static boolean touch(int i, int action, int x, int y) {
		// x and y are relative to the tile's own view, and down time, event time and meta state
		// are all 0. The result tells whether the view consumed the event.
		return tile(i).getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger takes tile i by its middle and moves it until its top left corner is at x, y. */
	private static void moveTo(int i, int x, int y) {
		int cx = tile(i).getWidth() / 2, cy = tile(i).getHeight() / 2;
		touch(i, MotionEvent.ACTION_DOWN, cx, cy);
		// Take a tile at left 100 and width 60, grabbed at 30 and sent to 150. The move goes to 30
		// + 150 - 100 = 80, and a tile that follows the finger then has left 150.
		touch(i, MotionEvent.ACTION_MOVE, cx + x - tile(i).getLeft(), cy + y - tile(i).getTop());
	}

	private static void drop(int i, int x, int y) {
		moveTo(i, x, y);
		// The lift is sent at 0, 0, so the move before it decides where the tile ends.
		touch(i, MotionEvent.ACTION_UP, 0, 0);
	}

	private static int loose() {
		// A tile stays enabled until it locks on its spot. At least one must still be loose, or
		// the index runs past the array's end.
		int i = 0;
		while (!tile(i).getEnabled())
			i++;
		return i;
	}

	private static void solve() {
		// Locked tiles are skipped because a disabled tile takes no touch. _nboftiles follows the
		// grid: 9, 16 or 25.
		for (int i = 0; i < main._nboftiles; i++)
			if (tile(i).getEnabled())
				drop(i, main._posx[i], main._posy[i]);
	}

	private static boolean shown(ViewWrapper<?> view) {
		return view.getObject().getVisibility() == View.VISIBLE;
	}

	private static String text(LabelWrapper label) {
		return label.getObject().getText().toString();
	}

	private static int panelCentre(main a) {
		Bitmap picture = ((BitmapDrawable) a._pnlimage.getObject().getBackground()).getBitmap();
		// Equal widths show the picture was sized to the panel, so its centre pixel lines up with
		// the asset's centre pixel.
		assertEquals(a._pnlimage.getWidth(), picture.getWidth());
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	private static int assetCentre(main a, String name) throws Exception {
		// Decoded at the asset's own size. Only the centre pixel is compared, which is how the
		// tests tell 1.png from 2.png.
		Bitmap picture = BitmapFactory.decodeStream(a.getAssets().open(name));
		return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
	}

	private static String saved(main a, String name) throws Exception {
		// Decoded with the platform's default charset.
		return new String(Files.readAllBytes(new File(a.getFilesDir(), "SavedPuzzle/" + name).toPath()));
	}

	@Test
	public void startShowsTheFirstPictureThenItsShuffledTiles() throws Exception {
		main a = start(1);
		assertEquals("# 1 / 120", text(a._labnombre));
		assertEquals("3 x 3", text(a._labgrille));
		assertEquals(0, a._pnlimage.getObject().getChildCount());
		assertEquals(assetCentre(a, "1.png"), panelCentre(a));
		assertEquals(3, a.menuItems.size());
		// The wake lock must be held while the game runs; the save test checks that pausing
		// releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(shown(a._labbravo) || shown(a._butsuivant) || shown(a._pnlbutgrille));
		// After 3 s in all, the picture is cut into the 3 x 3 grid.
		idle(2);
		assertEquals(9, a._pnlimage.getObject().getChildCount());
	}

	@Test
	public void aTileFollowsTheFingerAndLocksOnItsOwnSpot() throws Exception {
		main a = start(3);
		// i is a loose tile and j is the tile now on i's home spot. Once i locks there, j must
		// take i's old place, which is a swap.
		int i = loose(), j = 0, fromX = tile(i).getLeft(), fromY = tile(i).getTop();
		while (tile(j).getLeft() != main._posx[i] || tile(j).getTop() != main._posy[i])
			j++;
		// 10 and 5 pixels off the spot is close enough to snap on release, but until then the tile
		// must follow the finger exactly.
		moveTo(i, main._posx[i] + 10, main._posy[i] + 5);
		assertEquals(main._posx[i] + 10, tile(i).getLeft());
		assertEquals(main._posy[i] + 5, tile(i).getTop());
		touch(i, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(main._posx[i], tile(i).getLeft());
		assertEquals(main._posy[i], tile(i).getTop());
		assertFalse(tile(i).getEnabled());
		assertEquals(fromX, tile(j).getLeft());
		assertEquals(fromY, tile(j).getTop());
		StringBuilder positions = new StringBuilder();
		// The save holds each tile's left and top in index order, each followed by a comma. For
		// example, tile 0 at 0, 0 and tile 1 at 120, 0 make the text start with 0,0,120,0,.
		for (int k = 0; k < 9; k++)
			positions.append(tile(k).getLeft()).append(',').append(tile(k).getTop()).append(',');
		assertEquals(positions.toString(), saved(a, "PuzzleApres.txt"));
		assertFalse(touch(i, MotionEvent.ACTION_DOWN, 1, 1));
	}

	@Test
	public void aDropSnapsOnlyNearTheTilesOwnSpotAndASecondFingerIsIgnored() {
		start(3);
		int i = loose(), w = main._slicewidth, h = main._sliceheight, fromX = tile(i).getLeft(),
				fromY = tile(i).getTop();
		// A drop misses if it lands half a tile right or below the spot, or a third of a tile left
		// or above it. With 120-pixel tiles the misses are at x + 60, x - 40, y + 60 and y - 40.
		int[][] misses = { { main._posx[i] + w / 2, main._posy[i] }, { main._posx[i] - w / 3, main._posy[i] },
				{ main._posx[i], main._posy[i] + h / 2 }, { main._posx[i], main._posy[i] - h / 3 } };
		for (int[] miss : misses) {
			drop(i, miss[0], miss[1]);
			assertEquals(fromX, tile(i).getLeft());
			assertEquals(fromY, tile(i).getTop());
			assertTrue(tile(i).getEnabled());
		}
		// This down event has only one pointer, with id 1 as from a second finger. The tile must
		// neither consume it nor follow the move after it.
		MotionEvent.PointerProperties second = new MotionEvent.PointerProperties();
		second.id = 1;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		assertFalse(tile(i).getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
				new MotionEvent.PointerProperties[] { second }, new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1,
				0, 0, 0, 0)));
		touch(i, MotionEvent.ACTION_MOVE, w, h);
		assertEquals(fromX, tile(i).getLeft());
		// This drop is just inside both limits (x - 39 and y + 59 for 120-pixel tiles), so it
		// snaps.
		drop(i, main._posx[i] - w / 3 + 1, main._posy[i] + h / 2 - 1);
		assertEquals(main._posx[i], tile(i).getLeft());
		assertEquals(main._posy[i], tile(i).getTop());
	}

	@Test
	public void solvingShowsBravoTheNextButtonAndTheGridButtons() throws Exception {
		main a = start(3);
		assertFalse(shown(a._labbravo) || shown(a._butsuivant) || shown(a._pnlbutgrille));
		solve();
		assertTrue(shown(a._labbravo) && shown(a._butsuivant) && shown(a._pnlbutgrille));
		assertEquals("BRAVO !!", text(a._labbravo));
		assertFalse(shown(a._labrecom));
	}

	@Test
	public void aGridButtonSetsTheGridLabelAndLeavesThePuzzle() throws Exception {
		main a = start(3);
		solve();
		int left = tile(4).getLeft();
		// The grid button only sets the label; the solved 3 x 3 tiles stay where they are until
		// Next is pressed.
		a._b4x4.getObject().performClick();
		assertEquals("4 x 4", text(a._labgrille));
		assertEquals(9, a._pnlimage.getObject().getChildCount());
		assertEquals(left, tile(4).getLeft());
	}

	@Test
	public void theNextButtonShowsTheNextPictureThenCutsItInTheChosenGrid() throws Exception {
		main a = start(3);
		solve();
		a._b5x5.getObject().performClick();
		a._butsuivant.getObject().performClick();
		assertEquals("# 2 / 120", text(a._labnombre));
		assertEquals(assetCentre(a, "2.png"), panelCentre(a));
		// Makes sure the two pictures differ at the centre; otherwise the check before would prove
		// nothing.
		assertNotEquals(assetCentre(a, "1.png"), panelCentre(a));
		assertFalse(shown(a._butsuivant));
		idle(2);
		assertEquals(25, a._pnlimage.getObject().getChildCount());
		// Each tile is a square a fifth of the panel wide, e.g. 120 for a 600-pixel panel. Every
		// cell number left/side + 5 * top/side, from 0 to 24, must occur exactly once.
		int side = a._pnlimage.getWidth() / 5;
		Set<Integer> cells = new HashSet<Integer>();
		for (int i = 0; i < 25; i++) {
			assertEquals(side, tile(i).getWidth());
			assertEquals(side, tile(i).getHeight());
			assertEquals(0, tile(i).getLeft() % side + tile(i).getTop() % side);
			cells.add(tile(i).getLeft() / side + 5 * (tile(i).getTop() / side));
		}
		assertEquals(25, cells.size());
	}

	@Test
	public void theLastPictureEndsAndTheRestartLabelStartsAgain() throws Exception {
		main a = start(3);
		solve();
		// This current picture name makes Next go to the 120th picture, which is the last.
		main._nomim = "119.png";
		a._butsuivant.getObject().performClick();
		idle(2);
		assertEquals("# 120 / 120", text(a._labnombre));
		assertEquals("Fini !", text(a._labbravo));
		assertFalse(shown(a._labrecom));
		solve();
		assertTrue(shown(a._labbravo) && shown(a._labrecom));
		assertFalse(shown(a._butsuivant) || shown(a._pnlbutgrille));
		a._labrecom.getObject().performClick();
		assertEquals("# 1 / 120", text(a._labnombre));
		assertEquals("3 x 3", text(a._labgrille));
		assertEquals(assetCentre(a, "1.png"), panelCentre(a));
		idle(2);
		assertEquals(9, a._pnlimage.getObject().getChildCount());
		assertFalse(shown(a._labrecom) || shown(a._labbravo));
	}

	@Test
	public void leavingSavesTheGameAndReturningRestoresIt() throws Exception {
		main a = start(3);
		solve();
		a._b4x4.getObject().performClick();
		a._butsuivant.getObject().performClick();
		idle(3);
		int i = loose();
		drop(i, main._posx[i], main._posy[i]);
		String positions = saved(a, "PuzzleApres.txt");
		boolean[] locked = new boolean[16];
		for (int k = 0; k < 16; k++)
			locked[k] = !tile(k).getEnabled();
		// Pausing must finish main, release the wake lock and write the current picture's name.
		controller.pause();
		assertTrue(a.isFinishing());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("2.png", saved(a, "NomImage.txt"));
		controller.stop().destroy();
		// One second is enough here: the saved game must come back with its tiles at once, without
		// the shuffle delay.
		main b = start(1);
		assertEquals("# 2 / 120", text(b._labnombre));
		assertEquals("4 x 4", text(b._labgrille));
		for (int k = 0; k < 16; k++) {
			assertEquals(locked[k], !tile(k).getEnabled());
			assertEquals(b._pnlimage.getObject(), tile(k).getObject().getParent());
		}
		assertEquals(positions, saved(b, "PuzzleApres.txt"));
		// A restored tile must still snap and lock, which shows its touch handling is wired up
		// again.
		i = loose();
		drop(i, main._posx[i], main._posy[i]);
		assertFalse(tile(i).getEnabled());
	}

	@Test
	public void theMenuRatesSharesAndShowsTheOtherApps() {
		main a = start(1);
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// The items come in menu order. null marks the share item, which opens a chooser instead
		// of a link.
		String[] expected = { "market://details?id=ch.RalleNor", null,
				"https://play.google.com/store/apps/developer?id=ExampleDeveloper" };
		for (int k = 0; k < 3; k++) {
			((RoboMenuItem) menu.getItem(k)).click();
			// Runs what is already due on the looper, so the click's started activity is recorded
			// before it is read.
			idle(0);
			Intent started = shadowOf(a).getNextStartedActivity();
			if (expected[k] == null) {
				assertEquals(Intent.ACTION_CHOOSER, started.getAction());
				assertEquals("Partager via", started.getStringExtra(Intent.EXTRA_TITLE));
				Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_SEND, send.getAction());
				assertEquals("text/plain", send.getType());
				assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=ch.RalleNor&hl=fr"));
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(expected[k], started.getDataString());
			}
		}
	}
}
