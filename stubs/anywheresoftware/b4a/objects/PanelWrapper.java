// Stand-in for the B4A runtime's PanelWrapper: a panel whose children have absolute positions.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsoluteLayout;

public class PanelWrapper extends ViewWrapper<AbsoluteLayout> {
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public BitmapDrawable SetBackgroundImageNew(Bitmap bitmap) {
		BitmapDrawable background = new BitmapDrawable(getObject().getResources(), bitmap);
		setBackground(background);
		return background;
	}
}
