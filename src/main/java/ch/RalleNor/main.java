/*
 * Runs a drag-and-drop picture puzzle on Android through the B4A runtime. The lifecycle methods
 * create one process-wide BA and, once the first layout is measured, a per-activity BA, then raise
 * activity_create. That routine either cuts a bundled image into a grid of tiles and shuffles
 * them, or restores a saved game from internal storage. Tiles are moved by touch in
 * _gesture_ontouch; a tile dropped near its home cell snaps there and is disabled, and
 * _verifbonnepos counts disabled tiles to decide which labels and buttons to show. Game state sits
 * in static fields and in view wrappers reached through mostCurrent, and after every check
 * _sauvegarder writes the three files that _charger reads back.
 */
package ch.RalleNor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;

import flm.b4a.bitmapplus.BitmapPlus;
import flm.b4a.gesturedetector.GestureDetectorForB4A;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; null means no
	 * instance is visible, which is what isAnyActivityVisible reports.
	 */
	public static main mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a non-zero width; once true, any further
	 * posted WaitForLayout runs return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; passed to that
	 * event as FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so _process_globals runs once per process, even when the
     * activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance, so the
	 * static game fields survive recreation of the activity.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout; stays null before that, which onResume uses to tell
	 * the first resume from later ones.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem during activity_create and turned into real menu entries in
     * onCreateOptionsMenu; null means no items were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes that
     * instance if it still exists.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * BA as paused.
     */
    public static boolean dontPause;
    

	public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached subExists results, null until the first key event asks; the lookup is then reused for
	 * every later event.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before any B4A event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is answered with true at once and the
			// activity_keypress event is raised later from a posted HandleKeyDelayed, which
			// finishes the activity if the handler returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				// A null or true result consumes the key; false on the back key closes the
				// activity, and false on any other key falls through to the default handling.
				if (res == null || res == true)
					return true;
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same result rule as onKeyDown: null or true consumes the key-up, false passes it to
			// the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	 /**
	  * Carries a back-key code to the main handler so activity_keypress runs after onKeyDown has
	  * returned; its result rule matches onKeyDown.
	  */
	 private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
        mostCurrent = this;
		// The first creation in the process builds processBA on the application context, loads the
		// event subs of this class and records the display density for later scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "ch.RalleNor", "ch.RalleNor.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The BA counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the previous instance's activity BA reference; afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is handed to the starter helper; when the call returns true,
        // the polling is started here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the root layout still has width 0; once it is measured, it
	 * pins the layout params to that size and runs afterFirstLayout for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params so the root layout keeps the size
			// the views will be laid out against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the global initialisers, raises activity_create and
	 * then the first resume; returns early if another instance has become mostCurrent, at the
	 * start or after create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ch.RalleNor", "ch.RalleNor.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from the
        // start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ch.RalleNor.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: _process_globals creates _wakelock and _globals creates the view
        // wrappers, and the Create routine uses both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current; in that case no
		// resume is raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection on API 11 and later, so menu items added
        // during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Creates the list on first use; items keep the order in which they were added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}   
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection errors are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true replaces the whole menu building below.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, so an item added as "NoterAppli" raises
			// "noterappli_click", which reaches _noterappli_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so the menu is shown, whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventname>_click" with the item title as sender, and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override
	public void onPause() {
		super.onPause();
        // Returns before afterFirstLayout has run (_activity still null) or when a newer instance
        // is current, so only the live instance raises activity_pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent marks that no instance is visible until the next onResume.
            mostCurrent = null;
        }
        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Nothing is left to finish once this instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The first resume of an instance is raised by afterFirstLayout; a ResumeMessage is posted
        // only when activityBA already exists, which means a later resume.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs, checking again after logging.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Created once per process by _process_globals, taken in the Create routine and released in
     * _activity_pause.
     */
    public static Phone.PhoneWakeState _wakelock = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passes the result to the BA first, then to the hook with only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs _globals, which replaces every game field and view wrapper with a fresh one for
		// this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // grantResults is read at the same index as permissions, so both arrays are expected to
        // have the same length.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    
public Common __c = null;
public Phone _phone1 = null;
/**
 * Holds "DirAssets" after create and is saved to and restored from NomDossier.txt; images are
 * always loaded from the assets folder.
 */
