/*
 * Pairs an owning thread with an EdgeView in a Runnable; both references stay final.
 */
package com.ss.edgegestures;

class EdgeViewRunnable implements Runnable {
	final Thread owner;
	final EdgeView view;

	EdgeViewRunnable(Thread owner, EdgeView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
	}
}
