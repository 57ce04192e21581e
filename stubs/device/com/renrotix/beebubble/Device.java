// Stand-in for the phone: starts MainActivity under Robolectric, plays the GL thread (a frame is
// 1/60 s), a GL driver that draws nothing, touches and keys, and prints what the screen shows.
package com.renrotix.beebubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	/** libGDX 0.9.9 ships natives for x86_64 Linux only. */
	public static final boolean NATIVES = System.getProperty("os.arch").matches("amd64|x86_64");
	static int ids;

	static {
		if (!NATIVES)
			GdxNativesLoader.disableNativesLoading = true;
	}

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public AndroidGraphics graphics;
	final GL10 gl = gl();

	/** A GL10 and GL11 that draws nothing: 0, false or null, a name for glGetString, fresh ids from glGen*. */
	static GL10 gl() {
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, m, args) -> {
					Class<?> t = m.getReturnType();
					if (m.getName().startsWith("glGen")) {
						if (args[1] instanceof int[])
							for (int i = 0; i < (Integer) args[0]; i++)
								((int[]) args[1])[(Integer) args[2] + i] = ++ids;
						else
							for (int i = 0; i < (Integer) args[0]; i++)
								((IntBuffer) args[1]).put(((IntBuffer) args[1]).position() + i, ++ids);
					}
					if (t == String.class)
						return "stand-in";
					if (t == boolean.class)
						return false;
					if (t == int.class)
						return 0;
					if (t == float.class)
						return 0f;
					if (m.getName().equals("hashCode"))
						return 0;
					return null;
				});
	}

	/** Starts MainActivity and its surface: create() of the game runs, then one frame. */
	public Device start() {
		Assume.assumeTrue("libGDX 0.9.9 has no Arm natives: nothing can be drawn on " + System.getProperty("os.arch"), NATIVES);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 480, 800);
		return frames(1);
	}

	public Game game() {
		return (Game) activity.getApplicationListener();
	}

	/** Steps n frames of 1/60 s each, running the main looper's due posts first. */
	public Device frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
			frame();
		}
		return this;
	}

	public Device waitFor(double seconds) {
		return frames((int) Math.round(seconds * 60));
	}

	void frame() {
		try {
			Field f = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			f.setAccessible(true);
			f.setLong(graphics, System.nanoTime() - 16666667L);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		graphics.onDrawFrame(gl);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, 800 - y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps at stage coordinates. */
	public Device tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	/** Taps the middle of an actor. */
	public Device tap(Actor a) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		return tap(v.x, v.y);
	}

	public Device back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frames(2);
	}

	public Device pause() {
		lifecycle(() -> controller.pause());
		return this;
	}

	public Device resume() {
		controller.resume();
		return frames(1);
	}

	/** Ends the activity (finish, pause, stop, destroy): the game is disposed. */
	public void finish() {
		shadowOf(Looper.getMainLooper()).idle();
		if (!activity.isFinishing())
			activity.finish();
		lifecycle(() -> controller.pause().stop().destroy());
	}

	/** Runs r while a helper thread plays the GL thread for as long as AndroidGraphics waits for a frame. */
	void lifecycle(Runnable r) {
		AtomicBoolean done = new AtomicBoolean();
		Throwable[] failed = { null };
		Thread t = new Thread(() -> {
			try {
				while (!done.get())
					if (flag("pause") || flag("destroy"))
						frame();
					else
						Thread.sleep(1);
			} catch (Throwable e) {
				failed[0] = e;
			}
		});
		t.start();
		try {
			r.run();
		} finally {
			done.set(true);
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (failed[0] != null)
			throw new RuntimeException(failed[0]);
	}

	boolean flag(String name) throws ReflectiveOperationException {
		Field f = AndroidGraphics.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(graphics);
	}

	public Stage stage() {
		return Gdx.input.getInputProcessor() instanceof Stage ? (Stage) Gdx.input.getInputProcessor() : null;
	}

	/** The current screen's class, then its stage's actors as an indented tree. */
	public String screen() {
		Object s = game().getScreen();
		StringBuilder b = new StringBuilder(s == null ? "no screen" : s.getClass().getSimpleName()).append('\n');
		if (stage() != null)
			for (Actor a : stage().getActors())
				print(b, a, "  ");
		return b.toString();
	}

	static void print(StringBuilder b, Actor a, String indent) {
		b.append(indent).append(a.getClass().getSimpleName());
		String r = region(a);
		if (r != null)
			b.append(' ').append(r);
		if (a instanceof ImageFont)
			b.append(" \"").append(((ImageFont) a).text).append('"');
		b.append(String.format(" (%.0f,%.0f %.0fx%.0f)", a.getX(), a.getY(), a.getWidth(), a.getHeight()));
		if (!a.isVisible())
			b.append(" hidden");
		b.append('\n');
		if (a instanceof Group && !(a instanceof ImageFont))
			for (Actor c : ((Group) a).getChildren())
				print(b, c, indent + "  ");
	}

	/** "name" or "name#index" of an Image showing an atlas region, else null. */
	public static String region(Actor a) {
		if (!(a instanceof Image) || !(((Image) a).getDrawable() instanceof TextureRegionDrawable))
			return null;
		Object t = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
		if (!(t instanceof AtlasRegion))
			return null;
		AtlasRegion ar = (AtlasRegion) t;
		return ar.index < 0 ? ar.name : ar.name + "#" + ar.index;
	}

	/** Actors on the current stage showing the region name (or "name#index"). */
	public List<Actor> find(String name) {
		List<Actor> found = new ArrayList<Actor>();
		if (stage() != null)
			for (Actor a : stage().getActors())
				find(a, name, found);
		return found;
	}

	static void find(Actor a, String name, List<Actor> found) {
		String r = region(a);
		if (r != null && (r.equals(name) || r.startsWith(name + "#")))
			found.add(a);
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				find(c, name, found);
	}
}