public static String _dossier = "";
/**
 * Indexed by tile number, which is the tile's home cell in row-major order; each tile's tag holds
 * the same number.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper[] _tiles = null;
/**
 * Equals _nbcols * _nbligs, for example 9 on a 3 x 3 grid.
 */
public static int _nboftiles = 0;
public static int _nbcols = 0;
public static int _nbligs = 0;
/**
 * Pixel size of one tile, set by _instalimage from the resized bitmap.
 */
public static int _sliceheight = 0;
public static int _slicewidth = 0;
/**
 * Home position of each tile inside _pnlimage; a tile is solved when its left and top equal these
 * values.
 */
public static int[] _posx = null;
public static int[] _posy = null;
/**
 * Shuffle order: entry k is the number of the tile drawn in grid cell k; it holds k for every tile
 * before the shuffle.
 */
public static int[] _tagtuile = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable[] _bd = null;
/**
 * One gesture detector per tile number, attached with the event prefix "Gesture".
 */
public flm.b4a.gesturedetector.GestureDetectorForB4A[] _gd = null;
/**
 * Position of the dragged tile at finger-down; the tile returns there if it does not snap, and a
 * displaced tile is moved there.
 */
public static int _posxorigin = 0;
public static int _posyorigin = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimage = null;
public CanvasWrapper.BitmapWrapper _bmp1 = null;
/**
 * Pointer id seen at the last ACTION_DOWN; any non-zero id makes down and move events be ignored.
 */
public static int _pointrid = 0;
/**
 * Image file name of the form "<number>.png"; the number is parsed from the text before the dot.
 */
public static String _nomim = "";
public static int _nroimage = 0;
/**
 * Set to 120 in _globals; reaching this image number ends the game with "Fini !".
 */
public static int _totimages = 0;
public ButtonWrapper _b3x3 = null;
public ButtonWrapper _b4x4 = null;
public ButtonWrapper _b5x5 = null;
public ButtonWrapper _b6x6 = null;
public ButtonWrapper _butsuivant = null;
public LabelWrapper _labnombre = null;
public ColorDrawable _cd = null;
public BitmapPlus _bp = null;
public LabelWrapper _labrecom = null;
public LabelWrapper _labbravo = null;
public LabelWrapper _labgrille = null;
public PanelWrapper _pnlbutgrille = null;
/**
 * Starts the Create state machine; the call returns at the first Sleep and the rest runs when the
 * timer resumes it.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_create: each case sets the next state before its work, Sleep saves
 * the state and returns, and the later resume call continues from that case until state -1 ends
 * it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(ch.RalleNor.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
ch.RalleNor.main parent;
boolean _firsttime;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Locks portrait orientation, then loads the layout that fills the view wrappers used below.
mostCurrent._phone1.SetScreenOrientation(processBA,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
mostCurrent._activity.LoadLayout("Puzzle",mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Noter l'application"),"NoterAppli");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Partager l'application"),"PartagerAppli");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Autres applications"),"AutreApplis");
// Holds a wake lock from here until _activity_pause releases it.
_wakelock.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_dossier = "DirAssets";
// Completion widgets stay hidden until _verifbonnepos shows them.
mostCurrent._labbravo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 6;
// No saved game: start a new puzzle, otherwise restore the saved one
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"/SavedPuzzle")==anywheresoftware.b4a.keywords.Common.False) { 
// State 3 starts a new game at image 1, state 5 restores the saved one, and both end in state 6.
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
_nomim = "1.png";
// For "1.png" the dot is at index 1, the prefix "1" parses to 1 and the label reads "# 1 / 120".
_index = _nomim.indexOf(".");
_nroimage = (int) (Double.parseDouble(_nomim.substring(0,_index)));
mostCurrent._labnombre.setText(BA.ObjectToCharSequence(("# ")+BA.NumberToString(_nroimage)+(" / ")+BA.NumberToString(_totimages)));
_nbcols = 3;
_nbligs = 3;
_nboftiles = _nbcols*_nbligs;
// The whole image is shown as the panel background for 2 seconds before _instalpuzzle covers it
// and shuffles the tiles.
_instalimage();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,2000);
this.state = 7;
return;
case 7:
this.state = 6;
_instalpuzzle();
 if (true) break;

case 5:
this.state = 6;
_charger();
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Saves only when the panel wrapper has been initialized, releases the wake lock and then finishes
 * the activity, so each pause closes the game and the next launch restores it through _charger.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._pnlimage.IsInitialized()) { 
_sauvegarder();};
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _autreapplis_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/developer?id=ExampleDeveloper");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.getObject());
return "";
}
/**
 * The grid buttons only set the column and row counts and the label; the new size is used from the
 * next image, when _butsuivant_click recomputes _nboftiles.
 */
