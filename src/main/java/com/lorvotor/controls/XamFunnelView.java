/*
 * Draws a funnel chart's slices and labels onto rendering contexts taken from a component
 * container, and turns pointer input into messages for a controller. The view receives drawing and
 * property messages on a rendering channel obtained from the service provider and routes them
 * through messageHandler to the private handlers. It reports pointer events, viewport sizes and
 * its own label-measuring deciders back over interactionMessages. A service provider links both
 * channels. A "Container" property message supplies the container, its four rendering contexts and
 * its event proxy, and the drawing handlers need those to be in place.
 */
package com.lorvotor.controls;

class XamFunnelView implements IOuterLabelWidthDecider, IFunnelLabelSizeDecider {
	RenderingContext mainContext;
	RenderingContext backgroundContext;
	RenderingContext labelContext;
	RenderingContext overlayContext;

	/**
	 * Fonts and heights are cached lazily; a height of -1 marks one not yet measured, since any
	 * real height is non-negative.
	 */
	FontInfo fontSlice;
	Brush fontSliceBrush;
	double fontSliceHeight = -1;
	FontInfo _font;
	Brush fontBrush;
	double fontHeight = -1;

	public MessageChannel interactionMessages = new MessageChannel();
	public MessageHandler messageHandler;

	/**
	 * Widths of the side panels, set by SetAreaSizeMessage; slices and inner labels are shifted
	 * right by _leftWidth, and outer labels are placed _rightWidth in from the right edge.
	 */
	private double _leftWidth = 0d;
	private double _rightWidth = 0d;

	EventProxy eventProxy;

	private String _tooltip = null;

	private BrushCollection fillBrushes;
	private BrushCollection lineBrushes;

	private static String[] defFills = { "#7000ff", "#70ff00", "#00f0f0", "#ff0070", "#ff00ff" };
	private static String[] defLines = { "#7000dd", "#70dd00", "#00d0d0", "#dd0070", "#dd00dd" };

	/**
	 * Origin is always 0,0 and its size is the container's size; it stays null until
	 * containerResized runs with a container present.
	 */
	private Rect viewport;

	private ServiceProvider _serviceProvider;

	/**
	 * Setting the provider moves the message wiring from the old provider's channels to the new
	 * one's before the value is returned.
	 */
	public ServiceProvider setServiceProvider(ServiceProvider value) {
		ServiceProvider oldValue = _serviceProvider;
		_serviceProvider = value;
		onServiceProviderChanged(oldValue, _serviceProvider);
		return value;
	}

	public ServiceProvider getServiceProvider() {
		return _serviceProvider;
	}

	private void canvasMouseLeave(Point p) {
		interactionMessages.sendMessage(new MouseLeaveMessage());
	}

	private void canvasMouseMove(Point p, boolean onMouseMove, boolean isFinger) {
		MouseMoveMessage m = new MouseMoveMessage();
		m.setPosition(p);
		interactionMessages.sendMessage(m);
	}

	private void canvasMouseDown(Point p) {
		// A finger arrives without moving there first, so the pressed slice is found here.
		canvasMouseMove(p, false, true);
		MouseButtonMessage m = new MouseButtonMessage();
		m.setPosition(p);
		m.setAction(MouseButtonAction.DOWN);
		// The button type comes from the proxy's current right-button state, not from the point,
		// so the proxy must be present when this runs.
		m.setType(eventProxy.getRightButton() ? MouseButtonType.RIGHT : MouseButtonType.LEFT);
		m.setModifiers(eventProxy.getCurrentModifiers());
		interactionMessages.sendMessage(m);
	}

	private void canvasMouseUp(Point p) {
		MouseButtonMessage m = new MouseButtonMessage();
		m.setPosition(p);
		m.setAction(MouseButtonAction.UP);
		m.setType(eventProxy.getRightButton() ? MouseButtonType.RIGHT : MouseButtonType.LEFT);
		m.setModifiers(eventProxy.getCurrentModifiers());
		interactionMessages.sendMessage(m);
	}

	private CreateCustomRenderingContainerHandler _createCustomRenderingContainer;

	public CreateCustomRenderingContainerHandler setCreateCustomRenderingContainer(CreateCustomRenderingContainerHandler value) {
		_createCustomRenderingContainer = value;
		return value;
	}

