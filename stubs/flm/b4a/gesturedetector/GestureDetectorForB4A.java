// Stand-in for the B4A GestureDetector library: every touch on the view raises <prefix>_ontouch(action, x, y,
// event) with the view as sender; the sub's answer tells whether the touch was consumed.
package flm.b4a.gesturedetector;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
	public void SetOnGestureListener(final BA ba, View view, String eventPrefix) {
		final String event = eventPrefix.toLowerCase(BA.cul) + "_ontouch";
		// Only ontouch is raised; the library also raises gesture events such as onfling.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				return Boolean.TRUE.equals(ba.raiseEvent(v, event, e.getAction(), e.getX(), e.getY(), e));
			}
		});
	}

	public int getPID(MotionEvent event, int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}
}
