/*
 * Positions views of a puzzle screen at runtime: after scaling all views, it makes an image panel
 * a square 90% of the screen width, centers it, lines up four grid-size buttons in a row from a
 * container's left edge, and centers a label. Later steps read sizes set earlier, so their order
 * matters.
 */
package ch.RalleNor.designerscripts;

public class LS_puzzle {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
			java.util.Map props, 
			java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
			int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlimage").vw.setWidth((int)(((double)width) * 0.90)); 
// Copying the new width keeps the panel square; a 1000-pixel width gives 900 by 900, with left at
// 50.
views.get("pnlimage").vw.setHeight(views.get("pnlimage").vw.getWidth()); 
views.get("pnlimage").vw.setLeft((int)(((double)width) * 0.5-views.get("pnlimage").vw.getWidth() / 2)); 
// Dividing by 4.1 instead of 4 makes the four buttons total about 97.6% of the container width.
views.get("b3x3").vw.setWidth((int)(views.get("pnlbutgrille").vw.getWidth() / 4.1)); 
views.get("b4x4").vw.setWidth((int)(views.get("pnlbutgrille").vw.getWidth() / 4.1)); 
views.get("b5x5").vw.setWidth((int)(views.get("pnlbutgrille").vw.getWidth() / 4.1)); 
views.get("b6x6").vw.setWidth((int)(views.get("pnlbutgrille").vw.getWidth() / 4.1)); 
views.get("b3x3").vw.setLeft(views.get("pnlbutgrille").vw.getLeft()); 
// Each button begins where the previous one ends, so they touch without gaps.
views.get("b4x4").vw.setLeft((int)(views.get("b3x3").vw.getLeft()+views.get("b3x3").vw.getWidth())); 
views.get("b5x5").vw.setLeft((int)(views.get("b4x4").vw.getLeft()+views.get("b4x4").vw.getWidth())); 
views.get("b6x6").vw.setLeft((int)(views.get("b5x5").vw.getLeft()+views.get("b5x5").vw.getWidth())); 
views.get("labgrille").vw.setLeft((int)(((double)width) * 0.5-views.get("labgrille").vw.getWidth() / 2)); 
return;
}
}
