package com.zenberio.engine;

import com.zenberio.checkers.CCheckers;

import javax.microedition.lcdui.Canvas;

public class Board implements Runnable {
	// the seats that play for each choice of PlayerSelectScreen: 2, 3, 4 and 6 players
	public static boolean[][] enabledStones = {
			{ true, false, false, true, false, false },
			{ true, false, true, false, true, false },
			{ true, true, false, true, true, false },
			{ true, true, true, true, true, true } };
	private CCheckers midlet;
	private Piece[][] cells = new Piece[25][17];
	private AiPlayer[] players = new AiPlayer[6];
	private int current = 0;
	private boolean gameOver = false;
	private Piece cursor, selected;
	private int hops = 0;
	/**
	 * Loop counters kept as fields and shared by the methods below; a loop over one must not call
	 * a method that loops over the same counter.
	 */
	private int x, y, k;

	// 121 holes of a six-pointed star on a 25x17 grid; every other cell is no hole
	public Board(CCheckers inMidlet) {
		midlet = inMidlet;
		for (y = 0; y < 17; y++)
			for (x = 0; x < 25; x++) {
				// Every cell gets a Piece, hole or not, so getCell never returns null inside the
				// 25x17 grid.
				cells[x][y] = new Piece();
				cells[x][y].setPosition(x, y, x * 5 + 2, y * 7 + 22);
				// Holes share the parity of x + y. The first test is the point-up triangle, where
				// row 0 holds only x = 12; the second is the point-down triangle.
				if ((x + y) % 2 == 0 && (y <= 12 && Math.abs(x - 12) <= y || y >= 4 && Math.abs(x - 12) <= 16 - y)) {
					cells[x][y].setState(6);
					// steps to each corner's tip
					for (k = 0; k < 6; k++) {
						int dx = Math.abs(x - AiPlayer.START_X[k][0]);
						int dy = Math.abs(y - AiPlayer.START_Y[k][0]);
						// A diagonal step moves one column and one row, a sideways step two
						// columns. A hole 6 columns and 2 rows from the tip is 2 + (6 - 2) / 2 = 4
						// steps.
						cells[x][y].distances[k] = (byte) (dy + Math.max(0, (dx - dy) / 2));
					}
				}
			}
		for (k = 0; k < 6; k++)
			players[k] = new AiPlayer(this, k, false, false);
	}

	/**
	 * No bounds check here; getPieceAt returns null off the grid instead.
	 */
	public Piece getCell(int inX, int inY) {
		return cells[inX][inY];
	}

	public Piece getPieceAt(int inX, int inY) {
		if (inX < 0 || inX >= 25 || inY < 0 || inY >= 17)
			return null;
		return cells[inX][inY];
	}

	public Piece getPiece(MoveNode inNode) {
		return getPieceAt(inNode.getPosX(), inNode.getPosY());
	}

	public AiPlayer getCurrentPlayer() {
		return players[current];
	}

