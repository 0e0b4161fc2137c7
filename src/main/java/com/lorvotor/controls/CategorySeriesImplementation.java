/*
 * Drives the rendering of a category series. renderSeriesOverride checks the view with
 * validateSeries, then lets subclasses fill the current frame in prepareFrame and draw it in
 * renderFrame; when the view cannot draw, it clears both the frame and the shapes. On the first
 * valid render that has buckets, if transition-in is enabled and the thread has a Looper, it
 * instead animates from a flattened copy of the frame to the real one, interpolating into a
 * separate transition frame. Thumbnails use a frame of their own, so they leave the main frame and
 * the animation alone. item maps a pixel back to the nearest item.
 */
package com.lorvotor.controls;

/**
 * A series over category items. Rendering fills the current CategoryFrame for the view
 * (prepareFrame) and turns it into shapes (renderFrame).
 */
abstract class CategorySeriesImplementation extends SeriesImplementation
{
	private CategoryFrame _currentFrame = new CategoryFrame();
	private CategoryFrame _thumbnailFrame = new CategoryFrame();
	private CategoryFrame _transitionFrame = new CategoryFrame();
	/**
	 * Copy of the current frame with every known low and high moved to the start line; it stays
	 * null until a transition-in begins.
	 */
	private CategoryFrame _transitionStart;
	/**
	 * Non-null only while the transition-in runs; during that time renderSeriesOverride prepares
	 * frames but leaves the drawing to the animator.
	 */
	private android.animation.ValueAnimator _transition;
	/**
	 * Set to true before the animation starts and never reset here, so the transition-in plays at
	 * most once per instance.
	 */
	private boolean _transitionInDone;

	public abstract AxisImplementation fetchXAxis();

	public abstract AxisImplementation fetchYAxis();

	public CategoryFrame getCurrentFrame()
	{
		return _currentFrame;
	}

	public CategorySeriesView getCategoryView()
	{
		return (CategorySeriesView)getView();
	}