public static String  _b3x3_click() throws Exception{
_nbcols = 3;
_nbligs = 3;
mostCurrent._labgrille.setText(BA.ObjectToCharSequence(BA.NumberToString(_nbcols)+" x "+BA.NumberToString(_nbligs)));
return "";
}
public static String  _b4x4_click() throws Exception{
_nbcols = 4;
_nbligs = 4;
mostCurrent._labgrille.setText(BA.ObjectToCharSequence(BA.NumberToString(_nbcols)+" x "+BA.NumberToString(_nbligs)));
return "";
}
public static String  _b5x5_click() throws Exception{
_nbcols = 5;
_nbligs = 5;
mostCurrent._labgrille.setText(BA.ObjectToCharSequence(BA.NumberToString(_nbcols)+" x "+BA.NumberToString(_nbligs)));
return "";
}
public static String  _b6x6_click() throws Exception{
_nbcols = 6;
_nbligs = 6;
mostCurrent._labgrille.setText(BA.ObjectToCharSequence(BA.NumberToString(_nbcols)+" x "+BA.NumberToString(_nbligs)));
return "";
}
/**
 * Hides the completion widgets, moves to the next image number and sets up that image with the
 * grid size last chosen.
 */
public static void  _butsuivant_click() throws Exception{
ResumableSub_ButSuivant_Click rsub = new ResumableSub_ButSuivant_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ButSuivant_Click extends BA.ResumableSub {
public ResumableSub_ButSuivant_Click(ch.RalleNor.main parent) {
this.parent = parent;
}
ch.RalleNor.main parent;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._labbravo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
// For "7.png" the prefix parses to 7 and _nroimage becomes 8.
_index = _nomim.indexOf(".");
// Move on to the next image number
_nroimage = (int) ((Double.parseDouble(_nomim.substring(0,_index))+1));
if (true) break;

case 1:
this.state = 4;
// An image is set up only while the new number is at most _totimages; past 120 the routine ends
// with nothing changed.
if (_nroimage<(_totimages+1)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._labnombre.setText(BA.ObjectToCharSequence(("# ")+BA.NumberToString(_nroimage)+(" / ")+BA.NumberToString(_totimages)));
// Builds the file name from the number, for example 8 gives "8.png".
_nomim = BA.NumberToString(_nroimage)+".png";
_nboftiles = _nbcols*_nbligs;
_instalimage();
// Same 2-second view of the whole image as in create, resumed at state 5 to shuffle.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,2000);
this.state = 5;
return;
case 5:
this.state = 4;
_instalpuzzle();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;

            }
        }
    }
}
/**
 * Restores a saved game: reads the tile positions, derives the grid size, reads the image name,
 * lets _instalimage crop the tiles and home positions, then adds each tile at its saved position
 * instead of shuffling.
 */
