/*
 * Measures, arranges and draws an axis's labels, ticks and title on a RenderingContext, reading
 * everything from the AxisLabelPanelBase model given to the constructor. The context arrives later
 * through onContextProvided. onInit must run before render, renderTicks or getTicksGeometry,
 * because they use the tick Path it creates. measure, render and title measuring go through
 * ensureContextFont, so text is measured and drawn in the label font, and that call also keeps the
 * cached font height returned as every label's desired height. Title font, colour and margins fall
 * back from the title settings to the viewer's horizontal axis defaults.
 */
package com.lorvotor.controls;

class AxisLabelPanelBaseView
{
    /**
     * Panel model whose axis, labels and settings this view reads; the constructor sets it.
     */
    private AxisLabelPanelBase _model;
    
    // _model is accessible within the class and derived classes
    protected AxisLabelPanelBase setModel( AxisLabelPanelBase value )
    {
        this._model = value;
        return value;
    }
    
    protected AxisLabelPanelBase getModel( )
    {
        return this._model;
    }
    
    /**
     * Tick path whose data onInit sets to an empty GeometryGroup; the tick geometries are added to
     * that group's children.
     */
    private Path _ticks;
    
    // _ticks is returned
    private Path setTicks( Path value )
    {
        this._ticks = value;
        return value;
    }
    
    public Path getTicks( )
    {
        return this._ticks;
    }
    
    public AxisLabelPanelBaseView( AxisLabelPanelBase model )
    {
        this.setModel( model );
    }
    
    /**
     * Only TextBlocks are handled; other elements are left alone. Margins are taken off the rect:
     * a 100x20 rect at (10,5) with margins of 2 on each side puts the block at left 12, top 7,
     * size 96x16. A size that goes negative is clamped to 0. A 0x0 rect collapses the block, but
     * it is still positioned.
     */
    public void arrangeTextToBounds( FrameworkElement frameworkElement, Rect rect, double leftMargin, double topMargin, double rightMargin, double bottomMargin )
    {
        TextBlock tb = Caster.dynamicCast( frameworkElement, TextBlock.class );
        if ( tb != null )
        {
            tb.setVisibility( Visibility.VISIBLE );
            if ( rect._width == 0 && rect._height == 0 )
            {
                tb.setVisibility( Visibility.COLLAPSED );
            }
            
            double newHeight = rect._height - ( topMargin + bottomMargin );
            double newWidth = rect._width - ( leftMargin + rightMargin );
            tb.setCanvasLeft( rect._left + leftMargin );
            tb.setCanvasTop( rect._top + topMargin );
            if ( newWidth < 0 )
            {
                newWidth = 0;
            }
            
            if ( newHeight < 0 )
            {
                newHeight = 0;
            }
            
            tb.setActualHeight( newHeight );
            tb.setActualWidth( newWidth );
            
            //We need to move the center Point of the rotation.
            if ( tb.getRenderTransform( ) != null )
            {
                TransformGroup tg = tb.getRenderTransform( );
                // The group's first child is cast to RotateTransform, as
                // handleSetLabelRotationTransform builds it with centre (0,0). Adding the canvas
                // offset moves the pivot to the label's new top-left corner.
                RotateTransform rot = ( RotateTransform )tg.getChildren().inner[0];
                rot.setCenterX( rot.getCenterX( ) + tb.getCanvasLeft( ) );
                rot.setCenterY( rot.getCenterY( ) + tb.getCanvasTop( ) );
            }
        }
    }
    
    /**
     * Removes any rotation, so the label is arranged and drawn unrotated.
     */
    public void clearTransforms( FrameworkElement frameworkElement )
    {
        FrameworkElement fe = frameworkElement;
        fe.setRenderTransform( null );
    }
    
    /**
     * Both overloads of this measuring hook do nothing in this view.
     */
    public void handleMeasureLabel( Object element )
    {
    }
    
    public void handleMeasureLabel( Object element, Size availableSize )
    {
    }
    
