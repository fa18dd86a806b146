// Stand-in for the B4A runtime's Msgbox: this app shows no message box, so none is ever open to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean addToWaitingList) {
	}
}