public static String  _charger() throws Exception{
String _lignes = "";
String[] _objet = null;
int[] _pox = null;
int[] _poy = null;
int _i = 0;
int _index = 0;
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
_lignes = "";
_objet = new String[0];
java.util.Arrays.fill(_objet,"");
_lignes = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","PuzzleApres.txt");
_objet = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_lignes);
// The saved file holds a left,top pair per tile
_nboftiles = (int) (_objet.length/(double)2);
// The grid is taken as square: 32 values give 16 tiles, and 16 / Sqrt(16) = 4 columns and 4 rows.
_nbcols = (int) (_nboftiles/(double)(anywheresoftware.b4a.keywords.Common.Sqrt(_nboftiles)));
_nbligs = (int) (_nboftiles/(double)(anywheresoftware.b4a.keywords.Common.Sqrt(_nboftiles)));
_dossier = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","NomDossier.txt");
_nomim = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","NomImage.txt");
_instalimage();
// A solid colour drawable replaces the full-image background set by _instalimage.
mostCurrent._cd.Initialize(0xff003f92,0);
mostCurrent._pnlimage.setBackground(mostCurrent._cd.getObject());
_pox = new int[_nboftiles];
;
_poy = new int[_nboftiles];
;
{
final int step36 = 2;
final int limit36 = _objet.length-1;
// Values are read in pairs: index i holds a left and i + 1 a top for tile i / 2, so i = 4 fills
// tile 2.
for (_i = 0 ; _i <= limit36; _i += step36) {
_pox[(int) (_i/(double)2)] = (int)(Double.parseDouble(_objet[_i]));
_poy[(int) (_i/(double)2)] = (int)(Double.parseDouble(_objet[_i+1]));
 }
};
mostCurrent._pnlimage.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent(5,mostCurrent.activityBA));
{
final int step43 = 1;
final int limit43 = _nboftiles-1;
for (_i = 0 ; _i <= limit43; _i += step43) {
// Tile i goes back to the position saved for it, and its detector sends touches to
// _gesture_ontouch.
mostCurrent._pnlimage.AddView(mostCurrent._tiles[_i].getObject(),_pox[_i],_poy[_i],_slicewidth,_sliceheight);
mostCurrent._gd[_i].SetOnGestureListener(processBA,mostCurrent._tiles[_i].getObject(),"Gesture");
 }
};
_index = _nomim.indexOf(".");
_nroimage = (int) (Double.parseDouble(_nomim.substring(0,_index)));
mostCurrent._labnombre.setText(BA.ObjectToCharSequence(("# ")+BA.NumberToString(_nroimage)+(" / ")+BA.NumberToString(_totimages)));
// On the last image the completion text becomes "Fini !" and the restart label is shown instead of
// the next button.
if (_nroimage==_totimages) { 
mostCurrent._labbravo.setText(BA.ObjectToCharSequence("Fini !"));
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// Locks tiles already at home, updates the widgets and writes the state back to disk.
_verifbonnepos();
return "";
}
/**
 * Drags the tile that sent the touch: its tag gives the tile number, and it is brought to the
 * front so it draws above the others; returning true keeps the events coming, false ignores them.
 */
