/*
 * One node of a per-peg move tree: a board cell plus up to six children, one per direction.
 * initRoot roots the tree at a peg's cell and expands it. At the first level a child may be a
 * plain step or a jump; below that, only further jumps over a player piece into a free hole.
 * AiPlayer scores the nodes, picks one with bestNode and turns it into a root-first route with
 * findPathTo.
 */
package com.zenberio.engine;

public class MoveNode {
	/**
	 * Six neighbour offsets: horizontal neighbours differ by 2 in x, and diagonal ones by 1 on
	 * each axis. Index i of both arrays forms one direction.
	 */
	public static final byte[] DELTA_X = { -1, 1, -2, 2, -1, 1 };
	public static final byte[] DELTA_Y = { -1, -1, 0, 0, 1, 1 };
	private int posX = -1;
	private int posY = -1;

	public int score = 0;
	public MoveNode[] children = new MoveNode[6];

	public MoveNode() {
		for (int i = 0; i < 6; i++)
			children[i] = null;
	}

	public MoveNode(int inX, int inY) {
		posX = inX;
		posY = inY;
		for (int i = 0; i < 6; i++)
			children[i] = null;
	}

	public void initRoot(Board b,int goal, Piece root) {
		posX = root.getPosX();
		posY = root.getPosY();

		for (int i = 0; i < 6; i++)
			children[i] = null;
		expandChildren(b,goal, this, true);
	}

	private void expandChildren(Board b,int goal, MoveNode root, boolean firstPass) {
		for (int i = 0; i < children.length; i++) {
			// possible first steps
			Piece firstStep = b.getPieceAt(getPosX() + DELTA_X[i],getPosY() + DELTA_Y[i]);

			// An off-board (null) or empty (state -1) cell ends that direction.
			if (Piece.isEmptyOrNull(firstStep))
				children[i] = null;
			else if (firstStep.isPlayerPiece()) {
				Piece secondStep = b.getPieceAt(getPosX() + DELTA_X[i] * 2,getPosY() + DELTA_Y[i] * 2);
				if (Piece.isEmptyOrNull(secondStep))
					children[i] = null;
				else if (secondStep.isFreeHole()) {
					MoveNode temp = new MoveNode(secondStep.getPosX(),
							secondStep.getPosY());
					// Searching the whole tree from root, including branches built earlier, keeps
					// each cell at most once per tree, so jump chains cannot loop.
					if (root.contains(temp))
						children[i] = null;
					else {
						// The child is attached before it expands, so its descendants' checks
						// already see it.
						children[i] = temp;
						temp.expandChildren(b,goal, root, false);
					}
				} else
					children[i] = null;
			} else if (firstPass) {
				children[i] = new MoveNode(firstStep.getPosX(),
						firstStep.getPosY());
			} else
				children[i] = null;
		}
	}

	// 尋找此點到目標點的路徑
	// pathLength 為尋找深度 從此點開始尋找時請由 1 開始
	public MoveNode[] findPathTo(MoveNode point, int pathLength) {
		// Depth-first search by position. At the match, an array sized to the current depth is
		// made, and each caller fills its own slot on the way back. Example: a target two jumps
		// down returns [root, child, grandchild]. Returns null when nothing matches.
		if (isAt(point)) {
			MoveNode[] ret = new MoveNode[pathLength];
			for (int i = 0; i < pathLength; i++)
				ret[i] = null;
			ret[pathLength - 1] = this;
			return ret;
		} else {
			MoveNode[] ret = null;
			for (int i = 0; i < children.length; i++) {
				if (children[i] != null) {
					ret = children[i].findPathTo(point, pathLength + 1);
					if (ret != null) {
						ret[pathLength - 1] = this;
						return ret;
					}
				}
			}
			return ret;
		}
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	// 傳回子樹中分數最高的節點
	public MoveNode bestNode() {
		MoveNode best = this;
		MoveNode temp = null;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				temp = children[i].bestNode();
				// Strict < keeps the earlier node on ties: this before its children, and lower
				// direction indexes first.
				if (best.score < temp.score)
					best = temp;
			}
		}
		return best;
	}

	public boolean contains(MoveNode in) {
		return containsAt(in.getPosX(), in.getPosY());
	}

	public boolean containsAt(int inX, int inY) {
		if (isAt(inX, inY))
			return true;
		else {
			for (int i = 0; i < children.length; i++) {
				if (children[i] != null) {
					if (children[i].containsAt(inX, inY))
						return true;
				}
			}
			return false;
		}
	}

	public boolean isAt(MoveNode in) {
		return in == null ? false : isAt(in.getPosX(), in.getPosY());
	}

	public boolean isAt(int inX, int inY) {
		return getPosX() == inX && getPosY() == inY;
	}
}
