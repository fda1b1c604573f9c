/*
 * Lets the player enter a name for a new high score by picking letters from a 9-by-3 grid drawn
 * from a strip image. Key presses move the grid selection and write letters into a fixed name
 * buffer. Meanwhile a background thread advances a blink counter and repaints every 125 ms so the
 * name cursor flashes. Submitting stops that thread, adds the padded name and the score to the
 * score table and returns to the menu.
 */
package com.zenberio.gameframe;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HighScoreEntryScreen extends GameCanvas implements Runnable {

    private boolean running = false;
    /**
     * Nine-character name buffer; unused slots stay spaces and are kept in the submitted name.
     */
    private char[] letters = {' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '};
    private int score;
    private int cursorPos;
    private int selectedIndex;
    private int blinkFrame;
    /**
     * Shared loop counter reused by both drawing loops.
     */
    private int drawIndex;
    private String title = "- High Score -";
    private String scoreText;
    private Image letterImage;


        public HighScoreEntryScreen(GameFrameMIDlet dlet, int score) {
        super(dlet);
        blinkFrame = 0;
        cursorPos = 0;
        selectedIndex = 0;
        this.score = score;
        scoreText = Integer.toString(score);
        letterImage = loadImage("/imgs/e_word.png");
        running = true;

        // keyPressed only acts while isActive() is false, and this call comes before the blink
        // thread starts.
        deactivate();

        new Thread(this).start();
    }

        public void keyPressed(int keyCode) {
        if (!isActive()) {

            if (keyCode == -7) {

                // Activating first makes later key presses fail the inactive check, so the name is
                // submitted once.
                activate();
                submitName();

            } else {
                switch (getGameAction(keyCode)) {

                    case UP: {
                        // Moves one row up the 9-column grid and clamps at cell 0, so from 5 it
                        // goes to 0 rather than -4.
                        selectedIndex = Math.max(0, selectedIndex - 9);
                        break;
                    }

                    case LEFT: {
                        selectedIndex--;
                        selectedIndex = Math.max(0, selectedIndex);
                        break;
                    }

                    case RIGHT: {
                        selectedIndex++;
                        selectedIndex = Math.min(26, selectedIndex);
                        break;
                    }

                    case DOWN: {
                        selectedIndex = Math.min(26, selectedIndex + 9);
                        break;
                    }

                    case FIRE: {
                        // the last cell (index 26) confirms the entered name
                        if (selectedIndex == 26) {
                            activate();
                            submitName();
                        } else {
                            // Grid index maps straight to a letter, 0 to 'A' and 25 to 'Z'; the
                            // cursor then wraps back to the first slot, overwriting earlier
                            // letters.
                            letters[cursorPos] = (char)('A' + selectedIndex);
                            cursorPos++;
                            cursorPos = cursorPos % 8;
                        }
                        break;
                    }
                    }
                }
            }
        }

        private void submitName() {
            // Ends the blink loop in run after its current sleep.
            running = false;
            midlet.scores.addScore(new String(letters), score);

            midlet.showMenu();
        }

 public void paint(Graphics g) {
        super.fillBackground(g, 0,  0xFFFFFF);

        drawTextAt(g, title, 5);
        drawTextAt(g, scoreText, 30);

        drawLetters(g);
        drawAlphabet(g);

        g.setColor(0xFFFF00);
        // Boxes the selected grid cell: index 20 is column 2, row 2, so the box sits at (31, 96).
        g.drawRect(5 + (selectedIndex % 9) * 13, 70 + (selectedIndex / 9) * 13, 13, 13);

        g.setColor(0xFFFFFF);

        g.drawString("Back", 98, 145, Graphics.TOP | Graphics.LEFT);
    }

    private void drawLetters(Graphics g) {
        for(drawIndex = 0; drawIndex < letters.length; drawIndex++) {
            // With blinkFrame cycling 0 to 7, the underscore shows for four frames of eight, so
            // about half a second on and half off.
            if (drawIndex == cursorPos && blinkFrame < 4) {
                g.drawChar('_', 12 + (drawIndex * 13) + 4, 55, Graphics.TOP | Graphics.LEFT);
            }

            drawLetter(g, 12 + (drawIndex * 13), 50, letters[drawIndex]);
        }
    }

    private void drawAlphabet(Graphics g) {
        for(drawIndex = 0; drawIndex < 27; drawIndex++) {
            drawLetterCell(g, 5 + (drawIndex % 9) * 13, 70 + (drawIndex / 9) * 13, drawIndex);
        }
    }

    private void drawLetter(Graphics g, int x, int y, char ch) {
        // A space gives -33, which is out of range, so the strip is shifted fully right of the
        // clip and the slot stays blank.
        drawLetterCell(g, x, y, ch - 'A');
    }

    // draws one 13x13 cell of the letter strip image; out-of-range indices draw cell -1
    private void drawLetterCell(Graphics g, int x, int y, int ch) {
        // The clip limits drawing to one cell while the strip is shifted left by 13 pixels per
        // index.
        g.setClip(x, y, 13, 13);
            g.drawImage(letterImage,
                    x - ((ch > -1 && ch < 27 ? ch : -1) * 13), y,
                    Graphics.TOP | Graphics.LEFT);
        // Restores the full-screen clip so later drawing is not confined to the cell.
        g.setClip(0, 0, getWidth(), getHeight());
       
    }

    public void run() {

        while (running) {
            blinkFrame++;
            blinkFrame = blinkFrame % 8;
            
            repaint();

            sleep(125);
        }
    }

}
