/*
 * Holds an exported snapshot of a funnel chart: a name, a viewport and a list of slice data.
 * scaleByViewport asks each slice to rescale against the viewport. serialize writes the whole
 * snapshot as object-literal text, with the slices in list order.
 */
package com.lorvotor.controls;

class FunnelChartVisualData
{
	public FunnelChartVisualData()
	{
		// start with an empty slice list
		setSlices(new FunnelSliceVisualDataList());
	}
	
	private FunnelSliceVisualDataList _slices;
	public FunnelSliceVisualDataList setSlices(FunnelSliceVisualDataList value)
	{
		_slices = value;
		return value;
	}
	public FunnelSliceVisualDataList getSlices()
	{
		return _slices;
	}
	
	private String _name;
	public String setName(String value)
	{
		_name = value;
		return value;
	}
	public String getName()
	{
		return _name;
	}

	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return _viewport;
	}
	
	public void scaleByViewport()
	{
		IEnumerator__1<FunnelSliceVisualData> en = getSlices().getEnumerator();
		while (en.moveNext())
		{
			FunnelSliceVisualData slice = en.getCurrent();
			
				slice.scaleByViewport(getViewport());
		}
	}
	
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		
		sb.appendLine("{");
		
		if (StringHelper.areNotEqual(getName(), null))
		{
			// Backslashes are escaped before single quotes so the backslash added for a quote is
			// not doubled: a'b becomes 'a\'b'.
			sb.appendLine(StringHelper.add(StringHelper.add("name: '", getName().replace("\\", "\\\\").replace("'", "\\'")), "', "));
		}
		else
		{
			sb.appendLine("name: '', ");
		}
		
		if (getSlices() != null)
		{
			sb.appendLine("slices: [");
			
			for (int i = 0; i < getSlices().getCount(); i++)
			{
				// Reads the list's backing array up to getCount; a separator goes only between
				// slices, never after the last.
				String slice = getSlices().inner[i].serialize();
				sb.append(slice);
				if (i < getSlices().getCount() - 1)
				{
					sb.appendLine(", ");
				}
			}
			
			sb.appendLine("]");
		}

		sb.appendLine("}");

		return sb.toString();
	}
}
