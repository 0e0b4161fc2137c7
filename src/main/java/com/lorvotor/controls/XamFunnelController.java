/*
 * Builds and animates a funnel chart: it turns a column of values, plus optional inner and outer
 * label columns, into slice geometry and sends drawing instructions as messages. Configuration and
 * interaction messages arrive through messageReceived from channels attached in
 * onServiceProviderChanged. The MessageHandler routes each one by class to a handler, which mostly
 * stores state and sets the refresh flag. refreshVisuals then validates, sizes the label column
 * and calls plot, where plotFrame fills a FunnelFrame and displayFrame sends clear, size, render
 * and frame-complete messages on the rendering channel. Three FunnelFrame buffers are rotated so
 * the DoubleAnimator callback can interpolate from the previous frame to the current one, and
 * mouse messages hit-test whichever frame is on screen for hover, click selection and tooltips.
 */
package com.lorvotor.controls;

class XamFunnelController {
    private boolean _allowSliceSelection;
    private boolean _animationInProgress;
    private Bezier _bezier;
    private double _bottomEdgeWidth;
    private BrushCollection _brushes;
    /**
     * Target frame of the latest plot; while no animation runs, it is the frame on screen.
     */
    private FunnelFrame _currentFrame;
    private DoubleAnimator _doubleAnimator;
    private FunnelSliceDisplay _funnelSliceDisplay;
    private boolean _hasTooltip;
    /**
     * Slice index under the pointer as computed by getHoveredSliceIndex(Point), which yields -1
     * over empty space; it stays at the int default of 0 until the first mouse move.
     */
    private int _hoveredSliceIndex;
    private ObjectColumn _innerLabelColumn;
    private String _innerLabelMemberPath;
    private boolean _innerLabelsVisibility;
    /**
     * Scratch frame that receives the previous-to-current blend during a transition; it is what is
     * displayed and hit-tested while _animationInProgress is true.
     */
    private FunnelFrame _interpolatedFrame;
    private boolean _isInverted;
    private boolean _isSplined;
    private IItemProvider _itemProvider;
    private ItemLegendImplementation _legend;
    private DataTemplate _legendItemBadgeTemplate;
    private DataTemplate _legendItemTemplate;
    private Point _lowerBezierControlPoint;
    private MessageHandler _messageHandler;
    private MessageChannel _modelUpdateMessages;
    private OuterLabelAlignment _outerLabelAlignment;
    private ObjectColumn _outerLabelColumn;
    private String _outerLabelMemberPath;
    private boolean _outerLabelsVisibility;
    private BrushCollection _outlines;
    /**
     * Hovered index captured on a non-right button press and reset to -1 on release; a click fires
     * only when it still equals the hovered index at release time.
     */
    private int _pressedSliceIndex;
    /**
     * Frame the transition starts from; plot fills it with whatever was on screen before the new
     * frame was built.
     */
    private FunnelFrame _previousFrame;
    /**
     * Dirty flag: handlers set it, and refreshVisuals clears it only after isValid passes, so an
     * invalid state keeps retrying on later messages.
     */
    private boolean _refreshRequired;
    private MessageChannel _renderingMessages;
    private Style _selectedSliceStyle;
    private ServiceProvider _serviceProvider;
    private IFunnelLabelSizeDecider _sizeDecider;
    private SliceSelectionManager _sliceSelectionManager;
    private SliceInfoList _slices;
    /**
     * Any positive value turns animation on (see shouldAnimate); zero or negative makes plot
     * display the new frame directly.
     */
    private double _transitionDuration;
    /**
     * Copy of the animator's progress, 0 at the start of a transition; reaching exactly 1.0 ends
     * the transition.
     */
    private double _transitionProgress;
    private Style _unselectedSliceStyle;
    private Point _upperBezierControlPoint;
    private boolean _useBezierCurve;
    private boolean _useUnselectedStyle;
    private boolean _userOuterLabelsForLegend;
    private DoubleColumn _valueColumn;
    private String _valueMemberPath;
    private double _viewportHeight;
    private double _viewportWidth;
    private IOuterLabelWidthDecider _widthDecider;
    /**
     * Opaque formatter handed to funnelView.formatLabels for the inner label column; the
     * controller never inspects it.
     */
    private Object formatInnerLabel;
    private Object formatOuterLabel;
    /**
     * When null, the lazy defaults for brushes, outlines and outline thickness are skipped, and so
     * is label formatting.
     */
    public XamFunnelView funnelView;
    /**
     * Raw inner label values as last received, kept so a formatter change can put unformatted
     * values back into the column before it is formatted again.
     */
    private Object innerLabels;
    private Object outerLabels;
    /**
     * Set from the result of formatLabels so each column is formatted once per change of values or
     * formatter; cleared by the matching property handlers.
     */
    private boolean innerLabelsFormatted = false;
    private boolean outerLabelsFormatted = false;
    /**
     * Negative means "not set": getOutlineThickness then falls back to the view default, or to
     * 1.0.
     */
    private double _outlineThickness = -1.0d;
    /**
     * Per-plot decision: it starts from UseBezierCurve and initializeBezier drops it to false when
     * the curve is not valid. getWidthAt reads it, so hit-testing uses the shape chosen by the
     * last plot.
     */
    private boolean _effectiveUseBezierCurve = false;

    public SliceInfoList setSlices(SliceInfoList value) {
        this._slices = value;
        return value;
    }

    public SliceInfoList getSlices() {
        return this._slices;
    }

