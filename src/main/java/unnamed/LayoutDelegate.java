/*
 * Tracks one layout node's layout and lookahead state, with pending flags and counts of subtree
 * nodes that have pending work. Each pair of flags feeds one count, layingOutCount or
 * lookaheadLayingOutCount. A node adds one while either flag of its pair is set, and when a count
 * crosses between zero and non-zero the parent's count moves by one. A non-zero count at a node
 * therefore means some node in its subtree has pending work. lookaheadRemeasure runs an observed
 * lookahead measure, and checkPendingLayout refreshes cached alignment lines and asks the parent
 * to remeasure or relayout.
 */
package unnamed;

public final class LayoutDelegate {
    public final LayoutNode owner;
    public final NodeCoordinator nodeCoordinator;

    /**
     * updatePassState reads this from the owner's delegate; lookaheadRemeasure sets it to
     * LookaheadMeasuring on the lookahead state's delegate and back to Idle.
     */
    public LayoutState layoutState;
    public boolean measurePending;
    public boolean layoutPending;
    public boolean lookaheadMeasurePending;
    public boolean lookaheadLayoutPending;
    public boolean measureRequired;

    public int measureDepth;
    public int lookaheadMeasureDepth;
    /**
     * layingOut and lookaheadLayingOut form the flag pair behind layingOutCount.
     */
    public boolean layingOut;
    public boolean lookaheadLayingOut;
    /**
     * Own contribution (1 while either flag of the pair is set) plus one for each child whose
     * count is non-zero.
     */
    public int layingOutCount;
    /**
     * lookaheadMeasuring and lookaheadLayoutChanged form the flag pair behind
     * lookaheadLayingOutCount.
     */
    public boolean lookaheadMeasuring;
    public boolean lookaheadLayoutChanged;
    public int lookaheadLayingOutCount;
    /**
     * Null when there is no lookahead state; lookaheadRemeasure and checkPendingLayout then skip
     * their lookahead work.
     */
    public LookaheadPassState lookaheadParent;

    public LayoutDelegate(LayoutNode layoutNode) {
        this.owner = layoutNode;
        this.layoutState = LayoutState.Idle;
        this.nodeCoordinator = new NodeCoordinator(this);
    }

    public final LayoutCoordinator getInnerCoordinator() {
        return this.owner.nodes.innerCoordinator;
    }

    /**
     * While the owner is laying out, in either kind of pass, it marks layout pending, or lookahead
     * measure pending when nodeCoordinator.usesLayoutPending is false. During a lookahead layout
     * it also marks lookahead layout pending, unless the lookahead state has lookaheadPending, in
     * which case it marks measure pending.
     */
    public final void updatePassState() {
        LayoutState state = this.owner.layoutDelegate.layoutState;
        if (state == LayoutState.LayingOut || state == LayoutState.LookaheadLayingOut) {
            if (this.nodeCoordinator.usesLayoutPending) {
                setLayoutPending(true);
            } else {
                setLookaheadMeasurePending(true);
            }
        }
        if (state == LayoutState.LookaheadLayingOut) {
            LookaheadPassState lookaheadPassState = this.lookaheadParent;
            if (lookaheadPassState == null || !lookaheadPassState.lookaheadPending) {
                setLookaheadLayoutPending(true);
            } else {
                setMeasurePending(true);
            }
        }
    }

