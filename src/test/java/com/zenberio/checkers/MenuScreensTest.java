/*
 * Drives the real CCheckers menus through the shared headless emulator by pressing keys and
 * checking which screen becomes current. start() launches the midlet only on its first call, so
 * every test shares its state, such as the menu row and the score table, and each test moves to
 * the screen it needs with menuAt or the midlet's show methods. Screens are painted off screen
 * along the way, and threadsOf checks that a screen's run loop stops once the screen is left.
 */
package com.zenberio.checkers;

import static com.zenberio.checkers.Emulator.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.zenberio.engine.Board;
import com.zenberio.gameframe.AboutScreen;
import com.zenberio.gameframe.HighScoreScreen;
import com.zenberio.gameframe.HighScoreEntryScreen;

public class MenuScreensTest {

	@Before
	public void startGame() throws Exception {
		start();
	}

	@Test
	public void titleLeadsToTheMenu() throws Exception {
		assertTrue(firstScreen instanceof TitleScreen);
		midlet.showTitleScreen();
		drain();
		paint();
		press(FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void menuWrapsPastTheHiddenContinueRowAndOpensEachScreen() throws Exception {
		assertFalse(midlet.scores.hasData);
		menuAt(1);
		paint();
		// With no stored game, row 0 is skipped, so UP from row 1 wraps to row 5 and DOWN from row
		// 5 returns to row 1.
		press(UP);
		assertEquals(5, midlet.menuSelection);
		press(DOWN);
		assertEquals(1, midlet.menuSelection);
		// Indexed by menu row; the slot for the hidden row 0 is null, so the loop starts at 1.
		Class<?>[] screens = { null, HighScoreScreen.class, PlayerSelectScreen.class, AboutScreen.class, GuideScreen.class };
		for (int row = 1; row < screens.length; row++) {
			menuAt(row);
			press(FIRE);
			assertTrue(screens[row].isInstance(screen()));
			paint();
		}
	}

	@Test
	public void guideShowsTwoPagesAndAboutOneThenTheMenu() throws Exception {
		menuAt(4);
		// The second FIRE turns the guide to its second page, so a third FIRE is needed to leave
		// it, while the about screen closes on its second FIRE.
		press(FIRE, FIRE);
		assertTrue(screen() instanceof GuideScreen);
		paint();
		press(FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
		menuAt(3);
		press(FIRE, FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void nameEntryStoresAWinningScoreInItsPlaceAndTheTableShowsIt() throws Exception {
		menuAt(1);
		press(FIRE);
		Image before = paint();
		press(FIRE);

		// entries[4] is the lowest score in the table. If it were 100, scores of 150 and 120 would
		// both enter the table, with 120 directly below 150.
		int low = midlet.scores.entries[4].score;
		int nameEntries = threadsOf(HighScoreEntryScreen.class);
		midlet.finishGame(low + 50);
		drain();
		assertTrue(screen() instanceof HighScoreEntryScreen);
		paint();
		// B, B, then down to the confirm cell
		press(RIGHT, FIRE, FIRE, DOWN, DOWN, DOWN, FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
		midlet.finishGame(low + 20);
		drain();
		press(LEFT, FIRE, RIGHT_SOFT);
		assertTrue(screen() instanceof MainMenuScreen);
		int first = 0;
		while (midlet.scores.entries[first].score != low + 50)
			first++;
		assertEquals("BB       ", midlet.scores.entries[first].name);
		assertEquals(low + 20, midlet.scores.entries[first + 1].score);
		assertEquals("A        ", midlet.scores.entries[first + 1].name);
		// The name entry loop must end before the next finished game opens another one.
		assertTrue(waitFor(() -> threadsOf(HighScoreEntryScreen.class) == nameEntries));

		// A score only equal to the lowest one does not enter the table, so the menu stays
		// current.
		midlet.finishGame(midlet.scores.entries[4].score);
		drain();
		assertTrue(screen() instanceof MainMenuScreen);

		menuAt(1);
		press(FIRE);
		Image after = paint();
		int[] beforePixels = new int[128 * 160], afterPixels = new int[128 * 160];
		before.getRGB(beforePixels, 0, 128, 0, 0, 128, 160);
		after.getRGB(afterPixels, 0, 128, 0, 0, 128, 160);
		assertFalse(Arrays.equals(beforePixels, afterPixels));
		press(FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void playerSelectStartsTheBoardWithTheChosenPlayersAndStone() throws Exception {
		int selects = threadsOf(PlayerSelectScreen.class);
		menuAt(2);
		press(FIRE);
		paint();
		// three players: the stone row offers 0, 2 and 4 only
		press(RIGHT, DOWN, RIGHT, RIGHT, RIGHT, LEFT);
		// four players: back to stone 0, then left to stone 4
		press(UP, RIGHT, DOWN, LEFT, FIRE);
		assertTrue(screen() instanceof BoardScreen);
		assertTrue(waitFor(() -> threadsOf(PlayerSelectScreen.class) == selects));
		assertEquals(2, midlet.selectedPlayer);
		assertEquals(4, midlet.selectedStone);
		Board game = ((BoardScreen) screen()).game;
		int[] pegs = new int[7];
		for (int y = 0; y < 17; y++)
			for (int x = 0; x < 25; x++)
				if (!game.getCell(x, y).isEmpty())
					pegs[game.getCell(x, y).getState()]++;
		// Index 6 counts empty holes: 121 holes minus four seats of 10 pegs leaves 81.
		assertArrayEquals(new int[] { 10, 10, 0, 10, 10, 0, 81 }, pegs);
		assertEquals(4, game.getCurrentPlayerIndex());
		assertFalse(game.getCurrentPlayer().isComputer());
		paint();
		midlet.startNewGame();
		drain();
		// Starting a new game from the board must leave only one board loop running.
		assertEquals(1, threadsOf(BoardScreen.class));
	}
}