    /**
     * Gives the label a group with one rotation by effAngle about (0,0), replacing any earlier
     * transform. arrangeTextToBounds later shifts that centre to the label's position, and render
     * applies the group around drawing.
     */
    public void handleSetLabelRotationTransform( FrameworkElement label, double effAngle )
    {
        FrameworkElement fe = Caster.dynamicCast( label, FrameworkElement.class );
        TransformGroup group = new TransformGroup( );
        RotateTransform transform = new RotateTransform( );
        transform.setAngle( effAngle );
        transform.setCenterX( 0 );
        transform.setCenterY( 0 );
        group.getChildren( ).add( transform );
        fe.setRenderTransform( group );
    }
    
    /**
     * Finds the longest prefix that fits availableWidth once an ellipsis is added, measured by
     * getWidthBounds so label margins count. Each candidate is written into the block, because
     * measuring reads the block's text. The original text is put back, so only the returned string
     * carries the trim. For example, "January" that is too wide becomes "Januar…", then "Janua…".
     * The loop stops at length 0 with a bare ellipsis. Text that already fits is returned
     * unchanged.
     */
    public String trimTextBlock( TextBlock textblock, double availableWidth )
    {
        int length = textblock.getText( ).length( );
        String text = textblock.getText( );
        String originalText = textblock.getText( );
        while( this.getWidthBounds( textblock ) > availableWidth && length > 0 )
        {
            length--;
            text = StringHelper.add( StringHelper.substring( text, 0, length ), "\u2026" );
            textblock.setText( text );
        }
        textblock.setText( originalText );
        return text;
    }
    
    /**
     * The model processes each FrameworkElement first. Then every child, element or not, is
     * offered as a candidate for the longest label.
     */
    public void determineLongestLabel( )
    {
        IEnumerable__1<Object> labels = this.getLabels( );
        IEnumerator__1<Object> en = labels.getEnumerator( );
        while ( en.moveNext( ) )
        {
            Object child = en.getCurrent( );
            FrameworkElement tb = Caster.dynamicCast( child, FrameworkElement.class );
            if ( tb != null )
            {
                this.getModel( ).onProcessTextBlock( tb );
            }
            
            this.getModel( ).considerForLongestTextBlock( child );
        }   
    }
    
    /**
     * Uses the model's text blocks, or its label children when the axis uses a template.
     * determineLongestLabel and render both iterate this sequence.
     */
    protected IEnumerable__1<Object> getLabels( )
    {
        IEnumerable__1<Object> textBlocks = this.getModel( ).getAllTextBlocks( );
        IEnumerable__1<Object> children = this.getModel( ).getLabels( );
        if ( this.getModel( ).getAxis( ).getUsingTemplate( ) )
        {
            textBlocks = children;
        }
        
        return textBlocks;
    }
    
    /**
     * Every label reports the same height: the cached font height, which stays 0 until
     * updateCurrentFontHeight has run.
     */
    public double getDesiredHeight( Object element )
    {
        return this._fontHeight;
    }
    
    /**
     * Adds the top and bottom label margins; for example, height 14 with margins 2 and 3 gives 19.
     */
    public double getHeightBounds( Object element )
    {
        return this.getDesiredHeight( element ) + this.getLabelTopMargin( ) + this.getLabelBottomMargin( );
    }
    
    /**
     * The empty GeometryGroup lets getTicksGeometry cast the path data. Ticks are not
     * hit-testable.
     */
    public void onInit( )
    {
        Path ticks = new Path( );
        ticks.setData( new GeometryGroup( ) );
        ticks.setIsHitTestVisible( false );
        this.setTicks( ticks );
    }
    
    /**
     * Measures with whatever font the context holds, so the label font must be set first, as
     * measure and getAxisTitleDesiredWidth ensure.
     */
    public double getDesiredWidth( Object element )
    {
        TextBlock tb = ( TextBlock )element;
        return ( tb != null ) && StringHelper.areNotEqual( tb.getText( ), null ) ? this.getContext( ).measureTextWidth( tb.getText( ) ) : 0;
    }
    
    /**
     * Text width plus the left and right label margins; for example, text 40 wide with margins 5
     * and 5 gives 50.
     */
    public double getWidthBounds( Object element )
    {
        TextBlock tb = ( TextBlock )element;
        return ( tb != null ) && StringHelper.areNotEqual( tb.getText( ), null ) ? this.getDesiredWidth( element ) + this.getLabelLeftMargin( ) + this.getLabelRightMargin( ) : 0;
    }
    
