/*
 * Lets the player pick one of four players and one of six stones before a new game. A background
 * thread flips blink every third 125 ms tick, and paint uses it to flash the cursor of whichever
 * row has focus while the other row's cursor stays shown. Only stones marked in
 * Board.enabledStones for the selected player are drawn or reachable with LEFT and RIGHT. FIRE
 * stops the thread, copies the choice into the midlet and starts the game.
 */
package com.zenberio.checkers;

import com.zenberio.engine.Board;
import com.zenberio.gameframe.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerSelectScreen extends GameCanvas implements Runnable {
    /**
     * Screen positions of the six stones by stone index, laid out in a ring: stone 0 is at 61, 75
     * on top and stone 3 at 61, 137 below.
     */
    private static final byte[] xPositions = {61, 89, 89, 61, 33, 33};
    private static final short[] yPositions = {75, 92, 121, 137, 121, 92};
    private Image selectImage, stoneSelectImage, playerSelectImage, frameImage;
    private Image[] stoneImages = new Image[6];
    private Image[] playerImages = new Image[4];
    private int index;
    private int tick = 0;
    private int selectedStone = 0;
    private int selectedPlayer = 0;
    private boolean playerRowFocused = true;
    /**
     * Starts true because the constructor launches the blink thread; FIRE clears it to end that
     * thread.
     */
    private boolean running = true;
    private boolean blink = true;

    public PlayerSelectScreen(CCheckers midlet) {
        super(midlet);
        this.selectImage = loadImage("/imgs/select.png");
        this.playerSelectImage = loadImage("/imgs/select-player.png");
        this.stoneSelectImage = loadImage("/imgs/select-stone.png");
        this.frameImage = loadImage("/imgs/SelectFrame.png");
        this.selectedStone = 0;
        // One loop over the six stones also loads the four player images on its first four passes.
        for (index = 0; index < stoneImages.length; ++index) {
            if (index < playerImages.length) {
                playerImages[index] = loadImage(new StringBuffer().append("/imgs/player_").append(index).append(".png").toString());
            }
            this.stoneImages[index] = loadImage(new StringBuffer().append("/imgs/stone_").append(index).append(".png").toString());
        }
        this.playerRowFocused = true;
        new Thread(this).start();
        deactivate();

    }


    public void keyPressed(int keyCode) {
        // Keys are handled only while isActive() is false. The constructor calls deactivate(), and
        // FIRE calls activate() before leaving.
        if (isActive()) return;
        switch (getGameAction(keyCode)) {
            case GameCanvas.FIRE:
                activate();
                this.running = false;
                this.midlet.selectedPlayer = this.selectedPlayer;
                this.midlet.selectedStone = this.selectedStone;
                this.midlet.startNewGame();
                return;
            case GameCanvas.LEFT:
                if (this.playerRowFocused) {
                    // Adding 3 modulo 4 steps back one player with wrap-around. Changing player
                    // resets the stone to index 0, because enabled stones differ per player.
                    this.selectedPlayer = ((this.selectedPlayer + 3) % 4);
                    this.selectedStone = 0;
                } else {
                    // skip stones that are not available for this player
                    while (!Board.enabledStones[this.selectedPlayer][((this.selectedStone + 5) % 6)]) {
                        this.selectedStone = ((this.selectedStone + 5) % 6);
                    }
                    // The loop moves onto the last disabled stone in the direction of travel, and
                    // this step lands on the next enabled one. From stone 0 with stone 5 disabled
                    // and stone 4 enabled, the loop stops at 5 and this line makes it 4. The
                    // player's row must hold at least one enabled stone for the loop to end.
                    this.selectedStone = ((this.selectedStone + 5) % 6);
                }
                break;
            case GameCanvas.RIGHT:
                if (this.playerRowFocused) {
                    this.selectedPlayer = ((this.selectedPlayer + 1) % 4);
                    this.selectedStone = 0;
                } else {
                    while (!Board.enabledStones[this.selectedPlayer][((this.selectedStone + 1) % 6)]) {
                        this.selectedStone = ((this.selectedStone + 1) % 6);
                    }
                    this.selectedStone = ((this.selectedStone + 1) % 6);
                }
                break;
            case GameCanvas.UP:
            case GameCanvas.DOWN:
                // UP and DOWN both just switch focus between the player row and the stone row.
                this.playerRowFocused = (!this.playerRowFocused);
        }

    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(this.selectImage, 26, 65, Graphics.LEFT | Graphics.TOP);
        drawImageAt(g, this.playerSelectImage, 5);
        // Player icons sit at y 30, each placed 10 pixels past the previous icon's width. The
        // cursor code below uses the same formula to frame the selected player.
        for ( index = 0; index < 4; ++index) {
            g.drawImage(this.playerImages[index], 25 + index * (10 + this.playerImages[index].getWidth()), 30, Graphics.LEFT | Graphics.TOP);
        }
        drawImageAt(g, this.stoneSelectImage, 46);
        for ( index = 0; index < 6; ++index) {
            if (!Board.enabledStones[this.selectedPlayer][index]) continue;
            g.drawImage(this.stoneImages[index], xPositions[index], yPositions[index], Graphics.LEFT | Graphics.TOP);
        }
        // the focused row's cursor blinks, the other one stays visible
        if (this.playerRowFocused) {
            if (this.blink) {
                drawCursor(g, 25 + this.selectedPlayer * (10 + this.playerImages[this.selectedPlayer].getWidth()), 30);
            }
            drawCursor(g, xPositions[this.selectedStone], yPositions[this.selectedStone]);
        } else {
            if (this.blink) {
                drawCursor(g, xPositions[this.selectedStone], yPositions[this.selectedStone]);
            }
            drawCursor(g, 25 + this.selectedPlayer * (10 + this.playerImages[this.selectedPlayer].getWidth()), 30);
        }
    }

    private void drawCursor(Graphics g, int x, int y) {
        // The frame is drawn 2 pixels up and to the left so it surrounds the image placed at x, y.
        g.drawImage(this.frameImage, x - 2, y - 2, Graphics.LEFT | Graphics.TOP);
    }

    public void run() {
        while (this.running) {
            // tick cycles 0, 1, 2, so blink flips on every third pass (about every 375 ms), while
            // repaint runs on every pass.
            this.tick = ((this.tick + 1) % 3);
            if (this.tick == 0) {
                this.blink = (!this.blink);
            }
            repaint();
            sleep(125);
        }
    }
}