    /**
     * Order matters: the state becomes LookaheadMeasuring and the pending flag is cleared before
     * the observed measure, and the state returns to Idle at the end. observeReads runs
     * readObserver for the node so that state read during it reaches
     * onCommitAffectingLookaheadMeasure when changed. Afterwards lookahead layout and
     * measureRequired are set; with lookahead enabled the coordinator needs both remeasure and
     * relayout, otherwise only measure.
     */
    public final void lookaheadRemeasure(long constraints) {
        LookaheadPassState lookaheadPassState = this.lookaheadParent;
        if (lookaheadPassState != null) {
            LayoutDelegate layoutDelegate = lookaheadPassState.layoutDelegate;
            layoutDelegate.layoutState = LayoutState.LookaheadMeasuring;
            LayoutNode layoutNode = layoutDelegate.owner;
            layoutDelegate.lookaheadMeasurePending = false;
            lookaheadPassState.lookaheadConstraints = constraints;
            OwnerSnapshotObserver snapshotObserver = OwnerProvider.getOwner(layoutNode).getSnapshotObserver();
            snapshotObserver.stateObserver.observeReads(layoutNode, snapshotObserver.onCommitAffectingLookaheadMeasure, lookaheadPassState.readObserver);
            layoutDelegate.lookaheadLayoutPending = true;
            layoutDelegate.measureRequired = true;
            if (LayoutUtils.isLookaheadEnabled(layoutNode)) {
                NodeCoordinator nodeCoordinator = layoutDelegate.nodeCoordinator;
                nodeCoordinator.needsRemeasure = true;
                nodeCoordinator.needsRelayout = true;
            } else {
                layoutDelegate.nodeCoordinator.needsMeasure = true;
            }
            layoutDelegate.layoutState = LayoutState.Idle;
        }
    }

    /**
     * The argument is the new absolute count, not a delta. A leaf going from 0 to 1 moves its
     * parent from 0 to 1, which moves on up until an ancestor that was already non-zero. Going
     * from 2 to 1 changes only this node.
     */
    public final void updateLayingOutCount(int diff) {
        int prevLayingOut = this.layingOutCount;
        this.layingOutCount = diff;
        if ((prevLayingOut == 0) != (diff == 0)) {
            LayoutNode parent = this.owner.getParent();
            LayoutDelegate parentLayoutDelegate = parent != null ? parent.layoutDelegate : null;
            if (parentLayoutDelegate != null) {
                int parentLayingOutCount = parentLayoutDelegate.layingOutCount;
                if (diff == 0) {
                    parentLayoutDelegate.updateLayingOutCount(parentLayingOutCount - 1);
                } else {
                    parentLayoutDelegate.updateLayingOutCount(parentLayingOutCount + 1);
                }
            }
        }
    }

    public final void updateLookaheadLayingOutCount(int diff) {
        int prevLayingOut = this.lookaheadLayingOutCount;
        this.lookaheadLayingOutCount = diff;
        if ((prevLayingOut == 0) != (diff == 0)) {
            LayoutNode parent = this.owner.getParent();
            LayoutDelegate parentLayoutDelegate = parent != null ? parent.layoutDelegate : null;
            if (parentLayoutDelegate != null) {
                int parentLayingOutCount = parentLayoutDelegate.lookaheadLayingOutCount;
                if (diff == 0) {
                    parentLayoutDelegate.updateLookaheadLayingOutCount(parentLayingOutCount - 1);
                } else {
                    parentLayoutDelegate.updateLookaheadLayingOutCount(parentLayingOutCount + 1);
                }
            }
        }
    }

    /**
     * Does nothing when the value is unchanged. Only the first flag of the pair to become set adds
     * one, and only the last to clear subtracts one. If layingOut is already true, setting
     * lookaheadLayingOut leaves the count alone, and the count falls only once both are false.
     */
    public final void setLookaheadMeasurePending(boolean value) {
        if (this.lookaheadLayingOut != value) {
            this.lookaheadLayingOut = value;
            if (value) {
                if (this.layingOut) {
                    return;
                }
                updateLayingOutCount(this.layingOutCount + 1);
                return;
            }
            if (this.layingOut) {
                return;
            }
            updateLayingOutCount(this.layingOutCount - 1);
        }
    }