	public int getCurrentPlayerIndex() {
		return current;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	/**
	 * playerCount is a row of enabledStones, from 0 for two players to 3 for six. stone is the
	 * human's seat and moves first, so no computer thread starts here.
	 */
	public void newGame(boolean loadSaved, int playerCount, int stone) {
		reset();
		for (k = 0; k < 6; k++) {
			players[k].setHuman(k == stone);
			players[k].setActive(enabledStones[playerCount][k]);
			players[k].resetPegs();
		}
		current = stone;
		cursor = players[stone].getPeg(0);
		cursor.markReached();
	}

	// empties every hole and takes the marks off
	private void reset() {
		for (y = 0; y < 17; y++)
			for (x = 0; x < 25; x++)
				if (!cells[x][y].isEmpty()) {
					cells[x][y].setState(6);
					cells[x][y].clearReached();
					cells[x][y].clearVisited();
				}
		selected = null;
		hops = 0;
		gameOver = false;
	}

	// [0] seat to move, [1] '1' for a human seat, [2] moves and [3] longest chains each followed by a comma,
	// [4] the holes row by row: the seat of the peg there or 6 for an empty hole
	public String[] getSaveData() {
		StringBuffer humans = new StringBuffer(), moves = new StringBuffer(), paths = new StringBuffer(), holes = new StringBuffer();
		for (k = 0; k < 6; k++) {
			humans.append(players[k].isComputer() ? '0' : '1');
			moves.append(players[k].getMoves()).append(',');
			paths.append(players[k].getPathLength()).append(',');
		}
		for (y = 0; y < 17; y++)
			for (x = 0; x < 25; x++)
				if (!cells[x][y].isEmpty())
					holes.append(cells[x][y].getState());
		return new String[] { String.valueOf(current), humans.toString(), moves.toString(), paths.toString(), holes.toString() };
	}

	public void load(String[] data) {
		reset();
		int[] pegCount = new int[6];
		int hole = 0;
		for (k = 0; k < 6; k++) {
			players[k].setHuman(data[1].charAt(k) == '1');
			// indexOf takes '0' + k as the char code of the digit, so a seat plays on only if the
			// saved holes hold one of its pegs.
			players[k].setActive(data[4].indexOf('0' + k) > -1);
			players[k].resetPegs();
		}
		for (y = 0; y < 17; y++)
			for (x = 0; x < 25; x++)
				if (!cells[x][y].isEmpty()) {
					// The holes must be read in the same row-by-row order that getSaveData wrote
					// them.
					cells[x][y].setState(data[4].charAt(hole++) - '0');
					if (cells[x][y].isPlayerPiece())
						players[cells[x][y].getState()].setPeg(cells[x][y], pegCount[cells[x][y].getState()]++);
				}
		for (k = 0; k < 6; k++) {
			players[k].setMoves(numberAt(data[2], k));
			players[k].updatePathLength(numberAt(data[3], k));
		}
		current = Integer.parseInt(data[0]);
		// cursor is only set by newGame, so a game must have been started before load; reset took
		// its mark off.
		cursor.markReached();
		// If the saved seat to move is a computer, it starts moving at once.
		startMover();
	}

	// the index-th of a list of numbers each followed by a comma
	private static int numberAt(String list, int index) {
		int start = 0;
		for (int i = 0; i < index; i++)
			start = list.indexOf(',', start) + 1;
		// For example, numberAt("1,0,0,1,0,0,", 3) is 1. A missing trailing comma makes indexOf
		// return -1 and substring throw.
		return Integer.parseInt(list.substring(start, list.indexOf(',', start)));
	}

	// the human's turn: arrows move the cursor, FIRE selects, lets go or moves the selected peg
	public void handleKey(int keyCode) {
		switch (midlet.boardScreen.getGameAction(keyCode)) {
		case Canvas.UP:
			moveCursor(-1, -1);
			break;
		case Canvas.DOWN:
			moveCursor(1, 1);
			break;
		case Canvas.LEFT:
			// Holes in a row are two columns apart.
			moveCursor(-2, 0);
			break;
		case Canvas.RIGHT:
			moveCursor(2, 0);
			break;
		case Canvas.FIRE:
			if (selected == null) {
				if (cursor.getState() == current) {
					selected = cursor;
					selected.markVisited();
					getCurrentPlayer().selectPeg(selected);
				}
			} else if (cursor == selected) {
				// Before any hop, FIRE on the selected peg lets it go; after a jump, it ends the
				// turn.
				if (hops == 0) {
					selected.clearVisited();
					selected = null;
				} else
					endTurn();
			} else if (getCurrentPlayer().canMove(selected, cursor, hops > 0)) {
				boolean jump = getCurrentPlayer().canMove(selected, cursor, true);
				getCurrentPlayer().movePeg(selected, cursor);
				selected = cursor;
				hops++;
				if (!jump)
					endTurn();
			}
		}
	}

	// up and down take the other diagonal where the first has no hole
	private void moveCursor(int dx, int dy) {
		Piece next = getPieceAt(cursor.getPosX() + dx, cursor.getPosY() + dy);
		if (Piece.isEmptyOrNull(next) && dy != 0)
			next = getPieceAt(cursor.getPosX() - dx, cursor.getPosY() + dy);
		if (!Piece.isEmptyOrNull(next)) {
			cursor.clearReached();
			cursor = next;
			cursor.markReached();
		}
	}

	private void endTurn() {
		selected.clearVisited();
		// Counts holes visited, so two jumps give 3.
		getCurrentPlayer().updatePathLength(hops + 1);
		getCurrentPlayer().incrementMoves();
		selected = null;
		hops = 0;
		nextTurn();
		startMover();
	}

	private void nextTurn() {
		// The game ends when the seat that just moved has all its pegs in goal, and current stays
		// on that seat.
		if (getCurrentPlayer().allPegsInGoal()) {
			gameOver = true;
			midlet.sound.playTrack(getCurrentPlayer().isComputer() ? 5 : 4, 1);
		} else
			do
				current = (current + 1) % 6;
			while (!players[current].active);
	}

	// the computer seats move on a thread of their own, so that each hop is shown
	private void startMover() {
		if (!gameOver && getCurrentPlayer().isComputer())
			new Thread(this).start();
	}

	public void run() {
		// Computer seats keep moving until a human seat comes round or the game is over.
		while (!gameOver && getCurrentPlayer().isComputer()) {
			getCurrentPlayer().findBestPath();
			getCurrentPlayer().executePath();
			nextTurn();
		}
		cursor.markReached();
	}

	public void delay(int milis) {
		try {
			Thread.sleep(milis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
