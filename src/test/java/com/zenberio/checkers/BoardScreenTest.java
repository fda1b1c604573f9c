package com.zenberio.checkers;

import static com.zenberio.checkers.Emulator.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenberio.engine.Board;
import com.zenberio.gameframe.HighScoreEntryScreen;

public class BoardScreenTest {
	/**
	 * Ten x, y pairs: nine holes of row 8, plus 12,6.
	 */
	private static final int[] ROW_8 = { 4, 8, 6, 8, 8, 8, 10, 8, 12, 8, 14, 8, 16, 8, 18, 8, 20, 8, 12, 6 };
	private Board game;

	// a new game from player select: two players, the human on seat 0 at the top, the computer on seat 3
	@Before
	public void newGame() throws Exception {
		start();
		menuAt(2);
		press(FIRE, FIRE);
		game = ((BoardScreen) screen()).game;
	}

	// no computer is left moving into the next test
	@After
	public void humanToMove() throws Exception {
		// waitFor gives up after 20 seconds.
		assertTrue(waitFor(() -> game.isGameOver() || !game.getCurrentPlayer().isComputer()));
	}

	private int state(int x, int y) {
		return game.getCell(x, y).getState();
	}

	// the human steps the peg at 15,3 to 16,4 (the cursor starts at 12,0)
	private void step() throws Exception {
		// From 12,0, three DOWNs reach 13,1, 14,2 and 15,3.
		press(DOWN, DOWN, DOWN, FIRE, DOWN, FIRE);
	}