	/** Where the items sit on a category axis: on its lines (MODE0) or in its slots. */
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		return CategoryMode.MODE0;
	}

	/** Whether the series can draw in this view now. */
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		return viewportRect != null && !viewportRect.getIsEmpty() && windowRect != null && !windowRect.getIsEmpty()
			&& getFastItemsSource() != null && fetchXAxis() != null && fetchYAxis() != null;
	}

	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		frame.clearFrame();
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
	}

	/** Drops the drawn shapes of the view. */
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		CategorySeriesView cv = Caster.dynamicCast(view, CategorySeriesView.class);
		if (cv != null)
		{
			cv.getMarkers().setCount(0);
		}
	}

	protected void renderSeriesOverride(boolean animate)
	{
		CategorySeriesView view = getCategoryView();
		if (!validateSeries(view.getViewport(), view.getWindowRect(), view))
		{
			_currentFrame.clearFrame();
			clearRendering(true, view);
			return;
		}
		prepareFrame(_currentFrame, view);
		// While animating, the freshly prepared frame only moves the animation's target, because
		// the update listener interpolates towards _currentFrame.
		if (_transition != null)
		{
			return;
		}
		// ValueAnimator needs a Looper on the calling thread; without one, the frame is drawn
		// directly with no transition.
		if (getIsTransitionInEnabled() && !_transitionInDone && _currentFrame.buckets.getCount() > 0 && android.os.Looper.myLooper() != null)
		{
			_transitionInDone = true;
			startTransitionIn(view);
			return;
		}
		renderFrame(_currentFrame, view);
	}

	/** The pixel y the transition in grows the series from (the plot bottom by default). */
	protected double getTransitionInStartY(CategorySeriesView view)
	{
		return view.getViewport()._top + view.getViewport()._height;
	}

	/**
	 * Grows the series in from the start line to the current frame over the transition duration,
	 * eased by the transition easing function.
	 */
	private void startTransitionIn(final CategorySeriesView view)
	{
		float start = (float)getTransitionInStartY(view);
		_transitionStart = new CategoryFrame();
		for (int i = 0; i < _currentFrame.buckets.getCount(); i++)
		{
			float[] b = _currentFrame.buckets.inner[i];
			// Keeps x and the NaN gaps, so unknown buckets still break the figures during the
			// animation, while known values start at the start line.
			_transitionStart.buckets.add(new float[] { b[0], Float.isNaN(b[1]) ? Float.NaN : start, Float.isNaN(b[2]) ? Float.NaN : start });
		}
		for (int i = 0; i < _currentFrame.markers.getCount(); i++)
		{
			_transitionStart.markers.add(new Point(_currentFrame.markers.inner[i].getX(), start));
		}
		_transition = android.animation.ValueAnimator.ofFloat(0f, 1f);
		// Negative durations are clamped to zero, because ValueAnimator.setDuration rejects
		// negative values.
		_transition.setDuration(Math.max(0, getTransitionInDuration()));
		final EasingFunctionHandler easing = getTransitionInEasingFunction();
		if (easing != null)
		{
			_transition.setInterpolator(new android.animation.TimeInterpolator()
			{
				public float getInterpolation(float t)
				{
					return (float)easing.invoke(t);
				}
			});
		}
		_transition.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener()
		{
			public void onAnimationUpdate(android.animation.ValueAnimator animation)
			{
				_transitionFrame.interpolate((Float)animation.getAnimatedValue(), _transitionStart, _currentFrame);
				renderFrame(_transitionFrame, view);
				view.makeDirty();
			}
		});
		_transition.addListener(new android.animation.AnimatorListenerAdapter()
		{
			public void onAnimationEnd(android.animation.Animator animation)
			{
				// Clearing the animator first lets later renderSeriesOverride calls draw directly
				// again.
				_transition = null;
				renderFrame(_currentFrame, view);
				view.makeDirty();
			}
		});
		// Draws the start state at once, so the first frame shown is the flattened one rather than
		// the final frame.
		_transitionFrame.interpolate(0f, _transitionStart, _currentFrame);
		renderFrame(_transitionFrame, view);
		_transition.start();
	}

	private void renderView(CategoryFrame frame, CategorySeriesView view)
	{
		if (!validateSeries(view.getViewport(), view.getWindowRect(), view))
		{
			frame.clearFrame();
			clearRendering(true, view);
			return;
		}
		prepareFrame(frame, view);
		renderFrame(frame, view);
	}

	protected void renderThumbnailOverride(SeriesView thumbnailView)
	{
		renderView(_thumbnailFrame, (CategorySeriesView)thumbnailView);
	}

	/** The item whose category is nearest the pixel's x. */
	public Object item(Object sender, Point point)
	{
		CategoryAxisBaseImplementation xAxis = Caster.dynamicCast(fetchXAxis(), CategoryAxisBaseImplementation.class);
		SeriesView view = getView();
		if (xAxis == null || getFastItemsSource() == null || getFastItemsSource().getCount() == 0 || view.getViewport() == null || view.getViewport().getIsEmpty())
		{
			return null;
		}
		ScalerParamsImplementation p = new ScalerParamsImplementation(view.getWindowRect(), view.getViewport(), xAxis.getIsInverted());
		// On a vertical category axis the category is read from y instead of x.
		double u = xAxis.getUnscaledValue(xAxis.isVertical() ? point.getY() : point.getX(), p);
		if (xAxis.getCategoryMode() != CategoryMode.MODE0)
		{
			// Example: outside MODE0, a pixel that maps to 2.7 becomes 2.2 and rounds to item 2;
			// in MODE0 the same pixel rounds to 3.
			u -= 0.5;
		}
		int index = (int)Math.round(u);
		// Clamped to the item range, so points beyond either end of the plot give the first or the
		// last item.
		index = Math.max(0, Math.min(getFastItemsSource().getCount() - 1, index));
		return getFastItemsSource().getItem(index);
	}
}