public static boolean  _gesture_ontouch(int _action,float _x,float _y,Object _motionevent) throws Exception{
Reflection _r = null;
anywheresoftware.b4a.objects.ImageViewWrapper _tile = null;
int _tilenumber = 0;
int _counter = 0;
_r = new Reflection();
_tile = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tilenumber = (int)(BA.ObjectToNumber(((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(_tile, (ImageView) Common.Sender(mostCurrent.activityBA))).getTag()));
_r.Target = mostCurrent._tiles[_tilenumber].getObject();
_r.RunMethod("bringToFront");
switch (_action) {
case MotionEvent.ACTION_DOWN: {
// Only the first pointer starts a drag; the tile's position at this moment becomes the origin for
// the drop.
_pointrid = mostCurrent._gd[_tilenumber].getPID((android.view.MotionEvent)(_motionevent),0);
// Ignore additional fingers
if (_pointrid>0) { 
return anywheresoftware.b4a.keywords.Common.False;};
_posxorigin = mostCurrent._tiles[_tilenumber].getLeft();
_posyorigin = mostCurrent._tiles[_tilenumber].getTop();
break; }
case MotionEvent.ACTION_UP: {
// Snap the tile into place when dropped close to its correct position
if (mostCurrent._tiles[_tilenumber].getLeft()+(_slicewidth/(double)3)>_posx[_tilenumber] && mostCurrent._tiles[_tilenumber].getLeft()<_posx[_tilenumber]+(_slicewidth/(double)2)) { 
// With slices of 90 x 90 a tile snaps when its left lies strictly between home - 30 and home + 45
// and its top lies in the same band, so a snapped tile is moved exactly home and disabled.
if (mostCurrent._tiles[_tilenumber].getTop()+(_sliceheight/(double)3)>_posy[_tilenumber] && mostCurrent._tiles[_tilenumber].getTop()<_posy[_tilenumber]+(_sliceheight/(double)2)) { 
mostCurrent._tiles[_tilenumber].setLeft(_posx[_tilenumber]);
mostCurrent._tiles[_tilenumber].setTop(_posy[_tilenumber]);
mostCurrent._tiles[_tilenumber].setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// A movable tile lying on the spot just taken goes back to where the dropped tile came from
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tiles[_tilenumber].getEnabled())) { 
{
final int step52 = 1;
final int limit52 = _nboftiles-1;
for (_counter = 0 ; _counter <= limit52; _counter += step52) {
// Only enabled tiles sitting exactly at the snapped tile's home are moved, to the origin the
// dropped tile came from.
if ((mostCurrent._tiles[_counter].getEnabled()==anywheresoftware.b4a.keywords.Common.True) && (mostCurrent._tiles[_counter].getLeft()==_posx[_tilenumber]) && (mostCurrent._tiles[_counter].getTop()==_posy[_tilenumber])) {
mostCurrent._tiles[_counter].setLeft(_posxorigin);
mostCurrent._tiles[_counter].setTop(_posyorigin);
 };
 }
};
 };
// A tile that did not snap is still enabled and returns to where the drag began.
if (mostCurrent._tiles[_tilenumber].getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._tiles[_tilenumber].setLeft(_posxorigin);
mostCurrent._tiles[_tilenumber].setTop(_posyorigin);
 };
// Each drop rechecks all tiles and saves the board.
_verifbonnepos();
 break; }
case MotionEvent.ACTION_MOVE: {
if (_pointrid>0) { 
return anywheresoftware.b4a.keywords.Common.False;};
// x and y are relative to the tile, so the tile is shifted to keep its centre under the finger:
// with width 90 and x = 60 it moves 15 pixels right.
mostCurrent._tiles[_tilenumber].setLeft((int) (mostCurrent._tiles[_tilenumber].getLeft()+_x-(mostCurrent._tiles[_tilenumber].getWidth()/(double)2)));
mostCurrent._tiles[_tilenumber].setTop((int) (mostCurrent._tiles[_tilenumber].getTop()+_y-(mostCurrent._tiles[_tilenumber].getHeight()/(double)2)));
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets every game value and creates new wrappers; the tile arrays hold 49 entries, enough for a
 * 7 x 7 grid.
 */
public static String  _globals() throws Exception{
mostCurrent._phone1 = new Phone();
_dossier = "";
_nboftiles = 0;
_nbcols = 0;
_nbligs = 0;
_sliceheight = 0;
_slicewidth = 0;
mostCurrent._tiles = new ImageViewWrapper[49];
{
int length = mostCurrent._tiles.length;
for (int i = 0;i < length;i++) {
mostCurrent._tiles[i] = new ImageViewWrapper();
}
}
;
_posx = new int[49];
_posy = new int[49];
_tagtuile = new int[49];
mostCurrent._bd = new BitmapDrawable[49];
{
int length = mostCurrent._bd.length;
for (int i = 0;i < length;i++) {
mostCurrent._bd[i] = new BitmapDrawable();
}
}
;
mostCurrent._gd = new GestureDetectorForB4A[49];
{
int length = mostCurrent._gd.length;
for (int i = 0;i < length;i++) {
mostCurrent._gd[i] = new GestureDetectorForB4A();
}
}
;
_posxorigin = 0;
_posyorigin = 0;
mostCurrent._pnlimage = new PanelWrapper();
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
_pointrid = 0;
_nomim = "";
_nroimage = 0;
_totimages = 120;
mostCurrent._b3x3 = new ButtonWrapper();
mostCurrent._b4x4 = new ButtonWrapper();
mostCurrent._b5x5 = new ButtonWrapper();
mostCurrent._b6x6 = new ButtonWrapper();
mostCurrent._butsuivant = new ButtonWrapper();
mostCurrent._labnombre = new LabelWrapper();
mostCurrent._cd = new ColorDrawable();
mostCurrent._bp = new BitmapPlus();
mostCurrent._labrecom = new LabelWrapper();
mostCurrent._labbravo = new LabelWrapper();
mostCurrent._labgrille = new LabelWrapper();
mostCurrent._pnlbutgrille = new PanelWrapper();
return "";
}
public static String  _instalimage() throws Exception{
int _tile = 0;
int _col = 0;
int _row = 0;
mostCurrent._pnlimage.RemoveAllViews();
// The panel is a square 90% of the screen width, inset 5% from the left, and shows the whole
// scaled image as its background.
mostCurrent._pnlimage.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(90,mostCurrent.activityBA));
mostCurrent._pnlimage.setHeight(mostCurrent._pnlimage.getWidth());
mostCurrent._pnlimage.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent(5,mostCurrent.activityBA));
mostCurrent._pnlimage.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_nomim,mostCurrent._pnlimage.getWidth(),mostCurrent._pnlimage.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()).setGravity(android.view.Gravity.CENTER);
// The same image is loaded at the panel size as the source bitmap for cropping.
mostCurrent._bmp1.InitializeResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_nomim,mostCurrent._pnlimage.getWidth(),mostCurrent._pnlimage.getHeight(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labgrille.setText(BA.ObjectToCharSequence(BA.NumberToString(_nbcols)+" x "+BA.NumberToString(_nbligs)));
// Integer division: a 900-pixel bitmap gives slices of 300 on 3 columns and 225 on 4.
_slicewidth = (int) (mostCurrent._bmp1.getWidth()/(double)_nbcols);
_sliceheight = (int) (mostCurrent._bmp1.getHeight()/(double)_nbligs);
// Cut the image into tiles and remember each tile's correct position
{
final int limitRow = _nbligs-1;
for (_row = 0 ; _row <= limitRow; _row++) {
for (_col = 0 ; _col <= _nbcols-1; _col++) {
// Row-major numbering: with 3 columns, row 1 column 2 is tile 5, whose home is (600, 300) with
// 300-pixel slices.
_tile = _nbcols*_row+_col;
_posx[_tile] = _slicewidth*_col;
_posy[_tile] = _sliceheight*_row;
mostCurrent._bd[_tile].Initialize(mostCurrent._bp.Crop(mostCurrent._bmp1.getObject(),_posx[_tile],_posy[_tile],_slicewidth,_sliceheight));
// The tiles get no event name of their own; touches reach them through the gesture detectors.
mostCurrent._tiles[_tile].Initialize(mostCurrent.activityBA,"");
mostCurrent._tiles[_tile].setBackground(mostCurrent._bd[_tile].getObject());
mostCurrent._tiles[_tile].setTag(_tile);
// Resets the shuffle order to identity before every new image.
_tagtuile[_tile] = _tile;
 }
 }
};
return "";
}
/**
 * Covers the image with a solid background and adds the tiles in shuffled order, each drawn in a
 * cell that may differ from its home.
 */
public static String  _instalpuzzle() throws Exception{
int _tile = 0;
int _newtile = 0;
int _col = 0;
int _row = 0;
int _h = 0;
int _temp = 0;
mostCurrent._pnlimage.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(90,mostCurrent.activityBA));
mostCurrent._pnlimage.setHeight(mostCurrent._pnlimage.getWidth());
mostCurrent._pnlimage.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent(5,mostCurrent.activityBA));
mostCurrent._cd.Initialize(0xff003f92,0);
mostCurrent._pnlimage.setBackground(mostCurrent._cd.getObject());
// Upper bound for the random pick; it stays at the tile count throughout the shuffle.
_h = _nboftiles;
{
final int step166 = 1;
final int limit166 = _nbligs-1;
for (_row = 0 ; _row <= limit166; _row += step166) {
{
final int step168 = 1;
final int limit168 = _nbcols-1;
for (_col = 0 ; _col <= limit168; _col += step168) {
_tile = _col+_row*_nbcols;
// Shuffle: swap with a random tile not yet placed
_newtile = anywheresoftware.b4a.keywords.Common.Rnd(_tile,_h);
// Rnd picks from _tile up to but not including _h, so each cell swaps with itself or a later
// entry, a Fisher-Yates shuffle; on a 3 x 3 grid cell 0 might receive tile 6 at (0, 0).
_temp = _tagtuile[_tile];
_tagtuile[_tile] = _tagtuile[_newtile];
_tagtuile[_newtile] = _temp;
mostCurrent._pnlimage.AddView(mostCurrent._tiles[_tagtuile[_tile]].getObject(),_col*_slicewidth,_row*_sliceheight,_slicewidth,_sliceheight);
// Detectors are attached by tile number; over the full loop every tile from 0 to _nboftiles - 1
// gets one.
mostCurrent._gd[_tile].SetOnGestureListener(processBA,mostCurrent._tiles[_tile].getObject(),"Gesture");
 }
};
 }
};
// Tiles the shuffle happened to leave at their home cell are locked at once.
_verifbonnepos();
return "";
}
/**
 * Restarts the game from image 1 on a 3 x 3 grid after the last image has been solved.
 */