    /**
     * Same rule as setLookaheadMeasurePending, with layingOut as the flag toggled and
     * lookaheadLayingOut as its partner.
     */
    public final void setLayoutPending(boolean value) {
        if (this.layingOut != value) {
            this.layingOut = value;
            if (value) {
                if (this.lookaheadLayingOut) {
                    return;
                }
                updateLayingOutCount(this.layingOutCount + 1);
                return;
            }
            if (this.lookaheadLayingOut) {
                return;
            }
            updateLayingOutCount(this.layingOutCount - 1);
        }
    }

    /**
     * Same pairing rule for lookaheadLayingOutCount, toggling lookaheadLayoutChanged with
     * lookaheadMeasuring as its partner.
     */
    public final void setLookaheadLayoutPending(boolean value) {
        if (this.lookaheadLayoutChanged != value) {
            this.lookaheadLayoutChanged = value;
            if (value) {
                if (this.lookaheadMeasuring) {
                    return;
                }
                updateLookaheadLayingOutCount(this.lookaheadLayingOutCount + 1);
                return;
            }
            if (this.lookaheadMeasuring) {
                return;
            }
            updateLookaheadLayingOutCount(this.lookaheadLayingOutCount - 1);
        }
    }

    /**
     * Toggles lookaheadMeasuring, the partner of lookaheadLayoutChanged, under the same rule.
     */
    public final void setMeasurePending(boolean value) {
        if (this.lookaheadMeasuring != value) {
            this.lookaheadMeasuring = value;
            if (value) {
                if (this.lookaheadLayoutChanged) {
                    return;
                }
                updateLookaheadLayingOutCount(this.lookaheadLayingOutCount + 1);
                return;
            }
            if (this.lookaheadLayoutChanged) {
                return;
            }
            updateLookaheadLayingOutCount(this.lookaheadLayingOutCount - 1);
        }
    }

    /**
     * When alignment lines exist, either cached or reported by the inner coordinator, and are
     * marked dirty, the cache is refreshed and the parent is asked to remeasure. The lookahead
     * state follows the same test, but asks the parent to remeasure when lookahead is enabled and
     * to relayout otherwise. A node without a parent only refreshes its cache.
     */
    public final void checkPendingLayout() {
        NodeCoordinator nodeCoordinator = this.nodeCoordinator;
        LayoutDelegate layoutDelegate = nodeCoordinator.layoutDelegate;
        if ((nodeCoordinator._cachedAlignmentLines != null || layoutDelegate.getInnerCoordinator().getValue() != null) && nodeCoordinator.alignmentDirty) {
            nodeCoordinator.alignmentDirty = false;
            nodeCoordinator._cachedAlignmentLines = layoutDelegate.getInnerCoordinator().getValue();
            LayoutNode parent2 = this.owner.getParent();
            if (parent2 != null) {
                LayoutNode.requestRemeasure(parent2, false, 7);
            }
        }
        LookaheadPassState lookaheadPassState2 = this.lookaheadParent;
        if (lookaheadPassState2 != null) {
            LayoutDelegate layoutDelegate2 = lookaheadPassState2.layoutDelegate;
            if (lookaheadPassState2._lookaheadAlignmentLines != null || layoutDelegate2.getInnerCoordinator().getStateHolder().alignmentLines.getValue() != null) {
                if (lookaheadPassState2.lookaheadDirty) {
                    lookaheadPassState2.lookaheadDirty = false;
                    lookaheadPassState2._lookaheadAlignmentLines = layoutDelegate2.getInnerCoordinator().getStateHolder().alignmentLines.getValue();
                    if (LayoutUtils.isLookaheadEnabled(this.owner)) {
                        LayoutNode parent3 = this.owner.getParent();
                        if (parent3 != null) {
                            LayoutNode.requestRemeasure(parent3, false, 7);
                            return;
                        }
                        return;
                    }
                    LayoutNode parent4 = this.owner.getParent();
                    if (parent4 != null) {
                        LayoutNode.requestRelayout(parent4, false, 7);
                    }
                }
            }
        }
    }
}
