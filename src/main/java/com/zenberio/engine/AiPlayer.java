/*
 * Holds one player's ten pegs on the shared Board and, for a computer player, chooses and plays a
 * move. findBestPath roots one move tree at each peg's cell. It scores every node from the cell's
 * distance table plus a large bonus for cells inside the goal camp. It then takes the highest node
 * over all trees and stores the route to it in path, which executePath walks on the board one hop
 * at a time. Human moves go through selectPeg, canMove and movePeg instead. The goal camp is the
 * start camp of the seat three places round, and the move count and longest route feed getScore.
 */
package com.zenberio.engine;

public class AiPlayer {
	/**
	 * Board coordinates of each seat's ten start cells, indexed [seat][peg]; entry k of START_X
	 * pairs with entry k of START_Y. indexOf reads the goal seat's row, and index 0 in camp 0 is
	 * the lone cell (12,0).
	 */
	public static final int[][] START_X={{12,11,13,10,12,14,9,11,13,15},
                                             {24,23,22,22,21,20,21,20,19,18},
                                             {24,23,22,22,21,20,21,20,19,18},
                                             {12,13,11,14,12,10,15,13,11,9},
                                             {0,1,2,2,3,4,3,4,5,6},
                                             {0,1,2,2,3,4,3,4,5,6}};
        public static final int[][] START_Y={{0,1,1,2,2,2,3,3,3,3},
                                             {4,5,4,6,5,4,7,6,5,4},
                                             {12,11,12,10,11,12,9,10,11,12},
                                             {16,15,15,14,14,14,13,13,13,13},
                                             {12,11,12,10,11,12,9,10,11,12},
                                             {4,5,4,6,5,4,7,6,5,4}};
        public static final byte[][] PATH = {{12,13,14,15,16,17,18,19,20,21,22,23,24,23,22,21,20,19,18,17,16,15,14,13,12},
					     {5,6,7,8,17,16,15,14,13,12,11,10,9,8,7,6,5},
					     {5,6,7,8,9,10,11,12,13,14,15,16,17,8,7,6,5},
					     {12,13,14,15,16,17,18,19,20,21,22,23,24,23,22,21,20,19,18,17,16,15,14,13,12},
					     {5,6,7,8,9,10,11,12,13,14,15,16,17,8,7,6,5},
					     {5,6,7,8,17,16,15,14,13,12,11,10,9,8,7,6,5}};
	
	private boolean human;
	private byte player;
	private int moves = 0;
	private int pathLength = 0;
	/**
	 * Shared loop counter used by most methods here; a method looping on p must not call another
	 * that also loops on p.
	 */
	private int p;
	private Board board;
	/**
	 * pegs[k] is the Piece holding peg k, and trees[k] is re-rooted at pegs[k] on each search, so
	 * both arrays use the same index.
	 */
	private Piece[] pegs = new Piece[10];
	public MoveNode[] trees = new MoveNode[10];
	/**
	 * Route chosen by findBestPath, root first; null until a computer player has searched.
	 */
	public MoveNode[] path = null;
	public boolean active = false;
	public int selectedPeg = 0;

	public AiPlayer(Board inBoard, int inPlayer, boolean humanInput,
			boolean activeInput) {
		board = inBoard;
		human = humanInput;
		player = (byte) inPlayer;
		active = activeInput;
		// Trees are made once and re-rooted on each search; pegs stay unset until resetPegs runs
		// while active.
		for (p = 0; p < 10; p++)
			trees[p] = new MoveNode();
	}

	public void resetPegs() {
		if (active) {
			moves = 0;
			pathLength = 0;
			for (p = 0; p < 10; p++) {
				// Places the ten pegs on this seat's own start camp, stamping each cell with the
				// seat number as its state.
				pegs[p] = board.getPieceAt(START_X[player][p], START_Y[player][p]);
				pegs[p].setState(player);
			}
		}
	}

