/*
 * Solves the vertical position and height of one widget inside a graph of resolution nodes.
 * resolveDependencies runs first: it reads the widget's vertical behaviour and resolves the height
 * when it is already known. It also links the start, end, baseline and dimension nodes to parent
 * edges, anchor targets, the horizontal dimension (for ratios) or the parent height (for
 * percentages). applyConstraints then fills in whatever can be computed once its inputs are
 * resolved, and updateDimension copies the resolved start into widget.y. clearDependencies and
 * resetSolverState undo the wiring or the results between passes.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends AxisRun {
    /**
     * Baseline node. It is tied to start by the widget's baselineDistance, or start is derived
     * from it when the widget is anchored by its baseline.
     */
    public ResolutionNode baseline = new ResolutionNode(this);
    /**
     * Created only when the widget has a baseline; it is passed as the dimension that links
     * baseline and start.
     */
    public DependencyChain baselineDimension;

    @Override
    public final void applyConstraints(final DependencyTarget dependency) {
        // When HashUtils.orientationOf maps the run's state to 3, applyAnchors with the top and
        // bottom anchors does all the work and the code below is skipped.
        if (HashUtils.orientationOf(super.state) == 3) {
            final Widget widget = this.widget;
            this.applyAnchors(widget.top, widget.bottom, 1);
            return;
        }
        final DimensionNode dimension = super.dimension;
        // An unresolved height under behaviour 3 is first derived from the width (match type 3) or
        // from the parent height (match type 2), if that input is already resolved.
        if (dimension.readyToSolve && !dimension.resolved && super.dimensionBehaviour == 3) {
            final Widget widget = this.widget;
            final int matchType = widget.heightMatchType;
            if (matchType != 2) {
                if (matchType == 3) {
                    final ResolutionNode width = widget.horizontalRun.dimension;
                    if (width.resolved) {
                        final int ratioSide = widget.ratioSide;
                        int height;
                        // Worked numbers: width 200 and ratio 2 give 200 / 2 + 0.5 = 100.5,
                        // truncated to 100, for ratioSide -1 or 1. ratioSide 0 gives 200 * 2 + 0.5
                        // = 400, and any other side resolves to 0.
                        if (ratioSide == -1) {
                            height = (int) (width.value / widget.ratio + 0.5f);
                        }
                        else if (ratioSide == 0) {
                            height = (int) (width.value * widget.ratio + 0.5f);
                        }
                        else if (ratioSide == 1) {
                            height = (int) (width.value / widget.ratio + 0.5f);
                        }
                        else {
                            height = 0;
                        }
                        dimension.resolve(height);
                    }
                }
            }
            else {
                final Widget parent = widget.parent;
                if (parent != null) {
                    final ResolutionNode parentHeight = parent.verticalRun.dimension;
                    if (parentHeight.resolved) {
                        // Example: a parent height of 800 and a heightPercent of 0.25 give 200.5,
                        // truncated to 200.
                        dimension.resolve((int) (parentHeight.value * widget.heightPercent + 0.5f));
                    }
                }
            }
        }
        final ResolutionNode start = super.start;
        final boolean startReady = start.readyToSolve;
        final ArrayList startTargets = start.targets;
        if (startReady) {
            final ResolutionNode end = super.end;
            final boolean endReady = end.readyToSolve;
            final ArrayList endTargets = end.targets;
            // Runs only when both edges are ready and at least one of start, end or height is
            // still open.
            if (endReady && (!start.resolved || !end.resolved || !dimension.resolved)) {
                if (!dimension.resolved && super.dimensionBehaviour == 3) {
                    final Widget widget = this.widget;
                    // With match default 0 outside a chain, the widget stretches between its
                    // targets. Start target 100 with margin 8 and end target 500 with margin -8
                    // give start 108, end 492 and height 384. end.margin holds the bottom margin
                    // negated, so adding it moves the edge up. Both target lists must be non-empty
                    // here, since get(0) is called without a size check.
                    if (widget.heightMatchDefault == 0 && !widget.inVerticalChain()) {
                        final ResolutionNode startTarget = (ResolutionNode) startTargets.get(0);
                        final ResolutionNode endTarget = (ResolutionNode) endTargets.get(0);
                        final int startPos = startTarget.value + start.margin;
                        final int endPos = endTarget.value + end.margin;
                        start.resolve(startPos);
                        end.resolve(endPos);
                        dimension.resolve(endPos - startPos);
                        return;
                    }
                }
                // Under matchMode 1 the height is the smaller of the space between targets and the
                // wrap size: an available 384 and a wrapValue of 120 resolve to 120.
                if (!dimension.resolved && super.dimensionBehaviour == 3 && super.matchMode == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                    final ResolutionNode startTarget = (ResolutionNode) startTargets.get(0);
                    final ResolutionNode endTarget = (ResolutionNode) endTargets.get(0);
                    final int startPos = startTarget.value + start.margin;
                    final int available = endTarget.value + end.margin - startPos;
                    final int wrapValue = dimension.wrapValue;
                    if (available < wrapValue) {
                        dimension.resolve(available);
                    }
                    else {
                        dimension.resolve(wrapValue);
                    }
                }
                // Once the height is known, the widget is placed inside the available span by its
                // vertical bias.
                if (dimension.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                    final ResolutionNode startTarget = (ResolutionNode) startTargets.get(0);
                    final ResolutionNode endTarget = (ResolutionNode) endTargets.get(0);
                    int startPos = startTarget.value;
                    final int startWithMargin = start.margin + startPos;
                    int endPos = endTarget.value;
                    final int endWithMargin = end.margin + endPos;
                    float bias = this.widget.verticalBias;
                    // both sides on the same node are centered without margins
                    if (startTarget == endTarget) {
                        bias = 0.5f;
                    }
                    else {
                        startPos = startWithMargin;
                        endPos = endWithMargin;
                    }
                    // Continuing the numbers: (492 - 108 - 120) * 0.5 + 108.5 = 240.5, so start is
                    // 240 and end is 360. The + 0.5 makes the truncation round to the nearest
                    // pixel.
                    start.resolve((int) ((endPos - startPos - dimension.value) * bias + (startPos + 0.5f)));
                    end.resolve(start.value + dimension.value);
                }
            }
        }
    }
    
    @Override
    public final void clearDependencies() {
        super.group = null;
        super.start.clear();
        super.end.clear();
        this.baseline.clear();
        super.dimension.clear();
        super.resolved = false;
    }
    
    @Override
    public final boolean isDirectlyResolved() {
        return super.dimensionBehaviour != 3 || super.widget.heightMatchType == 0;
    }
    
    @Override
    public final void resolveDependencies() {
        final ResolutionNode baseline = this.baseline;
        final Widget widget = this.widget;
        final boolean measured = widget.measured;
        final DimensionNode dimension = super.dimension;
        // A widget that is already measured has its height fixed now, so the anchored branches
        // further down only need constant offsets.
        if (measured) {
            dimension.resolve(widget.getHeight());
        }
        final boolean resolved = dimension.resolved;
        final ArrayList dependents = dimension.dependents;
        final ArrayList targets = dimension.targets;
        final ResolutionNode end = super.end;
        final ResolutionNode start = super.start;
        if (!resolved) {
            final Widget current = this.widget;
            // The behaviour is refreshed from behaviours[1] only while the height is unresolved; a
            // resolved run keeps its previous value.
            super.dimensionBehaviour = current.behaviours[1];
            if (current.hasBaseline) {
                this.baselineDimension = new DependencyChain(this);
            }
            final int behaviour = super.dimensionBehaviour;
            if (behaviour != 3) {
                if (behaviour == 4) {
                    final Widget parent = this.widget.parent;
                    // Behaviour 4 under a parent whose behaviour is 1 fills the parent: height =
                    // parent height minus both margins, for example 800 - 16 - 16 = 768, with
                    // start and end pinned to the parent's edges. The early return skips all
                    // anchor wiring.
                    if (parent != null && parent.behaviours[1] == 1) {
                        final int height = parent.getHeight() - this.widget.top.getMargin() - this.widget.bottom.getMargin();
                        addTarget(start, parent.verticalRun.start, this.widget.top.getMargin());
                        addTarget(end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                        dimension.resolve(height);
                        return;
                    }
                }
                if (behaviour == 1) {
                    dimension.resolve(this.widget.getHeight());
                }
            }
        }
        else if (super.dimensionBehaviour == 4) {
            final Widget current = this.widget;
            final Widget parent = current.parent;
            if (parent != null && parent.behaviours[1] == 1) {
                addTarget(start, parent.verticalRun.start, current.top.getMargin());
                addTarget(end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                return;
            }
        }
        final boolean nowResolved = dimension.resolved;
        if (nowResolved) {
            final Widget current = this.widget;
            // Measured and sized: each edge becomes a fixed offset from one node. The node is
            // chosen from top and bottom, top only, bottom only, baseline, or the parent, in that
            // order.
            if (current.measured) {
                final Anchor[] anchors = current.anchors;
                final Anchor topAnchor = anchors[2];
                final Anchor topTarget = topAnchor.target;
                if (topTarget != null && anchors[3].target != null) {
                    final boolean inChain = current.inVerticalChain();
                    final Widget chained = this.widget;
                    // In a vertical chain, only the margins are stored and no targets are added.
                    if (inChain) {
                        start.margin = chained.anchors[2].getMargin();
                        end.margin = -this.widget.anchors[3].getMargin();
                    }
                    else {
                        final ResolutionNode startNode = targetNode(chained.anchors[2]);
                        if (startNode != null) {
                            addTarget(start, startNode, this.widget.anchors[2].getMargin());
                        }
                        final ResolutionNode endNode = targetNode(this.widget.anchors[3]);
                        if (endNode != null) {
                            addTarget(end, endNode, -this.widget.anchors[3].getMargin());
                        }
                        // With both anchors set outside a chain, start and end are marked
                        // delegated.
                        start.delegated = true;
                        end.delegated = true;
                    }
                    final Widget withBaseline = this.widget;
                    if (withBaseline.hasBaseline) {
                        addTarget(baseline, start, withBaseline.baselineDistance);
                        return;
                    }
                    return;
                }
                if (topTarget != null) {
                    final ResolutionNode startNode = targetNode(topAnchor);
                    if (startNode != null) {
                        addTarget(start, startNode, this.widget.anchors[2].getMargin());
                        // Top only: end follows start by the known height.
                        addTarget(end, start, dimension.value);
                        final Widget withBaseline = this.widget;
                        if (withBaseline.hasBaseline) {
                            addTarget(baseline, start, withBaseline.baselineDistance);
                            return;
                        }
                    }
                    return;
                }
                final Anchor bottomAnchor = anchors[3];
                if (bottomAnchor.target != null) {
                    final ResolutionNode endNode = targetNode(bottomAnchor);
                    if (endNode != null) {
                        addTarget(end, endNode, -this.widget.anchors[3].getMargin());
                        // Bottom only: start sits the known height above end.
                        addTarget(start, end, -dimension.value);
                    }
                    final Widget withBaseline = this.widget;
                    if (withBaseline.hasBaseline) {
                        addTarget(baseline, start, withBaseline.baselineDistance);
                        return;
                    }
                    return;
                }
                final Anchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    final ResolutionNode baselineNode = targetNode(baselineAnchor);
                    if (baselineNode != null) {
                        addTarget(baseline, baselineNode, 0);
                        // Anchored by baseline: start is baselineDistance above the baseline
                        // target, and end is one height below start.
                        addTarget(start, baseline, -this.widget.baselineDistance);
                        addTarget(end, start, dimension.value);
                        return;
                    }
                    return;
                }
                // Without anchors, a non-guide child whose anchor 7 has no target sits at getY()
                // below the parent's start.
                if (!(current instanceof GuideWidget) && current.parent != null && current.getAnchor(7).target == null) {
                    final Widget child = this.widget;
                    addTarget(start, child.parent.verticalRun.start, child.getY());
                    addTarget(end, start, dimension.value);
                    final Widget withBaseline = this.widget;
                    if (withBaseline.hasBaseline) {
                        addTarget(baseline, start, withBaseline.baselineDistance);
                        return;
                    }
                }
                return;
            }
        }
        // Still unsized under behaviour 3: the dimension subscribes to the width or to the parent
        // height, and start and end subscribe to the dimension. The width is used for a ratio,
        // unless match default is 3 or the widget is in a chain; the parent height is used for a
        // percentage.
        if (!nowResolved && super.dimensionBehaviour == 3) {
            final Widget current = this.widget;
            final int matchType = current.heightMatchType;
            if (matchType != 2) {
                if (matchType == 3 && !current.inVerticalChain()) {
                    final Widget ratioWidget = this.widget;
                    if (ratioWidget.heightMatchDefault != 3) {
                        final ResolutionNode width = ratioWidget.horizontalRun.dimension;
                        targets.add(width);
                        width.dependents.add(dimension);
                        dimension.delegated = true;
                        dependents.add(start);
                        dependents.add(end);
                    }
                }
            }
            else {
                final Widget parent = current.parent;
                if (parent != null) {
                    final ResolutionNode parentHeight = parent.verticalRun.dimension;
                    targets.add(parentHeight);
                    parentHeight.dependents.add(dimension);
                    dimension.delegated = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            }
        }
        else {
            // Otherwise the run itself is registered as a dependency of the dimension.
            dimension.addDependency(this);
        }
        final Widget current = this.widget;
        final Anchor[] anchors = current.anchors;
        final Anchor topAnchor = anchors[2];
        final Anchor topTarget = topAnchor.target;
        // Unmeasured path: the same anchor cases are wired through dimension links, so the
        // positions follow once the height is solved.
        if (topTarget != null && anchors[3].target != null) {
            final boolean inChain = current.inVerticalChain();
            final Widget chained = this.widget;
            if (inChain) {
                start.margin = chained.anchors[2].getMargin();
                end.margin = -this.widget.anchors[3].getMargin();
            }
            else {
                final ResolutionNode startNode = targetNode(chained.anchors[2]);
                final ResolutionNode endNode = targetNode(this.widget.anchors[3]);
                if (startNode != null) {
                    // Top and bottom outside a chain: the run registers on both target nodes, and
                    // its state becomes 4.
                    startNode.addDependency(this);
                }
                if (endNode != null) {
                    endNode.addDependency(this);
                }
                super.state = 4;
            }
            if (this.widget.hasBaseline) {
                this.addDimensionTarget(baseline, start, 1, this.baselineDimension);
            }
        }
        else if (topTarget != null) {
            final ResolutionNode startNode = targetNode(topAnchor);
            if (startNode != null) {
                addTarget(start, startNode, this.widget.anchors[2].getMargin());
                // end is linked to start through the dimension with factor 1; the bottom-only
                // wiring below uses -1 to put start before end.
                this.addDimensionTarget(end, start, 1, dimension);
                if (this.widget.hasBaseline) {
                    this.addDimensionTarget(baseline, start, 1, this.baselineDimension);
                }
                if (super.dimensionBehaviour == 3) {
                    final Widget ratioWidget = this.widget;
                    // A positive ratio, with both axes under behaviour 3, makes the horizontal
                    // dimension a target of this one, with this run as dependencyOwner.
                    if (ratioWidget.ratio > 0.0f) {
                        final AxisRun horizontal = ratioWidget.horizontalRun;
                        if (horizontal.dimensionBehaviour == 3) {
                            horizontal.dimension.dependents.add(dimension);
                            targets.add(this.widget.horizontalRun.dimension);
                            dimension.dependencyOwner = this;
                        }
                    }
                }
            }
        }
        else {
            final Anchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                final ResolutionNode endNode = targetNode(bottomAnchor);
                if (endNode != null) {
                    addTarget(end, endNode, -this.widget.anchors[3].getMargin());
                    this.addDimensionTarget(start, end, -1, dimension);
                    if (this.widget.hasBaseline) {
                        this.addDimensionTarget(baseline, start, 1, this.baselineDimension);
                    }
                }
            }
            else {
                final Anchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    final ResolutionNode baselineNode = targetNode(baselineAnchor);
                    if (baselineNode != null) {
                        addTarget(baseline, baselineNode, 0);
                        this.addDimensionTarget(start, baseline, -1, this.baselineDimension);
                        this.addDimensionTarget(end, start, 1, dimension);
                    }
                }
                else if (!(current instanceof GuideWidget)) {
                    final Widget parent = current.parent;
                    if (parent != null) {
                        addTarget(start, parent.verticalRun.start, current.getY());
                        this.addDimensionTarget(end, start, 1, dimension);
                        if (this.widget.hasBaseline) {
                            this.addDimensionTarget(baseline, start, 1, this.baselineDimension);
                        }
                        if (super.dimensionBehaviour == 3) {
                            final Widget ratioWidget = this.widget;
                            if (ratioWidget.ratio > 0.0f) {
                                final AxisRun horizontal = ratioWidget.horizontalRun;
                                if (horizontal.dimensionBehaviour == 3) {
                                    horizontal.dimension.dependents.add(dimension);
                                    targets.add(this.widget.horizontalRun.dimension);
                                    dimension.dependencyOwner = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A dimension with no targets depends on nothing else and is marked ready to solve at
        // once.
        if (targets.size() == 0) {
            dimension.readyToSolve = true;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VerticalRun ");
        sb.append(this.widget.debugName);
        return sb.toString();
    }

    @Override
    public final void updateDimension() {
        final ResolutionNode start = this.start;
        if (start.resolved) {
            this.widget.y = start.value;
        }
    }
    
    public VerticalRun(final Widget widget) {
        super(widget);
    }
    
    /**
     * Unlike clearDependencies, this keeps the group and the dimension's links. It clears the
     * three edge nodes and forces their resolved flags, and the dimension's, to false.
     */
    public final void resetSolverState() {
        super.resolved = false;
        final ResolutionNode start = super.start;
        start.clear();
        start.resolved = false;
        final ResolutionNode end = super.end;
        end.clear();
        end.resolved = false;
        final ResolutionNode baseline = this.baseline;
        baseline.clear();
        baseline.resolved = false;
        super.dimension.resolved = false;
    }
}