    /**
     * Copies the axis's user extent into the model.
     */
    public void bindExtentToSettings( )
    {
        this.getModel( ).setExtent( this.getModel( ).getAxis( ).getUserExtent( ) );
    }
    
    /**
     * Sets the label font before the model measures with unbounded space, so every width taken
     * during measuring uses it.
     */
    public void measure( )
    {
        this.ensureContextFont( );
        this.getModel( ).measureLabels( new Size( Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY ) );
    }
    
    /**
     * Drawing and measuring surface; null until onContextProvided. render and ensureContextFont do
     * nothing while it is null.
     */
    private RenderingContext _context;
    
    // _context is accessible within the class and derived classes
    protected RenderingContext setContext( RenderingContext value )
    {
        this._context = value;
        return value;
    }
    
    protected RenderingContext getContext( )
    {
        return this._context;
    }
    
    public void onContextProvided( RenderingContext context )
    {
        this.setContext( context );
    }
    
    /**
     * Layout is skipped for an empty label viewport. Otherwise labels are arranged to the viewport
     * size.
     */
    public void arrange( )
    {
        if ( !this.getModel( ).getLabelViewport( ).getIsEmpty( ) )
        {
            // Read before arranging so that a change made by arrangeLabels can be detected. A
            // change invalidates the chart's panels and calls the hook below.
            double oldExtent = this.getModel( ).actualExtent;
            this.getModel( ).arrangeLabels( new Size( this.getModel( ).getLabelViewport( )._width, this.getModel( ).getLabelViewport( )._height ) );
            if ( this.getModel( ).actualExtent != oldExtent )
            {
                this.getModel( ).getAxis( ).getChart( ).invalidatePanels( );
                this.onExtentChangedAfterArrange( );
            }
        }
    }
    
    /**
     * Runs only after an arrange that changed the model's actual extent; empty here.
     */
    protected void onExtentChangedAfterArrange( )
    {
    }
    
    /**
     * Viewport recorded by the most recent render; starts empty.
     */
    private Rect _renderedRect = Rect.getEmpty( );
    
    /**
     * Draws nothing unless a context exists and reports that it should render. Order: labels, then
     * ticks, then the title.
     */
    public void render( )
    {
        if ( this.getContext( ) != null && this.getContext( ).getShouldRender( ) )
        {
            // A pixel scaling ratio other than 1 wraps the whole pass in save and scale, so
            // labels, ticks and title are all drawn scaled.
            if ( ( this.getModel( ).getAxis( ).getSeriesViewer( ) != null ) && ( this.getModel( ).getAxis( ).getSeriesViewer( ).getActualPixelScalingRatio( ) != 1.0 ) )
            {
                this.getContext( ).save( );
                this.getContext( ).scale( this.getModel( ).getAxis( ).getSeriesViewer( ).getActualPixelScalingRatio( ), this.getModel( ).getAxis( ).getSeriesViewer( ).getActualPixelScalingRatio( ) );
            }
            
            this.ensureContextFont( );
            this._renderedRect = this.getModel( ).getLabelViewport( );
            Brush labelBrush = this.getModel( ).getAxis( ).getChart( ).getFontBrush( );
            // Label colour is the label settings' text colour when set, otherwise the chart font
            // brush.
            if ( ( this.getModel( ).getLabelSettings( ) != null ) && ( this.getModel( ).getLabelSettings( ).getTextColor( ) != null ) )
            {
                labelBrush = this.getModel( ).getLabelSettings( ).getTextColor( );
            }
            
            IEnumerator__1<Object> en = this.getLabels( ).getEnumerator( );
            while ( en.moveNext( ) )
            {
                Object child = en.getCurrent( );
                // Children that are not TextBlocks are skipped.
                TextBlock tb = Caster.dynamicCast( child, TextBlock.class );
                if ( tb != null )
                {
                    tb.setFill( labelBrush );
                    // Each rotated block gets its own save and restore, so one label's rotation
                    // does not carry over to the next.
                    if ( tb.getRenderTransform( ) != null )
                    {
                        this.getContext( ).save( );
                        this.getContext( ).applyTransform( tb.getRenderTransform( ) );
                    }
                    
                    this.getContext( ).renderTextBlock( tb );
                    if ( tb.getRenderTransform( ) != null )
                    {
                        this.getContext( ).restore( );
                    }
                }
            }
            
            this.renderTicks( );
            labelBrush = this.getAxisTitleColor( );
            // Switches the context to the title font. The label font is set again by the next
            // ensureContextFont call, not here.
            this.getContext( ).setFontInfo( this.getAxisTitleFont( ) );
            TextBlock axisTitleTb = this.getModel( ).getAxis( ).getTitleTextBlock( );
            if ( axisTitleTb != null )
            {
                axisTitleTb.setFill( labelBrush );
                if ( axisTitleTb.getRenderTransform( ) != null )
                {
                    this.getContext( ).save( );
                    this.getContext( ).applyTransform( axisTitleTb.getRenderTransform( ) );
                }
                
                this.getContext( ).renderTextBlock( axisTitleTb );
                if ( axisTitleTb.getRenderTransform( ) != null )
                {
                    this.getContext( ).restore( );
                }
            }
            
            // Uses the same condition as the opening save, so the save and restore stay paired.
            if ( ( this.getModel( ).getAxis( ).getSeriesViewer( ) != null ) && ( this.getModel( ).getAxis( ).getSeriesViewer( ).getActualPixelScalingRatio( ) != 1.0 ) )
            {
                this.getContext( ).restore( );
            }
        }
    }
    
