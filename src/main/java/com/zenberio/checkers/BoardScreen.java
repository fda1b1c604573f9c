/*
 * Runs the in-game screen: it loads the board, piece, cursor, bar and menu images once, gives the
 * board model (game) a new or saved game through startGame, and draws it from a background thread
 * that repaints every 125 ms. Key presses go, in priority order, to the sound toggle, the
 * game-over exit, the soft-key menu and its save and load items, and finally to the Board on the
 * human player's turn. The fields i and j are loop counters shared by the constructor, paint and
 * drawNumber.
 */
package com.zenberio.checkers;

import com.zenberio.engine.Board;
import com.zenberio.engine.Piece;
import com.zenberio.gameframe.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardScreen extends GameCanvas implements Runnable {
	private String numberText = "";
	private Image boardImage,
	cursorSelectImage,
	cursorLockImage,
	topBarImage,
	computerBarImage,
	moveBarImage,
	arrowImage,
	numberImage,
	menuIconImage,
	menuIconSelectedImage,
	menuBgImage,
	gameOverImage,
	winImage;
	private Image[] chequerImages = new Image[7], headImages = new Image[6],
			menuItemImages = new Image[3];
	/**
	 * Guards startGame so the repaint thread is started only once for this screen, however many
	 * games are played on it.
	 */
	private boolean running = false;
	private int i, j, rowCounter, menuIndex;
	private boolean rowFlag, menuOpen;
	private Piece cell;
	public Board game;

	public BoardScreen(CCheckers midlet, boolean loadSaved) {
		super(midlet);
		this.boardImage = loadImage("/imgs/board.png");
		this.cursorSelectImage = loadImage("/imgs/cursor_select.png");
		this.cursorLockImage = loadImage("/imgs/cursor_lock.png");
		this.topBarImage = loadImage("/imgs/bar_top.png");
		this.computerBarImage = loadImage("/imgs/bar_com.png");
		this.moveBarImage = loadImage("/imgs/bar_mov.png");
		this.arrowImage = loadImage("/imgs/arrow.png");
		this.numberImage = loadImage("/imgs/Number.png");
		this.menuIconImage = loadImage("/imgs/icon_menu.png");
		this.menuIconSelectedImage = loadImage("/imgs/icon_menu_s.png");
		this.menuBgImage = loadImage("/imgs/menu_bg.png");
		this.gameOverImage = loadImage("/imgs/gameover.png");
		this.winImage = loadImage("/imgs/youwin.png");
		// One loop loads all three image sets: i runs 0 to 6 over chequerImages, while the menu
		// items (0 to 2) and the heads (0 to 5) load only on the passes that fall within their
		// array sizes.
		for (i = 0; i < chequerImages.length; ++i) {
			chequerImages[i] = loadImage(new StringBuffer().append(
					"/imgs/chequer").append(i).append(".png").toString());
			if (i < 3) {
				menuItemImages[i] = loadImage(new StringBuffer().append(
						"/imgs/Game_Menu_Item").append(i).append(".png")
						.toString());
			}
			if (i < headImages.length) {
				this.headImages[i] = loadImage(new StringBuffer().append(
						"/imgs/head_").append(i).append(".png").toString());
			}

		}
		this.game = new Board(midlet);
		// game must already exist here, because startGame calls newGame and possibly load on it.
		startGame(loadSaved);
	}

	public void startGame(boolean loadSaved) {
		if (!this.running) {
			this.running = true;
			new Thread(this).start();
		}
		this.menuOpen = false;
		this.menuIndex = 0;

		// The board is set up by newGame before any saved data is passed to load.
		this.game.newGame(loadSaved, midlet.selectedPlayer, midlet.selectedStone);

		if (loadSaved) {
			this.game.load(midlet.scores.savedGame);
		}
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}

	/**
	 * Key '0' is tested before anything else, so sound can be toggled even after the game ends or
	 * during the computer's turn. Every later branch except the game-over exit acts only when the
	 * current player is human.
	 */
	public void keyPressed(int keyCode) {

		// key '0' toggles the sound
		if (keyCode == KEY_NUM0) {
			((CCheckers) this.midlet).sound.toggleSound();
		} else if (this.game.isGameOver()) {
			// Once the game is over, any other key leaves the board: to the main menu when the
			// computer is current, otherwise to finishGame with the human's score.
			if (this.game.getCurrentPlayer().isComputer()) {
				this.midlet.showMenu();
			} else {
				this.midlet.finishGame(this.game.getCurrentPlayer().getScore());
			}
		// left soft key opens or closes the in-game menu
		} else if ((!this.game.getCurrentPlayer().isComputer()) && (keyCode == -6)) {
			// Soft key code -6 toggles the menu and resets the highlight to the first item.
			this.menuOpen = (!this.menuOpen);
			this.menuIndex = 0;
		} else if ((!this.game.getCurrentPlayer().isComputer()) && (this.menuOpen)) {
			switch (getGameAction(keyCode)) {
			case GameCanvas.UP:
				// Adding 2 modulo 3 steps back one item with wrap-around: 0 becomes 2, and 2
				// becomes 1.
				this.menuIndex = ((this.menuIndex + 2) % 3);
				break;
			case GameCanvas.DOWN:
				this.menuIndex = ((this.menuIndex + 1) % 3);
				break;
			case GameCanvas.FIRE:
				// Item 0 saves the current game and item 1 loads the stored one. Item 2 has no
				// case, so FIRE on it only closes the menu.
				switch (this.menuIndex) {
				case 1:
					this.game.load(this.midlet.scores.savedGame);
					break;
				case 0:
					this.midlet.scores.saveGame(this.game.getSaveData());
				}
				// Any FIRE closes the menu. Keys other than UP, DOWN and FIRE are ignored while it
				// is open.
				this.menuOpen = (!this.menuOpen);
				this.menuIndex = 0;
			}

		} else if (!this.game.getCurrentPlayer().isComputer()) {
			this.game.handleKey(keyCode);
		}
	}

	public void paint(Graphics g) {
		// Clears the whole canvas in the current color before the board image covers it.
		g.fillRect(0, 0, getWidth(), getHeight());

		g.drawImage(this.boardImage, 0, 0, Graphics.LEFT | Graphics.TOP);

		// Scans a 25 by 17 grid of cells, with i as the column and j as the row, and skips empty
		// or null entries. A piece's state indexes chequerImages, so it must stay within 0 to 6.
		for (j = 0; j < 17; ++j) {
			rowCounter = 0;
			i = 0;
			for (rowFlag = false; i < 25; ++i) {
				cell = this.game.getCell(i, j);
				if (Piece.isEmptyOrNull(cell))
					continue;

				g
						.drawImage(this.chequerImages[cell.getState()], cell
								.getScreenX(), cell.getScreenY(), Graphics.LEFT | Graphics.TOP);
				// A reached cell gets the select cursor at a 1-pixel offset. The lock cursor, at 2
				// pixels, is drawn only when the cell is visited but not reached, so reached takes
				// precedence.
				if (cell.isReached() == true) {

					g.drawImage(this.cursorSelectImage, cell.getScreenX() - 1,
							cell.getScreenY() - 1, Graphics.LEFT | Graphics.TOP);
				} else if (cell.isVisited() == true) {

					g.drawImage(this.cursorLockImage, cell.getScreenX() - 2,
							cell.getScreenY() - 2, Graphics.LEFT | Graphics.TOP);
				}

			}

		}

		// The overlay depends on who is current when the game ends: the computer shows the
		// game-over image, a human the win image.
		if (this.game.isGameOver()) {
			if (this.game.getCurrentPlayer().isComputer())
				drawImageCentered(g, this.gameOverImage);
			else {
				drawImageCentered(g, this.winImage);
			}

		}

		drawImageAt(g, this.topBarImage, 0);
		g.drawImage(this.computerBarImage, 3, 3, Graphics.LEFT | Graphics.TOP);
		// Score and move count belong to the current player only, and each is drawn 4 pixels right
		// of its label image.
		drawNumber(g, this.game.getCurrentPlayer().getScore(), 3 + this.computerBarImage.getWidth()
				+ 4, 3);
		g.drawImage(this.moveBarImage, 3, 13, Graphics.LEFT | Graphics.TOP);
		drawNumber(g, this.game.getCurrentPlayer().getMoves(), 3 + this.moveBarImage.getWidth() + 4,
				13);
		// Six head icons are spaced 9 pixels apart from x 74. The arrow at y 15 marks
		// getCurrentPlayerIndex, so index 2 puts it at x 92.
		for ( i = 0; i < this.headImages.length; ++i) {
			g.drawImage(this.headImages[i], 74 + i * 9, 3, Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(this.arrowImage, 74 + this.game.getCurrentPlayerIndex() * 9, 15, Graphics.LEFT | Graphics.TOP);

		// The menu icon sits at the bottom of an assumed 160-pixel-high screen, and the open
		// menu's background is stacked directly above it.
		g.drawImage(this.menuOpen ? this.menuIconSelectedImage
				: this.menuIconImage, 0, 160 - this.menuIconImage.getHeight(),
				Graphics.LEFT | Graphics.TOP);
		if (this.menuOpen) {
			g.drawImage(this.menuBgImage, 0, 160 - this.menuBgImage.getHeight()
					- this.menuIconImage.getHeight(), Graphics.LEFT | Graphics.TOP);

			// The highlighted item is drawn 7 pixels below the top of the background plus 16 per
			// index, so index 2 lands 39 pixels down.
			g
					.drawImage(
							this.menuItemImages[this.menuIndex],
							0,
							160 - this.menuBgImage.getHeight()
									- this.menuIconImage.getHeight() + 7
									+ this.menuIndex * 16, Graphics.LEFT | Graphics.TOP);
		}

	}

	// Draws a three-digit number by clipping each digit out of the number strip.
	private void drawNumber(Graphics g, int number, int x, int y) {
		// Padding with three zeros and keeping the last three characters always yields three
		// digits: 7 gives 0007 and then 007, while 1234 keeps only 234.
		numberText = new StringBuffer().append("000").append(
				String.valueOf(number)).toString();
		numberText = numberText.substring(numberText.length() - 3);

		for (i = 0; i < numberText.length(); ++i) {
			if (numberText.charAt(i) == ' ')
				continue;
			// Each digit gets a 5 by 7 clip, with the clips 6 pixels apart. The number strip is
			// shifted left by the digit times 5 so that digit's glyph falls inside the clip; digit
			// 3, for example, draws the strip 15 pixels left of its cell.
			g.setClip(this.offsetX + x + 6 * i, this.offsetY + y, 5, 7);
			g.drawImage(this.numberImage, (this.offsetX + x + 6 * i)
					- (numberText.charAt(i) - '0') * 5, this.offsetY + y, Graphics.LEFT | Graphics.TOP);
		}

		// The clip is reset to the full canvas so later drawing in paint is not cut down to the
		// last digit.
		g.setClip(0, 0, getWidth(), getHeight());
	}

	public void run() {
		// Requests a repaint about eight times a second for as long as running stays true.
		while (this.running) {
			sleep(125);
			repaint();
		}
	}
}