	@Test
	public void humanStepsAndJumpsWithTheKeysAndIllegalMovesAreRefused() throws Exception {
		// 14,2 is selected and let go; 15,3 is selected and refused a move to 18,4, then steps to 16,4
		press(DOWN, DOWN, FIRE, FIRE, DOWN, FIRE, DOWN, RIGHT, FIRE);
		assertEquals(0, state(15, 3));
		assertEquals(6, state(18, 4));
		press(LEFT, FIRE);
		assertEquals(6, state(15, 3));
		assertEquals(0, state(16, 4));
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));

		// 12,2 jumps over 13,3 and then over 16,4; a step after a jump is refused; FIRE on the peg ends the turn
		press(UP, UP, LEFT, FIRE, DOWN, DOWN, FIRE);
		assertEquals(0, state(14, 4));
		assertEquals(0, game.getCurrentPlayerIndex());
		press(RIGHT, RIGHT, FIRE, RIGHT, FIRE);
		assertEquals(6, state(20, 4));
		press(LEFT, FIRE);
		assertEquals(6, state(12, 2));
		assertEquals(0, state(18, 4));
		// two moves, the longest chain three holes
		assertTrue(game.getSaveData()[2].startsWith("2,"));
		assertTrue(game.getSaveData()[3].startsWith("3,"));
		paint();
	}

	@Test
	public void computerMovesAPegTowardItsGoalAndHandsTheTurnOn() throws Exception {
		int before = distanceToGoal(3);
		step();
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));
		assertTrue(distanceToGoal(3) < before);
		// One move each for the two seats in play.
		assertEquals("1,0,0,1,0,0,", game.getSaveData()[2]);
	}

	// the steps of a seat's pegs to the tip of its goal corner
	private int distanceToGoal(int seat) {
		int sum = 0;
		for (int y = 0; y < 17; y++)
			for (int x = 0; x < 25; x++)
				if (state(x, y) == seat)
					sum += game.getCell(x, y).distances[(seat + 3) % 6];
		return sum;
	}

	@Test
	public void loadRestoresTheSavedGame() throws Exception {
		step();
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));
		// LEFT_SOFT opens the game menu; its first row saves, and its second row restores.
		press(LEFT_SOFT, FIRE);
		String[] saved = game.getSaveData();
		assertArrayEquals(saved, midlet.scores.savedGame);
		// 13,3 steps to 14,4
		press(UP, LEFT, FIRE, DOWN, FIRE);
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));
		assertFalse(Arrays.equals(saved, game.getSaveData()));
		press(LEFT_SOFT, DOWN, FIRE);
		assertArrayEquals(saved, game.getSaveData());
		// only the seats with pegs play on
		press(UP, LEFT, FIRE, DOWN, FIRE);
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));
		// One more move each after the load gives 2.
		assertEquals("2,0,0,2,0,0,", game.getSaveData()[2]);
	}

	@Test
	public void continueStartsFromTheStoredGame() throws Exception {
		step();
		assertTrue(waitFor(() -> game.getCurrentPlayerIndex() == 0));
		press(LEFT_SOFT, FIRE);
		// Makes the Continue row reachable; it is reset in finally because MenuScreensTest expects
		// the flag off.
		midlet.scores.hasData = true;
		try {
			menuAt(0);
			press(FIRE);
			assertArrayEquals(midlet.scores.savedGame, ((BoardScreen) screen()).game.getSaveData());
		} finally {
			midlet.scores.hasData = false;
		}
	}

	// a stored game: the seat to move, seat 0 human, and the pegs of seats 0 and 3 as x, y pairs
	private void load(int toMove, int[] seat0, int[] seat3) throws Exception {
		StringBuffer holes = new StringBuffer();
		for (int y = 0; y < 17; y++)
			for (int x = 0; x < 25; x++)
				if (state(x, y) != -1) {
					char hole = '6';
					// Both arrays must hold ten pairs.
					for (int i = 0; i < 20; i += 2)
						if (seat0[i] == x && seat0[i + 1] == y)
							hole = '0';
						else if (seat3[i] == x && seat3[i + 1] == y)
							hole = '3';
					holes.append(hole);
				}
		// "100000" makes only seat 0 human; seats with no pegs in the holes sit out after the
		// load.
		midlet.scores.saveGame(new String[] { String.valueOf(toMove), "100000", "0,0,0,0,0,0,", "0,0,0,0,0,0,", holes.toString() });
		press(LEFT_SOFT, DOWN, FIRE);
	}

	private void assertCentreShows(String imageName) throws Exception {
		Image image = Image.createImage(imageName);
		// Compares one pixel of the image with the middle of the painted screen.
		assertEquals(pixel(image, 50, 15), pixel(paint(), 64, 80));
	}

	@Test
	public void humanWinEndsInYouWinAndTheNameEntry() throws Exception {
		// nine pegs in the bottom corner; the tenth at 16,12 steps into 15,13
		load(0, new int[] { 12, 16, 13, 15, 11, 15, 14, 14, 12, 14, 10, 14, 16, 12, 13, 13, 11, 13, 9, 13 }, ROW_8);
		// the computer's peg at 20,8 is not selected, and the cursor stops at the right edge
		repeat(DOWN, 8);
		press(FIRE);
		repeat(DOWN, 4);
		press(RIGHT);
		repeat(LEFT, 4);
		press(FIRE, DOWN, FIRE);
		assertTrue(game.isGameOver());
		assertEquals(0, game.getCurrentPlayerIndex());
		assertCentreShows("/imgs/youwin.png");
		press(FIRE);
		assertTrue(screen() instanceof HighScoreEntryScreen);
	}

	@Test
	public void computerWinEndsInGameOverAndTheMenu() throws Exception {
		// seat 3 to move: nine pegs in the top corner; the tenth at 8,4 steps into 9,3
		load(3, ROW_8, new int[] { 12, 0, 11, 1, 13, 1, 10, 2, 12, 2, 14, 2, 8, 4, 11, 3, 13, 3, 15, 3 });
		assertTrue(waitFor(() -> game.isGameOver()));
		assertEquals(3, game.getCurrentPlayerIndex());
		assertCentreShows("/imgs/gameover.png");
		press(FIRE);
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