	public CreateCustomRenderingContainerHandler getCreateCustomRenderingContainer() {
		return _createCustomRenderingContainer;
	}

	private CreateCustomRenderingContainerHandler _createLegendBadgeContainer;

	public CreateCustomRenderingContainerHandler setCreateLegendBadgeContainer(CreateCustomRenderingContainerHandler value) {
		_createLegendBadgeContainer = value;
		return value;
	}

	public CreateCustomRenderingContainerHandler getCreateLegendBadgeContainer() {
		return _createLegendBadgeContainer;
	}

	private ComponentContainer _container;

	public ComponentContainer setContainer(ComponentContainer value) {
		_container = value;
		return value;
	}

	public ComponentContainer getContainer() {
		return _container;
	}

	/**
	 * The two deciders are announced before any service provider is set, so they go out on
	 * interactionMessages before it is connected onward. The final containerResized returns at
	 * once here, because no container has been provided yet.
	 */
	public XamFunnelView() {
		sendWidthDecider();
		sendSizeDecider();
		this.messageHandler = new MessageHandler();
		messageHandler.addHandler(ClearMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.ClearMessageReceived"){
			@Override
			public void invoke(Message m) {
				clearMessageReceived(m);
			}
		});
		messageHandler.addHandler(RenderSliceMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.RenderSliceMessageReceived"){
			@Override
			public void invoke(Message m) {
				renderSliceMessageReceived(m);
			}
		});
		messageHandler.addHandler(RenderOuterLabelMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.RenderOuterLabelMessageReceived"){
			@Override
			public void invoke(Message m) {
				renderOuterLabelMessageReceived(m);
			}
		});
		messageHandler.addHandler(SetAreaSizeMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.SetAreaSizeMessageReceived"){
			@Override
			public void invoke(Message m) {
				setAreaSizeMessageReceived(m);
			}
		});
		messageHandler.addHandler(TooltipValueChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.TooltipValueChangedMessageReceived"){
			@Override
			public void invoke(Message m) {
				tooltipValueChangedMessageReceived(m);
			}
		});
		messageHandler.addHandler(TooltipUpdateMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.TooltipUpdateMessageReceived"){
			@Override
			public void invoke(Message m) {
				tooltipUpdateMessageReceived(m);
			}
		});
		messageHandler.addHandler(ClearTooltipMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.ClearTooltipMessageReceived"){
			@Override
			public void invoke(Message m) {
				clearTooltipMessageReceived(m);
			}
		});
		messageHandler.addHandler(PropertyChangedMessage.class, new MessageHandlerEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.PropertyChangedMessageReceived"){
			@Override
			public void invoke(Message m) {
				propertyChangedMessageReceived(m);
			}
		});
		// Container size changes received as messages take the same resize path as the container's
		// own SizeChanged event.
		messageHandler.addHandler(ContainerSizeChangedMessage.class, new MessageHandlerEventHandler(){
			@Override
			public void invoke(Message m) {
				containerResized();
			}
		});
		containerResized();
	}

	private void clearMessageReceived(Message m) {
		//clear whole screen:
		Rect r = viewport;
		RenderingContext c = mainContext;
		// Nothing is cleared unless both the main context and the viewport exist; the other three
		// layers are then cleared over the same rectangle, skipping any that are null.
		if (null != c && null != r) {
			double x = r._left;
			double y = r._top;
			double w = r._width;
			double h = r._height;
			c.clearRectangle(x, y, w, h);
			c = backgroundContext;
			if (null != c) {
				c.clearRectangle(x, y, w, h);
			}
			c = labelContext;
			if (null != c) {
				c.clearRectangle(x, y, w, h);
			}
			c = overlayContext;
			if (null != c) {
				c.clearRectangle(x, y, w, h);
			}
		}
	}

	private void setAreaSizeMessageReceived(Message m) {
		double width = ((SetAreaSizeMessage)m).getWidth();
		// Only the ids "LeftPanel" and "RightPanel" are used; any other id is ignored, and each
		// message updates at most one width.
		String id = ((SetAreaSizeMessage)m).getAreaID();
		if (StringHelper.areEqual(id, "LeftPanel")) {
			_leftWidth = width;
		}
		if (StringHelper.areEqual(id, "RightPanel")) {
			_rightWidth = width;
		}
	}

	private void renderSliceMessageReceived(Message m) {
		SliceAppearance slice = ((RenderSliceMessage)m).getSlice();
		RenderingContext mc = mainContext;
		Polygon p = new Polygon();
		PointCollection pc = new PointCollection();
		for (int i = 0;i < slice.getPoints().getCount();i++) {
			Point point = slice.getPoints().inner[i];
			// Each polygon point is moved by the slice offset, and x is also moved by the left
			// panel width; e.g. a point at x 10 with offset 5 and left width 40 is drawn at x 55.
			pc.add(new Point(point.getX() + (_leftWidth + slice.getOffset().getX()), point.getY() + slice.getOffset().getY()));
		}
		p.setPoints(pc);
		p.setStrokeThickness(((RenderSliceMessage)m).outlineThickness);
		p.setOpacity(slice.getOpacity());
		p.setFill(slice.getFill());
		// A thickness under 1 strokes with the fill brush, so a 0.5 outline takes the fill colour
		// instead of showing a separate edge colour.
		p.setStroke(((RenderSliceMessage)m).outlineThickness < 1d ? slice.getFill() : slice.getOutline());
		// A style can override fill, stroke, thickness and opacity, so the styled values are
		// copied back into the slice for later use.
		if (null != slice.getStyle()) {
			mc.applyStyle(p, slice.getStyle());
			slice.setFill(p.getFill());
			slice.setOutline(p.getStroke());
			slice.setOutlineThickness(p.getStrokeThickness());
			slice.setOpacity(p.getOpacity());
		}
		mc.renderPolygon(p);
		slice.setOutlineThickness(p.getStrokeThickness());
		// The label is centred on its position; e.g. position (100, 50), left width 40, zero
		// offset, width 30 and height 12 give left 125 and top 44, and those bounds are stored on
		// the slice.
		if (slice.getHasInnerLabel() && slice.getInnerLabel() != null) {
			TextBlock tb = new TextBlock();
			if (null == this.fontSliceBrush) {
				this.fontSliceBrush = new Brush();
				this.fontSliceBrush.setFill("#000000");
			}
			tb.setFill(this.fontSliceBrush);
			// The inner font is set on the context before measuring, so the width is taken in the
			// same font the text is drawn in.
			mc.setFontInfo(this.getFont(true));
			String text = slice.getInnerLabel().toString();
			double width = mc.measureTextWidth(text);
			double height = this.getFontHeight(true);
			tb.setText(text);
			tb.setCanvasTop(slice.getInnerLabelPosition().getY() + slice.getOffset().getY() - height / 2d);
			tb.setCanvasLeft(slice.getInnerLabelPosition().getX() + _leftWidth + slice.getOffset().getX() - width / 2d);
			slice.setInnerLabelBounds(new Rect(tb.getCanvasLeft(), tb.getCanvasTop(), width, height));
			slice.setVisibility(tb.getVisibility());
			mc.renderTextBlock(tb);
		}
	}

	private void renderOuterLabelMessageReceived(Message m) {
		double xPos = 0d;
		// With no right panel the label starts at x 0; otherwise it starts where the panel begins,
		// e.g. a 500 wide viewport and a 120 wide panel give x 380.
		if (_rightWidth > 0d) {
			xPos = viewport._width - _rightWidth;
		}
		RenderOuterLabelMessage olm = (RenderOuterLabelMessage)m;
		RenderingContext mc = labelContext;
		TextBlock tb = new TextBlock();
		tb.setText(olm.getLabel().toString());
		mc.setFontInfo(this.getFont(false));
		if (null == this.fontBrush) {
			this.fontBrush = new Brush();
			this.fontBrush.setFill("#000000");
		}
		tb.setFill(this.fontBrush);
		double height = this.getFontHeight(false);
		// The label is centred vertically on the given y; its measured bounds are stored on the
		// slice so later code can find where it was drawn.
		double yPos = olm.getPosition().getY() - height / 2d;
		double width = mc.measureTextWidth(tb.getText());
		tb.setCanvasLeft(xPos);
		tb.setCanvasTop(yPos);
		olm.getSliceInfo().getSlice().setOuterLabelBounds(new Rect(xPos, yPos, width, height));
		mc.renderTextBlock(tb);
	}

	private void tooltipValueChangedMessageReceived(Message m) {
		_tooltip = (String)((TooltipValueChangedMessage)m).getValue();
	}

	private void tooltipUpdateMessageReceived(Message m) {
		doTooltip((TooltipUpdateMessage)m);
	}

	private void clearTooltipMessageReceived(Message m) {
		doTooltip(null);
	}

	private void doTooltip(TooltipUpdateMessage m) {

	}

	private void propertyChangedMessageReceived(Message m) {
		PropertyChangedMessage msg = (PropertyChangedMessage)m;
		String property = msg.getPropertyName();
		// Only the "Container" property is handled; other names and a null name are ignored.
		if (property != null) {
			switch (property) {
				case "Container":
					onContainerProvided(msg.getNewValue());
					break;
			}
		}
	}
	/**
	 * Work is handed to the container's pending queue, so a container must have been provided
	 * first.
	 */
	public void queueWork(Action work){
		this._container.makePending(work);
	}

	private void onContainerProvided(Object theContainer) {
		// Detaching first keeps handlers from being added twice when a container is replaced.
		detachFromContainer();
		// A null container tears everything down: the proxy is destroyed and each context is
		// cleared, so drawing handlers must not run until a new container arrives.
		if (null == theContainer) {
			if (null != this.eventProxy) {
				this.eventProxy.destroy();
			}
			this.setContainer(null);
			this.overlayContext = null;
			this.labelContext = null;
			this.mainContext = null;
			this.backgroundContext = null;
			this.eventProxy = null;
		} else {
			_container = (ComponentContainer)theContainer;
			_container.setSizeChanged(FunctionDelegate.combine(_container.getSizeChanged(), new ContainerSizeChangedEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView._container_SizeChanged"){
				@Override
				public void invoke(double width, double height) {
					_container_SizeChanged(width, height);
				}
			}));
			// Four contexts are requested in a fixed order, background, main, label and overlay,
			// one for each drawing layer.
			this.backgroundContext = this._container.getRenderingContext(false);
			this.mainContext = this._container.getRenderingContext(false);
			this.labelContext = this._container.getRenderingContext(false);
			this.overlayContext = this._container.getRenderingContext(false);
			this.eventProxy = _container.getEventProxy();
			this.eventProxy.setOnMouseOver(FunctionDelegate.combine(this.eventProxy.getOnMouseOver(), new MouseOverHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseMove"){
				@Override
				public void invoke(Point point, boolean onMouseMove, boolean isFinger) {
					canvasMouseMove(point, onMouseMove, isFinger);
				}
			}));
			this.eventProxy.setOnMouseLeave(FunctionDelegate.combine(this.eventProxy.getOnMouseLeave(), new TouchHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseLeave"){
				@Override
				public void invoke(Point point) {
					canvasMouseLeave(point);
				}
			}));
			this.eventProxy.setOnMouseDown(FunctionDelegate.combine(this.eventProxy.getOnMouseDown(), new MouseHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseDown"){
				@Override
				public void invoke(Point point) {
					canvasMouseDown(point);
				}
			}));
			this.eventProxy.setOnMouseUp(FunctionDelegate.combine(this.eventProxy.getOnMouseUp(), new MouseHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseUp"){
				@Override
				public void invoke(Point point) {
					canvasMouseUp(point);
				}
			}));
			// Resizing now gives the new container's viewport to the event proxy and announces its
			// size.
			this.containerResized();
		}
	}

	private void detachFromContainer() {
		if (null != _container) {
			// Handlers built with the same owner and name string as those combined in
			// onContainerProvided are passed to remove.
			_container.setSizeChanged(FunctionDelegate.remove(_container.getSizeChanged(), new ContainerSizeChangedEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView._container_SizeChanged"){
				@Override
				public void invoke(double width, double height) {
					_container_SizeChanged(width, height);
				}
			}));
		}
		if (null != this.eventProxy) {
			this.eventProxy.setOnMouseOver(FunctionDelegate.remove(this.eventProxy.getOnMouseOver(), new MouseOverHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseMove"){
				@Override
				public void invoke(Point point, boolean onMouseMove, boolean isFinger) {
					canvasMouseMove(point, onMouseMove, isFinger);
				}
			}));
			this.eventProxy.setOnMouseLeave(FunctionDelegate.remove(this.eventProxy.getOnMouseLeave(), new TouchHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseLeave"){
				@Override
				public void invoke(Point point) {
					canvasMouseLeave(point);
				}
			}));
			this.eventProxy.setOnMouseDown(FunctionDelegate.remove(this.eventProxy.getOnMouseDown(), new MouseHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseDown"){
				@Override
				public void invoke(Point point) {
					canvasMouseDown(point);
				}
			}));
			this.eventProxy.setOnMouseUp(FunctionDelegate.remove(this.eventProxy.getOnMouseUp(), new MouseHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.CanvasMouseUp"){
				@Override
				public void invoke(Point point) {
					canvasMouseUp(point);
				}
			}));
		}
	}

	void _container_SizeChanged(double width, double height) {
		this.containerResized();
	}


	public void preRender() {
	}

	public void exportViewShapes() {
	}

	public double getDefOutline() {
		return 1d;
	}

	public FontInfo getFont(boolean inner) {
		// On the first call either font is loaded from the container and stored in both caches, so
		// inner and outer labels start with the same font.
		FontInfo font = (inner ? this.fontSlice : _font);
		if (null == font) {
			font = FontUtil.getFont(this.getContainer());
			this.fontSlice = font;
			_font = font;
		}
		return font;
	}


	public double getFontHeight(boolean inner) {
		// The value held here is the cached height for the chosen font; it is measured once and
		// then reused until the field is reset.
		double width = (inner ? this.fontSliceHeight : this.fontHeight);
		if (width < 0d) {
			FontInfo font = this.getFont(inner);

			width = FontUtil.getCurrentFontHeight(null, font);
			if (inner) {
				this.fontSliceHeight = width;
			} else {
				this.fontHeight = width;
			}
		}
		return width;
	}

	/**
	 * The brushes are built on first call and reused after; the cache check looks at fillBrushes
	 * only, since both collections are always filled together.
	 */
	public BrushCollection getDefBrushes(boolean back) {
		if (null != this.fillBrushes) {
			if (back) {
				return this.fillBrushes;
			} else {
				return this.lineBrushes;
			}
		}
		this.fillBrushes = new BrushCollection();
		this.lineBrushes = new BrushCollection();
		Brush b1Outline = new Brush();
		b1Outline.setFill("#3d7d8d");
		Brush b1Fill = new Brush();
		b1Fill.setFill("#77B5C5");
		Brush b2Outline = new Brush();
		b2Outline.setFill("#8f8f8f");
		Brush b2Fill = new Brush();
		b2Fill.setFill("#C0C0C0");
		Brush b3Outline = new Brush();
		b3Outline.setFill("#608f58");
		Brush b3Fill = new Brush();
		b3Fill.setFill("#81AE7A");
		Brush b4Outline = new Brush();
		b4Outline.setFill("#f77e11");
		Brush b4Fill = new Brush();
		b4Fill.setFill("#FAA958");
		Brush b5Outline = new Brush();
		b5Outline.setFill("#7d58a2");
		Brush b5Fill = new Brush();
		b5Fill.setFill("#A77DBF");

		// Fill and outline brushes are added in the same order, so index i in one collection pairs
		// with index i in the other.
		this.fillBrushes.add(b1Fill);
		this.fillBrushes.add(b2Fill);
		this.fillBrushes.add(b3Fill);
		this.fillBrushes.add(b4Fill);
		this.fillBrushes.add(b5Fill);
		this.lineBrushes.add(b1Outline);
		this.lineBrushes.add(b2Outline);
		this.lineBrushes.add(b3Outline);
		this.lineBrushes.add(b4Outline);
		this.lineBrushes.add(b5Outline);
		if (back) {
			return this.fillBrushes;
		} else {
			return this.lineBrushes;
		}
	}

	private void sendPropertyMessageToController(String propertyName, Object oldValue, Object newValue) {
		PropertyChangedMessage m = new PropertyChangedMessage();
		m.setPropertyName(propertyName);
		m.setOldValue(oldValue);
		m.setNewValue(newValue);
		interactionMessages.sendMessage(m);
	}

	private void messageReceived(Message m) {
		messageHandler.messageReceived(m);
	}

	private void onServiceProviderChanged(ServiceProvider oldValue, ServiceProvider newValue) {
		// The view leaves the old provider's rendering channel and cuts its interaction channel
		// from the next one before joining the new provider.
		if (null != oldValue) {
			MessageChannel channel = Caster.dynamicCast(oldValue.getService("RenderingMessages"), MessageChannel.class);
			if (null != channel) {
				channel.detachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.MessageReceived"){
					@Override
					public void invoke(Message message) {
						messageReceived(message);
					}
				});
			}
			interactionMessages.detachFromNext();
		}
		if (null != newValue) {
			// Messages from the provider's "RenderingMessages" service feed messageHandler, and
			// this view's interaction messages are passed on to its "InteractionMessages" service.
			MessageChannel newChannel = Caster.dynamicCast(newValue.getService("RenderingMessages"), MessageChannel.class);
			if (null != newChannel) {
				newChannel.attachTarget(new MessageEventHandler(this, "Lorvotor.Controls.Charts.XamFunnelView.MessageReceived"){
					@Override
					public void invoke(Message message) {
						messageReceived(message);
					}				
				});
			}
			MessageChannel rendering = Caster.dynamicCast(newValue.getService("InteractionMessages"), MessageChannel.class);
			interactionMessages.connectTo(rendering);
		}
	}

	private void containerResized() {
		// Without a container the viewport stays as it was and no message is sent.
		if (null == this.getContainer()) {
			return;
		}
		double width = this.getContainer().getWidth();
		double height = this.getContainer().getHeight();
		viewport = new Rect(0d, 0d, width, height);
		if (null != this.eventProxy) {
			this.eventProxy.setViewport(viewport);
		}
		ViewportChangedMessage m = new ViewportChangedMessage();
		m.setNewWidth(width);
		m.setNewHeight(height);
		this.interactionMessages.sendMessage(m);
	}

	public void onResize() {
		this.containerResized();
	}

	/**
	 * Publishes this view as the decider the controller asks for outer label widths.
	 */
	private void sendWidthDecider() {
		ViewPropertyChangedMessage m = new ViewPropertyChangedMessage();
		m.setPropertyName("OuterLabelWidthDecider");
		m.setOldValue(null);
		m.setNewValue(Caster.dynamicCast(this, IOuterLabelWidthDecider.class));
		this.interactionMessages.sendMessage(m);
	}

	/**
	 * Publishes this view as the decider the controller asks for label sizes inside slices.
	 */
	private void sendSizeDecider() {
		ViewPropertyChangedMessage m = new ViewPropertyChangedMessage();
		m.setPropertyName("FunnelLabelSizeDecider");
		m.setOldValue(null);
		m.setNewValue(Caster.dynamicCast(this, IFunnelLabelSizeDecider.class));
		this.interactionMessages.sendMessage(m);
	}


	@Override
	public double decideWidth(ObjectColumn labels) {
		double largestWidth = 0d;
		IList__1<Object> list = ((labels == null) ? null : labels.getValues());
		if (list == null) {
			return largestWidth;
		}
		this.labelContext.setFontInfo(this.getFont(false));
		IEnumerator__1<Object> en = list.getEnumerator();
		while (en.moveNext()) {
			Object label = en.getCurrent();
			if (label != null) {
				largestWidth = Math.max(this.labelContext.measureTextWidth(label.toString()), largestWidth);
			}
		}
		return largestWidth;
	}


	@Override
	public Size decideLabelSize(SliceInfo sliceInfo, boolean inner) {
		double width = 0d;
		if (sliceInfo.getSlice().getHasInnerLabel() && sliceInfo.getSlice().getInnerLabel() != null) {
			this.labelContext.setFontInfo(this.getFont(true));
			width = this.labelContext.measureTextWidth(sliceInfo.getSlice().getInnerLabel().toString());
		}
		return new Size(width, this.getFontHeight(inner));
	}


	public boolean formatLabels(ObjectColumn col, Object format) {
		// The format is applied only when both a column and a service provider exist, using the
		// provider's "Model" service; the result is true in every case.
		if (col != null && null != getServiceProvider()) {
			col.setFormat((Func__4<Object, Integer, Object, String>)format, (IItemProvider)getServiceProvider().getService("Model"));
		}
		return true;
	}

}
