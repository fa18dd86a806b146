// Stand-in for the B4A runtime's LayoutBuilder: loads a layout, binds its views to the activity's fields and
// runs the layout's designer script (ch.RalleNor.designerscripts.LS_<name>.LS_general).
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String file = name.toLowerCase(BA.cul);
		// This stub inflates an Android layout resource with the lowercased name, whereas B4A
		// loads the layout's .bal file.
		int id = ba.context.getResources().getIdentifier(file, "layout", ba.context.getPackageName());
		LayoutInflater.from(ba.context).inflate(id, parent, true);
		Map<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
		bind(ba, parent, views);
		width = parent.getWidth();
		height = parent.getHeight();
		Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + file)
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
						int.class, int.class, float.class)
				.invoke(null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views, width, height,
						Common.Density);
	}

	/** Each view with an id goes into the activity's field _id, with the event name id. */
	private static void bind(BA ba, ViewGroup group, Map<String, ViewWrapperAndAnchor> views) throws Exception {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view.getId() != View.NO_ID) {
				String name = ba.context.getResources().getResourceEntryName(view.getId());
				Field field = ba.activity.getClass().getField("_" + name);
				ViewWrapper<View> wrapper = (ViewWrapper<View>) field.get(ba.activity);
				wrapper.setObject(view);
				wrapper.setEvents(ba, name);
				views.put(name, new ViewWrapperAndAnchor(wrapper));
			}
			if (view instanceof ViewGroup)
				bind(ba, (ViewGroup) view, views);
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view by AutoScale's factor for the activity's size against 320 x 480 dip. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((width + height) / ((320 + 480) * Common.Density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			// This stub scales only position and size, whereas B4A's AutoScaleAll also scales a
			// view's text size.
			v.vw.setLeft((int) (v.vw.getLeft() * scale));
			v.vw.setTop((int) (v.vw.getTop() * scale));
			v.vw.setWidth((int) (v.vw.getWidth() * scale));
			v.vw.setHeight((int) (v.vw.getHeight() * scale));
		}
	}
}