	public void setActive(boolean input) {
		// Returns early when the flag already matches, so pegs are not placed again.
		if (active == input)
			return;
		active = input;
		if (active)
			resetPegs();
		else
			for (p = 0; p < 10; p++) {
				// Switching off turns the seat's start cells into free holes (state 6), taking its
				// pegs off the board.
				pegs[p] = board.getPieceAt(START_X[player][p],START_Y[player][p]);
				pegs[p].setState(6);
			}
	}

	public void setHuman(boolean input) {
		human = input;
	}

	// 對樹評分
	private void scoreTree(MoveNode inNode, int bonus, int goal, int depth) {
		// Each node first gets its own position value; its children are then multiplied by the
		// integer 25/(21-depth) and offset by bonus. The factor is 1 for depth 0 to 8 (25/21 = 1,
		// 25/13 = 1) and 2 at depth 9 (25/12). The root itself gets neither factor nor bonus.
		inNode.score = evaluateNode(inNode, goal);
		for (int i = 0; i < inNode.children.length; i++) {
			if (inNode.children[i] != null) {
				scoreTree(inNode.children[i], bonus, goal, depth + 1);
				inNode.children[i].score *= (25 / (20 - depth + 1));
				inNode.children[i].score += bonus;
			}
		}
	}

	// 執行選擇的路徑
	public void executePath() {
		// A route needs a start and at least one target; when the best node was a peg's own cell,
		// path has one node and nothing moves.
		if (path.length >= 2) {
			board.getPiece(path[0]).markReached();
			board.getPiece(path[0]).markVisited();
			int i;
			for (i = 1; i < path.length; i++) {
				board.getPiece(path[i]).markReached();
				// swapState clears both cells' flags, so the destination is marked again after
				// each swap.
				board.getPiece(path[i - 1]).swapState(board.getPiece(path[i]));
				board.getPiece(path[i]).markReached();
				board.getPiece(path[i]).markVisited();
				board.delay(500);
			}
			// The final cell loses its marks once the peg has arrived.
			board.getPiece(path[i - 1]).clearVisited();
			board.getPiece(path[i - 1]).clearReached();
			// Tree roots still sit where the pegs stood during the search, so the tree rooted at
			// path[0] tells which peg moved.
			for (p = 0; p < 10; p++)
				if (trees[p].isAt(path[0])) {
					pegs[p] = board.getPiece(path[i - 1]);
					break;
				}
			// Counts nodes with the start included: a two-jump move records 3.
			updatePathLength(path.length);
			incrementMoves();
		} else
			System.out.println("AI Select Path Error");
	}

	private int evaluateNode(MoveNode inNode, int goal) {
		return evaluatePosition(inNode.getPosX(), inNode.getPosY(), goal);
	}
	// 對目標評估距離及愈進入目地分數
	private int evaluatePosition(int inX, int inY, int goal) {
		// Reads distances[(goal+3)%6]. With getGoal() this is distances[player], and with player
		// it is distances[getGoal()]. A goal-camp cell adds (10-index)*1000, from 10000 at index 0
		// down to 1000 at index 9, which exceeds any byte distance.
		int score = board.getPieceAt(inX, inY).distances[(goal + 3) % 6];
                int index = indexOf(inX, inY);
		if (index > -1)
			score += (10 - index) * 1000;
		return score;
	}

	public void findBestPath() {
		int depth = 0;
		int index = 0;
		MoveNode best = null;
		MoveNode candidate = null;
		for (p = 0; p < 10; p++)
			trees[p].initRoot(board,getGoal(), pegs[p]);
		// Trees are built for every seat, but only a computer player scores them and sets path.
		if (human == false) {
			for (p = 0; p < 10; p++) {
				// For a peg already in the goal camp, its root value, taken with player as the
				// goal argument, is subtracted from every node below it, and the root's score is
				// negated. Pegs outside the camp add that value instead. Example: a bonus of -3000
				// turns a depth-1 child worth 5000 into 2000.
				if (indexOf(trees[p]) > -1) {
					scoreTree(trees[p], -evaluateNode(trees[p], player),
							getGoal(), depth);
					trees[p].score = -trees[p].score;
				} else
					scoreTree(trees[p], evaluateNode(trees[p], player),
							getGoal(), depth);
			}
			// Strict < keeps the earliest peg on ties, and bestNode may return a root.
			for (p = 0; p < 10; p++) {
				candidate = trees[p].bestNode();
				if (best == null) {
					best = candidate;
					index = p;
				} else {
					if (best.score < candidate.score) {
						best = candidate;
						index = p;
					}
				}
			}
			// Starting at depth 1 makes the returned array hold exactly one slot per node from
			// root to best.
			path = trees[index].findPathTo(best, 1);
		}
	}

