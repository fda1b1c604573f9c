package com.zenberio.checkers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.zenberio.gameframe.GameCanvas;

// the real CCheckers, started once in MicroEmulator headless, with keys pressed on its screens
public class Emulator {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	public static CCheckers midlet;
	public static Displayable firstScreen;

	/**
	 * Started once per JVM and shared, so screens and scores carry over from one test to the next.
	 */
	public static synchronized CCheckers start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "com.zenberio.checkers.CCheckers" });
			midlet = (CCheckers) MIDletBridge.getCurrentMIDlet();
			drain();
			firstScreen = screen();
		}
		return midlet;
	}

	// the main menu with row 'row' highlighted, moved there with the keys
	public static void menuAt(int row) throws Exception {
		midlet.showMenu();
		drain();
		// At most six presses, the menu's length; a row that cannot be reached leaves the
		// selection elsewhere.
		for (int i = 0; i < 6 && midlet.menuSelection != row; i++)
			press(DOWN);
	}

	public static Displayable screen() {
		return Display.getDisplay(midlet).getCurrent();
	}

	public static void press(int... keys) throws Exception {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
			drain();
		}
	}

	public static void repeat(int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			press(key);
	}

	// waits until the events queued so far, and the screen changes they queue, have run
	public static void drain() throws Exception {
		for (int round = 0; round < 2; round++) {
			CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(done::countDown);
			// A stalled queue costs 5 seconds; the result of await is not checked.
			done.await(5, TimeUnit.SECONDS);
		}
	}

	public static boolean waitFor(BooleanSupplier condition) throws Exception {
		// Up to 400 checks 50 ms apart, 20 seconds in all.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	// the live threads that run the loop of the given screen class
	public static int threadsOf(Class<?> screen) {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals(screen.getName()) && frame.getMethodName().equals("run"))
					count++;
		return count;
	}

	// the current screen painted off screen, on the event thread as the phone paints it
	public static Image paint() throws Exception {
		// 128x160 is the screen size the screens draw for.
		final Image image = Image.createImage(128, 160);
		final GameCanvas canvas = (GameCanvas) screen();
		Display.getDisplay(midlet).callSerially(() -> canvas.paint(image.getGraphics()));
		drain();
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}
}