public static void  _labrecom_click() throws Exception{
ResumableSub_LabRecom_Click rsub = new ResumableSub_LabRecom_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_LabRecom_Click extends BA.ResumableSub {
public ResumableSub_LabRecom_Click(ch.RalleNor.main parent) {
this.parent = parent;
}
ch.RalleNor.main parent;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Restores the text that the last image replaced with "Fini !".
mostCurrent._labbravo.setText(BA.ObjectToCharSequence("BRAVO !!"));
mostCurrent._labbravo.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Start again from the first image
_nomim = "1.png";
_index = _nomim.indexOf(".");
_nroimage = (int) (Double.parseDouble(_nomim.substring(0,_index)));
mostCurrent._labnombre.setText(BA.ObjectToCharSequence(("# ")+BA.NumberToString(_nroimage)+(" / ")+BA.NumberToString(_totimages)));
_nbcols = 3;
_nbligs = 3;
_nboftiles = _nbcols*_nbligs;
_instalimage();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,2000);
this.state = 1;
return;
case 1:
this.state = -1;
_instalpuzzle();
 if (true) break;

            }
        }
    }
}
public static String  _noterappli_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens this app's store page through a VIEW intent.
_i.Initialize("android.intent.action.VIEW","market://details?id=ch.RalleNor");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.getObject());
return "";
}
public static String  _partagerappli_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Shares a text link through a chooser titled "Partager via".
_i.Initialize("android.intent.action.SEND","");
_i.SetType("text/plain");
_i.PutExtra("android.intent.extra.TEXT","Lien pour l'application Emoji Mix :"+"\n"+"https://play.google.com/store/apps/details?id=ch.RalleNor&hl=fr");
_i.WrapAsIntentChooser("Partager via");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.getObject());
return "";
}
/**
 * Runs _process_globals once per process and wraps any checked exception in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        _process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
_wakelock = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * Writes the folder name, the image name and one "left,top," pair per tile into the SavedPuzzle
 * folder, creating it when missing; tiles at (0,0) and (300,0) give "0,0,300,0,".
 */