	 //輔助函數
    public void selectPeg(Piece inPeg){
        for(p=0;p<10;p++)
            if(pegs[p].isSamePosition(inPeg)){
                selectedPeg=p;
                break;
            }
    }
    public boolean movePeg(Piece oldPiece,Piece newPiece){
        // Returns true in every case; selectedPeg must already name the peg standing on oldPiece.
        oldPiece.swapState(newPiece);
        pegs[selectedPeg]=newPiece;
        newPiece.markReached();
        newPiece.markVisited();
        return true;
    }
    public boolean canMove(Piece oldPiece,Piece newPiece,boolean jumpOnly){
        // Delta is old minus new, so for a jump the jumped cell is new + DELTA. Example: old (8,4)
        // and new (12,4) give (-4,0) = 2·DELTA[2], and the jumped cell is (10,4).
        int deltaX=oldPiece.getPosX()-newPiece.getPosX();
        int deltaY=oldPiece.getPosY()-newPiece.getPosY();
        for(p=0;p<6;p++){
            if(MoveNode.DELTA_X[p]==deltaX&&MoveNode.DELTA_Y[p]==deltaY)
                return !jumpOnly&&newPiece.isFreeHole()&&oldPiece.isPlayerPiece();
            else if(MoveNode.DELTA_X[p]*2==deltaX&&MoveNode.DELTA_Y[p]*2==deltaY){
                // The jumped cell must exist on the board and must not be a free hole.
                Piece blockPiece=board.getPieceAt(newPiece.getPosX()+MoveNode.DELTA_X[p],newPiece.getPosY()+MoveNode.DELTA_Y[p]);
                if(blockPiece==null)
                    return false;
                else if(blockPiece.isFreeHole())
                    return false;
                else
                    return newPiece.isFreeHole()&&oldPiece.isPlayerPiece();
            }
        }
        return false;
    }
    public void setPeg(Piece inPiece,int pegNumber){
        pegs[pegNumber]=inPiece;
    }
    public void setMoves(int i){
        moves=i;
    }
    public int indexOf(MoveNode inNode){
        return indexOf(inNode.getPosX(),inNode.getPosY());
    }
    public int indexOf(int x,int y){
        // Looks the cell up among the goal camp's ten cells; -1 means it is outside the camp.
        int goal=getGoal();
        for(int i=0;i<10;i++)
            if(START_X[goal][i]==x&&START_Y[goal][i]==y)
                return i;
        return -1;
    }
	public boolean allPegsInGoal() {
		if (active) {
			// True only when all ten pegs stand on goal-camp cells; an inactive seat always gives
			// false.
			for (p = 0; p < 10; p++)
				if (indexOf(pegs[p].getPosX(), pegs[p].getPosY()) == -1)
					return false;
			return true;
		} else
			return false;
	}

	public boolean isComputer() {
		return human == false;
	}

	public Piece getPeg(int inPeg) {
		return pegs[inPeg];
	}

	public void incrementMoves() {
		moves++;
	}

	public int getMoves() {
		return moves;
	}

	public void updatePathLength(int in) {
		// Keeps the longest route seen so far.
		pathLength = Math.max(pathLength, in);
	}

	public int getPathLength() {
		return pathLength;
	}

	// fewer moves and longer jump chains score higher, in three digits
	public int getScore() {
		// Example: 40 moves with a longest route of 5 nodes gives 300-40+50 = 310, clamped to
		// 0..999.
		return Math.min(999, Math.max(0, 300 - moves + 10 * pathLength));
	}
        public int getGoal(){
            // Opposite seat: player 1 aims for camp 4, and player 4 for camp 1.
            return (player+3)%6;
        }
}
