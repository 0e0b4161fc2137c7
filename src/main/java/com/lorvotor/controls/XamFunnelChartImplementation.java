/*
 * Implements a funnel chart control that keeps its settings as dependency properties and turns
 * each change into a message on an outgoing configuration channel. Every registered property
 * callback and every plain-field setter funnels into onPropertyChanged, which tries the
 * items-source, brush, visibility and transition-duration handlers in turn and otherwise sends a
 * generic PropertyChangedMessage. Bound data is wrapped in a FastItemsSource whose value and label
 * columns are registered from the member paths, and whose change events come back through
 * dataUpdated as DataUpdatedMessages. Setting a service provider links the configuration channel
 * to the rendering side and attaches the control to incoming model-update messages, which a
 * MessageHandler dispatches by message class (slice clicks, for example). The configuration
 * channel must exist before any property change is raised, so the constructor creates it before
 * sending defaults or setting templates.
 */
package com.lorvotor.controls;

/** 
 * Represents a FunnelChart control.
*/
class XamFunnelChartImplementation extends Control implements IItemProvider
{
    /**
     * Property names serve two roles: they are the keys the dependency properties are registered
     * under, and they are the propertyName carried in outgoing messages, which the handler methods
     * match with StringHelper.areEqual.
     */
    public static final String AllowSliceSelectionPropertyName = "AllowSliceSelection";
    public static final String BottomEdgeWidthPropertyName = "BottomEdgeWidth";
    /**
     * Same value as the default given to bottomEdgeWidthProperty's metadata; the two must be kept
     * equal by hand.
     */
    public static final double BottomEdgeWidth_Default = 0.35;
    public static final String BrushesPropertyName = "Brushes";
    public static final String CreateLegendItemContentPropertyName = "CreateLegendItemContent";
    public static final String FastItemsSourcePropertyName = "FastItemsSource";
    public static final String FormatInnerLabelPropertyName = "FormatInnerLabel";
    public static final String FormatOuterLabelPropertyName = "FormatOuterLabel";
    public static final String FunnelSliceDisplayPropertyName = "FunnelSliceDisplay";
    public static final String InnerLabelColumnPropertyName = "InnerLabelColumn";
    public static final String InnerLabelMemberPathPropertyName = "InnerLabelMemberPath";
    public static final String InnerLabelVisibilityPropertyName = "InnerLabelVisibility";
    public static final String IsInvertedPropertyName = "IsInverted";
    public static final String ItemsSourcePropertyName = "ItemsSource";
    public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";
    public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";
    public static final String LegendPropertyName = "Legend";
    public static final String LowerBezierControlPointPropertyName = "LowerBezierControlPoint";
    public static final String OuterLabelAlignmentPropertyName = "OuterLabelAlignment";
    public static final String OuterLabelColumnPropertyName = "OuterLabelColumn";
    public static final String OuterLabelMemberPathPropertyName = "OuterLabelMemberPath";
    public static final String OuterLabelVisibilityPropertyName = "OuterLabelVisibility";
    public static final String OutlineThicknessPropertyName = "OutlineThickness";
    /**
     * Same value as the default registered for outlineThicknessProperty.
     */
    public static final double OutlineThickness_Default = -1.0;
    public static final String OutlinesPropertyName = "Outlines";
    public static final String SelectedSliceStylePropertyName = "SelectedSliceStyle";
    public static final String ToolTipPropertyName = "ToolTip";
    public static final String TransitionDurationPropertyName = "TransitionDuration";
    public static final String UnselectedSliceStylePropertyName = "UnselectedSliceStyle";
    public static final String UpperBezierControlPointPropertyName = "UpperBezierControlPoint";
    public static final String UseBezierCurvePropertyName = "UseBezierCurve";
    public static final String UseOuterLabelsForLegendPropertyName = "UseOuterLabelsForLegend";
    public static final String UseUnselectedStylePropertyName = "UseUnselectedStyle";
    /**
     * ValueColumn, InnerLabelColumn and OuterLabelColumn have no dependency property; these names
     * are used only as message names when the private column setters and dataUpdated announce the
     * registered columns.
     */
    public static final String ValueColumnPropertyName = "ValueColumn";
    public static final String ValueMemberPathPropertyName = "ValueMemberPath";
    /**
     * Each registration below follows one pattern: a default value plus a callback that casts the
     * owner back to this class and forwards the name, old value and new value to
     * onPropertyChanged, so every property change passes through that single dispatcher.
     */
    public static DependencyProperty itemsSourceProperty =
            DependencyProperty.register(ItemsSourcePropertyName,
                    IEnumerable.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (IEnumerable)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    // Forwarding ItemsSource here is what makes
                                    // handleItemsSourceChanges build or drop the FastItemsSource
                                    // wrapper.
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(ItemsSourcePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * The metadata carries only a callback and no explicit default. This property is set
     * internally by handleItemsSourceChanges, and its callback re-enters onPropertyChanged to hook
     * the change event and register columns.
     */
    public static DependencyProperty fastItemsSourceProperty =
            DependencyProperty.register(FastItemsSourcePropertyName,
                    FastItemsSource.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(FastItemsSourcePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Default null means no value column is registered until a path is assigned; the change is
     * routed to handleValueMemberPathChange.
     */
    public static DependencyProperty valueMemberPathProperty =
            DependencyProperty.register(ValueMemberPathPropertyName,
                    String.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (String)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(ValueMemberPathPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Brushes and Outlines both end in handleBrushChanges, which sends them on as BrushCollection
     * values.
     */
    public static DependencyProperty brushesProperty =
            DependencyProperty.register(BrushesPropertyName,
                    BrushCollection.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (BrushCollection)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(sender, XamFunnelChartImplementation.class).onPropertyChanged(BrushesPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));
    public static DependencyProperty outlinesProperty =
            DependencyProperty.register(OutlinesPropertyName,
                    BrushCollection.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (BrushCollection)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(sender, XamFunnelChartImplementation.class).onPropertyChanged(OutlinesPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));
    /**
     * The default is a boxed Double, and getBottomEdgeWidth casts back to Double, so anything
     * stored here must be a Double.
     */
    public static DependencyProperty bottomEdgeWidthProperty =
            DependencyProperty.register(BottomEdgeWidthPropertyName,
                    Double.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            0.35,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(BottomEdgeWidthPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty innerLabelMemberPathProperty =
            DependencyProperty.register(InnerLabelMemberPathPropertyName,
                    String.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (String)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(InnerLabelMemberPathPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty outerLabelMemberPathProperty =
            DependencyProperty.register(OuterLabelMemberPathPropertyName,
                    String.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (String)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(OuterLabelMemberPathPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Inner labels default to VISIBLE while outer labels default to COLLAPSED; both are turned
     * into booleans by handleVisibilityChanges before being sent.
     */
    public static DependencyProperty innerLabelVisibilityProperty =
            DependencyProperty.register(InnerLabelVisibilityPropertyName,
                    Visibility.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            Visibility.VISIBLE,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(InnerLabelVisibilityPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty outerLabelVisibilityProperty =
            DependencyProperty.register(OuterLabelVisibilityPropertyName,
                    Visibility.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            Visibility.COLLAPSED,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(OuterLabelVisibilityPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Default LEFT; sendDefaults pushes this value once at construction.
     */
    public static DependencyProperty outerLabelAlignmentProperty =
            DependencyProperty.register(OuterLabelAlignmentPropertyName,
                    OuterLabelAlignment.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            OuterLabelAlignment.LEFT,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(OuterLabelAlignmentPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Default UNIFORM; also pushed once by sendDefaults.
     */
    public static DependencyProperty funnelSliceDisplayProperty =
            DependencyProperty.register(FunnelSliceDisplayPropertyName,
                    FunnelSliceDisplay.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            FunnelSliceDisplay.UNIFORM,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(FunnelSliceDisplayPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Registered as Integer with default 0; changes are sent by handleTimespans rather than by the
     * generic path.
     */
    public static DependencyProperty transitionDurationProperty =
            DependencyProperty.register(TransitionDurationPropertyName,
                    Integer.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            0,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(TransitionDurationPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty isInvertedProperty =
            DependencyProperty.register(IsInvertedPropertyName,
                    Boolean.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            false,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(IsInvertedPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Default (0.5, 0) for the upper control point, paired with (0.5, 1) for the lower one below;
     * both defaults are pushed by sendDefaults.
     */
    public static DependencyProperty upperBezierControlPointProperty =
            DependencyProperty.register(UpperBezierControlPointPropertyName,
                    Point.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            new Point(0.5,0),
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(UpperBezierControlPointPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty lowerBezierControlPointProperty =
            DependencyProperty.register(LowerBezierControlPointPropertyName,
                    Point.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            new Point(0.5,1),
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(LowerBezierControlPointPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty useBezierCurveProperty =
            DependencyProperty.register(UseBezierCurvePropertyName,
                    Boolean.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            false,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(UseBezierCurvePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Selection defaults to off; the flag only travels as a generic PropertyChangedMessage from
     * this class.
     */
    public static DependencyProperty allowSliceSelectionProperty =
            DependencyProperty.register(AllowSliceSelectionPropertyName,
                    Boolean.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            false,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(AllowSliceSelectionPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty useUnselectedStyleProperty =
            DependencyProperty.register(UseUnselectedStylePropertyName,
                    Boolean.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            false,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(UseUnselectedStylePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty selectedSliceStyleProperty =
            DependencyProperty.register(SelectedSliceStylePropertyName,
                    Style.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (Style)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(SelectedSliceStylePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty unselectedSliceStyleProperty =
            DependencyProperty.register(UnselectedSliceStylePropertyName,
                    Style.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (Style)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(UnselectedSliceStylePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Typed as Object so any tooltip content can be stored; it is forwarded unchanged in a generic
     * message.
     */
    public static DependencyProperty toolTipProperty =
            DependencyProperty.register(ToolTipPropertyName,
                    Object.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (Object)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(ToolTipPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Holds the legend that will list the funnel's items; changes are forwarded like any other
     * generic property.
     */
    public static DependencyProperty legendProperty =
            DependencyProperty.register(LegendPropertyName,
                    ItemLegendImplementation.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (ItemLegendImplementation)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(LegendPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty legendItemTemplateProperty =
            DependencyProperty.register(LegendItemTemplatePropertyName,
                    DataTemplate.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (DataTemplate)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(LegendItemTemplatePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty legendItemBadgeTemplateProperty =
            DependencyProperty.register(LegendItemBadgeTemplatePropertyName,
                    DataTemplate.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (DataTemplate)null,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(LegendItemBadgeTemplatePropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    public static DependencyProperty useOuterLabelsForLegendProperty =
            DependencyProperty.register(UseOuterLabelsForLegendPropertyName,
                    Boolean.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            false,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(UseOuterLabelsForLegendPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Registered with the same value as OutlineThickness_Default, cast to double so the stored
     * object is a Double.
     */
    public static DependencyProperty outlineThicknessProperty =
            DependencyProperty.register(OutlineThicknessPropertyName,
                    Double.class, XamFunnelChartImplementation.class, new PropertyMetadata(
                            (double)-1,
                            new PropertyChangedCallback() {
                                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
                                    Caster.dynamicCast(o, XamFunnelChartImplementation.class).onPropertyChanged(OutlineThicknessPropertyName,e.getOldValue(),e.getNewValue());
                                }
                            }
                    ));;
    /**
     * Outgoing channel for every property and data message this control raises. It is created in
     * the constructor and connected to the provider's rendering channel in
     * onServiceProviderChanged.
     */
    private MessageChannel _configurationMessages;

	/** 
	 * Gets or sets the <c cref="MessageHandler">message handler.</c>
	 
	 <value>the <c cref="MessageHandler">message handler.</c></value>
	*/
	public MessageHandler setMessageHandler(MessageHandler value) {
        // Plain assignment with no notification; the constructor installs the handler before any
        // incoming message can arrive.
        _messageHandler = value;
        return value;
    }

    public MessageHandler getMessageHandler() {
        return _messageHandler;
    }
    /**
     * Dispatches incoming messages by their class to the handlers registered in the constructor.
     */
    private MessageHandler _messageHandler;
    private ServiceProvider _serviceProvider;

    /**
     * Construction order matters: field initializers create _selectedItems first, then the message
     * handler and configuration channel are set up, and only then are defaults sent and templates
     * assigned, since both of those send messages on the channel.
     */
    public XamFunnelChartImplementation() {

        // FunctionDelegate.combine appends to whatever handler the collection already has rather
        // than replacing it; the string passed to the handler is an identifier for it.
        _selectedItems.setCollectionChanged(FunctionDelegate.combine(
                _selectedItems.getCollectionChanged(),new NotifyCollectionChangedEventHandler(this,
                    "Lorvotor.Controls.Charts.XamFunnelChart.SelectedItems_CollectionChanged") {
                    public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
                        XamFunnelChartImplementation.this.selectedItems_CollectionChanged(sender, e);
                    }
                }));
                // The handler is installed here so that messages routed through messageReceived
                // after a service provider is attached always find a dispatcher.
                setMessageHandler(new MessageHandler());
                // Slice-click messages are cast back to SliceClickedMessage in
                // sliceClickedMessageReceived, so only that class is registered for this handler.
                getMessageHandler().addHandler(SliceClickedMessage.class,
                        new MessageHandlerEventHandler(this,"Lorvotor.Controls.Charts.XamFunnelChart.SliceClickedMessageReceived") {
                    public void invoke(Message m) {
                        XamFunnelChartImplementation.this.sliceClickedMessageReceived(m);
                    }
                });
        getMessageHandler().addHandler(SelectedItemsChangedMessage.class,
                new MessageHandlerEventHandler(this,"Lorvotor.Controls.Charts.XamFunnelChart.SelectedItemsChangedMessageReceived") {
                    public void invoke(Message m) {
                        XamFunnelChartImplementation.this.selectedItemsChangedMessageReceived(m);
                    }
                });
        // Must precede sendDefaults and the template setters below, because onPropertyChanged
        // sends through getConfigurationMessages() with no null check.
        setConfigurationMessages(new MessageChannel());
        // A single delegate instance is kept so that handleItemsSourceChanges can remove exactly
        // the delegate it combined into a FastItemsSource's event when that source is replaced.
        fastItemsSource_Event = new EventHandler__1<FastItemsSourceEventArgs>() {
            public void invoke(Object o, FastItemsSourceEventArgs e) {
                XamFunnelChartImplementation.this.dataUpdated(e.getAction(), e.getPosition(), e.getCount(), e.getPropertyName());
            }
        };
        // Runs after the channel exists; at this point no service provider is set, so the messages
        // stay on the unconnected configuration channel.
        sendDefaults();
        // The default style key is this class itself.
        setDefaultStyleKey(XamFunnelChartImplementation.class);
        // The connector pairs a new view with this control; selection, legend badge creation and
        // visual export all reach the controller through it, so it must be set before those are
        // used.
        setConnector(new XamFunnelConnector(new XamFunnelView(),this));
        // The default legend item template renders with the funnel-specific routine and measures
        // with the shared default legend measure.
        DataTemplate legendItemTemplate = new DataTemplate();
        legendItemTemplate.setRender(new DataTemplateRenderHandler(LegendTemplates.class,
                "Lorvotor.Controls.Charts.LegendTemplates.FunnelLegendItemRender") {
            public void invoke(DataTemplateRenderInfo info) {
                LegendTemplates.funnelLegendItemRender(info);
            }
        });
        legendItemTemplate.setMeasure(new DataTemplateMeasureHandler(LegendTemplates.class,
                "Lorvotor.Controls.Charts.LegendTemplates.DefaultLegendItemMeasure") {
            public void invoke(DataTemplateMeasureInfo info) {
                LegendTemplates.defaultLegendItemMeasure(info);
            }
        });
        // Goes through the dependency property, so it raises onPropertyChanged and a generic
        // PropertyChangedMessage like any user-assigned template would.
        setLegendItemTemplate(legendItemTemplate);
        // The badge template likewise pairs a funnel badge renderer with the shared badge measure.
        DataTemplate legendItemBadgeTemplate = new DataTemplate();
        legendItemBadgeTemplate.setRender(new DataTemplateRenderHandler(LegendTemplates.class,
                "Lorvotor.Controls.Charts.LegendTemplates.FunnelBadgeTemplate") {
            public void invoke(DataTemplateRenderInfo info) {
                LegendTemplates.funnelBadgeTemplate(info);
            }
        });
        legendItemBadgeTemplate.setMeasure(new DataTemplateMeasureHandler(LegendTemplates.class,
                "Lorvotor.Controls.Charts.LegendTemplates.LegendItemBadgeMeasure") {
            public void invoke(DataTemplateMeasureInfo info) {
                LegendTemplates.legendItemBadgeMeasure(info);
            }
        });
        setLegendItemBadgeTemplate(legendItemBadgeTemplate);
    }

    /**
     * Pushes the starting values of several properties onto the configuration channel, since no
     * setter has run yet to announce them, then announces this control as the item provider.
     */
    private void sendDefaults() {
        // Old value 0.0 versus the 0.35 default, so the receiver sees a real change; the other
        // calls pass the same value as both old and new.
        onPropertyChanged(BottomEdgeWidthPropertyName, 0.0, this.getBottomEdgeWidth());
        // Goes through handleVisibilityChanges, so with the VISIBLE default the message carries
        // true as both old and new value.
        onPropertyChanged(InnerLabelVisibilityPropertyName, this.getInnerLabelVisibility(), this.getInnerLabelVisibility());
        onPropertyChanged(OuterLabelAlignmentPropertyName, this.getOuterLabelAlignment(), this.getOuterLabelAlignment());
        onPropertyChanged(FunnelSliceDisplayPropertyName, this.getFunnelSliceDisplay(), this.getFunnelSliceDisplay());
        onPropertyChanged(UpperBezierControlPointPropertyName, this.getUpperBezierControlPoint(), this.getUpperBezierControlPoint());
        onPropertyChanged(LowerBezierControlPointPropertyName, this.getLowerBezierControlPoint(), this.getLowerBezierControlPoint());
        sendItemProvider();
    }

    /**
     * Sends this control as the new value of a pseudo-property named ItemProvider, letting the
     * receiver call getItem and getCount through the IItemProvider interface.
     */
    private void sendItemProvider() {
        PropertyChangedMessage pm = new PropertyChangedMessage();
        pm.setPropertyName("ItemProvider");
        pm.setOldValue(null);
        pm.setNewValue(this);
        getConfigurationMessages().sendMessage(pm);
    }

	/** 
	 * Gets or sets the <c cref="ServiceProvider">service provider.</c>
	 
	 <value>the <c cref="ServiceProvider">service provider.</c></value>
	*/
	public ServiceProvider setServiceProvider(ServiceProvider value) {
        // The old provider is captured before the field is overwritten so onServiceProviderChanged
        // can detach from it.
        ServiceProvider oldValue = _serviceProvider;
        _serviceProvider = value;
        onServiceProviderChanged(oldValue, _serviceProvider);
        return value;
    }

    public ServiceProvider getServiceProvider() {
        return _serviceProvider;
    }

	/** 
	 * Gets or sets the <c cref="MessageChannel">message channel for configuration.</c>
	 
	 <value>the <c cref="MessageChannel">message channel for configuration.</c></value>
	*/
	public MessageChannel setConfigurationMessages(MessageChannel value) {
        _configurationMessages = value;
        return value;
    }

    public MessageChannel getConfigurationMessages() {
        return _configurationMessages;
    }

    public XamFunnelConnector setConnector(XamFunnelConnector value) {
        _connector = value;
        return value;
    }

    public XamFunnelConnector getConnector() {
        return _connector;
    }
    private XamFunnelConnector _connector;

    /**
     * Unhooks from the old provider's channels before hooking into the new one; either side is
     * skipped when null, so passing null simply disconnects.
     */
    private void onServiceProviderChanged(ServiceProvider oldValue, ServiceProvider newValue) {

        if (oldValue != null) {
            // Services are looked up by string key; the null check skips detaching when no channel
            // comes back for that key.
            MessageChannel channel = Caster.dynamicCast(oldValue.getService("ModelUpdateMessages"), MessageChannel.class);
            if (channel != null) {
                // A fresh handler is built with the same owner and identifier string as the one
                // attached for a new provider below.
                channel.detachTarget(new MessageEventHandler(this,"Lorvotor.Controls.Charts.XamFunnelChart.MessageReceived") {
                    public void invoke(Message message) {
                        XamFunnelChartImplementation.this.messageReceived(message);
                    }
                });
            }


            // Undoes the connectTo made when the old provider was attached, so configuration
            // messages stop flowing to the old rendering channel.
            getConfigurationMessages().detachFromNext();
        }


        if (newValue != null) {
            // Incoming model updates arrive here and are forwarded to messageReceived, which hands
            // them to the MessageHandler.
            MessageChannel channel1 = Caster.dynamicCast(newValue.getService("ModelUpdateMessages"), MessageChannel.class);

            if (channel1 != null) {
                channel1.attachTarget(new MessageEventHandler(this,"Lorvotor.Controls.Charts.XamFunnelChart.MessageReceived") {
                    public void invoke(Message message) {
                        XamFunnelChartImplementation.this.messageReceived(message);
                    }
                });
            }

            // Looks up the provider's ConfigurationMessages service and chains this control's
            // channel to it, so every later sendMessage reaches the rendering side.
            MessageChannel rendering = Caster.dynamicCast(newValue.getService("ConfigurationMessages"), MessageChannel.class);
            getConfigurationMessages().connectTo(rendering);
        }

    }

    /**
     * Thin bridge from the channel's event signature to the MessageHandler, which picks the
     * registered handler by message class.
     */
    private void messageReceived(Message m) {
        getMessageHandler().messageReceived(m);
    }

	/** 
	 * Gets or sets the <c cref="IEnumerable">source</c> of data for the chart.
	*/
	public IEnumerable setItemsSource(IEnumerable value) {
        // The stored value triggers handleItemsSourceChanges, which wraps it in a FastItemsSource;
        // getItemsSource already returns the new value by the time the wrapper is built.
        setValue(itemsSourceProperty, value);
        return value;
    }

    public IEnumerable getItemsSource() {
        return (IEnumerable)
                getValue(itemsSourceProperty);
    }

    /**
     * Normally set only by handleItemsSourceChanges; its callback subscribes to the source's event
     * and registers the data columns.
     */
    public FastItemsSource setFastItemsSource(FastItemsSource value) {
        setValue(fastItemsSourceProperty, value);
        return value;
    }

    public FastItemsSource getFastItemsSource() {
        return (FastItemsSource)
                getValue(fastItemsSourceProperty);
    }

    /**
     * Called through fastItemsSource_Event whenever the wrapped source reports a change; it copies
     * position, count and property name into a DataUpdatedMessage.
     */
    protected void dataUpdated(FastItemsSourceEventAction action, int position, int count, String propertyName) {
        DataUpdatedMessage m = new DataUpdatedMessage();
        m.setPosition(position);
        m.setCount(count);
        m.setPropertyName(propertyName);
        // Each of the five FastItemsSourceEventAction cases maps to the ItemsSourceAction of the
        // same name.
        switch (action) {
            case CHANGE:
                m.setAction(ItemsSourceAction.CHANGE);
                
                break;
            case INSERT:
                m.setAction(ItemsSourceAction.INSERT);
                
                break;
            case REMOVE:
                m.setAction(ItemsSourceAction.REMOVE);
                
                break;
            case REPLACE:
                m.setAction(ItemsSourceAction.REPLACE);
                
                break;
            case RESET:
                m.setAction(ItemsSourceAction.RESET);
                
                break;
        }

        



        // The current column references are re-announced with identical old and new values before
        // the data message, so the receiver holds the columns for the changed data when it handles
        // the update. None of the handlers match these names, so each goes out as a generic
        // PropertyChangedMessage.
        onPropertyChanged(ValueColumnPropertyName, this.getValueColumn(), this.getValueColumn());
        onPropertyChanged(InnerLabelColumnPropertyName, this.getInnerLabelColumn(), this.getInnerLabelColumn());
        onPropertyChanged(OuterLabelColumnPropertyName, this.getOuterLabelColumn(), this.getOuterLabelColumn());



        // Sent last, after the column messages above.
        getConfigurationMessages().sendMessage(m);
    }

	/** 
	 * Gets or sets the name of the data column which is retrieved from the ItemsSource of the FunnelChart, that will be used for the value of each slice.
	 
	 <value>A <c cref="String">string</c> which names the column of values to be used for the slices.</value>
	*/
	public String setValueMemberPath(String value) {
        // Setting a path routes through handleItemsSourceChanges, which re-registers the value
        // column when a FastItemsSource exists, and then also sends a generic
        // PropertyChangedMessage because that branch reports the change as not handled.
        setValue(valueMemberPathProperty, value);
        return value;
    }

    public String getValueMemberPath() {
        return (String)
                getValue(valueMemberPathProperty);
    }

    /**
     * Compares references and raises ValueColumn only when the column object actually changes;
     * handleValueMemberPathChange is its only caller.
     */
    private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value) {
        if (valueColumn != value) {
            IFastItemColumn__1<Double> oldValueColumn = valueColumn;
            valueColumn = value;
            onPropertyChanged(ValueColumnPropertyName, oldValueColumn, valueColumn);
        }

        return value;
    }

    public IFastItemColumn__1<Double> getValueColumn() {
        return valueColumn;
    }

    /**
     * Registered against the current FastItemsSource from ValueMemberPath; null when no source or
     * no path is set.
     */
    private IFastItemColumn__1<Double> valueColumn;

	/** 
	 * Gets or sets the BrushCollection of the brushes for the slices.
	 
	 <value>The BrushCollection for the brushes for the slices</value>
	*/
	public BrushCollection setBrushes(BrushCollection value) {
        // Routed to handleBrushChanges.
        setValue(brushesProperty, value);
        return value;
    }

    public BrushCollection getBrushes() {
        return (BrushCollection)
                getValue(brushesProperty);
    }

	/** 
	 * Gets or sets the BrushCollection of the outlines for the slices.
	 
	 <value>The BrushCollection for the outlines of the slices</value>
	*/
	public BrushCollection setOutlines(BrushCollection value) {
        setValue(outlinesProperty, value);
        return value;
    }

    public BrushCollection getOutlines() {
        return (BrushCollection)
                getValue(outlinesProperty);
    }

	/** 
	 * Gets or sets the ratio of bottom edge width to widest dimension of funnel.
	 
	 <remarks>
	 Use this to determine the width of the bottom edge
	 of the funnel with respect to the largest dimension of the funnel view.
	 </remarks>
	*/
	public double setBottomEdgeWidth(double value) {
        // The double is boxed to Double by setValue, matching the cast in the getter.
        setValue(bottomEdgeWidthProperty, value);
        return value;
    }

    public double getBottomEdgeWidth() {
        return (Double)
                getValue(bottomEdgeWidthProperty);
    }

	/** 
	 * Gets or sets the name of the data column which is retrieved from the ItemsSource of the FunnelChart, which
	 provides an inner label for each item.
	 
	 <value>A <c cref="String">string</c> which names the column to be used for the inner label member.</value>
	*/
	public String setInnerLabelMemberPath(String value) {
        setValue(innerLabelMemberPathProperty, value);
        return value;
    }

    public String getInnerLabelMemberPath() {
        return (String)
                getValue(innerLabelMemberPathProperty);
    }

    /**
     * Same change-only rule as setValueColumn, raising InnerLabelColumn.
     */
    private IFastItemColumn__1<Object> setInnerLabelColumn(IFastItemColumn__1<Object> value) {
        if (_innerLabelColumn != value) {
            IFastItemColumn__1<Object> oldInnerLabelColumn = _innerLabelColumn;
            _innerLabelColumn = value;
            onPropertyChanged(InnerLabelColumnPropertyName, oldInnerLabelColumn, getInnerLabelColumn());
        }

        return value;
    }

    public IFastItemColumn__1<Object> getInnerLabelColumn() {
        return _innerLabelColumn;
    }
    private IFastItemColumn__1<Object> _innerLabelColumn;

	/** 
	 * Gets or sets the name of the data column which is retrieved from the ItemsSource of the FunnelChart, which
	 provides an outer label for each item.
	 
	 <value>A <c cref="String">string</c> which names the column to be used for the outer label member.</value>
	*/
	public String setOuterLabelMemberPath(String value) {
        setValue(outerLabelMemberPathProperty, value);
        return value;
    }

    public String getOuterLabelMemberPath() {
        return (String)
                getValue(outerLabelMemberPathProperty);
    }

    /**
     * Same change-only rule as setValueColumn, raising OuterLabelColumn.
     */
    private IFastItemColumn__1<Object> setOuterLabelColumn(IFastItemColumn__1<Object> value) {
        if (_outerLabelColumn != value) {
            IFastItemColumn__1<Object> oldOuterLabelColumn = _outerLabelColumn;
            _outerLabelColumn = value;
            onPropertyChanged(OuterLabelColumnPropertyName, oldOuterLabelColumn, getOuterLabelColumn());
        }

        return value;
    }

    public IFastItemColumn__1<Object> getOuterLabelColumn() {
        return _outerLabelColumn;
    }
    private IFastItemColumn__1<Object> _outerLabelColumn;

	/** 
	 * Gets or sets whether inner labels are visible.
	 
	 <value>A value indicating whether inner labels should be visible.</value>
	*/
	public Visibility setInnerLabelVisibility(Visibility value) {
        // The Visibility value is stored as given; only the outgoing message converts it to a
        // boolean.
        setValue(innerLabelVisibilityProperty, value);
        return value;
    }

    public Visibility getInnerLabelVisibility() {
        return (Visibility)
                getValue(innerLabelVisibilityProperty);
    }

	/** 
	 * Gets or sets whether outer labels are visible.
	 
	 <value>A value indicating whether outer labels should be visible.</value>
	*/
	public Visibility setOuterLabelVisibility(Visibility value) {
        setValue(outerLabelVisibilityProperty, value);
        return value;
    }

    public Visibility getOuterLabelVisibility() {
        return (Visibility)
                getValue(outerLabelVisibilityProperty);
    }

	/** 
	 * Gets or sets how outer labels are aligned on, with respect to the funnel slices.
	 
	 <value>A value indicating how outer labels are aligned on.</value>
	*/
	public OuterLabelAlignment setOuterLabelAlignment(OuterLabelAlignment value) {
        setValue(outerLabelAlignmentProperty, value);
        return value;
    }

    public OuterLabelAlignment getOuterLabelAlignment() {
        return (OuterLabelAlignment)
                getValue(outerLabelAlignmentProperty);
    }

	/** 
	 * Gets or sets how the funnel slices are sized.
	*/
	public FunnelSliceDisplay setFunnelSliceDisplay(FunnelSliceDisplay value) {
        setValue(funnelSliceDisplayProperty, value);
        return value;
    }

    public FunnelSliceDisplay getFunnelSliceDisplay() {
        return (FunnelSliceDisplay)
                getValue(funnelSliceDisplayProperty);
    }

	/** 
	 * Gets or sets the callback used to format the inner labels.
	 
	 <value>A function who takes as arguments (item, itemIndex, unformatted) and returns the formatted label
	 corresponding to a data item.</value>
	*/
    public Func__4<Object, Integer, Object, String> setFormatInnerLabel(Func__4<Object, Integer, Object, String> value) {
        // Stored in a plain field rather than a dependency property, and there is no equality
        // check, so assigning the same callback again still sends a FormatInnerLabel message.
        Func__4<Object, Integer, Object, String> oldValue = _formatInnerLabel;

            _formatInnerLabel = value;
            onPropertyChanged(FormatInnerLabelPropertyName, oldValue, value);

        return value;
    }

    public Func__4<Object, Integer, Object, String> getFormatInnerLabel() {
        return _formatInnerLabel;
    }
    private Func__4<Object, Integer, Object, String> _formatInnerLabel;

	/** 
	 * Gets or sets the callback used to format the outer labels.
	 
	 <value>A function who takes as arguments (item, itemIndex, unformatted) and returns the formatted label
	 corresponding to a data item.</value>
	*/
    public Func__4<Object, Integer, Object, String> setFormatOuterLabel(Func__4<Object, Integer, Object, String> value) {
        // As with the inner-label formatter, every call sends a FormatOuterLabel message, even
        // when the callback is unchanged.
        Func__4<Object, Integer, Object, String> oldValue = _formatOuterLabel;

            _formatOuterLabel = value;
            onPropertyChanged(FormatOuterLabelPropertyName, oldValue, value);

        return value;
    }

    public Func__4<Object, Integer, Object, String> getFormatOuterLabel() {
        return _formatOuterLabel;
    }
    private Func__4<Object, Integer, Object, String> _formatOuterLabel;

	/** 
	 * Gets or sets the duration over which data updates are animated in the chart.
	 
	 <value>An integer which gives the duration over which updates happen. For no
	 animation, use zero.</value>
	 <remarks>The default duration is 0, so to see animations, change the TransitionDuration to non-zero.</remarks>
	*/
	public int setTransitionDuration(int value) {
        // Boxed to Integer, which getTransitionDuration casts back; the change is sent by
        // handleTimespans.
        setValue(transitionDurationProperty, value);
        return value;
    }

    public int getTransitionDuration() {
        return (Integer)
                getValue(transitionDurationProperty);
    }

	/** 
	 * Gets or sets whether slice order is reversed.
	 
	 <value>A <c cref="Boolean">boolean</c> which gives whether slice order should be reversed.</value>
	*/
	public boolean setIsInverted(boolean value) {
        // Boxed to Boolean; forwarded as a generic message.
        setValue(isInvertedProperty, value);
        return value;
    }

    public boolean getIsInverted() {
        return (Boolean)
                getValue(isInvertedProperty);
    }

	/** 
	 * Gets or sets a point which is used to construct the Bezier curve on the upper edge of each slice.
	*/
	public Point setUpperBezierControlPoint(Point value) {
        // Pushed at construction by sendDefaults and afterwards on each change.
        setValue(upperBezierControlPointProperty, value);
        return value;
    }

    public Point getUpperBezierControlPoint() {
        return (Point)
                getValue(upperBezierControlPointProperty);
    }

	/** 
	 * Gets or sets a point which is used to construct the Bezier curve on the lower edge of each slice.
	*/
	public Point setLowerBezierControlPoint(Point value) {
        setValue(lowerBezierControlPointProperty, value);
        return value;
    }

    public Point getLowerBezierControlPoint() {
        return (Point)
                getValue(lowerBezierControlPointProperty);
    }

	/** 
	 * Gets or sets whether the funnel slices should be bounded by Bezier curves.
	 
	 <value>A <c cref="Boolean">boolean</c> indicating whether the funnel slices utilize Bezier curves.</value>
	*/
	public boolean setUseBezierCurve(boolean value) {
        setValue(useBezierCurveProperty, value);
        return value;
    }

    public boolean getUseBezierCurve() {
        return (Boolean)
                getValue(useBezierCurveProperty);
    }

	/** 
	 * Gets or sets whether it is possible to select slices of the chart.
	 
	 <value>True if selection is enabled; false otherwise.</value>
	*/
	public boolean setAllowSliceSelection(boolean value) {
        setValue(allowSliceSelectionProperty, value);
        return value;
    }

    public boolean getAllowSliceSelection() {
        return (Boolean)
                getValue(allowSliceSelectionProperty);
    }

	/** 
	 * Gets or sets whether an unselected style is applied to unselected slices.
	 
	 <value>True if the unselected style is applied to unselected slices; false otherwise.</value>
	*/
	public boolean setUseUnselectedStyle(boolean value) {
        setValue(useUnselectedStyleProperty, value);
        return value;
    }

    public boolean getUseUnselectedStyle() {
        return (Boolean)
                getValue(useUnselectedStyleProperty);
    }

	/** 
	 * Gets or sets a style to be used for selected slices.
	 
	 <value>A <c cref="Style">Style</c> that should be applied to selected slices.</value>
	*/
	public Style setSelectedSliceStyle(Style value) {
        setValue(selectedSliceStyleProperty, value);
        return value;
    }

    public Style getSelectedSliceStyle() {
        return (Style)
                getValue(selectedSliceStyleProperty);
    }

	/** 
	 * Gets or sets the style for unselected slices. This applies only if UseUnselectedStyle is true.
	 
	 <value>A <c cref="Style">Style</c> that should be applied to unselected slices.</value>
	*/
	public Style setUnselectedSliceStyle(Style value) {
        setValue(unselectedSliceStyleProperty, value);
        return value;
    }

    public Style getUnselectedSliceStyle() {
        return (Style)
                getValue(unselectedSliceStyleProperty);
    }

	/** 
	 * Gets or sets the tooltip for slices.
	*/
	public Object setToolTip(Object value) {
        setValue(toolTipProperty, value);
        return value;
    }

    public Object getToolTip() {
        return 
                getValue(toolTipProperty);
    }

	/** 
	 * Gets the selected items.
	*/
    public IList getSelectedItems() {
        // Returns the live collection, so callers' edits raise its CollectionChanged event, which
        // the constructor has subscribed to.
        return _selectedItems;
    }

    /**
     * Created at field initialization so the constructor can subscribe to its CollectionChanged
     * event before anything else runs.
     */
    private ObservableCollection__1<Object> _selectedItems = new ObservableCollection__1<Object>(new TypeInfo(Object.class));
    /**
     * Maps each item to itself, the same list-plus-lookup shape that mergeItems works on.
     */
    private Dictionary__2<Object, Object> _selectedItemsDict = new Dictionary__2<Object, Object>(new TypeInfo(Object.class), new TypeInfo(Object.class));

	/** 
	 * Gets or sets the legend object being used with the ItemLegend.
	 
	 <value>The <c cref="ItemLegend">legend</c> being used with XamFunnel.</value>
	*/
	public ItemLegendImplementation setLegend(ItemLegendImplementation value) {
        setValue(legendProperty, value);
        return value;
    }

    public ItemLegendImplementation getLegend() {
        return (ItemLegendImplementation)getValue(legendProperty);
    }

	/** 
	 * Gets or sets the DataTemplate which describes how the legend items are rendered.
	 
	 <value>The DataTemplate which describes how the legend items are rendered.</value>
	*/
	public DataTemplate setLegendItemTemplate(DataTemplate value) {
        setValue(legendItemTemplateProperty, value);
        return value;
    }

    public DataTemplate getLegendItemTemplate() {
        return (DataTemplate)
                getValue(legendItemTemplateProperty);
    }

	/** 
	 * Gets or sets the DataTemplate which describes how the legend item badges are rendered.
	 
	 <value>The DataTemplate which describes how the legend item badges are rendered.</value>
	*/
	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value) {
        setValue(legendItemBadgeTemplateProperty, value);
        return value;
    }

    public DataTemplate getLegendItemBadgeTemplate() {
        return (DataTemplate)
                getValue(legendItemBadgeTemplateProperty);
    }

	/** 
	 * Gets or sets whether legend labels are based on the outer labels.
	 
	 <value>A <c cref="Boolean">boolean</c> indicating whether the outer labels are used for the legend.</value>
	*/
	public boolean setUseOuterLabelsForLegend(boolean value) {
        setValue(useOuterLabelsForLegendProperty, value);
        return value;
    }

    public boolean getUseOuterLabelsForLegend() {
        return (Boolean)
                getValue(useOuterLabelsForLegendProperty);
    }

	/** 
	 * Gets or sets the callback used to create custom content for the current legend item.
	 
	 <value>The CreateLegendItemContent callback.</value>
	*/
	public CreateCustomContentHandler setCreateLegendItemContent(CreateCustomContentHandler value) {
        // Plain field with no equality check, so each call sends a CreateLegendItemContent
        // message; getDiscreteLegendItem invokes this callback on a cache miss.
        CreateCustomContentHandler oldValue = _createLegendItemContent;

            _createLegendItemContent = value;
            onPropertyChanged(CreateLegendItemContentPropertyName, oldValue, value);

        return value;
    }

    public CreateCustomContentHandler getCreateLegendItemContent() {
        return _createLegendItemContent;
    }
    private CreateCustomContentHandler _createLegendItemContent;

	/** 
	 * Gets or sets the custom content being used for the current legend item.
	 
	 <value>The current legend item.</value>
	*/
	public CustomContent setCurrentLegendItemContent(CustomContent value) {
        // Plain storage with no notification; the current-legend fields below work the same way.
        _currentLegendItemContent = value;
        return value;
    }

    public CustomContent getCurrentLegendItemContent() {
        return _currentLegendItemContent;
    }
    private CustomContent _currentLegendItemContent;

	/** 
	 * Gets or sets the badge container being used for the current legend item.
	*/
	public CustomRenderingContainer setCurrentLegendBadge(CustomRenderingContainer value) {
        _currentLegendBadge = value;
        return value;
    }

    public CustomRenderingContainer getCurrentLegendBadge() {
        return _currentLegendBadge;
    }
    private CustomRenderingContainer _currentLegendBadge;

	/** 
	 * Gets or sets the rendering context of the current legend badge.
	*/
	public RenderingContext setCurrentLegendBadgeRenderingContext(RenderingContext value) {
        _currentLegendBadgeRenderingContext = value;
        return value;
    }

    public RenderingContext getCurrentLegendBadgeRenderingContext() {
        return _currentLegendBadgeRenderingContext;
    }

    private RenderingContext _currentLegendBadgeRenderingContext;

    /**
     * Reaches through connector, controller and view to the view's badge-container factory, so the
     * connector set in the constructor must still be in place.
     */
    public CustomRenderingContainer createLegendBadgeContainer() {
        return getConnector().getController().funnelView.getCreateLegendBadgeContainer().invoke();
    }

    /**
     * Created lazily on first use by getDiscreteLegendItem, keyed by data item, with a capacity
     * argument of 100.
     */
    private LRUCache__2<Object, CustomContent> _items = null;

    /**
     * Returns one legend content object per data item: a repeated call with the same item returns
     * the cached container, while a new item invokes the CreateLegendItemContent callback, so that
     * callback must be set before the first miss.
     */
    public CustomContent getDiscreteLegendItem(DataContext context) {
        CustomContent container;


        if (_items == null) {
            _items = new LRUCache__2<Object, CustomContent>(new TypeInfo(Object.class), new TypeInfo(CustomContent.class),100);
        }


        if (_items.containsKey(context.getItem())) {
            container = _items.getItem(context.getItem());
        }
        else
        {
            container = getCreateLegendItemContent().invoke();
            _items.setItem(context.getItem(),container);
        }

        return container;
    }
    private LRUCache__2<Object, DiscreteLegendBadgeInformation> _badges = null;

    /**
     * Builds badge information per data item: on a miss it creates a badge container through the
     * view and stores that container's rendering context alongside it, so later calls for the same
     * item reuse both.
     */
    public DiscreteLegendBadgeInformation getDiscreteLegendBadgeInfo(DataContext context) {
        DiscreteLegendBadgeInformation info;


        if (_badges == null) {
            // Lazily created with the same capacity argument of 100 as the legend item cache.
            _badges = new LRUCache__2<Object, DiscreteLegendBadgeInformation>(new TypeInfo(Object.class), new TypeInfo(DiscreteLegendBadgeInformation.class),100);
        }


        if (_badges.containsKey(context.getItem())) {
            info = _badges.getItem(context.getItem());
        }
        else {
            info = new DiscreteLegendBadgeInformation();
            info.setBadge(createLegendBadgeContainer());
            info.setContext(info.getBadge().getRenderingContext());
            _badges.setItem(context.getItem(),info);
        }

        return info;
    }

    /**
     * Each handler returns true when it has sent its own message. The first match ends the chain;
     * unmatched names, including Container and the column names, fall through to a generic
     * PropertyChangedMessage carrying the raw old and new values.
     */
    private void onPropertyChanged(String propertyName, Object oldValue, Object newValue) {

        // The empty branches exist only to stop the chain once a handler reports success.
        if (handleItemsSourceChanges(propertyName, oldValue, newValue)) {

        }
        else if (handleBrushChanges(propertyName, oldValue, newValue)) {

        }
        else if (handleVisibilityChanges(propertyName,oldValue,newValue)) {
        }
        else if (handleTimespans(propertyName,oldValue,newValue)) {
        }
        else {
            PropertyChangedMessage message = new PropertyChangedMessage();
            message.setPropertyName(propertyName);
            message.setOldValue(oldValue);
            message.setNewValue(newValue);
            getConfigurationMessages().sendMessage(message);
        }

    }

    /**
     * Matches the literal names Brushes and Outlines, which equal their name constants. The casts
     * to BrushCollection fail with a ClassCastException if any other type arrives under these
     * names.
     */
    private boolean handleBrushChanges(String propertyName, Object oldValue, Object newValue) {
        boolean handled;
        if (StringHelper.areEqual(propertyName, "Brushes") || StringHelper.areEqual(propertyName, "Outlines")) {
            PropertyChangedMessage message = new PropertyChangedMessage();
            message.setPropertyName(propertyName);
            message.setOldValue(oldValue == null ? null : (BrushCollection)oldValue);
            message.setNewValue(newValue != null ? (BrushCollection)newValue : null);
            getConfigurationMessages().sendMessage(message);
            handled = true;
        }
        else
        {
            handled = false;
        }

        return handled;
    }

    /**
     * Handles three kinds of names. ItemsSource rebuilds the wrapper, FastItemsSource moves the
     * event subscription and columns, and the member paths re-register columns; the member-path
     * branch leaves handled false, so onPropertyChanged also sends a generic message for those.
     */
    private boolean handleItemsSourceChanges(String propertyName, Object oldValue, Object newValue) {
        boolean handled = false;


        if (StringHelper.areEqual(propertyName, ItemsSourcePropertyName)) {
            // Clearing the wrapper re-enters onPropertyChanged under FastItemsSource: the event
            // delegate is removed from the old wrapper and, since getFastItemsSource() is now
            // null, its columns are deregistered and nulled.
            if (oldValue != null) {
                setFastItemsSource(null);
            }


            // The wrapper reads getItemsSource(), which already holds the new value. Setting it
            // re-enters under FastItemsSource, which hooks the event and registers columns for
            // every non-null member path.
            if (newValue != null) {
                FastItemsSource source = new FastItemsSource();
                source.setItemsSource(getItemsSource());
                setFastItemsSource(source);
            }
            handled = true;
        }
        else if (StringHelper.areEqual(propertyName, FastItemsSourcePropertyName)) {
            if (oldValue != null) {
                // Removes the same fastItemsSource_Event instance that was combined in when this
                // source was attached.
                Caster.dynamicCast(oldValue, FastItemsSource.class).setEvent(
                        FunctionDelegate.remove(
                        Caster.dynamicCast(oldValue, FastItemsSource.class).getEvent(),fastItemsSource_Event));
            }


            if (newValue != null) {
                Caster.dynamicCast(newValue, FastItemsSource.class).setEvent(
                        FunctionDelegate.combine(
                        Caster.dynamicCast(newValue, FastItemsSource.class).getEvent(),fastItemsSource_Event));
            }

            // Passing the FastItemsSource objects as old and new values tells
            // handleValueMemberPathChange that the source itself changed rather than a path.
            handleValueMemberPathChange(propertyName, oldValue, newValue);
            handled = true;
        }
        else if (StringHelper.areEqual(propertyName, ValueMemberPathPropertyName) ||
                StringHelper.areEqual(propertyName, InnerLabelMemberPathPropertyName) ||
                StringHelper.areEqual(propertyName, OuterLabelMemberPathPropertyName)) {
            handleValueMemberPathChange(propertyName, oldValue, newValue);
        }

        return handled;
    }

    /**
     * The value column is registered as a column of doubles, while the label columns below are
     * registered as object columns.
     */
    private IFastItemColumn__1<Double> registerDoubleColumn(FastItemsSource itemsSource, String columnName) {
        return itemsSource.registerColumn(columnName);
    }

    private IFastItemColumn__1<Object> registerObjectColumn(FastItemsSource itemsSource, String columnName) {
        return itemsSource.registerColumnObject(columnName);
    }

    private EventHandler__1<FastItemsSourceEventArgs> fastItemsSource_Event;

    /**
     * Serves two kinds of calls. After a source swap, oldValue and newValue are FastItemsSource
     * objects and every column is re-registered; after a path change they are strings and only the
     * column for that path is swapped. For example, changing ValueMemberPath from Sales to Revenue
     * with a source present deregisters the Sales column, announces null, then registers Revenue
     * and announces it.
     */
    private void handleValueMemberPathChange(String propertyName, Object oldValue, Object newValue) {
        FastItemsSource oldSource;


        // With no current source, the only work is releasing the columns held by a just-removed
        // source passed in as oldValue.
        if (getFastItemsSource() == null) {
            oldSource = Caster.dynamicCast(oldValue,FastItemsSource.class);


            if (oldSource != null) {
                if (getValueColumn() != null) {
                    oldSource.deregisterColumn(getValueColumn());
                }


                if (getInnerLabelColumn() != null) {
                    oldSource.deregisterColumn(getInnerLabelColumn());
                }


                if (getOuterLabelColumn() != null) {
                    oldSource.deregisterColumn(getOuterLabelColumn());
                }


                // Each reset sends a column-changed message, but only when the column was
                // non-null.
                setValueColumn(null);
                setInnerLabelColumn(null);
                setOuterLabelColumn(null);
            }
        }
        else
        {


            // A string old value means a member path changed; the column for that path alone is
            // deregistered from the current source and cleared.
            if (oldValue != null && oldValue instanceof String) {
                switch (propertyName) {
                    case "ValueMemberPath":
                        getFastItemsSource().deregisterColumn(getValueColumn());
                        setValueColumn(null);
                        
                        break;

                    case "InnerLabelMemberPath":
                        getFastItemsSource().deregisterColumn(getInnerLabelColumn());
                        setInnerLabelColumn(null);
                        
                        break;

                    case "OuterLabelMemberPath":
                        getFastItemsSource().deregisterColumn(getOuterLabelColumn());
                        setOuterLabelColumn(null);
                        
                        break;
                }
            }


            // A FastItemsSource new value means a source was just attached, so every path that is
            // set gets its column registered on it.
            if (newValue != null && Caster.dynamicCast(newValue,FastItemsSource.class) != null) {
                if (StringHelper.areNotEqual(getValueMemberPath(), null)) {
                    setValueColumn(registerDoubleColumn((FastItemsSource)newValue, getValueMemberPath()));
                }


                if (StringHelper.areNotEqual(getInnerLabelMemberPath(), null)) {
                    setInnerLabelColumn(registerObjectColumn((FastItemsSource)newValue, getInnerLabelMemberPath()));
                }


                if (StringHelper.areNotEqual(getOuterLabelMemberPath(), null)) {
                    setOuterLabelColumn(registerObjectColumn((FastItemsSource)newValue, getOuterLabelMemberPath()));
                }
            }


            // A string new value means a path was set while a source exists; the getter already
            // returns that new path, so the column is registered from it.
            if (newValue != null && newValue instanceof String) {
                switch (propertyName) {
                    case "ValueMemberPath":
                        setValueColumn(registerDoubleColumn(getFastItemsSource(), getValueMemberPath()));
                        
                        break;

                    case "InnerLabelMemberPath":
                        setInnerLabelColumn(registerObjectColumn(getFastItemsSource(), getInnerLabelMemberPath()));
                        
                        break;

                    case "OuterLabelMemberPath":
                        setOuterLabelColumn(registerObjectColumn(getFastItemsSource(), getOuterLabelMemberPath()));
                        
                        break;
                }
            }
        }
    }

    /**
     * Sends visibility as booleans: only VISIBLE maps to true, and COLLAPSED or a null value maps
     * to false. For example, COLLAPSED to VISIBLE goes out as false to true.
     */
    private boolean handleVisibilityChanges(String propertyName, Object oldValue, Object newValue) {
        boolean handled = false;


        if (StringHelper.areEqual(propertyName, InnerLabelVisibilityPropertyName) || StringHelper.areEqual(propertyName, OuterLabelVisibilityPropertyName)) {
            boolean oldVisible = (Visibility)oldValue == Visibility.VISIBLE;
            boolean newVisible = (Visibility)newValue == Visibility.VISIBLE;


            PropertyChangedMessage message = new PropertyChangedMessage();
            message.setPropertyName(propertyName);
            message.setNewValue((Object)newVisible);
            message.setOldValue((Object)oldVisible);
            getConfigurationMessages().sendMessage(message);
            handled = true;
        }

        return handled;
    }

    /**
     * Copies only the non-null old and new values into the message and leaves the other side
     * unset, then reports the change as handled.
     */
    private boolean handleTimespans(String propertyName, Object oldValue, Object newValue) {
        boolean handled = false;


        if (StringHelper.areEqual(propertyName, TransitionDurationPropertyName)) {
            PropertyChangedMessage pm = new PropertyChangedMessage();
            pm.setPropertyName(propertyName);


            if (oldValue != null) {
                pm.setOldValue(oldValue);
            }


            if (newValue != null) {
                pm.setNewValue(newValue);
            }

            getConfigurationMessages().sendMessage(pm);
            handled = true;
        }

        return handled;
    }

    /**
     * Raised by the MessageHandler for slice-click messages. Nothing happens unless a SliceClicked
     * handler is set; the index is always passed, but the data item is attached only when 0 <=
     * index < count. With three items, index 3 yields args without an item.
     */
    private void sliceClickedMessageReceived(Message m) {
        SliceClickedMessage scm = (SliceClickedMessage)m;


        if (getSliceClicked() != null) {
            FunnelSliceClickedEventArgs args = new FunnelSliceClickedEventArgs();
            args.setIndex(scm.getIndex());


            if (getFastItemsSource().getCount() > scm.getIndex() && scm.getIndex() >= 0) {
                args.setItem(getFastItemsSource().getItem(scm.getIndex()));
            }



            getSliceClicked().invoke(this, args);
        }

    }
    /**
     * Holds a single handler, so setSliceClicked replaces any previous one rather than adding to
     * it.
     */
    public FunnelSliceClickedEventHandler sliceClicked = null;
    public void setSliceClicked(FunnelSliceClickedEventHandler handler) {
        sliceClicked = handler;
    }

    public FunnelSliceClickedEventHandler getSliceClicked() {
        return sliceClicked;
    }

    private void selectedItemsChangedMessageReceived(Message m) {
    }

    private void selectedItems_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e) {
    }

    /**
     * Makes listA and dictA hold the same items as listB, using the dictionaries for membership
     * tests. Removals are collected first so that listA is not changed while it is enumerated. For
     * example, A=[x,y] and B=[y,z] removes x and appends z, giving [y,z]: kept items stay in place
     * and new ones follow listB's order.
     */
    private void mergeItems(IList__1<Object> listA, Dictionary__2<Object, Object> dictA, IList__1<Object> listB, Dictionary__2<Object, Object> dictB) {
        List__1<Object> toRemove = new List__1<Object>(new TypeInfo(Object.class));

        {
            IEnumerator__1<Object> en = listA.getEnumerator();




            for (; en.moveNext(); ) {
                Object item = en.getCurrent();


                if (!dictB.containsKey(item)) {
                    toRemove.addObject(item);
                }

            }
        }



        {
            IEnumerator__1<Object> en1 = toRemove.getEnumerator();




            for (; en1.moveNext(); ) {
                Object item1 = en1.getCurrent();
                listA.remove(item1);
                dictA.removeKey(item1);
            }
        }



        {
            IEnumerator__1<Object> en2 = listB.getEnumerator();




            for (; en2.moveNext(); ) {
                Object item2 = en2.getCurrent();


                if (!dictA.containsKey(item2)) {
                    listA.add(item2);
                    dictA.add(item2,item2);
                }

            }
        }

    }

    /**
     * Part of the item-provider contract announced by sendItemProvider; it indexes straight into
     * the current FastItemsSource.
     */
    public Object getItem(int index) {
        return getFastItemsSource().getItem(index);
    }

    /**
     * Reports zero items when no source is attached.
     */
    public int getCount() {
        return getFastItemsSource() != null ? getFastItemsSource().getCount() : 0;
    }

    private Object _container = null;

    /**
     * Announces the new container through onPropertyChanged under the name Container, which no
     * handler claims, so it goes out as a generic message.
     */
    public void provideContainer(Object container) {
        Object oldContainer = _container;
        _container = container;
        onPropertyChanged("Container", oldContainer, _container);
    }

    /**
     * The size-change message carries no data; it signals the receiver to re-read the container
     * size.
     */
    public void notifyResized() {
        getConfigurationMessages().sendMessage(new ContainerSizeChangedMessage());
    }

    /**
     * The event args take the new item before the old one, followed by the index.
     */
    public void notifySetItem(Object source_, int index, Object oldItem, Object newItem) {
        notifyData(source_, new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
    }

    public void notifyClearItems(Object source_) {
        notifyData(source_, new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
    }

    public void notifyInsertItem(Object source_, int index, Object newItem) {
        notifyData(source_, new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
    }

    public void notifyRemoveItem(Object source_, int index, Object oldItem) {
        notifyData(source_, new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
    }

    /**
     * Forwards a collection change only when the sender is the bound ItemsSource itself, or the
     * inner collection of a CollectionWrapper bound as ItemsSource, compared by reference; changes
     * from any other collection, or arriving while no wrapper exists, are ignored.
     */
    private void notifyData(Object s_, NotifyCollectionChangedEventArgs args) {
        if (s_ == getItemsSource() || (getItemsSource() instanceof CollectionWrapper && ((CollectionWrapper)getItemsSource()).getInner() == s_)) {
            FastItemsSource itemsSource = getFastItemsSource();


            if (itemsSource != null) {
                itemsSource.handleCollectionChanged(args);
            }
        }

    }

	/** 
	 * Gets or sets the OutlineThickness of the border lines for the slices.
	 
	 <remarks>
	 Use this property to set the thickness of the border lines for the slices.
	 </remarks>
	*/
	public double setOutlineThickness(double value) {
        setValue(outlineThicknessProperty, value);
        return value;
    }

    public double getOutlineThickness() {
        return (Double)
                getValue(outlineThicknessProperty);
    }

    /**
     * Null-safe path to the controller; the ssm helper below builds on it the same way.
     */
    private XamFunnelController cntrl() {
        XamFunnelConnector con = getConnector();
        return con == null ? null : con.getController();
    }

    private SliceSelectionManager ssm() {
        XamFunnelController con = cntrl();
        return con == null ? null : con.getSliceSelectionManager();
    }

    /**
     * Replaces the selection when a selection manager is available: it clears, then toggles each
     * index from the last to the first, pairing each index with the value at that index in the
     * controller's value column, and refreshes the visuals. For [0, 2] it toggles 2 and then 0. A
     * null array only clears. Without a manager the value is returned untouched.
     */
    public int[] setSelectedIndexes(int[] value) {
        SliceSelectionManager ssm = ssm();


        if (ssm != null) {
            XamFunnelController contr = cntrl();
            ssm.clearSelection();


            {

                // Counting down from the array length lets null and empty arrays share the
                // zero-iteration path.
                int i = value == null ? 0 : value.length;


                for (; i > 0; ) {
                    int i1 = i - 1;
                    i = i1;
                    ssm.toggleSelection(value[i1], contr.getValueColumn().getValues().getItem(value[i1]));
                }
            }
            // The refresh flag is set before refreshVisuals, so the redraw picks up the new
            // selection.
            contr.setRefreshRequired(true);
            contr.refreshVisuals();
            return value;
        }

        return value;
    }

    /**
     * Returns whatever the selection manager reports, or null when there is no connector,
     * controller or manager.
     */
    public int[] getSelectedIndexes() {
        SliceSelectionManager ssm = ssm();
        return ssm == null ? null : ssm.getSelectedItems();
    }

    /**
     * Flips one slice's selection, but only when the controller's value column has a non-null
     * value at that index; null values leave selection and visuals unchanged.
     */
    public void toggleSelection(int index) {
        SliceSelectionManager ssm = ssm();


        if (ssm != null) {
            XamFunnelController contr = cntrl();
            Object item = contr.getValueColumn().getValues().getItem(index);


            if (item != null) {
                contr.getSliceSelectionManager().toggleSelection(index, item);
                contr.setRefreshRequired(true);
                contr.refreshVisuals();
            }

        }

    }

    /**
     * Collects each slice's exported visual data in slice order, then names the result after this
     * control and sets a viewport from the origin to the controller's viewport width and height.
     */
    public FunnelChartVisualData exportVisualData() {
        FunnelChartVisualData chart = new FunnelChartVisualData();


        {

            SliceInfoList slices = getConnector().getController().getSlices();




            // Iterates up to getCount() while reading the inner array directly, so only the first
            // getCount() entries are treated as slices.
            for (int i = 0; i < slices.getCount(); i++) {
                FunnelSliceVisualData slice = slices.inner[i].exportVisualData();
                chart.getSlices().add(slice);
            }
        }

        chart.setName(getName());
        chart.setViewport(new Rect(0, 0, getConnector().getController().getViewportWidth(), getConnector().getController().getViewportHeight()));
        return chart;
    }

    /**
     * Serializes the same snapshot that exportVisualData builds.
     */
    public String exportSerializedVisualData() {
        return exportVisualData().serialize();
    }
}