public static String  _sauvegarder() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sauv = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"/SavedPuzzle")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"/SavedPuzzle");
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","NomDossier.txt",_dossier);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","NomImage.txt",_nomim);
_sauv = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sauv.Initialize();
{
final int step98 = 1;
final int limit98 = _nboftiles-1;
for (_i = 0 ; _i <= limit98; _i += step98) {
_sauv.Append(BA.NumberToString(mostCurrent._tiles[_i].getLeft())).Append(",").Append(BA.NumberToString(mostCurrent._tiles[_i].getTop())).Append(",");
 }
};
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/SavedPuzzle","PuzzleApres.txt",BA.ObjectToString(_sauv));
return "";
}
/**
 * Locks every tile lying exactly at its home and counts the locked tiles; all locked means the
 * image is solved, and the board is saved on every call.
 */
public static String  _verifbonnepos() throws Exception{
int _counter = 0;
int _lockedcount = 0;
// Tiles in their correct position are locked
{
final int step133 = 1;
final int limit133 = _nboftiles-1;
for (_counter = 0 ; _counter <= limit133; _counter += step133) {
// Locking only goes one way here; no tile is enabled again by this routine.
if ((mostCurrent._tiles[_counter].getLeft()==_posx[_counter]) && (mostCurrent._tiles[_counter].getTop()==_posy[_counter])) {
mostCurrent._tiles[_counter].setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
_lockedcount = 0;
{
final int step138 = 1;
final int limit138 = _nboftiles-1;
for (_counter = 0 ; _counter <= limit138; _counter += step138) {
if ((mostCurrent._tiles[_counter].getEnabled()==anywheresoftware.b4a.keywords.Common.False)) {
_lockedcount = _lockedcount+1;
 };
 }
};
// A solved image shows the praise label, the next button and the grid-size panel; an unsolved one
// hides the panel and the restart label.
if (_lockedcount==_nboftiles) { 
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labbravo.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The last image replaces the praise text with "Fini !" and hides the way forward, solved or not.
if (_nroimage==_totimages) { 
mostCurrent._labbravo.setText(BA.ObjectToCharSequence("Fini !"));
mostCurrent._butsuivant.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlbutgrille.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The restart label appears only once the last image is fully solved.
if ((_nroimage==_totimages && (_lockedcount==_nboftiles))) { 
mostCurrent._labrecom.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// Every check ends with a save, so the files always match the board after a drop, a shuffle or a
// restore.
_sauvegarder();
return "";
}
}
