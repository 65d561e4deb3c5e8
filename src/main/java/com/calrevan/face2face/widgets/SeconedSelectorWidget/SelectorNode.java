/*
 * A tree node for SecondSelector. It holds display text and child nodes, which fill the second
 * list. setChildren copies the given list into the node's own list, so later changes to the
 * argument list do not reach the node.
 */
package com.calrevan.face2face.widgets.SeconedSelectorWidget;

import java.util.ArrayList;
import java.util.List;

public final class SelectorNode {

	private String text;

	private int position;

	private ArrayList<SelectorNode> children = new ArrayList<SelectorNode>();

	public final ArrayList<SelectorNode> getChildren() {
		return children;
	}

	public final void setChildren(List<SelectorNode> children) {
		this.children.clear();
		this.children.addAll(children);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final int getPosition() {
		return position;
	}
}