    /**
     * The title settings' font wins when those settings carry a text style. Otherwise the viewer's
     * default horizontal axis font is used, or the viewer's general font when that default is
     * null.
     */
    public FontInfo getAxisTitleFont( )
    {
        FontInfo font = this.getModel( ).getAxis( ).getSeriesViewer( ).getFontInfo( );
        if ( ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && ( this.getModel( ).getAxis( ).getTitleSettings( ).getTextStyle( ) != null ) )
        {
            font = this.getModel( ).getAxis( ).getTitleSettings( ).getFontInfo( );
        }
        else
        {
            FontInfo defFont = this.getModel( ).getAxis( ).getSeriesViewer( ).getDefaultHorizontalAxisFont( );
            if ( defFont != null )
            {
                font = defFont;
            }
        }
        
        return font;
    }
    
    /**
     * The title settings' text colour wins when set. Otherwise the viewer's default horizontal
     * axis colour is used, or the chart font brush when that default is null.
     */
    public Brush getAxisTitleColor( )
    {
        Brush brush = this.getModel( ).getAxis( ).getChart( ).getFontBrush( );
        if ( ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && ( this.getModel( ).getAxis( ).getTitleSettings( ).getTextColor( ) != null ) )
        {
            brush = this.getModel( ).getAxis( ).getTitleSettings( ).getTextColor( );
        }
        else
        {
            Brush defBrush = this.getModel( ).getAxis( ).getSeriesViewer( ).getDefaultHorizontalAxisColor( );
            if ( defBrush != null )
            {
                brush = defBrush;
            }
        }
        
        return brush;
    }
    
    /**
     * Compared by reference with the font chosen in ensureContextFont; a different instance
     * triggers a font height refresh.
     */
    private FontInfo _previousFont;
    
    /**
     * Picks the label font: the label settings' font when they carry a text style, else the
     * viewer's font. It refreshes the cached height when that font differs from _previousFont,
     * then sets it on the context.
     */
    public void ensureContextFont( )
    {
        if ( this.getContext( ) != null )
        {
            FontInfo font = this.getModel( ).getAxis( ).getSeriesViewer( ).getFontInfo( );
            if ( ( this.getModel( ).getLabelSettings( ) != null ) && ( this.getModel( ).getLabelSettings( ).getTextStyle( ) != null ) )
            {
                font = this.getModel( ).getLabelSettings( ).getFontInfo( );
            }
            
            if ( this._previousFont != font )
            {
                this.updateCurrentFontHeight( );
            }
            
            this.getContext( ).setFontInfo( font );
        }
    }
    
    /**
     * Height returned for every label by getDesiredHeight; 0 until first computed.
     */
    private double _fontHeight = 0;
    
