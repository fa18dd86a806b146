// Stand-in for the B4A runtime's ViewWrapper: a view whose position and size are its absolute layout params,
// so that a value just set reads back at once.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** A click raises eventName_click where that sub exists. */
	public void setEvents(final BA ba, String eventName) {
		// This stub hooks only the click event, whereas B4A's ViewWrapper also raises LongClick.
		final String click = eventName.toLowerCase(BA.cul) + "_click";
		if (ba.subExists(click)) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, click);
				}
			});
		}
	}

	private AbsoluteLayout.LayoutParams params() {
		return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return params().x;
	}

	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams p = params();
		p.x = left;
		getObject().setLayoutParams(p);
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		AbsoluteLayout.LayoutParams p = params();
		p.y = top;
		getObject().setLayoutParams(p);
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams p = params();
		p.width = width;
		getObject().setLayoutParams(p);
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams p = params();
		p.height = height;
		getObject().setLayoutParams(p);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setBackground(Drawable background) {
		getObject().setBackground(background);
	}
}
