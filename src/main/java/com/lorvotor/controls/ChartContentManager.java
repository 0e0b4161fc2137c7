package com.lorvotor.controls;

/**
 * Defers chart layout and content work to the next draw: makePending asks for a draw, and the
 * refresh (run by the container before it draws) lays out and refreshes pending content until
 * nothing more is pending.
 */
class ChartContentManager
{
	/** Layout can ask for another pass (an axis extent changed); this bounds the passes. */
	private static final int MAX_PASSES = 4;

	private SeriesViewerImplementation _chart;
	private boolean _pending;
	private boolean _refreshing;
	private final Action _refreshAction = new Action(this, "ChartContentManager.refresh")
	{
		public void invoke()
		{
			ChartContentManager.this.refresh();
		}
	};

	public ChartContentManager()
	{
	}

	public ChartContentManager(SeriesViewerImplementation chart)
	{
		_chart = chart;
	}

	public Action getRefreshAction()
	{
		return _refreshAction;
	}

	public boolean getIsPending()
	{
		return _pending;
	}

	public void makePending()
	{
		_pending = true;
		if (_chart != null && _chart.getContainer() != null)
		{
			_chart.getContainer().requestInvalidate();
		}
	}

	/** Runs the pending refresh now; inside a refresh it only asks for one more pass. */
	public void force()
	{
		_pending = true;
		if (!_refreshing)
		{
			refresh();
		}
	}

	public void refresh()
	{
		if (_refreshing || _chart == null)
		{
			return;
		}
		_refreshing = true;
		try
		{
			for (int pass = 0; pass < MAX_PASSES && _pending; pass++)
			{
				_pending = false;
				_chart.refreshContent();
			}
		}
		finally
		{
			_refreshing = false;
		}
		if (_pending && _chart.getContainer() != null)
		{
			_chart.getContainer().requestInvalidateLater();
		}
	}
}