    /**
     * Without a label text style, it copies the view's font height. With one, it seeds the cache
     * from the view's height if the cache is still 0, then measures the styled font against the
     * view's container. It invalidates the viewer's panels when the result differs; for example,
     * seed 12 and measured 16 triggers invalidation. It does nothing without an axis and viewer.
     */
    private void updateCurrentFontHeight( )
    {
        if ( ( this.getModel( ).getAxis( ) != null ) && ( this.getModel( ).getAxis( ).getSeriesViewer( ) != null ) )
        {
            if ( ( this.getModel( ).getLabelSettings( ) != null ) && ( this.getModel( ).getLabelSettings( ).getTextStyle( ) != null ) )
            {
                if ( this._fontHeight == 0 )
                {
                    this._fontHeight = this.getModel( ).getAxis( ).getSeriesViewer( ).getView( ).getFontHeight( );
                }
                
                double oldHeight = this._fontHeight;
                FontInfo font = this.getModel( ).getAxis( ).getSeriesViewer( ).getFontInfo( );
                if ( ( this.getModel( ).getLabelSettings( ) != null ) && ( this.getModel( ).getLabelSettings( ).getTextStyle( ) != null ) )
                {
                    font = this.getModel( ).getLabelSettings( ).getFontInfo( );
                }
                
                double height = FontUtil.getCurrentFontHeight( this.getModel( ).getAxis( ).getSeriesViewer( ).getView( ).getViewManager( ).getContainer( ), font );
                this._fontHeight = height;
                if ( oldHeight != this._fontHeight )
                {
                    this.getModel( ).getAxis( ).getSeriesViewer( ).invalidatePanels( );
                }
            }
            else
            {
                this._fontHeight = this.getModel( ).getAxis( ).getSeriesViewer( ).getView( ).getFontHeight( );
            }
        }
    }
    
    /**
     * NaN means the title height has not been measured. Once measured, later calls reuse it
     * without measuring again.
     */
    double _titleHeight = Double.NaN;
    
    public double getAxisTitleDesiredHeight( )
    {
        // A null title takes no height and leaves the cache untouched.
        if ( StringHelper.areEqual( this.getModel( ).getAxis( ).getTitle( ), null ) )
        {
            return 0;
        }
        
        if ( !Double.isNaN( this._titleHeight ) )
        {
            return this._titleHeight;
        }
        
        FontInfo font = this.getAxisTitleFont( );
        this._titleHeight = FontUtil.getCurrentFontHeight( this.getModel( ).getAxis( ).getSeriesViewer( ).getView( ).getViewManager( ).getContainer( ), font );
        return this._titleHeight;
    }
    
    /**
     * Returns 0 when there is no title block or its text is null. The context must already be
     * provided.
     */
    public double getAxisTitleDesiredWidth( )
    {
        TextBlock tb = this.getModel( ).getAxis( ).getTitleTextBlock( );
        if ( ( tb == null ) || StringHelper.areEqual( tb.getText( ), null ) )
        {
            return 0;
        }
        
        // The title is measured in the title font. ensureContextFont then puts the label font
        // back, so later label measurements are not taken in the title font.
        this.getContext( ).setFontInfo( this.getAxisTitleFont( ) );
        double measureTextWidth = this.getContext( ).measureTextWidth( tb.getText( ) );
        this.ensureContextFont( );
        return measureTextWidth;
    }
    
    /**
     * Uses the axis tick stroke, or the chart's axis line brush when none is set, at the axis tick
     * thickness.
     */
    protected void renderTicks( )
    {
        if ( this.getModel( ).getAxis( ).getTickStroke( ) == null )
        {
            this.getTicks( ).setStroke( this.getModel( ).getAxis( ).getChart( ).getAxisLineBrush( ) );
        }
        else
        {
            this.getTicks( ).setStroke( this.getModel( ).getAxis( ).getTickStroke( ) );
        }
        
        this.getTicks( ).setStrokeThickness( this.getModel( ).getAxis( ).getTickStrokeThickness( ) );
        this.getContext( ).renderPath( this.getTicks( ) );
    }
    
    /**
     * Tick arrangement does nothing in this view.
     */
    public void arrangeTicks( Size finalSize )
    {
    }
    
    /**
     * Viewer default used by the four title margin getters when the settings give no value.
     */
    protected Thickness getTitleMargin( )
    {
        return this.getModel( ).getAxis( ).getSeriesViewer( ).getDefaultHorizontalAxisTitleMargin( );
    }
    
