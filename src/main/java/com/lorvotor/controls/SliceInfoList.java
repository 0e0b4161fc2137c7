/*
 * Typed list of SliceInfo that can sort by index, sort by vertical offset, and find which slice
 * covers a y value. getByYValue sorts by offset y, binary searches with a comparison against each
 * slice's vertical span, reads the found slice's index, and then sorts by index. The list
 * therefore ends in index order, whatever order it had before the call.
 */
package com.lorvotor.controls;

class SliceInfoList extends List__1<SliceInfo>
{
    public SliceInfoList()
    {
    	super(new TypeInfo(SliceInfo.class));
    }
    
    public void indexSort()
    {
        this.sort(new Func__3<SliceInfo, SliceInfo, Integer>() {

			@Override
			public Integer invoke(SliceInfo s1, SliceInfo s2) {
				return (s1.getIndex() < s2.getIndex()) ? -1 : (s1.getIndex() > s2.getIndex()) ? 1:0;
			}
		});
    }

    public void sortByY()
    {
        this.sort(new Func__3<SliceInfo, SliceInfo, Integer>() {

			@Override
			public Integer invoke(SliceInfo s1, SliceInfo s2) {
				return (s1.getSlice().getOffset().getY() < s2.getSlice().getOffset().getY()) ? -1 : (s1.getSlice().getOffset().getY() > s2.getSlice().getOffset().getY()) ? 1:0;
			}
		});
    }

    public int getByYValue(double yValue)
    {
        sortByY();
        int index = this.binarySearch(new SliceInfoUnaryComparison()
          {
            @Override
            public int invoke(SliceInfo si)
            {
                // The span runs from the upper-left y to the lower-left y, both shifted by the
                // offset; upper 10, lower 30 and offset 5 give 15 to 35, so yValue 20 returns 0
                // and yValue 12 returns -1.
                return (yValue < si.getSlice().getUpperLeft().getY() + si.getSlice().getOffset().getY()) ?
                	-1 : (yValue > si.getSlice().getLowerLeft().getY() + si.getSlice().getOffset().getY()) ?
                	1 : 0;
            }
          });
        if (index >= 0)
        {
            // The stored index is read before indexSort, because re-sorting moves entries and
            // inner[index] would then name a different slice.
            index = this.inner[index].getIndex();
        }
        else
        {
            index = -1;
        }


        indexSort();

        return (index < 0) ? -1 : index;
    }

	private int binarySearch( SliceInfoUnaryComparison comparisonFunction)
	{
		// Binary Search algorithm.
		// Works only with sorted lists.
		int currMin = 0;
		int currMax = getCount() - 1;

		int i;
		while (currMin <= currMax)
		{
			i = currMin + ((currMax - currMin) >> 1);

			int compResult = comparisonFunction.invoke(this.inner[i]);
			if (compResult < 0)
			{
				currMax = i - 1;
			}
			else if (compResult > 0)
			{
				currMin = i + 1;
			}
			else
			{
				return i;
			}
		}

		// A miss returns the bitwise complement of the insertion point, always negative; currMin 2
		// gives -3.
		i = ~currMin;
		return i;
	}
}