    public XamFunnelController() {
        // The animator runs a value from 0 to 1. Its property-change notifications are chained
        // onto any existing handler and drive doubleAnimator_PropertyChanged on each tick.
        setDoubleAnimator(new DoubleAnimator(0.0d, 1.0d, 2000));
        getDoubleAnimator().setPropertyChanged(FunctionDelegate.combine(getDoubleAnimator().getPropertyChanged(), new PropertyChangedEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.DoubleAnimator_PropertyChanged") {
            @Override
            public void invoke(Object sender, PropertyChangedEventArgs e) {
                XamFunnelController.this.doubleAnimator_PropertyChanged(sender, e);
            }
        }));
        // All three frames exist from the start, so plot can rotate them and clearRendering can
        // empty them without null checks.
        setPreviousFrame(new FunnelFrame());
        setInterpolatedFrame(new FunnelFrame());
        setCurrentFrame(new FunnelFrame());
        setSliceSelectionManager(new SliceSelectionManager());
        setValueColumn(new DoubleColumn());
        setInnerLabelColumn(new ObjectColumn());
        setOuterLabelColumn(new ObjectColumn());
        // Outbound channels. They stay unconnected until a service provider is set, which links
        // them to the provider's rendering and model-update channels.
        setRenderingMessages(new MessageChannel());
        setModelUpdateMessages(new MessageChannel());
        // Maps message classes to handler methods. messageReceived passes every incoming
        // configuration or interaction message here first.
        setMessageHandler(new MessageHandler());
        getMessageHandler().addHandler(PropertyChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.PropertyChangedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.propertyChangedMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(DataUpdatedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.DataUpdatedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.dataUpdatedMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(ViewportChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.ViewportChangedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.viewportChangedMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(ViewPropertyChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.ViewPropertyChangedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.viewPropertyChangedMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(MouseMoveMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MouseMoveMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.mouseMoveMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(MouseButtonMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MouseButtonMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.mouseButtonMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(MouseLeaveMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MouseLeaveMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.mouseLeaveMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(UserSelectedItemsChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.UserSelectedItemsChangedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.userSelectedItemsChangedMessageReceived(m);
            }
        });
        getMessageHandler().addHandler(LabelSizeChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.LabelSizeChangedMessageReceived") {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.labelSizeChangedMessageReceived(m);
            }
        });
        // Container size changes are not handled by the controller; the message is forwarded
        // unchanged to the rendering channel.
        getMessageHandler().addHandler(ContainerSizeChangedMessage.class, new MessageHandlerEventHandler() {
            @Override
            public void invoke(Message m) {
                XamFunnelController.this.getRenderingMessages().sendMessage(m);
            }
        });
    }

    /**
     * On each animator tick the progress is copied in first. At exactly 1.0 the transition is
     * marked finished and the target frame is drawn. Because that check runs first, the
     * interpolation branch is skipped on the final tick. Otherwise the previous and current frames
     * are blended into the interpolated frame at the current progress and that frame is drawn; for
     * example, progress 0.25 draws a shape a quarter of the way toward the new frame.
     */
    private void doubleAnimator_PropertyChanged(Object sender, PropertyChangedEventArgs e) {
        setTransitionProgress(getDoubleAnimator().getTransitionProgress());
        if (getTransitionProgress() == 1.0d) {
            setAnimationInProgress(false);
            displayFrame(getCurrentFrame());
        }
        if (getAnimationInProgress()) {
            double d = 1.0d - getTransitionProgress();
            FunnelFrame.interpolate(getInterpolatedFrame(), getPreviousFrame(), getCurrentFrame(), getTransitionProgress());
            displayFrame(getInterpolatedFrame());
        }
    }

    protected DoubleAnimator setDoubleAnimator(DoubleAnimator value) {
        this._doubleAnimator = value;
        return value;
    }

    protected DoubleAnimator getDoubleAnimator() {
        return this._doubleAnimator;
    }

    protected Bezier setBezier(Bezier value) {
        this._bezier = value;
        return value;
    }

    protected Bezier getBezier() {
        return this._bezier;
    }

    protected MessageHandler setMessageHandler(MessageHandler value) {
        this._messageHandler = value;
        return value;
    }

    protected MessageHandler getMessageHandler() {
        return this._messageHandler;
    }

    public DoubleColumn setValueColumn(DoubleColumn value) {
        this._valueColumn = value;
        return value;
    }

    public DoubleColumn getValueColumn() {
        return this._valueColumn;
    }

    protected ObjectColumn setInnerLabelColumn(ObjectColumn value) {
        this._innerLabelColumn = value;
        return value;
    }

    /**
     * Formats lazily on read: the view's formatLabels runs once per change of column values or
     * formatter, and its boolean result becomes the flag, so a false result makes the next read
     * try again. Without a view, the column is returned unformatted.
     */
    protected ObjectColumn getInnerLabelColumn() {
        if (!this.innerLabelsFormatted && this.funnelView != null) {
            this.innerLabelsFormatted = this.funnelView.formatLabels(this._innerLabelColumn, this.formatInnerLabel);
        }
        return this._innerLabelColumn;
    }

    protected ObjectColumn setOuterLabelColumn(ObjectColumn value) {
        this._outerLabelColumn = value;
        return value;
    }

    /**
     * Same lazy formatting as the inner column, using the outer formatter and flag.
     */
    protected ObjectColumn getOuterLabelColumn() {
        if (!this.outerLabelsFormatted && this.funnelView != null) {
            this.outerLabelsFormatted = this.funnelView.formatLabels(this._outerLabelColumn, this.formatOuterLabel);
        }
        return this._outerLabelColumn;
    }

    protected String setValueMemberPath(String value) {
        this._valueMemberPath = value;
        return value;
    }

    protected String getValueMemberPath() {
        return this._valueMemberPath;
    }

    protected String setOuterLabelMemberPath(String value) {
        this._outerLabelMemberPath = value;
        return value;
    }

    protected String getOuterLabelMemberPath() {
        return this._outerLabelMemberPath;
    }

    protected String setInnerLabelMemberPath(String value) {
        this._innerLabelMemberPath = value;
        return value;
    }

    protected String getInnerLabelMemberPath() {
        return this._innerLabelMemberPath;
    }

    public boolean setRefreshRequired(boolean value) {
        this._refreshRequired = value;
        return value;
    }

    public boolean getRefreshRequired() {
        return this._refreshRequired;
    }

    public double setViewportWidth(double value) {
        this._viewportWidth = value;
        return value;
    }

    public double getViewportWidth() {
        return this._viewportWidth;
    }

    public double setViewportHeight(double value) {
        this._viewportHeight = value;
        return value;
    }

    public double getViewportHeight() {
        return this._viewportHeight;
    }

    protected MessageChannel setRenderingMessages(MessageChannel value) {
        this._renderingMessages = value;
        return value;
    }

    protected MessageChannel getRenderingMessages() {
        return this._renderingMessages;
    }

    protected MessageChannel setModelUpdateMessages(MessageChannel value) {
        this._modelUpdateMessages = value;
        return value;
    }

    protected MessageChannel getModelUpdateMessages() {
        return this._modelUpdateMessages;
    }

    protected IOuterLabelWidthDecider setWidthDecider(IOuterLabelWidthDecider value) {
        this._widthDecider = value;
        return value;
    }

    protected IOuterLabelWidthDecider getWidthDecider() {
        return this._widthDecider;
    }

    protected IFunnelLabelSizeDecider setSizeDecider(IFunnelLabelSizeDecider value) {
        this._sizeDecider = value;
        return value;
    }

    protected IFunnelLabelSizeDecider getSizeDecider() {
        return this._sizeDecider;
    }

    protected boolean setInnerLabelVisibility(boolean value) {
        this._innerLabelsVisibility = value;
        return value;
    }

    protected boolean getInnerLabelVisibility() {
        return this._innerLabelsVisibility;
    }

    protected boolean setOuterLabelVisibility(boolean value) {
        this._outerLabelsVisibility = value;
        return value;
    }

    protected boolean getOuterLabelVisibility() {
        return this._outerLabelsVisibility;
    }

    public double setTransitionProgress(double value) {
        this._transitionProgress = value;
        return value;
    }

    public double getTransitionProgress() {
        return this._transitionProgress;
    }

    protected boolean setIsSplined(boolean value) {
        this._isSplined = value;
        return value;
    }

    protected boolean getIsSplined() {
        return this._isSplined;
    }

    protected double setBottomEdgeWidth(double value) {
        this._bottomEdgeWidth = value;
        return value;
    }

    protected double getBottomEdgeWidth() {
        return this._bottomEdgeWidth;
    }

    protected BrushCollection setBrushes(BrushCollection value) {
        this._brushes = value;
        return value;
    }

    /**
     * A null or empty collection is replaced by the view's default fill brushes (argument true),
     * and the result is cached in the field. A later "Brushes" property change overwrites that
     * cache.
     */
    protected BrushCollection getBrushes() {
        if ((this._brushes == null || this._brushes.getCount() < 1) && this.funnelView != null) {
            this._brushes = this.funnelView.getDefBrushes(true);
        }
        return this._brushes;
    }

    protected BrushCollection setOutlines(BrushCollection value) {
        this._outlines = value;
        return value;
    }

    /**
     * Same fallback as getBrushes, but it asks the view for its default outline brushes (argument
     * false).
     */
    protected BrushCollection getOutlines() {
        if ((this._outlines == null || this._outlines.getCount() < 1) && this.funnelView != null) {
            this._outlines = this.funnelView.getDefBrushes(false);
        }
        return this._outlines;
    }

    protected OuterLabelAlignment setOuterLabelAlignment(OuterLabelAlignment value) {
        this._outerLabelAlignment = value;
        return value;
    }

    protected OuterLabelAlignment getOuterLabelAlignment() {
        return this._outerLabelAlignment;
    }

    protected FunnelSliceDisplay setFunnelSliceDisplay(FunnelSliceDisplay value) {
        this._funnelSliceDisplay = value;
        return value;
    }

    protected FunnelSliceDisplay getFunnelSliceDisplay() {
        return this._funnelSliceDisplay;
    }

    protected boolean setAnimationInProgress(boolean value) {
        this._animationInProgress = value;
        return value;
    }

    protected boolean getAnimationInProgress() {
        return this._animationInProgress;
    }

    protected double setTransitionDuration(double value) {
        this._transitionDuration = value;
        return value;
    }

    protected double getTransitionDuration() {
        return this._transitionDuration;
    }

    protected boolean setUseBezierCurve(boolean value) {
        this._useBezierCurve = value;
        return value;
    }

    protected boolean getUseBezierCurve() {
        return this._useBezierCurve;
    }

    protected Point setUpperBezierControlPoint(Point value) {
        this._upperBezierControlPoint = value;
        return value;
    }

    protected Point getUpperBezierControlPoint() {
        return this._upperBezierControlPoint;
    }

    protected Point setLowerBezierControlPoint(Point value) {
        this._lowerBezierControlPoint = value;
        return value;
    }

    protected Point getLowerBezierControlPoint() {
        return this._lowerBezierControlPoint;
    }

    protected boolean setAllowSliceSelection(boolean value) {
        this._allowSliceSelection = value;
        return value;
    }

    protected boolean getAllowSliceSelection() {
        return this._allowSliceSelection;
    }

    protected int setHoveredSliceIndex(int value) {
        this._hoveredSliceIndex = value;
        return value;
    }

    protected int getHoveredSliceIndex() {
        return this._hoveredSliceIndex;
    }

    protected int setPressedSliceIndex(int value) {
        this._pressedSliceIndex = value;
        return value;
    }

    protected int getPressedSliceIndex() {
        return this._pressedSliceIndex;
    }

    protected IItemProvider setItemProvider(IItemProvider value) {
        this._itemProvider = value;
        return value;
    }

    protected IItemProvider getItemProvider() {
        return this._itemProvider;
    }

    /**
     * The old value is captured before assignment, so onServiceProviderChanged can detach from the
     * old provider's channels and attach to the new one's.
     */
    public ServiceProvider setServiceProvider(ServiceProvider value) {
        ServiceProvider oldValue = this._serviceProvider;
        this._serviceProvider = value;
        onServiceProviderChanged(oldValue, this._serviceProvider);
        return value;
    }

    public ServiceProvider getServiceProvider() {
        return this._serviceProvider;
    }

    public SliceSelectionManager setSliceSelectionManager(SliceSelectionManager value) {
        this._sliceSelectionManager = value;
        return value;
    }

    public SliceSelectionManager getSliceSelectionManager() {
        return this._sliceSelectionManager;
    }

    protected FunnelFrame setPreviousFrame(FunnelFrame value) {
        this._previousFrame = value;
        return value;
    }

    protected FunnelFrame getPreviousFrame() {
        return this._previousFrame;
    }

    protected FunnelFrame setCurrentFrame(FunnelFrame value) {
        this._currentFrame = value;
        return value;
    }

    protected FunnelFrame getCurrentFrame() {
        return this._currentFrame;
    }

    protected FunnelFrame setInterpolatedFrame(FunnelFrame value) {
        this._interpolatedFrame = value;
        return value;
    }

    protected FunnelFrame getInterpolatedFrame() {
        return this._interpolatedFrame;
    }

    protected Style setSelectedSliceStyle(Style value) {
        this._selectedSliceStyle = value;
        return value;
    }

    protected Style getSelectedSliceStyle() {
        return this._selectedSliceStyle;
    }

    protected Style setUnselectedSliceStyle(Style value) {
        this._unselectedSliceStyle = value;
        return value;
    }

    protected Style getUnselectedSliceStyle() {
        return this._unselectedSliceStyle;
    }

    protected boolean setUseUnselectedStyle(boolean value) {
        this._useUnselectedStyle = value;
        return value;
    }

    protected boolean getUseUnselectedStyle() {
        return this._useUnselectedStyle;
    }

    protected boolean setIsInverted(boolean value) {
        this._isInverted = value;
        return value;
    }

    protected boolean getIsInverted() {
        return this._isInverted;
    }

    protected boolean setUserOuterLabelsForLegend(boolean value) {
        this._userOuterLabelsForLegend = value;
        return value;
    }

    protected boolean getUserOuterLabelsForLegend() {
        return this._userOuterLabelsForLegend;
    }

    protected boolean setHasTooltip(boolean value) {
        this._hasTooltip = value;
        return value;
    }

    protected boolean getHasTooltip() {
        return this._hasTooltip;
    }

    /**
     * Resolves the stroke width in three steps: an explicit non-negative value; otherwise the
     * view's default, cached into the field; otherwise 1.0. With no view and the field at -1, it
     * returns 1.0 and leaves the field negative, so a view attached later can still supply its
     * default.
     */
    private double getOutlineThickness() {
        double thickness = this._outlineThickness;
        if (thickness < 0.0d && this.funnelView != null) {
            thickness = this.funnelView.getDefOutline();
            this._outlineThickness = thickness;
        }
        if (thickness < 0.0d) {
            thickness = 1.0d;
        }
        return thickness;
    }

    /**
     * Moves the controller's wiring from one provider to another. It detaches from the old
     * provider's configuration and interaction channels and unlinks the outbound channels. It then
     * listens on the new provider's two inbound channels and links the outbound channels to its
     * rendering and model-update channels. A full refresh is flagged in every case.
     */
    private void onServiceProviderChanged(ServiceProvider oldValue, ServiceProvider newValue) {
        if (oldValue != null) {
            MessageChannel channel = Caster.dynamicCast(oldValue.getService("ConfigurationMessages"), MessageChannel.class);
            if (channel != null) {
                channel.detachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MessageReceived") {
                    @Override
                    public void invoke(Message message) {
                        XamFunnelController.this.messageReceived(message);
                    }
                });
            }
            MessageChannel channel2 = Caster.dynamicCast(oldValue.getService("InteractionMessages"), MessageChannel.class);
            if (channel2 != null) {
                channel2.detachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MessageReceived") {
                    @Override
                    public void invoke(Message message) {
                        XamFunnelController.this.messageReceived(message);
                    }
                });
            }
            // The outbound channels are unlinked from the old chain before they are connected to
            // the new provider's channels.
            getRenderingMessages().detachFromNext();
            getModelUpdateMessages().detachFromNext();
        }
        if (newValue != null) {
            MessageChannel channel3 = Caster.dynamicCast(newValue.getService("ConfigurationMessages"), MessageChannel.class);
            if (channel3 != null) {
                channel3.attachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MessageReceived") {
                    @Override
                    public void invoke(Message message) {
                        XamFunnelController.this.messageReceived(message);
                    }
                });
            }
            MessageChannel channel4 = Caster.dynamicCast(newValue.getService("InteractionMessages"), MessageChannel.class);
            if (channel4 != null) {
                channel4.attachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelController.MessageReceived") {
                    @Override
                    public void invoke(Message message) {
                        XamFunnelController.this.messageReceived(message);
                    }
                });
            }
            // From here on, anything sent on the controller's rendering and model-update channels
            // travels on to the provider's channels of the same names.
            MessageChannel rendering = Caster.dynamicCast(newValue.getService("RenderingMessages"), MessageChannel.class);
            getRenderingMessages().connectTo(rendering);
            MessageChannel modelUpdates = Caster.dynamicCast(newValue.getService("ModelUpdateMessages"), MessageChannel.class);
            getModelUpdateMessages().connectTo(modelUpdates);
        }
        setRefreshRequired(true);
    }

    /**
     * Every inbound message is dispatched to its handler first. A RenderingMessage then overwrites
     * the refresh flag with its own value, so it can also cancel a refresh that its handler
     * requested. refreshVisuals runs after every message, but it does nothing unless the flag ends
     * up set.
     */
    private void messageReceived(Message m) {
        getMessageHandler().messageReceived(m);
        RenderingMessage msg = Caster.dynamicCast(m, RenderingMessage.class);
        if (msg != null) {
            setRefreshRequired(msg.getRefreshRequired());
        }
        refreshVisuals();
    }

    /**
     * Both viewport dimensions must be strictly positive; a zero-height viewport would make every
     * slice height zero.
     */
    public boolean sizeValid() {
        return getViewportHeight() > 0.0d && getViewportWidth() > 0.0d;
    }

    /**
     * A frame can be built only with at least one value, both label deciders, non-empty fill and
     * outline collections and a positive viewport. Note that getBrushes and getOutlines may load
     * view defaults as a side effect of this check.
     */
    public boolean isValid() {
        return (getValueColumn() == null || getValueColumn().getValues() == null || getValueColumn().getValues().getCount() <= 0 || getWidthDecider() == null || getSizeDecider() == null || getBrushes() == null || getBrushes().getCount() <= 0 || getOutlines() == null || getOutlines().getCount() <= 0 || !sizeValid()) ? false : true;
    }

    /**
     * When the state is invalid, the drawing is cleared and the flag stays set so a later message
     * retries. The outer label column gets the decider's width unless that exceeds the viewport or
     * outer labels are hidden. For example, a 400 viewport with 120-wide labels leaves a 280 plot
     * area, while 500-wide labels are dropped and the slices get all 400.
     */
    public void refreshVisuals() {
        if (getRefreshRequired()) {
            if (!isValid()) {
                clearRendering();
                return;
            }
            setRefreshRequired(false);
            double outerLabelWidth = getWidthDecider().decideWidth(getOuterLabels());
            if (outerLabelWidth > getViewportWidth()) {
                outerLabelWidth = 0.0d;
            }
            if (!getOuterLabelVisibility()) {
                outerLabelWidth = 0.0d;
            }
            double plotAreaWidth = getViewportWidth() - outerLabelWidth;
            boolean plotOuterLabels = outerLabelWidth > 0.0d;
            boolean plotInnerLabels = getInnerLabelVisibility();
            boolean plotSlices = plotAreaWidth > 0.0d;
            if (plotSlices || plotOuterLabels) {
                plot(plotSlices, plotOuterLabels, plotInnerLabels, plotAreaWidth, outerLabelWidth);
            }
        }
    }

    /**
     * Stops a running transition only when animation is enabled and has progressed, blanks the
     * three drawing areas, ends the frame, and empties every frame buffer so the next plot starts
     * from nothing.
     */
    private void clearRendering() {
        if (shouldAnimate() && getTransitionProgress() > 0.0d) {
            getDoubleAnimator().stop();
        }
        sendClearMessage("LeftLabels");
        sendClearMessage("RightLabels");
        sendClearMessage("SliceArea");
        cleanupUnused();
        getCurrentFrame().getSlices().clear();
        getInterpolatedFrame().getSlices().clear();
        getPreviousFrame().getSlices().clear();
    }

    /**
     * Sends a frame-complete message with no render messages before it, which closes the frame
     * after the clears.
     */
    private void cleanupUnused() {
        FrameRenderCompleteMessage frc = new FrameRenderCompleteMessage();
        getRenderingMessages().sendMessage(frc);
    }

    /**
     * Rotates buffers so the new frame is built into a spare one. With no transition running, the
     * displayed current frame becomes previous and the old previous buffer is refilled. During a
     * transition, the on-screen interpolated frame becomes previous, so the new animation starts
     * from the visible shape rather than jumping. The animator is then restarted from progress 0
     * and the blend at 0 is drawn at once.
     */
    private void plot(boolean plotSlices, boolean plotOuterLabels, boolean plotInnerLabels, double plotAreaWidth, double outerLabelWidth) {
        if (getAnimationInProgress()) {
            FunnelFrame swapFrame = getPreviousFrame();
            setPreviousFrame(getInterpolatedFrame());
            setInterpolatedFrame(swapFrame);
        } else {
            FunnelFrame swapFrame2 = getPreviousFrame();
            setPreviousFrame(getCurrentFrame());
            setCurrentFrame(swapFrame2);
        }
        plotFrame(getCurrentFrame(), plotSlices, plotOuterLabels, plotInnerLabels, plotAreaWidth, outerLabelWidth);
        getDoubleAnimator().stop();
        setTransitionProgress(0.0d);
        if (shouldAnimate()) {
            FunnelFrame.interpolate(getInterpolatedFrame(), getPreviousFrame(), getCurrentFrame(), getTransitionProgress());
            displayFrame(getInterpolatedFrame());
            setAnimationInProgress(true);
            getDoubleAnimator().start();
            return;
        }
        displayFrame(getCurrentFrame());
    }

    /**
     * Weights and heights use magnitudes, and NaN counts as 0: for example, -5 becomes 5 and NaN
     * becomes 0.
     */
    private double safeGetValue(double value) {
        return Double.isNaN(value) ? 0.0d : Math.abs(value);
    }

    /**
     * Stacks slices top to bottom in sorted order, giving each a height and sampling the funnel
     * width at its top and bottom edges. It then places its corners in a box local to the slice
     * and decides which labels fit. Outer labels stay in viewport coordinates. The frame records
     * the label layout used so displayFrame and hit-testing can reproduce it.
     */
    private void plotFrame(FunnelFrame frame, boolean plotSlices, boolean plotOuterLabels, boolean plotInnerLabels, double plotAreaWidth, double outerLabelWidth) {
        double plotAreaCenter = plotAreaWidth / 2.0d;
        this._effectiveUseBezierCurve = getUseBezierCurve();
        if (this._effectiveUseBezierCurve) {
            initializeBezier(plotAreaWidth, plotAreaCenter);
        } else {
            setBezier(null);
        }
        // With a zero total, every value is NaN or zero, so weighting falls back to equal heights
        // instead of dividing by zero.
        boolean doWeighting = getFunnelSliceDisplay() == FunnelSliceDisplay.WEIGHTED;
        IntColumn indices = getSortedIndices();
        double totalValue = 0.0d;
        IEnumerator__1<Integer> valueEnum = indices.getValues().getEnumerator();
        while (valueEnum.moveNext()) {
            int index = valueEnum.getCurrent().intValue();
            totalValue += safeGetValue(getValueColumn().getValues().getItem(index).doubleValue());
        }
        if (totalValue == 0.0d) {
            doWeighting = false;
        }
        // Equal-height mode: for example, a 300 viewport and 3 slices give 100 each. isValid
        // guarantees the count is non-zero.
        double unweightedHeight = getViewportHeight() / indices.getValues().getCount();
        double currentTop = 0.0d;
        // Half the outline width is used to inset every edge, so strokes of that thickness stay
        // inside the slice and the viewport.
        double shift = getOutlineThickness() / 2.0d;
        frame.setOuterLabelWidth(outerLabelWidth);
        frame.setInnerLabelsShown(plotInnerLabels);
        frame.setOuterLabelsShown(plotOuterLabels);
        frame.setOuterAlignedLeft(getOuterLabelAlignment() == OuterLabelAlignment.LEFT);
        // A fresh list is used because displayFrame keeps a reference to the displayed frame's
        // list in _slices, and reusing it would change that list during a rebuild.
        frame.setSlices(new SliceInfoList());
        int i = 0;
        IEnumerator__1<Integer> sliceEnum = indices.getValues().getEnumerator();
        while (sliceEnum.moveNext()) {
            int sliceIndex = sliceEnum.getCurrent().intValue();
            // Weighted mode gives each slice its share of the height: for values 50, 30 and 20
            // (total 100) and a 300 viewport, the heights are 150, 90 and 60.
            double currentHeight = doWeighting ? (safeGetValue(getValueColumn().getValues().getItem(sliceIndex).doubleValue()) / totalValue) * getViewportHeight() : unweightedHeight;
            double topWidth = getWidthAt(plotAreaWidth, currentTop + shift);
            double currentBottom = currentTop + currentHeight;
            double bottomWidth = getWidthAt(plotAreaWidth, currentBottom - shift);
            double halfTopWidth = topWidth / 2.0d;
            double halfBottomWidth = bottomWidth / 2.0d;
            SliceInfo info = new SliceInfo();
            SliceAppearance slice = info.getSlice();
            // offsetx is the left end of the slice's wider edge and offsety its top, so the
            // slice's points become local to a box starting at (offsetx, offsety).
            double offsetx = halfBottomWidth > halfTopWidth ? plotAreaCenter - halfBottomWidth : plotAreaCenter - halfTopWidth;
            double offsety = currentTop;
            slice.setFill(getSliceFill(sliceIndex));
            slice.setOutline(getSliceOutline(sliceIndex));
            slice.setStyle(getSliceStyle(sliceIndex));
            if (plotSlices) {
                info.setHasSlice(true);
                // Worked case: plot width 200 (center 100), top width 200, bottom width 150 and
                // shift 0.5 give offsetx 0. The upper-left x is 0.5, the upper-right x is 199.5
                // and the lower-left x is 25.5. The top y is 0.5 and the bottom y is the height
                // minus 0.5.
                slice.setUpperLeft(new Point(((plotAreaCenter - halfTopWidth) - offsetx) + shift, (currentTop - offsety) + shift));
                slice.setUpperRight(new Point(((plotAreaCenter + halfTopWidth) - offsetx) - shift, (currentTop - offsety) + shift));
                slice.setLowerLeft(new Point(((plotAreaCenter - halfBottomWidth) - offsetx) + shift, (currentBottom - offsety) - shift));
                slice.setLowerRight(new Point(((plotAreaCenter + halfBottomWidth) - offsetx) - shift, (currentBottom - offsety) - shift));
                if (this._effectiveUseBezierCurve) {
                    // offsetx is passed already reduced by shift, so curve samples, which are
                    // taken from the inset path, line up with the inset corners.
                    addBezierPoints(slice, currentTop + shift, currentBottom - shift, plotAreaCenter, offsetx - shift, offsety);
                }
                slice.initPoints();
            }
            // An inner label is hidden if the size decider reports it wider than the plot area or
            // taller than the slice, but the label text is still stored.
            if (plotInnerLabels) {
                slice.setHasInnerLabel(true);
                slice.setInnerLabelPosition(new Point(plotAreaCenter - offsetx, ((currentTop + currentBottom) / 2.0d) - offsety));
                slice.setInnerLabel(getInnerLabel(sliceIndex));
                Size innerLabelSize = getSizeDecider().decideLabelSize(info, true);
                if (innerLabelSize.getWidth() > plotAreaWidth) {
                    slice.setHasInnerLabel(false);
                }
                if (innerLabelSize.getHeight() > currentHeight) {
                    slice.setHasInnerLabel(false);
                }
            } else {
                // The label is kept even when hidden so the legend can still use it as item text.
                slice.setHasInnerLabel(false);
                slice.setInnerLabel(getInnerLabel(sliceIndex));
            }
            // Offset, data item and source index are filled only when a slice or inner label is
            // drawn; otherwise they keep their defaults.
            if (plotInnerLabels || plotSlices) {
                slice.setOffset(new Point(offsetx, offsety));
                slice.setItem(getValueColumn().getValues().getItem(sliceIndex));
                slice.setIndex(sliceIndex);
            }
            if (plotOuterLabels) {
                info.setHasOuterLabel(true);
                // Outer labels are positioned at x 0 and at the vertical middle of the slice in
                // viewport coordinates, not in the slice's local box.
                info.setOuterLabelPosition(new Point(0.0d, (currentTop + currentBottom) / 2.0d));
                info.setOuterLabel(getOuterLabel(sliceIndex));
                Size outerLabelSize = getSizeDecider().decideLabelSize(info, false);
                if (outerLabelSize.getHeight() > currentHeight) {
                    info.setHasOuterLabel(false);
                }
            } else {
                info.setHasOuterLabel(false);
                info.setOuterLabel(getOuterLabel(sliceIndex));
            }
            info.setIndex(sliceIndex);
            frame.getSlices().add(info);
            currentTop += currentHeight;
            i++;
        }
        // The legend is built from the slices in stacking order, before indexSort reorders the
        // list.
        renderLegend(frame);
        frame.getSlices().indexSort();
    }

    /**
     * Collects the curve samples lying between the slice's top and bottom. The left edge takes
     * them from the top index down to the bottom index inclusive, shifted into the slice's local
     * box. The right edge walks the same samples backwards, so it runs from bottom to top.
     */
    private void addBezierPoints(SliceAppearance sliceAppearance, double currentTop, double currentBottom, double plotAreaCenter, double offsetx, double offsety) {
        BezierPoint top = getBezier().getPointAt(currentTop);
        BezierPoint bottom = getBezier().getPointAt(currentBottom);
        PointList points = new PointList();
        PointList rightPoints = new PointList();
        int startIndex = top.index;
        int endIndex = bottom.index;
        for (int i = startIndex; i <= endIndex; i++) {
            points.add(new Point(getBezier().getPoints().inner[i].point.getX() - offsetx, getBezier().getPoints().inner[i].point.getY() - offsety));
        }
        double rightOffset = offsetx + getOutlineThickness();
        // Right edge is the left edge mirrored around the plot area center
        for (int j = endIndex; j >= startIndex; j--) {
            Point p = getBezier().getPoints().inner[j].point;
            // Mirroring maps x to 2·center − x, minus the local offset and one outline thickness:
            // with center 100, sample x 20 and rightOffset 6, the right point is at 174.
            rightPoints.add(new Point(plotAreaCenter + plotAreaCenter - p.getX() - rightOffset, p.getY() - offsety));
        }
        sliceAppearance.setBezierPoints(points);
        sliceAppearance.setRightBezierPoints(rightPoints);
    }

    /**
     * Exact floating-point comparison, so any change in a control or end point rebuilds the curve.
     */
    private boolean pointDiffers(Point p1, Point p2) {
        return p1.getX() != p2.getX() || p1.getY() != p2.getY();
    }

    /**
     * Builds the cubic curve for the funnel's left edge. p0 and p3 sit at the top and bottom,
     * inset by half the outline. The wide end is at the top unless inverted, and the narrow end is
     * scaled by BottomEdgeWidth. Both control points must be non-null here, since getY is called
     * on each.
     */
    private void initializeBezier(double plotAreaWidth, double plotAreaCenter) {
        Point upperBezier;
        Point lowerBezier;
        double bottom = getViewportHeight();
        double top = getOutlineThickness() / 2.0d;
        double bottom2 = bottom - top;
        Point p0 = null;
        Point p3 = null;
        if (getIsInverted()) {
            p0 = new Point(plotAreaCenter - ((getBottomEdgeWidth() * plotAreaWidth) / 2.0d), top);
            p3 = new Point(plotAreaCenter - (plotAreaWidth / 2.0d), bottom2);
        } else {
            p0 = new Point(plotAreaCenter - (plotAreaWidth / 2.0d), top);
            p3 = new Point(plotAreaCenter - ((getBottomEdgeWidth() * plotAreaWidth) / 2.0d), bottom2);
        }
        // Control points are ordered by Y so the upper one is always the higher one, whichever
        // property holds it.
        if (getUpperBezierControlPoint().getY() < getLowerBezierControlPoint().getY()) {
            upperBezier = getUpperBezierControlPoint();
        } else {
            upperBezier = getLowerBezierControlPoint();
        }
        if (getLowerBezierControlPoint().getY() > getUpperBezierControlPoint().getY()) {
            lowerBezier = getLowerBezierControlPoint();
        } else {
            lowerBezier = getUpperBezierControlPoint();
        }
        // Copies are made so that clamping and inversion never change the stored property values.
        upperBezier = new Point(upperBezier.getX(), upperBezier.getY());
        lowerBezier = new Point(lowerBezier.getX(), lowerBezier.getY());
        // Control point coordinates are fractions of plot width and viewport height; Y is clamped
        // into 0..1 at each end.
        if (upperBezier.getY() < 0.0d) {
            upperBezier.setY(0.0d);
        }
        if (lowerBezier.getY() > 1.0d) {
            lowerBezier.setY(1.0d);
        }
        // When inverted, the X values are swapped and the Y values are mirrored: upper (0.3, 0.2)
        // and lower (0.6, 0.9) become upper (0.6, 0.1) and lower (0.3, 0.8).
        if (getIsInverted()) {
            double swap = lowerBezier.getX();
            lowerBezier.setX(upperBezier.getX());
            upperBezier.setX(swap);
            double swap2 = upperBezier.getY();
            upperBezier.setY(1.0d - lowerBezier.getY());
            lowerBezier.setY(1.0d - swap2);
        }
        // Scales to pixels: with plot width 200 and height 300, a fraction of (0.6, 0.1) becomes
        // (120, 30).
        Point p1 = new Point(upperBezier.getX() * plotAreaWidth, getViewportHeight() * upperBezier.getY());
        Point p2 = new Point(lowerBezier.getX() * plotAreaWidth, getViewportHeight() * lowerBezier.getY());
        // The cached curve is reused unless any of its four defining points changed.
        if (getBezier() == null || pointDiffers(p0, getBezier().getP0()) || pointDiffers(p1, getBezier().getP1()) || pointDiffers(p2, getBezier().getP2()) || pointDiffers(p3, getBezier().getP3())) {
            setBezier(new Bezier(p0, p1, p2, p3, 2.0d, plotAreaCenter));
        }
        if (getBezier() == null) {
            this._effectiveUseBezierCurve = false;
        } else {
            this._effectiveUseBezierCurve = getBezier().getValid();
        }
    }

    /**
     * Returns null when the column or its values are missing or the index is past the end; the
     * inner label lookup below works the same way.
     */
    private Object getOuterLabel(int index) {
        Object fallback = null;
        ObjectColumn c = getOuterLabelColumn();
        IList__1<Object> list = null;
        if (c != null) {
            list = c.getValues();
        }
        return (list == null || index >= list.getCount()) ? fallback : list.getItem(index);
    }

    private Object getInnerLabel(int index) {
        Object fallback = null;
        ObjectColumn c = getInnerLabelColumn();
        IList__1<Object> list = null;
        if (c != null) {
            list = c.getValues();
        }
        return (list == null || index >= list.getCount()) ? fallback : list.getItem(index);
    }

    /**
     * Selection takes priority. The unselected style applies only to slices the selection manager
     * reports as unselected and only when UseUnselectedStyle is on; otherwise there is no style
     * override.
     */
    private Style getSliceStyle(int index) {
        if (getSliceSelectionManager().isSelected(index)) {
            return getSelectedSliceStyle();
        }
        if (getSliceSelectionManager().isUnselected(index) && getUseUnselectedStyle()) {
            return getUnselectedSliceStyle();
        }
        return null;
    }

    /**
     * Brushes repeat cyclically: with 3 outlines, slice index 4 gets outline 1. isValid guarantees
     * the count is non-zero before plotting.
     */
    private Brush getSliceOutline(int index) {
        return getOutlines().getItem(index % getOutlines().getCount());
    }

    private Brush getSliceFill(int index) {
        return getBrushes().getItem(index % getBrushes().getCount());
    }

    /**
     * Funnel width at a given y. With the curve, the sample's x is the left edge and the width is
     * twice its distance from the center. Otherwise the width narrows linearly from full width to
     * plotAreaWidth·BottomEdgeWidth, reversed when inverted. Example: width 200, BottomEdgeWidth
     * 0.2 and height 300 give 40 at the bottom and 120 at y 150.
     */
    private double getWidthAt(double plotAreaWidth, double currentTop) {
        double width;
        double bottomWidth = plotAreaWidth * getBottomEdgeWidth();
        if (this._effectiveUseBezierCurve) {
            double x = getBezier().getPointAt(currentTop).point.getX();
            width = ((plotAreaWidth / 2.0d) - x) * 2.0d;
        } else {
            width = getIsInverted() ? plotAreaWidth - ((plotAreaWidth - bottomWidth) * ((getViewportHeight() - currentTop) / getViewportHeight())) : plotAreaWidth - ((plotAreaWidth - bottomWidth) * (currentTop / getViewportHeight()));
        }
        return width;
    }

    /**
     * Orders slice indices by value, largest first, or smallest first when inverted. For values 10
     * and 40, the index holding 40 comes first normally. NaN compares false both ways, so it
     * counts as equal to everything.
     */
    private IntColumn getSortedIndices() {
        IntColumn column = new IntColumn();
        column.populate(getValueColumn().getValues().getCount());
        column.sort(new IntColumnComparison() {
            @Override
            public int invoke(int first, int second) {
                if (XamFunnelController.this.getValueColumn().getValues().getItem(first).doubleValue() < XamFunnelController.this.getValueColumn().getValues().getItem(second).doubleValue()) {
                    return XamFunnelController.this.getIsInverted() ? -1 : 1;
                } else if (XamFunnelController.this.getValueColumn().getValues().getItem(first).doubleValue() > XamFunnelController.this.getValueColumn().getValues().getItem(second).doubleValue()) {
                    return XamFunnelController.this.getIsInverted() ? 1 : -1;
                } else {
                    return 0;
                }
            }
        });
        return column;
    }

    /**
     * Draws a frame from scratch: it clears the three areas and gives the outer label width to the
     * left or right panel, setting the other to 0. It then sends one slice render per drawn slice,
     * then one label render per visible outer label, then frame-complete. _slices ends up
     * referencing this frame's list.
     */
    private void displayFrame(FunnelFrame frame) {
        sendClearMessage("LeftLabels");
        sendClearMessage("RightLabels");
        sendClearMessage("SliceArea");
        if (frame.getOuterAlignedLeft()) {
            updatePanelWidth("LeftPanel", frame.getOuterLabelWidth());
            updatePanelWidth("RightPanel", 0.0d);
        } else {
            updatePanelWidth("LeftPanel", 0.0d);
            updatePanelWidth("RightPanel", frame.getOuterLabelWidth());
        }
        setSlices(frame.getSlices());
        IEnumerator__1<SliceInfo> sliceEnum = frame.getSlices().getEnumerator();
        while (sliceEnum.moveNext()) {
            SliceInfo info = sliceEnum.getCurrent();
            if (info.getHasSlice()) {
                RenderSliceMessage m = new RenderSliceMessage();
                m.setAreaID("SliceArea");
                m.setSlice(info.getSlice());
                m.outlineThickness = getOutlineThickness();
                getRenderingMessages().sendMessage(m);
            }
        }
        IEnumerator__1<SliceInfo> outerEnum = frame.getSlices().getEnumerator();
        while (outerEnum.moveNext()) {
            SliceInfo outerInfo = outerEnum.getCurrent();
            if (outerInfo.getHasOuterLabel()) {
                RenderOuterLabelMessage m2 = new RenderOuterLabelMessage();
                if (frame.getOuterAlignedLeft()) {
                    m2.setAreaID("LeftLabels");
                } else {
                    m2.setAreaID("RightLabels");
                }
                m2.setLabel(outerInfo.getOuterLabel());
                m2.setPosition(outerInfo.getOuterLabelPosition());
                m2.setOuterLabelWidth(frame.getOuterLabelWidth());
                m2.setSliceInfo(outerInfo);
                getRenderingMessages().sendMessage(m2);
            }
        }
        FrameRenderCompleteMessage frc = new FrameRenderCompleteMessage();
        getRenderingMessages().sendMessage(frc);
    }

    /**
     * A width-only resize request for a named layout panel.
     */
    private void updatePanelWidth(String panelName, double width) {
        SetAreaSizeMessage sasm = new SetAreaSizeMessage();
        sasm.setAreaID(panelName);
        sasm.setSettingWidth(true);
        sasm.setWidth(width);
        getRenderingMessages().sendMessage(sasm);
    }

    /**
     * Only the configured duration decides whether plot animates.
     */
    private boolean shouldAnimate() {
        return getTransitionDuration() > 0.0d;
    }

    /**
     * Asks the renderer to empty one named drawing area.
     */
    private void sendClearMessage(String areaID) {
        ClearMessage cm = new ClearMessage();
        cm.setAreaID(areaID);
        getRenderingMessages().sendMessage(cm);
    }

    /**
     * Goes through the lazy getter so the width decider measures formatted labels.
     */
    private ObjectColumn getOuterLabels() {
        return getOuterLabelColumn();
    }

    /**
     * Only flags the change; the redraw happens when messageReceived calls refreshVisuals right
     * after this handler.
     */
    private void dataUpdatedMessageReceived(Message m) {
        setRefreshRequired(true);
    }

    /**
     * Converts through the value's string form, in base 10.
     */
    private int convertToInt(Object obj) {
        return Convert.toInt32(obj.toString(), 10);
    }

    /**
     * Applies one named configuration change. Most cases store the value and flag a refresh.
     * Member paths, the item provider, selection permission and the transition duration are stored
     * without a redraw. Unknown names and null names are ignored.
     */
    private void propertyChangedMessageReceived(Message m) {
        PropertyChangedMessage pm = (PropertyChangedMessage) m;
        Object val = pm.getNewValue();
        String propertyName = pm.getPropertyName();
        if (propertyName == null) {
            return;
        }
        switch (propertyName) {
            case "ValueColumn":
                // The existing column object keeps its identity; only its values are replaced.
                getValueColumn().setValues(val);
                setRefreshRequired(true);
                return;
            case "InnerLabelColumn":
                // Clearing the flag makes the next read of the column format the new values.
                this.innerLabelsFormatted = false;
                this.innerLabels = val;
                getInnerLabelColumn().setValues(val);
                setRefreshRequired(true);
                return;
            case "InnerLabelVisibility":
                setInnerLabelVisibility(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "OuterLabelVisibility":
                setOuterLabelVisibility(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "OuterLabelColumn":
                this.outerLabelsFormatted = false;
                this.outerLabels = val;
                getOuterLabelColumn().setValues(val);
                setRefreshRequired(true);
                return;
            case "ValueMemberPath":
                // dynamicCast is used so a value of another type simply stores null.
                setValueMemberPath(Caster.dynamicCast(val, String.class));
                return;
            case "OuterLabelMemberPath":
                setOuterLabelMemberPath(Caster.dynamicCast(val, String.class));
                return;
            case "InnerLabelMemberPath":
                setInnerLabelMemberPath(Caster.dynamicCast(val, String.class));
                return;
            case "BottomEdgeWidth":
                // Clamped to 0.001..1: 1.5 becomes 1 and 0 becomes 0.001, so the narrow end keeps
                // a positive width.
                setBottomEdgeWidth(((Double) val).doubleValue());
                if (getBottomEdgeWidth() > 1.0d) {
                    setBottomEdgeWidth(1.0d);
                }
                if (getBottomEdgeWidth() < 0.001d) {
                    setBottomEdgeWidth(0.001d);
                }
                setRefreshRequired(true);
                return;
            case "Brushes":
                // A null or empty collection is stored as given; getBrushes or getOutlines swaps
                // in the view defaults later.
                setBrushes(Caster.dynamicCast(val, BrushCollection.class));
                setRefreshRequired(true);
                return;
            case "Outlines":
                setOutlines(Caster.dynamicCast(val, BrushCollection.class));
                setRefreshRequired(true);
                return;
            case "OuterLabelAlignment":
                setOuterLabelAlignment((OuterLabelAlignment) val);
                setRefreshRequired(true);
                return;
            case "FunnelSliceDisplay":
                setFunnelSliceDisplay((FunnelSliceDisplay) val);
                setRefreshRequired(true);
                return;
            case "FormatInnerLabel":
                // The raw values go back into the column and the flag is cleared, so the next read
                // formats from the originals with the new formatter instead of formatting already
                // formatted text.
                getInnerLabelColumn().setValues(this.innerLabels);
                this.innerLabelsFormatted = false;
                this.formatInnerLabel = val;
                setRefreshRequired(true);
                return;
            case "FormatOuterLabel":
                getOuterLabelColumn().setValues(this.outerLabels);
                this.formatOuterLabel = val;
                this.outerLabelsFormatted = false;
                setRefreshRequired(true);
                return;
            case "IsInverted":
                setIsInverted(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "TransitionDuration":
                // Sets both the animator interval and the duration that shouldAnimate checks; 0
                // disables transitions for the next plot.
                getDoubleAnimator().setIntervalMilliseconds(convertToInt(val));
                setTransitionDuration(((Number) val).doubleValue());
                return;
            case "AllowSliceSelection":
                setAllowSliceSelection(((Boolean) val).booleanValue());
                return;
            case "SelectedSliceStyle":
                setSelectedSliceStyle((Style) val);
                setRefreshRequired(true);
                return;
            case "UnselectedSliceStyle":
                setUnselectedSliceStyle((Style) val);
                setRefreshRequired(true);
                return;
            case "UseUnselectedStyle":
                setUseUnselectedStyle(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "UseBezierCurve":
                setUseBezierCurve(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "UpperBezierControlPoint":
                setUpperBezierControlPoint((Point) val);
                setRefreshRequired(true);
                return;
            case "LowerBezierControlPoint":
                setLowerBezierControlPoint((Point) val);
                setRefreshRequired(true);
                return;
            case "ItemProvider":
                setItemProvider((IItemProvider) val);
                return;
            // A non-null value enables tooltip updates on mouse move. Null disables them and also
            // removes any visible tooltip, and the value is forwarded to the renderer in both
            // cases.
            case "ToolTip":
                TooltipValueChangedMessage tvm = new TooltipValueChangedMessage();
                if (val != null) {
                    setHasTooltip(true);
                } else {
                    setHasTooltip(false);
                    ClearTooltipMessage ctm = new ClearTooltipMessage();
                    getRenderingMessages().sendMessage(ctm);
                }
                tvm.setValue(val);
                getRenderingMessages().sendMessage(tvm);
                return;
            case "Legend":
                onLegendChanged(val);
                setRefreshRequired(true);
                return;
            case "LegendItemTemplate":
                setLegendItemTemplate((DataTemplate) val);
                setRefreshRequired(true);
                return;
            case "LegendItemBadgeTemplate":
                setLegendItemBadgeTemplate((DataTemplate) val);
                setRefreshRequired(true);
                return;
            case "UseOuterLabelsForLegend":
                setUserOuterLabelsForLegend(((Boolean) val).booleanValue());
                setRefreshRequired(true);
                return;
            case "OutlineThickness":
                // A negative thickness brings back the lazy default. The original message is also
                // passed to the renderer.
                this._outlineThickness = ((Double) val).doubleValue();
                setRefreshRequired(true);
                getRenderingMessages().sendMessage(pm);
                return;
            case "Container":
                // Forwarded to the renderer as a new message that carries the same name, old value
                // and new value.
                PropertyChangedMessage vpm = new PropertyChangedMessage();
                vpm.setPropertyName(pm.getPropertyName());
                vpm.setOldValue(pm.getOldValue());
                vpm.setNewValue(val);
                getRenderingMessages().sendMessage(vpm);
                return;
            default:
                return;
        }
    }

    public ItemLegendImplementation setLegend(ItemLegendImplementation value) {
        this._legend = value;
        return value;
    }

    public ItemLegendImplementation getLegend() {
        return this._legend;
    }

    public DataTemplate setLegendItemTemplate(DataTemplate value) {
        this._legendItemTemplate = value;
        return value;
    }

    public DataTemplate getLegendItemTemplate() {
        return this._legendItemTemplate;
    }

    public DataTemplate setLegendItemBadgeTemplate(DataTemplate value) {
        this._legendItemBadgeTemplate = value;
        return value;
    }

    public DataTemplate getLegendItemBadgeTemplate() {
        return this._legendItemBadgeTemplate;
    }

    /**
     * The old legend's items for the Model control are removed before the new legend is stored, so
     * a replaced legend does not keep stale entries.
     */
    private void onLegendChanged(Object param) {
        if (getLegend() != null) {
            getLegend().clearLegendItems((Control) getServiceProvider().getService("Model"));
        }
        setLegend((ItemLegendImplementation) param);
    }

    /**
     * Builds one ContentControl per slice, in stacking order, and hands the batch to the legend,
     * if any. The shared state is reset for each slice and read right away by the inline builder,
     * so each item captures its own values. The text is the outer label when
     * UseOuterLabelsForLegend is on and an outer label exists, and the inner label otherwise. It
     * stays empty whenever the inner label is null.
     */
    private void renderLegend(FunnelFrame frame) {
        final RenderLegendState state = new RenderLegendState();
        List__1<UIElement> legendItems = new List__1<>(new TypeInfo(UIElement.class));
        IEnumerator__1<SliceInfo> sliceEnum = frame.getSlices().getEnumerator();
        while (sliceEnum.moveNext()) {
            SliceInfo slice = sliceEnum.getCurrent();
            final ContentControl item = new ContentControl();
            state.itemLabel = "";
            if (slice.getSlice().getInnerLabel() != null) {
                if (getUserOuterLabelsForLegend() && slice.getOuterLabel() != null) {
                    state.itemLabel = slice.getOuterLabel().toString();
                } else {
                    state.itemLabel = slice.getSlice().getInnerLabel().toString();
                }
            }
            state.itemBrush = null;
            state.itemOutline = null;
            if (slice.getSlice().getFill() != null) {
                state.itemBrush = slice.getSlice().getFill();
            }
            if (slice.getSlice().getOutline() != null) {
                state.itemOutline = slice.getSlice().getOutline();
            }
            state.dataItem = null;
            if (getItemProvider() != null) {
                // The data item comes from the item provider by the slice's source index.
                state.dataItem = getItemProvider().getItem(slice.getSlice().getIndex());
            }
            item.setContent(new Object() {
                public FunnelSliceDataContext invoke() {
                    FunnelSliceDataContext legendContext = new FunnelSliceDataContext();
                    legendContext.setSeries((Control) XamFunnelController.this.getServiceProvider().getService("Model"));
                    legendContext.setItem(state.dataItem);
                    legendContext.setItemBrush(state.itemBrush);
                    legendContext.setItemLabel(state.itemLabel);
                    legendContext.setThickness(XamFunnelController.this.getOutlineThickness());
                    legendContext.setItemOutline(state.itemOutline);
                    return legendContext;
                }
            }.invoke());
            item.setContentTemplate(getLegendItemTemplate());
            legendItems.add(item);
        }
        if (getLegend() != null) {
            getLegend().createLegendItems(legendItems, (Control) getServiceProvider().getService("Model"));
        }
    }

    /**
     * Mutable holder that the per-slice legend builder reads; final locals cannot be reassigned
     * inside the loop.
     */
    class RenderLegendState {
        public Object dataItem;
        public Brush itemBrush;
        public String itemLabel;
        public Brush itemOutline;

        RenderLegendState() {
        }
    }

    /**
     * Receives the two label deciders from the view; isValid requires both before any frame is
     * built.
     */
    private void viewPropertyChangedMessageReceived(Message m) {
        ViewPropertyChangedMessage pm = (ViewPropertyChangedMessage) m;
        String propertyName = pm.getPropertyName();
        if (propertyName == null) {
            return;
        }
        switch (propertyName) {
            case "OuterLabelWidthDecider":
                setWidthDecider(Caster.dynamicCast(pm.getNewValue(), IOuterLabelWidthDecider.class));
                setRefreshRequired(true);
                return;
            case "FunnelLabelSizeDecider":
                setSizeDecider(Caster.dynamicCast(pm.getNewValue(), IFunnelLabelSizeDecider.class));
                setRefreshRequired(true);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the new size and forces a rebuild, since every height and width is derived from it.
     */
    private void viewportChangedMessageReceived(Message m) {
        ViewportChangedMessage vm = (ViewportChangedMessage) m;
        setViewportWidth(vm.getNewWidth());
        setViewportHeight(vm.getNewHeight());
        setRefreshRequired(true);
    }

    /**
     * Right button events are ignored. Press records the hovered slice; release clears it and
     * clicks only with no modifier keys or with Control alone, and only if the pointer is still
     * over the pressed slice. Pressing on slice 2 and releasing over slice 3 does nothing.
     */
    private void mouseButtonMessageReceived(Message m) {
        MouseButtonMessage mbm = (MouseButtonMessage) m;
        if (mbm.getType() != MouseButtonType.RIGHT) {
            if (mbm.getAction() == MouseButtonAction.DOWN) {
                setPressedSliceIndex(getHoveredSliceIndex());
            } else if (mbm.getAction() == MouseButtonAction.UP) {
                int pressed = getPressedSliceIndex();
                setPressedSliceIndex(-1);
                if ((mbm.getModifiers() == ModifierKeys.NONE || mbm.getModifiers() == ModifierKeys.CONTROL) && pressed == getHoveredSliceIndex()) {
                    onSliceClicked(pressed);
                }
            }
        }
    }

    /**
     * Indices outside the value range are ignored. With selection allowed, the slice's selection
     * is toggled, the new selection is published and a redraw is flagged. A click message is sent
     * for every in-range index, even when selection is off.
     */
    private void onSliceClicked(int index) {
        if (index >= 0 && index <= getValueColumn().getValues().getCount() - 1) {
            if (getAllowSliceSelection()) {
                getSliceSelectionManager().toggleSelection(index, getValueColumn().getValues().getItem(index));
                int[] selectedItems = getSliceSelectionManager().getSelectedItems();
                SelectedItemsChangedMessage m = new SelectedItemsChangedMessage();
                m.setSelectedItems(selectedItems);
                getModelUpdateMessages().sendMessage(m);
                setRefreshRequired(true);
            }
            SliceClickedMessage scm = new SliceClickedMessage();
            scm.setIndex(index);
            scm.setItem(getValueColumn().getValues().getItem(index));
            getModelUpdateMessages().sendMessage(scm);
        }
    }

    /**
     * Hover is recomputed on every move, and the tooltip follows the pointer only while one is
     * configured.
     */
    private void mouseMoveMessageReceived(Message m) {
        MouseMoveMessage mm = (MouseMoveMessage) m;
        setHoveredSliceIndex(getHoveredSliceIndex(mm.getPosition()));
        if (getHasTooltip()) {
            updateToolTip(mm.getPosition());
        }
    }

    /**
     * Leaving the control hides the tooltip, but the hovered index stays as it was.
     */
    private void mouseLeaveMessageReceived(Message m) {
        ClearTooltipMessage ctm = new ClearTooltipMessage();
        getRenderingMessages().sendMessage(ctm);
    }

    /**
     * The data item is added only when the provider has that many items. A negative hovered index
     * hides the tooltip instead of showing an empty one.
     */
    private void updateToolTip(Point position) {
        FunnelDataContext context = new FunnelDataContext();
        if (getItemProvider() != null && getHoveredSliceIndex() >= 0 && getHoveredSliceIndex() < getItemProvider().getCount()) {
            context.setItem(getItemProvider().getItem(getHoveredSliceIndex()));
        }
        context.setIndex(getHoveredSliceIndex());
        if (context.getIndex() < 0) {
            ClearTooltipMessage cm = new ClearTooltipMessage();
            getRenderingMessages().sendMessage(cm);
            return;
        }
        TooltipUpdateMessage tm = new TooltipUpdateMessage();
        tm.setContext(context);
        tm.setPosition(getTooltipPosition(position, context));
        getRenderingMessages().sendMessage(tm);
    }

    /**
     * Places the tooltip 10 units right of and below the pointer: (50, 80) gives (60, 90).
     */
    private Point getTooltipPosition(Point position, Object context) {
        return new Point(position.getX() + 10.0d, position.getY() + 10.0d);
    }

    /**
     * Hit-tests against the frame on screen. x is shifted past a left-hand label column into plot
     * coordinates. The slice is found by y, and x must lie within the funnel width at that y: with
     * plot width 200 and width 120 there, x must be in 40..160.
     */
    private int getHoveredSliceIndex(Point point) {
        if (!isValid()) {
            return -1;
        }
        double yVal = point.getY();
        double xVal = point.getX();
        FunnelFrame currentFrame = getCurrentFunnelFrame();
        if (currentFrame.getOuterAlignedLeft()) {
            xVal -= currentFrame.getOuterLabelWidth();
        }
        SliceInfo slice = getSliceByYValue(yVal);
        if (slice == null) {
            return -1;
        }
        double plotAreaWidth = getPlotAreaWidth();
        double halfWidth = getWidthAt(plotAreaWidth, yVal) / 2.0d;
        double center = plotAreaWidth / 2.0d;
        return (xVal < center - halfWidth || xVal > center + halfWidth) ? -1 : slice.getIndex();
    }

    /**
     * Uses the label width stored in the displayed frame, matching the layout the user actually
     * sees.
     */
    private double getPlotAreaWidth() {
        FunnelFrame current = getCurrentFunnelFrame();
        return getViewportWidth() - current.getOuterLabelWidth();
    }

    private SliceInfo getSliceByYValue(double yVal) {
        FunnelFrame current = getCurrentFunnelFrame();
        int index = current.getSlices().getByYValue(yVal);
        // Out-of-range results from the list lookup are turned into null.
        return (index < 0 || index >= current.getSlices().getCount()) ? null : current.getSlices().inner[index];
    }

    /**
     * During a transition the interpolated frame is what is drawn, so hit-tests and label checks
     * use it.
     */
    private FunnelFrame getCurrentFunnelFrame() {
        FunnelFrame current;
        if (getAnimationInProgress()) {
            current = getInterpolatedFrame();
        } else {
            current = getCurrentFrame();
        }
        return current;
    }

    private void userSelectedItemsChangedMessageReceived(Message m) {
        UserSelectedItemsChangedMessage um = (UserSelectedItemsChangedMessage) m;
        // Selection set from outside is applied by value column and redrawn; no selection-changed
        // message is sent back.
        getSliceSelectionManager().setSelectedItems(um.getSelectedItems(), getValueColumn());
        setRefreshRequired(true);
    }

    private void labelSizeChangedMessageReceived(Message m) {
        checkLabelSizes((LabelSizeChangedMessage) m);
    }

    /**
     * Decides whether a measured label size invalidates the layout. Index -1 forces a refresh. For
     * outer labels, growing wider than the label column, any height change, or growing taller than
     * the slice each force one. Inner labels force one only when taller than the slice, with slice
     * height measured along the right edge.
     */
    private void checkLabelSizes(LabelSizeChangedMessage m) {
        FunnelFrame current = getCurrentFunnelFrame();
        if (m.getSliceIndex() == -1) {
            setRefreshRequired(true);
            return;
        }
        SliceInfo si = current.getSlices().inner[m.getSliceIndex()];
        if (m.getIsOuter()) {
            if (m.getNewSize().getWidth() > current.getOuterLabelWidth()) {
                setRefreshRequired(true);
            }
            if (m.getNewSize().getHeight() != m.getOldSize().getHeight()) {
                setRefreshRequired(true);
            }
            if (m.getNewSize().getHeight() > si.getSlice().getLowerRight().getY() - si.getSlice().getUpperRight().getY()) {
                setRefreshRequired(true);
                return;
            }
            return;
        }
        if (m.getNewSize().getHeight() > si.getSlice().getLowerRight().getY() - si.getSlice().getUpperRight().getY()) {
            setRefreshRequired(true);
        }
    }
}
