/*
 * One board cell: grid and screen coordinates, an occupancy state, two marker flags and a
 * six-entry distance table read by AiPlayer's evaluation. State -1 means no usable cell, 0 to 5 a
 * seat's peg, and 6 a free hole. swapState moves a peg into a free hole.
 */
package com.zenberio.engine;

public class Piece {
	private boolean reached = false;
	private boolean visited = false;
	private byte state = -1;
	/**
	 * One byte per camp index; AiPlayer reads entry (goal+3)%6.
	 */
	public byte[] distances = { 0, 0, 0, 0, 0, 0 };
	private int posX = -1;
	private int posY = -1;
	private int screenX = -1;
	private int screenY = -1;

	public void setPosition(int inX, int inY, int inScreenX, int inScreenY) {
		posX = inX;
		posY = inY;
		screenX = inScreenX;
		screenY = inScreenY;
	}

	public void clear(){
		state=-1;
		reached=false;
		visited=false;
	}
	public boolean swapState(Piece other){
		// Succeeds only when a peg moves into a free hole, and then clears both cells' reached and
		// visited flags.
		if(isEmptyOrNull(other))
			return false;
		else{
			if(isPlayerPiece()&&other.isFreeHole()){
                byte tempState=state;
				state=other.state;
				other.state=tempState;
				clearVisited();
				clearReached();
				other.clearVisited();
				other.clearReached();
				return true;
			}else
				return false;
		}
	}
	public void setState(int input){
		state=(byte)input;
        }
	public byte getState(){
		return state;
        }
	public void markVisited(){
		visited=true;
        }
	public void markReached(){
		reached=true;
        }
	public void clearVisited(){
		visited=false;
        }
	public void clearReached(){
		reached=false;
	}
	public boolean isVisited(){
		return visited;
        }
	public boolean isReached(){
		return reached;
        }
	public int getScreenX(){
		return screenX;
        }
	public int getScreenY(){
		return screenY;
        }
	public int getPosX(){
		return posX;
        }
	public int getPosY(){
		return posY;
        }
	public boolean isEmpty() {
		return state == -1;
	}
	public boolean isFreeHole() {
		return state == 6;
	}
	public boolean isPlayerPiece() {
		return state >= 0 && state <= 5;
	}
	public static boolean isEmptyOrNull(Piece in){
		return in==null ? true : in.isEmpty();
	}
	public boolean isSamePosition(Piece in){
		// False when the argument is null or empty, even at the same coordinates.
		return isEmptyOrNull(in) ? false : in.getPosX()==getPosX()&&in.getPosY()==getPosY();
	}
}