    /**
     * Uses the title settings' value when present and not NaN, clamped to at least 0: -4 becomes
     * 0, while NaN falls back to the viewer default. The bottom, left and right getters follow the
     * same rule.
     */
    public double getTitleTopMargin( )
    {
        return ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && !Double.isNaN( this.getModel( ).getAxis( ).getTitleSettings( ).getTopMargin( ) ) ? Math.max( 0, this.getModel( ).getAxis( ).getTitleSettings( ).getTopMargin( ) ) : this.getTitleMargin( ).getTop( );
    }
    
    public double getTitleBottomMargin( )
    {
        return ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && !Double.isNaN( this.getModel( ).getAxis( ).getTitleSettings( ).getBottomMargin( ) ) ? Math.max( 0, this.getModel( ).getAxis( ).getTitleSettings( ).getBottomMargin( ) ) : this.getTitleMargin( ).getBottom( );
    }
    
    public double getTitleLeftMargin( )
    {
        return ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && !Double.isNaN( this.getModel( ).getAxis( ).getTitleSettings( ).getLeftMargin( ) ) ? Math.max( 0, this.getModel( ).getAxis( ).getTitleSettings( ).getLeftMargin( ) ) : this.getTitleMargin( ).getLeft( );
    }
    
    public double getTitleRightMargin( )
    {
        return ( this.getModel( ).getAxis( ).getTitleSettings( ) != null ) && !Double.isNaN( this.getModel( ).getAxis( ).getTitleSettings( ).getRightMargin( ) ) ? Math.max( 0, this.getModel( ).getAxis( ).getTitleSettings( ).getRightMargin( ) ) : this.getTitleMargin( ).getRight( );
    }
    
    /**
     * Depends on onInit having set a GeometryGroup as the tick path's data.
     */
    public GeometryCollection getTicksGeometry( )
    {
        return Caster.dynamicCast( this.getTicks( ).getData( ), GeometryGroup.class ).getChildren( );
    }
    
    /**
     * Copies the axis tick stroke as it is, with no fallback brush. Pixel alignment is turned on
     * only for a XamDataChartImplementation chart that aligns grid lines to pixels and is neither
     * drag-panning nor drag-zooming.
     */
    public PathRenderingInfo getThicksRenderingInfo( )
    {
        PathRenderingInfo ret = new PathRenderingInfo( );
        ret.setStroke( this.getModel( ).getAxis( ).getTickStroke( ) );
        ret.setStrokeThickness( this.getModel( ).getAxis( ).getTickStrokeThickness( ) );
        if ( ( this.getModel( ).getAxis( ) != null ) && ( Caster.dynamicCast( this.getModel( ).getAxis( ).getChart( ), XamDataChartImplementation.class ) != null ) )
        {
            XamDataChartImplementation c = this.getModel( ).getAxis( ).getChart( );
            if ( c.getAlignsGridLinesToPixels( ) && c.getState( ) != InteractionState.DRAGPAN && c.getState( ) != InteractionState.DRAGZOOM )
            {
                ret.setAlignToPixels( true );
            }
        }
        
        return ret;
    }
    
    /**
     * Label margins are clamped to at least 0 and are 0 without label settings. The left, right
     * and bottom getters follow the same rule and feed getHeightBounds and getWidthBounds.
     */
    public double getLabelTopMargin( )
    {
        return this.getModel( ).getLabelSettings( ) != null ? Math.max( 0, this.getModel( ).getLabelSettings( ).getTopMargin( ) ) : 0;
    }
    
    public double getLabelLeftMargin( )
    {
        return this.getModel( ).getLabelSettings( ) != null ? Math.max( 0, this.getModel( ).getLabelSettings( ).getLeftMargin( ) ) : 0;
    }
    
    public double getLabelRightMargin( )
    {
        return this.getModel( ).getLabelSettings( ) != null ? Math.max( 0, this.getModel( ).getLabelSettings( ).getRightMargin( ) ) : 0;
    }
    
    public double getLabelBottomMargin( )
    {
        return this.getModel( ).getLabelSettings( ) != null ? Math.max( 0, this.getModel( ).getLabelSettings( ).getBottomMargin( ) ) : 0;
    }
}
